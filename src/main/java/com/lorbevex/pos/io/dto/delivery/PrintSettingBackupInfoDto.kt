/*
 * Carries one print setting backup; Gson maps each field to a snake_case key, with printSetting
 * read from setting.
 */
package com.lorbevex.pos.io.dto.delivery

import com.google.gson.annotations.SerializedName

data class PrintSettingBackupInfoDto(
    @SerializedName("backup_type")
    val backupType: String,
    @SerializedName("regi_id")
    val regiId: String,
    @SerializedName("store_id")
    val storeId: String,
    @SerializedName("setting")
    val printSetting: String
)
