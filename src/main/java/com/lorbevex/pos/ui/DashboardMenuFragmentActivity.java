/*
 * Dashboard-menu screen base that, when the start flag is present on creation, sends unsent data
 * in the background and sends pending logs, and that connects the WebSocket on creation and on
 * each new intent. It opens confirmation dialogs for browser pages, data sync, logout and language
 * change. getListener maps each dialog's request code to an inner listener that performs the
 * confirmed action and often records an analytics event, and unknown codes fall back to the
 * parent's lookup.
 */
package com.lorbevex.pos.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

import com.lorbevex.pos.R;
import com.lorbevex.pos.analytics.Action;
import com.lorbevex.pos.analytics.FirebaseMonitoring;
import com.lorbevex.pos.dao.preference.LanguageSettingPreference;
import com.lorbevex.pos.ui.activity.qsr.QsrOrderActivity;
import com.lorbevex.pos.ui.fragment.AbstractAlertDialogFragment;
import com.lorbevex.pos.util.AnalyticsLog;
import com.lorbevex.pos.util.CustomerDisplayManager;
import com.lorbevex.pos.util.DialogUtil;
import com.lorbevex.pos.util.MasterDataSynchronizeUtil;
import com.lorbevex.pos.util.RegiUtil;
import com.lorbevex.pos.util.SendOfflineDataUtil;
import com.lorbevex.pos.util.UriUtil;
import com.lorbevex.pos.websocket.WebSocketClient;

/**
 * Acts as the dialog callback host: dialogs ask it for a listener by request code through
 * getListener.
 */
public class DashboardMenuFragmentActivity extends VersionCheckActivity implements AbstractAlertDialogFragment.Callback {

    /**
     * Intent extra keys; within this class only INTENT_KEY_START_FLG is read.
     */
    public static final String INTENT_KEY_CHECK_UNSENT_DATA_FLG = "INTENT_KEY_CHECK_UNSENT_DATA_FLG";
    protected static final String INTENT_KEY_NOTIFY_PRINTER_SETTING = "INTENT_KEY_NOTIFY_PRINTER_SETTING";
    protected static final String INTENT_KEY_START_FLG = "INTENT_KEY_START_FLG";
    public static final String INTENT_KEY_UPDATE_FAILED_FLG = "INTENT_KEY_UPDATE_FAILED_FLG";
    protected static final String INTENT_KEY_SYNC_MASTER_DATA_SUCCESS = "INTENT_KEY_SYNC_MASTER_DATA_SUCCESS";

    protected static final String DIALOG_ARG_CONTACT_PAGE_TYPE = "DIALOG_ARG_CONTACT_PAGE_TYPE";
    private static final String DIALOG_ARG_MENU_URI = "DIALOG_ARG_MENU_URI";

    /**
     * Each page type carries the number put into the dialog args and the string resource appended
     * to the confirmation text; typeNo must match a case in ConfirmShowContactPageDialogListener.
     */
    public enum PAGE_TYPE {
        TOP(12, R.string.page_type_append_string_go_to_back_office_top);

        int typeNo;
        int appendStringId;
        PAGE_TYPE(int typeNo, int appendStringId) {
            this.typeNo = typeNo;
            this.appendStringId = appendStringId;
        }
    }

    /**
     * Equals TOP's typeNo and is the switch case used when the number comes back from the dialog
     * args.
     */
    private static final int PAGE_TYPE_TOP = 12;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Assigned before super.onCreate, so it already holds true while the parent's onCreate
        // runs.
        showDialogForInstallFlg = true;
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();

