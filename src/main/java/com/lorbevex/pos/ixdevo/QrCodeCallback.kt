/*
 * Callback for receiving a QR code string or an error.
 */
package com.lorbevex.pos.ixdevo

interface QrCodeCallback {
    fun getQrCode(qr: String?)

    fun onError(e: Throwable)
}
