/*
 * Drives a fixed strip of 13 page-control slots for the order screen, moving through pages in
 * blocks that advance by 11. getView finds the current block with getDisplayAttributes and maps
 * each slot to an internal page number with getPageNum. It then hides slots past pageCount and
 * fills the rest with a calc or list icon or a text label. Internal pages 1 and 2 are the two icon
 * slots of block 0, so text labels show the internal number minus 2. currentPosition and pageCount
 * change only through updateList, setCurrentPosition and setPageCount, and take effect at the next
 * getView.
 */
package com.lorbevex.pos.ui.adapter

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.core.widget.TextViewCompat

import com.lorbevex.pos.R

/**
 * 注文画面のページコントローラーアダプター
 */
class MenuInputPageControlAdapter(
        appContext: Context,
        private var pageCount: Int
) : ArrayAdapter<Int>(appContext, 0) {
    companion object {
        private const val COUNT_PAR_PAGE = 13
        private const val MAX_PAGE = 99
        private const val PREV_PAGE = "<<"
        private const val NEXT_PAGE = ">>"
    }

    private val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater

    /** 現在表示しているページ */
    private var currentPosition: Int = 1

    /**
     * The slot count never depends on pageCount; slots past the last page still exist but are
     * hidden in getView.
     */
    override fun getCount(): Int = COUNT_PAR_PAGE

    /**
     * Type 0 is the text layout, and types 1 and 2 are the calc and list icon layouts, so a
     * recycled convertView matches the layout its slot needs.
     */
    override fun getViewTypeCount(): Int = 3

    /**
     * Only slots 0 and 1 of block 0 are icons; in later blocks slot 0 is the text "<<" slot
     * instead.
     */
    override fun getItemViewType(position: Int): Int =
            if (getDisplayAttributes(currentPosition).first == 0 && position < 2) position + 1 else 0

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        // attach view
        val view = convertView
                ?: when (getItemViewType(position)) {
                    // In block 0, slots 0 and 1 use the icon layouts. Every other slot uses the text layout.
                    1 -> inflater.inflate(R.layout.item_fsr_menu_page_control_icon_calc, parent, false)
                    2 -> inflater.inflate(R.layout.item_fsr_menu_page_control_icon_list, parent, false)
                    else -> inflater.inflate(R.layout.item_qsr_menu_page_control, parent, false)
                }

        // 切り替わったあとのページ番号
        val pageNum = getPageNum(position, getDisplayAttributes(currentPosition).first)
        // getPageNum gives (position + 1) + block * 11, so block 1 spans internal pages 12 to 24.
        // Its slot 0 (page 12) overlaps the last numbered slot of block 0. The tag holds this
        // internal number even for slots that are then hidden.
        view.tag = pageNum

        // 表示しないとき
        if (isPageIconInvisible(pageNum)) {
            // A hidden slot returns early, keeping whatever text, selection and style its recycled
            // view had.
            view.visibility = View.INVISIBLE
            return view
        } else {
            view.visibility = View.VISIBLE
        }

        // 選択状態を解除する
        val pageNumber: View = view.findViewById(R.id.page_number_text_view)
        pageNumber.isSelected = false

        if (pageNumber is TextView) {
            // Labels subtract 2 for the icon pages. In block 0, slot 2 is internal page 3 and
            // shows "1"; in block 1, slot 1 is internal page 13 and shows "11".
            pageNumber.text = getStringToDisplay(position, pageNum - 2, getDisplayAttributes(currentPosition))
            setBackgroundAndStyle(pageNum, pageNumber)
        } else {
            val imageView = pageNumber as ImageView
            // The icon is chosen by the layout's content description and shows its on state only
            // when its own internal page (1 for calc, 2 for list) is current.
            when(imageView.contentDescription) {
                "calc" -> {
                    if (pageNum == 1) imageView.setImageDrawable(calcOn) else imageView.setImageDrawable(calcOff)
                }
                "menu_list" -> {
                    if (pageNum == 2) imageView.setImageDrawable(listOn) else imageView.setImageDrawable(listOff)
                }
            }
        }
        return view
    }

    /**
     * Icon drawables are loaded once per adapter and shared by every icon slot; each may be null,
     * which leaves the image empty.
     */
    val calcOn: Drawable? = ContextCompat.getDrawable(context, R.drawable.ico_calculator_on)
    val calcOff: Drawable? = ContextCompat.getDrawable(context, R.drawable.ico_calculator_off)
    val listOn: Drawable? = ContextCompat.getDrawable(context, R.drawable.ico_list_on)
    val listOff: Drawable? = ContextCompat.getDrawable(context, R.drawable.ico_list_off)

    /**
     * 表示に必要な情報をまとめて取得する
     *
     * @param curPos 表示しているページ
     *
     * @return first = 現在表示しているブロックのインデックス, pair.second = 最後のブロックに表示している
     */
    private fun getDisplayAttributes(curPos: Int): Pair<Int, Boolean> {
        // Block boundaries are 13, 24, 35 and so on, from (block + 1) * 11 + 2, matching
        // getPageNum's 11-page step. For curPos 5 the result is (0, pageCount == 13). For curPos
        // 13 with 20 pages, 13 is neither below 13 nor the last page, so the loop moves on and
        // returns (1, false).
        var blockIndex = 0
        var max = COUNT_PAR_PAGE
        // The loop ends once the next boundary passes MAX_PAGE. After boundary 90 comes 101, so a
        // curPos of 90 or more ends in block 8 with no last-block flag, unless both curPos and
        // pageCount are exactly 90.
        while(max <= MAX_PAGE) {
            if(curPos < max) {
                return blockIndex to (pageCount == max)
            } else if (curPos == max && pageCount == max) {
                return blockIndex to true
            }
            // update
            blockIndex++
            max = (blockIndex + 1) * 11 + 2
        }
        // どの条件にも当てはまらなかった場合
        return blockIndex to false
    }

    /**
     * ページコントローラーのボタンを非表示にするか判定する
     *
     * @param pageNum ページ番号
     */
    private fun isPageIconInvisible(pageNum: Int): Boolean {
        // A pageCount of 1 hides every slot, icons included.
        return pageNum > pageCount || pageCount == 1
    }

    /**
     * 表示するページ番号もしくは「進む」「戻る」を表示する文字列を返す
     *
     * @param position リスト上での位置
     * @param page 算定したページ番号
     * @param block 現在表示しているブロックと最大値を表示しているかのペア
     */
    private fun getStringToDisplay(position: Int, page: Int, block: Pair<Int, Boolean>): String {
        return when {
            // "<<" replaces slot 0 in every block after the first. ">>" replaces slot 12 unless
            // this block's last slot is the final page.
            position == 0 && block.first != 0 -> PREV_PAGE
            position == COUNT_PAR_PAGE - 1 && !block.second -> NEXT_PAGE
            else -> page.toString()
        }
    }

    /**
     * TextView用の背景色とテキストスタイルの設定
     */
    private fun setBackgroundAndStyle___(pageNum: Int, pageNumber: TextView) {
        if (pageNum == currentPosition) {
            pageNumber.setBackgroundResource(R.drawable.grid_menu_page_control_current)
            TextViewCompat.setTextAppearance(pageNumber, R.style.WhiteText_Bold_16)
        } else {
            pageNumber.setBackgroundResource(R.drawable.grid_menu_page_control_normal)
            TextViewCompat.setTextAppearance(pageNumber, R.style.BlackText_14)
        }
    }

    /**
     * 背景色とテキストスタイルの設定
     *
     * @param pageNum
     * @param pageNumber
     */
    private fun setBackgroundAndStyle(pageNum: Int, pageNumber: View) {
        // Only the current page gets the highlighted background and bold white text; only
        // TextViews get a text style.
        if (pageNum == currentPosition) {
            pageNumber.setBackgroundResource(R.drawable.grid_menu_page_control_current)
            if(pageNumber is TextView) TextViewCompat.setTextAppearance(pageNumber, R.style.WhiteText_Bold_16)
        } else {
            pageNumber.setBackgroundResource(R.drawable.grid_menu_page_control_normal)
            if(pageNumber is TextView) TextViewCompat.setTextAppearance(pageNumber, R.style.BlackText_14)
        }
    }

    /**
     * ページ番号を算出する
     *
     * @param position 表示するViewの位置
     * @param block pageNumの何ブロック目か
     *
     * @return 算出したページ番号
     */
    private fun getPageNum(position: Int, block: Int): Int = (position+1) + (block * 11)

    /**
     * Stores the given page and count and returns the page unchanged. pageText is only written to
     * the debug log, so the caller must pass the target page itself.
     */
    fun updateList(currentPosition: Int, pageCount: Int, pageText: String): Int {
        this.currentPosition = currentPosition
        this.pageCount = pageCount
        Log.d("", pageText)
        return this.currentPosition
    }

    /**
     * Nothing here redraws the views; the change shows at the next getView.
     */
    fun setCurrentPosition(currentPosition: Int) {
        this.currentPosition = currentPosition
    }

    fun setPageCount(pageCount: Int) {
        this.pageCount = pageCount
    }
}
