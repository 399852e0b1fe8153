/*
 * Lists MenuInputInfo items by name in a list view through an ArrayAdapter. getView reuses a
 * recycled row together with the ViewHolder kept in its tag, or inflates a new row and binds a
 * holder to it, and then writes the item's name into the text view.
 */
package com.lorbevex.pos.ui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.TextView
import butterknife.BindView
import butterknife.ButterKnife
import com.lorbevex.pos.R
import com.lorbevex.pos.model.MenuInputInfo

class UnplacedMenuAdapter constructor(con: Context, items: List<MenuInputInfo>) :
        ArrayAdapter<MenuInputInfo>(con, 0, items) {
    private val inflater: LayoutInflater = con.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater

    override fun getView(position: Int, v: View?, parent: ViewGroup): View {
        val view: View
        val holder: ViewHolder
        // Rows are inflated only when there is no view to reuse. A reused view is assumed to carry
        // the ViewHolder stored in its tag here.
        if (v == null) {
            view = inflater.inflate(R.layout.item_unplaced_menu, parent, false)
            holder = ViewHolder(view)
            view.tag = holder
        } else {
            view = v
            holder = v.tag as ViewHolder
        }

        val info = getItem(position)

        // The !! throws if the list holds a null item at this position.
        holder.categoryText.text = info!!.name

        return view
    }

    inner class ViewHolder(view: View) {
        @BindView(R.id.name)
        lateinit var categoryText: TextView

        init {
            ButterKnife.bind(this, view)
        }
    }
}
