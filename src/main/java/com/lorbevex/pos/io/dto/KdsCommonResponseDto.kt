/*
 * A response carrying only a result code, which must be given. regiAppVer defaults to
 * VersionNumberUtil.getAppVersion().
 */
package com.lorbevex.pos.io.dto

import com.lorbevex.pos.util.VersionNumberUtil

data class KdsCommonResponseDto(
    override val result: Int,
    override val regiAppVer: String = VersionNumberUtil.getAppVersion()
    ): KdsBaseResponseDto
