/*
 * Shows a DatePickerDialog whose start date and allowed range come from optional "yyyy/M/d"
 * strings in its arguments. With no default date, the picker opens on today. callBack is lateinit
 * and is read in onCreateDialog, so the caller must assign it before the dialog is created, or an
 * UninitializedPropertyAccessException is thrown.
 */
package com.lorbevex.pos.ui.fragment

import android.app.DatePickerDialog
import android.app.Dialog
import android.os.Bundle
import android.text.TextUtils
import androidx.fragment.app.DialogFragment
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import kotlin.jvm.JvmStatic

class DatePickDialogFragment : DialogFragment() {

    companion object {

        const val MAX_DATE = "MAX_DATE"
        const val MIN_DATE = "MIN_DATE"
        const val DEFAULT_DATE = "DEFAULT_DATE"

        /**
         * DATE_FORMAT parses the max date after a time of day is appended to it;
         * DEFAULT_DATE_FORMAT parses the min date as it is.
         */
        const val DATE_FORMAT = "yyyy/M/d HH:mm:ss.SSS"
        const val DEFAULT_DATE_FORMAT = "yyyy/M/d"

        @JvmStatic
        fun getInstance(
            maxDate: String?,
            minDate: String?,
            defaultDate: String?
        ): DatePickDialogFragment {
            val fragment = DatePickDialogFragment()
            val args = Bundle()
            args.putString(MAX_DATE, maxDate)
            args.putString(MIN_DATE, minDate)
            args.putString(DEFAULT_DATE, defaultDate)
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Receives the chosen date; it must be set before the dialog is shown.
     */
    lateinit var callBack: DatePickerDialog.OnDateSetListener

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        super.onCreate(savedInstanceState)

        val maxDate = requireArguments().getString(MAX_DATE)
        val minDate = requireArguments().getString(MIN_DATE)
        val defaultDate = requireArguments().getString(DEFAULT_DATE)

        val calendar = Calendar.getInstance()
        var year = calendar[Calendar.YEAR]
        var month = calendar[Calendar.MONTH]
        var day = calendar[Calendar.DAY_OF_MONTH]
        if (!TextUtils.isEmpty(defaultDate)) {
            // For "Y/3/15", month becomes 2 because Calendar months start at zero, and day becomes
            // 15; fewer than three parts, or a part that is not numeric, throws.
            val parts = defaultDate!!.split("/").toTypedArray()
            year = parts[0].toInt()
            month = parts[1].toInt() - 1
            day = parts[2].toInt()
        }
        val dialog = DatePickerDialog(requireContext(), callBack, year, month, day)
        if (!TextUtils.isEmpty(maxDate)) {
            // Appending 23:59:59.999 makes the whole last day selectable; Locale.US keeps parsing
            // independent of the device locale.
            val dtMaxDate = SimpleDateFormat(DATE_FORMAT, Locale.US).parse("$maxDate 23:59:59.999")
            dialog.datePicker.maxDate = dtMaxDate.time
        }
        if (!TextUtils.isEmpty(minDate)) {
            // The min date is parsed at midnight in the default time zone, so its whole day stays
            // selectable.
            val dtMinDate = SimpleDateFormat(DEFAULT_DATE_FORMAT, Locale.US).parse(minDate)
            dialog.datePicker.minDate = dtMinDate.time
        }
        return dialog
    }
}
