/*
 * Lists menu search results in a RecyclerView, one row per result with a colour bar, name, price
 * and sold-out mark. setItemList replaces the whole list and redraws every row. onBindViewHolder
 * hands each result and the current onItemClick callback to ViewHolder.bind. The row name
 * highlights matched words in bold brand colour, located by a counting, case-insensitive search
 * over the name after RegiTextUtil.toDBC.
 */
package com.lorbevex.pos.ui.adapter

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import butterknife.BindView
import butterknife.ButterKnife
import com.lorbevex.pos.R
import com.lorbevex.pos.model.MenuInputInfo
import com.lorbevex.pos.util.MenuSearcher
import com.lorbevex.pos.util.RegiTextUtil

class SearchMenuAdapter : RecyclerView.Adapter<SearchMenuAdapter.ViewHolder>() {

    /**
     * Holds its own copy of the references passed to setItemList, so later changes to the caller's
     * list are not shown until setItemList runs again.
     */
    private val itemList = mutableListOf<MenuSearcher.SearchResult>()

    /**
     * Each bind captures the value current at that moment, so rows bound before a reassignment
     * keep the old callback.
     */
    var onItemClick: (MenuInputInfo) -> Unit = {}

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_search_menu, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(itemList[position], onItemClick)
    }

    override fun getItemCount(): Int {
        return itemList.size
    }

    fun setItemList(searchResultList: List<MenuSearcher.SearchResult>) {
        itemList.clear()
        itemList.addAll(searchResultList)
        notifyDataSetChanged()
    }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        @BindView(R.id.color_bar)
        lateinit var colorBar: View
        @BindView(R.id.name)
        lateinit var name: TextView
        @BindView(R.id.price)
        lateinit var price: TextView
        @BindView(R.id.sell_out)
        lateinit var sellOut: TextView

        init {
            // Fills the lateinit view fields through SearchMenuAdapter$ViewHolder_ViewBinding;
            // they must not be read before this runs.
            ButterKnife.bind(this, view)
        }

        fun bind(searchResult: MenuSearcher.SearchResult, onItemClick: (MenuInputInfo) -> Unit) {
            val menu = searchResult.menu

            // menu.color gets a '#' prefix, so it must be a bare hex colour; anything
            // Color.parseColor cannot read throws IllegalArgumentException.
            colorBar.setBackgroundColor(Color.parseColor("#${menu.color}"))
            name.text = this.highlight(name.context, searchResult)
            price.text = RegiTextUtil.getAmountTextNotSpaceValue(menu.price)
            sellOut.visibility = if (menu.isNoInventory) View.VISIBLE else View.GONE
            // The else branch resets recycled rows that previously showed a sold-out item back to
            // white.
            itemView.setBackgroundColor(if (menu.isNoInventory) ContextCompat.getColor(itemView.context, R.color.background_color_gainsboro) else Color.WHITE)

            itemView.setOnClickListener { onItemClick(menu) }
        }

        /**
         * For each hit in order, finds the n-th occurrence of its text, where n counts how often
         * that origin word has come up so far, and skips occurrences starting before the end of
         * the last highlight. E.g. name "Tea Tea" with two hits on origin "tea": the first finds
         * index 0 and spans 0 to 3; the second asks for occurrence 2, finds 4, which is not below
         * 3, and spans 4 to 7.
         */
        private fun highlight(context: Context, searchResult: MenuSearcher.SearchResult): CharSequence {
            fun String.toDbc() = RegiTextUtil.toDBC(this)

            val s = searchResult.menu.name
            val spannable = SpannableString(s)
            val matchedWords: MutableMap<String, Int> = mutableMapOf()
            var alreadyProcessedLast = -1
            searchResult.matchingList.forEach { hitWord ->
                run {
                    var range: IntRange
                    // Skip occurrences that start inside an already highlighted part
                    do {
                        // Counted per origin word across all hits, so repeated hits on one word
                        // move on to later occurrences.
                        val matchedCount = (matchedWords[hitWord.wordDesc.origin] ?: 0) + 1
                        matchedWords[hitWord.wordDesc.origin] = matchedCount
                        if (hitWord.hit == hitWord.wordDesc.origin) {
                            val sIdx = s.toDbc().indexOf(hitWord.hit, matchedCount)
                            // range.last is start plus length, so below it serves as the exclusive
                            // span end.
                            range = IntRange(sIdx, sIdx + hitWord.exactHitting.length)
                        } else {
                            val sIdx = s.toDbc().indexOf(hitWord.wordDesc.origin, matchedCount)
                            range = IntRange(sIdx, sIdx + hitWord.wordDesc.origin.length)
                        }
                    } while (range.start in 0 until alreadyProcessedLast)
                    // A negative start means no further occurrence; return@forEach moves on to the
                    // next hit.
                    if (range.start >= 0) {
                        alreadyProcessedLast = range.last
                    } else {
                        return@forEach
                    }
                    spannable.setSpan(
                            ForegroundColorSpan(ContextCompat.getColor(context, R.color.regi_brand_color)),
                            range.start, range.last, Spannable.SPAN_INCLUSIVE_INCLUSIVE
                    )
                    spannable.setSpan(
                            StyleSpan(Typeface.BOLD),
                            range.start, range.last, Spannable.SPAN_INCLUSIVE_INCLUSIVE
                    )
                }
            }
            return spannable
        }

        // Index of the targetCount-th case-insensitive occurrence of string, or -1
        private fun String.indexOf(string: String, targetCount: Int): Int {
            var index = -1
            for (count in 1..targetCount) {
                // The next search starts after the previous match, so matches never overlap:
                // "aaaa" with "aa" finds 0, then 2. A targetCount of 0 or less skips the loop and
                // returns -1.
                index = indexOf(string, if (index >= 0) index + string.length else 0, true)
                if (index == -1) {
                    return index
                }
            }
            return index
        }

    }
}
