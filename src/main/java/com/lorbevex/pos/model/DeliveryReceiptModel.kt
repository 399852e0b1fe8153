/*
 * Defines the delivery order statuses the app knows, each as a server status code paired with a
 * string resource for its display label, plus the query parameter names used for delivery API
 * requests. The companion functions turn those codes into localized text through a Context: one
 * builds a full selectable list headed by an "ALL" entry, one looks up a single label with a
 * fallback for unknown codes, and one tells whether a code is among the four statuses that still
 * need confirming.
 */
package com.lorbevex.pos.model

import android.content.Context

import com.lorbevex.pos.R
import com.lorbevex.pos.io.data.DeliveryReceiptStatusData

import java.util.NoSuchElementException

import kotlin.jvm.JvmStatic

class DeliveryReceiptModel {

    companion object {
        /**
         * Declaration order matters, because getStatusList lists the statuses in this order, right
         * after the ALL entry.
         */
        enum class StatusCode(val code: String, val value: Int) {
            ORDERED("ORDERED", R.string.delivery_status_ordered),
            CONFIRMED("CONFIRMED", R.string.delivery_status_confirmed),
            COMPLETED("COMPLETED", R.string.delivery_status_completed),
            CANCEL_APPLIED("CANCEL_APPLIED", R.string.delivery_status_cancel_applied),
            CANCEL_SUCCESS("CANCEL_SUCCESS", R.string.delivery_status_cancel_success),
            REFUND_APPLIED("REFUND_APPLIED", R.string.delivery_status_refund_applied),
            REFUND_SUCCESS("REFUND_SUCCESS", R.string.delivery_status_refund_success),
            DELIVER_PREPARING("DELIVER_PREPARING", R.string.delivery_status_delivery_preparing),
            DELIVERING("DELIVERING", R.string.delivery_status_delivering),
            DELIVER_SUCCESS("DELIVER_SUCCESS", R.string.delivery_status_delivery_success),
            DELIVER_FAILED("DELIVER_FAILED", R.string.delivery_status_delivery_failed),
        }

        enum class ApiQueryKey(val key: String) {
            NEED_CONFIRM_FLAG("need_confirm_flag"),
            VOUCHER_ID("order_id"),
            VOUCHER_STATUS("order_status"),
            TIMESTAMP_FROM("from"),
            TIMESTAMP_TO("to"),
            PAGE_NUM("page_num"),
            PAGE_SIZE("page_size")
        }

        /**
         * String resource for the ALL entry; ALL is kept out of StatusCode so that a lookup by
         * code never turns it into a real status.
         */
        private val STATUS_VALUE_ALL_ID = R.string.delivery_status_all

        const val STATUS_CODE_ALL = "ALL"

        @JvmStatic
        fun getStatusList(context: Context): List<DeliveryReceiptStatusData> {
            // For example, the result holds 12 entries: ALL first, then the 11 StatusCode values
            // in declaration order.
            val statusList = mutableListOf<DeliveryReceiptStatusData>()

            statusList.add(DeliveryReceiptStatusData(STATUS_CODE_ALL, context.getString(STATUS_VALUE_ALL_ID)))

            StatusCode.values().forEach {
                statusList.add(DeliveryReceiptStatusData(it.code, context.getString(it.value)))
            }

            return statusList
        }

        @JvmStatic
        fun getStatusValue(context: Context, code: String): String {

            return try {
                // first throws NoSuchElementException when no entry matches, so an unrecognised
                // code, such as "ALL" or a status the server added later, takes the catch branch.
                val valueId = StatusCode.values().first { it.code == code}.value
                context.getString(valueId)
            } catch (e: NoSuchElementException) {
                context.getString(R.string.delivery_status_unknown)
            }
        }

        /**
         * 確認状態の更新が必要かどうか
         */
        @JvmStatic
        fun isNeedConfirmStatus(code: String): Boolean {
            // Exact, case-sensitive string comparison, so a code in any other form returns false.
            return (code == StatusCode.CANCEL_APPLIED.code
                || code == StatusCode.REFUND_APPLIED.code
                || code == StatusCode.ORDERED.code
                || code == StatusCode.DELIVER_FAILED.code)
        }

    }
}
