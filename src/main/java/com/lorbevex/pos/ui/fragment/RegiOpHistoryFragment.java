/*
 * Records a cash-in or cash-out entry for the register from a form that has a receiving amount, a
 * paying amount, a comment and a staff spinner. Each amount field opens a price input dialog, and
 * the result comes back through onConfirm, which stores the value and sets which fields and the
 * send button are enabled. On send, if no drawer is enabled, getRegiOpHist builds the record and
 * it is handed to RegiOpHistTask right away. Otherwise openCashDrawer sends an open-drawer task to
 * each drawer printer, and the record is saved on the first success. A printer failure shows an
 * error dialog whose listener either retries the drawers or re-enables send.
 */
package com.lorbevex.pos.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.lorbevex.pos.R;
import com.lorbevex.pos.db.task.RegiCheckTask;
import com.lorbevex.pos.db.task.RegiOpHistTask;
import com.lorbevex.pos.io.dto.RegiOpHistData;
import com.lorbevex.pos.model.PrinterSetting;
import com.lorbevex.pos.model.PrinterSettingModel;
import com.lorbevex.pos.model.RegiPersonDisp;
import com.lorbevex.pos.preference.dao.RegiPersonDispDao;
import com.lorbevex.pos.presenter.RegiOpHistoryPresenter;
import com.lorbevex.pos.printer.PrintTaskOperatingModel;
import com.lorbevex.pos.printer.PrinterAsyncTask;
import com.lorbevex.pos.printer.PrinterResult;
import com.lorbevex.pos.ui.RegiOpHistActivity;
import com.lorbevex.pos.ui.widget.CommaTextView;
import com.lorbevex.pos.util.AnalyticsLog;
import com.lorbevex.pos.util.CurrencyUtil;
import com.lorbevex.pos.util.DialogUtil;
import com.lorbevex.pos.util.RegiTextUtil;
import com.lorbevex.pos.util.SendOfflineDataUtil;

import java.math.BigDecimal;
import java.util.Arrays;
import java.util.List;

/**
 * レジ釣銭履歴登録フラグメント
 */
public class RegiOpHistoryFragment extends Fragment implements AbstractAlertDialogFragment.Callback, NumberInputDialogFragment.Listener {

    public static final String KEY_ARGS_REGISTER_DATA = "REGISTER_DATA";
    /**
     * Bundle key holding the id of the amount view that opened the number dialog, so onConfirm
     * knows which field the entered amount belongs to.
     */
    private static final String DIALOG_ARG_VIEW_ID = "DIALOG_ARG_VIEW_ID";
    /**
     * Tag of the loading dialog that changeState shows for LOADING and dismisses for DEFAULT.
     */
    private static final String TAG_DIALOG_LOADING = "tag_regi_op_history_uploading";

    private CommaTextView mEdRecv;
    private CommaTextView mEdPayment;
    private EditText mEdComment;
    private Spinner mSpStaff;
    private Button mBtnSend;


    private RegiOpHistActivity mParent;
    private RegiOpHistoryPresenter presenter;
    /**
     * Shared by every drawer printer's callback for one send press; it is reset on the press and
     * set by the first successful drawer open, so later successes do not save a second record.
     */
    private boolean mDrawerHistRecorded;
    /**
     * Tag used by onProgress to find and reuse a single progress dialog across printers, and by
     * onSuccess and onFailed to dismiss it.
     */
    private static final String TAG_DIALOG_PROGRESS = "TAG_DIALOG_PROGRESS";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter supplies the previously chosen staff member that updateStaffs preselects.
        presenter = new RegiOpHistoryPresenter();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The host activity is expected to be RegiOpHistActivity; mParent is later used for
        // setResult and for inflating the toast layout.
        mParent = (RegiOpHistActivity) getActivity();
        View v = inflater.inflate(R.layout.fragment_regi_op_history, container, false);

        // Both amount fields start at zero, so the send button has nothing to enable it until an
        // amount is entered.
        Integer value = 0;
        mBtnSend = (Button) v.findViewById(R.id.btn_regi_op_history_send);
        mBtnSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps are ignored while the button is disabled, for example after a send has
                // started and before an error dialog or a new amount re-enables it.
                if (!mBtnSend.isEnabled()) {
                    return;
                }

                // A comment containing half-width kana stops the send with an error dialog, and
                // the button is left enabled so the user can edit and retry.
                if (RegiTextUtil.containsHankakuKana(mEdComment.getText().toString())) {
                    DialogUtil.show(RegiOpHistoryFragment.this, DialogUtil.DIALOG_ID_CONTAINS_INVALID_CHARACTERS);
                    return;
                }

