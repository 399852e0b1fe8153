/*
 * Keeps a notification message as a JSON string, plus a counter that decides whether a WebSocket
 * error notice is due. getNotifyMessage parses the string with Gson and erases it when parsing
 * throws JsonSyntaxException. setToNotifyWebSocketError adds one to the counter and
 * turnOffNotifyWebSocketError sets it to a chosen value. isNotifyWebSocketError is true only when
 * the counter is above zero.
 */
package com.lorbevex.pos.dao.preference

import com.lorbevex.pos.io.dto.NotifyMessageDto
import com.lorbevex.pos.util.PreferenceUtil
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException

object NotifyMessagePreferenceDao {

    private const val NAME = "pref_notify_message"

    private const val MESSAGE = "MESSAGE"

    private const val NOTIFY_WEB_SOCKET_ERROR = "notify_web_socket_error"

    /**
     * 設定する
     */
    @JvmStatic
    public fun setNotifyMessage(message: String) {
        PreferenceUtil.putString(NAME, MESSAGE, message)
    }

    /**
     * 取得する
     */
    @JvmStatic
    public fun getNotifyMessage(): NotifyMessageDto? {
        val notifyMessage = PreferenceUtil.getString(NAME, MESSAGE, null)
        try {
            return Gson().fromJson(notifyMessage, NotifyMessageDto::class.java)
        } catch (e: JsonSyntaxException) {
            clearMessage()
        }
        return null
    }

    @JvmStatic
    public fun setToNotifyWebSocketError(): Boolean {
        val count = PreferenceUtil.getInt(NAME, NOTIFY_WEB_SOCKET_ERROR, 0)
        return PreferenceUtil.putInt(NAME, NOTIFY_WEB_SOCKET_ERROR, count + 1)
    }

    @JvmOverloads
    @JvmStatic
    public fun turnOffNotifyWebSocketError(count:Int= -3): Boolean {
        return PreferenceUtil.putInt(NAME, NOTIFY_WEB_SOCKET_ERROR, count)
    }

    @JvmStatic
    public fun isNotifyWebSocketError(): Boolean {
        return PreferenceUtil.getInt(NAME, NOTIFY_WEB_SOCKET_ERROR, 0) > 0
    }

    @JvmStatic
    fun clearMessage(): Boolean {
        return PreferenceUtil.putString(NAME, MESSAGE, null)
    }
}
