/*
 * Encodes a string as UTF-8 and sends it as one datagram to fixed port 55025 at the given address,
 * over a socket the caller owns. An IOException is logged and swallowed, so callers get no failure
 * signal.
 */
package com.lorbevex.oes.io.udp

import com.lorbevex.pos.util.AnalyticsLog
import com.lorbevex.pos.util.Debug
import com.lorbevex.pos.util.RegiTextUtil
import java.io.IOException
import java.net.DatagramPacket
import java.net.DatagramSocket
import java.net.InetAddress
import java.nio.charset.Charset

object UdpRequestHandler {

    private const val TAG = "UdpRequestHandler"

    /**
     * 共通のUDP実行部分。
     *
     * @param data 送りたい内容
     */
    fun send(data: String, targetAddress: InetAddress?, socket: DatagramSocket) {
        try {
            // Set on every call so that a broadcast address is accepted as the target.
            socket.broadcast = true

            val buf = data.toByteArray(Charset.forName("UTF-8"))

            val dp = DatagramPacket(buf, buf.size, targetAddress, 55025)
            socket.send(dp)
        } catch (e: IOException) {
            val logMessage = RegiTextUtil.getLogMessageFromException(e)
            AnalyticsLog.e(logMessage)
            Debug.log(TAG, e.message)
        }
    }
}
