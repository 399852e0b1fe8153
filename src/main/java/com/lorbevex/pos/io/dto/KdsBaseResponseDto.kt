/*
 * Shared contract for KDS responses: each one carries a result code and a regiAppVer string.
 */
package com.lorbevex.pos.io.dto

interface KdsBaseResponseDto {
    val result: Int
    val regiAppVer: String
}
