/*
 * Callback a host implements to learn which category id was selected.
 */
package com.lorbevex.pos.ui.fragment

interface QsrCategoryListFragmentListener {
    fun onCategorySelect(categoryId: String)
}
