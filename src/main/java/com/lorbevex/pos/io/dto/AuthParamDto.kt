package com.lorbevex.pos.io.dto

/**
 * 認証情報
 */
data class AuthParamDto(
    val cor_clp_session_id: String?,
    val store_id: String?,
    val regi_id: String?,
)
