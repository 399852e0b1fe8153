/*
 * Binds a click on the delivery_delete view to NotificationCenter.onClickHideView, and removes
 * that binding on unbind.
 */
package com.lorbevex.pos.notification;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;

import com.lorbevex.pos.R;

public final class NotificationCenter_ViewBinding implements Unbinder {
    private NotificationCenter target;

    private View deliveryDeleteView;

    public NotificationCenter_ViewBinding(final NotificationCenter target, View source) {
        this.target = target;

        View view;
        view = source.findViewById(R.id.delivery_delete);
        // The view is optional: if the layout has no delivery_delete, nothing is bound and unbind
        // skips it.
        if (view != null) {
            deliveryDeleteView = view;
            // DebouncingOnClickListener drops rapid repeat clicks before doClick runs.
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onClickHideView();
                }
            });
        }
    }

    @Override
    public void unbind() {
        // unbind may run only once; a second call throws IllegalStateException.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        target = null;

        if (deliveryDeleteView != null) {
            // Removing the listener and dropping the reference leave neither the target nor the
            // view held after unbinding.
            deliveryDeleteView.setOnClickListener(null);
            deliveryDeleteView = null;
        }
    }
}
