/*
 * Carries a result code plus optional ids and names, each null by default.
 */
package com.lorbevex.pos.io.dto

import com.lorbevex.pos.util.VersionNumberUtil

/**
 * regiAppVer comes from VersionNumberUtil at every construction unless passed explicitly.
 */
data class KdsRegisterResponseDto(
    override val result: Int, //登録した結果
    val kdsId: String? = null,
    val kdsName: String? = null,
    val storeId: String? = null,
    val storeName: String? = null,
    override val regiAppVer: String = VersionNumberUtil.getAppVersion()
) : KdsBaseResponseDto
