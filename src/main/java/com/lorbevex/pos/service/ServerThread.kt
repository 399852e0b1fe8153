/*
 * Runs a small HTTP/1.0 server on the given port: run() accepts connections in a loop and hands
 * each socket to a pooled ClientTask. ClientTask reads the request line and headers, takes
 * parameters or a body according to the method, and sends "kds/" paths to HttpKdsModel once the
 * KDS check passes. Other paths first pass preProcessRequest's checks and then go to the OES
 * handlers or to bundled assets. Every response it writes uses status 200, and failures are
 * reported as a JSON result code. Calling finish() closes the listening socket, which ends the
 * accept loop.
 */
package com.lorbevex.pos.service

import android.content.Context
import android.content.res.AssetManager
import android.text.TextUtils
import android.util.Log
import com.lorbevex.oes.io.dto.HandyData
import com.lorbevex.oes.model.BaseResponseDto
import com.lorbevex.oes.model.PreProcessResults
import com.lorbevex.oes.service.HttpDashboardTask
import com.lorbevex.oes.service.HttpHandyTask
import com.lorbevex.oes.service.HttpMenuInputTask
import com.lorbevex.pos.io.dto.KdsCommonResponseDto
import com.lorbevex.pos.model.AllMasterCache
import com.lorbevex.pos.model.HandyCache
import com.lorbevex.pos.model.HttpKdsModel
import com.lorbevex.pos.model.OesAllMasterModel
import com.lorbevex.pos.preference.dao.PaymentVisStoreDao
import com.lorbevex.pos.util.AnalyticsLog
import com.lorbevex.pos.util.Debug
import com.lorbevex.pos.util.JsonUtil
import com.lorbevex.pos.util.RegiTextUtil
import com.lorbevex.pos.util.RegiUtil
import com.lorbevex.pos.util.VersionNumberUtil
import java.io.BufferedReader
import java.io.DataInputStream
import java.io.IOException
import java.io.InputStream
import java.io.InputStreamReader
import java.io.PrintStream
import java.net.ServerSocket
import java.net.Socket
import java.util.Properties
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.regex.Matcher

