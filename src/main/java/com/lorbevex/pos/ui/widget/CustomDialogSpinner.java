package com.lorbevex.pos.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.BaseAdapter;
import android.widget.Spinner;
import android.widget.SpinnerAdapter;

import com.lorbevex.pos.util.DialogUtil;

/**
 * This custom spinner is used for the purpose of
 * 1. Show spinner data items in a custom modal dialog instead of popup list and
 * 2. Storing instance of adapter set so that it can be 'notified dataset changed' if required
 */
public class CustomDialogSpinner extends Spinner {

    private SpinnerAdapter mAdapter;

    public CustomDialogSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public SpinnerAdapter getAdapter() {
        return mAdapter;
    }

    @Override
    public void setAdapter(SpinnerAdapter adapter) {
        super.setAdapter(adapter);
        mAdapter = adapter;
    }

    @Override
    public boolean performClick() {
        // Replaces the default dropdown with a dialog and always reports the click as handled.
        DialogUtil.showSpinnerDialog(this, DialogUtil.DIALOG_ID_SPINNER_DIALOG);
        return true;
    }

    public void onItemClick(final int position) {
        ((BaseAdapter) mAdapter).notifyDataSetChanged();
        setSelection(position);
    }
}
