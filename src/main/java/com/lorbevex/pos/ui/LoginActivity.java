/*
 * Runs the POS login screen, which offers ID/password login and WeChat QR-code login on two tabs,
 * and then prepares the device before leaving for the next screen. Both paths end by saving access
 * tokens, showing terms of service or password reset when the server asks for them, and fetching
 * all master data through mAllMasterResponseListener. That listener downloads ad files or the
 * receipt logo and checks the forced binding status. startNextActivity then picks onboarding,
 * WeChat linking, the dashboard or the order screen. The WeChat path fetches a QR code, runs a
 * five-minute countdown and polls the login status every three seconds on a HandlerThread, then
 * uses IdSelectionActivity when a client user or store has to be chosen. mState records the
 * current login step, is saved across recreation, and drives the loading dialog and which request
 * onCreate re-runs.
 */
package com.lorbevex.pos.ui;

import android.app.ActionBar;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.HandlerThread;
import android.text.InputType;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTouch;

import com.lorbevex.pos.R;
import com.lorbevex.pos.analytics.Action;
import com.lorbevex.pos.analytics.FirebaseMonitoring;
import com.lorbevex.pos.analytics.Page;
import com.lorbevex.pos.dao.preference.AdFilesDao;
import com.lorbevex.pos.dao.preference.FirstStartDao;
import com.lorbevex.pos.dao.preference.LanguageSettingPreference;
import com.lorbevex.pos.dao.preference.OnboardingPreference;
import com.lorbevex.pos.dao.preference.ReceiptLogoImageDao;
import com.lorbevex.pos.dao.preference.StoreIdDao;
import com.lorbevex.pos.db.task.LoginTask;
import com.lorbevex.pos.io.NetworkConnectionHandler;
import com.lorbevex.pos.io.NetworkConnectionListner;
import com.lorbevex.pos.io.dto.AdvertisementRegiResponseDto;
import com.lorbevex.pos.io.dto.IdNameTable;
import com.lorbevex.pos.io.dto.ReceiptDto;
import com.lorbevex.pos.io.dto.WechatLoginQrCodeResponseDto;
import com.lorbevex.pos.io.dto.WechatLoginRequestDto;
import com.lorbevex.pos.io.dto.WechatLoginStatusResponseDto;
import com.lorbevex.pos.io.dto.IxdevoBindingStatusDto;
import com.lorbevex.pos.io.dto.renewal.loginApi.LoginRequestDto;
import com.lorbevex.pos.io.dto.renewal.loginApi.LoginResponseDto;
import com.lorbevex.pos.io.retrofit.RetrofitManager;
import com.lorbevex.pos.io.retrofit.observer.SimpleObserver;
import com.lorbevex.pos.io.retrofit.throwable.ClpException;
import com.lorbevex.pos.io.throwable.RegiException;
import com.lorbevex.pos.model.AllMasterCache;
import com.lorbevex.pos.model.HttpResponseModel;
import com.lorbevex.pos.model.PrinterSettingModel;
import com.lorbevex.pos.model.WechatLoginStatus;
import com.lorbevex.pos.preference.dao.NetworkInfoDao;
import com.lorbevex.pos.preference.dao.UserInfoDao;
import com.lorbevex.pos.ui.activity.ForceIxdevoBindActivity;
import com.lorbevex.pos.ui.activity.IdSelectionActivity;
import com.lorbevex.pos.ui.activity.OnBoardingActivity;
import com.lorbevex.pos.ui.activity.SetupLoginPasswordActivity;
import com.lorbevex.pos.ui.activity.TermsOfServiceActivity;
import com.lorbevex.pos.ui.activity.WechatLinkActivity;
import com.lorbevex.pos.ui.activity.IxdevoBindActivity;
import com.lorbevex.pos.ui.activity.qsr.QsrOrderActivity;
import com.lorbevex.pos.ui.fragment.AbstractAlertDialogFragment;
import com.lorbevex.pos.ui.fragment.RegiInfoTabletFragment;
import com.lorbevex.pos.util.AESUtil;
import com.lorbevex.pos.util.AccessTokenUtil;
import com.lorbevex.pos.util.AdFileDownloader;
import com.lorbevex.pos.util.AllMasterRequestListener;
import com.lorbevex.pos.util.AllMasterRequestUtil;
import com.lorbevex.pos.util.AnalyticsLog;
import com.lorbevex.pos.util.Debug;
import com.lorbevex.pos.util.DialogUtil;
import com.lorbevex.pos.util.EncryptUtil;
import com.lorbevex.pos.util.Installation;
import com.lorbevex.pos.util.ReceiptLogoImageFileUtil;
import com.lorbevex.pos.util.RegiTextUtil;
import com.lorbevex.pos.util.RegiUtil;
import com.lorbevex.pos.util.UriUtil;
import com.lorbevex.pos.util.VersionNumberUtil;
import com.lorbevex.pos.util.ZxingUtil;
import com.lorbevex.pos.util.ixdevo108.Ixdevo108Util;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.gson.Gson;
import com.google.zxing.WriterException;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.UnsupportedEncodingException;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public final class LoginActivity extends VersionCheckActivity implements AbstractAlertDialogFragment.Callback {
    /**
     * Delay before the next status poll, both while the scan is pending and after a retryable 1001
     * error.
     */
    private static final long STATUS_CHECK_INTERVAL = 3000; // ms
    /**
     * 1000 * 60 * 5 = 300,000 ms, so each QR code counts down from 05:00; when it reaches zero the
     * refresh link is enabled again.
     */
    private static final int QR_TIMEOUT = 1000 * 60 * 5; // ms
    /**
     * The countdown ticks once a second, which is what lets the mm:ss text change every second.
     */
    private static final int QR_INTERVAL = 1000; // ms
    /**
     * Sent as the app type in every LoginRequestDto built by createLoginRequest.
     */
    public static final String APP_TYPE_REGI_APP = "0";
    /**
     * Sent as the device type in every LoginRequestDto built by createLoginRequest.
     */
    public static final String DEVICE_TYPE_ANDROID = "2";
    /**
     * Bundle keys written in onSaveInstanceState and read back by init (state) and initView
     * (account and password text).
     */
    private static final String STATE_ARG_STATE = "STATE_ARG_STATE";
    private static final String STATE_LOGIN_ID = "STATE_LOGIN_ID";
    private static final String STATE_PASSWORD = "STATE_PASSWORD";
    /**
     * Fragment tag of the loading dialog, so that changeState can dismiss the same dialog it
     * showed.
     */
    private static final String TAG_LOADING = "TAG_LOADING";
    /**
     * Key of a Bundle extra holding EXTRA_ACCOUNT and EXTRA_PASS; on a fresh launch onCreate fills
     * both fields from it and starts the ID login at once.
     */
    public static final String EXTRA_LOGIN_INFO = "login_info";
    public static final String EXTRA_ACCOUNT = "account";
    public static final String EXTRA_PASS = "pass";
    /**
     * Request codes for startActivityForResult; onActivityResult tells the returning screens apart
     * by these values alone.
     */
    public static final int REQUEST_SHOW_SETUP_PASSWORD = 100;
    public static final int SELECT_CLIENT_USER_ID = 101;
    public static final int SELECT_STORE_ID = 102;
    public static final int FORCE_IXDEVO_BIND = 103;
    public static final int FORCE_IXDEVO_BIND_WITH_UPDATE_FAILED = 104;
    public static final int IXDEVO_BIND = 105;
    /**
     * Steps of the login flow; any value other than DEFAULT means a request is under way and the
     * loading dialog belongs on screen.
     */
    enum State {
        DEFAULT,
        CHECK_UNSENT_DATA,
        WECHAT_LOGGING_IN,
        LOGGING_IN,
        DELETING_ALL_DATA,
        GETTING_ALL_MASTER,
    }

    /**
     * Restored from the saved bundle in init; onPause and onResume call changeState with
     * needToLeaveOldState true, so the value survives a pause and is what gets saved.
     */
    private State mState;

    @BindView(R.id.login_tab_id) TextView idLoginTextView;
    @BindView(R.id.login_tab_id_line) View idLoginLineView;
    @BindView(R.id.login_tab_wechat) TextView wechatLoginTextView;
    @BindView(R.id.login_tab_wechat_line) View wechatLoginLineView;
    @BindView(R.id.login_panel_id) LinearLayout idLoginLayout;
    @BindView(R.id.login_panel_wechat) LinearLayout wechatLoginLayout;
    @BindView(R.id.login_account_name) EditText accountNameEditText;
    @BindView(R.id.login_save_account_name_checkbox) CheckBox saveAccountNameCheckBox;
    @BindView(R.id.login_password) EditText passwordEditText;
    @BindView(R.id.show_login_password) CheckBox showLoginPasswordCheckbox;
    @BindView(R.id.login_login_btn) Button loginButton;
    @BindView(R.id.login_forgot_account_name) TextView forgetAccountNameTextView;
    @BindView(R.id.login_forgot_password) TextView forgetPasswordTextView;
    @BindView(R.id.login_qrcode) ImageView qrcodeImageView;
    @BindView(R.id.login_countdown) TextView countdownTextView;
    @BindView(R.id.login_refresh) TextView refreshTextView;
    @BindView(R.id.login_timeout) TextView timeoutTextView;
    @BindView(R.id.login_qr_error) TextView qrErrorTextView;
    @BindView(R.id.tv_version_name) TextView mVersionNameTextView;
    @BindView(R.id.login_select_chinese) TextView selectChineseTextView;
    @BindView(R.id.login_select_english) TextView selectEnglishTextView;
    /**
     * Created in init; its connectivity receiver runs only between onResume and onPause.
     */
    private NetworkConnectionHandler mNetworkConnectionHandler;
    /**
     * Built once in init and restarted for every new QR code in refreshQrcode.
     */
    private CountDownTimer countDownTimer;
    /**
     * Poll task rebuilt by checkLoginStatus for each QR id and token; while the status is pending
     * it reposts itself through handler.
     */
    private Runnable loginStatusChecker;
    /**
     * Handler on the current polling HandlerThread; null when no poll is running, and
     * cancelCheckLoginStatus sets it back to null.
     */
    private Handler handler;
    /**
     * Guards onClickRefresh so that only one QR request runs at a time; set true again on a QR
     * error, when the countdown ends, or when polling stops.
     */
    private boolean canRefreshQr = true;
    /**
     * Counts 1001 errors for the current QR code; it is reset only when checkLoginStatus starts,
     * so it is not limited to errors in a row.
     */
    private int checkStatusErrorCount = 0;
    /**
     * Filled from each login response; 0 or an empty URL means needRequestTos is false and the
     * terms screen is skipped.
     */
    private int tosVersion;
    private String tosUrl;

    /**
     * Returning false leaves the event unconsumed, so the EditText still gets focus and its normal
     * touch handling; only ACTION_DOWN is logged, once per touch.
     */
    @OnTouch(R.id.login_account_name) public boolean onTouchAccount(MotionEvent motionEvent) {
        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) new FirebaseMonitoring(Action.ACCOUNT_NAME_AREA).track();
        return false;
    }

    @OnTouch(R.id.login_password) public boolean onTouchPassword(MotionEvent motionEvent) {
        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) new FirebaseMonitoring(Action.PASSWORD_AREA).track();
        return false;
    }

    /**
     * Switches to the ID tab straight away, with none of the unsent-data checks that the WeChat
     * tab runs.
     */
    @OnClick(R.id.login_tab_id) public void onClickIdLogin() {
        new FirebaseMonitoring(Action.LOGIN_USING_ID_TAB).track();
        wechatLoginLayout.setVisibility(View.GONE);
        idLoginLayout.setVisibility(View.VISIBLE);
        wechatLoginTextView.setTextColor(getResources().getColor(R.color.login_tab_text_color_gray));
        wechatLoginLineView.setBackgroundColor(getResources().getColor(R.color.login_tab_line_gray));
        idLoginTextView.setTextColor(getResources().getColor(R.color.login_tab_text_color_blue));
        idLoginLineView.setBackgroundColor(getResources().getColor(R.color.login_tab_line_blue));
    }

    /**
     * May show an unsent-data or check-history dialog instead of switching tabs; see
     * checkUnsentDataForWechatLogin.
     */
    @OnClick(R.id.login_tab_wechat) public void onClickWechatLogin() {
        new FirebaseMonitoring(Action.LOGIN_USING_WECHAT_TAB).track();
        checkUnsentDataForWechatLogin();
    }

    @OnClick(R.id.login_refresh) public void onClickRefresh() {
        // canRefreshQr stays false after this until the QR request fails, the countdown finishes
        // or polling stops, so repeated taps send no extra requests.
        if (canRefreshQr) {
            new FirebaseMonitoring(Action.REFRESH_WECHAT_QRCODE_BUTTON).track();
            canRefreshQr = false;
            qrErrorTextView.setVisibility(View.VISIBLE);
            qrcodeImageView.setVisibility(View.GONE);
            timeoutTextView.setVisibility(View.GONE);
            countdownTextView.setVisibility(View.GONE);
            qrErrorTextView.setText(R.string.login_qr_loading);
            refreshTextView.setTextColor(getResources().getColor(R.color.login_refresh_gray));
            refreshQrcode();
        }
    }

    @OnClick(R.id.show_login_password) public void onShowLoginPasswordClick() {
        new FirebaseMonitoring(Action.SHOW_PASSWORD_CHECK).track();
        // Unchecked restores the password variation so the text is masked again; checked shows
        // plain text.
        if (showLoginPasswordCheckbox.isChecked()) passwordEditText.setInputType(InputType.TYPE_CLASS_TEXT);
        else passwordEditText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        // Puts the cursor back at the end after the input type changes, but only when the field
        // has focus.
        if (passwordEditText.isFocused()) passwordEditText.setSelection(passwordEditText.getText().length());
    }

    @OnClick(R.id.login_login_btn) public void onClickLogin() {
        // requestLogin disables the button while a login runs, so taps during that time are
        // ignored and not logged.
        if (!loginButton.isEnabled()) return;
        new FirebaseMonitoring(Action.LOGIN_BUTTON).track();
        // Empty fields are caught here before any data check or network call; the IME path in
        // initView does not go through this check.
        if (accountNameEditText.getText().length() == 0 || passwordEditText.getText().length() == 0) {
            DialogUtil.show(this, DialogUtil.DIALOG_ID_INVALID_USERID_OR_PASSWORD);
            return;
        }
        checkUnsentDataForIdLogin();
    }

    @OnClick(R.id.login_forgot_account_name) public void onClickForgotAccount() {
        new FirebaseMonitoring(Action.FORGOT_ACCOUNT_BUTTON).track();
        // When offline the tap is still logged but does nothing; the connectivity receiver in
        // onResume also disables these links.
        if (mNetworkConnectionHandler != null && mNetworkConnectionHandler.isConnected()) {
            launchBrowser(Uri.parse(UriUtil.buildBackOfficeUrl("CLP/view/v2/password/forgetAccountName/", null)));
        }
    }

    @OnClick(R.id.login_forgot_password) public void onClickForgotPassword() {
        new FirebaseMonitoring(Action.FORGOT_PASSWORD_BUTTON).track();
        if (mNetworkConnectionHandler != null && mNetworkConnectionHandler.isConnected()) {
            launchBrowser(Uri.parse(UriUtil.buildBackOfficeUrl("CLP/view/v2/password/forgetPassword/", null)));
        }
    }

    @Override protected void onCreate(Bundle savedInstanceState) {
        // Both flags belong to the base activity and are set before super.onCreate is called.
        showDialogForInstallFlg = true;
        newerApkInstallFlg = true;
        super.onCreate(savedInstanceState);
        ActionBar bar = getActionBar();
        if (bar != null) bar.hide();
        setContentView(R.layout.activity_login);
        // Views must be bound before init and initView, since both use the bound fields.
        ButterKnife.bind(this);
        // init runs first because initView may call onClickRefresh, and the QR callbacks rely on
        // countDownTimer and mState set up in init.
        init(savedInstanceState);
        initView(savedInstanceState);
        setInformation();
        setChangeLanguageLink();
        // A fresh launch with login extras starts an ID login. Otherwise the restored mState picks
        // the step to re-run: LOGGING_IN sends the login again, DELETING_ALL_DATA deletes and then
        // fetches master data, GETTING_ALL_MASTER fetches again, and any other state sends
        // nothing.
        if (savedInstanceState == null && getIntent().getBundleExtra(EXTRA_LOGIN_INFO) != null) {
            accountNameEditText.setText(getIntent().getBundleExtra(EXTRA_LOGIN_INFO).getString(EXTRA_ACCOUNT));
            passwordEditText.setText(getIntent().getBundleExtra(EXTRA_LOGIN_INFO).getString(EXTRA_PASS));
            checkUnsentDataForIdLogin();
        } else if (State.LOGGING_IN.equals(mState)) {
            requestLogin();
        } else if (State.DELETING_ALL_DATA.equals(mState)) {
            requestDeleteAllData();
            requestAllMaster();
        } else if (State.GETTING_ALL_MASTER.equals(mState)) {
            requestAllMaster();
        }
    }

    @Override protected void onStart() {
        super.onStart();
        // The listener is added only here, so the setChecked call in initView, which runs during
        // onCreate, is not logged as a user tap.
        saveAccountNameCheckBox.setOnCheckedChangeListener((buttonView, isChecked) -> new FirebaseMonitoring(Action.REMEMBER_ACCOUNT_CHECK).track());
    }

    @Override protected void onStop() {
        super.onStop();
        // Removed on stop so that state changes while the screen is not started are not logged.
        saveAccountNameCheckBox.setOnCheckedChangeListener(null);
    }

    private void setInformation() {
        FragmentManager manager = getSupportFragmentManager();
        // The fragment manager restores the fragment after recreation, so this tag check stops a
        // second copy from being added.
        if (manager.findFragmentByTag("RegiInfoTabletFragment") != null) return;

        RegiInfoTabletFragment fragment = RegiInfoTabletFragment.newInstance();
        manager.beginTransaction()
            .add(R.id.information_content_area, fragment, "RegiInfoTabletFragment")
            .commit();
    }

    @Override protected void onResume() {
        super.onResume();
        // Each connectivity change is stored in the network preferences, passed to the info
        // fragment if it exists, and used to enable or disable the two forgot links.
        mNetworkConnectionHandler.startNetworkReceiver(new NetworkConnectionListner() {
            @Override public void onConnectedChanged(boolean isConnected) {
                mNetworkConnectionHandler.changeNetworkPreferences(isConnected);
                RegiInfoTabletFragment fragment = (RegiInfoTabletFragment) getSupportFragmentManager().findFragmentByTag("RegiInfoTabletFragment");
                if (fragment != null) fragment.onConnectedChanged(isConnected);
                forgetAccountNameTextView.setEnabled(isConnected);
                forgetPasswordTextView.setEnabled(isConnected);
            }
        });
        // Passes needToLeaveOldState true, so mState keeps its value while changeState updates the
        // screen for it.
        if (!State.DEFAULT.equals(mState)) {
            changeState(mState, true);
        }
        new FirebaseMonitoring(Page.LOGIN).track();
    }

    @Override protected void onPause() {
        // Stops the receiver started in onResume.
        if (mNetworkConnectionHandler != null) {
            mNetworkConnectionHandler.stopNetworkReceiver();
        }
        // Dismisses the loading dialog through the DEFAULT branch while keeping mState, so
        // onSaveInstanceState still saves the real step and onCreate can resume it.
        if (!State.DEFAULT.equals(mState)) {
            changeState(State.DEFAULT, true);
        }
        super.onPause();
    }

    @Override protected void onSaveInstanceState(Bundle outState) {
        // State and field text are saved here and read back by init and initView; the account text
        // may later be replaced by the stored login ID in initView.
        outState.putSerializable(STATE_ARG_STATE, mState);
        outState.putString(STATE_LOGIN_ID, accountNameEditText.getText().toString());
        outState.putString(STATE_PASSWORD, passwordEditText.getText().toString());
        super.onSaveInstanceState(outState);
    }

    @Override protected void onDestroy() {
        // Stops any pending status poll and quits its HandlerThread looper so that no poll
        // outlives the activity.
        cancelCheckLoginStatus();
        super.onDestroy();
    }

    @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // "パスワード再設定"画面を表示した場合のコールバック
        if (requestCode == REQUEST_SHOW_SETUP_PASSWORD && resultCode == RESULT_OK) {
            // After a successful password reset the terms screen comes next if the last login
            // response asked for it; otherwise master data is fetched.
            if (needRequestTos()) {
                requestTos();
            } else {
                requestAllMaster();
            }
        }
        // TOSに同意した場合のコールバック
        if (requestCode == TermsOfServiceActivity.REQUEST_SHOW_PRIVACY_POLICY && resultCode == RESULT_OK) {
            requestAllMaster();
        }
        // A client user was chosen. With a store already saved, login goes ahead with that store.
        // Otherwise the store list for the user is rebuilt from the JSON of the whole status
        // response that selectClientUserId passed in.
        if (requestCode == SELECT_CLIENT_USER_ID && resultCode == RESULT_OK) {
            Debug.intentLogger(data);
            String clientUserId = data.getStringExtra("ARG_SELECTED_ID");
            String wechatId = data.getStringExtra("ARG_WECHAT_ID");
            String loginToken = data.getStringExtra("ARG_LOGIN_TOKEN");
            String storeId = StoreIdDao.getSelectedStoreId();
            if (!TextUtils.isEmpty(storeId)) {
                wechatLogin(wechatId, loginToken, clientUserId,storeId);
                return;
            }
            Gson gson = new Gson();
            WechatLoginStatusResponseDto responseDto
                    = gson.fromJson(data.getStringExtra("ARG_CLIENT_USER_MAP"), WechatLoginStatusResponseDto.class);
            ArrayList<IdNameTable> storeIdList = new ArrayList<>(
                    responseDto.getClientUserMap().get(clientUserId)
            );
            // One store means no second choice: it is saved and used. Two or more open the store
            // selection screen, which comes back under SELECT_STORE_ID.
            if (storeIdList.size() == 1) {
                String storeIdNameTable = storeIdList.get(0).getId();
                saveStoreId(storeIdNameTable);
                wechatLogin(wechatId, loginToken, clientUserId, storeIdNameTable);
            } else {
                Intent intent = IdSelectionActivity.getStartIntent(this, wechatId, loginToken, IdSelectionActivity.SelectionConditions.StoreId, storeIdList, clientUserId);
                startActivityForResult(intent, SELECT_STORE_ID);
            }
        }
        // The store screen returns the client user, store, WeChat id and token; the store is saved
        // before logging in with all four.
        if (requestCode == SELECT_STORE_ID && resultCode == RESULT_OK) {
            Debug.intentLogger(data);
            String clientUserId = data.getStringExtra("ARG_CLIENT_USER_ID");
            String storeIdNameTable = data.getStringExtra("ARG_SELECTED_ID");
            String wechatId = data.getStringExtra("ARG_WECHAT_ID");
            String loginToken = data.getStringExtra("ARG_LOGIN_TOKEN");
            saveStoreId(storeIdNameTable);
            wechatLogin(wechatId, loginToken, clientUserId, storeIdNameTable);
        }
        // Only the plain bind screen looks at its result code. Result 7 opens IxdevoBindActivity,
        // and any other result continues straight to the next screen.
        if (requestCode == FORCE_IXDEVO_BIND) {
            if (resultCode == 7) {
                Intent intent = new Intent(this, IxdevoBindActivity.class);
                this.startActivityForResult(intent, IXDEVO_BIND);
            } else {
                nextProcess();
            }
        }
        // Any result from the plain bind screen, including cancel, continues to the next screen.
        if (requestCode == IXDEVO_BIND) {
            nextProcess();
        }
        // The result code is ignored; only this request code makes nextProcess pass updateFailed
        // as true.
        if (requestCode == FORCE_IXDEVO_BIND_WITH_UPDATE_FAILED) {
            nextProcess(true);
        }
    }

    private void init(Bundle savedInstanceState) {
        mNetworkConnectionHandler = new NetworkConnectionHandler(this);
        // A restored bundle always comes with the state saved in onSaveInstanceState.
        mState = (savedInstanceState == null) ? State.DEFAULT : (State) savedInstanceState.getSerializable(STATE_ARG_STATE);
        countDownTimer = new CountDownTimer(QR_TIMEOUT, QR_INTERVAL) {
            @Override public void onTick(long millisUntilFinished) {
                // While the force update dialog is showing, the countdown stops and the QR code is
                // hidden, so no scan can start behind that dialog.
                if (isShowingForceUpdateDialog) {
                    countDownTimer.cancel();
                    qrcodeImageView.setVisibility(View.GONE);
                    timeoutTextView.setVisibility(View.GONE);
                    countdownTextView.setVisibility(View.GONE);
                }else {
                    // Example: 299,000 ms left gives count 299, minutes (299 % 3600) / 60 = 4 and
                    // seconds 299 % 60 = 59, shown as 04:59. Locale.CHINA fixes the digits used by
                    // the formatting.
                    long count = millisUntilFinished / 1000;
                    String time = getString(R.string.login_countdown,
                            String.format(Locale.CHINA, "%02d", (count % 3600) / 60),
                            String.format(Locale.CHINA, "%02d", count % 60));
                    countdownTextView.setText(time);
                }
            }
            // Timing out only enables the refresh link and shows 00:00 in red; it does not call
            // cancelCheckLoginStatus.
            @Override public void onFinish() {
                canRefreshQr = true;
                countdownTextView.setText("00:00");
                countdownTextView.setTextColor(getResources().getColor(R.color.login_timeout_red));
                timeoutTextView.setTextColor(getResources().getColor(R.color.login_timeout_red));
                refreshTextView.setTextColor(getResources().getColor(R.color.login_tab_text_color_blue));
            }
        };
    }

    private void initView(Bundle savedInstanceState) {
        // Pressing Done on the keyboard starts the same unsent-data check as the login button, but
        // without the button-enabled check and the empty-field dialog.
        passwordEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    checkUnsentDataForIdLogin();
                }
                // Returning false lets the default handling of the editor action run as well.
                return false;
            }
        });

        // The remember-account checkbox starts from the choice stored by the last successful
        // master fetch in onSuccess.
        saveAccountNameCheckBox.setChecked(LoginTask.isUserShouldSaveLoginId());
        if (savedInstanceState != null) {
            accountNameEditText.setText(savedInstanceState.getString(STATE_LOGIN_ID));
            passwordEditText.setText(savedInstanceState.getString(STATE_PASSWORD));
        }
        // With remember-account on, the stored encrypted login ID replaces any restored account
        // text and the password is cleared; this also happens after recreation.
        if (saveAccountNameCheckBox.isChecked() ) {
            String storedEncryptLoginId =  LoginTask.getEncryptedLoginId() ;
            // The salt is the first 16 characters of the installation id, which must be at least
            // that long; onSuccess encrypts with the same salt, so the two must match.
            String salt = Installation.id(this).substring(0,16);
            String decryptFromEncryptId = AESUtil.decrypt(this, storedEncryptLoginId, salt) ;
            accountNameEditText.setText(decryptFromEncryptId);
            passwordEditText.setText("");
        }
        // Puts the cursor after the last character of whatever account text ended up in the field.
        accountNameEditText.setSelection(accountNameEditText.length());

        PackageInfo packageInfo = null;
        try {
            packageInfo =  getPackageManager().getPackageInfo(this.getPackageName(), PackageManager.GET_META_DATA);
        } catch (PackageManager.NameNotFoundException e) {
            Debug.log(e.getMessage());
        }
        // Shows the installed version name, or hides the label if the package lookup failed.
        if (packageInfo != null) {
            String version = packageInfo.versionName;
            mVersionNameTextView.setText(getString(R.string.login_version_name, version));
        } else {
            mVersionNameTextView.setVisibility(View.GONE);
        }
        // With no check-history data, no unchecked or unsent data, and simplified Chinese as the
        // language, the screen opens on the WeChat tab and asks for a QR code at once; otherwise
        // it opens on the ID tab. These calls also log the tab and refresh events as if tapped.
        if (!LoginTask.hasCheckHistData() && !LoginTask.hasUncheckedOrUnsentData() && LanguageSettingPreference.getLanguage().equals(Locale.SIMPLIFIED_CHINESE.getLanguage())) {
            onClickWechatLogin();
            onClickRefresh();
        } else {
            onClickIdLogin();
        }
    }

    private void refreshQrcode() {
        RetrofitManager.getLoginQrcode()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new SimpleObserver<WechatLoginQrCodeResponseDto>() {
                @Override public void onNext(WechatLoginQrCodeResponseDto responseDto) {
                    // Cancel before start so that a countdown still running from an earlier code
                    // restarts at 05:00 instead of running twice.
                    countDownTimer.cancel();
                    countDownTimer.start();
                    qrErrorTextView.setVisibility(View.GONE);
                    qrcodeImageView.setVisibility(View.VISIBLE);
                    timeoutTextView.setVisibility(View.VISIBLE);
                    countdownTextView.setVisibility(View.VISIBLE);
                    countdownTextView.setTextColor(getResources().getColor(R.color.login_tab_text_color_gray));
                    timeoutTextView.setTextColor(getResources().getColor(R.color.login_tab_text_color_gray));
                    // getQrCodeBitmap returns null if encoding fails, which leaves the image view
                    // empty.
                    qrcodeImageView.setImageBitmap(getQrCodeBitmap(responseDto.getUrl()));
                    AnalyticsLog.w("Show wechat login qrcode: " + responseDto.getUrl());
                    // Stops polling for the previous code before polling starts for this code's id
                    // and token.
                    cancelCheckLoginStatus();
                    checkLoginStatus(responseDto.getId(), responseDto.getToken());
                }
                @Override public void onError(Throwable e) {
                    // A failed QR request enables refresh again and shows the error text in place
                    // of the code.
                    canRefreshQr = true;
                    countDownTimer.cancel();
                    qrErrorTextView.setText(R.string.login_qr_error_message);
                    qrErrorTextView.setVisibility(View.VISIBLE);
                    qrcodeImageView.setVisibility(View.GONE);
                    timeoutTextView.setVisibility(View.GONE);
                    countdownTextView.setVisibility(View.GONE);
                    refreshTextView.setTextColor(getResources().getColor(R.color.login_tab_text_color_blue));
                    AnalyticsLog.w("Get wechat login qrcode error: " + RegiTextUtil.getLogMessageFromException(e));
                }
            });
    }

    private Bitmap getQrCodeBitmap(String content) {
        Bitmap bitmap = null;
        try {
            // 300 is the size passed to the generator; on a WriterException the error is logged
            // and null is returned.
            bitmap = ZxingUtil.generateQrCode(content, 300);
        } catch (WriterException e) {
            AnalyticsLog.w("generateQrCode error: " + RegiTextUtil.getLogMessageFromException(e));
        }
        return bitmap;
    }

    /**
     * Each call starts a new HandlerThread. The poll task only subscribes: the request runs on the
     * io scheduler and the result comes back on the main thread. PENDING schedules the next poll
     * after 3 s. SUCCESS stops polling and moves on to client user and store selection. FAILED and
     * ERROR stop polling and show a dialog.
     */
    private void checkLoginStatus(final String id, final String token) {
        if (handler != null) {
            cancelCheckLoginStatus();
        }
        final HandlerThread thread = new HandlerThread("WechatLoginStatusCheck");
        thread.start();
        handler = new Handler(thread.getLooper());
        checkStatusErrorCount = 0;
        loginStatusChecker = () ->
            RetrofitManager.checkLoginStatus(id, token)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new SimpleObserver<WechatLoginStatusResponseDto>() {

                @Override
                public void onNext(@NonNull WechatLoginStatusResponseDto wechatLoginStatusResponseDto) {
                    WechatLoginStatus loginStatus = WechatLoginStatus.fromCode(wechatLoginStatusResponseDto.getStatus());
                    switch (loginStatus) {
                        case PENDING:
                            //not login
                            if (handler != null) handler.postDelayed(loginStatusChecker, STATUS_CHECK_INTERVAL);
                            break;
                        case SUCCESS:
                            //success
                            quitCheckLoginStatus(thread, false);
                            monitoring();
                            checkWhetherToGoIdSelection(id, token, wechatLoginStatusResponseDto);
                            break;
                        case FAILED:
                            //fail
                            quitCheckLoginStatus(thread, true);
                            DialogUtil.show(LoginActivity.this, DialogUtil.DIALOG_ID_WECHAT_NOT_BOUND);
                            monitoring();
                            break;
                        case ERROR:
                            quitCheckLoginStatus(thread, true);
                            DialogUtil.show(LoginActivity.this, DialogUtil.DIALOG_ID_SYSTEM_ERROR);
                            monitoring();
                            break;
                    }
                }

                @Override
                public void onError(@NonNull Throwable t) {
                    ClpException clpException = HttpResponseModel.getClpException(t);
                    String errorMessage = HttpResponseModel.getErrorMessage(clpException);
                    int errorCode = clpException.getCode();
                    // Only error code 1001 is retried. Errors one to five each schedule another
                    // poll after 3 s (count 0 to 4 before incrementing); a sixth stops polling and
                    // shows the server message. Any other code stops polling with the timeout
                    // dialog.
                    if (errorCode == 1001) {
                        if (checkStatusErrorCount < 5) {
                            checkStatusErrorCount++;
                            if (handler != null) handler.postDelayed(loginStatusChecker, STATUS_CHECK_INTERVAL);
                        } else {
                            quitCheckLoginStatus(thread, true);
                            DialogUtil.showWithCustomMessage(LoginActivity.this, DialogUtil.DIALOG_ID_CLP_HTTP_ERROR, errorMessage);
                        }
                    } else {
                        quitCheckLoginStatus(thread, true);
                        DialogUtil.show(LoginActivity.this, DialogUtil.DIALOG_ID_WECHAT_LOGIN_TIMEOUT);
                        AnalyticsLog.e("checkLoginStatus error" + errorMessage);
                        monitoring();
                    }
                }

                private void monitoring() { new FirebaseMonitoring(Action.LOGIN_WITH_WECHAT).track(); }
            });
        // The first poll runs at once on the new thread; later polls come from the reposts above.
        handler.post(loginStatusChecker);
    }

    private void quitCheckLoginStatus(HandlerThread thread, Boolean error) {
        // From API 18 quitSafely lets messages already due run before the looper stops; older
        // versions only have quit.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) thread.quitSafely();
        else thread.quit();
        canRefreshQr = true;
        countDownTimer.cancel();
        refreshTextView.setTextColor(getResources().getColor(R.color.login_tab_text_color_blue));
        // Errors leave the code visible but show a red 00:00. On success the views become
        // INVISIBLE, which keeps their layout space.
        if (error) {
            countdownTextView.setText("00:00");
            countdownTextView.setTextColor(getResources().getColor(R.color.login_timeout_red));
            timeoutTextView.setTextColor(getResources().getColor(R.color.login_timeout_red));
        } else {
            qrcodeImageView.setVisibility(View.INVISIBLE);
            timeoutTextView.setVisibility(View.INVISIBLE);
            countdownTextView.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Removes the pending poll, quits the HandlerThread's looper and drops the handler.
     */
    private void cancelCheckLoginStatus() {
        if (handler != null) {
            handler.removeCallbacks(loginStatusChecker);
            handler.getLooper().quit();
            // Clearing the field also makes the null checks in the poll callbacks stop
            // rescheduling.
            handler = null;
        }
    }

    /**
     * With a saved store, only client users that own that store are offered. Without one, local
     * data is deleted and the store id is cleared first. Then one client user with one store logs
     * in directly, one user with several stores opens store selection, and several users open user
     * selection. Example: users [A] and map A to [S1, S2] open store selection for A.
     */
    private void checkWhetherToGoIdSelection(String id, String token, WechatLoginStatusResponseDto wechatLoginStatusResponseDto) {
        String storeId = StoreIdDao.getSelectedStoreId();
        if (!TextUtils.isEmpty(storeId)) {
            selectClientUserIdWhenStoreIdSaved(id, token, storeId, wechatLoginStatusResponseDto);
            return;
        }
        requestDeleteAllData();
        saveStoreId("");
        Map<String, List<IdNameTable>> clientUserMap = wechatLoginStatusResponseDto.getClientUserMap();
        // Copied into an ArrayList because IdSelectionActivity.getStartIntent takes ArrayList
        // arguments.
        ArrayList<IdNameTable> clientUserIdList = new ArrayList<>(wechatLoginStatusResponseDto.getClientUserList());
        if (clientUserIdList.size() == 1) {
            String clientUserIdNameTable = clientUserIdList.get(0).getId();
            ArrayList<IdNameTable> storeIdList = new ArrayList<>(clientUserMap.get(clientUserIdNameTable));
            if (storeIdList.size() == 1) {
                String storeIdNameTable = storeIdList.get(0).getId();
                saveStoreId(storeIdNameTable);
                wechatLogin(id, token, clientUserIdNameTable,storeIdNameTable);
            } else {
                Intent intent = IdSelectionActivity.getStartIntent(this, id, token, IdSelectionActivity.SelectionConditions.StoreId, storeIdList, clientUserIdNameTable);
                startActivityForResult(intent, SELECT_STORE_ID);
            }
        } else {
            selectClientUserId(id, token, clientUserIdList, wechatLoginStatusResponseDto);
        }
    }

    private void selectClientUserId(String id, String token, ArrayList<IdNameTable> clientUserIdList, WechatLoginStatusResponseDto wechatLoginStatusResponseDto) {
        Gson gson = new Gson();
        // The whole status response goes along as JSON so that, when a user is picked,
        // onActivityResult can rebuild that user's store list from it.
        String clientUserMapJson = gson.toJson(wechatLoginStatusResponseDto);
        Intent intent = IdSelectionActivity.getStartIntent(this, id, token, IdSelectionActivity.SelectionConditions.UserId, clientUserIdList, null, clientUserMapJson);
        startActivityForResult(intent, SELECT_CLIENT_USER_ID);
    }

    private void saveStoreId(String storeId) {
        StoreIdDao.putStoreId(storeId);
    }

    /**
     * No matching user shows the invalid-account dialog, one logs in with the saved store, and
     * more than one opens user selection with only the matching users.
     */
    private void selectClientUserIdWhenStoreIdSaved(String id, String token, String storeId, WechatLoginStatusResponseDto wechatLoginStatusResponseDto) {
        ArrayList<IdNameTable> clientUserIds = getClientUserIdList(storeId, wechatLoginStatusResponseDto);
        if (clientUserIds.isEmpty()) {
            DialogUtil.show(this, DialogUtil.DIALOG_ID_INVALID_ACCOUNT);
        } else if (clientUserIds.size() == 1) {
            String clientUserIdNameTable = clientUserIds.get(0).getId();
            wechatLogin(id, token, clientUserIdNameTable, storeId);
        } else {
            selectClientUserId(id, token, clientUserIds, wechatLoginStatusResponseDto);
        }
    }

    /**
     * First pass: collect every map key whose store list contains storeId; the break adds each key
     * at most once. Second pass: turn each key into its entry from the client user list, in the
     * map's iteration order, dropping keys that have no entry there. Example: map {A: [S1], B:
     * [S1, S2], C: [S2]} and storeId S1 give [A, B].
     */
    private ArrayList<IdNameTable> getClientUserIdList(String storeId, WechatLoginStatusResponseDto wechatLoginStatusResponseDto) {
        List<String> clientUserIds = new ArrayList<>();
        for (Map.Entry<String, List<IdNameTable>> entry : wechatLoginStatusResponseDto.getClientUserMap().entrySet()) {
            for (IdNameTable idNameTable : entry.getValue()) {
                if (storeId.equals(idNameTable.getId())) {
                    clientUserIds.add(entry.getKey());
                    break;
                }
            }
        }

        ArrayList<IdNameTable> result = new ArrayList<>();
        List<IdNameTable> clientUserIdList = wechatLoginStatusResponseDto.getClientUserList();
        for (String clientUserId : clientUserIds) {
            for (IdNameTable id : clientUserIdList) {
                if (clientUserId.equals(id.getId())) {
                    result.add(id);
                    break;
                }
            }
        }
        return result;
    }

    /**
     * Sends the WeChat id, token, client user and store along with the device fields; the login ID
     * and password are empty strings. Unlike requestLogin, the response's store id is not compared
     * with the saved one here.
     */
    private void wechatLogin(String id, String token, String clientUserIdNameTable, String storeIdNameTable) {
        changeState(State.WECHAT_LOGGING_IN, false);
        RetrofitManager.wechatLogin(new WechatLoginRequestDto(id, token, clientUserIdNameTable, storeIdNameTable, createLoginRequest("", "")))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new SimpleObserver<LoginResponseDto>() {
                @Override
                public void onNext(@NonNull LoginResponseDto loginResponseDto) {
                    AccessTokenUtil.saveTokens(loginResponseDto);
                    try {
                        // An empty tosVersion keeps the previous value; a non-numeric one is
                        // logged and also keeps it.
                        if (!loginResponseDto.getTosVersion().isEmpty()) tosVersion = Integer.parseInt(loginResponseDto.getTosVersion());
                    } catch (NumberFormatException e) {
                        AnalyticsLog.e("loginResponseDto.getTosVersion() is not int number: " + loginResponseDto.getTosVersion());
                    }
                    tosUrl = loginResponseDto.getTosUrl();

                    // With terms to show, requestAllMaster waits until the terms screen returns
                    // RESULT_OK in onActivityResult.
                    if (needRequestTos()) {
                        requestTos();
                    } else {
                        requestAllMaster();
                    }
                }
                @Override
                public void onError(@NonNull Throwable t) {
                    ClpException clpException = HttpResponseModel.getClpException(t);
                    DialogUtil.showWithCustomMessage(LoginActivity.this, DialogUtil.DIALOG_ID_CLP_HTTP_ERROR, HttpResponseModel.getErrorMessage(clpException), new Bundle());
                    // Session cookies are cleared on failure, so the next attempt starts without
                    // the failed session.
                    LoginTask.clearSessionCookies();
                    changeState(State.DEFAULT, false);
                }
            });
    }

    /**
     * needToLeaveOldState true changes only the screen and leaves mState as it is. The loading
     * dialog is shown only when leaving DEFAULT, so going from one busy state to another does not
     * show it again. DEFAULT dismisses it only if a busy state was stored.
     */
    private void changeState(State state, boolean needToLeaveOldState) {
        switch (state) {
        case CHECK_UNSENT_DATA:
        case LOGGING_IN:
        case WECHAT_LOGGING_IN:
        case DELETING_ALL_DATA:
        case GETTING_ALL_MASTER:
            if (State.DEFAULT.equals(mState)) {
                DialogUtil.show(this, DialogUtil.DIALOG_ID_LOGGING_IN, TAG_LOADING);
            }
            break;
        case DEFAULT:
            if (!State.DEFAULT.equals(mState)) {
                DialogUtil.dismiss(getSupportFragmentManager(), TAG_LOADING);
            }
            // The login button is enabled again only when a connection is present; offline it
            // stays as it was.
            if (mNetworkConnectionHandler.isConnected()) {
                loginButton.setEnabled(true);
                break;
            }
        }
        // 画面の表示だけを切り替え、保持している state は変更しない場合がある
        if (!needToLeaveOldState) this.mState = state;
    }

    /**
     * With no saved store, a blank field returns without a message. The same login ID as last time
     * skips the data checks. Otherwise unsent or unchecked data, then check-history data, each
     * open a dialog. With a saved store, login starts straight away with no checks.
     */
    private void checkUnsentDataForIdLogin() {
        if (StoreIdDao.getSelectedStoreId() == null) {
            String inputLoginId = accountNameEditText.getText().toString();
            String inputPassword = passwordEditText.getText().toString();
            if (inputLoginId.length() == 0 || inputPassword.length() == 0) return;
            // CHECK_UNSENT_DATA is set before any dialog so that CheckHistDataFoundDialogListner
            // can tell an ID login apart from a WeChat one.
            changeState(State.CHECK_UNSENT_DATA, false);
            // Same ID means the local data belongs to this account, so no warning about it is
            // needed.
            if (LoginTask.isSameId(inputLoginId)) {
                requestLogin();
            } else if (LoginTask.hasUncheckedOrUnsentData()) {
                DialogUtil.show(this, DialogUtil.DIALOG_ID_UNSENT_DATA_FOUND);
            } else if (LoginTask.hasCheckHistData()) {
                DialogUtil.show(this, DialogUtil.DIALOG_ID_CHECKHIST_DATA_FOUND);
            } else {
                requestLogin();
            }
        } else {
            requestLogin();
        }
    }

    /**
     * Same checks as the ID path but with no same-ID shortcut and no state change; the tab
     * switches only when nothing blocks it. It does not request a QR code.
     */
    private void checkUnsentDataForWechatLogin() {
        if (StoreIdDao.getSelectedStoreId() == null) {
            if (LoginTask.hasUncheckedOrUnsentData()) {
                DialogUtil.show(this, DialogUtil.DIALOG_ID_WECHAT_LOGIN_UNSENT_DATA_FOUND);
            } else if (LoginTask.hasCheckHistData()) {
                DialogUtil.show(this, DialogUtil.DIALOG_ID_CHECKHIST_DATA_FOUND);
            } else {
                showWechatLoginTab();
            }
        } else {
            showWechatLoginTab();
        }
    }

    /**
     * Mirror of onClickIdLogin's styling; it requests no QR code, so callers that need one call
     * onClickRefresh as well.
     */
    private void showWechatLoginTab() {
        idLoginLayout.setVisibility(View.GONE);
        wechatLoginLayout.setVisibility(View.VISIBLE);
        idLoginTextView.setTextColor(getResources().getColor(R.color.login_tab_text_color_gray));
        idLoginLineView.setBackgroundColor(getResources().getColor(R.color.login_tab_line_gray));
        wechatLoginTextView.setTextColor(getResources().getColor(R.color.login_tab_text_color_blue));
        wechatLoginLineView.setBackgroundColor(getResources().getColor(R.color.login_tab_line_blue));
    }

    // ログインリクエストを生成
    private LoginRequestDto createLoginRequest(String loginId, String password) {
        // Besides the credentials, each request carries the device serial, installation id, model,
        // product, OS release, app version and the two type constants; wechatLogin passes empty
        // credentials.
        return new LoginRequestDto(
                loginId,
                password,
                Build.SERIAL,
                Installation.id(this),
                DEVICE_TYPE_ANDROID,
                Build.MODEL,
                Build.PRODUCT,
                Build.VERSION.RELEASE,
                VersionNumberUtil.getAppVersion(),
                APP_TYPE_REGI_APP
        );
    }

    private void requestLogin() {
        // Disabled before hashing so that a second tap cannot start a parallel login; every
        // failure path below enables it again.
        loginButton.setEnabled(false);
        final String loginId = accountNameEditText.getText().toString();
        String hashedPassword;
        try {
            // The password is sent only as its SHA-256 digest; if the digest cannot be computed, a
            // dialog is shown and nothing is sent.
            hashedPassword = RegiTextUtil.digest(passwordEditText.getText().toString(), "SHA-256");
        } catch (NoSuchAlgorithmException | UnsupportedEncodingException e) {
            DialogUtil.show(this, DialogUtil.DIALOG_ID_NO_SUCH_ALGORITHM);
            loginButton.setEnabled(true);
            return;
        }
        changeState(State.LOGGING_IN, false);
        RetrofitManager.requestLogin(createLoginRequest(loginId, hashedPassword))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new SimpleObserver<LoginResponseDto>() {
                @Override
                public void onNext(@NonNull LoginResponseDto loginResponseDto) {
                    String storeIdFromPreference = StoreIdDao.getSelectedStoreId();
                    String storeIdFromResponse = loginResponseDto.getStoreId();
                    // With no saved store, a different login ID than last time wipes local data
                    // before the hashed ID is stored. A saved store that differs from the
                    // response's store rejects the login before any token is saved.
                    if (storeIdFromPreference == null) {
                        if (!LoginTask.isSameId(loginId)) requestDeleteAllData();
                        UserInfoDao.setHashedLoginId(EncryptUtil.hashKey(loginId));
                    } else if (!storeIdFromPreference.equals(storeIdFromResponse)) {
                        DialogUtil.show(LoginActivity.this, DialogUtil.DIALOG_ID_INVALID_ACCOUNT);
                        loginButton.setEnabled(true);
                        changeState(State.DEFAULT, false);
                        return;
                    }
                    // Tokens and terms data are saved before the reset and terms branches, and the
                    // reset and terms screens return to onActivityResult.
                    AccessTokenUtil.saveTokens(loginResponseDto);
                    try {
                        if (!loginResponseDto.getTosVersion().isEmpty()) tosVersion = Integer.parseInt(loginResponseDto.getTosVersion());
                    } catch (NumberFormatException e) {
                        AnalyticsLog.e("loginResponseDto.getTosVersion() is not int number: " + loginResponseDto.getTosVersion());
                    }
                    tosUrl = loginResponseDto.getTosUrl();
                    // パスワードが期限切れの場合はパスワード再設定画面に遷移
                    if (loginResponseDto.getPwdExpired() || loginResponseDto.getDispTempPwd()) {
                        // State goes back to DEFAULT before the reset screen opens, so its loading
                        // dialog is dismissed.
                        changeState(State.DEFAULT, false);
                        Intent intent = SetupLoginPasswordActivity.Companion.getStartIntent(LoginActivity.this);
                        startActivityForResult(intent, REQUEST_SHOW_SETUP_PASSWORD);
                    } else if (needRequestTos()) {
                        requestTos();
                    } else {
                        // The store id is saved only on this branch; after a reset or the terms
                        // screen, master data is fetched without saving it here.
                        saveStoreId(loginResponseDto.getStoreId());
                        requestAllMaster();
                    }
                }

                @Override
                public void onError(@NonNull Throwable t) {
                    ClpException clpException = HttpResponseModel.getClpException(t);
                    DialogUtil.showWithCustomMessage(LoginActivity.this, DialogUtil.DIALOG_ID_CLP_HTTP_ERROR, HttpResponseModel.getErrorMessage(clpException), new Bundle());
                    LoginTask.clearSessionCookies();
                    changeState(State.DEFAULT, false);
                    // Cookies are cleared and the button enabled again so the user can retry.
                    loginButton.setEnabled(true);
                }
            });
    }

    private void requestTos() {
        // Same condition as needRequestTos, so calling it when no terms are due does nothing.
        if (tosVersion > 0 && !tosUrl.isEmpty()) {
            startActivityForResult(TermsOfServiceActivity.Companion.getStartIntent(this, tosVersion, tosUrl), TermsOfServiceActivity.REQUEST_SHOW_PRIVACY_POLICY);
        }
    }

    private boolean needRequestTos() {
        // Example: a response with tosVersion "3" and a non-empty URL gives true; "0", an empty
        // version that leaves 0, or an empty URL gives false.
        return (tosVersion > 0 && !tosUrl.isEmpty());
    }

    private void requestDeleteAllData() {
        // The state is set before deleting so that an activity recreated during the delete runs it
        // again from onCreate.
        changeState(State.DELETING_ALL_DATA, false);
        LoginTask.requestDeleteAllData();
    }

    private void requestAllMaster() {
        // Current printer tables are saved before the fetch; nextProcess later reads
        // PrinterSettingModel.hasNewlyCreated() and passes it on as hasMasterEdited.
        PrinterSettingModel.saveCurrentTables();
        changeState(State.GETTING_ALL_MASTER, false);
        // The result arrives in mAllMasterResponseListener.
        AllMasterRequestUtil.requestAllMaster(mAllMasterResponseListener);
    }

    /**
     * Normal case after a successful fetch and downloads: bind-screen results go through the
     * FORCE_IXDEVO_BIND branch.
     */
    private void forceIxdevoBinding() {
        forceIxdevoBinding(false);
    }

    /**
     * The request code is what carries isUpdateFailed across the bind screen: onActivityResult
     * calls nextProcess(true) only for FORCE_IXDEVO_BIND_WITH_UPDATE_FAILED, and it ignores that
     * screen's result code.
     */
    private void forceIxdevoBinding(boolean isUpdateFailed) {
        int requestCode = isUpdateFailed ? FORCE_IXDEVO_BIND_WITH_UPDATE_FAILED : FORCE_IXDEVO_BIND;
        RetrofitManager.getForceIxdevoBindingStatus()
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new SimpleObserver<IxdevoBindingStatusDto>() {
            // Known status types open the bind screen with the server's retry count. An unknown
            // type, or a failed request, goes straight to nextProcess, so the status check never
            // stops the login.
            @Override public void onNext(@NonNull IxdevoBindingStatusDto dto) {
                ForceIxdevoBindActivity.DisplayType type;
                switch (dto.getStatusType()) {
                    case NEW_USER: type = ForceIxdevoBindActivity.DisplayType.NEW_USER; break;
                    case UNBOUND: type = ForceIxdevoBindActivity.DisplayType.UNBOUND; break;
                    case UNUSED: type = ForceIxdevoBindActivity.DisplayType.UNUSED; break;
                    case UNBOUND2: type = ForceIxdevoBindActivity.DisplayType.UNBOUND2; break;
                    case UN_AUTH_PAYMENT: type = ForceIxdevoBindActivity.DisplayType.UN_AUTH_PAYMENT; break;
                    default: type = null; break;
                }
                if (type != null) {
                    Intent intent = ForceIxdevoBindActivity.getStartIntent(LoginActivity.this, type, dto.getForceRetryCount());
                    startActivityForResult(intent, requestCode);
                } else { nextProcess(isUpdateFailed); }
            }
            @Override public void onError(Throwable e) {
                AnalyticsLog.e("fetchForceIxdevoBindingStatus error: " + RegiTextUtil.getLogMessageFromException(e));
                nextProcess(isUpdateFailed);
        }});
    }

    private void nextProcess() {
        nextProcess(false);
    }

    /**
     * Reads the FSR flag and the printer-table flag at the moment the next screen is chosen.
     */
    private void nextProcess(boolean updateFailed) {
        startNextActivity(RegiUtil.isFsr(), updateFailed, PrinterSettingModel.hasNewlyCreated());
    }

    private void startNextActivity(boolean isFsr, boolean updateFailed, boolean hasMasterEdited) {
        // Clears the network-off flag before leaving the login screen.
        NetworkInfoDao.setNetworkOff(false);
        Intent intent;
        boolean firstStart = FirstStartDao.getFirstStart();
        int step = FirstStartDao.getOnBoardingStep();
        // First start clears the flag, then: step 0 at a Singapore store opens onboarding; step 0
        // without a WeChat link opens WeChat linking and sets the step to 1; anything else opens
        // onboarding at the stored step. Later starts resume onboarding until the step is 3, then
        // open the dashboard for FSR and the order screen otherwise.
        if (firstStart) {
            FirstStartDao.setFirstStart(false);
            if (step == 0 && RegiUtil.isSingaporeStore()) {
                intent = OnBoardingActivity.getStartIntent(this, hasMasterEdited, updateFailed, true, step);
            } else if (step == 0 && !FirstStartDao.isWechatLinked()) {
                boolean isAfterUpdate = false;
                boolean isRenewalForOldAndroidError = false;
                intent = WechatLinkActivity.Companion.getStartIntent(getApplicationContext(), hasMasterEdited, updateFailed , isAfterUpdate, isRenewalForOldAndroidError);
                FirstStartDao.setOnBoardingStep(1);
            } else {
                intent = OnBoardingActivity.getStartIntent(this, hasMasterEdited, updateFailed, true, step);
            }
        } else {
            if (step != 3) {
                intent = OnBoardingActivity.getStartIntent(this, hasMasterEdited, updateFailed, true, step);
            } else {
                if (isFsr) {
                    intent = DashboardActivity.getStartIntent(this, hasMasterEdited, updateFailed, true);
                } else {
                    intent = QsrOrderActivity.getStartIntent(getApplicationContext(), null, hasMasterEdited, updateFailed, true);
                }
            }
        }

        // finish removes the login screen, so Back from the next screen does not return here.
        startActivity(intent);
        finish();
    }

    @Override public AbstractAlertDialogFragment.Listener getListener(DialogFragment fragment, int requestCode, Bundle data) {
        // Request codes 14, 16, 18 and 150 get the listeners below; all other dialogs use the base
        // activity's listener.
        switch (requestCode) {
        case 14: return new SystemErrorDialogListener();
        case 16: return new RetryDialogListener();
        case 18: return new CheckHistDataFoundDialogListner();
        case 150: return new LoggingInDialogListener();
        default: return super.getListener(fragment, requestCode, data);
        }
    }

    /**
     * Confirming the system error goes back to DEFAULT, which dismisses the loading dialog and may
     * enable login again.
     */
    private final class SystemErrorDialogListener extends AbstractAlertDialogFragment.BaseListener {
        @Override public void onPositiveButtonClick(DialogFragment fragment, int requestCode, Bundle data) {
            changeState(State.DEFAULT, false);
        }
    }

    /**
     * Retry sends the master request again but skips saveCurrentTables and the state change,
     * leaving mState at GETTING_ALL_MASTER. Cancel clears cookies and returns to DEFAULT.
     */
    private final class RetryDialogListener extends AbstractAlertDialogFragment.BaseListener {
        @Override public void onPositiveButtonClick(DialogFragment fragment, int requestCode, Bundle data) {
            AllMasterRequestUtil.requestAllMaster(mAllMasterResponseListener);
        }
        @Override public void onNegativeButtonClick(DialogFragment fragment, int requestCode, Bundle data) {
            LoginTask.clearSessionCookies();
            changeState(State.DEFAULT, false);
        }
    }

    private final class CheckHistDataFoundDialogListner extends AbstractAlertDialogFragment.BaseListener {
        /**
         * Confirming check-history data continues whichever login raised it: an ID login in
         * CHECK_UNSENT_DATA logs in; otherwise the WeChat tab opens and a QR code is requested.
         */
        @Override public void onPositiveButtonClick(DialogFragment fragment, int requestCode, Bundle data) {
            if (State.CHECK_UNSENT_DATA.equals(mState)) {
                requestLogin();
            } else {
                showWechatLoginTab();
                onClickRefresh();
            }
        }
    }

    private final class LoggingInDialogListener extends AbstractAlertDialogFragment.BaseListener {
        /**
         * Cancelling the loading dialog only enables the login button; mState and any running
         * request are left as they are.
         */
        @Override public void onCancel(DialogFragment fragment, int requestCode, Bundle data) {
            loginButton.setEnabled(true);
        }
    }

    /**
     * Runs once the master fetch finishes. Every success path ends in forceIxdevoBinding, whether
     * or not the ad or logo download succeeds.
     */
    private AllMasterRequestListener mAllMasterResponseListener = new AllMasterRequestListener() {
        @Override public void onSuccess() {
            // Saved only after a full master fetch, so a login that fails earlier does not change
            // the remembered account.
            LoginTask.setShouldSaveLoginId(saveAccountNameCheckBox.isChecked()); //ログインID保存有無を保存
            if (saveAccountNameCheckBox.isChecked()) {
                String salt =  Installation.id(LoginActivity.this).substring(0,16) ;
                // Same 16-character installation-id salt as the decrypt in initView; when the box
                // is unchecked, an empty string replaces the stored ID.
                LoginTask.setEncryptedLoginId(AESUtil.encrypt(LoginActivity.this, accountNameEditText.getText().toString(), salt));
            }else LoginTask.setEncryptedLoginId("") ;
            FirebaseCrashlytics firebaseCrashlytics = FirebaseCrashlytics.getInstance();
            // Crash reporting is turned on here and tagged with the store id when the cache has
            // one.
            firebaseCrashlytics.setCrashlyticsCollectionEnabled(true);
            if (AllMasterCache.getStoreId() != null) firebaseCrashlytics.setUserId(AllMasterCache.getStoreId());
            if (!AllMasterCache.getMenuDataList().isEmpty()) {
                // メニューが登録されたか、すでにメニューが登録されている時のみ
                OnboardingPreference.INSTANCE.setFirstSyncSucceeded();
            }
            // 顧客用ディスプレイがある場合は、広告ファイル、レシートロゴ画像の順にDLリクエスト＆設定を行う
            if (Ixdevo108Util.hasCustomerDisplay()) {
                RetrofitManager.getAdFileList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleObserver<AdvertisementRegiResponseDto>() {
                    @Override public void onNext(AdvertisementRegiResponseDto dto) {
                        // Ads are downloaded only when their last-modified value changed; the
                        // download callbacks then go straight to forceIxdevoBinding, and only the
                        // unchanged or failed ad-list cases go on to the receipt logo.
                        if (AdFilesDao.isModified(dto.getLastModified())) getAdFiles(dto);
                        else getReceiptLogo();
                    }
                    @Override public void onError(Throwable e) {
                        AnalyticsLog.w(e, "failed to get ad files path");
                        getReceiptLogo();
                    }
                });
            } else {
                getReceiptLogo();
            }
        }
        @Override public void onError(RegiException e) {
            // If store base info is already cached, the app continues with updateFailed true;
            // otherwise the retry dialog is shown.
            if (AllMasterCache.getStoreBaseInfoData() != null) forceIxdevoBinding(true);
            else DialogUtil.show(LoginActivity.this, DialogUtil.DIALOG_ID_RETRY);
        }
        private void getAdFiles(AdvertisementRegiResponseDto dto) {
            new AdFileDownloader(LoginActivity.this, new AdFileDownloader.Callback() {
                @Override public void onComplete() {
                    // The new last-modified value is saved only after a complete download, so a
                    // failed download is tried again on the next login.
                    AdFilesDao.saveLastModified(dto.getLastModified());
                    Debug.showShortToast(LoginActivity.this, "downloaded ad files");
                    forceIxdevoBinding();
                }
                @Override public void onError() {
                    forceIxdevoBinding();
                }
            }).getAdFiles(dto.getImagePathList());
        }
        private void getReceiptLogo() {
            ReceiptDto receipt = AllMasterCache.getReceipt();
            // A logo that needs updating is downloaded, and its timestamp saved only on success.
            // With no update and no logo URL, the stored logo files and the saved file entry are
            // cleared. Each path then continues to forceIxdevoBinding.
            if (receipt.needUpdateLogoImage()) {
                ReceiptLogoImageFileUtil.getInstance(getApplicationContext())
                .getLogoFile(receipt.getLogoImageUrl() , receipt.getLogoImageUpdateTimeStamp(), new ReceiptLogoImageFileUtil.Callback() {
                    @Override public void onComplete() {
                        ReceiptLogoImageDao.saveLastUpdate(receipt.getLogoImageUpdateTimeStamp());
                        forceIxdevoBinding();
                    }
                    @Override public void onError() {
                        forceIxdevoBinding();
                    }
                });
            } else {
                if (receipt.getLogoImageUrl() == null) {
                    ReceiptLogoImageFileUtil.getInstance(getApplicationContext()).clearLogoFileDir();
                    ReceiptLogoImageDao.saveLogoFile(null);
                }
                forceIxdevoBinding();
            }
        }
    };

    private void setChangeLanguageLink() {
        // Only the link for the other language gets a listener; the link for the current language
        // does nothing when tapped.
        if (LanguageSettingPreference.getLanguage().equals(Locale.SIMPLIFIED_CHINESE.getLanguage())) {
            selectEnglishTextView.setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View v) {
                    changeLanguage(Locale.ENGLISH.getLanguage());
                }
            });
        } else {
            selectChineseTextView.setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View v) {
                    changeLanguage(Locale.SIMPLIFIED_CHINESE.getLanguage());
                }
            });
        }
    }

    private void changeLanguage(String code) {
        // The language is saved before the restart so that the new screen reads it.
        LanguageSettingPreference.setLanguage(code);
        startActivity(getStartIntent(this, true));
    }

    public static Intent getStartIntent(Context context, boolean isChangedLang) {
        Intent intent = new Intent(context, LoginActivity.class);

        // FLAG_ACTIVITY_CLEAR_TOP clears any activities above an existing LoginActivity in the
        // task when the screen starts again after a language change.
        if (isChangedLang) {
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        }
        return intent;
    }
}
