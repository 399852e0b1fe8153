/*
 * Keeps the date-range and voucher-id filter for a searchable list, and limits what each date
 * picker may offer. setDateFrom and setDateTo store the picked date parts, pass display text to
 * subclass hooks, and set the millisecond bounds. The getDate*Date methods read those bounds and
 * purgeInterval, so each picker is kept from crossing the other. Subclasses supply list loading,
 * refreshing and text display.
 */
package com.lorbevex.pos.presenter

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

abstract class BaseSearchListPresenter {
    companion object {
        private const val DATE_FORMAT = "yyyy/M/d HH:mm:ss.SSS"
    }

    /**
     * A zero value means no bound has been chosen yet, which getDateFromMaxDate and
     * getDateToMinDate check with > 0.
     */
    var timestampFrom = 0L
    var timestampTo = 0L
    var fromYear = 0
    var fromMonth = 0
    var fromDay = 0
    var toYear = 0
    var toMonth = 0
    var toDay = 0
    var voucherIdInput = ""

    // ---------------------------------------------------------------------------------------------
    // Abstract method
    // ---------------------------------------------------------------------------------------------
    abstract fun loadList()
    abstract fun loadMore()
    abstract fun refresh(isShowSuccessToast: Boolean)
    abstract val purgeInterval: Int
    abstract fun setDateFromText(date: String)
    abstract fun setDateToText(date: String)

    /**
     * month is zero-based, as getDateString adds one to it; the bound is midnight at the start of
     * the day in the default time zone.
     */
    fun setDateFrom(year: Int, month: Int, dayOfMonth: Int) {
        this.fromYear = year
        this.fromMonth = month
        this.fromDay = dayOfMonth

        val date = getDateString(year, month, dayOfMonth)
        setDateFromText(date)
        timestampFrom = SimpleDateFormat(DATE_FORMAT, Locale.US).parse(
            "$date 00:00:00.000"
        ).time
    }

    /**
     * The bound is the last millisecond of the picked day, so records from that whole day fall
     * inside the range.
     */
    fun setDateTo(year: Int, month: Int, dayOfMonth: Int) {
        this.toYear = year
        this.toMonth = month
        this.toDay = dayOfMonth

        val date = getDateString(year, month, dayOfMonth)
        setDateToText(date)
        timestampTo = SimpleDateFormat(DATE_FORMAT, Locale.US).parse(
            "$date 23:59:59.999"
        ).time
    }

    fun getDateString(year: Int, month: Int, dayOfMonth: Int): String {
        // A month value of 0 is shown as 1, with no zero padding on the parts.
        return String.format("%d/%d/%d", year, month + 1, dayOfMonth)
    }

    /**
     * Returns today, or the chosen end date if it is earlier.
     */
    fun getDateFromMaxDate(): String {
        val calendar = Calendar.getInstance()
        calendar.timeInMillis = Date().time
        if (timestampTo > 0 && timestampTo < calendar.timeInMillis) {
            calendar.timeInMillis = timestampTo
        }
        return SimpleDateFormat("yyyy/M/d", Locale.US).format(calendar.time)
    }

    fun getDateFromMinDate(): String {
        val calendar = Calendar.getInstance()
        calendar.timeInMillis = Date().time
        // purgeInterval is counted in years before today.
        calendar.add(Calendar.YEAR, -purgeInterval)
        return SimpleDateFormat("yyyy/M/d", Locale.US).format(calendar.time)
    }

    fun getDateToMaxDate(): String {
        val calendar = Calendar.getInstance()
        calendar.timeInMillis = Date().time
        return SimpleDateFormat("yyyy/M/d", Locale.US).format(calendar.time)
    }

    /**
     * Returns the chosen start date, or else the date purgeInterval years before today.
     */
    fun getDateToMinDate(): String {
        val calendar = Calendar.getInstance()
        if (timestampFrom > 0) {
            calendar.timeInMillis = timestampFrom
        } else {
            calendar.timeInMillis = Date().time
            calendar.add(Calendar.YEAR, -purgeInterval)
        }
        return SimpleDateFormat("yyyy/M/d", Locale.US).format(calendar.time)
    }
}
