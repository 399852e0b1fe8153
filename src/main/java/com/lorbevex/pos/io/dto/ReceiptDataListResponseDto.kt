/*
 * Holds one row of settlement data that Gson fills from the JSON keys named in each SerializedName
 * annotation. The amount is a BigDecimal, and the registration and store dates are Long values.
 * The nullable fields (receiptNo, regiId, regiOperationHistId, visStoreId) may come back without a
 * value, so callers must check them before use. The companion constants list the known string
 * values of journalRecordType and regiOperationCd.
 */
package com.lorbevex.pos.io.dto

import com.google.gson.annotations.SerializedName

import java.math.BigDecimal

/**
 * 精算データ一覧取得

 */
data class ReceiptDataListResponseDto(
    // ジャーナルレコードタイプ
    @SerializedName("journal_record_type")
    val journalRecordType: String,

    // 金額
    @SerializedName("money_amount")
    val moneyAmount: BigDecimal,

    // レシート番号
    @SerializedName("receipt_no")
    val receiptNo: String?,

    // 登録日
    @SerializedName("reg_date")
    val regDate: Long,

    // 精算データUID
    @SerializedName("regi_id")
    val regiId: String?,

    // レジ操作コード
    @SerializedName("regi_operation_cd")
    val regiOperationCd: String,

    // レジ操作履歴UID
    @SerializedName("regi_operation_hist_id")
    val regiOperationHistId: String?,

    // 店舗ID
    @SerializedName("vis_store_id")
    val visStoreId: String?,

    // 店舗日付
    @SerializedName("vis_store_date")
    val visStoreDate: Long)
{
    /**
     * The codes are plain strings, so the fields must be compared with equals against these
     * constants. For example, regiOperationCd "301" matches only
     * OPERATION_CODE_ZHICHI_MINI_PROGRAM and not "300". Journal types are single letters, while
     * operation codes have two or three digits.
     */
    companion object {
        // ---------------ジャーナルレコードタイプ----------------------
        // C : チェック履歴から精算データが生成された
        const val JOURNAL_RECORD_TYPE_CHECK_HIST = "C"

        // D : 精算データが渡され、チェック履歴と配送を同時に生成した
        const val JOURNAL_RECORD_TYPE_DELIVERY_CHECK_HIST = "D"

        // R : レジ操作の金額精算が作成された
        const val JOURNAL_RECORD_TYPE_REGI_OPERATION_HIST = "R"

        // Z : 指チーミニプログラムで支払された
        const val JOURNAL_RECORD_TYPE_ZHICHI_CHECK_HIST = "Z"

        // ----------------レジ操作コード---------------------
        // 00:支払い
        const val OPERATION_CODE_PAYMENT = "00"

        // 01:つり銭ありチェック
        const val OPERATION_CODE_CREDIT = "01"

        // 02:レジ点検
        const val OPERATION_CODE_CASH_REGISTER_CHECK = "02"

        // 03:その他/精算
        const val OPERATION_CODE_ADJUSTMENT_RESERVE = "03"

        // 04:編集会計
        const val OPERATION_CODE_EDIT_BILLING = "04"

        // 100: 餓了麽
        const val OPERATION_CODE_ELEME = "100"

        // 200: 美団
        const val OPERATION_CODE_MEITUAN = "200"

        // 300: 指チー
        const val OPERATION_CODE_ZHICHI= "300"

        // 301: 指チーミニプログラム
        const val OPERATION_CODE_ZHICHI_MINI_PROGRAM= "301"

        // 400: 京東
        const val OPERATION_CODE_JD= "400"
    }
}
