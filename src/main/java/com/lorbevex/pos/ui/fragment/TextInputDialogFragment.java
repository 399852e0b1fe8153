/*
 * Builds a single-field text-input dialog on AlertDialogFragment, taking the title, hint, max
 * length and starting text from the arguments, plus an optional IP label flag and printer id
 * copied from the caller's bundle. Cancel calls the negative listener and closes. OK with empty
 * text shows the error message and keeps the dialog open. Otherwise it stores the text and printer
 * id in the fragment's own arguments under "ARG_ARGUMENTS", calls the positive listener, and
 * closes.
 */
package com.lorbevex.pos.ui.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lorbevex.pos.R;

public class TextInputDialogFragment extends AlertDialogFragment {
    private static final String ARG_TITLE = "ARG_TITLE";
    public static final String ARG_IS_LABEL_IP = "ARG_IS_LABEL_IP";
    public static final String ARG_PRINTER_ID = "ARG_PRINTER_ID";
    private static final String ARG_HINT = "ARG_HINT";
    public static final String ARG_VALUE = "ARG_VALUE";
    private static final String ARG_MAX_LENGTH = "ARG_MAX_LENGTH";
    public static TextInputDialogFragment newInstance(int dialogId, String title,
                                                      String value, int editTextMaxLength, String editTextHint, Bundle args) {
        TextInputDialogFragment fragment = new TextInputDialogFragment();
        // 3 is only the initial capacity; the bundle grows to hold all seven possible entries.
        Bundle arguments = new Bundle(3);
        arguments.putInt("ARG_DIALOG_ID", dialogId);
        arguments.putString(ARG_TITLE, title);
        arguments.putInt(ARG_MAX_LENGTH, editTextMaxLength);
        arguments.putString(ARG_HINT, editTextHint);
        arguments.putString(ARG_VALUE, value);
        if (args != null) {
            // Only these two keys are copied from the caller's bundle; its other entries are
            // dropped.
            arguments.putBoolean(ARG_IS_LABEL_IP, args.getBoolean(ARG_IS_LABEL_IP));
            arguments.putString(ARG_PRINTER_ID, args.getString(ARG_PRINTER_ID));
        }

        fragment.setArguments(arguments);

        return fragment;
    }

    private EditText mEditText;
    private TextView errorMessageTextView;

    private String printerId;

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Bundle arguments = getArguments();
        Boolean isLabelIp = arguments.getBoolean(ARG_IS_LABEL_IP, false);
        printerId = arguments.getString(ARG_PRINTER_ID);

        setTitle(arguments.getString(ARG_TITLE));
        setPositiveButton(getString(R.string.ok));
        setNegativeButton(getString(R.string.cancel));
        View label;
        View inflate = setView(R.layout.dialog_input_text);
        // The text is set here, but when it is shown depends on onClick: it appears after an empty
        // submit.
        errorMessageTextView = inflate.findViewById(R.id.dialog_error_message_text_view);
        errorMessageTextView.setText(
            getString(R.string.printer_setting_input_printer_name));
        mEditText = inflate.findViewById(R.id.dialog_edit_text);
        mEditText.setHint(arguments.getString(ARG_HINT));
        // The filter caps the length of typed and pasted text; a max length of 0 would reject
        // every character.
        mEditText.setFilters(new InputFilter[]{
            new InputFilter.LengthFilter(arguments.getInt(ARG_MAX_LENGTH))});
        mEditText.setText(arguments.getString(ARG_VALUE));
        // Puts the cursor after the prefilled value.
        mEditText.setSelection(mEditText.getText().length());
        label = inflate.findViewById(R.id.printer_ip_list_title);
        label.setVisibility(isLabelIp? View.VISIBLE : View.GONE);
        return createDialog(true);
    }

    /**
     * TextUtils.isEmpty checks only for zero length, so a value of spaces only counts as filled
     * and is accepted.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.negative) {
            invokeOnNegativeButtonClickListener();
            dismiss();
        } else if (id == R.id.positive) {
            if (TextUtils.isEmpty(mEditText.getText().toString())) {
                errorMessageTextView.setVisibility(View.VISIBLE);
            } else {
                errorMessageTextView.setVisibility(View.GONE);
                Bundle bundle = new Bundle();
                bundle.putString(ARG_VALUE, mEditText.getText().toString());
                bundle.putString(ARG_PRINTER_ID, printerId);
                // This writes into the fragment's own arguments and replaces any earlier
                // "ARG_ARGUMENTS" bundle before the positive listener is called.
                getArguments().putBundle("ARG_ARGUMENTS", bundle);
                invokeOnPositiveButtonClickListener();
                dismiss();
            }
        }
    }
}
