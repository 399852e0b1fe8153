/*
 * Binds CategoryArrayAdapter.ViewHolder's categoryText to the row's text view and lets that
 * binding be released once.
 */
package com.lorbevex.pos.ui.adapter

import android.view.View
import android.widget.TextView
import butterknife.Unbinder
import butterknife.internal.Utils
import com.lorbevex.pos.R

class `CategoryArrayAdapter$ViewHolder_ViewBinding`(target: CategoryArrayAdapter.ViewHolder, view: View) : Unbinder {
    private var target: CategoryArrayAdapter.ViewHolder? = target
    init {
        // Fails if the id is missing or is not a TextView.
        target.categoryText = Utils.findRequiredViewAsType(view, R.id.paper_output_type_list_text_view, "field 'categoryText'", TextView::class.java)
    }

    override fun unbind() {
        // A second unbind throws; categoryText itself stays set.
        if (target == null) throw IllegalStateException("Bindings already cleared.")
        target = null
    }
}
