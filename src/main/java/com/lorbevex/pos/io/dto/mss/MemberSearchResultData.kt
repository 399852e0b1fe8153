/*
 * Holds one member record from a search result, filled by Gson through the snake_case keys set in
 * @SerializedName. The member type is stored as a raw int and turned into a MemberType on each
 * read, which isOnlineMember relies on. The coupon list is kept as a private copy, and a null list
 * reads back as empty. toJson turns the whole object back into JSON.
 */
package com.lorbevex.pos.io.dto.mss

import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import java.io.Serializable
import java.math.BigDecimal

class MemberSearchResultData : Serializable {
    companion object {
        const val MALE = "1"
        const val FEMALE = "0"

        const val DEPOSIT_TYPE_CHARGE = "1"
    }

    @SerializedName("member_id")
    var memberId: String? = null

    @SerializedName("phone_number")
    var phoneNumber: String = ""

    @SerializedName("nick_name")
    var nickName: String? = null

    var name: String? = null

    @SerializedName("avatar_url")
    var avatarUrl: String? = null

    @SerializedName("member_card_code")
    var memberCardCode: String? = null

    @SerializedName("custom_member_card_code")
    var customMemberCardCode: String? = null

    /**
     * Defaults to 0, which matches no MemberType, so a record without member_type counts as
     * OFFLINE.
     */
    @SerializedName("member_type")
    private var _memberType: Int = 0

    // 不明な値はOFFLINEとして扱う
    private val memberType: MemberType
        get() = MemberType.values().firstOrNull { it.value == _memberType } ?: MemberType.OFFLINE

    var rank: RankData? = null

    @SerializedName("coupon_list")
    var couponList: List<CouponData>? = null
        get() {
            // Gson sets the backing field directly, so a missing coupon_list stays null until the
            // first read. The read then stores and returns an empty list.
            if (field == null) {
                field = emptyList()
            }
            return field
        }
        set(value) {
            // Copies into a new ArrayList, so later changes to the caller's list do not reach this
            // object. A null value stays null.
            field = value?.let { ArrayList(it) }
        }

    var deposit: Deposit? = null

    @SerializedName("stamp_count")
    var stampCount: Int = 0

    @SerializedName("sex")
    var sex: String? = null

    @SerializedName("birthday")
    var birthday: String? = null

    @SerializedName("integratable")
    var isIntegratable: Boolean = false

    /**
     * Writes _memberType under member_type as its raw int. memberType has only a getter and no
     * backing field, so it is not written.
     */
    fun toJson(): String {
        val gson = Gson()
        return gson.toJson(this)
    }

    fun isOnlineMember(): Boolean {
        // ONLINE (2) and INTEGRATION (3) both count as online. For example, member_type 5 falls
        // back to OFFLINE, so this returns false.
        return memberType !== MemberType.OFFLINE
    }

    class RankData : Serializable {
        var id: String? = null
        var name: String? = null
    }

    class Deposit : Serializable {
        var amount: BigDecimal? = BigDecimal.ZERO

        @SerializedName("uncommitted_payment_count")
        var uncommittedPaymentCount: Int = 0
    }

    /**
     * Each value equals the int that member_type holds in the JSON.
     */
    enum class MemberType(val value: Int) {
        OFFLINE(1),
        ONLINE(2),
        INTEGRATION(3)
    }


}
