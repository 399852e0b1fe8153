/*
 * Error for API failures that keeps its own integer code and extends Throwable directly, so
 * RegiException handlers do not catch it; the companion lists the expected codes.
 */
package com.lorbevex.pos.io.retrofit.throwable

/**
 * api のエラーをキャッチする
 */
class DeliveryException @JvmOverloads constructor(val code: Int, message: String? = null) : Throwable(message) {

    companion object {

        const val ERROR_CODE_UNKNOWN = 1000
        const val ERROR_CODE_NO_CONNECTION = 1001
        const val ERROR_CODE_BAD_REQUEST = 400
        const val ERROR_CODE_UNAUTHORIZED = 401
        const val ERROR_CODE_NOT_FOUND = 404
        const val ERROR_CODE_TIMEOUT = 408
        const val ERROR_CODE_PLF_ERROR = 406
        const val ERROR_CODE_SYSTEM_ERROR = 500
    }
}
