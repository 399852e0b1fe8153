/*
 * Wraps a list of MasterInputIfDispInfoDto records, which Gson serializes under the JSON key
 * input_if_disp_infos.
 */
package com.lorbevex.pos.io.dto.renewal

import com.lorbevex.pos.io.dto.renewal.allMasterApi.MasterInputIfDispInfoDto
import com.google.gson.annotations.SerializedName

data class InputIfDispInfoRequestDto(
    @SerializedName("input_if_disp_infos")
    var inputIfDispInfos: List<MasterInputIfDispInfoDto>
)
