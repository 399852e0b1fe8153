/*
 * Lists receipts with their date and time, an operation logo or label, the receipt number and a
 * signed amount, and highlights the row whose index equals selectedPosition. New rows are inflated
 * from a Simplified Chinese layout or a default layout, depending on the language preference. Each
 * row keeps a ViewHolder in its tag so recycled rows skip binding. getView only reads
 * selectedPosition, so the host must refresh the adapter after changing it for the highlight to
 * move.
 */
package com.lorbevex.pos.ui.adapter

import android.content.Context
import android.text.format.DateFormat
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.TextView

import butterknife.BindView
import butterknife.ButterKnife

import com.lorbevex.pos.R
import com.lorbevex.pos.dao.preference.LanguageSettingPreference
import com.lorbevex.pos.io.dto.ReceiptDataListResponseDto
import com.lorbevex.pos.io.wapper.ReceiptDataWrapper
import com.lorbevex.pos.util.RegiTextUtil

import java.util.Locale

class ReceiptListAdapter(activityContext: Context, items: List<ReceiptDataListResponseDto>) :
    ArrayAdapter<ReceiptDataListResponseDto>(activityContext, 0, items) {

    /**
     * -1 means no row is highlighted, because no list position is negative.
     */
    var selectedPosition = -1

    private val inflater: LayoutInflater =
        context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        var view: View
        var holder: ViewHolder

        if (convertView == null) {
            // The layout is chosen only when a row is first inflated. A recycled row keeps the
            // layout it was created with, even if the language setting has changed since.
            view = if (LanguageSettingPreference.getLanguage() ==
                Locale.SIMPLIFIED_CHINESE.language
            ) {
                // With a null parent, the layout params on the layout's root element are not
                // applied, and the ListView supplies its own.
                inflater.inflate(R.layout.item_receipt_list, null)
            } else {
                inflater.inflate(R.layout.item_receipt_list_en, null)
            }

            holder = ViewHolder(view)
            view.tag = holder
        } else {
            view = convertView
            holder = view.tag as ViewHolder
        }

        val item = getItem(position)?: return view

        // The registration date is shown to the minute, with a four-digit year.
        holder.receiptDateTime.text = DateFormat.format("yyyy/MM/dd HH:mm", item.regDate)

        val platformText = ReceiptDataWrapper.getOperationString(item.journalRecordType, item.regiOperationCd)
        // The text is cleared first so that a recycled row does not keep the previous receipt's
        // label when a logo is shown instead.
        holder.receiptPlatform.text = null
        val platformLogoId = ReceiptDataWrapper.getLogoResource(item.regiOperationCd)
        // A resource ID of 0 removes the start drawable, so a row without a logo also clears a
        // logo left over from recycling.
        holder.receiptPlatform.setCompoundDrawablesRelativeWithIntrinsicBounds(
            platformLogoId, 0, 0, 0)
        // ロゴがない場合は文字列で表示
        if (platformLogoId == 0) {
            holder.receiptPlatform.text = platformText
        }

        // レシート番号
        holder.receiptNo.text = item.receiptNo

        // レシート金額
        holder.receiptPrice.text = RegiTextUtil.getAmountTextValueMinusInclude(item.moneyAmount)

        // The background is reset on every unselected row because a recycled view may still carry
        // the highlight.
        if (position == selectedPosition) {
            view.setBackgroundResource(R.color.list_view_item_selected)
        } else {
            view.background = null
        }

        return view
    }

    class ViewHolder(view: View) {
        @BindView(R.id.receipt_datetime)
        lateinit var receiptDateTime: TextView

        @BindView(R.id.receipt_platform)
        lateinit var receiptPlatform: TextView

        @BindView(R.id.receipt_no)
        lateinit var receiptNo: TextView

        @BindView(R.id.receipt_price)
        lateinit var receiptPrice: TextView

        init {
            ButterKnife.bind(this, view)
        }
    }
}
