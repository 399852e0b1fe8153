/*
 * Pairs an optional stamp master with an optional delivery setting; either may be null on its own.
 */
package com.lorbevex.pos.io.data.renewal

import com.lorbevex.pos.io.cos.dto.DeliverySettingDto
import com.lorbevex.pos.io.dto.renewal.allMasterApi.MasterStampDto

data class OtherMasterResponseData(
    val stampDto: MasterStampDto?,
    val deliverySettingDto: DeliverySettingDto?
)
