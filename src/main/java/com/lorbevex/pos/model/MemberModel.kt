/*
 * Turns member-search JSON into a MemberSearchResultData with Gson, copies that result into the
 * POS's MemberData, and packs a member together with an order amount into a Bundle for a dialog.
 * The companion functions are @JvmStatic, so Java callers can reach them as static methods on
 * MemberModel.
 */
package com.lorbevex.pos.model

import android.os.Bundle
import com.lorbevex.pos.io.dto.MemberData
import com.lorbevex.pos.io.dto.mss.MemberSearchResultData
import com.lorbevex.pos.util.AnalyticsLog
import com.lorbevex.pos.util.RegiTextUtil
import com.google.gson.Gson
import com.google.gson.JsonParseException
import com.google.gson.reflect.TypeToken
import java.math.BigDecimal

class MemberModel {
    companion object {
        @JvmStatic
        fun parseMemberSearchResultData(memberSearchResultDataJson: String): MemberSearchResultData? {
            val typeToken = object : TypeToken<MemberSearchResultData?>() {}.type
            // Only JsonParseException is caught: it is logged at info level and null is returned,
            // so callers must handle a null result.
            return try {
                Gson().fromJson<MemberSearchResultData?>(memberSearchResultDataJson, typeToken)
            } catch (e: JsonParseException) {
                val message = RegiTextUtil.getLogMessageFromException(e)
                AnalyticsLog.i(message)
                null
            }
        }

        @JvmStatic
        fun replaceFromMemberSearchResultDataToMemberData(memberSearchResultData: MemberSearchResultData): MemberData {
            // A missing rank becomes empty id and name, and a missing deposit becomes amount zero
            // and a count of 0, so a member without a deposit yields depositAmount 0 and
            // uncommittedPaymentCount 0.
            val rankId = memberSearchResultData.rank?.id ?: ""
            val rankName = memberSearchResultData.rank?.name ?: ""
            val depositAmount = memberSearchResultData.deposit?.amount ?: BigDecimal.ZERO
            val uncommittedPaymentCount =
                memberSearchResultData.deposit?.uncommittedPaymentCount ?: 0

            val memberData = MemberData()
            memberData.memberId = memberSearchResultData.memberId
            memberData.memberName = memberSearchResultData.name
            memberData.nickName = memberSearchResultData.nickName
            memberData.phoneNumber = memberSearchResultData.phoneNumber
            memberData.customMemberCardCode = memberSearchResultData.customMemberCardCode
            memberData.setRankId(rankId)
            memberData.setRankName(rankName)
            memberData.depositAmount = depositAmount
            memberData.uncommittedPaymentCount = uncommittedPaymentCount

            memberData.couponList = memberSearchResultData.couponList

            memberData.memberCardCode = memberSearchResultData.memberCardCode
            memberData.totalStampCount = memberSearchResultData.stampCount
            memberData.isOnlineMember = memberSearchResultData.isOnlineMember()
            memberData.isIntegratable = memberSearchResultData.isIntegratable
            return memberData
        }

        @JvmStatic
        fun getDialogArguments(memberData: MemberData, orderAmount: BigDecimal): Bundle {
            val args = Bundle()
            // The reading side must look up these same three key strings.
            args.putSerializable("EXTRA_ARG_PAYMENT_AMOUNT", orderAmount)
            args.putSerializable("EXTRA_ARG_MEMBER_DATA", memberData)
            // The coupon entry holds what DiscInfo.getUsableCouponItems returns for the member's
            // coupon list, while the full list also stays inside the serialized MemberData.
            args.putSerializable("EXTRA_ARG_COUPONS",
                DiscInfo.getUsableCouponItems(memberData.couponList))
            return args
        }
    }
}