                // Disabled before any saving so a repeated tap cannot create a second record for
                // the same entry.
                mBtnSend.setEnabled(false);
                mParent.setResult(Activity.RESULT_OK);
                FragmentActivity activity = getActivity();
                if (activity == null) {
                    return;
                } else {
                    // The selected staff member is stored through RegiPersonDispDao on both paths,
                    // before the drawer decision.
                    RegiPersonDispDao.setRegiPersonDisp((RegiPersonDisp) mSpStaff.getSelectedItem());
                    // Without a drawer the record is saved at once; with a drawer, saving is
                    // deferred to the drawer task's onSuccess callback.
                    if (!PrinterSettingModel.enableDrawer()) {
                        RegiOpHistTask.requestCreateRegiOperationHistory(getRegiOpHist());
                        SendOfflineDataUtil.INSTANCE.sendTargetDataBackground();
                        Toast toast = new Toast(activity);
                        View view = mParent.getLayoutInflater().inflate(R.layout.toast_complete, null);
                        TextView tv = (TextView) view.findViewById(R.id.complete_toast_text);
                        tv.setText(getString(R.string.regi_op_hist_toast));
                        toast.setView(view);
                        toast.setDuration(Toast.LENGTH_SHORT);
                        toast.show();
                        AnalyticsLog.sendAllLogs();
                    } else {
                        // Cleared so that the first successful drawer open for this press records
                        // the entry.
                        mDrawerHistRecorded = false;
                        openCashDrawer();
                    }
                }
            }
        });

        mEdRecv = (CommaTextView) v.findViewById(R.id.edit_regi_op_hist_receiving);
        // Decimal input is allowed only when the currency has digits after the decimal point; with
        // 0 such digits, whole amounts only.
        mEdRecv.setUseDeciPoint(CurrencyUtil.getDigitsOfAfterDecimalPoint() > 0);
        mEdRecv.setNumericValue(value);
        // Opens the price input dialog prefilled with the field's current value, maximum, prefix,
        // suffix and colours; the view id in args routes the confirmed amount back to this field
        // in onConfirm.
        mEdRecv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle args = new Bundle(1);
                args.putInt(DIALOG_ARG_VIEW_ID, R.id.edit_regi_op_hist_receiving);

                DialogUtil.showPriceInputDialog(
                        RegiOpHistoryFragment.this,
                        DialogUtil.DIALOG_ID_INPUT_NUMBER,

                        getString(R.string.receiving_payment),

                        mEdRecv.getNumericValue(),
                        mEdRecv.getMaxValue(),
                        mEdRecv.getPrefix(),
                        mEdRecv.getSuffix(),
                        mEdRecv.getZeroColor(),
                        mEdRecv.getNonZeroColor(),
                        args);
            }
        });
        mEdPayment = (CommaTextView) v.findViewById(R.id.edit_regi_op_hist_payment);
        mEdPayment.setUseDeciPoint(CurrencyUtil.getDigitsOfAfterDecimalPoint() > 0);
        mEdPayment.setNumericValue(value);
        // Same flow as the receiving field, using the payment field's own limits and the
        // making-payment title.
        mEdPayment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle args = new Bundle(1);
                args.putInt(DIALOG_ARG_VIEW_ID, R.id.edit_regi_op_hist_payment);

                DialogUtil.showPriceInputDialog(
                        RegiOpHistoryFragment.this,
                        DialogUtil.DIALOG_ID_INPUT_NUMBER,

                        getString(R.string.making_payment),

                        mEdPayment.getNumericValue(),
                        mEdPayment.getMaxValue(),
                        mEdPayment.getPrefix(),
                        mEdPayment.getSuffix(),
                        mEdPayment.getZeroColor(),
                        mEdPayment.getNonZeroColor(),
                        args);
            }
        });

        mEdComment = (EditText) v.findViewById(R.id.edit_regi_op_hist_comment);
        // Filters run in order: backslashes are stripped first, then the remaining text is capped
        // at 250 characters.
        mEdComment.setFilters(new InputFilter[]{new CommentInputFilter(), new InputFilter.LengthFilter(250)});


        mSpStaff = (Spinner) v.findViewById(R.id.spn_select_regi_op_hist_staff);
        // A staff selection re-checks the amounts: send is enabled only when receiving or payment
        // is above zero, so with both at 0 it stays disabled.
        mSpStaff.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                double receivingAmount = mEdRecv.getNumericValue().doubleValue();
                double paymentAmount = mEdPayment.getNumericValue().doubleValue();
                if (!(receivingAmount > 0) && !(paymentAmount > 0))
                    mBtnSend.setEnabled(false);
                else
                    mBtnSend.setEnabled(true);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        mSpStaff.setFocusable(true);

        // A separate view forwards its clicks to the spinner's performClick, which opens the staff
        // dropdown.
        View spiDummy = v.findViewById(R.id.spn_select_regi_op_hist_staff_abse);
        spiDummy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mSpStaff.performClick();
            }
        });

        // The button label switches to the drawer text whenever the send press will open the
        // drawer instead of saving at once.
        if (PrinterSettingModel.enableDrawer()) {
            mBtnSend.setText(R.string.regi_op_hist_send_button_drawer);
        }

        updateStaffs();

        return v;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // DEFAULT dismisses any loading dialog and enables send; the spinner listener and
        // onConfirm then set the button according to the amounts.
        changeState(State.DEFAULT);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    /**
     * Sends one open-drawer task per printer setting that uses a drawer. All of these tasks share
     * the progress dialog tag and the mDrawerHistRecorded flag, and with no drawer printer nothing
     * is sent or saved.
     */
    private void openCashDrawer() {
        for (final PrinterSetting printerSetting : PrinterSettingModel.getPrinterSettingList()) {
            if (!printerSetting.useDrawer()) {
                continue;
            }

            PrintTaskOperatingModel.sendOpenDrawerTask(new PrinterAsyncTask.PrinterAsyncTaskListener() {
                @Override
                public Bundle getMonitoringStartParam(PrinterSetting printerSetting) {
                    // No monitoring start parameters are supplied for a drawer open.
                    return null;
                }

                @Override
                public void onProgress(PrinterSetting setting, String message) {
                    // The dialog lookup happens only while the fragment is attached. If no
                    // progress dialog is found, a new one is shown with the message; otherwise the
                    // existing one's message is updated.
                    Fragment progressFragment = null;
                    if (isAdded()) {
                        progressFragment = getParentFragmentManager().findFragmentByTag(TAG_DIALOG_PROGRESS);
                    }
                    if (progressFragment == null) {
                        DialogUtil.showWithCustomMessage(RegiOpHistoryFragment.this, DialogUtil.DIALOG_ID_PROGRESS, message, TAG_DIALOG_PROGRESS);
                    } else {
                        ((ProgressDialogFragment) progressFragment).setMessage(message);
                    }
                }

                @Override
                public void onSuccess(PrinterSetting setting, PrinterResult printerResult) {
                    // getParentFragmentManager requires the fragment to be attached, so the dialog
                    // is dismissed only in that case.
                    if (isAdded()) {
                        DialogUtil.dismiss(getParentFragmentManager(), TAG_DIALOG_PROGRESS);
                    }

                    // Does nothing more if the activity is gone, so no record is saved in that
                    // case. Only the first drawer that opens saves the record.
                    FragmentActivity activity = getActivity();
                    if (activity == null || mDrawerHistRecorded) {
                        return;
                    } else {
                        // Set before saving, so any other drawer printer that succeeds afterwards
                        // returns at the check above.
                        mDrawerHistRecorded = true;
                        RegiOpHistTask.requestCreateRegiOperationHistory(getRegiOpHist());
                        SendOfflineDataUtil.INSTANCE.sendTargetDataBackground();
                        Toast toast = new Toast(activity);
                        View view = mParent.getLayoutInflater().inflate(R.layout.toast_complete, null);
                        TextView tv = (TextView) view.findViewById(R.id.complete_toast_text);
                        tv.setText(getString(R.string.regi_op_hist_toast));
                        toast.setView(view);
                        toast.setDuration(Toast.LENGTH_SHORT);
                        toast.show();
                        AnalyticsLog.sendAllLogs();
                    }
                }

                @Override
                public void onFailed(PrinterSetting setting, PrinterResult printerResult) {
                    // As in onSuccess, the progress dialog is dismissed only while the fragment is
                    // attached.
                    if (isAdded()) {
                        DialogUtil.dismiss(getParentFragmentManager(), TAG_DIALOG_PROGRESS);
                    }

                    // Activityが終了していたら何もしない
                    FragmentActivity activity = getActivity();
                    if (activity == null) {
                        return;
                    }

                    // Shows the error for this printer's error number; the dialog's buttons reach
                    // PrinterErrorDialogListener through getListener.
                    DialogUtil.showPrinterError(RegiOpHistoryFragment.this, printerSetting, printerResult.getErrorNo(), true, null);
                }
            }, getActivity(), printerSetting, true);

        }
    }

    /**
     * Builds the record from the current form state. It is read both by the send button without a
     * drawer and by the first drawer success.
     */
    public RegiOpHistData getRegiOpHist() {
        double receivingAmount = mEdRecv.getNumericValue().doubleValue();
        double paymentAmount = mEdPayment.getNumericValue().doubleValue();
        // 入金か出金か（入金時は正の数、出金時は負の数）
        double moneyAmount;
        // Receiving takes priority, and payment is stored negated: receiving 300 gives 300, while
        // receiving 0 with payment 500 gives -500.
        if (receivingAmount > 0)
            moneyAmount = receivingAmount;
        else
            moneyAmount = -paymentAmount;
        String comment = mEdComment.getText().toString();
        // Assumes the spinner has a selected staff entry; its id and name are copied into the
        // record.
        RegiPersonDisp person = (RegiPersonDisp) mSpStaff.getSelectedItem();

        RegiOpHistData regiOpHistData = new RegiOpHistData();
        regiOpHistData.setRegiPersonId(person.regiPersonId);
        regiOpHistData.setRegiPersonName(person.regiPersonName);
        regiOpHistData.setMoneyAmount(moneyAmount);
        regiOpHistData.setOperationComment(comment);

        return regiOpHistData;
    }

    /**
     * スタッフスピナーの更新
     */
    private void updateStaffs() {
        if (getActivity() == null) {
            return;
        }

        // An empty id on the stored staff means no specific staff member, and targetPersonId stays
        // empty.
        RegiPersonDisp regiPerson = presenter.getRegiPersonDisp();

        // 中抜け対策で空文字作っとく
        String targetPersonId = "";
        if (!TextUtils.isEmpty(regiPerson.regiPersonId)) {
            targetPersonId = regiPerson.regiPersonId;
        }

        // The spinner is filled from this list in its own order, and the matching loop below picks
        // which entry to preselect.
        List<RegiPersonDisp> regiPersons = RegiCheckTask.getRegiPersonDispList();

        // 現在のスタッフがいれば選択するためのインデックス保持変数
        int index = 0;
        int personIndex = 0;

        // スタッフがいれば選択
        for (RegiPersonDisp person : regiPersons) {
            // An entry with an empty id matches only an empty target; otherwise ids must be equal.
            // The first match wins, and with no match index 0 is kept. For example, target "" with
            // entries [A, "", B] selects index 1.
            if (TextUtils.isEmpty(person.regiPersonId)) {
                if (TextUtils.isEmpty(targetPersonId)) {
                    personIndex = index;
                    break;
                }
            } else {
                if (person.regiPersonId.equals(targetPersonId)) {
                    personIndex = index;
                    break;
                }
            }
            index++;
        }

        // Each rebuild creates a fresh adapter, and setSelection applies the index found above.
        StaffArrayAdapter adapter = new StaffArrayAdapter(getActivity());
        adapter.addAll(regiPersons);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        mSpStaff.setAdapter(adapter);
        mSpStaff.setSelection(personIndex);
    }

    /**
     * Printer error dialogs are answered here; any other dialog id is passed to the host
     * RegiOpHistActivity.
     */
    @Override
    public AbstractAlertDialogFragment.Listener getListener(DialogFragment dialog, int identifier, Bundle args) {
        if (DialogUtil.isPrinterErrorDialogId(identifier)) {
            return new PrinterErrorDialogListener();
        } else {
            return ((RegiOpHistActivity) getActivity()).getListener(dialog, identifier, args);
        }
    }

    /**
     * Handles the printer error dialog buttons by either retrying the drawer or handing send back
     * to the user.
     */
    private final class PrinterErrorDialogListener extends AbstractAlertDialogFragment.BaseListener {
        @Override
        public void onPositiveButtonClick(DialogFragment dialog, int identifier, Bundle args) {
            // The reprint variant's positive button retries every drawer printer.
            // mDrawerHistRecorded is not reset here, so if a record was already saved, a retry
            // will not save another.
            if (DialogUtil.isPrinterErrorDialogWithReprint(identifier)) {
                openCashDrawer();
            } else {
                // Without a retry, re-enabling send lets the user press it again, which resets the
                // flag and starts over.
                mBtnSend.setEnabled(true);
            }
        }

        @Override
        public void onNegativeButtonClick(DialogFragment dialog, int identifier, Bundle args) {
            mBtnSend.setEnabled(true);
        }
    }

    /**
     * Routes the confirmed amount by the view id placed in args when the dialog was opened;
     * unknown ids are ignored.
     */
    @Override
    public void onConfirm(NumberInputDialogFragment dialog, int identifier, Bundle args, BigDecimal amount) {
        switch (args.getInt(DIALOG_ARG_VIEW_ID)) {
            case R.id.edit_regi_op_hist_payment:
                mEdPayment.setNumericValue(amount);
                editAmountFinished(mEdPayment, mEdRecv);
                break;
            case R.id.edit_regi_op_hist_receiving:
                mEdRecv.setNumericValue(amount);
                editAmountFinished(mEdRecv, mEdPayment);
                break;
            default:
                break;
        }
    }

    @Override
    public void onCancel(NumberInputDialogFragment dialog, int identifier, Bundle args) {
    }

    /**
     * A positive amount disables the other field and enables send; zero re-enables the other field
     * and disables send. For example, receiving 1000 locks payment, and setting receiving back to
     * 0 unlocks it.
     */
    private void editAmountFinished(CommaTextView amountView, CommaTextView otherAmountView) {
        if (amountView.getNumericValue().doubleValue() > 0) {
            otherAmountView.setEnabled(false);
            mBtnSend.setEnabled(true);
        } else {
            otherAmountView.setEnabled(true);
            mBtnSend.setEnabled(false);
        }
    }

    private enum State {
        LOADING, DEFAULT
    }

    /**
     * LOADING shows the loading dialog under TAG_DIALOG_LOADING. DEFAULT dismisses it while
     * attached and enables send.
     */
    private void changeState(State state) {
        switch (state) {
            case LOADING:
                DialogUtil.show(this, DialogUtil.DIALOG_ID_LOADING, TAG_DIALOG_LOADING);
                break;
            case DEFAULT:
                if (isAdded()) {
                    DialogUtil.dismiss(getParentFragmentManager(), TAG_DIALOG_LOADING);
                }
                mBtnSend.setEnabled(true);
                break;
        }
    }

    /**
     * スタッフスピナー用アダプタ
     */
    private static final class StaffArrayAdapter extends ArrayAdapter<RegiPersonDisp> {
        private LayoutInflater inflater;

        /**
         * The inflater is taken from the context's system service and is reused for every row.
         */
        private StaffArrayAdapter(Context context) {
            super(context, R.layout.item_staff);

            inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public View getDropDownView(int position, View convertView, ViewGroup parent) {
            return getView(position, convertView, parent);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // The row's root view is itself the TextView. Its holder is created on first inflation
            // and stored in the tag, so recycled rows skip lookup.
            RegiPersonDisp item = getItem(position);

            RegiOpHistoryFragment.StaffArrayAdapter.ViewHolder viewHolder;

            if (convertView == null) {
                convertView = inflater.inflate(R.layout.item_staff, null);
                viewHolder = new StaffArrayAdapter.ViewHolder();
                viewHolder.tvName = (TextView) convertView;
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (StaffArrayAdapter.ViewHolder) convertView.getTag();
            }

            viewHolder.tvName.setText(item.regiPersonName);
            // Every row uses the default text colour, whatever its position or selection.
            viewHolder.tvName.setTextColor(getContext().getResources().getColor(R.color.default_text_color));

            return convertView;
        }

        private static class ViewHolder {
            private TextView tvName;
        }
    }

    /**
     * Removes backslashes from typed or pasted comment text. Spans are kept when the source
     * carries them and nothing was removed.
     */
    private static final class CommentInputFilter implements InputFilter {
        /**
         * Backslash is the only character removed.
         */
        private static final List<Character> INVALID_CHARS = Arrays.asList('\\');

        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            StringBuilder filtered = new StringBuilder(end);
            for (int i = start; i < end; i++) {
                char c = source.charAt(i);
                if (!INVALID_CHARS.contains(c)) {
                    filtered.append(c);
                }
            }

            String result = filtered.toString();
            // Span offsets from the source line up with the result only when no character was
            // dropped. For example, pasting "a\b" returns the plain string "ab".
            if (source instanceof Spanned && result.length() == end - start) {
                SpannableString spannableString = new SpannableString(result);
                TextUtils.copySpansFrom((Spanned) source, start, end, null, spannableString, 0);
                return spannableString;
            }
            return result;
        }
    }
}
