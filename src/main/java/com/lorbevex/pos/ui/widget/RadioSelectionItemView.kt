package com.lorbevex.pos.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.Checkable
import android.widget.LinearLayout

/**
 * Row of a single-choice list. The list checks the row itself; the row passes the state on to
 * its checkable children (a radio button) and to its drawable state (state_checked backgrounds).
 */
class RadioSelectionItemView(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs), Checkable {

    private var checked = false

    override fun isChecked(): Boolean = checked

    override fun setChecked(checked: Boolean) {
        if (this.checked == checked) return
        this.checked = checked
        setChildrenChecked(this, checked)
        refreshDrawableState()
    }

    override fun toggle() {
        setChecked(!checked)
    }

    override fun onCreateDrawableState(extraSpace: Int): IntArray {
        val state = super.onCreateDrawableState(extraSpace + 1)
        if (checked) View.mergeDrawableStates(state, intArrayOf(android.R.attr.state_checked))
        return state
    }

    private fun setChildrenChecked(group: ViewGroup, checked: Boolean) {
        for (i in 0 until group.childCount) {
            val child = group.getChildAt(i)
            if (child is Checkable) child.isChecked = checked else if (child is ViewGroup) setChildrenChecked(child, checked)
        }
    }
}
