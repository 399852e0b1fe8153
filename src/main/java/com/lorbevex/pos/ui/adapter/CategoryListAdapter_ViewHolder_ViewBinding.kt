/*
 * Assigns CategoryListAdapter.ViewHolder's swatch, name and layout fields from a row view. The
 * class is open so that the custom-menu holder's binding can add its icon.
 */
package com.lorbevex.pos.ui.adapter

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import butterknife.Unbinder
import butterknife.internal.Utils
import com.lorbevex.pos.R

open class `CategoryListAdapter$ViewHolder_ViewBinding`(target: CategoryListAdapter.ViewHolder, view: View) :
    Unbinder {
    private var target: CategoryListAdapter.ViewHolder? = null
    init {
        this.target = target
        // Each lookup fails if its id is missing, and the typed lookups also fail if the view has
        // the wrong class.
        target.categoryColor = Utils.findRequiredView(view, R.id.category_color, "field 'categoryColor'")
        target.categoryName = Utils.findRequiredViewAsType(view, R.id.category_name, "field 'categoryName'", TextView::class.java)
        target.categoryLayout = Utils.findRequiredViewAsType(view, R.id.category_layout, "field 'categoryLayout'", LinearLayout::class.java)
    }

    override fun unbind() {
        if (target == null) throw IllegalStateException("Bindings already cleared.")
        target = null
    }
}
