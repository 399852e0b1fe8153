/*
 * Answers UDP discovery datagrams on port 55025. When a received packet equals the request message
 * and comes from another address, it replies through UdpRequestHandler.send with this device's
 * private IP. run() loops until finish() closes the socket, and each error is logged so the loop
 * continues.
 */
package com.lorbevex.pos.service

import android.content.Context
import com.lorbevex.oes.io.udp.UdpRequestHandler
import com.lorbevex.pos.util.AnalyticsLog
import com.lorbevex.pos.util.Debug
import com.lorbevex.pos.util.NetworkUtil
import com.lorbevex.pos.util.RegiTextUtil
import java.net.DatagramPacket
import java.net.DatagramSocket
import java.net.InetSocketAddress
import java.nio.charset.Charset
import java.util.Arrays

class UdpServer(val context: Context): Thread() {

  private var socket: DatagramSocket

  init {
    // The socket is created unbound so that reuseAddress can be set before bind(), and setting it
    // lets the port be rebound after a restart.
    socket = DatagramSocket(null).apply {
      reuseAddress = true
      bind(InetSocketAddress(DEFAULT_PORT_NUM))
      broadcast = true
    }
  }

  companion object {
    const val DEFAULT_PORT_NUM = 55025
    private val IP_REQUEST_MESSAGE = "IP_REQUEST_MESSAGE".toByteArray(Charset.forName("UTF-8"))
  }

  fun finish() {
    this.socket.close()
  }

  override fun run() {
    while (this.socket.isClosed == false) {
      try {
        listenAndWait()
      } catch (e: Exception) {
        AnalyticsLog.w(RegiTextUtil.getLogMessageFromException(e))
        Debug.log(e.message)
      }
    }
  }

  private fun listenAndWait() {
    // The buffer has exactly the message length, so longer datagrams are cut to that length before
    // the comparison.
    val buffer = ByteArray(IP_REQUEST_MESSAGE.size)
    val packet = DatagramPacket(buffer, buffer.size)
    socket.receive(packet)

    val address = packet.address
    // The sender-address check skips this device's own broadcasts.
    if (Arrays.equals(packet.data, IP_REQUEST_MESSAGE) == true && address.hostAddress != NetworkUtil.getPrivateIp(context)) {
      UdpRequestHandler.send(NetworkUtil.getPrivateIp(context), address, socket)
    }
  }
}
