/*
 * Models one discount applied to a transaction as a mutable, cloneable record whose amounts are
 * BigDecimal, with setters that parse them from strings. Refund state comes from refundId and
 * refundStatus, which decide how refundDiscountPrice and diffPrice derive signed amounts from
 * discExPrice and refundSourceDiscount. Two nested enums turn stored string codes into discount
 * kinds and refund states. journalDiscountType folds each refund kind back to its normal kind.
 */
package com.lorbevex.pos.io.dto

import com.lorbevex.pos.util.CurrencyUtil
import java.io.Serializable
import java.math.BigDecimal
import java.math.RoundingMode

class DiscExHistData : Cloneable, Serializable {

    var visStoreId = ""

    /**
     *  割引ID
     */
    var discExId = ""

    /**
     *  割引名称
     */
    var discExName = ""

    /**
     * 金額: MONEY=0、 率: PERCENT=1
     */
    var moneyPercentType = ""

    /**
     *  割引区分: ALL = 1、 PRICE_TICKETS = 2、 MENU = 3
     */
    var discountType: DiscountType = DiscountType.FOR_ALL

    /**
     *  割引値
     */
    var discExVal = BigDecimal.ZERO

    /**
     *  割引額
     */
    var discExPrice = BigDecimal.ZERO

    /**
     * クーポンコード
     */
    var couponCode: String? = null

    /**
     * クーポンID
     */
    var couponId: Long = 0L

    /**
     * クーポン名
     */
    var couponName: String? = null

    /**
     * ランクID
     */
    var rankId: String? = null

    var discOnOrderId: String? = null

    /**
     * 払い戻し原伝票の割引額
     */
    var refundSourceDiscount: BigDecimal = BigDecimal.ZERO

    /**
     * 可能最大数量
     */
    var availableAmount = BigDecimal.ZERO

    /**
     * String型の値をBigDecimal型に変換する（空の場合は何もしない）
     */
    fun setRefundSourceDiscount(value: String?) {
        if (value.isNullOrEmpty()) return
        // BigDecimal(String) throws NumberFormatException on non-numeric text; null or empty input
        // keeps the previous value, zero by default.
        refundSourceDiscount = BigDecimal(value)
    }

    /**
     * BigDecimal型に変換する
     */
    fun setDiscExVal(discExVal: String) {
        // There is no empty check here, so an empty string throws NumberFormatException from the
        // BigDecimal constructor.
        this.discExVal = BigDecimal(discExVal)
    }

    /**
     * BigDecimal型に変換する
     */
    fun setDiscExPrice(discExPrice: String) {
        this.discExPrice = BigDecimal(discExPrice)
    }

    /**
     * Truncates toward zero to the currency's decimal digits before converting; with 0 digits,
     * 12.9 becomes 12.0.
     */
    val discExPriceInDouble: Double
        get() = toDoubleValue(discExPrice)

    /**
     * 可能最大数量
     */
    fun setAvailableAmount(availableAmount: String?) {
        // Null maps to zero, while non-numeric text throws NumberFormatException.
        this.availableAmount = availableAmount?.let { BigDecimal(it) } ?: BigDecimal.ZERO
    }

    override fun clone(): Any {
        return try {
            super.clone()
        } catch (e: NumberFormatException) {
            RuntimeException(e)
        }
    }

    /**
     * 返品の場合はマイナスした値を使う
     */
    val refundDiscountPrice: Double
        get() = when {
            // Refund status is only consulted when refundId is set, and only RETURNED flips the
            // sign, so 300 becomes -300.
            refundId == null -> discExPriceInDouble
            else -> when (refundStatus) {
                RefundStatus.RETURNED -> discExPriceInDouble * -1
                else -> discExPriceInDouble
            }
        }

    /**
     * 返品割引の値を取得する
     */
    val diffPrice: BigDecimal
        get() = when {
            // Works on the untruncated BigDecimal values. With discExPrice 200 and
            // refundSourceDiscount 300, CHANGED gives -100, RETURNED gives -300, ADDED gives 200
            // and NOT_CHANGED gives 0.
            refundId == null -> discExPrice
            else -> when (refundStatus) {
                RefundStatus.NOT_CHANGED -> BigDecimal.ZERO
                RefundStatus.CHANGED ->
                    discExPrice.subtract(
                        refundSourceDiscount
                    )
                RefundStatus.RETURNED -> refundSourceDiscount.negate()
                RefundStatus.ADDED -> discExPrice
            }
        }

