/*
 * Screen that runs in one of two modes chosen through the presenter. Given a download URL, it
 * enqueues an APK download and saves the id in SaveLatestVersionDao so DownloadReceiver can match
 * the completion broadcast. It watches progress through the handler and refreshUi, and launches
 * the installer once the download succeeds. Given an APK path, it installs that file straight
 * away. The single button reinstalls, restarts a lost or failed download, or installs by download
 * id, depending on the presenter's path and downloadId.
 */
package com.lorbevex.pos.ui;

import android.Manifest;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.format.Formatter;
import android.text.method.LinkMovementMethod;
import android.text.method.MovementMethod;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lorbevex.pos.R;
import com.lorbevex.pos.analytics.FirebaseMonitoring;
import com.lorbevex.pos.analytics.Page;
import com.lorbevex.pos.io.dto.ApkDownloadInfoData;
import com.lorbevex.pos.model.ApkUpdateUtil;
import com.lorbevex.pos.preference.dao.SaveLatestVersionDao;
import com.lorbevex.pos.presenter.ApkUpdateActivityPresenter;
import com.lorbevex.pos.util.Debug;
import com.lorbevex.pos.util.NetworkUtil;
import com.lorbevex.pos.util.PermissionsCheckUtil;
import com.lorbevex.pos.util.VersionNumberUtil;

import java.io.File;
import java.util.Locale;

/**
 * Description : APKのダウンロード画面をつかさどるアクティビティ
 */
public class ApkUpdateActivity extends FragmentActivity {
    public static final String APK_DOWNLOAD_DATA_TYPE = "application/vnd.android.package-archive";
    /**
     * Intent extra keys; each factory method puts only one of the two, so the other reads back as
     * null in onCreate.
     */
    private static final String APK_DOWNLOAD_URL = "APK_DOWNLOAD_URL";
    private static final String APK_PATH = "APK_PATH";
    /**
     * Sentinel for "no active download"; the checks use downloadId <= 0, so 0 is treated the same
     * way.
     */
    private static final int NOT_DOWNLOADING = -1;

    @BindView(R.id.apk_download_alert_icon)
    ImageView alertIconView;
    @BindView(R.id.apk_download_title)
    TextView downloadTitleView;
    @BindView(R.id.apk_download_file_name)
    TextView downloadFileNameView;
    @BindView(R.id.apk_download_size)
    TextView downloadSizeView;
    @BindView(R.id.apk_download_percentage)
    TextView downloadPercentageView;
    @BindView(R.id.apk_download_progress)
    ProgressBar downloadProgressBar;
    @BindView(R.id.apk_download_alert_message)
    TextView alertMessageView;
    @BindView(R.id.install_apk)
    Button installApkButton;
    @BindView(R.id.download_url)
    TextView downloadUrlView;
    @BindView(R.id.apk_download_information)
    RelativeLayout downloadInformationView;

    private ApkUpdateActivityPresenter presenter;
    /**
     * Id returned by presenter.addDownloadTask. It is reset to NOT_DOWNLOADING whenever the task
     * is found missing, paused or failed, which stops refreshUi and makes the next button tap
     * enqueue a new download.
     */
    private long downloadId = NOT_DOWNLOADING;
    private String installType;
    /**
     * refreshUi runs on every resume and every observer message, so this keeps it from launching
     * the installer more than once.
     */
    private boolean showInstallerFlg = false; // インストールダイアログを表示したかのフラグ

    /**
     * Download-mode intent; only the URL extra is set.
     */
    public static Intent getStartIntent(Context context, String downloadUrl) {
        Intent intent = new Intent(context, ApkUpdateActivity.class);
        intent.putExtra(APK_DOWNLOAD_URL, downloadUrl);
        return intent;
    }

    /**
     * Install-mode intent for an APK that is already on disk.
     */
    public static Intent getStartInstallIntent(Context context, String apkPath) {
        Intent intent = new Intent(context, ApkUpdateActivity.class);
        intent.putExtra(APK_PATH, apkPath);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_apk_update);
        Debug.v("onCreate: " + savedInstanceState);
        ButterKnife.bind(this);

