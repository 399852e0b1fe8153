/*
 * Stores an invoice account status code and an expiration date under one preference name. The
 * status is read only through getStatus and is exposed as two yes/no checks against
 * InvoiceAccountStatus codes.
 */
package com.lorbevex.pos.dao.preference

import com.lorbevex.pos.io.retrofit.constant.InvoiceAccountStatus
import com.lorbevex.pos.util.PreferenceUtil

import java.util.Date

import kotlin.jvm.JvmStatic

object ShuzuInvoicePreference {

    private const val NAME = "shuzu_invoice"
    private const val STATUS = "STATUS"
    private const val EXPIRATION_DATE = "EXPIRATION_DATE"


    fun setStatus(status: String): Boolean {
        return PreferenceUtil.putString(NAME, STATUS, status)
    }

    private fun getStatus(): String {
        // Until a status is saved, this reports UNOPENED, so getIsNotOpen is true and getIsExpired
        // is false.
        return PreferenceUtil.getString(NAME, STATUS, InvoiceAccountStatus.UNOPENED.code)
    }

    fun getIsNotOpen(): Boolean {
        return getStatus() == InvoiceAccountStatus.UNOPENED.code
    }

    fun getIsExpired(): Boolean {
        return getStatus() == InvoiceAccountStatus.EXPIRED.code
    }

    fun setExpirationDate(expirationDate: Date): Boolean {
        return PreferenceUtil.putLong(NAME, EXPIRATION_DATE, expirationDate.time)
    }

    fun getExpirationDate(): Date {
        // With no stored date, the default Long.MAX_VALUE gives a date later than any real one.
        return Date(PreferenceUtil.getLong(NAME, EXPIRATION_DATE, Long.MAX_VALUE))
    }

    @JvmStatic
    fun clear(): Boolean {
        return PreferenceUtil.clear(NAME)
    }

}