class ServerThread(
  val context: Context,
  val port: Int,
  private val assetManager: AssetManager
): Thread() {

  // Variables
  private var socket: ServerSocket = ServerSocket(port)
  /**
   * A cached pool gives each connection that arrives at the same time its own thread and reuses
   * idle ones, so a slow client does not block accept().
   */
  private val requestProcessingPool: ExecutorService = Executors.newCachedThreadPool()

  override fun run() {
    try {
      while (!socket.isClosed) {
        // accept() blocks here; when finish() closes the socket it throws an IOException, which
        // ends the loop through the catch below.
        val client: Socket = socket.accept()
        requestProcessingPool.submit(ClientTask(
          context,
          client,
          assetManager
        ))
      }
    } catch (e:IOException) {
      AnalyticsLog.i(RegiTextUtil.getLogMessageFromException(e))
      Debug.log(e.message)
    }
  }

  fun finish() {
    try {
      socket.close()
    } catch (e: IOException) {
      AnalyticsLog.i(RegiTextUtil.getLogMessageFromException(e))
      Debug.log(e.message)
    }
  }

  /**
   * Handles exactly one request per connection and closes the output (and with it the socket
   * stream) in the finally block.
   */
  private class ClientTask(
    val context: Context,
    private val mClient: Socket,
    val assetManager: AssetManager
  ) : Runnable {
    override fun run() {
      var out: PrintStream? = null
      // Once the status line has been written, an IOException can no longer be turned into a JSON
      // error reply, so sendError is skipped.
      var headerSent = false
      try {
        out = PrintStream(mClient.getOutputStream(), false, "UTF-8")
        val isr = InputStreamReader(mClient.getInputStream(), "UTF-8")
        val br = BufferedReader(isr)

        val request: String? = br.readLine()
        if (request == null || TextUtils.isEmpty(request)) {
          return
        }

        Log.println(Log.DEBUG, "request", request)

        // Group 1 is used as the method and group 2 as the path.
        val matcher: Matcher = RegiService.Companion.pRequest.matcher(request)
        if (matcher.find() == false) {
          return
        }

        val method: String = matcher.group(1)

        var path: String = matcher.group(2)
        // For example "/" becomes "index.html" and "/kds/orders" becomes "kds/orders", so routing
        // and asset lookup work on paths without a leading slash.
        if (path.equals("/")) {
          path = "index.html"
        } else if (path.startsWith("/")) {
          path = path.substring(1)
        }

        var deviceId = ""
        var kdsId = ""
        var password = ""
        var oesApiVer = 0
        var kdsApiVer = 0

        var len = 0
        // Headers end at the first blank line or at end of stream; whatever follows is the body.
        while (true) {
          val line: String? = br.readLine()
          if (line == null || TextUtils.isEmpty(line)) {
            break
          }

          // Only Content-Length is matched case-insensitively; the custom headers must match
          // exactly, including the single space after the colon.
          val section: String = line.lowercase()
          if (section.startsWith("content-length: ")) {
            val strLen = line.substring("content-length: ".length)
            len = strLen.toInt()
          } else if (line.startsWith("deviceId: ")) {
            deviceId = line.replace("deviceId: ", "")
          } else if (line.startsWith("password: ")) {
            password = line.replace("password: ", "")
          } else if (line.startsWith("oesApiVer: ")) {
            oesApiVer = Integer.parseInt(line.replace("oesApiVer: ", ""))
          } else if (line.startsWith("kdsId: ")) {
            kdsId = line.replace("kdsId: ", "")
          } else if (line.startsWith("kdsApiVer: ")) {
            kdsApiVer = Integer.parseInt(line.replace("kdsApiVer: ", ""))
          }

          // the password header is kept out of the log
          if (!line.startsWith("password: ")) {
            Log.println(Log.DEBUG, "request", line)
          }
        }

        // Only PATCH and PUT keep the raw body; for POST it is read and parsed into params
        // instead.
        var body: String = ""
        val params = Properties()
        when {
          ("POST" == method) -> {
            // POST bodies are form parameters, not a JSON body
            getPostParams(getBody(br, len), params)
          }
          ("PATCH" == method) -> {
            body = getBody(br, len)
          }
          ("PUT" == method) -> {
            body = getBody(br, len)
          }
          else -> {
            // GET and any other method take parameters from the query string and lose the "?..."
            // part of the path.
            path = getGetParams(path, params)
          }
        }

        for (key in params.keys) {
          val name = key as String
          Log.println(Log.DEBUG, "params", name + ":" + params.getProperty(name))
        }

        headerSent = true
        out.println("""HTTP/1.0 200 OK""")
        out.println("Content-Type: " + getMimeType(path, params))

        var contentLength = 0
        var iStream: InputStream? = null
        if (path != null) {
          if (path.startsWith("kds/")) {
            // When the KDS check fails, the reply is a KDS_INVALID result carrying the app version
            // instead of being routed.
            if (AllMasterCache.isKdsValid() == true) {
              iStream = getKdsResponseInputStream(
                path, params, body,
                kdsId, kdsApiVer
              )
            } else {
              val invalidDto = KdsCommonResponseDto(
                HttpKdsModel.KDS_INVALID,
                VersionNumberUtil.getAppVersion()
              )
              iStream = JsonUtil.getJsonInputStream(invalidDto)
            }
          } else {
            val results = PreProcessResults()
            val rtnCode: Int = preProcessRequest(
              path,
              deviceId,
              password,
              oesApiVer
            )
            // Any failed check stops routing, and only the return code is sent back.
            if (rtnCode != PreProcessResults.SUCCESS) {
              val rspDto = BaseResponseDto()
              results.returnCode = rtnCode
              rspDto.results = results
              iStream = JsonUtil.getJsonInputStream(rspDto)
            } else {
              results.returnCode = rtnCode
              // The deviceId header serves as the cache key for the OES handlers.
              iStream = getInputStream(
                deviceId, path,
                params, results, body
              )
            }
          }
        }

        try {
          if (iStream != null) {
            // The stream's available() count is sent as Content-Length and sets how many bytes
            // sendfile copies; a null stream or zero yields an empty body.
            contentLength = iStream.available()
          }
          out.println("Content-Length: " + contentLength)
          out.println("")
          if (contentLength > 0) {
            sendfile(out, iStream!!, contentLength)
          }
        } finally {
          iStream?.close()
        }
        out.flush()
      } catch (e: IOException) {
        AnalyticsLog.i(RegiTextUtil.getLogMessageFromException(e))
        // send error response to the client if no response has been started
        if (!headerSent) {
          sendError(e)
        }
      } finally {
        if (out != null) {
          out.close()
        }
      }
    }

    /**
     * Writes a complete 200 response whose JSON body carries SOME_EXCEPTION_OCCURRED and the
     * exception message, on a new PrintStream over the same socket.
     */
    private fun sendError(t: Throwable) {
      val results = PreProcessResults()
      results.returnCode = PreProcessResults.SOME_EXCEPTION_OCCURRED
      results.message = t.message

      val respBody = BaseResponseDto()
      respBody.results = results

      // If the JSON cannot be built, nothing is written and the caller's finally still closes the
      // socket.
      val `is`: InputStream = JsonUtil.getJsonInputStream(respBody) ?: run {
        AnalyticsLog.e("cannot get JsonInputStream, probably due to UnsupportedEncodingException")
        return
      }

      var os: PrintStream? = null
      try {
        os = PrintStream(mClient.getOutputStream(), false, "UTF-8")

        val contentLength = `is`.available()

        os.println("""HTTP/1.0 200 OK""")
        os.println("Content-Type: application/json; charset=UTF-8")
        os.println("Content-Length: $contentLength")
        os.println("")

        sendfile(os, `is`, contentLength)

        os.flush()
      } catch (e: IOException) {
        AnalyticsLog.w(e)
      } finally {
        try {
          `is`.close()
        } catch (e: IOException) {
          AnalyticsLog.w(e, "IOException on close")
        }
        if (os != null)
          os.close()
      }
    }

    /**
     * len is the Content-Length in bytes, but the reader yields UTF-16 chars, so each char's UTF-8
     * size is estimated: "aé" counts 1+2=3. Each surrogate half counts 2, so a four-byte character
     * counts 4. Reading stops early at end of stream.
     */
    private fun getBody(br: BufferedReader, len: Int): String {
      val sb = StringBuilder()
      var readBytes = 0
      while (readBytes < len) {
        val c: Int = br.read()
        if (c < 0) {
          break
        }
        sb.append(c.toChar())
        readBytes += when {
          c < 0x80 -> 1
          c < 0x800 -> 2
          c in 0xD800..0xDFFF -> 2
          else -> 3
        }
      }
      return sb.toString()
    }

    /**
     * For "order/list?x" the returned path is "order/list", and only the text between the first
     * '?' and any later '?' is scanned. A repeated key keeps its last value.
     */
    private fun getGetParams(request: String, params: Properties): String {
      var ret = request
      if (ret.contains("?") == true) {
        val split = request.split("""\?""".toRegex()).toTypedArray()
        ret = split[0]
        val matcher: Matcher =
          RegiService.Companion.pParams.matcher(split[1])
        while (matcher.find()) {
          params[matcher.group(1)] = matcher.group(2)
        }
      }
      return ret
    }

    private fun getPostParams(body: String, params: Properties) {
      val matcher: Matcher = RegiService.Companion.pParams.matcher(body)
      while (matcher.find()) {
        params[matcher.group(1)] = matcher.group(2)
      }
    }

    /**
     * Prefixes are tested in order, and any path that matches none is opened as a bundled asset. A
     * missing asset gives null, which leads to an empty 200 body.
     */
    private fun getInputStream(
      cacheKey: String, path: String,
      params: Properties, results: PreProcessResults, body: String
    ): InputStream? {
      // The store id is read for every routed request, including routes that do not use it.
      val visStoreId = PaymentVisStoreDao.getVisStoreId()

      var isOes: InputStream? = null
      if ("getAllMaster" == path) {
        isOes = OesAllMasterModel.getOesMaster(
          cacheKey, results
        )
      } else if (path.startsWith("visStore/")) {
        isOes = HttpDashboardTask.doAction(
          cacheKey, path, params, results,
          visStoreId
        )
      } else if (path.startsWith("order/")) {
        isOes = HttpMenuInputTask.doAction(
          context, cacheKey, path, params, results,
          visStoreId
        )
      } else if (path.startsWith("handy/")) {
        isOes = HttpHandyTask.doAction(
          context, path, params, results
        )
      } else {
        try {
          isOes = assetManager.open(path, AssetManager.ACCESS_UNKNOWN)
        } catch (e: IOException) {
          AnalyticsLog.i(RegiTextUtil.getLogMessageFromException(e))
          isOes = null
        }
      }
      return isOes
    }

    private fun getKdsResponseInputStream(
      path: String, params: Properties,
      body: String, kdsId: String, kdsApiVer: Int
    ): InputStream? {
      return HttpKdsModel.doAction(
        context, path, params, body, kdsId, kdsApiVer
      )
    }

    /**
     * The type comes from the text after the last dot, and the default is JSON. Because pos must
     * be above 0, a name such as ".css" with only a leading dot stays JSON.
     */
    private fun getMimeType(path: String, params: Properties): String {
      var mime: String = "application/json; charset=UTF-8"
      val pos = path.lastIndexOf(".")
      if (pos > 0) {
        val suffix = path.substring(pos)
        when (suffix) {
          ".xml" -> mime = "text/xml; charset=UTF-8"
          ".htm", ".html" -> mime = "text/html; charset=UTF-8"
          ".css" -> mime = "text/css; charset=UTF-8"
          ".jpg", ".jpeg" -> mime = "image/jpeg"
          ".png" -> mime = "image/png"
          ".gif" -> mime = "image/gif"
          ".zip" -> mime = "application/zip"
        }
      }
      return mime
    }

    /**
     * readFully needs exactly len bytes and throws if the stream ends sooner; closing dis also
     * closes the source stream.
     */
    private fun sendfile(outs: PrintStream, `is`: InputStream, len: Int) {
      val buf = ByteArray(len)
      val dis = DataInputStream(`is`)
      dis.readFully(buf)
      outs.write(buf, 0, len)
      outs.flush()
      dis.close()
    }

    /**
     * handy/register is the only path that skips the device and password check, so an unregistered
     * device can reach it.
     */
    private fun isAuthRequired(path: String): Boolean {
      return "handy/register" != path
    }

    /**
     * The checks run in a fixed order and the first failure wins: API version, store info loaded,
     * device authorization, then isFsr. For example, a wrong version is reported even when the
     * password is also wrong.
     */
    private fun preProcessRequest(
      path: String?, deviceId: String?,
      sentPassword: String?, sentOesApiVer: Int
    ): Int {
      // only OES API version 3 is accepted
      return if (3 != sentOesApiVer) {
        getOesApiVersionErrorCode(sentOesApiVer)
      } else if (AllMasterCache.getStoreBaseInfoData() == null) {
        PreProcessResults.REGI_NOT_LOGIN
      } else if (isAuthRequired(path!!) == true
        && isRequestAuthorized(
          deviceId,
          sentPassword
        ) == false
      ) {
        getHandyUnAuthorizedErrorCode(
          deviceId, sentPassword
        )
      } else if (RegiUtil.isFsr() == false) {
        PreProcessResults.TABLE_MANAGEMENT_OFF
      } else {
        PreProcessResults.SUCCESS
      }
    }

    private fun isRequestAuthorized(
      deviceId: String?,
      password: String?
    ): Boolean {
      // An unknown device ID, including null if the cache returns nothing for it, is never
      // authorized.
      val handyData: HandyData = HandyCache.getHandy(deviceId) ?: return false

      return handyData.password == password && handyData.isEnabled
    }

    /**
     * Repeats the lookup from isRequestAuthorized so that it can say which condition failed.
     */
    private fun getHandyUnAuthorizedErrorCode(
      deviceId: String?,
      password: String?
    ): Int {
      // 1000: unknown device, 1002: device disabled, 1001: wrong password
      val handyData: HandyData = HandyCache.getHandy(deviceId) ?: return PreProcessResults.HANDY_NOT_FOUND

      return if (handyData.isEnabled == false) {
        PreProcessResults.HANDY_TEMPORARY_OFF
      } else {
        PreProcessResults.WRONG_PASSWORD
      }
    }

    /**
     * Only reached for versions other than 3: 4 and above give REGI_OES_API_VERSION_DEPRECATED,
     * while 2 and below give HANDY_OES_API_VERSION_DEPRECATED.
     */
    private fun getOesApiVersionErrorCode(sendOesApiVer: Int): Int {
      return when {
        (sendOesApiVer > 3) -> {
          PreProcessResults.REGI_OES_API_VERSION_DEPRECATED
        }
        else -> PreProcessResults.HANDY_OES_API_VERSION_DEPRECATED
      }
    }
  }
}
