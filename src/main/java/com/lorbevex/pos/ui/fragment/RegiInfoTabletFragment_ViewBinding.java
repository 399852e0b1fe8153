/*
 * Binds the information views of RegiInfoTabletFragment by id and routes clicks on the information
 * layout to the fragment's onClick. The information_layout view is assigned to msgView and also
 * kept in firstInformationLayoutView, so unbind can detach its listener. unbind sets every field
 * to null and throws if the bindings were already cleared.
 */
package com.lorbevex.pos.ui.fragment;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorbevex.pos.R;

public final class RegiInfoTabletFragment_ViewBinding implements Unbinder {
    private RegiInfoTabletFragment target;

    private View firstInformationLayoutView;

    public RegiInfoTabletFragment_ViewBinding(final RegiInfoTabletFragment target, View source) {
        this.target = target;

        target.msgView = Utils.findRequiredViewAsType(source, R.id.information_layout, "field 'msgView'", ViewGroup.class);
        target.progressBar = Utils.findRequiredViewAsType(source, R.id.information_progress, "field 'progressBar'", ProgressBar.class);
        target.titleView = Utils.findRequiredViewAsType(source, R.id.first_information_text, "field 'titleView'", TextView.class);
        target.dateView = Utils.findRequiredViewAsType(source, R.id.first_information_date, "field 'dateView'", TextView.class);
        target.offlineView = Utils.findRequiredViewAsType(source, R.id.information_error_page_air, "field 'offlineView'", TextView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.information_layout, "method 'onClick'");
        firstInformationLayoutView = view;
        // DebouncingOnClickListener ignores clicks that arrive right after one it has just
        // handled, so a quick double tap calls onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick();
            }
        });
    }

    @Override
    public void unbind() {
        RegiInfoTabletFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.msgView = null;
        target.progressBar = null;
        target.titleView = null;
        target.dateView = null;
        target.offlineView = null;

        // Removing the listener drops the view's reference to the fragment, so the view no longer
        // calls into it.
        firstInformationLayoutView.setOnClickListener(null);
        firstInformationLayoutView = null;
    }
}
