/*
 * Holds one visit record with its table, order, transaction, payment and note fields, and is
 * Serializable so it can be passed whole between components. Flags are "1"/"0" strings named by
 * the companion constants, and a new record starts as new, not dummy and with the paid lite
 * solution off. Gson reads and writes dummyFlg under the JSON key isDummy. The private status
 * starts as update ("0"), and setStatusToCheckout is the only method that changes it. orderType is
 * a raw Int meant to hold an OrderType value.
 */
package com.lorbevex.pos.io.data

import com.google.gson.annotations.SerializedName
import java.io.Serializable
import java.math.BigDecimal

/**来店一覧情報*/
@Suppress("MemberVisibilityCanBePrivate")
open class VisStoreData : Serializable {

    /**ローカルの来店情報ID（文字）*/
    lateinit var visStoreId: String

    /**未処理の最終更新日時*/
    var pendingDate: Long = 0

    /**来店日時*/
    var visStoreDate: Long? = null

    /**来客数*/
    var visitorNum: Int = 0

    /**予約ID*/
    var reserveId: String? = null

    /**会計ID*/
    var transactionId: String? = null

    /**オーダーID*/
    var orderId: String? = null

    /**テーブルID*/
    var tableId: String? = null

    /**テーブル名称*/
    var tableName: String? = null

    /**ダミーフラグ*/
    @SerializedName("isDummy")
    var dummyFlg: String = DUMMY_FLG_IS_NOT_DUMMY

    /**新規フラグ*/
    var newFlg: String = NEW_FLG_IS_NEW

    /**ステータス*/
    private var status: String = UPDATE

    /**店舗メモ*/
    var storeMemoText: String? = null

    /**有効期限*/
    var timeLimit: String = ""

    /**会計合計*/
    var totalAmount: BigDecimal = BigDecimal.ZERO

    /**決済金額*/
    var paymentAmount: Int? = null

    /**Yeahka決済パラメータ*/
    var ixdevoPaymentParam: IxdevoPaymentParam? = null

    /**有料ライトソリューション フラグ*/
    var paidLiteSolutionFlg: String = PAID_LITE_SOLUTION_OFF

    /**注文区分*/
    var orderType: Int = 0

    /**備考合計*/
    var noteAll: String? = null

    /**備考*/
    var note: String? = null

    /**コース終了予定時刻*/
    var scheduleEndDate: Long? = null

    /**手動入力の包装費*/
    var manualPackageFee: BigDecimal? = null

    /**ステータスをチェックアウトに設定*/
    fun setStatusToCheckout() {
        // Moves status from "0" to "1"; nothing here sets it back, and calling it again leaves it
        // at "1".
        this.status = CHECKOUT
    }

    /**
     * The flag constants are public so callers can compare the string fields with them;
     * MIN_LOCAL_ID and MAX_LOCAL_ID bound local ID numbers to 0 through 9999.
     */
    companion object {
        /**新規のもの*/
        const val NEW_FLG_IS_NEW = "1"

        /**新規じゃないもの*/
        const val NEW_FLG_IS_NOT_NEW = "0"

        /**ダミーのもの*/
        const val DUMMY_FLG_IS_DUMMY = "1"

        /**ダミーじゃないもの*/
        const val DUMMY_FLG_IS_NOT_DUMMY = "0"

        /**有料ソリューション オン*/
        const val PAID_LITE_SOLUTION_ON = "1"

        /**有料ソリューション オフ*/
        const val PAID_LITE_SOLUTION_OFF = "0"

        /**最大ローカルID番号*/
        const val MAX_LOCAL_ID = 9999L

        /**最小ローカルID番号*/
        const val MIN_LOCAL_ID = 0L

        /**更新*/
        private const val UPDATE = "0"

        /**チェックアウト*/
        private const val CHECKOUT = "1"
    }

    /**オーダータイプ*/
    enum class OrderType(val value: Int) {
        /**通常*/
        DEFAULT(0),

        /**ミニプログラム*/
        MINI_PROGRAM(1),

        /**QSRLite*/
        QSR_LITE_SOLUTION(2),

        /**FSRLite*/
        FSR_LITE_SOLUTION(3)
    }
}
