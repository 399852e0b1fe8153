package com.lorbevex.pos.ui.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.text.InputFilter;
import android.util.Patterns;
import android.view.View;
import android.widget.ArrayAdapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lorbevex.pos.R;
import com.lorbevex.pos.databinding.DialogInputTextIpBinding;
import com.lorbevex.pos.printer.enums.PrinterModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Entry of a printer's IP address by hand, with its model chosen in the spinner. OK is accepted
 * only for a valid IPv4 address; the address and the chosen model's id as the printer id then go
 * into "ARG_ARGUMENTS" before the positive listener is invoked, under the keys
 * TextInputDialogFragment uses.
 */
public class IpInputDialogFragment extends AlertDialogFragment {
    private static final String ARG_HINT = "ARG_HINT";
    private static final String ARG_MAX_LENGTH = "ARG_MAX_LENGTH";

    /**
     * hint is the initial text and description the field's hint. Only ARG_IS_LABEL_IP and
     * ARG_PRINTER_ID are taken from args.
     */
    public static IpInputDialogFragment newInstance(int dialogId, String title, String hint, int maxLength, String description, Bundle args) {
        IpInputDialogFragment fragment = new IpInputDialogFragment();
        Bundle arguments = new Bundle();
        arguments.putInt("ARG_DIALOG_ID", dialogId);
        arguments.putString("ARG_TITLE", title);
        arguments.putString(TextInputDialogFragment.ARG_VALUE, hint);
        arguments.putInt(ARG_MAX_LENGTH, maxLength);
        arguments.putString(ARG_HINT, description);
        if (args != null) {
            arguments.putBoolean(TextInputDialogFragment.ARG_IS_LABEL_IP, args.getBoolean(TextInputDialogFragment.ARG_IS_LABEL_IP));
            arguments.putString(TextInputDialogFragment.ARG_PRINTER_ID, args.getString(TextInputDialogFragment.ARG_PRINTER_ID));
        }
        fragment.setArguments(arguments);
        return fragment;
    }

    private DialogInputTextIpBinding binding;
    private final List<PrinterModel> models = new ArrayList<>();

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Bundle arguments = getArguments();

        setTitle(arguments.getString("ARG_TITLE"));
        setPositiveButton(getString(R.string.ok));
        setNegativeButton(getString(R.string.cancel));
        binding = DialogInputTextIpBinding.inflate(requireActivity().getLayoutInflater());
        setView(binding.getRoot());

        binding.dialogEditText.setHint(arguments.getString(ARG_HINT));
        // An invalid entry shows the caller's example address as the error.
        binding.dialogErrorMessageTextView.setText(arguments.getString(ARG_HINT));
        binding.dialogEditText.setFilters(new InputFilter[]{
                new InputFilter.LengthFilter(arguments.getInt(ARG_MAX_LENGTH))});
        binding.dialogEditText.setText(arguments.getString(TextInputDialogFragment.ARG_VALUE));
        binding.dialogEditText.setSelection(binding.dialogEditText.getText().length());
        binding.printerIpListTitle.setVisibility(
                arguments.getBoolean(TextInputDialogFragment.ARG_IS_LABEL_IP, false) ? View.VISIBLE : View.GONE);
        // The LAN printer models; Star printers are left out, as StarIO opens only the "TCP:"
        // ports its search gives.
        List<String> names = new ArrayList<>();
        for (PrinterModel model : PrinterModel.values()) {
            if (model.name().endsWith("_LAN") && model != PrinterModel.STAR_58_80MM_LAN) {
                models.add(model);
                names.add(model.getDisplay());
            }
        }
        binding.printerVendor.setAdapter(new ArrayAdapter<>(requireContext(), android.R.layout.simple_spinner_dropdown_item, names));
        PrinterModel given = PrinterModel.getById(arguments.getString(TextInputDialogFragment.ARG_PRINTER_ID));
        if (models.contains(given)) {
            binding.printerVendor.setSelection(models.indexOf(given));
        }
        return createDialog(true);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.negative) {
            invokeOnNegativeButtonClickListener();
            dismiss();
        } else if (id == R.id.positive) {
            String ip = binding.dialogEditText.getText().toString().trim();
            if (!Patterns.IP_ADDRESS.matcher(ip).matches()) {
                binding.dialogErrorMessageTextView.setVisibility(View.VISIBLE);
                return;
            }
            binding.dialogErrorMessageTextView.setVisibility(View.GONE);
            Bundle bundle = new Bundle();
            bundle.putString(TextInputDialogFragment.ARG_VALUE, ip);
            bundle.putString(TextInputDialogFragment.ARG_PRINTER_ID, models.get(binding.printerVendor.getSelectedItemPosition()).getId());
            getArguments().putBundle("ARG_ARGUMENTS", bundle);
            invokeOnPositiveButtonClickListener();
            dismiss();
        }
    }
}