        String url = getIntent().getStringExtra(APK_DOWNLOAD_URL);
        String apkPath = getIntent().getStringExtra(APK_PATH);
        // Read once here; onBackPressed compares it with "2".
        installType = SaveLatestVersionDao.getInstallType();

        presenter = new ApkUpdateActivityPresenter(this, url, apkPath);
        // Which branch runs depends on presenter.needDownload(), given the URL and path passed in
        // from the intent.
        if (presenter.needDownload()) {
            // ダウンロードが必要な場合
            initDownload();
        } else {
            downloadTitleView.setText(R.string.apk_download_title_finished);
            findViewById(R.id.apk_download_information).setVisibility(View.GONE);
            // For "a/b/x.apk", leftIndex points at the last slash and substring gives "x.apk";
            // with no slash, lastIndexOf returns -1 and the whole path is used.
            final int leftIndex = apkPath.lastIndexOf("/");
            final String installedVersion = VersionNumberUtil.getFileVersionName(apkPath.substring(leftIndex + 1));
            downloadFileNameView.setText(getString(R.string.apk_download_install_version_format, installedVersion));
            // インストールをつかさどるActivityを呼び出す
            ApkUpdateUtil.installApk(this, new File(apkPath));
        }
    }

    /**
     * On API 23 and later, the storage permission must be granted at runtime before enqueuing. If
     * it is missing, the request is sent with code 233, and onRequestPermissionsResult continues
     * from there by calling setDownloadId.
     */
    private void initDownload() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // 書き込みパーミッションチェック(プログラミングではM以降)
            if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                setDownloadId();
                presenter.registerDownloadReceiver();
            } else {
                // ユーザにパーミッションの許可を問い合わせる
                String[] permission = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
                // This request code must match the case in onRequestPermissionsResult.
                ActivityCompat.requestPermissions(this, permission, 233);
            }
        } else {
            setDownloadId();
            presenter.registerDownloadReceiver();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Picks up progress that changed while the screen was paused; refreshUi returns at once
        // before any download has started.
        refreshUi();
        new FirebaseMonitoring(Page.APK_UPDATE).track();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Receiver and observer are unregistered before the presenter is dropped. Nulling it makes
        // refreshUi ignore any handler message that arrives afterwards.
        presenter.unregisterDownloadReceiver();
        presenter.unregisterDownloadObserver();
        presenter.onDestroy();
        presenter = null;
    }

    @Override
    public void onBackPressed() {
        // Back is ignored for install type "2" and in install mode, where the presenter holds an
        // APK path.
        if ("2".equals(installType) || presenter.getApkPath() != null) {
            // 強制アップデートの場合は戻れない(または1度だけインストールダイアログ画面でのBack)
            return;
        }
        super.onBackPressed();
    }

    @OnClick(R.id.install_apk)
    public void onClickInstallButton(View view) {
        // In install mode, a tap reopens the installer for the same file.
        if (presenter.getApkPath() != null) {
            final File file = new File(presenter.getApkPath());
            ApkUpdateUtil.installApk(this, file);
            return;
        }
        // No download has been enqueued yet, or the last one was reset. A new one is started
        // unless NetworkUtil.getNetworkInfoPrefNetworkOff() returns true, and this tap never
        // installs.
        if (downloadId <= 0) {
            // ダウンロードが1度も開始されていなかった場合
            if (!NetworkUtil.getNetworkInfoPrefNetworkOff()) {
                setDownloadId();
            }
            return;
        }
        ApkDownloadInfoData dto = presenter.getDownloadInfoData(downloadId);
        if (dto == null) {
            // ダウンロード履歴が消されていた時(ダウンロードができない状態)
            showDownloadFailedUi(ERROR_CODE.ERROR);
            setDownloadUrlView();
            // Reset so that the next tap goes through the enqueue branch above.
            downloadId = NOT_DOWNLOADING;
            return;
        }
        boolean isExist = presenter.isFileExist(dto.getLocalFileName());
        if (!isExist) {
            // もしダウンロードファイルが消されていた場合には再発行
            presenter.deleteDownloadTask(dto);
            showDownloadFailedUi(ERROR_CODE.NO_FILE);
            setDownloadUrlView();
            downloadId = NOT_DOWNLOADING;
            return;
        }
        // The entry exists and its file is present, so the install goes through DownloadManager by
        // id.
        ApkUpdateUtil.installApk(this, downloadId);
    }

    /**
     * Each call enqueues a new download task. The id is stored both here and in
     * SaveLatestVersionDao, which DownloadReceiver compares against, and the observer is
     * registered with handler so every change to the task triggers refreshUi.
     */
    private void setDownloadId() {
        long id = presenter.addDownloadTask();
        downloadId = id;
        SaveLatestVersionDao.setApkDownloadId(downloadId);
        presenter.registerDownloadObserver(handler);
    }

    @Override
    public void onRequestPermissionsResult(
            int requestCode,
            @NonNull String[] permissions,
            @NonNull int[] grantResults) {
        switch (requestCode) {
            case 233:
                // An empty result array, as when the request is interrupted, does nothing.
                if (grantResults.length > 0) {
                    if (grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                        // On denial, the permission name is passed to
                        // PermissionsCheckUtil.permissionCheck.
                        PermissionsCheckUtil.permissionCheck(this, permissions[0]);
                    } else {
                        setDownloadId();
                    }
                }
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 1 is handled as the return from a permission screen. The storage permission
        // is checked again, and the screen finishes if it is still denied.
        if (requestCode == 1) {
            // 権限報告のためにActivityが呼ばれた場合
            final int result = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            if (result != PackageManager.PERMISSION_GRANTED) {
                finish();
            } else {
                setDownloadId();
            }
        } else if (requestCode == 2222 && resultCode == 1) {
            // インストール画面での戻るを押したときにインストールされていた場合
            if (presenter.getApkPath() != null) {
                // 一時ファイルなので削除する
                final File file = new File(presenter.getApkPath());
                // The result of delete is not checked; the screen finishes either way.
                file.delete();
            }
            // Activityは不要になったので終了する
            finish();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * ダウンロードの変更通知が来たときにUIを更新する
     */
    private final Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    refreshUi();
                }
            });
            return false;
        }
    });

    /**
     * DELETED is raised only from refreshUi, NO_FILE only from the button, and ERROR from both.
     */
    enum ERROR_CODE {
        DELETED,
        NO_FILE,
        ERROR,
    }

    /**
     * Reads the task's current status from the presenter each time rather than caching it, and
     * maps DownloadManager states onto the UI.
     */
    private void refreshUi() {
        if (presenter == null || downloadId <= 0) return;
        ApkDownloadInfoData dto = presenter.getDownloadInfoData(downloadId);
        if (dto == null) {
            // ダウンロード履歴が消されていた時
            showDownloadFailedUi(ERROR_CODE.DELETED);
            setDownloadUrlView();
            downloadId = NOT_DOWNLOADING;
            return;
        }
        int state = dto.getState();
        switch (state) {
            case DownloadManager.STATUS_RUNNING:
            case DownloadManager.STATUS_PENDING:
                showDownloadUi(dto);
                setDownloadUrlView();
                break;
            case DownloadManager.STATUS_SUCCESSFUL:
                showDownloadUi(dto);
                setDownloadUrlView();
                break;
            // A paused task is handled like a failed one: the task is deleted and the id reset, so
            // the user has to restart with the button.
            case DownloadManager.STATUS_PAUSED:
            case DownloadManager.STATUS_FAILED:
                presenter.deleteDownloadTask(dto);
                downloadId = NOT_DOWNLOADING;
                showDownloadFailedUi(ERROR_CODE.ERROR);
                setDownloadUrlView();
                break;
            default:
                Debug.v("refreshUi state:" + state);
        }
        // Install is triggered on the first successful refresh only; later refreshes leave it to
        // the button.
        if (state == DownloadManager.STATUS_SUCCESSFUL) {
            if (!showInstallerFlg) {
                showInstallerFlg = true;
                // ダウンロードが完了した場合に呼び出す
                ApkUpdateUtil.installApk(this, downloadId);
            }
        }
    }

    /**
     * Progress text and bar are filled from byte counts. For example, 2,500,000 of 10,000,000
     * bytes gives percentage 25.0. When the total is 0 or less, the percentage stays 0 and the
     * size shows as "downloaded/0".
     */
    private void showDownloadUi(ApkDownloadInfoData dto) {
        alertIconView.setVisibility(View.GONE);
        alertMessageView.setVisibility(View.GONE);
        double percentage = 0;
        long downloadLength = dto.getDownloadLength();
        long totalLength = dto.getTotalLength();
        String totalSize;
        if (totalLength > 0) {
            percentage = (double) downloadLength / (double) totalLength * 100;
            totalSize = Formatter.formatFileSize(getApplicationContext(), totalLength);
        } else {
            totalSize = Formatter.formatFileSize(getApplicationContext(), 0);
        }
        String downloadLengthString = Formatter.formatFileSize(getApplicationContext(), downloadLength);
        downloadSizeView.setText(downloadLengthString + "/" + totalSize);
        // The bar uses raw byte counts as its max and progress, narrowed to int.
        downloadProgressBar.setMax((int) totalLength);
        downloadProgressBar.setProgress((int) downloadLength);
        String percentageString = String.format(Locale.getDefault(),
                getString(R.string.apk_download_percentage_format), percentage);
        downloadPercentageView.setText(percentageString);
        // The name shown is the version parsed from the last path segment, or the bare file name
        // when no version is found.
        if (dto.getLocalFileName() != null) {
            final int leftIndex = dto.getLocalFileName().lastIndexOf("/");
            final String fileName = getApkVersionName(dto.getLocalFileName().substring(leftIndex + 1));
            downloadFileNameView.setText(getString(R.string.apk_download_install_version_format, fileName));
        }
        downloadFileNameView.setVisibility(View.VISIBLE);
        downloadInformationView.setVisibility(View.VISIBLE);

        // Finished only when the counts are equal, for example 10,000,000 of 10,000,000, which
        // shows the install button.
        if (downloadLength == totalLength) {
            downloadTitleView.setText(R.string.apk_download_title_finished);
            installApkButton.setText(R.string.apk_download_install_text);
            installApkButton.setVisibility(View.VISIBLE);
        } else {
            installApkButton.setVisibility(View.GONE);
            downloadTitleView.setText(R.string.apk_download_title_downloading);
        }
    }

    /**
     * Falls back to the file name itself when VersionNumberUtil cannot parse a version from it.
     */
    private String getApkVersionName(String fileName) {
        String version = VersionNumberUtil.getFileVersionName(fileName);
        if (version != null) {
            return version;
        } else {
            return fileName;
        }
    }

    /**
     * Hides the progress area, sets the title and message for the error code, and turns the button
     * into a download button. The callers reset downloadId, so a tap then enqueues a new download.
     */
    private void showDownloadFailedUi(ERROR_CODE errorCode) {
        downloadInformationView.setVisibility(View.GONE);
        downloadFileNameView.setVisibility(View.GONE);
        switch (errorCode) {
            case DELETED:
                downloadTitleView.setText(R.string.apk_download_title_deleted);
                alertMessageView.setText(R.string.apk_download_alert_msg_deleted);
                break;
            case NO_FILE:
                downloadTitleView.setText(R.string.apk_download_title_no_file);
                alertMessageView.setText(R.string.apk_download_alert_msg_no_file);
                break;
            case ERROR:
                downloadTitleView.setText(R.string.apk_download_title_failed);
                alertMessageView.setText(R.string.apk_download_alert_msg_failed);
                break;
            default:
                Debug.v("showDownloadFailedUi errorCode: " + errorCode.name());
        }
        alertIconView.setVisibility(View.VISIBLE);
        alertMessageView.setVisibility(View.VISIBLE);
        installApkButton.setText(R.string.apk_download_btn_download);
        installApkButton.setVisibility(View.VISIBLE);
    }

    /**
     * ダウンロード先URLをセットする
     */
    private void setDownloadUrlView() {
        // The movement method lets the user tap links inside the URL text.
        MovementMethod linkMovementMethod = LinkMovementMethod.getInstance();
        downloadUrlView.setMovementMethod(linkMovementMethod);
        downloadUrlView.setText(presenter.getDownloadUrl());
    }
}
