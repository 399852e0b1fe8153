package com.lorbevex.pos.io.dto

import com.google.gson.annotations.SerializedName

/**
 * テーブルID利用フラグ変更 リクエストDTO
 *
 */
data class PutUseTableFlgDto(
    // テーブルID利用フラグ
    @SerializedName("use_table_flg")
    val useTableFlg: String
)
