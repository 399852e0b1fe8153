/*
 * Error for API failures that carries an integer code; it extends RegiException, so handlers for
 * RegiException also catch it, and the companion lists its expected codes.
 */
package com.lorbevex.pos.io.retrofit.throwable

import com.lorbevex.pos.io.throwable.RegiException

/**
 * api のエラーをキャッチする
 */
class ClpException @JvmOverloads constructor(code: Int, message: String? = null) : RegiException(code, message) {

    companion object {
        const val ERROR_CODE_UNKNOWN = 1000
        const val ERROR_CODE_NO_CONNECTION = 1001
        const val ERROR_CODE_BAD_REQUEST = 400
        const val ERROR_CODE_UNAUTHORIZED = 401
        const val ERROR_CODE_PAYMENT_REQUIRED = 402
        const val ERROR_CODE_NOT_FOUND = 404
        const val ERROR_CODE_TIMEOUT = 408
    }
}
