/*
 * Holds one information item's links, text and time values, built directly or copied from an
 * InformationDto.
 */
package com.lorbevex.pos.io.data.renewal

import com.lorbevex.pos.io.dto.renewal.InformationDto
import java.io.Serializable

data class InformationData(
    val regiMessageId: String,
    val url: String,
    val imageUrl: String?,
    val wechatQrcodeUrl: String?,
    val title: String,
    val message: String,
    val displayDate: Long,
    val dispNo: String,
    val startDate: Long,
    val endDate: Long,
    val readDate: Long?
): Serializable {
    /**
     * Copies each InformationDto field in declaration order; nullable imageUrl, wechatQrcodeUrl
     * and readDate pass through as null.
     */
    constructor(dto: InformationDto) : this(
        dto.regiMessageId,
        dto.url,
        dto.imageUrl,
        dto.wechatQrcodeUrl,
        dto.title,
        dto.message,
        dto.displayDate,
        dto.dispNo,
        dto.startDate,
        dto.endDate,
        dto.readDate
    )
}
