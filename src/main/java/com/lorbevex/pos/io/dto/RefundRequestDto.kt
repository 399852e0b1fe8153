/*
 * Pairs a password with a register person ID under snake_case JSON keys.
 */
package com.lorbevex.pos.io.dto

import com.google.gson.annotations.SerializedName

data class RefundRequestDto(

    // パスワード
    @SerializedName("password")
    val password: String,

    // レジ担当者ID
    @SerializedName("regi_person_id")
    val personId: String
)
