package com.lorbevex.pos.property

import java.nio.charset.Charset

/**
 * Server addresses built on [Config.DOMAIN], and fixed values shared by the app.
 */
object DefaultConfig {

    /**
     * Charset of the bytes the app encodes and decodes itself (UTF-8); a Charset, so encoding never
     * throws.
     */
    @JvmField
    val CHARSET_NAME: Charset = Charsets.UTF_8

    @JvmStatic
    fun getDomain(): String = Config.DOMAIN

    /**
     * COS base URL without a trailing slash; callers append "/view/...".
     */
    @JvmStatic
    fun getCosUrl(): String = "https://" + getDomain() + "/COS"

    @JvmStatic
    fun getWsUrl(): String = "wss://" + getDomain() + "/ws/"

    /**
     * Level of an analytics log; its name is stored and sent as the log level.
     */
    enum class LogLevel {
        ERROR, WARN, INFO, DEBUG
    }

    /**
     * Kind of app data backed up on the server; id is the backupType path segment.
     */
    enum class BackupDataKind(val id: String) {
        PRINT_SETTINGS("1")
    }
}
