/*
 * Shows the records that have not yet been sent (payments, register operations, register checks
 * and refunds), a detail pane for the selected one, and lets the user send all of them or delete
 * the first one. The list is rebuilt from SendOfflineDataUtil.INSTANCE.createUnsentItems(true) at
 * creation and again after every send, cancel or delete, and the adapter is notified each time.
 * Selecting a row stores selectedPosition and selectedSendTargetData, passes the item to the
 * matching detail fragment and shows only that fragment's container. Sending opens a progress
 * dialog and hands the list to SendOfflineDataUtil, which reports back through the
 * SendOfflineDataListener callbacks; the failures gathered in errorList decide which dialog
 * follows. The four detail fragments and the selection survive recreation through the saved
 * instance state.
 */
package com.lorbevex.pos.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lorbevex.pos.R;
import com.lorbevex.pos.analytics.FirebaseMonitoring;
import com.lorbevex.pos.analytics.Page;
import com.lorbevex.pos.db.DaoFactory;
import com.lorbevex.pos.db.dao.RegiCheckHistDao;
import com.lorbevex.pos.db.dao.RegiOpHistDao;
import com.lorbevex.pos.db.task.VoucherListTask;
import com.lorbevex.pos.interfaces.SendOfflineDataListener;
import com.lorbevex.pos.io.data.renewal.SendTargetData;
import com.lorbevex.pos.io.dto.RegiCheckHistData;
import com.lorbevex.pos.io.dto.RegiOpHistData;
import com.lorbevex.pos.io.dto.UnsentCheckHistData;
import com.lorbevex.pos.io.dto.UnsentRefundHistData;
import com.lorbevex.pos.io.throwable.RegiException;
import com.lorbevex.pos.ui.adapter.UnsentListAdapter;
import com.lorbevex.pos.ui.fragment.AbstractAlertDialogFragment;
import com.lorbevex.pos.ui.fragment.SendFailedDataDialogFragment;
import com.lorbevex.pos.ui.fragment.UnsentPaymentDetailFragment;
import com.lorbevex.pos.ui.fragment.UnsentRefundDetailFragment;
import com.lorbevex.pos.ui.fragment.UnsentRegiCheckDetailFragment;
import com.lorbevex.pos.ui.fragment.UnsentRegiOpDetailFragment;
import com.lorbevex.pos.util.AnalyticsLog;
import com.lorbevex.pos.util.ArrayDataUtil;
import com.lorbevex.pos.util.DialogUtil;
import com.lorbevex.pos.util.SendOfflineDataUtil;

import java.util.ArrayList;

/**
 * Also implements AbstractAlertDialogFragment.Callback so the delete confirmation dialog can get
 * its button listener from this activity through getListener.
 */
