/*
 * Abstract base activity that, on creation, registers a download-complete receiver, starts the
 * local RegiService server and runs an app version check before handing control to the subclass
 * through startNextActivity. The check runs in stages: checkNewVersion() handles the storage
 * permission, and checkNewVersion(String, boolean) stops early on a pending newer APK or a running
 * download; otherwise it asks the server through RxJava and passes the result to resultsCheck,
 * then to startApkDl and showUrgeInstallMessage. Protected flags set by subclasses decide whether
 * install dialogs appear and whether any non-latest result is escalated to a forced update. While
 * visible, the activity also turns local alert broadcasts into dialogs, toasts or the notification
 * center. Dialog buttons are handled by listeners that getListener returns for the same request
 * codes given to DialogUtil.
 */
package com.lorbevex.pos.ui;

import android.Manifest;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.DialogFragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.lorbevex.pos.R;
import com.lorbevex.pos.analytics.Action;
import com.lorbevex.pos.analytics.FirebaseMonitoring;
import com.lorbevex.pos.io.dto.renewal.VersionCheckResultDto;
import com.lorbevex.pos.io.retrofit.RetrofitManager;
import com.lorbevex.pos.io.retrofit.observer.SimpleObserver;
import com.lorbevex.pos.model.ApkInstallModel;
import com.lorbevex.pos.preference.dao.MenuInputVisStoreDao;
import com.lorbevex.pos.preference.dao.PaymentVisStoreDao;
import com.lorbevex.pos.preference.dao.SaveLatestVersionDao;
import com.lorbevex.pos.preference.dao.SessionCookieDao;
import com.lorbevex.pos.receiver.DownloadReceiver;
import com.lorbevex.pos.service.RegiService;
import com.lorbevex.pos.ui.fragment.AbstractAlertDialogFragment;
import com.lorbevex.pos.util.DateUtil;
import com.lorbevex.pos.util.Debug;
import com.lorbevex.pos.util.DialogUtil;
import com.lorbevex.pos.util.DisplayUtil;
import com.lorbevex.pos.util.UriUtil;
import com.lorbevex.pos.util.VersionNumberUtil;
import com.lorbevex.pos.util.ixdevo108.Ixdevo108Util;
import com.lorbevex.pos.websocket.WebSocketClient;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.concurrent.TimeUnit;

/**
 * <pre>
 * 利用バージョンのチェック処理を持つActivity
 * </pre>
 */
public abstract class VersionCheckActivity extends BaseFragmentActivity implements AbstractAlertDialogFragment.Callback {

    /**
     * Each of these values is both an ALERT_TYPE value and a case label in alertReceiver, so a
     * sender puts one of them in the ALERT_TYPE extra.
     */
    public static final String SHOW_WS_CONNECTION_SUCCESS = "SHOW_WS_CONNECTION_SUCCESS";
    public static final String SHOW_WS_CUSTOM_MESSAGE = "SHOW_WS_CUSTOM_MESSAGE";
    public static final String SHOW_WS_CONNECTION_FAILURE = "SHOW_WS_CONNECTION_FAILURE";

    /**
     * Bundle keys that showUrgeInstallMessage fills and the dialog listeners read back, so URL,
     * local path and version survive until a button is pressed.
     */
    private static final String VERSION_UP_APK_URL = "VERSION_UP_APK_URL";
    private static final String VERSION_UP_APK_PATH = "VERSION_UP_APK_PATH";
    private static final String LATEST_VER = "LATEST_VER";


    // バージョンチェック結果による判定
    /**
     * 最新
     */
    private static final String VERSION_CHECK_LATEST = "0";
    /**
     * 更新可能
     */
    private static final String VERSION_CHECK_UPDATE = "1";
    /**
     * 強制更新
     */
    protected static final String VERSION_CHECK_FORCE_UPDATE = "2";

    /**
     * 予告更新
     */
    private static final String VERSION_CHECK_NOTICE_UPDATE = "3";

    /**
     * インストール確認ダイアログを表示するためのフラグ
     */
    protected boolean showDialogForInstallFlg = false;

    /**
     * ダウンロード済みの新しいAPKがあればインストールを優先するフラグ
     */
    protected boolean newerApkInstallFlg = false;

    /**
     * 強制更新のフラグ
     */
    protected boolean forceUpdateFlg = false;

