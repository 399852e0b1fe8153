/*
 * Runs the register check screen, which pairs a state fragment with an input fragment and lets the
 * operator record the counted cash in the register. The finish button is enabled only when a
 * register person, a comment and an amount are all present. Pressing it checks the comment, stamps
 * a UTC check time, builds journal print data, saves the check history and resets related totals,
 * then shows the after-check dialog and may offer journal printing. Printing either fetches
 * delivery journal data through the presenter first, with the result coming back through
 * onSuccess/onFailure, or prints straight away. Printer progress and errors arrive through the
 * PrintTaskChanged callbacks, and dialog buttons are routed through getListener to the inner
 * listener classes that share this activity's fields.
 */
package com.lorbevex.pos.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.lorbevex.pos.R;
import com.lorbevex.pos.analytics.FirebaseMonitoring;
import com.lorbevex.pos.analytics.Page;
import com.lorbevex.pos.db.task.PaymentTask;
import com.lorbevex.pos.db.task.RegiCheckTask;
import com.lorbevex.pos.io.data.DeliveryRegiCheckHistData;
import com.lorbevex.pos.io.dto.ReJournalReceiptPrintDto.OuterJournalData;
import com.lorbevex.pos.io.dto.RegiCheckHistData;
import com.lorbevex.pos.io.dto.renewal.regiCheckApi.DeliveryRegiCheckHistDto;
import com.lorbevex.pos.io.retrofit.throwable.ClpException;
import com.lorbevex.pos.model.PrintTaskChanged;
import com.lorbevex.pos.model.PrinterSetting;
import com.lorbevex.pos.model.PrinterSettingModel;
import com.lorbevex.pos.model.RegiPersonDisp;
import com.lorbevex.pos.preference.dao.UncheckedTotalDao;
import com.lorbevex.pos.presenter.RegiCheckActivityPresenter;
import com.lorbevex.pos.printer.PrintJournalReceipt;
import com.lorbevex.pos.printer.PrinterResult;
import com.lorbevex.pos.ui.fragment.AbstractAlertDialogFragment;
import com.lorbevex.pos.ui.fragment.ProgressDialogFragment;
import com.lorbevex.pos.ui.fragment.RegiCheckInputFragment;
import com.lorbevex.pos.ui.fragment.RegiCheckStateFragment;
import com.lorbevex.pos.util.AnalyticsLog;
import com.lorbevex.pos.util.DialogUtil;
import com.lorbevex.pos.util.PreferenceUtil;
import com.lorbevex.pos.util.RegiTextUtil;
import com.lorbevex.pos.util.RegiUtil;
import com.lorbevex.pos.util.SendOfflineDataUtil;
import com.lorbevex.pos.util.TimeUtil;
import com.google.gson.Gson;

import java.math.BigDecimal;

