/*
 * Connects DeleteOrderAlertDialogFragment to its layout. The constructor looks up the name text
 * view and the reason list by id, writes them into the fragment's fields, and routes list item
 * clicks to onClickReasonDelete. unbind clears those fields and the listener and may run only
 * once.
 */
package com.lorbevex.pos.ui.fragment;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorbevex.pos.R;

public class DeleteOrderAlertDialogFragment_ViewBinding implements Unbinder {

    private DeleteOrderAlertDialogFragment target;

    private View reasonDeleteOrderView;

    public DeleteOrderAlertDialogFragment_ViewBinding(final DeleteOrderAlertDialogFragment target, View source) {
        this.target = target;

        target.deleteOrderName = Utils.findRequiredViewAsType(source, R.id.delete_order_name, "field 'deleteOrderName'", TextView.class);
        // The list view is fetched once and used both for the field and for the click listener. It
        // is also kept so unbind can remove that listener.
        View view = Utils.findRequiredView(source, R.id.reason_delete_order, "field 'reasonDeleteOrder' and method 'onClickReasonDelete'");
        target.reasonDeleteOrder = Utils.castView(view, R.id.reason_delete_order, "field 'reasonDeleteOrder'", ListView.class);
        reasonDeleteOrderView = view;
        ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
                // Only parent and position are passed on; the clicked item view and row id are
                // dropped.
                target.onClickReasonDelete(parent, position);
            }
        });

    }

    @Override
    public void unbind() {
        DeleteOrderAlertDialogFragment target = this.target;
        // A second unbind throws because the first one nulled target.
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.deleteOrderName = null;
        target.reasonDeleteOrder = null;

        ((AdapterView<?>) reasonDeleteOrderView).setOnItemClickListener(null);
        reasonDeleteOrderView = null;

    }

}
