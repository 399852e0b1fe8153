/*
 * Binds the views of an UnplacedMenuListFragment to its fields, routes the category spinner's item
 * selection to the fragment, and undoes both on unbind. The constructor looks up each required
 * view in the source view and casts it to the expected widget type. It keeps the spinner in
 * view7f0906a7 so unbind can detach the listener after the fragment's fields are cleared. Each
 * binding can be unbound once; a second unbind throws IllegalStateException.
 */
package com.lorbevex.pos.ui.fragment;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorbevex.pos.R;

public final class UnplacedMenuListFragment_ViewBinding implements Unbinder {
    private UnplacedMenuListFragment target;
    /**
     * Holds the spinner separately from the target so its listener can still be removed after the
     * target reference is dropped.
     */
    private View view7f0906a7;

    @UiThread
    public UnplacedMenuListFragment_ViewBinding(final UnplacedMenuListFragment target, View source) {
        this.target = target;

        View view;
        target.spinnerDescription = Utils.findRequiredViewAsType(source, R.id.spinner_description, "field 'spinnerDescription'", TextView.class);
        // The spinner is fetched as a plain View because it is used twice, as a field and as a
        // listener host; the description names both uses for the missing-view error.
        view = Utils.findRequiredView(source, R.id.select_category_spinner, "field 'categorySpinner' and method 'onCategorySelected'");
        target.categorySpinner = Utils.castView(view, R.id.select_category_spinner, "field 'categorySpinner'", Spinner.class);
        view7f0906a7 = view;
        ((AdapterView<?>) view).setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View itemView, int position, long id) {
                // Only the adapter view and position reach the fragment; the row view and id are
                // dropped.
                target.onCategorySelected(parent, position);
            }

            // Losing the selection is deliberately not forwarded to the fragment.
            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        target.categoryText = Utils.findRequiredViewAsType(source, R.id.select_category_text, "field 'categoryText'", TextView.class);
        target.unplacedMenuList = Utils.findRequiredViewAsType(source, R.id.unplaced_menu_list, "field 'unplacedMenuList'", ListView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        UnplacedMenuListFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target is cleared before its fields, so any later unbind call hits the check above
        // and throws.
        this.target = null;

        target.spinnerDescription = null;
        target.categorySpinner = null;
        target.categoryText = null;
        target.unplacedMenuList = null;

        ((AdapterView<?>) view7f0906a7).setOnItemSelectedListener(null);
        view7f0906a7 = null;
    }
}
