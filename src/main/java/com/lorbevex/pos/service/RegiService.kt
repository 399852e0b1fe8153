/*
 * Runs an Android foreground service that hosts one UDP server thread and one HTTP server thread,
 * both kept in companion-level fields so the process holds at most one of each. Callers use
 * startServer, which returns early when both threads are alive and otherwise clears any leftover
 * thread before starting the service with the port in an intent extra. onStartCommand then creates
 * whichever threads are missing, and onDestroy stops and joins them. The companion also keeps a
 * one-shot password that authorizeHandy accepts once and then clears.
 */
package com.lorbevex.pos.service

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.Service
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.IBinder
import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat
import com.lorbevex.pos.R
import com.lorbevex.pos.util.AnalyticsLog
import com.lorbevex.pos.util.AndroidServiceUtil
import com.lorbevex.pos.util.Debug
import com.lorbevex.pos.util.NetworkUtil
import com.lorbevex.pos.util.RegiTextUtil
import java.io.IOException
import java.net.SocketException
import java.util.regex.Pattern

class RegiService : Service() {
    /**
     * startServer calls onStarted with the device's private IP after the service starts, and calls
     * onError when starting throws.
     */
    interface Callback {
        fun onUdpStarted()
        fun onStarted(ipAddr: String)
        fun onError(e: Exception)
    }

