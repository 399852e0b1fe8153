/*
 * Presenter for the multi-printer settings screen, restoring print settings from a server backup
 * and saving local edits. The backup date is read once at construction, and hasLocalBackupDate
 * decides both whether the first display fetches backups automatically and whether a restore
 * stamps a new date. Network calls run on the io scheduler and deliver on the main thread, where
 * each callback first checks that the activity is still attached. An automatic restore goes from
 * the list request to the detail request to a confirmation dialog, whose Bundle comes back to
 * restorePrintSettingData. A manual detail request writes the settings and restarts the screen at
 * once.
 */
package com.lorbevex.pos.presenter;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import com.lorbevex.pos.dao.preference.PrintSettingDao;
import com.lorbevex.pos.io.dto.PrintSettingDto;
import com.lorbevex.pos.io.dto.delivery.PrintSettingBackupInfoDto;
import com.lorbevex.pos.io.dto.delivery.PrintSettingBackupListDto;
import com.lorbevex.pos.io.retrofit.RetrofitManager;
import com.lorbevex.pos.model.PrintSettingDataModel;
import com.lorbevex.pos.ui.MultiPrinterSettingActivity;
import com.lorbevex.pos.util.DateUtil;
import com.lorbevex.pos.util.Debug;
import com.lorbevex.pos.util.RegiTextUtil;
import com.lorbevex.pos.util.RequestBodyUtil;
import com.lorbevex.pos.util.TimeUtil;
import com.google.gson.Gson;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.net.URLDecoder;
import java.util.List;

/**
 * 複数プリンター設定画面のPresenter
 */

public class MultiPrinterSettingActivityPresenter {

    /**
     * Set by setActivity and cleared by removeActivity. Both request methods dereference it before
     * subscribing, so setActivity must come first.
     */
    private MultiPrinterSettingActivity activity;
    /**
     * Read once per presenter, and a negative value means no date has been saved. Later saves
     * through putRestoreDate do not refresh this field.
     */
    private final long backupDate = PrintSettingDao.getLastSaveDate();
    private final boolean hasLocalBackupDate = backupDate >= 0;
    /**
     * Guard flag for lockInOperation and unlockInOperation.
     */
    private boolean isInOperation;
    /**
     * Bundle key shared by the auto-restore path in requestPrinterBackup and by
     * restorePrintSettingData.
     */
    private static final String KEY_PRINT_SETTING_DATA = "KEY_PRINT_SETTING_DATA";

    public void setActivity(MultiPrinterSettingActivity activity) {
        this.activity = activity;
    }

    public void removeActivity() {
        this.activity = null;
    }

    /**
     * 初回表示時に自動でバックアップを取得するかの判定
     * ローカルバックアップ日時が保存されていない場合に取得する
     */
    public void doesNeedToRestorePrintSetting() {
        // A saved date of zero or more counts as present, so only a negative one triggers the
        // automatic list request.
        if (hasLocalBackupDate) {
            return;
        }
        requestPrinterBackupList(true);
    }

