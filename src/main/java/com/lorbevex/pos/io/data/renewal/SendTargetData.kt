package com.lorbevex.pos.io.data.renewal

import java.io.Serializable

/**
 * 送信対象データDTO
 */
abstract class SendTargetData : Serializable {

    /**
     * データ種別
     * 0: 会計
     * 1: レジ締め
     * 2: レジ点検
     * 3: スタッフ作業証跡
     * 4: 返金証跡
     *
     * @property isPayment 会計
     * @property isRegiOp レジ締め
     * @property isRegiCheckHist レジ点検
     * @property isStaffOperationHist スタッフ作業証跡
     */
    var type: Int = 0

    /**
     * 送信状況
     * 0:未送信
     * 1:送信済
     */
    var sendStatus: Int = STATUS_UNSENT

    /**
     * Type and status fields are plain Ints checked against these codes. A new instance starts as
     * a payment that is unsent and not register-checked, because type, sendStatus and
     * regiCheckStatus all default to 0. A type outside these codes makes every is-getter false.
     */
    companion object {
        // 未送信
        const val STATUS_UNSENT = 0

        // 送信済み
        const val STATUS_SENT = 1

        // データ種別
        // 会計
        const val TYPE_PAYMENT: Int = 0
        // レジ締め
        const val TYPE_REGI_OP: Int = 1
        // レジ点検
        const val TYPE_REGI_CHECK: Int = 2
        // スタッフ作業証跡
        const val TYPE_STAFF_OPERATION_HIST: Int = 3
        // 返金証跡
        const val TYPE_REFUND: Int = 4

        // レジ点検状態
        // 未点検
        const val NOT_REGI_CHECKED: Int = 0
        // 点検済み
        const val REGI_CHECKED: Int = 1
    }

    /**
     *  操作日時
     *  点検履歴の場合は点検日時となる
     */
    abstract fun getOperationDate(): Long?

    /**
     * レジ点検状態
     */
    var regiCheckStatus: Int = NOT_REGI_CHECKED

    /**
     * 会計データかどうか
     * @return 会計の場合はtrue
     */
    val isPayment
        get() = type == TYPE_PAYMENT

    /**
     * レジ締めデータかどうか
     * @return レジ締めの場合はtrue
     */
    val isRegiOp
        get() = type == TYPE_REGI_OP

    /**
     * レジ点検データかどうか
     * @return レジ点検の場合はtrue
     */
    val isRegiCheckHist
        get() = type == TYPE_REGI_CHECK

    /**
     * スタッフ作業証跡かどうか
     * @return スタッフ作業証跡の場合はtrue
     */
    val isStaffOperationHist
        get() = type == TYPE_STAFF_OPERATION_HIST
}
