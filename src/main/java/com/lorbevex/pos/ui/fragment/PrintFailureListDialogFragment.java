/*
 * Shows a dialog listing the orders of a print job that failed, with an error message derived from
 * the error code and printer name, and three buttons: delete, retry and cancel. The PrintData,
 * printer name and error code travel through the fragment arguments, written in newInstance and
 * read back in onCreateDialog. Clicks go to the registered listener; retry and cancel then dismiss
 * the dialog, while delete does not dismiss it here.
 */
package com.lorbevex.pos.ui.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.lorbevex.pos.R;
import com.lorbevex.pos.io.data.PrintData;
import com.lorbevex.pos.model.PrinterSetting;
import com.lorbevex.pos.printer.PrintErrorCode;
import com.lorbevex.pos.ui.adapter.PrintFailureListAdapter;
import com.lorbevex.pos.util.DialogUtil;

public class PrintFailureListDialogFragment extends AlertDialogFragment {
    protected static final String ARG_PRINTER_NAME = "ARG_PRINTER_NAME";
    protected static final String ARG_PRINT_ERROR_CODE = "ARG_PRINT_ERROR_CODE";

    public static final String OWNER_TAG = "PrintFailureListDialogFragment";

    public static PrintFailureListDialogFragment newInstance(int dialogId, PrintData items, String printerName, int errorCode, Bundle arguments) {
        PrintFailureListDialogFragment fragment = new PrintFailureListDialogFragment();
        // The 3 is only a capacity hint; the bundle grows to hold all six entries.
        Bundle args = new Bundle(3);
        args.putInt("ARG_DIALOG_ID", dialogId);
        // Stored as Serializable and cast back to PrintData in onCreateDialog.
        args.putSerializable("ARG_ITEMS", items);
        args.putInt(ARG_PRINT_ERROR_CODE, errorCode);
        args.putString(ARG_PRINTER_NAME, printerName);
        args.putBundle("ARG_ARGUMENTS", arguments);
        args.putBoolean("ARG_CANCELABLE", false);

        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        LayoutInflater inflater = getActivity().getLayoutInflater();
        // Two layouts are inflated: one passed as the base view and one holding the list and
        // messages, which is passed to setView further down.
        setBaseView(inflater.inflate(R.layout.fragment_dialog_reprint_print_failed_order, null));
        View view = inflater.inflate(R.layout.fragment_dialog_print_failure, null);
        ListView listView = view.findViewById(R.id.print_failure_list);
        TextView messageView = view.findViewById(R.id.print_failure_message);
        TextView orderOrCancelItemTextView = view.findViewById(R.id.print_failure_order_message);
        TextView idOfPrintFailureMessage = view.findViewById(R.id.print_failure_possibility_of_print_failure_message);
        PrintData printData = (PrintData) getArguments().getSerializable("ARG_ITEMS");
        // print data type 5 is a cancel slip
        boolean isCancel = printData.getPrintDataType() == PrintData.PRINT_DATA_TYPE_CANCEL;
        listView.setAdapter(new PrintFailureListAdapter(getActivity(), printData.getOrders()));

        setTitle(getString(R.string.error_dialog_print_failure_title));

        PrinterSetting printerSetting = new PrinterSetting();
        printerSetting.setName(getArguments().getString(ARG_PRINTER_NAME, ""));
        // When no code was stored, the post-print exception code is used as the default.
        int errorCode = getArguments().getInt(ARG_PRINT_ERROR_CODE, PrintErrorCode.postPrint(PrintErrorCode.EXCEPTION_WAS_THROWN));
        // The dialog id chosen for the code selects the message text, and the PrinterSetting built
        // above only carries the printer name into it.
        int errorDialog = DialogUtil.getPrintErrorDialogId(errorCode, false);
        String message = DialogUtil.getMessageForPrinterErrorDialog(errorDialog, printerSetting, errorCode);
        // For an actual print failure the note about a possible print failure is hidden; for other
        // codes it stays visible.
        if (PrintErrorCode.isActualPrintFailedError(errorCode)) {
            idOfPrintFailureMessage.setVisibility(View.GONE);
        }
        messageView.setText(message);

        // The label reads the cancel text for cancel slips and the order text for every other
        // print data type.
        if (isCancel) {
            orderOrCancelItemTextView.setText(getString(R.string.error_dialog_print_failure_cancel));
        } else {
            orderOrCancelItemTextView.setText(getString(R.string.error_dialog_print_failure_order));
        }

        setView(view);
        setNegativeButton(getString(R.string.delete));
        setPositiveButton(getString(R.string.retry));
        setNeutralButton(getString(R.string.cancel));

        return createDialog(false);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.neutral:
                invokeOnNeutralButtonClickListener();
                dismiss();
                break;
            // Delete notifies the listener but leaves the dialog open.
            case R.id.negative:
                invokeOnNegativeButtonClickListener();
                break;
            case R.id.positive:
                invokeOnPositiveButtonClickListener();
                dismiss();
                break;
            default:
                break;
        }
    }
}
