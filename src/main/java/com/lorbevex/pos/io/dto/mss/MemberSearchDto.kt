/*
 * Member search result decoded by Gson, holding a list of members and a coupon.
 */
package com.lorbevex.pos.io.dto.mss

import com.google.gson.annotations.SerializedName

class MemberSearchDto {

    @SerializedName("members")
    var memberSearchResultDataList: List<MemberSearchResultData>? = null
    /**
     * Has no annotation, so Gson maps it under the key coupon.
     */
    var coupon: CouponData? = null

}
