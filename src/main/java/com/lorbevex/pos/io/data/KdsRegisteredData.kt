package com.lorbevex.pos.io.data

import java.io.Serializable

/**
 * 登録済みKDSのデータ
 *
 * @param id ID
 * @param name 名前
 * @param serial シリアル値
 */
data class KdsRegisteredData(
    val id: String,
    val name: String,
    val serial: Long
) : Serializable
