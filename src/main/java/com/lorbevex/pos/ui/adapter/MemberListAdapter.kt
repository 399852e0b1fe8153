/*
 * Renders a list of member and coupon pairs as rows showing a display name, a card code and a
 * migration marker, reading only the member half of each pair. getView recovers a ViewHolder from
 * the recycled row's tag, which the holder sets on itself when created, and inflates a new row
 * through createViewHolder when none is found. It then derives the name and card code text from
 * the member's fields and writes them into the holder's views.
 */
package com.lorbevex.pos.ui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.TextView
import com.lorbevex.pos.R
import com.lorbevex.pos.databinding.ItemMemberListBinding
import com.lorbevex.pos.io.dto.MemberData
import com.lorbevex.pos.io.dto.mss.CouponData

class MemberListAdapter
    (context: Context, objects: List<Pair<MemberData?, CouponData?>>) :
    ArrayAdapter<Pair<MemberData?, CouponData?>>(context, 0, objects) {
    private val inflater: LayoutInflater = LayoutInflater.from(context)
    private val infoNotSetText: String = context.getString(R.string.member_detail_base_info_not_set)

    override fun getView(
        position: Int,
        convertView: View?,
        parent: ViewGroup
    ): View {
        // The safe cast yields null both for a missing convertView and for a row whose tag is not
        // a ViewHolder, and either case gets a freshly inflated row.
        var viewHolder = convertView?.tag as? ViewHolder
        if (viewHolder == null) {
            viewHolder = createViewHolder(parent)
        }
        val pair = getItem(position)
        if (pair != null && pair.first != null) {
            val memberData = pair.first
            var nickName: String? = memberData!!.nickName
            val memberName: String? = memberData.memberName
            var memberCardCode: String?
            nickName = if (!nickName.isNullOrBlank() && !memberName.isNullOrBlank()) {
                parent.context.getString(R.string.member_detail_base_info_nickname_name, nickName, memberName)
            } else if (nickName.isNullOrBlank()) {
                if (!memberName.isNullOrBlank()) memberName
                else infoNotSetText
            } else {
                nickName
            }
            // Use the custom card code when the regular card code is the "not set" text
            memberCardCode = if (infoNotSetText == memberData.memberCardCode) {
                // A blank custom code falls back to the not-set text, so this branch shows that
                // text rather than an empty code.
                if (memberData.customMemberCardCode.isNullOrBlank()) {
                    infoNotSetText
                } else {
                    if (infoNotSetText == memberData.memberCardCode) {
                        memberData.customMemberCardCode
                    } else {
                        memberData.memberCardCode
                    }
                }
            } else if (infoNotSetText == memberData.memberCardCode) {
                memberData.customMemberCardCode
            } else {
                memberData.memberCardCode
            }
            viewHolder.memberName.text = nickName
            viewHolder.memberId.text =
                context.getString(R.string.crm_member_card_code, memberCardCode)
            // The marker shows only for members that can be integrated and are not yet online
            // members.
            viewHolder.memberMigrationAvailableText.visibility =
                if (memberData.isIntegratable && !memberData.isOnlineMember) View.VISIBLE else View.GONE
        }
        return viewHolder!!.rootView
    }

    private fun createViewHolder(parent: ViewGroup): ViewHolder {
        val binding = ItemMemberListBinding.inflate(inflater, parent, false)
        return ViewHolder(binding)
    }

    class ViewHolder(binding: ItemMemberListBinding) {
        val rootView: View = binding.root
        val memberName: TextView = binding.memberName
        var memberMigrationAvailableText: TextView = binding.memberMigrationAvailable
        var memberId: TextView = binding.memberId

        /**
         * Storing the holder in the root's tag is what lets getView find it again on a recycled
         * row.
         */
        init {
            binding.root.tag = this
        }
    }
}
