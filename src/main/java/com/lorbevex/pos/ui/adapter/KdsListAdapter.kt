package com.lorbevex.pos.ui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.lorbevex.pos.databinding.ItemKdsListBinding
import com.lorbevex.pos.io.data.KdsRegisteredData

/**
 * Registered KDS devices, one row each with the device name and a remove button.
 */
class KdsListAdapter(
    context: Context,
    items: List<KdsRegisteredData>,
    private val listener: OnClickRemoveListener
) : RecyclerView.Adapter<KdsListAdapter.ViewHolder>() {

    interface OnClickRemoveListener {
        fun onClickRemove(position: Int, item: KdsRegisteredData)
    }

    private val inflater = LayoutInflater.from(context)
    private var items: List<KdsRegisteredData> = items

    /**
     * Swaps in a new list; the caller then calls notifyDataSetChanged.
     */
    fun replace(items: List<KdsRegisteredData>) {
        this.items = items
    }

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(ItemKdsListBinding.inflate(inflater, parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = items[position]
        holder.binding.itemKdsName.text = item.name
        holder.binding.itemKdsRemove.setOnClickListener {
            listener.onClickRemove(position, item)
        }
    }

    class ViewHolder(val binding: ItemKdsListBinding) : RecyclerView.ViewHolder(binding.root)
}
