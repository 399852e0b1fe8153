/*
 * Reprints one order whose print failed, using a row id passed in the intent to load it from the
 * print database. If the row is missing or its store is not known locally, an error dialog offers
 * to delete every failed row for that store id. Otherwise a failure list dialog lets the user
 * reprint, which sends the order again and deletes the row, or cancel, which asks whether to
 * delete the row, or close. Every path that finishes ends with finish(), so the activity exists
 * only to host these dialogs.
 */
package com.lorbevex.pos.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentTransaction;

import com.lorbevex.oes.service.HttpMenuInputTask;
import com.lorbevex.pos.R;
import com.lorbevex.pos.analytics.FirebaseMonitoring;
import com.lorbevex.pos.analytics.Page;
import com.lorbevex.pos.dao.VisStoreDao;
import com.lorbevex.pos.db.DaoFactory;
import com.lorbevex.pos.io.data.PrintData;
import com.lorbevex.pos.printdb.PrintDbDaoFactory;
import com.lorbevex.pos.printdb.dao.PrintFailedDataDao;
import com.lorbevex.pos.ui.fragment.AbstractAlertDialogFragment;
import com.lorbevex.pos.ui.fragment.PrintFailureListDialogFragment;
import com.lorbevex.pos.util.ArrayDataUtil;
import com.lorbevex.pos.util.DialogUtil;

import java.util.ArrayList;

