/*
 * Extends the base category row binding so it also fills CustomMenuViewHolder's categoryIcon; the
 * superclass binds the shared fields first.
 */
package com.lorbevex.pos.ui.adapter

import android.view.View
import android.widget.ImageView
import butterknife.internal.Utils
import com.lorbevex.pos.R

class `CategoryListAdapter$ViewHolder$CustomMenuViewHolder_ViewBinding`(target: CategoryListAdapter.ViewHolder.CustomMenuViewHolder, view: View) :
    `CategoryListAdapter$ViewHolder_ViewBinding`(target, view) {
    private var target: CategoryListAdapter.ViewHolder.CustomMenuViewHolder? = target
    init {
        target.categoryIcon =
                Utils.findRequiredViewAsType(view, R.id.category_icon, "field 'categoryIcon'",
                        ImageView::class.java)
    }

    /**
     * Clears its own target and then the superclass's, so a second unbind throws here before it
     * reaches the parent.
     */
    override fun unbind() {
        if (target == null) throw IllegalStateException("Bindings already cleared.")
        target = null

        super.unbind()
    }
}
