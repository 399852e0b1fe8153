/*
 * Fills the four view fields of NotificationAdapter.ViewHolder from a row view when constructed,
 * and sets them back to null on unbind, so the holder's fields hold views only between these two
 * calls.
 */
package com.lorbevex.pos.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorbevex.pos.R;
import com.lorbevex.pos.ui.widget.BadgeView;

// Looked up by ButterKnife through its class name, so the name must stay as is.
public final class NotificationAdapter$ViewHolder_ViewBinding implements Unbinder {
    private NotificationAdapter.ViewHolder target;

    public NotificationAdapter$ViewHolder_ViewBinding(NotificationAdapter.ViewHolder target, View view) {
        this.target = target;
        // Each lookup throws with the quoted field name if the view has no such id or the found
        // view is of another type, so the row layout must keep all four ids with these view types.
        target.icon = Utils.findRequiredViewAsType(view, R.id.notification_icon, "field 'icon'", ImageView.class);
        target.badge = Utils.findRequiredViewAsType(view, R.id.badge, "field 'badge'", BadgeView.class);
        target.message = Utils.findRequiredViewAsType(view, R.id.message, "field 'message'", TextView.class);
        target.alert = Utils.findRequiredViewAsType(view, R.id.alert_delivery, "field 'alert'", ImageView.class);
    }

    @Override
    public void unbind() {
        NotificationAdapter.ViewHolder target = this.target;
        // A second unbind throws, because the first one already cleared target.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.icon = null;
        target.badge = null;
        target.message = null;
        target.alert = null;
    }
}