    override fun onCreate() {
        // Notification channels exist only from API 26, so the channel is created here, before
        // onStartCommand posts a notification on it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val channelName = getString(R.string.app_name)
            val notificationChannel = NotificationChannel(
                    REGI_SERVICE_CHANNEL_ID, channelName, NotificationManager.IMPORTANCE_DEFAULT)
            val notificationManager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            notificationManager.createNotificationChannel(notificationChannel)
        }
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val notification = NotificationCompat.Builder(this, REGI_SERVICE_CHANNEL_ID)
                .setSmallIcon(R.drawable.ic_stat_notification_icon)
                .setColor(ContextCompat.getColor(applicationContext, R.color.regi_brand_color))
                .build()
            val SERVICE_START_ID = 1000
            // Binds the service to a visible notification on the channel created in onCreate, so
            // the system treats it as a foreground service.
            startForeground(SERVICE_START_ID, notification)
        }
        // A null intent, as on a START_STICKY restart, or an intent without the extra falls back
        // to PORT_NUMBER, 8080.
        val port = intent?.getIntExtra(PORT, PORT_NUMBER) ?: PORT_NUMBER
        // Each start helper does nothing when its field already holds a thread, so repeated start
        // commands never create a second server.
        startUdpServerThread(this)
        startHttpServerThread(this, port)
        return Service.START_STICKY
    }

    override fun onDestroy() {
        stopUdpServerThread()
        stopHttpServerThread()
    }

    override fun onBind(intent: Intent?): IBinder? {
        return null
    }

    /**
     * If the UdpServer constructor throws SocketException, the field stays null and the error is
     * only logged, so a later start command tries again.
     */
    private fun startUdpServerThread(context: Context) {
        if (udpServer == null) {
            try {
                Debug.log(TAG, "UDP server started")
                udpServer = UdpServer(context)
                udpServer!!.start()
            } catch (e: SocketException) {
                val errorMsg = RegiTextUtil.getLogMessageFromException(e)
                AnalyticsLog.e(errorMsg)
                Debug.log(e.message)
            }
        }
    }

    private fun startHttpServerThread(context: Context, port: Int) {
        // The class lock makes the null check and the creation of httpServer one step.
        synchronized(RegiService::class.java) {
            if (httpServer == null) {
                try {
                    Debug.log(TAG, "Http server started")
                    httpServer = ServerThread(context, port, assets)
                    httpServer!!.start()
                } catch (e: IOException) {
                    val errorMsg = RegiTextUtil.getLogMessageFromException(e)
                    AnalyticsLog.i(errorMsg)
                    Debug.log(e.message)
                }
            }
        }
    }

    companion object {
        private val TAG = "RegiService"
        /**
         * Matches a request line such as "GET /items?id=42 HTTP/1.1", with group 1 as the method
         * and group 2 as the path.
         */
        val pRequest = Pattern.compile("^(GET|POST|PATCH|PUT) ([-a-zA-Z0-9+&@#/%?=~_|!:,.;]*[-a-zA-Z0-9+&@#/%=~_|]) HTTP/[0-9]+.[0-9]+$")
        /**
         * Captures key and value pairs, so "id=42" gives group 1 "id" and group 2 "42".
         */
        val pParams = Pattern.compile("([a-zA-Z0-9]+)=([-a-zA-Z0-9+@#/%*=~_|\\.]+)")

        /**
         * These fields live in the companion, so they persist across service instances for the
         * life of the process.
         */
        private var udpServer: UdpServer? = null
        private var httpServer: ServerThread? = null

        const val INTENT_FILTER = "http_service"
        const val PORT = "port"
        const val DEFAULT_PORT_NUM = 55025
        const val INTENT_PARAM_MEMBER = "INTENT_PARAM_MEMBER"
        const val INTENT_PARAM_VIS_STORE_ID = "INTENT_PARAM_VIS_STORE_ID"
        private const val REGI_SERVICE_CHANNEL_ID = "REGI_SERVICE_CHANNEL_ID"
        const val PORT_NUMBER = 8080

        /**
         * Returns 1 if both servers are already running, 0 once the service was started, -1 on failure.
         */
        @JvmStatic
        fun startServer(context: Context?, port: Int, callback: RegiService.Callback?): Int {
            if (isUdpServerRunning() && isHttpServerRunning()) {
                return 1
            }
            // At most one server is alive here. Stopping both nulls their fields, so onStartCommand
            // creates both servers together on the requested port.
            if (udpServer != null) {
                stopUdpServerThread()
            }
            if (httpServer != null) {
                stopHttpServerThread()
            }
            // Returns 0 only when the service start returns non-null and onStarted has been
            // called, and -1 when the start returns null or anything throws.
            return try {
                val intent = Intent(context, RegiService::class.java)
                intent.putExtra(PORT, port)
                if (AndroidServiceUtil.startService(context!!, intent) != null) {
                    val ipAddr = context.let { NetworkUtil.getPrivateIp(it) }
                    callback!!.onStarted(ipAddr)
                    0
                } else {
                    -1
                }
            } catch (e: Exception) {
                val errorMsg = RegiTextUtil.getLogMessageFromException(e)
                AnalyticsLog.e(errorMsg)
                callback!!.onError(e)
                -1
            }
        }

        private fun isUdpServerRunning(): Boolean {
            // A thread that has ended still leaves the field non-null, but it counts as not
            // running here, so startServer restarts both servers.
            return udpServer != null && udpServer!!.isAlive
        }

        private fun isHttpServerRunning(): Boolean {
            return httpServer != null && httpServer!!.isAlive
        }

        private fun stopUdpServerThread() {
            if (udpServer != null) {
                // finish comes before join so that join has a thread that is ending to wait on.
                // The field is cleared even when the join is interrupted.
                udpServer!!.finish()
                try {
                    udpServer!!.join()
                } catch (e: InterruptedException) {
                    val errorMsg = RegiTextUtil.getLogMessageFromException(e)
                    AnalyticsLog.e(errorMsg)
                }
                udpServer = null
            }
        }

        private fun stopHttpServerThread() {
            if (httpServer != null) {
                httpServer!!.finish()
                try {
                    httpServer!!.join()
                } catch (e: InterruptedException) {
                    val errorMsg = RegiTextUtil.getLogMessageFromException(e)
                    AnalyticsLog.e(errorMsg)
                }
                httpServer = null
            }
        }

        /**
         * Holds a password that can be used once. It stays null until setPasswordForNewHandy
         * stores one.
         */
        private var passwordForNewHandy: String? = null

        @Synchronized
        fun setPasswordForNewHandy(password: String) {
            passwordForNewHandy = password
        }

        @Synchronized
        fun authorizeHandy(requestPassword: String?): Boolean {
            // With "abc" stored, the first call with "abc" returns true and clears the field, so a
            // second call returns false. A null request never matches.
            var authOk = false
            if (passwordForNewHandy != null &&
                passwordForNewHandy.equals(requestPassword)) {
                authOk = true
                passwordForNewHandy = null
            }
            return authOk
        }
    }
}
