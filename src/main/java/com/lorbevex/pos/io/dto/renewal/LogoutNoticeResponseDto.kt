/*
 * Turns the server's need_logout integer into a yes-or-no logout decision.
 */
package com.lorbevex.pos.io.dto.renewal

import com.google.gson.annotations.SerializedName

/**
 * サーバー側でログアウト対象になったかどうか
 */
data class LogoutNoticeResponseDto(
    /** ログアウトフラグ 1: ログアウトが必要,0:ログアウトは必要ない */
    @SerializedName("need_logout")
    val requireLogoutFlag: Int
) {
    /**
     * Only exactly 1 gives true; any other value, such as 2, gives false.
     */
    fun isLogoutRequired(): Boolean {
      return requireLogoutFlag == 1
    }
}
