/*
 * Request body for registering a register-operation history entry, serialized by Gson with each
 * property mapped to its snake_case JSON key through SerializedName. The last three properties
 * default to null so callers can leave them out.
 */
package com.lorbevex.pos.io.dto.renewal.regiOperationHistApi

import com.google.gson.annotations.SerializedName
import java.math.BigDecimal

/** レジ操作履歴登録APIリクエストDTO */

data class RegiOperationHistRequestDto(
    /** 操作コード */
    @SerializedName("operation_code")
    val operationCode: String,

    /** 操作金額 */
    @SerializedName("money_amount")
    val moneyAmount: BigDecimal,

    /** 操作コメント */
    @SerializedName("operation_comment")
    val operationComment: String?,

    /** レジ操作日 */
    @SerializedName("regi_operation_date")
    val regiOperationDate: Long,

    /** 操作レジ担当ID */
    @SerializedName("regi_person_id")
    val regiPersonId: String,

    /** 操作レジ担当名 */
    @SerializedName("regi_person_name")
    val regiPersonName: String,

    /** 全グループ店舗ID */
    @SerializedName("vis_store_id")
    val visStoreId: String? = null,

    /** レシートNo */
    @SerializedName("receipt_no")
    val receiptNo: String? = null,

    /** パスワード */
    @SerializedName("password")
    val password: String? = null,
) {
    companion object {
        /**
         * If assigned to operationCode, Gson writes it as the JSON string "04", keeping its
         * leading zero.
         */
        const val OPERATION_CODE_EDIT_BILL = "04"
    }
}
