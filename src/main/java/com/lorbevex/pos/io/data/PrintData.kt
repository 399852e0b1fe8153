/*
 * Holds one mutable, serializable print job record. The constructor carries the job's identity and
 * routing: row, handy, store, data type, printer and new-order flag. The body properties carry its
 * content and state. The companion constants give the type codes and the flag values those fields
 * are compared against, and clone gives a field-by-field copy.
 */
package com.lorbevex.pos.io.data

import com.lorbevex.pos.io.dto.LabelPrintingSettingsData
import com.lorbevex.pos.io.dto.OrderData
import com.lorbevex.pos.io.dto.OrderMenuOptionData
import com.lorbevex.pos.io.retrofit.constant.QsrTakeoutType
import java.io.Serializable
import java.math.BigDecimal

/**
 * 印刷データ
 */
data class PrintData(
    /**
     * Row Id
     */
    var rowId: Long = DEFAULT_ROW_ID,
    /**
     * ハンディID
     */
    var handyId: Long = 0,
    /**
     * ハンディ名
     */
    var handyName: String? = null,
    /**
     * 店舗ID
     */
    var visStoreId: String,
    /**
     * 印刷データタイプ
     */
    var printDataType: Int,
    /**
     * プリンタID
     */
    var printerId: Long = NOT_SET_PRINTER_ID,
    /**
     * 新規注文フラグ
     */
    var newOrderFlag: Int = 0
) : Serializable, Cloneable {

    /**
     * 連番
     */
    var serialId: String? = null

    /**
     * 店舗名
     */
    var storeName: String? = null

    /**
     * ラベルプリント設定
     */
    var labelPrintingSettingsData: LabelPrintingSettingsData? = null

    /**
     * 注文メニューオプションデータリスト
     */
    var orderMenuOptionDataList: List<OrderMenuOptionData>? = null

    /**
     * 値段
     */
    var price: BigDecimal? = null

    /**
     * アイテム番号
     */
    var itemNo: Int = 0

    /**
     * 合計数
     */
    var totalItems: Int = 0

    /**
     * 持ち帰り区分
     */
    var takeoutType: QsrTakeoutType? = null

    /**
     * 優先度
     */
    var priority: Int = PRINT_DATA_PRIORITY_LEVEL_DEFAULT

    /**
     * 印刷ステータス
     */
    var printStatus: Int = 0

    /**
     * プリンタ名
     */
    var printerName: String? = null

    /**
     * エラーコード
     */
    var errorCode: String? = null

    /**
     * 既読フラグ
     */
    var hasSeenFlag: Int = 0

    /**
     * 品名
     */
    var menuName: String? = null

    /**
     * VisStoreData
     */
    var visStoreData: VisStoreData? = null

    /**
     * レシートデータ
     */
    var receiptData: String? = null

    /**
     * 注文リスト
     */
    var orders: List<OrderData> = emptyList()

    /**
     * 再印刷フラグ
     */
    var reprintFlag: Int = 0

    /**
     * 返金番号
     */
    var refundId: String? = null

    /**
     * The type codes are plain Ints matched against printDataType. The flag groups give the values
     * for reprintFlag, printStatus, hasSeenFlag, priority and newOrderFlag.
     */
    companion object {
        const val DEFAULT_ROW_ID = -1L
        const val PRINT_DATA_TYPE_EACH_ORDER = 1
        const val PRINT_DATA_TYPE_REGI_ORDER_RECEIPT = 2
        const val PRINT_DATA_TYPE_EACH_ITEM = 4
        const val PRINT_DATA_TYPE_CANCEL = 5
        const val PRINT_DATA_TYPE_LABEL = 6
        const val PRINT_DATA_TYPE_PAYMENT = 7       // 支払いデータ
        const val PRINT_DATA_TYPE_REFUND = 8        // 返金データ
        /**
         * REPRINT_FLG_NEW equals reprintFlag's default of 0, so a new record starts as a first
         * print.
         */
        const val REPRINT_FLG_NEW = 0               // 新規印刷
        const val REPRINT_FLG_REPRINT = 1           // 再印刷
        const val REPRINT_ORDER = 2
        /**
         * IS_PRE_PRINTING equals printStatus's default of 0.
         */
        const val IS_PRE_PRINTING = 0               // 印刷中でない
        const val IS_PRINTING = 1                   // 印刷中
        const val NOT_SET_PRINTER_NAME = "NOT_SET_PRINTER_NAME"
        const val NOT_SET_PRINTER_ID = -1L
        /**
         * HAS_SEEN_FLG_NOT_SEEN equals hasSeenFlag's default, so records start unseen.
         */
        const val HAS_SEEN_FLG_NOT_SEEN = 0         // 未読
        const val HAS_SEEN_FLG_SEEN = 1             // 既読
        const val PRINT_DATA_PRIORITY_LEVEL_DEFAULT = 0  // デフォルトの優先度
        const val REFUND_NO_ORDER_ID = "REFUND_NO_ORDER"
        /**
         * The newer-order flag is inverted: 0 means new and 1 means not new. The default
         * newOrderFlag of 0 therefore starts a record as new.
         */
        const val NEW_ORDER_FLG_NEW = 0             // 新規注文
        const val NEW_ORDER_FLG_NOT_NEW = 1         // 新規注文ではない
    }

    /**
     * Made public because Object.clone is protected. The copy is shallow, so lists such as orders
     * and orderMenuOptionDataList stay shared with the original. Callers must cast the returned
     * Any.
     */
    public override fun clone(): Any {
        return super.clone()
    }

    /**
     * True only when newOrderFlag is 0. Any other value, for example 1 or 2, gives false.
     */
    val isNewOrder: Boolean
        get() = newOrderFlag == NEW_ORDER_FLG_NEW
}
