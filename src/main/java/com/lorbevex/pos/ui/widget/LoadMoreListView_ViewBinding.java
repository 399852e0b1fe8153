/*
 * Looks up the footer layout, loading text and progress bar of a LoadMoreListView by resource ID
 * and stores them in the view's fields, then sets those fields back to null in unbind. The
 * one-argument constructor searches the view itself, and the two-argument one searches the given
 * source view.
 */
package com.lorbevex.pos.ui.widget;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorbevex.pos.R;

public final class LoadMoreListView_ViewBinding implements Unbinder {
    private LoadMoreListView target;

    public LoadMoreListView_ViewBinding(LoadMoreListView target) {
        this(target, target);
    }

    public LoadMoreListView_ViewBinding(LoadMoreListView target, View source) {
        this.target = target;

        target.footerView = Utils.findRequiredViewAsType(source, R.id.footer_view, "field 'footerView'", LinearLayout.class);
        target.loadingText = Utils.findRequiredViewAsType(source, R.id.load_more_text_view, "field 'loadingText'", TextView.class);
        target.loadingProgressBar = Utils.findRequiredViewAsType(source, R.id.load_more_progress_bar, "field 'loadingProgressBar'", ProgressBar.class);
    }

    @Override
    public void unbind() {
        LoadMoreListView target = this.target;
        // A second unbind throws, because the first one already set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.footerView = null;
        target.loadingText = null;
        target.loadingProgressBar = null;
    }
}
