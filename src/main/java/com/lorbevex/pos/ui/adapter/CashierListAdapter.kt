/*
 * Shows cashier records as rows. Each row is the item_cashier layout, treated as a TextView,
 * holding the record's regiPersonName.
 */
package com.lorbevex.pos.ui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.TextView
import com.lorbevex.pos.R
import com.lorbevex.pos.io.dto.RegiPersonData

class CashierListAdapter(context: Context, list:List<RegiPersonData>): ArrayAdapter<RegiPersonData?>(context,0,list){
    var list=list
    private val inflater=context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        // A recycled row is reused as is; the cast below needs item_cashier's root view to be a
        // TextView.
        val view=convertView ?: inflater.inflate(R.layout.item_cashier,parent,false)
        val item=getItem(position)!!
        (view as TextView).text=item.regiPersonName
        return view
    }

    /**
     * Reads the list property by index, so it never returns null, and a position past the end
     * throws.
     */
    override fun getItem(position: Int): RegiPersonData {
        return list[position]
    }

}
