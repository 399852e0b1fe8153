/*
 * Callbacks for a QR code request: result, communication failure, or coded error.
 */
package com.lorbevex.pos.ui.activity

interface IxdevoGetQrCodeListener {
    fun getQrCode(orderId: String, qrCode: String)
    fun communicationError(e: Throwable)
    fun ixdevoOnError(errorCode: String?, errorMsg: String?)
}
