/*
 * Shows a dialog whose child GridPagerFragment presents tables in a 4 by 5 grid, built from the
 * all, selectable and already-selected table lists in the arguments. This class is also the grid's
 * Callback: it supplies one text line per cell, which is the table name or the application's
 * temporary name when the name is empty, and no price. The OK button passes the grid's selected
 * items to a Listener, with the dialog id and the caller's bundle, then dismisses. The Listener is
 * the target fragment, or else the activity.
 */
package com.lorbevex.pos.ui.fragment;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.lorbevex.pos.R;
import com.lorbevex.pos.app.AirRegiApplication;
import com.lorbevex.pos.io.dto.TblData;

import java.util.ArrayList;

public class TableSelectDialogFragment extends DialogFragment implements View.OnClickListener, GridPagerFragment.Callback<TblData> {

    /**
     * Rows and columns passed to GridPagerFragment.newInstance: 4 × 5 gives 20 cells.
     */
    private static final int ROW_COUNT = 4;
    private static final int COLUMN_COUNT = 5;

    private static final String ARG_DIALOG_ID = "ARG_DIALOG_ID";
    private static final String ARG_TABLES = "ARG_TABLES";
    private static final String ARG_SELECTABLE_TABLES = "ARG_SELECTABLE_TABLES";
    private static final String ARG_SELECTED_TABLES = "ARG_SELECTED_TABLES";
    private static final String ARG_ARGUMENTS = "ARG_ARGUMENTS";

    /**
     * Set in onDismiss so that OK does not report a selection after the dialog is gone.
     */
    private boolean mDismissed = false;
    private GridPagerFragment<TblData> mFragment;
    public static TableSelectDialogFragment newInstance(int dialogId, ArrayList<TblData> tables, ArrayList<TblData> selectableTables,
                                                        ArrayList<TblData> selectedTables, Bundle arguments) {
        TableSelectDialogFragment fragment = new TableSelectDialogFragment();
        Bundle args = new Bundle(5);
        args.putInt(ARG_DIALOG_ID, dialogId);
        args.putSerializable(ARG_TABLES, tables);
        args.putSerializable(ARG_SELECTABLE_TABLES, selectableTables);
        args.putSerializable(ARG_SELECTED_TABLES, selectedTables);
        args.putBundle(ARG_ARGUMENTS, arguments);
        fragment.setArguments(args);

        return fragment;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        return new Dialog(getActivity(), R.style.CustomDialog);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_dialog_table_select, null, false);
        // After recreation the child fragment manager already holds the grid, so it is reused
        // instead of a second one being added.
        mFragment = (GridPagerFragment<TblData>) getChildFragmentManager().findFragmentById(R.id.grid);
        if (mFragment == null) {
            mFragment = GridPagerFragment.newInstance(ROW_COUNT, COLUMN_COUNT, true,
                    R.layout.fragment_dialog_table_select_item,
                    (ArrayList<TblData>) getArguments().getSerializable(ARG_TABLES),
                    (ArrayList<TblData>) getArguments().getSerializable(ARG_SELECTABLE_TABLES),
                    (ArrayList<TblData>) getArguments().getSerializable(ARG_SELECTED_TABLES));
            // commit runs later, but mFragment is assigned first, so onClick can already call it.
            getChildFragmentManager().beginTransaction().replace(R.id.grid, mFragment).commit();
        }

        view.findViewById(R.id.ok).setOnClickListener(this);

        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The window size is set after the view exists; the dialog was created in onCreateDialog,
        // so getDialog is non-null here.
        WindowManager.LayoutParams params = getDialog().getWindow().getAttributes();
        params.width = getResources().getDimensionPixelSize(R.dimen.table_select_dialog_width);
        params.height = getResources().getDimensionPixelSize(R.dimen.table_select_dialog_height);
        getDialog().getWindow().setAttributes(params);
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        mDismissed = true;
    }

    /**
     * Only the OK button is wired to this method. The selection is reported only if the dialog is
     * not dismissed and a Listener exists; dismiss runs either way.
     */
    @Override
    public void onClick(View v) {
        Listener listener = getListener();
        if (!mDismissed) {
            if (listener != null) {
                listener.onConfirmSelectTable(TableSelectDialogFragment.this,
                        getArguments().getInt(ARG_DIALOG_ID),
                        getArguments().getBundle(ARG_ARGUMENTS),
                        mFragment.getSelectedItems());
            }
        }

        dismiss();
    }

    /**
     * Each grid cell shows one text line, the name; getPrice returns null.
     */
    @Override
    public int getTextCount() {
        return 1;
    }

    @Override
    public String getName(GridPagerFragment<TblData> fragment, TblData item) {
        String tempTableName = item.getTableName();
        // Both a null and an empty name fall back to the application's temporary table name.
        if (TextUtils.isEmpty(tempTableName)) {
            tempTableName = AirRegiApplication.getTempTableName();
        }
        return tempTableName;
    }

    @Override
    public String getPrice(GridPagerFragment<TblData> fragment, TblData item) {
        return null;
    }

    public interface Listener {
        void onConfirmSelectTable(DialogFragment dialog, int dialogId, Bundle args, ArrayList<TblData> selectedTables);
    }

    /**
     * The target fragment is checked before the activity; null means OK just closes the dialog.
     */
    private Listener getListener() {
        Fragment target = getTargetFragment();
        if (target instanceof Listener) {
            return (Listener) target;
        }
        FragmentActivity activity = getActivity();
        if (activity instanceof Listener) {
            return (Listener) activity;
        }
        return null;
    }
}
