/*
 * Builds a general alert dialog whose whole content lives in the argument bundle, so it can be
 * rebuilt from that bundle when the dialog is recreated. Both public factories, one for a message
 * and one for an item list, delegate to a private factory that fills the bundle. onCreateDialog
 * reads each entry back and passes it to the base class setters before building the dialog.
 */
package com.lorbevex.pos.ui.fragment;

import android.app.Dialog;
import android.os.Bundle;

public class AlertDialogFragment extends AbstractAlertDialogFragment<String> {
    /**
     * 通常のダイアログ
     */
    public static AlertDialogFragment newInstance(int targetId, String title, String message, String positiveButton, String negativeButton, String neutralButton, boolean cancelable, Bundle args) {
        // The message form stores null items and an adapter resource of 0.
        return newInstance(targetId, title, message, null, 0, positiveButton, negativeButton, neutralButton, cancelable, args);
    }

    /**
     * リストを含むアイテム選択のダイアログ
     */
    public static AlertDialogFragment newInstance(int targetId, String title, String[] items, int adapterResId, String positiveButton, String negativeButton, String neutralButton, boolean cancelable, Bundle args) {
        // The list form stores a null message.
        return newInstance(targetId, title, null, items, adapterResId, positiveButton, negativeButton, neutralButton, cancelable, args);
    }

    private static AlertDialogFragment newInstance(int targetId, String title, String message, String[] items, int adapterResId, String positiveButton, String negativeButton, String neutralButton, boolean cancelable, Bundle args) {
        AlertDialogFragment fragment = new AlertDialogFragment();

        Bundle bundle = new Bundle(10);
        // This is the same key that AfterRegiCheckDialogFragment writes its dialog id under.
        bundle.putInt("ARG_DIALOG_ID", targetId);
        bundle.putString("ARG_TITLE", title);
        bundle.putString("ARG_MESSAGE", message);
        bundle.putStringArray("ARG_ITEMS", items);
        bundle.putInt("ARG_ADAPTER_RESOURCE", adapterResId);
        bundle.putString("ARG_POSITIVE_BUTTON", positiveButton);
        bundle.putString("ARG_NEGATIVE_BUTTON", negativeButton);
        bundle.putString("ARG_NEUTRAL_BUTTON", neutralButton);
        bundle.putBoolean("ARG_CANCELABLE", cancelable);
        // The caller's own bundle is nested under ARG_ARGUMENTS and is not read back by
        // onCreateDialog here.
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

        // The stored cancelable flag is the only input to createDialog.
        return createDialog(getArguments().getBoolean("ARG_CANCELABLE"));
    }
}
