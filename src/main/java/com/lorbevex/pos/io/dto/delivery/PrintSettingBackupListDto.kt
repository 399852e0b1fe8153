/*
 * Summarises one print setting backup entry, which Gson maps from snake_case keys.
 */
package com.lorbevex.pos.io.dto.delivery

import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * Implements Serializable; regiName is the only nullable field, and updateTime comes from
 * update_timestamp.
 */
data class PrintSettingBackupListDto(
    @SerializedName("backup_type")
    val backupType: String,
    @SerializedName("regi_id")
    val regiId: String,
    @SerializedName("regi_name")
    val regiName: String?,
    @SerializedName("store_id")
    val storeId: String,
    @SerializedName("update_timestamp")
    val updateTime: Long
) : Serializable
