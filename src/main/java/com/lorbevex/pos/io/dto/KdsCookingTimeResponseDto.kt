/*
 * A response listing cooking times per menu. result defaults to 0, and regiAppVer defaults to
 * VersionNumberUtil.getAppVersion().
 */
package com.lorbevex.pos.io.dto

import com.lorbevex.pos.util.VersionNumberUtil

data class KdsCookingTimeResponseDto(
    val menuCookingTimeList: List<KdsMenuCookingTimeDto>,
    override val result: Int = 0,
    override val regiAppVer: String = VersionNumberUtil.getAppVersion()
): KdsBaseResponseDto
