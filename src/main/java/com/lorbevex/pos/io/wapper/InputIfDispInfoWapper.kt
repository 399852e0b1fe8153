/*
 * Maps menu input entries to MasterInputIfDispInfoDto one to one, in order; input that
 * ArrayDataUtil.isEmpty reports as empty returns an empty list before the non-null assertion runs.
 */
package com.lorbevex.pos.io.wapper

import com.lorbevex.pos.io.dto.renewal.allMasterApi.MasterInputIfDispInfoDto
import com.lorbevex.pos.model.MenuInputInfo
import com.lorbevex.pos.util.ArrayDataUtil

object InputIfDispInfoWapper {

    @JvmStatic
    fun toMasterInputIfDispInfoList(infos: List<MenuInputInfo>?): List<MasterInputIfDispInfoDto> {
        if (ArrayDataUtil.isEmpty(infos)) {
            return listOf()
        }

        val list = mutableListOf<MasterInputIfDispInfoDto>()
        infos!!.forEach {
            list.add(MasterInputIfDispInfoDto(it))
        }
        return list
    }
}
