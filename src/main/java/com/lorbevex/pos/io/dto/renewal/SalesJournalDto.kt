/*
 * Gson wrapper that maps the journal_data JSON object onto JournalDataDto.
 */
package com.lorbevex.pos.io.dto.renewal

import com.google.gson.annotations.SerializedName

data class SalesJournalDto(
        @SerializedName("journal_data")
        val journalData: JournalDataDto
)
