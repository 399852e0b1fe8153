/*
 * Holds a basic-authentication switch, set to false, and its user and password values.
 */
package com.lorbevex.pos.property

/**
 * 基本認証処理用の設定項目
 */
internal object SecurityConfig {
    const val BASIC_AUTHORIZATION_ENABLED = false
    const val BASIC_AUTHORIZATION_USER = ""
    const val BASIC_AUTHORIZATION_PASSWORD = ""
}
