/*
 * Base activity for the app's screens that applies the stored language setting when a context is
 * attached, builds a custom action bar with an optional bulk-delete label, and shows or hides a
 * floating notification list as screens resume and pause. The notification list's click callback
 * routes each message type to a screen, a dialog, a customer-display action or an external
 * browser, and several routes first reset the preference flags tied to that message. Logout
 * cancels offline uploads, disconnects the WebSocket and clears the session cookie between
 * changeState(LOADING) and changeState(DEFAULT). A USB connection is closed on every pause, and
 * USB messages arrive through a handler that subclasses can react to by overriding
 * onSprtUsbConnection.
 */
package com.lorbevex.pos.ui;

import android.app.ActionBar;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.LocaleList;
import android.os.Message;
import android.provider.Settings;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import com.lorbevex.pos.R;
import com.lorbevex.pos.analytics.FirebaseMonitoring;
import com.lorbevex.pos.analytics.Page;
import com.lorbevex.pos.dao.preference.DeliveryPreference;
import com.lorbevex.pos.dao.preference.LanguageSettingPreference;
import com.lorbevex.pos.dao.preference.NotifyMessagePreferenceDao;
import com.lorbevex.pos.dao.preference.PrinterFailedCountDao;
import com.lorbevex.pos.io.data.NotificationData;
import com.lorbevex.pos.io.dto.NotifyMessageDto;
import com.lorbevex.pos.io.dto.renewal.WebSocketNotificationMessageDto;
import com.lorbevex.pos.notification.NotificationCenter;
import com.lorbevex.pos.preference.dao.SessionCookieDao;
import com.lorbevex.pos.printer.UsbConnectManager;
import com.lorbevex.pos.ui.activity.DeliveryVoucherActivity;
import com.lorbevex.pos.ui.activity.PrintErrorActivity;
import com.lorbevex.pos.ui.activity.fsr.FsrPaymentActivity;
import com.lorbevex.pos.ui.activity.qsr.QsrOrderActivity;
import com.lorbevex.pos.ui.activity.qsr.QsrPaymentActivity;
import com.lorbevex.pos.util.CustomerDisplayManager;
import com.lorbevex.pos.util.Debug;
import com.lorbevex.pos.util.DialogUtil;
import com.lorbevex.pos.util.DisplayUtil;
import com.lorbevex.pos.util.LocalizeUtil;
import com.lorbevex.pos.util.NetworkUtil;
import com.lorbevex.pos.util.SendOfflineDataUtil;
import com.lorbevex.pos.util.UriUtil;
import com.lorbevex.pos.websocket.WebSocketClient;

import java.util.Locale;

/**
 * Abstract, so each screen subclasses it; the instanceof checks in isNotificationCenterEnablePage
 * and isShowNotificationMessage pick per-screen behaviour without any override.
 */
public abstract class BaseFragmentActivity extends FragmentActivity {

    /**
     * Set by setBulkDeleteButton from the custom action bar view; it stays null until then, which
     * setShowBulkDeleteButton checks before use.
     */
    protected TextView modeTextView;

    @Override
    protected void onResume() {
        // Runs on every resume, so coming back from another screen that hid the list makes this
        // screen decide its visibility again.
        super.onResume();
        //画面ごとに通知一覧を表示するかを切り替え
        if(isNotificationCenterEnablePage()) {
            showNotificationCenter();
        } else {
            hideNotificationCenter();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Called on every pause, whether or not this screen used the USB connection.
        UsbConnectManager.closeConnection();
        // Only enabled screens hide the list here; on the other screens onResume has already
        // hidden it.
        if(isNotificationCenterEnablePage()) {
            hideNotificationCenter();
        }
    }

    /**
     * 言語の書き換えを調整
     */
    @Override
    protected void attachBaseContext(Context newBase) {
        // An empty stored language means no override, so the base context is attached unchanged.
        String language = LanguageSettingPreference.getLanguage();
        if(!language.isEmpty()) {
            Locale loc = new Locale(language);
            Resources res = newBase.getResources();
            // Works on a copy so the base resources' own configuration object is not changed.
            Configuration config = new Configuration(res.getConfiguration());
            // From API 24 (N) locales are a list, and the process-wide default list is replaced as
            // well; older versions set a single locale.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                LocaleList locale = new LocaleList(loc);
                LocaleList.setDefault(locale);
                config.setLocales(locale);
            } else {
                config.setLocale(loc);
            }
            // The activity is attached to a context built from the edited configuration, so its
            // resources resolve in the chosen language; a stored "en" becomes Locale("en") here.
            Context context = newBase.createConfigurationContext(config);
            super.attachBaseContext(context);
        } else {
            super.attachBaseContext(newBase);
        }
    }

