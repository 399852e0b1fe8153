package com.lorbevex.pos.io.dto

import com.google.gson.annotations.SerializedName

/**
 *返金側の支払い元DTOクラスです
 */
data class RefundBaseDto(
    @SerializedName("reversal_data_dto")
    val refundSources: RefundSourcesDto
)
