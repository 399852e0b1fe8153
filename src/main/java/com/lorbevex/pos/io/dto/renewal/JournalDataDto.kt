package com.lorbevex.pos.io.dto.renewal

import com.google.gson.annotations.SerializedName

/**
 * 明細データDto
 */
data class JournalDataDto(
    @SerializedName("journal_total") val journalTotal: OuterJournalTotalDto,
    @SerializedName("delivery_journal_total") val deliveryJournalTotal: DeliveryJournalTotalDto?,
    @SerializedName("outer_journal_data_json") val outerJournalDataJson:String?
)
