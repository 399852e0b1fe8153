package com.lorbevex.pos.io.dto.renewal.staffOperationHistoryApi

import com.google.gson.annotations.SerializedName
import java.math.BigDecimal

/** 店員操作履歴登録APIリクエストDTO */

data class StaffOperationHistRequestDto(
    /** レジ操作日 */
    @SerializedName("operation_date")
    val operationDate: Long,
    /** レジ操作者ID */
    @SerializedName("regi_person_id")
    val regiPersonId: String,
    /** レジ操作者名 */
    @SerializedName("regi_person_name")
    val regiPersonName: String,
    /** パスワード種別 */
    @SerializedName("password_type")
    val passwordType: String,
    /** 表示種別 */
    @SerializedName("display_type")
    val displayType: String,
    /** 操作種別 */
    @SerializedName("operation_type")
    val operationType: String,
    /** テーブル名 */
    @SerializedName("table_name")
    val tableName: String?,
    /** メニュー名 */
    @SerializedName("menu_name")
    val menuName: String?,
    /** 割引割増名 */
    @SerializedName("disc_ex_name")
    val discExName: String?,
    /** 割引割増種別 */
    @SerializedName("disc_ex_type")
    val discExType: String?,
    /** 変更前数量 */
    @SerializedName("before_num")
    val beforeNum: String?,
    /** 変更後数量 */
    @SerializedName("after_num")
    val afterNum: String?,
    /** 変更前金額 */
    @SerializedName("before_price")
    val beforePrice: BigDecimal,
    /** 変更後金額 */
    @SerializedName("after_price")
    val afterPrice: BigDecimal,
    /** オプション指定情報 */
    @SerializedName("menu_option_list")
    var menuOptionList: List<String>?,
    /** 備考 */
    @SerializedName("remarks")
    val remarks: String?,
)
