/*
 * Wraps a TblData with selected and enabled flags, both false by default, and is Serializable.
 */
package com.lorbevex.pos.io.data

import com.lorbevex.pos.io.dto.TblData

import java.io.Serializable

data class ChangeTableData @JvmOverloads constructor (
    val table: TblData,
    var isSelected: Boolean = false,
    var isEnabled: Boolean = false
) : Serializable
