/*
 * Holds app-wide settings: a file-name prefix, server domain, API key header value, three feature
 * flags set to false, and a lending URL template.
 */
package com.lorbevex.pos.property

object Config {

    var PREFIX_APK_FILE_NAME = "ZhiZhangGui_"

    const val DOMAIN = "pos.example"
    const val API_KEY_HEADER_VALUE = "YOUR_API_KEY"

    /**
     *  サーバ切替 URL
     */
    const val USE_SERVER_SELECTOR = false

    /**
     *  SSLエラーパススルー 許可
     */
    const val IS_THROUGH_SSL_ERROR = false

    /**
     *  パスワード 自動入力
     */
    const val SET_ID_PASSWORD = false

    /**
     * Takes four positional arguments, %1$s to %4$s, through String.format.
     */
    var LENDING_SETTING_URL: String = "https://lending.example/mini?channelId=%1\$s&merchantId=%2\$s&entrance=%3\$s&miniThirdId=%4\$s"

}
