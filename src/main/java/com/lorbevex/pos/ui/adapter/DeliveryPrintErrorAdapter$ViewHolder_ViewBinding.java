/*
 * Connects the nine views of a print-error row to DeliveryPrintErrorAdapter.ViewHolder. The
 * constructor runs from ButterKnife.bind in the holder's init block, looks up each field's view by
 * id in the row and assigns it. unbind clears the holder reference first and then every field, so
 * a second unbind call throws instead of acting again.
 */
package com.lorbevex.pos.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorbevex.pos.R;

// Looked up by ButterKnife through its name, so it keeps the "$" form
public final class DeliveryPrintErrorAdapter$ViewHolder_ViewBinding implements Unbinder {
    private DeliveryPrintErrorAdapter.ViewHolder target;

    public DeliveryPrintErrorAdapter$ViewHolder_ViewBinding(
            DeliveryPrintErrorAdapter.ViewHolder target,
            View source) {
        this.target = target;
        // Each lookup throws if the id is missing from the row or the view has another class, and
        // the quoted text names the field in that error. For example, a row without
        // print_error_retry fails at the retry line and never reaches the delete lookup.
        target.row = Utils.findRequiredViewAsType(source, R.id.print_error_layout, "field 'row'", TableLayout.class);
        target.date = Utils.findRequiredViewAsType(source, R.id.print_error_date, "field 'date'", TextView.class);
        target.time = Utils.findRequiredViewAsType(source, R.id.print_error_time, "field 'time'", TextView.class);
        target.type = Utils.findRequiredViewAsType(source, R.id.print_error_type, "field 'type'", LinearLayout.class);
        target.typeText = Utils.findRequiredViewAsType(source, R.id.print_error_type_text, "field 'typeText'", TextView.class);
        target.msg = Utils.findRequiredViewAsType(source, R.id.print_error_msg, "field 'msg'", TextView.class);
        target.printer = Utils.findRequiredViewAsType(source, R.id.print_error_printer, "field 'printer'", TextView.class);
        target.retry = Utils.findRequiredViewAsType(source, R.id.print_error_retry, "field 'retry'", ImageView.class);
        target.delete = Utils.findRequiredViewAsType(source, R.id.print_error_delete, "field 'delete'", ImageView.class);
    }

    @Override
    public void unbind() {
        DeliveryPrintErrorAdapter.ViewHolder target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.row = null;
        target.date = null;
        target.time = null;
        target.type = null;
        target.typeText = null;
        target.msg = null;
        target.printer = null;
        target.retry = null;
        target.delete = null;
    }
}