    /**
     * 強制更新ダイアログ表示フラグ
     */
    protected boolean isShowingForceUpdateDialog = false;

    /**
     * バージョンチェックのフラグ
     */
    protected boolean checkedVersion = false;


    private static final String ZZG_BASE_NAME = "ZhiZhangGui";


    /**
     * Extra keys read by alertReceiver for the payment alerts; all are read as Strings.
     */
    public static final String TABLE_NAME  ="TABLE_NAME";
    public static final String ORDER_AMOUNT  ="ORDER_AMOUNT";
    public static final String PAYMENT_AMOUNT = "PAYMENT_AMOUNT";
    public static final String PAY_TYPE = "PAY_TYPE";

    /**
     * Key of the extra whose value picks the branch in alertReceiver; the ALERT_TYPE_* constants
     * below are its expected values.
     */
    public static final String ALERT_TYPE = "ALERT_TYPE";
    public static final String ALERT_TYPE_IXDEVO_SUCCESS = "ALERT_TYPE_IXDEVO_SUCCESS";
    public static final String ALERT_TYPE_IXDEVO_AMOUNT_CHANGE = "ALERT_TYPE_IXDEVO_AMOUNT_CHANGE";
    public static final String ALERT_TYPE_INVOICE_ACCOUNT_EXPIRED = "ALERT_TYPE_INVOICE_ACCOUNT_EXPIRED";
    public static final String ALERT_TYPE_INVOICE_ISSUANCE_ERROR= "ALERT_TYPE_INVOICE_ISSUANCE_ERROR";
    public static final String ALERT_TYPE_COS_LITE_SOLUTION_PAY_AMOUNT_CHANGE = "ALERT_TYPE_COS_LITE_SOLUTION_PAY_AMOUNT_CHANGE";
    public static final String ALERT_TYPE_ORDER_PRINT_FAILED = "ALERT_TYPE_ORDER_PRINT_FAILED";
    public static final String ALERT_TYPE_LS_ORDER_REMAINING_COUNT_0 = "ALERT_TYPE_LS_ORDER_REMAINING_COUNT_0";

    public static final String ALERT_TYPE_SHOW_WS_ERROR = "ALERT_TYPE_SHOW_WS_ERROR";

    public static final String ALERT_TYPE_REFRESH_TOKEN_EXPIRED = "ALERT_TYPE_REFRESH_TOKEN_EXPIRED";
    /**
     * alertReceiver is registered only for this action, so a local broadcast must use it as its
     * intent action to reach any of the alert branches.
     */
    public static final String INTENT_FILTER = "ALERT_BROADCAST_INTENT_FILTER";