    /**
     * Uses the actionbar_tablet layout. titleId is set as the title text, so it must be a string
     * resource.
     */
    protected void setupActionBar(int titleId) {
        setupActionBar(R.layout.actionbar_tablet, titleId);
    }

    /**
     * Hides the default title and home icon and installs the inflated layout as a custom view
     * filling the action bar. The layout must contain a TextView with id title_text, which
     * receives titleId. Does nothing when the activity has no action bar.
     */
    protected void setupActionBar(int layoutId, int titleId) {
        ActionBar actionBar = getActionBar();
        if (actionBar == null) return;

        actionBar.setDisplayShowCustomEnabled(true);
        actionBar.setDisplayShowTitleEnabled(false);
        actionBar.setDisplayShowHomeEnabled(false);

        ViewGroup v = (ViewGroup) getLayoutInflater().inflate(layoutId, null, false);
        TextView titleTextView = (TextView) v.findViewById(R.id.title_text);
        titleTextView.setText(titleId);

        actionBar.setCustomView(v, new ActionBar.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.MATCH_PARENT, Gravity.CENTER));
    }

    /**
     * Needs the custom view installed by setupActionBar first, since mode_text is looked up inside
     * it; the label is made visible and styled, then its enabled state is applied.
     */
    protected void setBulkDeleteButton(boolean isAble) {
        ActionBar actionBar = getActionBar();
        if (actionBar == null) return;

        modeTextView = actionBar.getCustomView().findViewById(R.id.mode_text);
        modeTextView.setText(R.string.print_bluk_delete);
        modeTextView.setVisibility(View.VISIBLE);
        modeTextView.setTextColor(getResources().getColor(R.color.regi_white));
        modeTextView.setTextSize(16.0f);

        setShowBulkDeleteButton(isAble);
    }

    /**
     * When enabled, a tap opens the delete-all-failed-print-data dialog at full opacity; when
     * disabled the listener is removed and the label drops to 0.3 opacity. Ignored until
     * setBulkDeleteButton has found the label.
     */
    protected void setShowBulkDeleteButton(boolean isAble) {
        if (modeTextView == null) return;

        modeTextView.setClickable(isAble);
        if (isAble) {
            modeTextView.setOnClickListener(view -> DialogUtil.show(this, DialogUtil.DIALOG_ID_DELETE_PRINT_FAILED_ALL_DATA));
            modeTextView.setAlpha(1.0f);
        } else {
            modeTextView.setOnClickListener(null);
            modeTextView.setAlpha(0.3f);
        }
    }

    /**
     * ステータスバーを色付ける
     */
    protected void setStatusBar() {
        // setStatusBarColor exists from API 21 (LOLLIPOP) and takes effect only with translucency
        // cleared and system bar backgrounds drawn; older versions keep the default bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.regi_brand_color));
        }
    }

    /**
     * ログアウトの実行
     */
    protected void logout() {
        // Tears down the session first, then starts RootActivity with its flag true and finishes
        // this screen so it is removed from the back stack.
        resetDataForLogout();
        startActivity(RootActivity.getStartIntent(this, true));
        finish();
    }

    /**
     * The loading dialog is shown before the teardown and dismissed after it; offline upload is
     * cancelled and the WebSocket disconnected before the session cookie is cleared.
     */
    protected void resetDataForLogout() {
        changeState(State.LOADING);
        //データアップロードを中止
        SendOfflineDataUtil.INSTANCE.cancel();
        // websocketの接続を解除
        WebSocketClient.INSTANCE.disconnectByLogout();
        //Cookie情報を破棄
        SessionCookieDao.clear();
        changeState(State.DEFAULT);
    }

    /**
     * 通知一覧を表示
     */
    protected void showNotificationCenter() {

        // Below API 23 (M) the list is always shown; from M on it is shown only when drawing over
        // other apps is allowed, otherwise nothing happens.
        if ((Build.VERSION.SDK_INT < Build.VERSION_CODES.M) || Settings.canDrawOverlays(this)) {
            Debug.v("noti, showNotificationCenter");
            // The list gets an application context localized to the setting locale rather than
            // this activity, and whether general notification messages appear depends on the
            // screen type.
            NotificationCenter.show(
                LocalizeUtil.createLocalizedContext(getApplicationContext(), LocalizeUtil.getSettingLocale()),
                isShowNotificationMessage(),
                new NotificationCenter.NotificationCenterCallback() {
                    @Override
                    public void onMessageClick(
                        final NotificationData.MessageType messageType,
                        final WebSocketNotificationMessageDto.ActionType actionType,
                        final String url) {
                        // Each message type maps to one reaction; types not listed reach default
                        // and do nothing.
                        switch (messageType) {
                            case PRINT:
                            case SETTING:
                                //プリント設定明細画面を表示
                                gotoPrintFailedList();
                                break;
                            case DELIVERY:
                            case STORE_CLOSED:
                                //デリバリー伝票一覧画面を表示
                                gotoVoucherList();
                                break;
                            case NOTIFY_MESSAGE:
                                //elemeの再認証を開く
                                openRebindElemePage();
                                break;
                            case WS_ERROR:
                                //接続状態を表示
                                showConnectionState();
                                break;
                            case CHANGE_DISPLAY:
                                CustomerDisplayManager.Companion.getInstance().changeDisplay();
                                break;
                            case CAPTURE_DISPLAY:
                                CustomerDisplayManager.Companion.getInstance().captureDisplay();
                                DisplayUtil.showActionCompleteToast(getApplicationContext(), "キャプチャ保存しました", Toast.LENGTH_SHORT);
                                break;
                            case NOTIFICATION_MESSAGE:
                                // Only the two browser action types open a URL; any other action
                                // type returns without launching. The token variant rebuilds the
                                // URL through UriUtil with the current access token.
                                String launchUrl = "";
                                switch (actionType) {
                                    case CUSTOM_MESSAGE_ACTION_TYPE_LAUNCH_BROWSER:
                                        launchUrl = url;
                                        break;
                                    case CUSTOM_MESSAGE_ACTION_TYPE_LAUNCH_BROWSER_WITH_TOKEN:
                                        launchUrl = UriUtil.getUrlWithToken(url, SessionCookieDao.getAccessToken());
                                        break;
                                    default:
                                        return;
                                }
                                launchBrowser(Uri.parse(launchUrl));
                                break;
                            default:
                                break;
                        }
                    }
                });
        }
    }

    /**
     * PRINT and SETTING messages both lead here, so both printer flags are reset together before
     * the print error list opens.
     */
    private void gotoPrintFailedList() {
        PrinterFailedCountDao.clearShowFlag();
        PrinterFailedCountDao.clearDeliveryPrintNotSetting();
        startActivity(PrintErrorActivity.getStartIntent(this));
    }

    /**
     * DELIVERY and STORE_CLOSED messages both lead here, so the show flag and the store-closed
     * flag are reset together before the voucher list opens with its flag true.
     */
    private void gotoVoucherList() {
        DeliveryPreference.clearShowFlag();
        DeliveryPreference.clearIsStoreClosedFlag();
        startActivity(DeliveryVoucherActivity.getStartIntent(this, true));
    }

    /**
     * The stored message is cleared only when a browser actually started, so a failed launch keeps
     * it; nothing happens when there is no message or it has no URL.
     */
    private void openRebindElemePage() {
        NotifyMessageDto notifyMessageDto = NotifyMessagePreferenceDao.getNotifyMessage();
        if( (notifyMessageDto != null) && (notifyMessageDto.getUrl() != null) ){
            if(launchBrowser(Uri.parse(notifyMessageDto.getUrl()))){
                NotifyMessagePreferenceDao.clearMessage();
            }
        }
    }

    /**
     * Turns off the WebSocket error notice with argument 0 and rebuilds the list through
     * showNotificationCenter before showing the connection error dialog and recording the page
     * event.
     */
    private void showConnectionState() {
        NotifyMessagePreferenceDao.turnOffNotifyWebSocketError(0);
        showNotificationCenter();
        DialogUtil.show(this, DialogUtil.DIALOG_ID_WS_CONNECT_ERROR);
        new FirebaseMonitoring(Page.WS_CONNECTION_UNSTABLE).track();
    }

    /**
     * 通知一覧の非表示
     */
    protected void hideNotificationCenter() {
        NotificationCenter.hide(getApplicationContext());
    }

    /**
     * 通知一覧を表示する画面か
     */
    protected boolean isNotificationCenterEnablePage() {
        Debug.v("debug" + getClass().getName());
        // Root, splash, login and both payment screens never show the list; instanceof also
        // matches their subclasses.
        return !(this instanceof RootActivity) && !(this instanceof SplashActivity) && !(this instanceof LoginActivity) &&
            !(this instanceof FsrPaymentActivity) && !(this instanceof QsrPaymentActivity);
    }

    /**
     * generalNotificationMessageの表示ON/OFF
     */
    private boolean isShowNotificationMessage() {
        // General notification messages appear only on the dashboard and the QSR order screen,
        // including subclasses of either.
        return (this instanceof DashboardActivity) || (this instanceof QsrOrderActivity);
    }

    /**
     * Returns false and shows the browser launch error dialog when no app handles ACTION_VIEW for
     * the URI, so callers can skip follow-up work such as clearing a stored message.
     */
    public boolean launchBrowser(@NonNull Uri url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, url);
        try {
            startActivity(intent);
            return true;
        } catch (ActivityNotFoundException e) {
            DialogUtil.show(BaseFragmentActivity.this, DialogUtil.DIALOG_ID_BROWSER_LAUNCH_ERROR);
            return false;
        }
    }

    /**
     * Same as launchBrowser(Uri) but started for a result, which comes back to onActivityResult
     * with requestCode.
     */
    public boolean launchBrowser(@NonNull Uri url, int requestCode) {
        Intent intent = new Intent(Intent.ACTION_VIEW, url);
        try {
            startActivityForResult(intent, requestCode);
            return true;
        } catch (ActivityNotFoundException e) {
            DialogUtil.show(BaseFragmentActivity.this, DialogUtil.DIALOG_ID_BROWSER_LAUNCH_ERROR);
            return false;
        }
    }

    /**
     * The no-argument Handler binds to the looper of the thread that constructs the activity, and
     * each message's what value is passed to onSprtUsbConnection.
     */
    protected final Handler sprtUsbHandler = new Handler() {
        @Override
        public void handleMessage(Message message) {
            onSprtUsbConnection(message.what);
        }
    };

    /**
     * The default only logs the state code; subclasses override it to react.
     */
    protected void onSprtUsbConnection(int what) {
        Debug.v("onSprtUsbConnection, state: " + what);
    }

    public enum State {
        LOADING,
        DEFAULT
    }

    /**
     * LOADING shows the loading dialog unless the network-off preference is set; DEFAULT dismisses
     * the dialog with id 151 from the support fragment manager, so a skipped show leaves nothing
     * to dismiss.
     */
    public void changeState(State state) {
        switch (state) {
            case LOADING:
                if (!NetworkUtil.getNetworkInfoPrefNetworkOff()) {
                    DialogUtil.show(this, DialogUtil.DIALOG_ID_LOADING);
                }
                break;
            case DEFAULT:
                DialogUtil.dismiss(getSupportFragmentManager(), 151);
                break;
        }
    }
}
