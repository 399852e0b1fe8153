/*
 * Renders a category list with two kinds of row. Ordinary categories show a colour swatch and a
 * name. The search and custom-menu entries show an icon and a fixed string instead.
 * getItemViewType picks the row kind from categoryId, and getView inflates and binds the matching
 * layout and holder. The adapter holds one selected position; selectCategory moves it and redraws
 * the list, and getView gives that row the highlight colour and bold text.
 */
package com.lorbevex.pos.ui.adapter

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import butterknife.BindView
import butterknife.ButterKnife
import com.lorbevex.pos.R
import com.lorbevex.pos.io.dto.CategoryData

class CategoryListAdapter(context: Context, list: List<CategoryData>) :
    ArrayAdapter<CategoryData?>(context,0, list) {
    private val inflater=context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
    private val currentColor = ContextCompat.getColor(context, R.color.background_color_current)

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val view: View
        val holder: ViewHolder
        // This works because getViewTypeCount reports two types, so the list hands back only a
        // convertView of the same type, and the holder casts below match.
        val viewType = ViewType.values()[getItemViewType(position)]
        if (convertView == null) {
            if (viewType == ViewType.CATEGORY) {
                view = inflater.inflate(R.layout.item_category_list, parent, false)
                holder = ViewHolder.CategoryViewHolder(view)
                view.setTag(holder)
            } else if(viewType == ViewType.FUNCTIONAL_MENU) {
                view = inflater.inflate(R.layout.item_category_list_with_icon, parent, false)
                holder = ViewHolder.CustomMenuViewHolder(view)
                view.setTag(holder)
            } else {
                // Reached only if ViewType gains a value that has no layout here.
                throw IllegalArgumentException("ViewTypeのエレメント数が合わない")
            }
        } else {
            view = convertView
            holder = convertView.getTag() as ViewHolder
        }

        // With a null item the row is returned unbound and keeps whatever a recycled view showed.
        val item = getItem(position) ?: return view

        if(viewType == ViewType.FUNCTIONAL_MENU) {
            val customMenuHolder = holder as ViewHolder.CustomMenuViewHolder
            customMenuHolder.categoryColor.visibility = View.INVISIBLE
            customMenuHolder.categoryIcon.visibility = View.VISIBLE
            // Any functional item other than "search", which here means "custom_menu", gets the
            // calculator icon and the custom-input label.
            customMenuHolder.categoryIcon.setImageResource(
                if (item.categoryId == "search")
                    R.drawable.ic_search
                else
                    R.drawable.ic_calculator
            )
            customMenuHolder.categoryName.text =
                if (item.categoryId == "search")
                    context.getString(R.string.order_search_input_menu_name)
                else
                    context.getString(R.string.order_custom_input_menu_name)
            customMenuHolder.categoryLayout.setBackgroundColor(Color.WHITE)
            customMenuHolder.categoryName.setTypeface(Typeface.DEFAULT, Typeface.NORMAL)
        } else {
            // An id of "-2" hides the swatch but keeps its space, because it uses INVISIBLE rather
            // than GONE.
            if (item.categoryId == "-2") {
                holder.categoryColor.visibility = View.INVISIBLE
            } else {
                holder.categoryColor.visibility = View.VISIBLE
                // colorCd is a hex code without the leading #; for example "FF8800" becomes
                // "#FF8800". A value that parseColor rejects throws here.
                val color = Color.parseColor("#" + item.colorCd)
                holder.categoryColor.setBackgroundColor(color)
            }
            holder.categoryName.text = item.categoryNameForInput
        }

        // Applies to both row kinds, so for functional items it replaces the white background and
        // normal style set above.
        holder.categoryLayout.setBackgroundColor(choiceColor(position))
        holder.categoryName.setTypeface(Typeface.DEFAULT, choiceTextStyle(position))

        return view
    }

    override fun getItemViewType(position: Int): Int {
        val item = getItem(position)
        // 検索とカスタムメニューは機能メニューとして表示する
        return (if(item?.categoryId == "search" || item?.categoryId == "custom_menu") {
            ViewType.FUNCTIONAL_MENU
        } else {
            ViewType.CATEGORY
        }).ordinal
    }

    override fun getViewTypeCount(): Int {
        return ViewType.values().size
    }

    private enum class ViewType {
        CATEGORY,
        FUNCTIONAL_MENU
    }

    //選択状態にあるカテゴリの指定
    private var selectingPosition: Int = 0

    //選択中のカテゴリの背景色を変化する
    private fun choiceColor(position: Int): Int {
        return if (selectingPosition == position) {
            currentColor
        } else {
            Color.WHITE
        }
    }

    //選択中のカテゴリのテキストスタイルを変化する
    private fun choiceTextStyle(position: Int): Int {
        return if (selectingPosition == position) {
            Typeface.BOLD
        } else {
            Typeface.NORMAL
        }
    }

    fun selectCategory(position: Int) {
        // A position holding "custom_menu" leaves the selection where it was. Any other position,
        // even one whose item is null, becomes selected and redraws the list.
        val item = getItem(position)
        // カスタムメニュー以外のみ選択状態にする
        if (item?.categoryId != "custom_menu") {
            selectingPosition = position
            notifyDataSetChanged()
        }
    }


    fun selectCategory(categoryId : String) {
        // カスタムメニューが指定された場合は無視する
        if(categoryId == "custom_menu") return
        // Scans every row without stopping. If several rows share the id, the last one wins and
        // the list is redrawn once per match; an id with no match changes nothing.
        for (i in 0 until count) {
            val item = getItem(i)
            if (item?.categoryId == categoryId) {
                selectingPosition = i
                notifyDataSetChanged()
            }
        }
    }

    /**
     * The private constructor limits subclasses to the two nested holders, whose fields
     * ButterKnife binds when they are constructed.
     */
    abstract class ViewHolder private constructor(view: View) {

        @BindView(R.id.category_color)
        lateinit var categoryColor: View
        @BindView(R.id.category_name)
        lateinit var categoryName: TextView
        @BindView(R.id.category_layout)
        lateinit var categoryLayout: LinearLayout

        init {
            ButterKnife.bind(this, view)
        }
        class CategoryViewHolder(view: View): ViewHolder(view)
        class CustomMenuViewHolder(view: View): ViewHolder(view) {
            @BindView(R.id.category_icon)
            lateinit var categoryIcon: ImageView
            init {
                ButterKnife.bind(this, view)
            }
        }
    }
}
