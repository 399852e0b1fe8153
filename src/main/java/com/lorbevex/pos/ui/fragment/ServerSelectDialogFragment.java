/*
 * Dialog for choosing the connection server from labels that AirRegiApplication supplies when the
 * instance is created. When the last label is chosen, it also accepts a local address. Each
 * spinner change saves the position to SelectServerDao at once and reloads or clears the saved
 * local URL. OK rejects a blank address for the last entry. Otherwise it saves the typed address,
 * copies address and position into AirRegiApplication, and calls
 * invokeOnSelectServerClickListener(true). Views are bound with ButterKnife in onCreateView and
 * unbound in onDestroyView.
 */
package com.lorbevex.pos.ui.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.lorbevex.pos.R;
import com.lorbevex.pos.app.AirRegiApplication;
import com.lorbevex.pos.preference.dao.SelectServerDao;
import com.lorbevex.pos.util.Debug;
import com.lorbevex.pos.util.DisplayUtil;

import java.util.Arrays;
import java.util.List;

/**
 * 接続先サーバー選択ダイアログ
 */
public class ServerSelectDialogFragment extends AbstractAlertDialogFragment<String> {

    private static final String ARG_DIALOG_ID = "ARG_DIALOG_ID";
    private static final String ARG_CLP_ITEMS = "ARG_CLP_ITEMS";
    private static final String ARG_ARGUMENTS = "ARG_ARGUMENTS";

    @BindView(R.id.clp_server_spinner) Spinner clpSpinner;

    @BindView(R.id.clp_local_address) EditText clpLocalAddressText;

    private Unbinder unbinder;

    /**
     * title, button labels and adapterResource are stored under the superclass's keys. The server
     * labels are read now, so the dialog keeps that list even when it is recreated.
     */
    public static ServerSelectDialogFragment newInstance(int dialogId, String title, int adapterResource,
                                                         String positive, String negative, String neutral,
                                                         boolean cancelable, Bundle arguments) {
        ServerSelectDialogFragment fragment = new ServerSelectDialogFragment();
        // 13 is only an initial capacity hint for the bundle.
        Bundle args = new Bundle(13);
        args.putInt(ARG_DIALOG_ID, dialogId);
        args.putString(ARG_TITLE, title);
        args.putStringArray(ARG_CLP_ITEMS, AirRegiApplication.getClpServerLabels());
        args.putInt(ARG_ADAPTER_RESOURCE, adapterResource);
        args.putString(ARG_POSITIVE_BUTTON, positive);
        args.putString(ARG_NEGATIVE_BUTTON, negative);
        args.putString(ARG_NEUTRAL_BUTTON, neutral);
        args.putBoolean(ARG_CANCELABLE, cancelable);
        args.putBundle(ARG_ARGUMENTS, arguments);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity(), R.style.CustomDialog);
        // The dialog cannot be cancelled unless the caller asks for it, since the default is
        // false.
        setCancelable(dialog, getArguments().getBoolean(ARG_CANCELABLE, false));
        return dialog;
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated without a parent because the Dialog from onCreateDialog hosts it.
        View view = inflater.inflate(R.layout.fragment_dialog_server_select, null, false);
        unbinder = ButterKnife.bind(this, view);

        setClpServers();

        // The listener is attached in setClpServers before this call, so the saved position's
        // local or remote state is applied to the address field.
        clpSpinner.setSelection(SelectServerDao.getClpPosition());

        view.findViewById(R.id.server_select_ok).setOnClickListener(v -> {
            // The toast keeps the dialog open and nothing is saved.
            if (isLocalAddressRequired()) {
                Debug.showLongToast(getActivity().getApplicationContext(), "Local Address is Required when Local is Selected");
                return;
            }

            // The address is saved as typed, even for a non-local entry, where the field is
            // disabled and holds the value loaded on selection.
            SelectServerDao.setClpLocalUrl(clpLocalAddressText.getText().toString());
            AirRegiApplication.setClpLocalServerAddress(SelectServerDao.getClpLocalUrl());
            // The position was already saved by the spinner listener, so this only passes it on to
            // the application.
            AirRegiApplication.setClpSelectServerFromPosition(SelectServerDao.getClpPosition());
            invokeOnSelectServerClickListener(true);
        });

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        WindowManager.LayoutParams params = getDialog().getWindow().getAttributes();
        params.width = getResources().getDimensionPixelSize(R.dimen.table_select_dialog_width);
        // Height is a fixed 400 dp converted to pixels. Width comes from a dimension resource.
        params.height = DisplayUtil.dipToPx(requireContext(), 400);
        getDialog().getWindow().setAttributes(params);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Releases the views bound in onCreateView. The binding throws if unbind runs twice.
        unbinder.unbind();
    }

    private void setClpServers() {
        // The labels were stored with putStringArray. Reading them back as a Serializable and
        // casting gives the same String[].
        final String[] clpItems = (String[]) getArguments().getSerializable(ARG_CLP_ITEMS);
        // Arrays.asList gives a fixed-size list backed by the array.
        List<String> clpServes = Arrays.asList(clpItems);

        ArrayAdapter<String> adapter = new ArrayAdapter<>(
                getActivity().getApplicationContext(), R.layout.item_simple_text, clpServes);
        clpSpinner.setAdapter(adapter);

        clpSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                SelectServerDao.setClpPosition(position);

                // Only the last entry counts as local. For example, with three labels, position 2
                // is local and positions 0 and 1 are not.
                final boolean isLocal = isUseLocal(position, clpItems.length);
                setLocalAddressText(clpLocalAddressText, isLocal);
                if (!isLocal) {
                    // Choosing a remote entry wipes the saved local URL. Returning to the local
                    // entry then shows an empty field.
                    SelectServerDao.setClpLocalUrl("");
                }

                // The field always shows the saved URL after a selection, so a saved local address
                // comes back when the last entry is chosen.
                clpLocalAddressText.setText(SelectServerDao.getClpLocalUrl());
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    private boolean isLocalAddressRequired() {
        // This uses the adapter count, while isUseLocal uses the label array length. Both pick out
        // the last position.
        return clpSpinner.getSelectedItemPosition() + 1 == clpSpinner.getCount()
                && TextUtils.isEmpty(clpLocalAddressText.getText().toString());
    }

    private void setLocalAddressText(EditText view, boolean enabled) {
        // Focus is turned off together with enabled state, so a remote choice leaves the field
        // neither editable nor focusable.
        view.setEnabled(enabled);
        view.setFocusable(enabled);
        view.setFocusableInTouchMode(enabled);
    }

    private boolean isUseLocal(int selectedPosition, int length) {
        return selectedPosition + 1 >= length;
    }
}