    var isEnabledRefundButton = false
    var couponCodeTransactionId: String? = null

    /**
     * 初期適用を行うフラグ
     */
    var applyByDefault = false

    var sortId: Long = 0

    /**
     * 返品属性
     */
    var refundId: String? = null

    /**
     * 返品状態
     */
    var refundStatus: RefundStatus = RefundStatus.NOT_CHANGED

    var count = 1f

    val journalDiscountType: DiscountType
        get() = discountType.journalDiscountType

    private fun toDoubleValue(value: BigDecimal): Double {
        return value.setScale(CurrencyUtil.getDigitsOfAfterDecimalPoint(), RoundingMode.DOWN).toDouble()
    }

    /**
     * Each refund kind shares its id with a normal kind, so lookup by id returns the earlier
     * declared normal kind; for example, "4" yields SECOND_PRIVILEGE.
     */
    enum class DiscountType(val id: String) {
        SECOND_PRIVILEGE(SECOND_PRIVILEGE_DISCOUNT),
        FOR_ALL(DISC_EX_TYPE_ALL),
        FOR_PRICE_TICKETS(DISC_EX_TYPE_PRICE_TICKETS),
        FOR_MENU(DISC_EX_TYPE_MENU), 
        REFUND_SP_DISCOUNT(SECOND_PRIVILEGE_DISCOUNT), 
        REFUND_FOR_ALL(
            DISC_EX_TYPE_ALL
        ),
        REFUND_PRICE_TICKETS(
            DISC_EX_TYPE_PRICE_TICKETS
        ),
        REFUND_FOR_MENU(DISC_EX_TYPE_MENU);

        // 払い戻し用の区分を通常の区分に変換する
        val journalDiscountType: DiscountType
            get() = when (this) {
                REFUND_SP_DISCOUNT -> SECOND_PRIVILEGE
                REFUND_FOR_ALL -> FOR_ALL
                REFUND_PRICE_TICKETS -> FOR_PRICE_TICKETS
                REFUND_FOR_MENU -> FOR_MENU
                else -> this
            }

        companion object {
            @JvmStatic
            fun getDiscountType(id: String): DiscountType {
                // Scans in declaration order, and first throws NoSuchElementException when no id
                // matches.
                return values().first { it.id == id }
            }
            @JvmStatic
            fun getDiscountTypeByName(name: String): DiscountType {
                return values().first { it.name == name }
            }
        }
    }

    /**
     * The value strings are the stored refund codes; NOT_CHANGED stands for the absence of a code.
     */
    enum class RefundStatus(val value: String?) {
        NOT_CHANGED(null),
        CHANGED("2"),
        RETURNED("1"),
        ADDED("0");

        companion object {
            fun get(value: String?): RefundStatus {
                // A null or empty value reaches the elvis branch and yields NOT_CHANGED. For a
                // non-empty value, forEach returns Unit, so the elvis is skipped and an unmatched
                // code falls through to the throw.
                value?.takeIf { value.isNotEmpty() }?.let { refundString ->
                    values().forEach {
                        if (it.value == refundString) {
                            return it
                        }
                    }
                } ?: run {
                    return NOT_CHANGED
                }
                throw NoSuchElementException("Array contains no element matching the predicate.")
            }
        }
    }

    companion object {
        /**
         * These are the codes stored in moneyPercentType, with 0 for a fixed amount and 1 for a
         * rate.
         */
        const val MONEY = "0"
        const val PERCENT = "1"
        private const val SECOND_PRIVILEGE_DISCOUNT = "4"
        /**
         * These ids back the DiscountType entries and match the codes listed for discountType.
         */
        val DISC_EX_TYPE_ALL = "1"
        val DISC_EX_TYPE_PRICE_TICKETS = "2"
        val DISC_EX_TYPE_MENU = "3"
    }
}
