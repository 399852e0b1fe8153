package com.lorbevex.pos.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorbevex.pos.R;

// Looked up by ButterKnife through its class name, so the name must stay as is.
public final class PrintErrorListAdapter$ViewHolder_ViewBinding implements Unbinder {
    private PrintErrorListAdapter.ViewHolder target;

    public PrintErrorListAdapter$ViewHolder_ViewBinding(PrintErrorListAdapter.ViewHolder target, View view) {
        this.target = target;
        target.row = Utils.findRequiredViewAsType(view, R.id.print_error_layout, "field 'row'", TableLayout.class);
        target.date = Utils.findRequiredViewAsType(view, R.id.print_error_date, "field 'date'", TextView.class);
        target.time = Utils.findRequiredViewAsType(view, R.id.print_error_time, "field 'time'", TextView.class);
        target.type = Utils.findRequiredViewAsType(view, R.id.print_error_type, "field 'type'", LinearLayout.class);
        target.typeText = Utils.findRequiredViewAsType(view, R.id.print_error_type_text, "field 'typeText'", TextView.class);
        target.typeImage = Utils.findRequiredViewAsType(view, R.id.print_error_type_image, "field 'typeImage'", ImageView.class);
        target.msg = Utils.findRequiredViewAsType(view, R.id.print_error_msg, "field 'msg'", TextView.class);
        target.printer = Utils.findRequiredViewAsType(view, R.id.print_error_printer, "field 'printer'", TextView.class);
        target.retry = Utils.findRequiredViewAsType(view, R.id.print_error_retry, "field 'retry'", ImageView.class);
        target.delete = Utils.findRequiredViewAsType(view, R.id.print_error_delete, "field 'delete'", ImageView.class);
    }

    @Override
    public void unbind() {
        PrintErrorListAdapter.ViewHolder target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.row = null;
        target.date = null;
        target.time = null;
        target.type = null;
        target.typeText = null;
        target.typeImage = null;
        target.msg = null;
        target.printer = null;
        target.retry = null;
        target.delete = null;
    }
}