    /**
     * プリンター設定のバックアップ一覧をリクエストする
     *
     * @param autoRestore 自動取得フラグ
     */
    public void requestPrinterBackupList(final boolean autoRestore) {
        // Shown before subscribing; each callback hides it unless the activity has already been
        // removed.
        activity.showProgressDialog();
        Consumer<List<PrintSettingBackupListDto>> onSuccess = new Consumer<List<PrintSettingBackupListDto>>() {
            @Override
            public void accept(List<PrintSettingBackupListDto> printSettingBackupListRspDtoList) throws Exception {
                Debug.v(printSettingBackupListRspDtoList.toString());
                // The response may arrive after removeActivity, so the callback drops the result
                // rather than touching a detached screen.
                if (activity == null) {
                    return;
                }
                activity.hideProgressDialog();
                activity.showBackupSelectList(printSettingBackupListRspDtoList);
            }
        };
        Consumer<Throwable> onError = new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                if (activity == null) {
                    return;
                }
                activity.hideProgressDialog();
                Debug.v("error: " + throwable.toString());
                // The error dialog and the value passed to setBackupStatus depend on the path: 2
                // on the automatic path, and 0 when the user asked for the list.
                if (autoRestore) {
                    activity.showNetworkErrorDialog();
                    activity.setBackupStatus(2);
                } else {
                    activity.showDownloadFiledDialog();
                    activity.setBackupStatus(0);
                }
            }
        };
        RetrofitManager
                .getPrinterBackupList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(onSuccess, onError);
    }

    /**
     * プリンター設定のバックアップデータをリクエストする
     *
     * @param autoRestore 自動取得フラグ
     * @param backupDate  選択したデータの時刻
     */
    public void requestPrinterBackup(final boolean autoRestore, String backupDate) {
        activity.showProgressDialog();
        Consumer<PrintSettingBackupInfoDto> onSuccess = new Consumer<PrintSettingBackupInfoDto>() {
            @Override
            public void accept(PrintSettingBackupInfoDto printSettingBackupInfoDto) throws Exception {
                if (activity == null) {
                    return;
                }
                activity.hideProgressDialog();
                Debug.v(printSettingBackupInfoDto.toString());
                // The backup's print setting arrives URL-encoded. It is decoded as UTF-8 and then
                // parsed by Gson into a PrintSettingDto, and a decode or parse failure throws out
                // of this callback.
                PrintSettingDto printSettingDto = new Gson().fromJson(URLDecoder.decode(printSettingBackupInfoDto.getPrintSetting(), "UTF-8"), PrintSettingDto.class);
                // Automatic restores ask first: the DTO travels in a Bundle to the confirmation
                // dialog, and restorePrintSettingData reads it back with the same key.
                if (autoRestore) {
                    Bundle argument = new Bundle();
                    argument.putSerializable(KEY_PRINT_SETTING_DATA, printSettingDto);
                    activity.showConfirmToRestorePrintSettings(argument);
                } else {
                    // Manual restores apply at once. The write comes before the restart so that
                    // the new screen reads the restored data.
                    writeResultData(printSettingDto);
                    putRestoreDate();
                    restartActivity();
                }
            }
        };
        Consumer<Throwable> onError = new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                if (activity == null) {
                    return;
                }
                activity.hideProgressDialog();
                Debug.v("error: " + throwable.toString());
                if (autoRestore) {
                    activity.showNetworkErrorDialog();
                    activity.setBackupStatus(2);
                } else {
                    activity.showDownloadFiledDialog();
                    activity.setBackupStatus(0);
                }
            }
        };
        RetrofitManager
                .getPrinterBackupDetail(backupDate)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(onSuccess, onError);
    }

    /**
     * ダイアログでOKされた際に選択したデータでプリンター設定を復元する
     *
     * @param arg bundle
     */
    public void restorePrintSettingData(Bundle arg) {
        // Expects the Bundle built in requestPrinterBackup, then runs the same write, date stamp
        // and restart sequence as the manual path.
        PrintSettingDto printSettingDto = (PrintSettingDto) arg.getSerializable(KEY_PRINT_SETTING_DATA);
        writeResultData(printSettingDto);
        putRestoreDate();
        restartActivity();
    }

    private void restartActivity() {
        // Starts a fresh instance of this screen with true passed to createIntent, then finishes
        // the current one.
        activity.startActivity(MultiPrinterSettingActivity.createIntent(activity.getApplicationContext(), true));
        activity.finish();
    }

    private void writeResultData(PrintSettingDto printSettingDto) {
        // The model takes in the DTO together with the application context, then persists it to
        // the local database.
        PrintSettingDataModel model = new PrintSettingDataModel();
        model.setPrintSettingData(activity.getApplicationContext(), printSettingDto);
        model.writePrintSettingDataToLocalDb();
    }

    /**
     * ローカルに日付が保存されていない場合、現在日時を保存する
     */
    private void putRestoreDate() {
        // Uses the flag fixed at construction, so the date is written only when none existed at
        // the time this presenter was created.
        if (hasLocalBackupDate) {
            return;
        }
        PrintSettingDao.putLastSaveDate(TimeUtil.getUTC());
    }

    /**
     * プリンター設定データを保存する
     *
     * @param buttonKind 終了ボタン押下判定
     * @param beforeData プリンター設定変更前データ
     */
    public void putPrintSettings(int buttonKind, String beforeData) {
        // buttonKind 2 saves nothing, 1 saves unconditionally, and any other value saves only if
        // the rebuilt data differs from beforeData. Example: kind 0 with beforeData equal to the
        // current data leaves both stored values untouched.
        if (2 == buttonKind) {
            return;
        }
        String changedData = RequestBodyUtil.buildPrintSettingSaveData();
        if (buttonKind != 1) {
            // beforeData must be non-null on this path, since equals is called on it.
            if (beforeData.equals(changedData)) {
                return;
            }
        }
        // The change date is stamped only when the data is actually stored.
        PrintSettingDao.putPrintSettingSaveData(changedData);
        PrintSettingDao.putLastChangeDate(TimeUtil.getUTC());
    }

    /**
     * 表示用に整形したバックアップ日時を取得する
     *
     * @return 整形後のバックアップ日時
     */
    public String getFormattedBackupDate() {
        if (hasLocalBackupDate) {
            // The construction-time timestamp is shifted by DateUtil.applyOffset before
            // formatting. With no saved date, the label is an empty string.
            return RegiTextUtil.getDisplayStringForRecentClosingTime(DateUtil.applyOffset(backupDate));
        }
        return "";
    }

    /**
     * 未送信のプリンター設定がある場合のメッセージ表示有無の判定
     *
     * @return 表示有無の判定
     */
    public int getBackupMessageVisibility() {
        // Visible only while PrintSettingDao reports unsent settings. The value is meant for
        // View.setVisibility.
        if (PrintSettingDao.hasUnsentPrintSettings()) {
            return View.VISIBLE;
        } else {
            return View.GONE;
        }
    }

    /**
     * 処理中の多重実行を防ぐためのロックを取得する
     *
     * @return ロックを取得できた場合true
     */
    public boolean lockInOperation() {
        // Returns false while a previous operation still holds the flag, so a second tap is
        // ignored.
        if (isInOperation) {
            return false;
        }
        isInOperation = true;
        return true;
    }

    public void unlockInOperation() {
        // The release is delayed by 300 ms so that taps arriving just after an operation ends are
        // still rejected. new Handler() binds to the calling thread's Looper, so this must be
        // called from a thread that has one, such as the main thread.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                isInOperation = false;
            }
        }, 300);
    }

}