    /**
     * Registered in onStart and unregistered in onStop through LocalBroadcastManager, so alerts
     * are acted on only while this activity is started; a broadcast sent while it is stopped is
     * not handled here.
     */
    private BroadcastReceiver alertReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String type = intent.getStringExtra(ALERT_TYPE);
            String tableName = intent.getStringExtra(TABLE_NAME);
            String orderAmount = intent.getStringExtra(PAYMENT_AMOUNT);
            String changedAmount = intent.getStringExtra(ORDER_AMOUNT);
            String payType = intent.getStringExtra(PAY_TYPE);
            // ALERT_TYPE must be present: a switch on a null String throws NullPointerException,
            // while a non-null value that matches no case is ignored because there is no default.
            switch (type){
                case ALERT_TYPE_IXDEVO_SUCCESS:
                    // The int is the dialog request code; getListener maps only some codes (such
                    // as 527 and 347 below) to button handlers and returns null for the rest.
                    DialogUtil.showIxdevoPaymentAlert(327, VersionCheckActivity.this,
                            tableName, orderAmount, changedAmount, payType);
                    break;
                case ALERT_TYPE_IXDEVO_AMOUNT_CHANGE:
                    DialogUtil.showIxdevoPaymentAlert(329, VersionCheckActivity.this,
                            tableName, orderAmount, changedAmount, payType);
                    break;
                case ALERT_TYPE_INVOICE_ACCOUNT_EXPIRED:
                    DialogUtil.show(VersionCheckActivity.this, 433);
                    break;
                case ALERT_TYPE_INVOICE_ISSUANCE_ERROR:
                    DialogUtil.show(VersionCheckActivity.this, 434);
                    break;
                case ALERT_TYPE_COS_LITE_SOLUTION_PAY_AMOUNT_CHANGE:
                    DialogUtil.showCosLiteSolutionPayAlert(361, VersionCheckActivity.this,
                            tableName, orderAmount, changedAmount);
                    break;
                case ALERT_TYPE_ORDER_PRINT_FAILED:
                case ALERT_TYPE_SHOW_WS_ERROR:
                case SHOW_WS_CUSTOM_MESSAGE:
                    // These three types share one path and are dropped on pages where
                    // isNotificationCenterEnablePage() is false.
                    if (isNotificationCenterEnablePage()) {
                        showNotificationCenter();
                    }
                    break;
                case SHOW_WS_CONNECTION_SUCCESS:
                    showWsConnectionSuccess();
                    break;
                case SHOW_WS_CONNECTION_FAILURE:
                    showWsConnectionFailure();
                    break;
                case ALERT_TYPE_LS_ORDER_REMAINING_COUNT_0:
                    DialogUtil.showLsOrderRemainingCountZeroAlert(527, VersionCheckActivity.this);
                    break;
                case ALERT_TYPE_REFRESH_TOKEN_EXPIRED:
                    DialogUtil.show(VersionCheckActivity.this, 347);
                    break;
            }
        }
    };

    /**
     * Registered with the system for DownloadManager.ACTION_DOWNLOAD_COMPLETE in onCreate,
     * registered again in onNewIntent only while still null, and unregistered in onDestroy.
     */
    private DownloadReceiver downloadReceiver;

    /**
     * Each server version-check subscription is added here through doOnSubscribe, so dispose() in
     * onDestroy cancels any check still in flight and its onNext or onError then does not run.
     */
    private final CompositeDisposable versionCheckDisposables = new CompositeDisposable();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        downloadReceiver = new DownloadReceiver();
        IntentFilter intentFilter = new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
        registerReceiver(downloadReceiver, intentFilter);
        // An empty app version skips the check and the permission step and goes straight to
        // startNextActivity; otherwise checkNewVersion() either runs the check or waits for the
        // permission result.
        if(!TextUtils.isEmpty(VersionNumberUtil.getAppVersion())){
            // バージョンチェック
            checkNewVersion();
        }else{
            startNextActivity();
        }
        // Runs on both branches and again in onNewIntent; RegiService.startServer's result is only
        // written to the debug log.
        startRegiService();
    }
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // 復帰時にDownloadManagerのBroadcastを受け取れるようにする
        if (downloadReceiver == null) {
            downloadReceiver = new DownloadReceiver();
            IntentFilter intentFilter = new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
            registerReceiver(downloadReceiver, intentFilter);
        }
        startRegiService();
        // 復帰時にバージョンチェック→アップデートを促す
        checkNewVersion(VersionNumberUtil.getAppVersion(), false);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Paired with the unregister in onStop; registering twice without that pairing would not
        // match the single unregister.
        LocalBroadcastManager.getInstance(this).registerReceiver(alertReceiver,
                new IntentFilter(INTENT_FILTER));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // isAccounting returns false here, so both stored VisStore ids are cleared with null on
        // every resume.
        resetAccountingVisStore();
        resetMenuInputingVisStore();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        LocalBroadcastManager.getInstance(this).unregisterReceiver(alertReceiver);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Disposing first stops a pending server response from calling startNextActivity or
        // showing dialogs on a destroyed activity.
        versionCheckDisposables.dispose();
        if (downloadReceiver != null) {
            unregisterReceiver(downloadReceiver);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {
        // 233 is the code checkNewVersion() uses for the storage permission request; any other
        // code is passed on to super.
        switch (requestCode) {
            case 233: {
                // The check runs on a grant and on a denial alike: asking the server needs no
                // storage, and the check goes on to startNextActivity.
                checkNewVersion(VersionNumberUtil.getAppVersion(), false);
                return;
            }
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * Called when the check finishes without keeping the user on the update screen: on a latest
     * result, a server error, an empty app version, or a dismissed update dialog on
     * SplashActivity.
     */
    protected void startNextActivity() {
        // 何もしない 継承先でこのメソッドをオーバライドする
    }

    private void startRegiService() {
        // Starts the server on port 8080 with the application context so it does not hold this
        // activity; callbacks log the error or show debug toasts with the IP address and the UDP
        // start.
        Debug.v("startService result: " + RegiService.startServer(getApplicationContext(), 8080, new RegiService.Callback() {
            @Override
            public void onError(Exception e) {
                Debug.w("error on start server", e);
            }

            @Override
            public void onStarted(String ipAddress) {
                Debug.showLongToast(VersionCheckActivity.this, "IP Address: "+ipAddress);
            }

            @Override
            public void onUdpStarted() {
                Debug.showLongToast(VersionCheckActivity.this, "UdpServer started");
            }
        }));
    }

    /**
     * Opens the install screen with the absolute path of an already downloaded newer APK if
     * ApkInstallModel finds one and returns true so callers stop; returns false when there is
     * none.
     */
    public boolean haveNewerVersion() {
        File newerApkFile = ApkInstallModel.Companion.getNewerApkFile();
        if (newerApkFile != null) {
            goInstallActivity(newerApkFile.getAbsolutePath());
            return true;
        }
        return false;
    }

    /**
     * アプリの更新確認を行う
     */
    private void checkNewVersion() {

        String appVersion = VersionNumberUtil.getAppVersion();
        // ストレージパーミッション許可の確認
        boolean isPermissionGranted;
        // Below Android M permissions are granted at install time, so no runtime request is made.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int permission = checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            if (permission == PackageManager.PERMISSION_GRANTED) {
                isPermissionGranted = true;
            } else {
                // 許可されていなければパーミッションをリクエストする
                isPermissionGranted = false;
                String[] permissions = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
                // After a request, the check is not run here; onRequestPermissionsResult with code
                // 233 runs it once the user answers.
                ActivityCompat.requestPermissions(this, permissions, 233);
            }
        } else {
            // Android Marshmallow未満ならばデフォルトでパーミッションを許可する
            isPermissionGranted = true;
        }

        if (isPermissionGranted) {
            checkNewVersion(appVersion, false);
        }
    }



    /**
     * サーバーから最新のAPKのバージョンを取得し、アップデートがあるかを確認
     * @param appVersion アプリバージョン
     * @param isFromSideMenu 左サイドメニュー（設定）からのアップデートの確認か
     */
    public void checkNewVersion(String appVersion, boolean isFromSideMenu) {
        // With newerApkInstallFlg set, an already downloaded newer APK wins and the server is not
        // asked; if none is found the normal check goes on.
        if (newerApkInstallFlg) {
            if (haveNewerVersion()) return;
        }

        ApkInstallModel apkInstallModel = new ApkInstallModel(this);
        // ダウンロード中は、バージョンチェックは行わない
        if (apkInstallModel.isRunningDL()) {
            String installType = SaveLatestVersionDao.getInstallType();
            if (VERSION_CHECK_FORCE_UPDATE.equals(installType)) {
                String dlUrl = SaveLatestVersionDao.getDlUrl();
                String expirationDate = SaveLatestVersionDao.getExpirationDate();
                showUrgeInstallMessage(dlUrl, installType, isFromSideMenu, expirationDate, null);
            }
            // Marked as checked even though no request was made, and startup or the update screen
            // proceeds as after a real check.
            checkedVersion = true;
            if (isFromSideMenu) {
                goUpdateActivity(SaveLatestVersionDao.getDlUrl());
            } else {
                startNextActivity();
            }
            return;
        }

        // subscribeOn(io) keeps the network call off the main thread, and observeOn(mainThread)
        // lets onNext and onError touch UI and start activities.
        Observable<VersionCheckResultDto> observable = RetrofitManager.getVersionCheckResult(appVersion);
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        versionCheckDisposables.add(disposable);
                    }
                })
                .subscribe(
                        new SimpleObserver<VersionCheckResultDto>() {
                            @Override
                            public void onNext(@NonNull VersionCheckResultDto versionCheckResultDto) {
                                // A server value of 0 is normalized to 1, so for example 0 becomes
                                // 1 while 3 stays 3.
                                if (versionCheckResultDto.getVersionUpRequestTimes() == 0) {
                                    versionCheckResultDto.setVersionUpRequestTimes(1);
                                }

                                // 強制更新フラグが立っていれば、最新以外は強制更新として扱う
                                if (forceUpdateFlg && !VERSION_CHECK_LATEST.equals(versionCheckResultDto.getCheckResult())) {
                                    versionCheckResultDto.setCheckResult(VERSION_CHECK_FORCE_UPDATE);
                                }

                                resultsCheck(versionCheckResultDto, isFromSideMenu);
                            }

                            @Override
                            public void onError(@NonNull Throwable e) {
                                // A failed request never blocks startup: the version counts as
                                // checked and the subclass continues.
                                checkedVersion = true;
                                startNextActivity();
                            }
                        }
                );
    }

    /**
     * 左メニュー（設定アイコン)からのバージョンチェックの場合はアップデート用のアクティビティを起動する
     *
     * @param result バージョンチェック結果
     * @param isFromSideMenu 左サイドメニュー（設定）からのアップデートの確認か
     */
    private void resultsCheck(VersionCheckResultDto result, boolean isFromSideMenu) {
        // ダウンロードを開始するURL
        String checkResult = result.getCheckResult();
        // The APK URL is derived here: on an Ixdevo108 device with a non-empty URL "_108" is
        // appended, then ".apk" is always appended; for example base/app becomes base/app_108.apk
        // on such a device and base/app.apk elsewhere.
        String url = result.getApkUrlCdn();
        String latesVer = result.getLatestVer();

        if (Ixdevo108Util.isIxdevoDevice() && !TextUtils.isEmpty(url)) {
            url += "_108";
        }
        url = url + ".apk";
        // The full URL is written back so startApkDl and the dialogs use the file URL, not the
        // base value.
        result.setApkUrlCdn(url);

        // Stored before branching so that a later check during a running download can reuse the
        // install type and expiry; the stored type already reflects any forceUpdateFlg escalation.
        SaveLatestVersionDao.setInstallType(result.getCheckResult());  // フラグを保存
        SaveLatestVersionDao.setExpirationDate(result.getExpirationDate());  // 更新期限
        checkedVersion = true;

        // 最新か？
        if (VERSION_CHECK_LATEST.equals(checkResult)) {
            // 左サイドメニュー（設定）からの呼び出しの場合は更新が不要であることをダイアログで表示する
            if (isFromSideMenu) noUpdateRequired(latesVer);
            else startNextActivity();
            // A latest result downloads nothing and shows no install dialog.
            return; // 最新は処理終了
        }

        // 一度取得したAPKファイルの存在を確認し、ダウンロード済みであればINSTALLのみ実行する
        startApkDl(result, isFromSideMenu);
        // 左サイドメニュー（設定）からの呼び出し、または強制更新の場合はUpdateActivityを開いて処理を続行する
        if (isFromSideMenu || forceUpdateFlg) {
            // 強制更新フラグ時の強制更新はstartApkDlでUpdateActivityを開いている
            if (!(forceUpdateFlg && VERSION_CHECK_FORCE_UPDATE.equals(checkResult))) {
                goUpdateActivity(url);
            }
        } else {
            startNextActivity();
        }
    }

    /**
     * UpdateActivityを開く
     *
     * @param url APKのURL
     */
    private void goUpdateActivity(String url) {
        // An empty or null URL opens nothing and reports nothing.
        if (TextUtils.isEmpty(url)) return;
        Intent i = ApkUpdateActivity.getStartIntent(this, url);
        startActivity(i);
    }

    /**
     * UpdateActivityを開く
     *
     * @param url APKのファイルパス
     */
    private void goInstallActivity(String url) {
        // Takes a local APK file path rather than a download URL and opens ApkUpdateActivity in
        // install mode.
        if (TextUtils.isEmpty(url)) return;
        Intent i = ApkUpdateActivity.getStartInstallIntent(this, url);
        startActivity(i);
    }

    /**
     * APKダウンロード
     *
     * @param result         バージョンチェック結果
     * @param isFromSideMenu 左サイドメニュー（設定）からのアップデートの確認か
     */
    private void startApkDl(VersionCheckResultDto result, boolean isFromSideMenu) {
        // Branches on the check result: "1" or "3" prompt install if the newest APK file already
        // exists and otherwise queue a download; "2" queues a download only when the file is
        // missing and then prompts or opens the update screen; any other value shows dialog 377.
        ApkInstallModel apkInstallModel = new ApkInstallModel(this);
        // すでにダウンロードされているか
        if (VERSION_CHECK_UPDATE.equals(result.getCheckResult()) || VERSION_CHECK_NOTICE_UPDATE.equals(result.getCheckResult())) {
            // 内部処理：すでに最新のAPKファイルが存在する
            if (apkInstallModel.existsNewestApkFile(result)) {
                String dlUrl = result.getApkUrlCdn();
                String installType = result.getCheckResult();
                String expirationDate = result.getExpirationDate();
                showUrgeInstallMessage(dlUrl, installType, isFromSideMenu, expirationDate, null);
            } else { // 内部処理：ダウンロードを開始する
                // Only the download is queued on this path; no dialog is shown from here.
                apkInstallModel.addDownloadTask(result);
            }
        }
        // 強制アップデートアプリをダウンロードする
        else if (VERSION_CHECK_FORCE_UPDATE.equals(result.getCheckResult())) {
            if (apkInstallModel.existsNewestApkFile(result) == false) {
                apkInstallModel.addDownloadTask(result);
            }
            // goUpdateActivityを開く際に、ダイアログを表示しない
            if (forceUpdateFlg == false) {
                String dlUrl = result.getApkUrlCdn();
                String installType = result.getCheckResult();
                String expirationDate = result.getExpirationDate();
                showUrgeInstallMessage(dlUrl, installType, isFromSideMenu, expirationDate, null);
            }else{
                goUpdateActivity(result.getApkUrlCdn());
            }
        }
        // それ以外は最新のバージョンがインストール済みであることを表示する
        else {
            int requestCode = 377;
            String latestVersion = SaveLatestVersionDao.getVersion();
            SaveLatestVersionDao.setVersion(latestVersion);
            // Same request code as noUpdateRequired; getListener maps no handler to 377.
            DialogUtil.show(this, requestCode);
        }
    }

    /**
     * 「最新のバージョンがインストール済み」を表示
     */
    private void noUpdateRequired(String latesVer) {
        // The server's latest version is stored as the notified version before dialog 377 is
        // shown.
        String requestCodeVersion = latesVer;
        int requestCode = 377;
        SaveLatestVersionDao.setVersion(requestCodeVersion);
        DialogUtil.show(this, requestCode);
    }

    @Override
    public AbstractAlertDialogFragment.Listener getListener(DialogFragment fragment, int requestCode, Bundle extras) {
        // Codes 221 and 426 share one listener because both dialogs carry the same
        // VERSION_UP_APK_URL and LATEST_VER extras; any code not listed gets null.
        switch (requestCode) {
            case 347:
                return new LogoutRefreshTokenExpiredDialogListener();
            case 221:
                return new VersionUpNotificationDialogListener();
            case 426:
                return new VersionUpNotificationDialogListener();
            case 135:
                return new ForceUpdateDialogListener();
            case 415:
                return new WsConnectDialogListener();
            case 527:
                return new LsOrderRemainingCountZeroDialogListener();
            default:
                return null;
        }
    }

    /**
     * アップデートを行うか否かを設定に保存する
     *
     * @param requestCodeVersion 通知の済んだバージョン
     */
    private void putNotifiedVersion(String requestCodeVersion) {
        // Writes the same stored version that showUrgeInstallMessage reads back into the
        // LATEST_VER extra.
        SaveLatestVersionDao.setVersion(requestCodeVersion);
    }

    /**
     * 業務可能レジでない場合、選択されているVisStoreをクリア
     */
    private void resetAccountingVisStore() {
        if (!isAccounting()) {
            PaymentVisStoreDao.putVisStoreId(null);
        }
    }

    /**
     * Cleared unconditionally on every resume, unlike the payment id above.
     */
    private void resetMenuInputingVisStore() {
        MenuInputVisStoreDao.putVisStoreId(null);
    }

    /**
     * インストール確認ダイアログを表示する
     */
    private void showUrgeInstallMessage(String url, String installType, boolean isFromSideMenu, String expirationDate, String localPath) {
        // Nothing is shown, including the forced-update dialog, unless a subclass sets
        // showDialogForInstallFlg.
        if (!showDialogForInstallFlg) return;
        // 更新を促すバージョン
        String requestCodeLatestVersion = SaveLatestVersionDao.getVersion();
        // Side-menu checks skip the update and notice dialogs because their caller opens the
        // update screen instead; SaveLatestVersionDao also decides whether the dialog is due.
        if (VERSION_CHECK_UPDATE.equals(installType)) {
            if (SaveLatestVersionDao.shouldShowInstallConfirmDialog() && !isFromSideMenu) {
                // アップデートを行うバージョンかをチェックする。
                // やらない場合、その最新バージョンの通知は行わない
                Bundle extras = new Bundle();
                extras.putString(VERSION_UP_APK_URL, url);
                // LATEST_VER carries the version stored in SaveLatestVersionDao, not the server's
                // latestVer; the dismiss handlers write it back through putNotifiedVersion.
                extras.putString(LATEST_VER, requestCodeLatestVersion);
                String message = getString(R.string.version_check_update_msg);
                DialogUtil.showWithCustomMessage(this, 221, message, extras);
            }
        } else if (VERSION_CHECK_NOTICE_UPDATE.equals(installType)) {
            if (SaveLatestVersionDao.shouldShowNoticeUpdateDialog() && !isFromSideMenu) {
                // アップデートを行うバージョンかをチェックする。
                // やらない場合、その最新バージョンの通知は行わない
                Bundle extras = new Bundle();
                extras.putString(VERSION_UP_APK_URL, url);
                extras.putString(LATEST_VER, requestCodeLatestVersion);
                String message = getString(R.string.version_check_notice_update_message, expirationDate);
                DialogUtil.showWithCustomMessage(this, 426, message, extras);
                // The install request date is written only when the notice dialog is actually
                // shown, not for the plain update dialog.
                SaveLatestVersionDao.setInstallRequestDate(DateUtil.getNoticeUpdateConfirmDate());
            }
        } else if (VERSION_CHECK_FORCE_UPDATE.equals(installType)) {
            // The forced dialog ignores the preference checks and the side-menu flag; every shown
            // caller passes a null localPath, so its positive button takes the URL branch.
            Bundle extras = new Bundle();
            extras.putString(VERSION_UP_APK_URL, url);
            extras.putString(VERSION_UP_APK_PATH, localPath);
            extras.putString(LATEST_VER, requestCodeLatestVersion);
            String message = getString(R.string.version_check_force_update_msg);
            DialogUtil.showWithCustomMessage(this, 135, message, extras);
            // Left set for subclasses to read; nothing shown here clears it.
            isShowingForceUpdateDialog = true;
        }

    }

    /**
     * 業務可能レジかどうか
     * @return true：業務可能 / false：業務不可能
     */
    private boolean isAccounting() {
        return false;
    }


    /**
     * Positive opens the update screen for the stored URL; negative and cancel both record the
     * version as notified and raise the ignore count.
     */
    private final class VersionUpNotificationDialogListener extends AbstractAlertDialogFragment.BaseListener {

        @Override
        public void onPositiveButtonClick(DialogFragment dialog, int requestCode, Bundle extras) {
            String url = extras.getString(VERSION_UP_APK_URL);
            // アップデートアプリをダウンロードする
            goUpdateActivity(url);
        }

        @Override
        public void onNegativeButtonClick(DialogFragment dialog, int requestCode, Bundle extras) {
            String version = extras.getString(LATEST_VER);
            putNotifiedVersion(version);
            SaveLatestVersionDao.addIgnoreInstallTimes();
            // Startup continues only when the hosting activity's class is exactly SplashActivity,
            // since the comparison is on Class objects and a subclass would not match.
            if (dialog.getActivity().getClass() == SplashActivity.class) {
                startNextActivity();
            }
        }

        @Override
        public void onCancel(DialogFragment dialog, int requestCode, Bundle extras) {
            String version = extras.getString(LATEST_VER);
            putNotifiedVersion(version);
            SaveLatestVersionDao.addIgnoreInstallTimes();
            if (dialog.getActivity().getClass() == SplashActivity.class) {
                startNextActivity();
            }
        }
    }

    private final class ForceUpdateDialogListener extends AbstractAlertDialogFragment.BaseListener {

        @Override
        public void onPositiveButtonClick(DialogFragment dialog, int requestCode, Bundle extras) {
            String url = extras.getString(VERSION_UP_APK_URL);
            String path = extras.getString(VERSION_UP_APK_PATH);
            // The URL wins when both are present; if both are null the button does nothing.
            if (url != null) {
                goUpdateActivity(url);
            } else if (path != null) {
                goInstallActivity(path);
            }
        }
    }


    /**
     * Opens RootActivity with false and finishes this activity so that it leaves the back stack.
     */
    private final class SessionTimeoutDialogListener extends AbstractAlertDialogFragment.BaseListener {

        @Override
        public void onPositiveButtonClick(@NonNull DialogFragment dialog, int requestCode, @Nullable Bundle extras) {
            final Intent intent = RootActivity.getStartIntent(VersionCheckActivity.this,
                    false);
            startActivity(intent);
            finish();
        }
    }

    private final class LsOrderRemainingCountZeroDialogListener extends AbstractAlertDialogFragment.BaseListener {
        @Override
        public void onPositiveButtonClick(@NonNull DialogFragment dialog, int requestCode, @Nullable Bundle extras) {
            // The order page address is built from the domain RetrofitManager currently uses, then
            // UriUtil attaches the current access token before the browser opens.
            String callUrl = "https://" + RetrofitManager.INSTANCE.getDomain() + "/CLP/view/v2/QrOrder";
            String scanOrderUrl = UriUtil.getUrlWithToken(
                    callUrl,
                    SessionCookieDao.getAccessToken());
            launchBrowser(Uri.parse(scanOrderUrl));
        }
    }

    private final class LogoutRefreshTokenExpiredDialogListener extends AbstractAlertDialogFragment.BaseListener {
        @Override
        public void onPositiveButtonClick(@NonNull DialogFragment dialog, int requestCode, @Nullable Bundle extras) {
            logout();
        }
    }

    private final class WsConnectDialogListener extends AbstractAlertDialogFragment.BaseListener {
        /**
         * Milliseconds the loading state stays up before a reconnect is attempted, 2000 ms here.
         */
        private static final long TIME_TO_SHOW_LOADING = 2000;

        @Override
        public void onPositiveButtonClick(@NonNull DialogFragment dialog, int requestCode, @Nullable Bundle extras) {
            changeState(BaseFragmentActivity.State.LOADING);
            // The timer fires once on an io scheduler and is observed on the main thread, so
            // changeState and the reconnect run there after the delay.
            Observable.timer(TIME_TO_SHOW_LOADING, TimeUnit.MILLISECONDS)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<Long>() {
                        @Override
                        public void accept(Long aLong) throws Exception {
                            // Loading非表示化
                            changeState(BaseFragmentActivity.State.DEFAULT);
                            WebSocketClient.INSTANCE.connectToWebSocket(true);
                        }
                    });
            // Tracked right on the click, before the delayed reconnect runs.
            new FirebaseMonitoring(Action.WS_CONNECTION_UNSTABLE_CONNECT).track();
        }

        @Override
        public void onNegativeButtonClick(@NonNull DialogFragment dialog, int requestCode, @Nullable Bundle extras) {
            // Negative and cancel are treated the same and only log the close event.
            getFirebaseLog();
        }

        @Override
        public void onCancel(@NonNull DialogFragment dialog, int requestCode, @Nullable Bundle extras) {
            getFirebaseLog();
        }

        private void getFirebaseLog() {
            new FirebaseMonitoring(Action.WS_CONNECTION_UNSTABLE_CLOSE).track();
        }
    }

    /**
     * Shows a short completion toast and logs the successful connection event.
     */
    private void showWsConnectionSuccess() {
        DisplayUtil.showActionCompleteToast(this, R.string.toast_ws_connect_success_text, Toast.LENGTH_SHORT);
        new FirebaseMonitoring(Action.WS_CONNECTION_SUCCESSFUL).track();
    }

    /**
     * Shows the failure as an image dialog under DialogUtil's failure id and logs the failure
     * event.
     */
    private void showWsConnectionFailure() {
        DialogUtil.showImageDialog(this,
                DialogUtil.DIALOG_ID_WS_CONNECTION_FAILURE,
                getString(R.string.dialog_ws_connection_failure_title),
                R.drawable.qrcode_wechat_public_account);
        new FirebaseMonitoring(Action.WS_CONNECTION_FAILURE).track();
    }
}
