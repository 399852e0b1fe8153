package com.lorbevex.pos.io.dto.renewal

import com.lorbevex.pos.io.dto.CheckHistDataDto
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * 会計データ取得APIレスポンス
 *
 * @property checkHistData レジ情報
 * @property receiptData 会計データ
 * @property journal 編集ログ
 */
data class ReceiptDataResponseDto(
        @SerializedName("check_hist_data")
        val checkHistData: CheckHistDataDto,
        @SerializedName("receipt_data")
        val receiptData: ReceiptDataDto,
        @SerializedName("journal")
        val journal: List<ReceiptEditHistDto>
): Serializable
