/*
 * Fixed values for the GPrinter code: the default Wi-Fi port, and the logo image width and height
 * for 58mm and 80mm paper.
 */
package com.lorbevex.pos.printer.gprinter

object Constant {
    const val abnormal_Disconnection = 17

    // Wifi接続の際のデフォルトポート
    const val WIFI_DEFAULT_PORT = 9100

    // ロゴ画像のサイズ (GPrinterのみ)
    const val RECEIPT_LOGO_WIDTH_80mm  = 600
    const val RECEIPT_LOGO_WIDTH_58mm  = 480
    const val RECEIPT_LOGO_HEIGHT_80mm = 240
    const val RECEIPT_LOGO_HEIGHT_58mm = 192
}
