/*
 * Response DTO holding a result code plus handy identity and password.
 */
package com.lorbevex.oes.model

class HandyData : BaseResponseDto() {
    var resultCode: Int = 0
    var uuId: String? = null
    var handyName: String? = null
    var password: String? = null
}
