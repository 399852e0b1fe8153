/*
 * Drives the startup chain. A non-tablet gets a warning that closes the screen; otherwise
 * runNextActivity defers to the overlay-permission check, starts a one-time background cleanup,
 * and either opens login or checks privacy-policy agreement. Once agreed, it downloads all master
 * data, then ad files when a customer display is attached, then the receipt logo, and finally
 * opens onboarding. Each download step continues even when it fails, so only a master-data failure
 * with an empty cache stops the chain, with a system error dialog that leads to login.
 */
package com.lorbevex.pos.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;

import androidx.fragment.app.DialogFragment;

import com.lorbevex.pos.R;
import com.lorbevex.pos.analytics.FirebaseMonitoring;
import com.lorbevex.pos.analytics.Page;
import com.lorbevex.pos.app.AirRegiApplication;
import com.lorbevex.pos.dao.preference.AdFilesDao;
import com.lorbevex.pos.dao.preference.FirstStartDao;
import com.lorbevex.pos.dao.preference.OnboardingPreference;
import com.lorbevex.pos.dao.preference.ReceiptLogoImageDao;
import com.lorbevex.pos.domain.infra.sp.AppUpdateSp;
import com.lorbevex.pos.io.dto.AdvertisementRegiResponseDto;
import com.lorbevex.pos.io.dto.ReceiptDto;
import com.lorbevex.pos.io.retrofit.RetrofitManager;
import com.lorbevex.pos.io.retrofit.observer.SimpleObserver;
import com.lorbevex.pos.io.retrofit.throwable.ClpException;
import com.lorbevex.pos.io.throwable.RegiException;
import com.lorbevex.pos.model.AllMasterCache;
import com.lorbevex.pos.model.HttpResponseModel;
import com.lorbevex.pos.model.PrinterSettingModel;
import com.lorbevex.pos.preference.dao.SaveLatestVersionDao;
import com.lorbevex.pos.preference.dao.SelectServerDao;
import com.lorbevex.pos.preference.dao.SessionCookieDao;
import com.lorbevex.pos.presenter.SplashActivityPresenter;
import com.lorbevex.pos.ui.activity.OnBoardingActivity;
import com.lorbevex.pos.ui.activity.TermsOfServiceActivity;
import com.lorbevex.pos.ui.fragment.AbstractAlertDialogFragment;
import com.lorbevex.pos.util.AdFileDownloader;
import com.lorbevex.pos.util.AllMasterRequestListener;
import com.lorbevex.pos.util.AllMasterRequestUtil;
import com.lorbevex.pos.util.AnalyticsLog;
import com.lorbevex.pos.util.CustomerDisplayManager;
import com.lorbevex.pos.util.Debug;
import com.lorbevex.pos.util.DialogUtil;
import com.lorbevex.pos.util.PermissionsCheckUtil;
import com.lorbevex.pos.util.ReceiptLogoImageFileUtil;
import com.lorbevex.pos.util.RegiUtil;
import com.lorbevex.pos.util.ixdevo108.Ixdevo108Util;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public final class SplashActivity extends VersionCheckActivity implements AbstractAlertDialogFragment.Callback {
    private AppUpdateSp appUpdateSp;
    /**
     * Counts failed agreement checks; it is never reset, so it caps retries for the lifetime of
     * this activity.
     */
    private int checkAgreementRetryCount = 0;
    private ImageView mIvSplash;
    private SplashActivityPresenter presenter;
    /**
     * Each callback moves the screen from LOADING back to DEFAULT before going on.
     */
    private SplashActivityPresenter.PrivacyPolicyAgreement ppCallBack = new SplashActivityPresenter.PrivacyPolicyAgreement() {
        @Override
        public void notYet(int sysTerm, String sysNotice) {
            SplashActivity.this.changeState(State.DEFAULT);
            // A RESULT_OK from the terms screen continues with getAllMaster in onActivityResult.
            SplashActivity.this.startActivityForResult(TermsOfServiceActivity.Companion.getStartIntent(SplashActivity.this, sysTerm, sysNotice), TermsOfServiceActivity.REQUEST_SHOW_PRIVACY_POLICY);
        }

        @Override
        public void agreed() {
            SplashActivity.this.changeState(State.DEFAULT);
            SplashActivity.this.getAllMaster();
        }

        @Override
        public void onError(ClpException e) {
            SplashActivity.this.changeState(State.DEFAULT);
            // Errors show a dialog whose OK button calls runNextActivity, which checks again. At
            // counts 0, 1 and 2 a dialog appears and the count rises; the fourth error sees 3 and
            // goes on to getAllMaster without an agreement result.
            if (SplashActivity.this.checkAgreementRetryCount >= 3) {
                SplashActivity.this.getAllMaster();
                return;
            }
            SplashActivity.this.checkAgreementRetryCount = SplashActivity.this.checkAgreementRetryCount + 1;
            DialogUtil.showWithCustomMessage(SplashActivity.this, DialogUtil.DIALOG_ID_CLP_HTTP_ERROR, HttpResponseModel.getErrorMessage(e));
        }
    };
    /**
     * Background cleanup thread; it stays set once started, so the cleanup runs at most once per
     * activity.
     */
    private Thread thread;

    private final class CLpExceptionDialogListener extends AbstractAlertDialogFragment.BaseListener {
        private CLpExceptionDialogListener() {
        }

        @Override
        public void onPositiveButtonClick(DialogFragment dialogFragment, int dialogId, Bundle bundle) {
            // Goes back through runNextActivity, which repeats the agreement check without
            // starting the cleanup thread again.
            SplashActivity.this.runNextActivity();
        }
    }

    private final class NotTabletDialogListener extends AbstractAlertDialogFragment.BaseListener {
        private NotTabletDialogListener() {
        }

        @Override
        public void onPositiveButtonClick(DialogFragment dialogFragment, int dialogId, Bundle bundle) {
            // A non-tablet device cannot get past this warning; confirming closes the splash
            // screen.
            SplashActivity.this.finish();
        }
    }

    private final class SelectServerDialogListener extends AbstractAlertDialogFragment.BaseListener {
        private SelectServerDialogListener() {
        }

        @Override
        public void onCancel(DialogFragment dialogFragment, int dialogId, Bundle bundle) {
            // Cancelling keeps the current server; picking one updates the services first, and
            // both then continue the same way.
            SplashActivity.this.runNextActivity();
        }

        @Override
        public void onSelectServerItemClick(DialogFragment dialog, int which, Bundle bundle) {
            RetrofitManager.setServiceAfterSelectServer();
            SplashActivity.this.showSelectServerToast();
            SplashActivity.this.runNextActivity();
        }
    }

    private final class SystemErrorDialogListener extends AbstractAlertDialogFragment.BaseListener {
        private SystemErrorDialogListener() {
        }

        @Override
        public void onPositiveButtonClick(DialogFragment dialogFragment, int dialogId, Bundle bundle) {
            // After a system error the user is sent to login and this screen closes.
            SplashActivity.this.startActivity(LoginActivity.getStartIntent(SplashActivity.this, false));
            SplashActivity.this.finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // With no store data cached, the version check becomes mandatory and runNextActivity waits
        // for it; the flag is set before super.onCreate runs.
        forceUpdateFlg = AllMasterCache.getStoreData() == null;
        super.onCreate(savedInstanceState);
        this.appUpdateSp = new AppUpdateSp(this);
        // When updateCurrentVersion returns true, resetDataForLogout runs before the layout is
        // set.
        if (this.appUpdateSp.updateCurrentVersion()) {
            resetDataForLogout();
        }
        setContentView(R.layout.activity_splash);
        this.presenter = new SplashActivityPresenter();
        this.mIvSplash = (ImageView) findViewById(R.id.img_splash);
    }

    @Override
    protected void onResume() {
        super.onResume();
        new FirebaseMonitoring(Page.SPLASH).track();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The cleanup thread keeps its own presenter reference, so clearing the field here does
        // not affect it.
        this.mIvSplash.setImageDrawable(null);
        this.presenter = null;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The privacy-policy screen leads to master data only on RESULT_OK; any result for the
        // overlay-permission request code resumes runNextActivity.
        if (requestCode == TermsOfServiceActivity.REQUEST_SHOW_PRIVACY_POLICY && resultCode == RESULT_OK) {
            getAllMaster();
        } else if (requestCode == PermissionsCheckUtil.REQUEST_CODE_SYSTEM_ALERT_WINDOW) {
            runNextActivity();
        }
    }

    @Override
    public void onBackPressed() {
    }

    @Override
    protected void startNextActivity() {
        // A non-tablet gets a warning dialog whose OK finishes the screen; a tablet goes straight
        // on.
        if (!AirRegiApplication.isTablet()) {
            DialogUtil.show(this, DialogUtil.DIALOG_ID_NOT_TABLET_WARNING);
        } else {
            runNextActivity();
        }
    }

    @Override
    public AbstractAlertDialogFragment.Listener getListener(DialogFragment fragment, int dialogId, Bundle extras) {
        // Each dialog id gets its own listener; other ids fall back to the superclass.
        switch (dialogId) {
            case DialogUtil.DIALOG_ID_SELECT_SERVER:
                return new SelectServerDialogListener();
            case DialogUtil.DIALOG_ID_SYSTEM_ERROR:
                return new SystemErrorDialogListener();
            case DialogUtil.DIALOG_ID_NOT_TABLET_WARNING:
                return new NotTabletDialogListener();
            case DialogUtil.DIALOG_ID_CLP_HTTP_ERROR:
                return new CLpExceptionDialogListener();
            default:
                return super.getListener(fragment, dialogId, extras);
        }
    }

    private void runNextActivity() {
        // When the forced check is on, nothing proceeds until checkedVersion is true.
        if (forceUpdateFlg && !checkedVersion) {
            return;
        }
        // When this returns true, nothing else runs now; onActivityResult calls this method again
        // on a result for REQUEST_CODE_SYSTEM_ALERT_WINDOW.
        if (PermissionsCheckUtil.estimateAlertWindowPermission(this)) {
            // do nothing
        } else {
            if (this.thread == null) {
                // The presenter is copied to a local, so the thread uses the instance it started
                // with and skips the work if that was already null.
                final SplashActivityPresenter splashActivityPresenter = this.presenter;
                // 古いデータの削除などをバックグラウンドで行う
                this.thread = new Thread(new Runnable() {
                    @Override
                    public void run() {
                        if (splashActivityPresenter != null) {
                            splashActivityPresenter.deleteSentAndOver7DaysData();
                            splashActivityPresenter.deleteOver7DaysDepositData();
                            splashActivityPresenter.cleanupKdsOrderData();
                            splashActivityPresenter.updateInvalidPrinterSetting();
                        }
                    }
                });
                this.thread.start();
            }
            this.presenter.setOnBoardingStepOfExistingUser();
            // With a session cookie the agreement check runs. Without one, login opens unless the
            // install type is "2", in which case this method ends here.
            if (SessionCookieDao.hasSessionCookie()) {
                changeState(State.LOADING);
                this.presenter.checkAgreementToPrivacyPolicy(this.ppCallBack);
            } else if (!"2".equals(SaveLatestVersionDao.getInstallType())) {
                startActivity(LoginActivity.getStartIntent(this, false));
                finish();
            }
            // The customer display manager is obtained on every pass that gets past the permission
            // check.
            CustomerDisplayManager.Companion.getInstance();

        }
    }

    private void getAllMaster() {
        // saveCurrentTables runs before the request; nextProcess later passes
        // PrinterSettingModel.hasNewlyCreated on to onboarding.
        PrinterSettingModel.saveCurrentTables();
        AllMasterRequestUtil.requestAllMaster(new AllMasterRequestListener() {
            @Override
            public void onSuccess() {
                // The first-sync flag is set only when the downloaded master contains a menu.
                if (AllMasterCache.hasMenu()) {
                    OnboardingPreference.INSTANCE.setFirstSyncSucceeded();
                }
                if (Ixdevo108Util.hasCustomerDisplay()) {
                    // The ad list is fetched on an IO thread and handled on the main thread. Files
                    // are downloaded only when AdFilesDao.isModified reports the last-modified
                    // value as changed, and a failed request still goes on to the logo step.
                    RetrofitManager.getAdFileList().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new SimpleObserver<AdvertisementRegiResponseDto>() {
                        @Override
                        public void onNext(AdvertisementRegiResponseDto res) {
                            if (AdFilesDao.isModified(res.getLastModified())) {
                                getAdFiles(res);
                            } else {
                                getReceiptLogo();
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            AnalyticsLog.w(e, "failed to get ad files path");
                            getReceiptLogo();
                        }
                    });
                } else {
                    getReceiptLogo();
                }
            }

            @Override
            public void onError(RegiException e) {
                try {
                    // With cached master data, a failed download still moves on, flagged as an
                    // error; with an empty cache, or if that step throws, the system error dialog
                    // sends the user to login.
                    if (AllMasterCache.isEmptyCache()) {
                        DialogUtil.show(SplashActivity.this, DialogUtil.DIALOG_ID_SYSTEM_ERROR);
                    } else {
                        SplashActivity.this.startNextActivity(RegiUtil.isFsr(), true, false);
                    }
                } catch (Exception e2) {
                    DialogUtil.show(SplashActivity.this, DialogUtil.DIALOG_ID_SYSTEM_ERROR);
                }
            }

            private void getAdFiles(final AdvertisementRegiResponseDto res) {
                new AdFileDownloader(SplashActivity.this, new AdFileDownloader.Callback() {
                    @Override
                    public void onComplete() {
                        // The last-modified value is saved only on success; on error the chain
                        // still moves on to the logo.
                        AdFilesDao.saveLastModified(res.getLastModified());
                        Debug.showShortToast(SplashActivity.this, "downloaded ad files");
                        getReceiptLogo();
                    }

                    @Override
                    public void onError() {
                        getReceiptLogo();
                    }
                }).getAdFiles(res.getImagePathList());
            }

            private void getReceiptLogo() {
                final ReceiptDto receiptDto = AllMasterCache.getReceipt();
                // The logo is downloaded when the receipt data asks for it, and its timestamp is
                // saved only on success; either way the chain continues.
                if (receiptDto.needUpdateLogoImage()) {
                    ReceiptLogoImageFileUtil.getInstance(SplashActivity.this.getApplicationContext()).getLogoFile(receiptDto.getLogoImageUrl(), receiptDto.getLogoImageUpdateTimeStamp(), new ReceiptLogoImageFileUtil.Callback() {
                        @Override
                        public void onComplete() {
                            ReceiptLogoImageDao.saveLastUpdate(receiptDto.getLogoImageUpdateTimeStamp());
                            nextProcess();
                        }

                        @Override
                        public void onError() {
                            nextProcess();
                        }
                    });
                } else {
                    // A receipt without a logo URL clears the stored logo files and the saved logo
                    // reference.
                    if (receiptDto.getLogoImageUrl() == null) {
                        ReceiptLogoImageFileUtil.getInstance(SplashActivity.this.getApplicationContext()).clearLogoFileDir();
                        ReceiptLogoImageDao.saveLogoFile(null);
                    }
                    nextProcess();
                }
            }

            private void nextProcess() {
                // isError is false here, and the new-printer flag comes from the download.
                SplashActivity.this.startNextActivity(RegiUtil.isFsr(), false, PrinterSettingModel.hasNewlyCreated());
            }
        });
    }

    private void startNextActivity(boolean isFsr, boolean isError, boolean isNewPrinterSetting) {
        // Onboarding opens with the new-printer and error flags, true, and the saved onboarding
        // step; the splash screen then finishes.
        startActivity(OnBoardingActivity.getStartIntent(this, isNewPrinterSetting, isError, true, FirstStartDao.getOnBoardingStep()));
        finish();
    }

    public static Intent getStartIntent(Context context) {
        return new Intent(context, SplashActivity.class);
    }

    private void showSelectServerToast() {
        // The label comes from indexing the server label array with the saved position, followed
        // by the four selected server URLs.
        Debug.showLongToast(this, AirRegiApplication.getClpServerLabels()[SelectServerDao.getClpPosition()] + "\nCLP:" + AirRegiApplication.getClpSelectServerUrl() + "\nMSS:" + AirRegiApplication.getMssSelectServerUrl() + "\nCOS:" + AirRegiApplication.getCosSelectServerUrl() + "\nWS :" + AirRegiApplication.getWsSelectServerUrl());
    }
}
