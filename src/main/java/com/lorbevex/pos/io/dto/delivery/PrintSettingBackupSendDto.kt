/*
 * Holds a single setting string as its only field.
 */
package com.lorbevex.pos.io.dto.delivery

data class PrintSettingBackupSendDto(
    val setting: String
)