public class RegiCheckActivity extends VersionCheckActivity
        implements AbstractAlertDialogFragment.Callback, RegiCheckActivityPresenter.DeliveryJournalCallback, PrintTaskChanged {
    /** ジャーナル印刷データのBundleキー */
    public static final String JOURNAL_RECEIPT_DATA = "JOURNAL_RECEIPT_DATA";

    /**
     * Bundle keys used by onSaveInstanceState and onRestoreInstanceState to keep the entered
     * amount and the journal data when the activity is recreated.
     */
    private static final String KEY_AMOUNT_REGI = "KEY_AMOUNT_REGI";
    private static final String KEY_JOURNAL_DATA = "KEY_JOURNAL_DATA";
    /**
     * Prefix that is joined with a printer setting id, so each printer gets its own progress
     * dialog tag and one printer's dialog can be updated or dismissed without touching another's.
     */
    private static final String TAG_DIALOG_PROGRESS = "TAG_DIALOG_PROGRESS";

    private Button mBtnFinished;
    /**
     * Built once in onCreate and shown whenever either button of the after-check dialog is
     * pressed.
     */
    private Toast mCompeleteToast;

    /**
     * フラグメント: 現在の状態
     */
    private RegiCheckStateFragment mRegiCheckStateFragment;

    /**
     * フラグメント: 日付・金額入力
     */
    private RegiCheckInputFragment mRegiCheckInputFragment;

    /**
     * 金庫実残のユーザ入力値
     * 未入力の場合はnull
     */
    private BigDecimal mAmountInRegi;
    private RegiCheckActivityPresenter presenter;
    /**
     * Set on each finish click and replaced in onSuccess by a copy that carries delivery data;
     * later reprints read this field, so they use the latest version.
     */
    private OuterJournalData journalData;
    /**
     * Kept so a reprint after a printer error reuses the same print job; the error listener
     * rebuilds it if it is null.
     */
    private PrintJournalReceipt printReceipt;
    /**
     * Row id returned when the check history is created; onSuccess uses it to attach the fetched
     * delivery journal to that same row.
     */
    private long regiCheckHistId;
    /**
     * UTC time of the latest finish click; the history row and the journal data both get this same
     * value.
     */
    private Long checkDate;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_regicheck);
        presenter = new RegiCheckActivityPresenter();

        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        // The transaction adds a fragment only when no fragment with that tag was restored, so
        // recreation reuses the existing fragments instead of stacking duplicates on top of them.
        final FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();

        final FragmentManager fragmentManager = getSupportFragmentManager();
        mRegiCheckStateFragment = (RegiCheckStateFragment) fragmentManager
                .findFragmentByTag("RegiCheckStateFragment");
        if (mRegiCheckStateFragment == null) {
            mRegiCheckStateFragment = new RegiCheckStateFragment();
            transaction.replace(R.id.rc_state, mRegiCheckStateFragment, "RegiCheckStateFragment");
        }

        mRegiCheckInputFragment = (RegiCheckInputFragment) fragmentManager
                .findFragmentByTag("RegiCheckInputFragment");
        if (mRegiCheckInputFragment == null) {
            mRegiCheckInputFragment = new RegiCheckInputFragment();
            transaction.replace(R.id.rc_input, mRegiCheckInputFragment, "RegiCheckInputFragment");
        }
        transaction.commit();

        mCompeleteToast = new Toast(this);
        LayoutInflater inflater = getLayoutInflater();
        View layout = inflater.inflate(R.layout.toast_complete, null);
        TextView completeText = (TextView) layout.findViewById(R.id.complete_toast_text);
        completeText.setText(getString(R.string.complete));
        mCompeleteToast.setView(layout);
        mCompeleteToast.setGravity(8, 0, 0);
        mCompeleteToast.setDuration(Toast.LENGTH_SHORT);

        // 完了ボタン
        mBtnFinished = (Button) findViewById(R.id.btn_rc_finished);
        // The handler assumes mAmountInRegi is non-null, which updateFinishBtnEnabled ensures by
        // enabling the button only when an amount is set; the steps then run in order: validate,
        // stamp time, build journal, save, clean up, show dialogs.
        mBtnFinished.setOnClickListener(v -> {
            // レジ点検履歴情報生成
            RegiCheckHistData regiCheckHistDto = mRegiCheckInputFragment.getRegiCheckHistDto();
            // コメントに半角カナが含まれていたらエラーダイアログを表示
            if (RegiTextUtil.containsHankakuKana(regiCheckHistDto.getComment())) {
                // Returns before any data is written, so a rejected comment leaves nothing saved.
                DialogUtil.show(RegiCheckActivity.this, DialogUtil.DIALOG_ID_CONTAINS_INVALID_CHARACTERS);
                return;
            }

            // The time is taken before the journal data is built, so the history row and the
            // printed journal show the same check time.
            checkDate = TimeUtil.getUTC();

            regiCheckHistDto.setCheckDate(checkDate);

            // The journal data is attached before the history is saved so that the stored row
            // carries it; if it is null, the print confirmation below is skipped.
            journalData = presenter.createJournalPrintData(checkDate, regiCheckHistDto.getRegiPersonName());
            regiCheckHistDto.setOuterJournalData(journalData);

            // レジ点検履歴を作成
            regiCheckHistId = RegiCheckTask.requestCreateRegiCheckHistory(regiCheckHistDto);

            // 点検後・期限超過のデータを削除
            RegiCheckTask.deleteDataAfterCheckAndOverTime();

            // 最新のレジ実残高を設定
            final double amountRegi = mAmountInRegi.doubleValue();
            // The entered amount is stored as a double and becomes the latest actual register
            // balance.
            RegiCheckTask.setLastAmountInRegi(amountRegi);

            // The running unchecked total is cleared only after the check has been recorded, and
            // the person who did the check becomes the current register person shown.
            UncheckedTotalDao.clear();
            final RegiPersonDisp regiPersonDisp = new RegiPersonDisp();
            regiPersonDisp.regiPersonId = regiCheckHistDto.getRegiPersonId();
            regiPersonDisp.regiPersonName = regiCheckHistDto.getRegiPersonName();
            PaymentTask.setRegiPersonDisp(regiPersonDisp);

            final Bundle extra = new Bundle();
            extra.putDouble("current_value", amountRegi);
            extra.putString("regi_person_id", regiCheckHistDto.getRegiPersonId());
            extra.putString("regi_person_name", regiCheckHistDto.getRegiPersonName());
            // The amount and person are passed as extras; whichever button is pressed,
            // AfterRegiCheckDialogListener resets the screen.
            DialogUtil.show(RegiCheckActivity.this, DialogUtil.DIALOG_ID_AFTER_REGI_CHECK, extra);
            // Journal printing is offered only when a journal printer is configured and journal
            // data exists; otherwise the skip is only logged.
            if (PrinterSettingModel.hasJournalPrinter() && journalData != null) {
                DialogUtil.showWithCustomMessage(
                        mRegiCheckInputFragment,
                        DialogUtil.DIALOG_ID_CONFIRM_JOURNAL_PRINT,
                        getString(R.string.regi_check_journal_print_alert)
                );
            } else {
                AnalyticsLog.i("can not show print Journal print dialog");
            }
        });
        setupActionBar(R.string.title_activity_regi_check);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The page view is tracked on every resume, not only on first creation.
        new FirebaseMonitoring(Page.REGI_CHECK).track();
    }

    @Override
    protected void onDestroy() {
        // The presenter is released before the superclass teardown and then set to null.
        presenter.onDestroy();
        presenter = null;
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Leaving with back first starts a background send of offline data and flushes the
        // analytics logs.
        sendJournalData();
        super.onBackPressed();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The amount is stored as a Serializable BigDecimal and may be null when nothing was
        // entered; the fragments save their own state separately.
        outState.putSerializable(KEY_AMOUNT_REGI, mAmountInRegi);
        outState.putSerializable(KEY_JOURNAL_DATA, journalData);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        if (savedInstanceState != null) {
            mAmountInRegi = (BigDecimal) savedInstanceState.getSerializable(KEY_AMOUNT_REGI);
            journalData = (OuterJournalData) savedInstanceState.getSerializable(KEY_JOURNAL_DATA);
        }
    }

    @Override
    public AbstractAlertDialogFragment.Listener getListener(final DialogFragment dialogFragment, final int dialogId,
                                                            final Bundle args) {
        // Both the system error and the delivery network error use the same listener, which offers
        // printing again. Any id that DialogUtil treats as a printer error gets the reprint
        // listener, and all other ids go to the superclass.
        switch (dialogId) {
            case DialogUtil.DIALOG_ID_SYSTEM_ERROR:
            case DialogUtil.DIALOG_ID_DELIVERY_JOURNAL_NETWORK_ERROR: {
                return new DeliveryJournalErrorDialogListener();
            }
            case DialogUtil.DIALOG_ID_AFTER_REGI_CHECK: {
                return new AfterRegiCheckDialogListener();
            }
            case DialogUtil.DIALOG_ID_CONFIRM_JOURNAL_PRINT:
                return new AfterJournalPrintCheckDialogListener();
            default: {
                if (DialogUtil.isPrinterErrorDialogId(dialogId)) {
                    return new PrinterErrorDialogListener();
                }
                return super.getListener(dialogFragment, dialogId, args);
            }
        }
    }

    /**
     * 完了ボタンの有効／無効を更新します．
     */
    public void updateFinishBtnEnabled() {
        // The DTO is read fresh from the input fragment on each call, so the result reflects what
        // is currently entered.
        boolean isEmptyRegiPersonId =
                TextUtils.isEmpty(mRegiCheckInputFragment.getRegiCheckHistDto().getRegiPersonId());
        boolean isEmptyComment =
                TextUtils.isEmpty(mRegiCheckInputFragment.getRegiCheckHistDto().getComment());
        // For example, a person id that is set with an empty comment disables the button, and so
        // does a null amount even when both texts are filled.
        mBtnFinished.setEnabled(
                !isEmptyRegiPersonId
                        && !isEmptyComment
                        && mAmountInRegi != null
        );
    }

    /**
     * 金庫実残を設定する。
     *
     * @param amountInRegister 金庫実残
     */
    public void setAmountInRegister(BigDecimal amountInRegister) {
        // Passing null clears the amount, and the button state is recalculated straight away.
        mAmountInRegi = amountInRegister;
        updateFinishBtnEnabled();
    }

    /**
     * レジ実残高＋入出金を入力しレジ操作履歴を作成する。
     *
     * @param amount   入出金額
     * @param regiOpId レジ操作履歴ID
     * @param memo     メモ
     */
    public void requestRegiOpHist(BigDecimal amount, String regiOpId, String memo) {
        // The total is the entered balance plus the movement: 10000 entered with an amount of 500
        // gives 10500, passed as a double. This needs mAmountInRegi to be non-null.
        double regiTotal = mAmountInRegi.add(amount).doubleValue();
        RegiCheckTask.requestRegiOpHist(amount, regiOpId, memo, regiTotal,
                getString(R.string.regi_check_hint_comment));
    }

    private void printerExecute(OuterJournalData journalData) {
        // With no journal data, nothing is printed and the call is only logged.
        if (journalData == null) {
            AnalyticsLog.i("OuterJournalData is null");
            return;
        }

        AnalyticsLog.i("JournalTotal is " + new Gson().toJson(journalData.getJournalTotal()));
        // The preference defaults to true, so delivery data is fetched whenever a delivery
        // connection exists, unless the setting was explicitly turned off.
        boolean printDelivery = PreferenceUtil.getBoolean("preference_name_regi_check", "print_delivery", true);
        if (RegiUtil.isDeliveryConnected() && printDelivery) {
            // The LOADING state covers the presenter request; both onSuccess and onFailure put the
            // state back to DEFAULT.
            changeState(State.LOADING);
            presenter.requestDeliveryJournal(journalData, this);
        } else {
            printReceipt = new PrintJournalReceipt(journalData, this);
            printReceipt.printExecuteAll();
        }
    }

    @Override
    public void onSuccess(OuterJournalData journalData, DeliveryRegiCheckHistDto deliveryRegiCheckHistDto) {
        changeState(State.DEFAULT);
        DeliveryRegiCheckHistData data = new DeliveryRegiCheckHistData(deliveryRegiCheckHistDto);
        journalData.setDeliveryJournalData(data);
        this.journalData = journalData;
        printReceipt = new PrintJournalReceipt(journalData, this);
        printReceipt.printExecuteAll();

        // 取得した配信ジャーナル情報をレジ点検履歴データにも保存しておく
        RegiCheckTask.updateRegiCheckHistDelivery(regiCheckHistId, data);
    }

    @Override
    public void onFailure(ClpException clpException, OuterJournalData journalData) {
        changeState(State.DEFAULT);
        Bundle extras = new Bundle();
        extras.putSerializable(RegiCheckActivity.JOURNAL_RECEIPT_DATA, journalData);

        // Code 408 or 1001 shows the network error dialog and any other code shows the system
        // error dialog; either way the journal data travels in the extras, and both dialogs lead
        // back to the print confirmation.
        int code = clpException.getCode();
        if (code == 408 || code == 1001) {
            // タイムアウト(408)またはコード1001の場合
            DialogUtil.show(this, DialogUtil.DIALOG_ID_DELIVERY_JOURNAL_NETWORK_ERROR, extras);
        } else {
            DialogUtil.show(this, DialogUtil.DIALOG_ID_SYSTEM_ERROR, extras);
        }
    }

    /**
     * 未送信データをバックグラウンドで送信し、ログを送信する
     */
    private void sendJournalData() {
        SendOfflineDataUtil.INSTANCE.sendTargetDataBackground();
        AnalyticsLog.sendAllLogs();
    }

    @Override
    public void onFailed(PrinterSetting setting, PrinterResult result) {
        // The failure path dismisses that printer's progress dialog and passes the failed setting
        // in the extras, so the reprint listener can retry only that printer.
        final String progressTag = TAG_DIALOG_PROGRESS + setting.getId();
        DialogUtil.dismiss(getSupportFragmentManager(), progressTag);
        final Bundle extras = new Bundle(1);
        extras.putSerializable("error_printer_setting", setting);
        DialogUtil.showPrinterError(this, setting, result.getErrorNo(), false, extras);
    }

    @Override
    public void onProgress(PrinterSetting setting, String message) {
        final String progressTag = TAG_DIALOG_PROGRESS + setting.getId();
        final Fragment progressFragment = getSupportFragmentManager().findFragmentByTag(progressTag);
        // The first progress message for a printer creates its dialog, and later messages only
        // change that dialog's text.
        if (progressFragment == null) {
            DialogUtil.showWithCustomMessage(this, DialogUtil.DIALOG_ID_PROGRESS, message, progressTag);
        } else {
            ((ProgressDialogFragment) progressFragment).setMessage(message);
        }
    }

    @Override
    public void onSuccess(PrinterSetting setting, PrinterResult result) {
        final String progressTag = TAG_DIALOG_PROGRESS + setting.getId();
        DialogUtil.dismiss(getSupportFragmentManager(), progressTag);
    }

    private final class PrinterErrorDialogListener extends AbstractAlertDialogFragment.BaseListener {
        @Override
        public void onPositiveButtonClick(final DialogFragment dialog, final int dialogId, final Bundle extras) {
            // Only error dialogs that offer a reprint act on the positive button, and they reprint
            // only to the printer setting stored in the extras.
            if (DialogUtil.isPrinterErrorDialogWithReprint(dialogId)) {
                AnalyticsLog.i("Print JournalData when print failed");
                // After recreation printReceipt is null while journalData has been restored from
                // the saved state, so the print job is rebuilt from it here.
                if (printReceipt == null) {
                    printReceipt = new PrintJournalReceipt(journalData, RegiCheckActivity.this);
                }
                printReceipt.printExecute((PrinterSetting) extras.getSerializable("error_printer_setting"));
            }
        }
    }

    private final class DeliveryJournalErrorDialogListener extends AbstractAlertDialogFragment.BaseListener {
        @Override
        public void onPositiveButtonClick(final DialogFragment dialog, final int dialogId, final Bundle extras) {
            // Offers the print confirmation again; accepting it runs printerExecute, which tries
            // the delivery fetch again when it applies.
            DialogUtil.showWithCustomMessage(mRegiCheckInputFragment, DialogUtil.DIALOG_ID_CONFIRM_JOURNAL_PRINT,
                    getString(R.string.regi_check_journal_print_alert));
        }
    }

    private final class AfterJournalPrintCheckDialogListener extends AbstractAlertDialogFragment.BaseListener {
        @Override
        public void onPositiveButtonClick(final DialogFragment dialog, final int dialogId, final Bundle extras) {
            AnalyticsLog.i("Print JournalData at RegiCheck");
            // Uses the journalData field rather than the dialog extras, so it picks up delivery
            // data that onSuccess may have already attached.
            printerExecute(journalData);
        }

        /**
         * Declining the print leaves the saved check as it is and does nothing more.
         */
        @Override
        public void onNegativeButtonClick(final DialogFragment dialog, final int dialogId, final Bundle extras) {
        }
    }

    private final class AfterRegiCheckDialogListener extends AbstractAlertDialogFragment.BaseListener {

        @Override
        public void onPositiveButtonClick(DialogFragment dialog, int dialogId, Bundle extras) {
            // Both buttons run the same reset: refresh both fragments, show the completion toast
            // and clear the entered amount for the next check.
            mRegiCheckStateFragment.refresh();
            mRegiCheckInputFragment.refresh();
            mCompeleteToast.show();
            mAmountInRegi = null;
        }

        @Override
        public void onNegativeButtonClick(DialogFragment dialog, int dialogId, Bundle extras) {
            mRegiCheckStateFragment.refresh();
            mRegiCheckInputFragment.refresh();
            mCompeleteToast.show();
            mAmountInRegi = null;
        }
    }
}
