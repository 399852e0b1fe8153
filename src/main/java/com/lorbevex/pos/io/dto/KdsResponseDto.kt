package com.lorbevex.pos.io.dto

import com.lorbevex.pos.util.RegiUtil
import com.lorbevex.pos.util.VersionNumberUtil

/**
 * isFSR : レジがFSRかどうか
 */
data class KdsResponseDto (
    val orders: List<KdsOrderDto>,
    val timeStamp: Long,
    val remindBefore: Long?,
    val memoList: List<KdsOrderMemoDto>,
    val isFSR: Boolean = RegiUtil.isFsr(),
    override val result: Int = 0,
    override val regiAppVer: String = VersionNumberUtil.getAppVersion()
) : KdsBaseResponseDto
