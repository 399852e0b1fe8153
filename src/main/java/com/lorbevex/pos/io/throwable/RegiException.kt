/*
 * Open base error for API failures that holds a public integer code and an optional message;
 * subclasses pass their codes through, and its own constants run from 10000 to 10007, above the
 * subclasses' listed codes.
 */
package com.lorbevex.pos.io.throwable

/**
 * api のエラーをキャッチする
 */
open class RegiException @JvmOverloads constructor(val code: Int, message: String? = null) : Throwable(message) {

    companion object {

        const val ERROR_CODE_NO_VIS_STORE_ID = 10000
        const val ERROR_CODE_NO_PRINTER_SETTINGS = 10001
        const val ERROR_CODE_NO_REGI_CHECK_DATE_UNSPECIFIED = 10002
        const val ERROR_CODE_NO_REGI_ID_UNSPECIFIED = 10003
        const val ERROR_CODE_NO_DB_INSERT_ERROR = 10004
        const val ERROR_CODE_NO_NOT_LOGIN = 10005

        const val ERROR_CODE_NO_NO_SUCH_ITEM = 10006
        const val ERROR_CODE_STATUS_CHECK_STOP = 10007
    }
}