public class ReprintPrintFailedOrderActivity extends VersionCheckActivity
        implements AbstractAlertDialogFragment.Callback {
    /**
     * Print Data ID
     */
    public static final String EXTRA_NAME_PRINT_FAILED_DATA_ID = "EXTRA_NAME_PRINT_FAILED_DATA_ID";

    private PrintData printData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_reprint_failed_order);

        // A missing extra gives -1, which is still passed to the DAO for lookup.
        final long printFailedDataId =
                getIntent().getLongExtra(EXTRA_NAME_PRINT_FAILED_DATA_ID, -1);


        PrintFailedDataDao dao = PrintDbDaoFactory.getDao(PrintFailedDataDao.class);
        printData = dao.getPrintFailedData(printFailedDataId);

        // A null printData counts as a missing store, so it takes the error dialog path.
        final boolean isVisStoreExist = isVisStoreExist(printData);

        if (!isVisStoreExist) {
            DialogUtil.show(this, DialogUtil.DIALOG_ID_REPRINT_ORDER_NOT_VISSTORE_EXIST);
        } else {
            showPrintFailureDialog();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        new FirebaseMonitoring(Page.REPRINT_PRINT_FAILED_ORDER).track();
    }

    /**
     * Nothing extra is saved, because onCreate reloads printData from the database whenever it
     * runs.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    /**
     * オーダー情報を印刷する
     *
     * @param printData {@link PrintData}
     */
    private void requestPrintOrder(PrintData printData) {
        // The single order is wrapped in a list together with its store id; the third argument is
        // passed as null.
        ArrayList<PrintData> list = new ArrayList<>();
        list.add(printData);
        HttpMenuInputTask.getInstance(getApplicationContext())
                .printOrderDataList(list,printData.getVisStoreId(),null);
    }

    @Override
    public AbstractAlertDialogFragment.Listener getListener(DialogFragment dialogFragment,
                                                            int dialogId, Bundle args) {
        // Maps the print error, delete confirmation and missing-store dialog ids to the inner
        // listeners; every other id goes to the superclass.
        switch (dialogId) {
            case DialogUtil.DIALOG_ID_OES_PRINT_ERROR:
                return new PrintFailureListDialogListener();
            case DialogUtil.DIALOG_ID_DELETE_PRINT_FAILED_DATA:
                return new DeletePrintDataDialogListener();
            case DialogUtil.DIALOG_ID_REPRINT_ORDER_NOT_VISSTORE_EXIST:
                return new NotVisStoreExistErrorDialogListener();
            default:
                return super.getListener(dialogFragment, dialogId, args);
        }
    }

    private void showPrintFailureDialog() {

        // With no orders, no dialog is shown and the activity stays open.
        if (ArrayDataUtil.isEmpty(printData.getOrders())) {
            return;
        }

        final FragmentTransaction ft = getSupportFragmentManager().beginTransaction();

        // Any earlier dialog with the same tag is removed in the same transaction, so only one
        // failure dialog is on screen.
        PrintFailureListDialogFragment prev = (PrintFailureListDialogFragment) getSupportFragmentManager()
                .findFragmentByTag(PrintFailureListDialogFragment.OWNER_TAG);
        if (prev != null) {
            ft.remove(prev);
        }

        // The stored error code must be numeric text, because Integer.parseInt throws on anything
        // else.
        PrintFailureListDialogFragment newFragment = PrintFailureListDialogFragment.newInstance(
                272,
                printData,
                printData.getPrinterName(),
                Integer.parseInt(printData.getErrorCode()),
                null);

        ft.add(newFragment, PrintFailureListDialogFragment.OWNER_TAG);
        // Committing allowing state loss lets the dialog be added even after state has been saved,
        // at the cost of not restoring it.
        ft.commitAllowingStateLoss();
    }

    private final class DeletePrintDataDialogListener extends AbstractAlertDialogFragment.BaseListener {

        @Override
        public void onPositiveButtonClick(DialogFragment dialog, int dialogId, Bundle extras) {
            // Only this one row is deleted, and the activity finishes even when there was no data.
            if (printData != null) {
                PrintDbDaoFactory.getDao(PrintFailedDataDao.class)
                        .deletePrintFailedDataByRowId(printData.getRowId());
            }
            finish();
        }
    }

    private final class PrintFailureListDialogListener extends AbstractAlertDialogFragment.BaseListener {

        @Override
        public void onPositiveButtonClick(DialogFragment dialog, int dialogId, Bundle params) {
            // The order is flagged as a reprint before it is sent, and the row is deleted as soon
            // as the request is handed off, without waiting for it to print.
            printData.setReprintFlag(PrintData.REPRINT_FLG_REPRINT);
            requestPrintOrder(printData);
            PrintDbDaoFactory.getDao(PrintFailedDataDao.class)
                    .deletePrintFailedDataByRowId(printData.getRowId());
            finish();
        }

        @Override
        public void onNegativeButtonClick(DialogFragment dialog, int dialogId, Bundle extras) {
            // The extras are passed on to the delete confirmation, whose positive button deletes
            // the row.
            DialogUtil.show(ReprintPrintFailedOrderActivity.this, DialogUtil.DIALOG_ID_DELETE_PRINT_FAILED_DATA, extras);
        }

        @Override
        public void onNeutralButtonClick(DialogFragment dialog, int dialogId, Bundle params) {
            // Closing leaves the failed row stored, so it can be reprinted later.
            finish();
        }
    }

    private final class NotVisStoreExistErrorDialogListener extends AbstractAlertDialogFragment.BaseListener {

        @Override
        public void onPositiveButtonClick(DialogFragment dialog, int dialogId, Bundle extras) {
            // Deletes every failed row for this store id, not just the one that was opened.
            if (printData != null) {
                PrintDbDaoFactory.getDao(PrintFailedDataDao.class)
                        .deletePrintFailedDataByVisStoreId(printData.getVisStoreId());
            }
            finish();
        }
    }

    /**
     * A null printData returns false without querying the store table.
     */
    private boolean isVisStoreExist(PrintData printData) {
        if (printData == null) {
            return false;
        }
        VisStoreDao visStoreDao = DaoFactory.getDao(VisStoreDao.class);

        return visStoreDao.isVisStoreExist(printData.getVisStoreId());
    }

    /**
     * The returned intent carries no data id, so onCreate reads -1 unless the caller adds
     * EXTRA_NAME_PRINT_FAILED_DATA_ID.
     */
    public static Intent getStartIntent(Context context) {
        return new Intent(context, ReprintPrintFailedOrderActivity.class);
    }
}