public class UnsentListActivity extends VersionCheckActivity implements
        SendOfflineDataListener, AbstractAlertDialogFragment.Callback {

    public static final int REQUEST_CODE_UNSENT = 201;
    /**
     * The four detail containers each hold one detail fragment; requestShowDetail keeps at most
     * one of them visible, and onBackPressed checks their visibility to decide whether to close
     * the detail or leave the screen.
     */
    @BindView(R.id.unsent_regi_op_detail_content)
    FrameLayout operationLayout;
    @BindView(R.id.unsent_regi_check_detail_content)
    FrameLayout regiCheckLayout;
    @BindView(R.id.unsent_refund_detail_content)
    FrameLayout refundLayout;
    @BindView(R.id.unsent_payment_detail_content)
    FrameLayout paymentLayout;
    @BindView(R.id.unsent_listview)
    ListView listView;
    @BindView(R.id.unsent_list_empty)
    TextView emptyView;
    @BindView(R.id.btn_unsent_list_send)
    Button sendBtn;
    /**
     * Container around the delete button; the row click handler shows it only while the row at
     * position 0 is selected, and hideDetailView hides it.
     */
    @BindView(R.id.btn_unsent_detail_delete_base)
    FrameLayout deleteView;

    private UnsentListAdapter unsentListAdapter;
    /**
     * Assigned in requestSend; every send callback and showContactCsDialog dereference it, so they
     * expect requestSend to have opened it first.
     */
    private SendFailedDataDialogFragment sendingOfflineDataDialog;

    /**
     * Bundle keys written in onSaveInstanceState and read back in onCreate.
     */
    private static final String PAYMENT_FRAGMENT_KEY = "PAYMENT_FRAGMENT_KEY";
    private static final String OPERATION_FRAGMENT_KEY = "OPERATION_FRAGMENT_KEY";
    private static final String REGI_CHECK_FRAGMENT_KEY = "REGI_CHECK_FRAGMENT_KEY";
    private static final String REFUND_FRAGMENT_KEY = "REFUND_FRAGMENT_KEY";
    private static final String SEND_TARGET_DATA_KEY = "SEND_TARGET_DATA_KEY";
    private static final String SELECTED_POSITION_KEY = "SELECTED_POSITION_KEY";

    private UnsentPaymentDetailFragment unsentPaymentDetailFragment;
    private UnsentRegiOpDetailFragment unsentRegiOpDetailFragment;
    private UnsentRegiCheckDetailFragment unsentRegiCheckDetailFragment;
    private UnsentRefundDetailFragment unsentRefundDetailFragment;

    /**
     * Item currently shown in the detail pane, or null when no detail is open; the delete listener
     * acts on this item.
     */
    private SendTargetData selectedSendTargetData;
    /**
     * Row index of the selection, -1 when nothing is selected.
     */
    private int selectedPosition = -1;

    /**
     * Refilled in place with clear and addAll and never reassigned; each refill is followed by
     * notifyDataSetChanged on the adapter that was built from this list.
     */
    private ArrayList<SendTargetData> sendTargetDataList = new ArrayList<>();
    /**
     * Failures reported during one send run; cleared at the start of requestSend and checked when
     * the run completes or is canceled.
     */
    private ArrayList<RegiException> errorList = new ArrayList<>();

    @OnClick(R.id.btn_unsent_list_send)
    void onSendBtnClick() {
        // With nothing to send the click does nothing, so no progress dialog opens for an empty
        // list.
        if (ArrayDataUtil.isEmpty(sendTargetDataList)) {
            return;
        } else {
            requestSend();
        }
    }

    @OnClick(R.id.btn_unsent_detail_delete)
    void onDeleteBtnClick() {
        // Deletion is offered only for the first row; a click while any other row is selected is
        // ignored.
        if (selectedPosition == 0) {
            DialogUtil.show(this, DialogUtil.DIALOG_ID_CONFIRM_DELETE_UNSENT_HIST, "");
        }
    }

    @Override
    protected void onCreate(@Nullable final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_unsent_list);
        ButterKnife.bind(this);

        // A row click records the position, highlights it in the adapter, opens the matching
        // detail and shows the delete container only for position 0.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                selectedPosition = position;
                unsentListAdapter.setSelectedPosition(position);
                unsentListAdapter.notifyDataSetChanged();
                requestShowDetail(unsentListAdapter.getItem(position));
                if (selectedPosition == 0) {
                    deleteView.setVisibility(View.VISIBLE);
                } else {
                    deleteView.setVisibility(View.GONE);
                }
            }
        });
        // The ListView shows this text instead of rows whenever the adapter is empty.
        listView.setEmptyView(emptyView);

        // The list is filled before the adapter is built so the first layout already shows the
        // data; setSendButtonEnabled then disables sending when nothing is unsent.
        sendTargetDataList.addAll(SendOfflineDataUtil.INSTANCE.createUnsentItems(true));
        unsentListAdapter = new UnsentListAdapter(this, sendTargetDataList);
        listView.setAdapter(unsentListAdapter);

        setSendButtonEnabled();

        // On recreation the FragmentManager has already restored the detail fragments, so their
        // references are fetched from the bundle rather than creating duplicates, and the
        // selection is read back as well.
        if (savedInstanceState != null) {
            FragmentManager fm = getSupportFragmentManager();
            unsentPaymentDetailFragment =
                    (UnsentPaymentDetailFragment) fm.getFragment(savedInstanceState, PAYMENT_FRAGMENT_KEY);
            unsentRegiOpDetailFragment =
                    (UnsentRegiOpDetailFragment) fm.getFragment(savedInstanceState, OPERATION_FRAGMENT_KEY);
            unsentRegiCheckDetailFragment =
                    (UnsentRegiCheckDetailFragment) fm.getFragment(savedInstanceState, REGI_CHECK_FRAGMENT_KEY);
            unsentRefundDetailFragment =
                    (UnsentRefundDetailFragment) fm.getFragment(savedInstanceState, REFUND_FRAGMENT_KEY);
            this.selectedSendTargetData =
                    (SendTargetData) savedInstanceState.getSerializable(SEND_TARGET_DATA_KEY);
            this.selectedPosition =
                    savedInstanceState.getInt(SELECTED_POSITION_KEY, -1);
        }
        // Only fragments that were not restored are created and placed in their containers; after
        // a restore all four are non-null and the transaction commits with no operations.
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        if (unsentPaymentDetailFragment == null) {
            unsentPaymentDetailFragment = UnsentPaymentDetailFragment.newInstance();
            ft.replace(R.id.unsent_payment_detail_content, unsentPaymentDetailFragment,
                    UnsentPaymentDetailFragment.TAG);
        }
        if (unsentRegiOpDetailFragment == null) {
            unsentRegiOpDetailFragment = UnsentRegiOpDetailFragment.newInstance();
            ft.replace(R.id.unsent_regi_op_detail_content, unsentRegiOpDetailFragment,
                    UnsentRegiOpDetailFragment.TAG);
        }
        if (unsentRegiCheckDetailFragment == null) {
            unsentRegiCheckDetailFragment = UnsentRegiCheckDetailFragment.newInstance();
            ft.replace(R.id.unsent_regi_check_detail_content, unsentRegiCheckDetailFragment,
                    UnsentRegiCheckDetailFragment.TAG);
        }
        if(unsentRefundDetailFragment == null){
            unsentRefundDetailFragment = UnsentRefundDetailFragment.Companion.newInstance();
            ft.replace(R.id.unsent_refund_detail_content, unsentRefundDetailFragment,
            "UnsentRefundDetailFragment");
        }
        ft.commit();
        setupActionBar(R.string.title_activity_unsent_list);
    }

    @Override
    protected void onResume() {
        super.onResume();
        new FirebaseMonitoring(Page.UNSENT_LIST).track();
    }

    /**
     * putFragment needs each fragment to be attached to this FragmentManager, which holds because
     * onCreate either restored or added all four.
     */
    @Override
    protected void onSaveInstanceState(final Bundle outState) {
        FragmentManager fm = getSupportFragmentManager();
        fm.putFragment(outState, PAYMENT_FRAGMENT_KEY, unsentPaymentDetailFragment);
        fm.putFragment(outState, OPERATION_FRAGMENT_KEY, unsentRegiOpDetailFragment);
        fm.putFragment(outState, REGI_CHECK_FRAGMENT_KEY, unsentRegiCheckDetailFragment);
        fm.putFragment(outState, REFUND_FRAGMENT_KEY, unsentRefundDetailFragment);
        outState.putSerializable(SEND_TARGET_DATA_KEY, selectedSendTargetData);
        outState.putInt(SELECTED_POSITION_KEY, selectedPosition);
        super.onSaveInstanceState(outState);
    }

    /**
     * This runs after onCreate has read the saved selection, so it reopens the same detail and
     * re-highlights the row; requestShowDetail returns at once when nothing was selected.
     */
    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        requestShowDetail(selectedSendTargetData);
        unsentListAdapter.setSelectedPosition(selectedPosition);
    }

    /**
     * Back first closes an open detail pane and drops the selected item; only when no detail
     * container is visible does it leave the activity.
     */
    @Override
    public void onBackPressed() {
        //アイテム情報の表示されているViewがない場合は元の処理
        //ある場合はそのViewを非表示にする（表示されているViewは一つだけである）
        if (paymentLayout.getVisibility() == View.VISIBLE ||
                operationLayout.getVisibility() == View.VISIBLE ||
                regiCheckLayout.getVisibility() == View.VISIBLE ||
                refundLayout.getVisibility() == View.VISIBLE) {
            hideDetailView();
            selectedSendTargetData = null;
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onSendOffLineDataComplete() {
        // The list is rebuilt from whatever is still unsent, so records sent in this run drop out
        // and the send button is disabled when none remain.
        sendTargetDataList.clear();
        sendTargetDataList.addAll(SendOfflineDataUtil.INSTANCE.createUnsentItems(true));
        unsentListAdapter.notifyDataSetChanged();
        setSendButtonEnabled();
        // With no failures the progress dialog is told the run finished; otherwise it is dismissed
        // and the user is asked to contact support.
        if (errorList.isEmpty()) {
            sendingOfflineDataDialog.onFinished();
        } else {
            showContactCsDialog();
        }
    }

    @Override
    public void onSendOfflineDataFailure(RegiException e) {
        errorList.add(e);
    }

    @Override
    public void onSendOfflineDataCanceled() {
        // Refills the list and closes the progress dialog; when failures were collected it also
        // shows the cannot-connect dialog and logs each error as its code followed by its message.
        sendTargetDataList.clear();
        sendTargetDataList.addAll(SendOfflineDataUtil.INSTANCE.createUnsentItems(true));
        unsentListAdapter.notifyDataSetChanged();
        setSendButtonEnabled();
        sendingOfflineDataDialog.dismissAllowingStateLoss();
        if (!errorList.isEmpty()) {
            if (sendingOfflineDataDialog.getDialog() != null) {
                sendingOfflineDataDialog.getDialog().dismiss();
            }
            DialogUtil.show(this, DialogUtil.DIALOG_ID_CANNOT_CONNECT);
            for (RegiException e : errorList) {
                AnalyticsLog.i(e.getCode() + e.getMessage());
            }
        }

    }

    @Override
    public void onEachOffLineDataSent(final int totalCount) {
        sendingOfflineDataDialog.onProgress();
    }

    @Nullable
    @Override
    public AbstractAlertDialogFragment.Listener getListener(DialogFragment dialogFragment,
                                int dialogId, @Nullable Bundle args) {
        // Only the delete confirmation dialog gets a listener; every other dialog ID returns null.
        switch (dialogId) {
            case DialogUtil.DIALOG_ID_CONFIRM_DELETE_UNSENT_HIST:
                return new DeleteCheckHistDialogListener();
            default:
                return null;
        }
    }

    private void showContactCsDialog() {
        // Closes the progress dialog's underlying Dialog when it exists before the support dialog
        // opens.
        if (sendingOfflineDataDialog.getDialog() != null) {
            sendingOfflineDataDialog.getDialog().dismiss();
        }
        DialogUtil.show(this, DialogUtil.DIALOG_ID_PLS_CONTACT_CS);
    }

    //データ送信のボタン制御
    private void setSendButtonEnabled(boolean enabled) {
        sendBtn.setEnabled(enabled);
    }

    /**
     * Starts a send of every listed record: the button is disabled first so a second run cannot
     * start, errors from any earlier run are cleared and the detail closes. The progress dialog
     * receives the record count, for example 3 unsent records give NUM_FAILED_DATAS 3, and only
     * then does sending begin, with results arriving through the listener callbacks.
     */
    public void requestSend() {
        setSendButtonEnabled(false);
        errorList.clear();
        hideDetailView();
        Bundle args = new Bundle();
        args.putInt("NUM_FAILED_DATAS", sendTargetDataList.size());
        sendingOfflineDataDialog = (SendFailedDataDialogFragment)
                DialogUtil.show(this, DialogUtil.DIALOG_ID_SENDING_OFFLINE_DATA, args);
        SendOfflineDataUtil.INSTANCE.sendTargetDataUnsentListDisplay(sendTargetDataList, this);

    }


    /**
     * Sending is enabled exactly when the list has at least one record, e.g. once the last record
     * is sent or deleted the list is empty and the button turns off.
     */
    public void setSendButtonEnabled() {
        setSendButtonEnabled(!ArrayDataUtil.isEmpty(sendTargetDataList));
    }

    /**
     * A null item is ignored. Otherwise the item's type picks the detail fragment, which receives
     * the item cast to its concrete class, and only that fragment's container is made visible; any
     * other type throws IllegalArgumentException.
     */
    public void requestShowDetail(SendTargetData selectedSendTargetData) {
        if (selectedSendTargetData == null) {
            return;
        }

        this.selectedSendTargetData = selectedSendTargetData;
        switch (this.selectedSendTargetData.getType()) {
            case SendTargetData.TYPE_PAYMENT:
                unsentPaymentDetailFragment.request((UnsentCheckHistData) this.selectedSendTargetData);
                paymentLayout.setVisibility(View.VISIBLE);
                operationLayout.setVisibility(View.GONE);
                regiCheckLayout.setVisibility(View.GONE);
                refundLayout.setVisibility(View.GONE);
                break;
            case SendTargetData.TYPE_REGI_OP:
                unsentRegiOpDetailFragment.request((RegiOpHistData) this.selectedSendTargetData);
                paymentLayout.setVisibility(View.GONE);
                operationLayout.setVisibility(View.VISIBLE);
                regiCheckLayout.setVisibility(View.GONE);
                refundLayout.setVisibility(View.GONE);
                break;
            case SendTargetData.TYPE_REGI_CHECK:
                unsentRegiCheckDetailFragment.request((RegiCheckHistData) this.selectedSendTargetData);
                paymentLayout.setVisibility(View.GONE);
                operationLayout.setVisibility(View.GONE);
                regiCheckLayout.setVisibility(View.VISIBLE);
                refundLayout.setVisibility(View.GONE);
                break;
            case SendTargetData.TYPE_REFUND:
                unsentRefundDetailFragment.request((UnsentRefundHistData) this.selectedSendTargetData);
                paymentLayout.setVisibility(View.GONE);
                operationLayout.setVisibility(View.GONE);
                regiCheckLayout.setVisibility(View.GONE);
                refundLayout.setVisibility(View.VISIBLE);
                break;
            default:
                throw new IllegalArgumentException("Unknown UnsentListItem Type");
        }
    }

    /**
     * Hides every detail container and the delete container; the selection fields are left to the
     * caller.
     */
    private void hideDetailView() {
        paymentLayout.setVisibility(View.GONE);
        operationLayout.setVisibility(View.GONE);
        regiCheckLayout.setVisibility(View.GONE);
        refundLayout.setVisibility(View.GONE);
        deleteView.setVisibility(View.GONE);
    }

    /**
     * Handles the confirmation of a delete. It removes selectedSendTargetData from storage
     * according to its type: payments and refunds through VoucherListTask, register operations and
     * register checks by id through their DAOs, and logs one identifying value. It expects
     * selectedSendTargetData to be set, which the row click does before the delete button can
     * appear.
     */
    private final class DeleteCheckHistDialogListener extends AbstractAlertDialogFragment.BaseListener {
        @Override
        public void onPositiveButtonClick(final DialogFragment dialog,
                                          final int dialogId, @Nullable final Bundle args) {
            switch (selectedSendTargetData.getType()) {
                case SendTargetData.TYPE_PAYMENT:
                    VoucherListTask.deleteVoucherData(((UnsentCheckHistData) selectedSendTargetData).getVisStoreId());
                    AnalyticsLog.i("DELETE PAYMENT:" + ((UnsentCheckHistData) selectedSendTargetData).getTotal());

                    break;
                case SendTargetData.TYPE_REGI_OP:
                    DaoFactory.getDao(RegiOpHistDao.class).deleteById(
                            ((RegiOpHistData) selectedSendTargetData).getId());
                    AnalyticsLog.i("DELETE REGI_OPERATION:" + ((RegiOpHistData) selectedSendTargetData).getMoneyAmount());

                    break;
                case SendTargetData.TYPE_REGI_CHECK:
                    DaoFactory.getDao(RegiCheckHistDao.class).deleteById(
                            ((RegiCheckHistData) selectedSendTargetData).getId());
                    AnalyticsLog.i("DELETE REGI_CHECK:"+((RegiCheckHistData) selectedSendTargetData).getCashTotal());
                    break;
                case SendTargetData.TYPE_REFUND:
                    UnsentRefundHistData unsentRefundHistData = (UnsentRefundHistData) selectedSendTargetData;
                    String visStoreId = unsentRefundHistData.getVisStoreId();
                    String refundId =unsentRefundHistData.getRefundId();
                    VoucherListTask.deleteVoucherData(visStoreId,refundId);
                    AnalyticsLog.i("DELETE REFUND:" + visStoreId +", "+refundId +", "+unsentRefundHistData.getTotal());
                    break;
            }
            // After a delete the list is rebuilt and the selection reset to -1, so no row stays
            // highlighted and the delete container stays hidden until the next row click.
            sendTargetDataList.clear();
            sendTargetDataList.addAll(SendOfflineDataUtil.INSTANCE.createUnsentItems(true));
            selectedSendTargetData = null;
            selectedPosition = -1;
            unsentListAdapter.setSelectedPosition(selectedPosition);
            unsentListAdapter.notifyDataSetChanged();
            setSendButtonEnabled();
            hideDetailView();
        }

    }
}