        // The extra is removed after reading, so later getIntent calls in this instance no longer
        // see it and the sends are not repeated from it.
        if (intent.getBooleanExtra(INTENT_KEY_START_FLG, false)) {
            intent.removeExtra(INTENT_KEY_START_FLG);
            //未送信データをバックグラウンドで一括送信する
            SendOfflineDataUtil.INSTANCE.sendTargetDataBackground();
            //未送信のログをすべて送信する
            AnalyticsLog.sendAllLogs();
        }
        // WebSocketの接続を確立する
        WebSocketClient.INSTANCE.connectToWebSocket();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // Set before super.onNewIntent for the same reason as in onCreate.
        showDialogForInstallFlg = true;
        super.onNewIntent(intent);
        // WebSocketの接続を確立する
        WebSocketClient.INSTANCE.connectToWebSocket();
    }

    /**
     * Passes the page's typeNo through the dialog args so the confirm listener can choose the URL;
     * for TOP the args hold 12.
     */
    public void showConfirmExternalBrowserDialog(PAGE_TYPE pageType) {
        Bundle args = new Bundle(1);
        args.putInt(DIALOG_ARG_CONTACT_PAGE_TYPE, pageType.typeNo);
        DialogUtil.showConfirmDialog(this, DialogUtil.DIALOG_ID_CONFIRM_SHOW, pageType.appendStringId, args);
    }

    /**
     * データ同期確認ダイアログの表示
     */
    public void showConfirmSynchroniseData() {
        DialogUtil.show(this, DialogUtil.DIALOG_ID_SYNCHRONISE_LATEST);
    }

    /**
     * ログアウト確認ダイアログの表示
     */
    public void showLogoutDialog(int count) {
        // With unsent records the dialog shows the count as its custom message, so 3 becomes "3";
        // zero or a negative count uses the plain logout confirmation.
        if (count > 0) {
            DialogUtil.showWithCustomMessage(this, DialogUtil.DIALOG_ID_CONFIRM_LOGOUT_WITH_UNSENT_DATA, String.valueOf(count));
        } else {
            DialogUtil.show(this, DialogUtil.DIALOG_ID_CONFIRM_LOGOUT);
        }
    }

    /**
     * 言語変更ダイアログの表示
     */
    public void showChangeLanguageDialog() {
        DialogUtil.show(this, DialogUtil.DIALOG_ID_SELECT_LANGUAGE);
    }

    @Override
    public AbstractAlertDialogFragment.Listener getListener(DialogFragment dialogFragment, int requestCode, Bundle args) {
        AbstractAlertDialogFragment.Listener listener;
        switch (requestCode){
            case 305:
                listener = new GoPrinterSetting();
                break;
            case 291:
                listener = new ConfirmSynchroniseToLatestData();
                break;
            case 525:
                listener = new SelectLanguageListener();
                break;
            case 213:
                listener = new ConfirmShowContactPageDialogListener();
                break;
            case 161:
            case 162:
                listener = new ConfirmLogout();
                break;
            default:
                listener = super.getListener(dialogFragment, requestCode, args);
        }
        return listener;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /*
     *  プリンター設定画面に移動する
     */
    private class GoPrinterSetting extends AbstractAlertDialogFragment.BaseListener{

        @Override
        public void onPositiveButtonClick(DialogFragment dialogFragment, int requestCode, Bundle args) {
            // Starts MultiPrinterSettingActivity with its flag false.
            startActivity(MultiPrinterSettingActivity.createIntent(DashboardMenuFragmentActivity.this, false));
            // Android端末を操作している場合は、カスタマーディスプレイをアイドルに遷移させる
            CustomerDisplayManager.Companion.getInstance().show(CustomerDisplayManager.ScreenType.IDLE);
        }
    }

    /**
     * データ同期の処理
     */
    private class ConfirmSynchroniseToLatestData extends AbstractAlertDialogFragment.BaseListener {

        @Override
        public void onPositiveButtonClick(DialogFragment dialogFragment, int requestCode, Bundle args) {
            // Confirm starts the master data sync with this activity as context; the cancel button
            // and dismissal both record the same cancel event.
            MasterDataSynchronizeUtil.INSTANCE.doSync(DashboardMenuFragmentActivity.this);
            new FirebaseMonitoring(Action.DIALOG_SYNCHRONISE_OK).track();
        }

        @Override
        public void onNegativeButtonClick(DialogFragment dialogFragment, int requestCode, Bundle args) {
            super.onNegativeButtonClick(dialogFragment, requestCode, args);
            new FirebaseMonitoring(Action.DIALOG_SYNCHRONISE_CANCEL).track();
        }

        @Override
        public void onCancel(DialogFragment dialogFragment, int requestCode, Bundle args) {
            super.onCancel(dialogFragment, requestCode, args);
            new FirebaseMonitoring(Action.DIALOG_SYNCHRONISE_CANCEL).track();
        }
    }

    /**
     * ログアウトの処理
     */
    private class ConfirmLogout extends AbstractAlertDialogFragment.BaseListener {
        @Override
        public void onPositiveButtonClick(DialogFragment dialogFragment, int requestCode, Bundle args) {
            logout();
        }
    }

    /**
     * 言語の設定
     */
    private class SelectLanguageListener extends AbstractAlertDialogFragment.BaseListener{

        @Override
        public void onPositiveButtonClick(DialogFragment dialogFragment, int requestCode, Bundle args) {
            // Stores the language read from ARG_LANGUAGE, then starts the home screen again so
            // attachBaseContext applies it: FSR mode starts DashboardActivity and finishes this
            // one, other modes start QsrOrderActivity without finishing.
            String lang = args.getString("ARG_LANGUAGE");
            Intent i;

            LanguageSettingPreference.setLanguage(lang);
            if (RegiUtil.isFsr()) {
                i = DashboardActivity.getStartIntent(DashboardMenuFragmentActivity.this, false, false, true);
                finish();
            } else {
                i = QsrOrderActivity.getStartIntent(DashboardMenuFragmentActivity.this, null, false, false, true);
            }
            startActivity(i);
        }
    }

    /**
     * ブラウザの起動
     */
    private final class ConfirmShowContactPageDialogListener extends AbstractAlertDialogFragment.BaseListener {
        @Override
        public void onPositiveButtonClick(final DialogFragment dialogFragment, final int requestCode, final Bundle args) {
            Uri targetUri = null;

            // Reads the number set in showConfirmExternalBrowserDialog; 12 selects the back-office
            // top URL built by UriUtil.
            int targetPage = args.getInt(DIALOG_ARG_CONTACT_PAGE_TYPE);
            switch (targetPage) {
                case PAGE_TYPE_TOP:
                    targetUri = Uri.parse(UriUtil.buildBackOfficeUrl("CLP/view/v2/top", null));
                    break;
            }
            // The customer display change and the OK event happen only when a browser actually
            // started.
            if(launchBrowser(targetUri)){
                // ブラウザで操作している場合は、カスタマーディスプレイをアイドルに遷移させる
                CustomerDisplayManager.Companion.getInstance().show(CustomerDisplayManager.ScreenType.IDLE);
                new FirebaseMonitoring(Action.DIALOG_TO_BROWSER_OK).track();
            }
        }

        @Override
        public void onNegativeButtonClick(DialogFragment dialogFragment, int requestCode, Bundle args) {
            // The negative button and cancel both log the same browser cancel event after the base
            // handling.
            super.onNegativeButtonClick(dialogFragment, requestCode, args);
            new FirebaseMonitoring(Action.DIALOG_TO_BROWSER_CANCEL).track();
        }

        @Override
        public void onCancel(DialogFragment dialogFragment, int requestCode, Bundle args) {
            super.onCancel(dialogFragment, requestCode, args);
            new FirebaseMonitoring(Action.DIALOG_TO_BROWSER_CANCEL).track();
        }
    }
}
