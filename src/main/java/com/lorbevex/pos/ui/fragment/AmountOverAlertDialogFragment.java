/*
 * Builds an alert dialog from its argument bundle exactly as AlertDialogFragment does, but handles
 * the back key itself. After the dialog is created, this fragment is set as its key listener.
 * Releasing the back key then invokes the cancel listener and consumes the event, instead of
 * leaving back to the dialog's own handling.
 */
package com.lorbevex.pos.ui.fragment;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.KeyEvent;

public class AmountOverAlertDialogFragment extends AbstractAlertDialogFragment<String> implements DialogInterface.OnKeyListener {
    /**
     * 通常のダイアログ
     */
    public static AmountOverAlertDialogFragment newInstance(int targetId, String title, String message, String positiveButton, String negativeButton, String neutralButton, boolean cancelable, Bundle args) {
        return newInstance(targetId, title, message, null, 0, positiveButton, negativeButton, neutralButton, cancelable, args);
    }

    /**
     * リストを含むアイテム選択のダイアログ
     */
    public static AmountOverAlertDialogFragment newInstance(int targetId, String title, String[] items, int adapterResId, String positiveButton, String negativeButton, String neutralButton, boolean cancelable, Bundle args) {
        return newInstance(targetId, title, null, items, adapterResId, positiveButton, negativeButton, neutralButton, cancelable, args);
    }

    private static AmountOverAlertDialogFragment newInstance(int targetId, String title, String message, String[] items, int adapterResId, String positiveButton, String negativeButton, String neutralButton, boolean cancelable, Bundle args) {
        AmountOverAlertDialogFragment fragment = new AmountOverAlertDialogFragment();

        Bundle bundle = new Bundle(10);
        bundle.putInt("ARG_DIALOG_ID", targetId);
        bundle.putString("ARG_TITLE", title);
        bundle.putString("ARG_MESSAGE", message);
        bundle.putStringArray("ARG_ITEMS", items);
        bundle.putInt("ARG_ADAPTER_RESOURCE", adapterResId);
        bundle.putString("ARG_POSITIVE_BUTTON", positiveButton);
        bundle.putString("ARG_NEGATIVE_BUTTON", negativeButton);
        bundle.putString("ARG_NEUTRAL_BUTTON", neutralButton);
        bundle.putBoolean("ARG_CANCELABLE", cancelable);
        bundle.putBundle("ARG_ARGUMENTS", args);
        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        setTitle(getArguments().getString("ARG_TITLE"));
        setMessage(getArguments().getString("ARG_MESSAGE"));
        setItems(getArguments().getStringArray("ARG_ITEMS"), getArguments().getInt("ARG_ADAPTER_RESOURCE"));

        setPositiveButton(getArguments().getString("ARG_POSITIVE_BUTTON"));
        setNegativeButton(getArguments().getString("ARG_NEGATIVE_BUTTON"));
        setNeutralButton(getArguments().getString("ARG_NEUTRAL_BUTTON"));

        Dialog dialog = createDialog(getArguments().getBoolean("ARG_CANCELABLE"));

        // The listener can be attached only here, to the Dialog that createDialog has just built.
        dialog.setOnKeyListener(this);

        return dialog;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // Only the release of a back press that was not aborted counts, so one press fires the
        // cancel listener once; the press-down event returns false.
        if(keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP && !event.isCanceled()) {
            // Nothing here dismisses the dialog, so it stays open unless the cancel listener
            // closes it.
            invokeOnCancelListener();

            return true;
        }

        // Every other key, and the back press-down, is left for the dialog's normal handling.
        return false;
    }
}
