/*
 * Renders a page-control row whose slot count comes from a column-count resource, with "<<" in the
 * first slot and ">>" in the last. getPageNum rounds the current page down to a multiple of ten
 * and adds the slot position to give each slot's page. Slots past pageCount are hidden or
 * disabled, and the slot equal to currentPosition is selected. updateList moves currentPosition by
 * one group of ten when an arrow's text is passed in.
 */
package com.lorbevex.pos.ui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.TextView

import androidx.core.widget.TextViewCompat

import com.lorbevex.pos.R

/**
 * 注文画面のページコントローラーアダプター
 */
class MenuPageControlAdapter(
        appContext: Context,
        private var pageCount: Int
) : ArrayAdapter<Int>(appContext, 0) {
    companion object {
        private const val PREV_PAGE = "<<"
        private const val NEXT_PAGE = ">>"
    }

    private val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater

    /** ページコントローラーの列数 */
    private val MAX_PAGE_NUM = context.resources.getInteger(R.integer.grid_menu_page_control_num_columns)

    /** 現在表示しているページ */
    private var currentPosition: Int = 1

    /**
     * One slot per column; slot 0 always shows "<<" and the last slot always shows ">>".
     */
    override fun getCount(): Int = MAX_PAGE_NUM

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        // attach view
        val view = convertView
                ?: inflater.inflate(R.layout.item_qsr_menu_page_control, parent, false)

        // ページ番号
        val pageNum = getPageNum(position, 0)

        // 表示しないとき
        if (isPageIconInvisible(pageNum)) {
            // && binds before ||: a slot past pageCount stays visible when its number ends in 1,
            // such as page 11 with only 7 pages. A pageCount of 1 hides every slot. Hidden slots
            // return before their tag and enabled state are set.
            view.visibility = View.INVISIBLE
            return view
        }

        // 有効かどうかを設定する
        view.isEnabled = isPageIconEnabled(pageNum)
        // Visible slots are disabled when their page is 0 (the first group's "<<") or past
        // pageCount, e.g. page 11 with 7 pages.
        view.visibility = View.VISIBLE
        view.tag = pageNum

        // 表示テキストとスタイル設定
        view.findViewById<TextView>(R.id.page_number_text_view).apply {
            text = getPageString(position, pageNum)
            isEnabled = view.isEnabled
            // getTextStyle ranks selected first, then enabled, then the disabled pink style.
            isSelected = pageNum == currentPosition
            TextViewCompat.setTextAppearance(this, getTextStyle(isEnabled, isSelected))
        }
        return view
    }

    /**
     * ページコントローラーのボタンを非表示にするか判定する
     *
     * @param pageNum ページ番号
     */
    private fun isPageIconInvisible(pageNum: Int): Boolean =
            pageNum > pageCount && pageNum % 10 != 1 || pageCount == 1

    /**
     * ページコントローラーのボタンが有効か判定する
     *
     * @param pageNum ページ番号
     */
    private fun isPageIconEnabled(pageNum: Int): Boolean = pageNum != 0 && pageNum <= pageCount

    /**
     * 表示するページ番号もしくは「進む」「戻る」を表示する文字列を返す
     *
     * @param position リスト上での位置
     * @param pageNum 算定したページ番号
     */
    private fun getPageString(position: Int, pageNum: Int): String {
        // Arrow slots show the same text in every group; only their enabled state and style
        // change.
        return when {
            position == 0 -> PREV_PAGE
            position == MAX_PAGE_NUM - 1 -> NEXT_PAGE
            else -> pageNum.toString()
        }
    }

    /**
     * ページ番号を算出する
     *
     * @param position 表示するViewの位置
     * @param mainPosAdjust 現在のページ位置の補正値
     *
     * @return 算出したページ番号
     */
    private fun getPageNum(position: Int, mainPosAdjust: Int): Int =
            (currentPosition - 1 + mainPosAdjust) / 10 * 10 + position

    /**
     * ページ番号のテキストスタイルを返す
     *
     * @param isEnabled アクティブかどうか
     * @param isSelected 選択中かどうか
     */
    private fun getTextStyle(isEnabled: Boolean, isSelected: Boolean): Int =
            when {
                isSelected -> R.style.WhiteText_Bold_16
                isEnabled -> R.style.BlackText_14
                else -> R.style.PinkSwanText_14
            }

    fun updateList(currentPosition: Int, pageCount: Int, pageText: String): Int {
        // For arrows the new page comes from the stored page, not the argument. From page 3, ">>"
        // gives (3 - 1 + 10) / 10 * 10 + 1 = 11. From page 15, "<<" gives 1, and from page 5, "<<"
        // gives -6 / 10, which truncates to 0, so it stays on page 1.
        this.currentPosition = when(pageText) {
            // 次のPageへ
            NEXT_PAGE -> getPageNum(1, +10)
            // 前のPageへ
            PREV_PAGE -> getPageNum(1, -10)
            // 選択中のPage
            else -> currentPosition
        }
        this.pageCount = pageCount
        return this.currentPosition
    }

    fun setCurrentPosition(currentPosition: Int) {
        this.currentPosition = currentPosition
    }

    fun setPageCount(pageCount: Int) {
        this.pageCount = pageCount
    }
}
