package com.lorbevex.pos.io.retrofit.constant

/**
 * 強制なし = 0
 * 強制あり = 1
 */
enum class IxdevoSuccessType(val code: String) {

    /**
     * Codes are strings, unlike the Int values in IxdevoPayMode.
     */
    NOT_FORCED("0"),
    FORCED("1")

}
