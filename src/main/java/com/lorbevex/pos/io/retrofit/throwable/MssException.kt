/*
 * Error for API failures that passes its integer code to RegiException; the companion lists the
 * expected codes, with 1000 and 1001 outside the 400 to 500 range, and nothing restricts the code
 * to them.
 */
package com.lorbevex.pos.io.retrofit.throwable

import com.lorbevex.pos.io.throwable.RegiException

/**
 * api のエラーをキャッチする
 */
class MssException @JvmOverloads constructor(code: Int, message: String? = null) : RegiException(code, message) {

    companion object {

        const val ERROR_CODE_UNKNOWN_ERROR = 1000
        const val ERROR_CODE_NO_CONNECTION = 1001
        const val ERROR_CODE_BAD_REQUEST = 400
        const val ERROR_CODE_UNAUTHORIZED = 401
        const val ERROR_CODE_NOT_FOUND = 404
        const val ERROR_CODE_TIMEOUT = 408
        const val ERROR_CODE_COUPON_LOCK_ERROR = 409
        const val ERROR_CODE_SERVICE_UNAVAILABLE = 429
        const val ERROR_CODE_INTERNAL_SERVER_ERROR = 500
    }
}
