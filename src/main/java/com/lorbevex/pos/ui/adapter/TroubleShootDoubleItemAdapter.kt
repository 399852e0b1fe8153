/*
 * Shows a RecyclerView list of trouble-shoot entries in one cell layout that plays three roles: a
 * warning heading with an alert icon at position 0, bold title headings, and clickable entry rows.
 * onCreateViewHolder inflates the cell and makes the adapter its click listener. onBindViewHolder
 * stores the position in the view's tag and styles the cell by role. onClick reads that tag back
 * and forwards it to the listener, which must be set through setOnItemClickListener before any row
 * is clicked.
 */
package com.lorbevex.pos.ui.adapter

import android.content.Context
import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import butterknife.BindView
import butterknife.ButterKnife
import com.lorbevex.pos.R
import com.lorbevex.pos.model.TroubleShootItem

class TroubleShootDoubleItemAdapter constructor(
        private val context: Context,
        private val troubleShootItemList: List<TroubleShootItem>
) : RecyclerView.Adapter<TroubleShootDoubleItemAdapter.ViewHolder>(), View.OnClickListener {
    /**
     * The field is lateinit, so a click that arrives before setOnItemClickListener has run throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var onItemClickListener: OnItemClickListener
    private val inflater: LayoutInflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater

    /* -------------------------------------
        機能
    ---------------------------------------- */
    override fun onClick(v: View) {
        // The tag is the Int position written in onBindViewHolder, so a row bound at index 5
        // reports 5.
        onItemClickListener.onItemClick(v, v.tag as Int)
    }

    fun setOnItemClickListener(listener: OnItemClickListener) {
        onItemClickListener = listener
    }

    /* -------------------------------------
        adapter本体
    ---------------------------------------- */
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = troubleShootItemList[position]
        // The tag is rewritten on every bind, so a recycled view reports its current position and
        // not the one it was first bound with.
        holder.itemView.tag = position

        // 0番目は※アイコン付きの見出し、タイトル項目は大見出しとする
        if(position == WARNING_MESSAGE_POSITION) {
            val layoutParams = holder.title.layoutParams as LinearLayout.LayoutParams
            // The values are raw pixels, not dp. The warning heading gets a 64 px top gap, while
            // title rows use 12.
            layoutParams.setMargins(0, 64, 0, 0)
            holder.title.typeface = Typeface.DEFAULT
            val img = ContextCompat.getDrawable(context, R.drawable.icon_alert)
            // getDrawable may return null. setCompoundDrawables draws only within the bounds
            // already set, so the icon is sized to its own minimum size first.
            if (img != null) {
                img.setBounds(0, 0, img.minimumWidth, img.minimumHeight)
            }
            holder.title.setCompoundDrawables(img, null, null, null)
            holder.title.text = item.troubleShootTitle
            holder.title.visibility = View.VISIBLE
            holder.itemBackground.visibility = View.GONE
            // A disabled view does not report clicks, so heading rows never reach onClick.
            holder.itemView.isEnabled = false
            holder.item.background = null
            holder.itemBackground.background = null

        } else if(item.isTitle) {
            val layoutParams = holder.title.layoutParams as LinearLayout.LayoutParams
            layoutParams.setMargins(0, 12, 0, 0)
            holder.title.typeface = Typeface.DEFAULT_BOLD
            // The icon is removed explicitly because a recycled holder may still hold it from the
            // warning row.
            holder.title.setCompoundDrawables(null, null, null, null)
            holder.title.text = item.troubleShootTitle
            holder.title.visibility = View.VISIBLE
            holder.itemBackground.visibility = View.GONE
            holder.itemView.isEnabled = false
            holder.item.background = null
            holder.itemBackground.background = null
        } else {
            // The entry branch sets visibility, enabled state and both backgrounds again, because
            // a recycled holder may come from a heading row that hid or cleared them.
            holder.entry.text = item.troubleShootEntry
            holder.overview.text = item.troubleShootOverview
            holder.title.visibility = View.GONE
            holder.itemBackground.visibility = View.VISIBLE
            holder.itemView.isEnabled = true
            holder.item.background = ContextCompat.getDrawable(context, R.drawable.bg_shadow_trouble_shoot_item)
            holder.itemBackground.background = ContextCompat.getDrawable(context, R.drawable.selector_trouble_shoot_item)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // attachToRoot is false because RecyclerView attaches the cell itself. The parent is still
        // passed so the root layout params are applied.
        val view = inflater.inflate(R.layout.cell_trouble_shoot, parent, false)
        // A single adapter instance listens to every cell, and the tag tells onClick which row was
        // tapped.
        view.setOnClickListener(this)

        return ViewHolder(view)
    }

    override fun getItemCount(): Int {
        return troubleShootItemList.size
    }

    /* -------------------------------------
        メンバクラス
    ---------------------------------------- */
    interface OnItemClickListener {
        fun onItemClick(view: View, position: Int)
    }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        @BindView(R.id.trouble_shoot_item_shadow_background)
        lateinit var itemBackground: LinearLayout
        @BindView(R.id.trouble_shoot_item)
        lateinit var item: LinearLayout
        @BindView(R.id.trouble_shoot_title)
        lateinit var title: TextView
        @BindView(R.id.trouble_shoot_entry)
        lateinit var entry: TextView
        @BindView(R.id.trouble_shoot_overview)
        lateinit var overview: TextView

        init {
            // ButterKnife.bind fills the lateinit fields below, so they can be used only after
            // this init block runs.
            ButterKnife.bind(this, view)
        }
    }

    companion object {
        private const val WARNING_MESSAGE_POSITION = 0
    }
}
