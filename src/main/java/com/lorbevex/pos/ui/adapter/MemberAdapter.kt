/*
 * Backs a list view of member search results. Each row shows the member's name, phone number, card
 * code and deposit, and at most one selected row is highlighted. The selection is an index into
 * the same mutable list given to ArrayAdapter. updateItem and removeItem edit that list in place
 * and adjust selectPosition so it stays on the same member. Each mutator calls
 * notifyDataSetChanged so contents and highlight are redrawn.
 */
package com.lorbevex.pos.ui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.lorbevex.pos.R
import com.lorbevex.pos.io.dto.mss.MemberSearchResultData
import com.lorbevex.pos.util.RegiTextUtil

import java.math.BigDecimal

class MemberAdapter(context: Context, items: MutableList<MemberSearchResultData?>) : ArrayAdapter<MemberSearchResultData?>(context, 0, items) {
    private val memberList: MutableList<MemberSearchResultData?>
    private val inflater: LayoutInflater
    private val infoNotSetText: String
    /**
     * NOT_SELECTED (-1) means no row is highlighted. getOrNull returns null for it, so
     * getSelectItem and updateItem treat it as nothing selected.
     */
    private var selectPosition: Int = NOT_SELECTED

    companion object {
        const val NOT_SELECTED = -1
    }

    init {
        memberList = items
        inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        infoNotSetText = context.getString(R.string.member_detail_base_info_not_set)
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {

        val itemView: View = convertView ?: inflater.inflate(R.layout.item_member, parent, false)
        // A null entry returns the inflated or recycled view without filling it.
        val memberData = getItem(position) ?: return itemView
        // Online members fall back to nickName when name is blank, while other members use name
        // alone. In either case a null or blank result is shown as infoNotSetText.
        val memberName = if (memberData.isOnlineMember()) {
            val name = memberData.name ?: ""
            if (name.isNotBlank()) memberData.name else memberData.nickName
        } else {
            memberData.name
        }
        itemView.findViewById<TextView>(R.id.member_name)
            .text = (memberName?.takeIf { it.isNotBlank() } ?: infoNotSetText)
        itemView.findViewById<TextView>(R.id.member_phone_number).text = memberData.phoneNumber

        val customCode = memberData.customMemberCardCode?.takeIf { it.isNotBlank() } ?: infoNotSetText
        itemView.findViewById<TextView>(R.id.member_id).text = context.getString(
            R.string.member_list_card_code_prefix,
            customCode
        )

        // A missing deposit is shown as an amount of zero.
        itemView.findViewById<TextView>(R.id.member_deposit_amount)
            .text = RegiTextUtil.getAmountTextNotSpaceValue(memberData.deposit?.amount ?: BigDecimal.ZERO)

        // The background is set in both branches so a recycled view does not keep the selected
        // color.
        if (position == selectPosition) {
            itemView.setBackgroundColor(ContextCompat.getColor(context, R.color.order_list_selected_color))
        } else {
            itemView.setBackgroundColor(ContextCompat.getColor(context, R.color.regi_white))
        }

        return itemView
    }

    fun setSelection(position: Int) {
        selectPosition = position
        this.notifyDataSetChanged()
    }

    /**
     * Returns null when no row is selected.
     */
    fun getSelectItem() = memberList.getOrNull(selectPosition)

    fun updateItem(memberData: MemberSearchResultData): Int {
        // This replaces only the selected row, and only when the member ids match. Otherwise it
        // returns NOT_SELECTED and leaves the list unchanged.
        val oldMember = memberList.getOrNull(selectPosition) ?: return NOT_SELECTED
        if (oldMember.memberId != memberData.memberId) return NOT_SELECTED

        // Removing and then adding at the same index keeps the member in place, so selectPosition
        // still points at it.
        memberList.removeAt(selectPosition)
        memberList.add(selectPosition, memberData)

        this.notifyDataSetChanged()

        return selectPosition
    }

    fun findItems(filter: (MemberSearchResultData?) -> Boolean) =
        memberList.filter(filter)

    fun getIndexOf(memberData: MemberSearchResultData) = memberList.indexOf(memberData)

    fun removeItem(memberData: MemberSearchResultData) {
        val removedIndex = memberList.indexOf(memberData)
        memberList.remove(memberData)
        // This keeps the selection on the same member. With the selection at 3, removing index 1
        // moves it to 2, removing index 3 clears it, and removing index 5 leaves it at 3. A member
        // not in the list gives index -1, which changes no selection but still notifies.
        if (removedIndex >= 0 && selectPosition != NOT_SELECTED) {
            if (removedIndex < selectPosition) {
                selectPosition--
            } else if (removedIndex == selectPosition) {
                selectPosition = NOT_SELECTED
            }
        }
        this.notifyDataSetChanged()
    }
}
