/*
 * Turns failures from Retrofit network calls into exceptions for three back ends (Delivery, Clp,
 * Mss) and turns those exceptions into something to show the user. Callers first pass a Throwable
 * to getDeliveryException, getClpException or getMssException, which classify it as no connection,
 * timeout, an HTTP status code or unknown. The resulting code then selects a message through
 * getErrorMessage or a dialog id through getErrorDialog. For HTTP errors, the Delivery and Clp
 * converters also read the error body as JSON to take a server message. All functions sit in the
 * companion object as @JvmStatic, so Java callers use them without an instance.
 */
package com.lorbevex.pos.model

import android.text.TextUtils

import com.lorbevex.pos.R
import com.lorbevex.pos.app.AirRegiApplication
import com.lorbevex.pos.io.cos.dto.DeliveryCommonResponseErrorDto
import com.lorbevex.pos.io.dto.renewal.ClpCommonResponseErrorDto
import com.lorbevex.pos.io.retrofit.throwable.ClpException
import com.lorbevex.pos.io.retrofit.throwable.DeliveryException
import com.lorbevex.pos.io.retrofit.throwable.MssException
import com.lorbevex.pos.util.AnalyticsLog
import com.lorbevex.pos.util.ArrayDataUtil
import com.lorbevex.pos.util.DialogUtil
import com.lorbevex.pos.util.RegiTextUtil
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException

import java.io.IOException
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException

import okhttp3.ResponseBody

import retrofit2.HttpException

class HttpResponseModel {

    companion object {

        /**
         * Cosのレスポンスがエラー時のエラーメッセージ
         */
        @JvmStatic
        fun getErrorMessage(exception: DeliveryException): String {
            val message: String
            when (exception.code) {
                // For these codes the message already on the exception is shown, which is the
                // server's message when getDeliveryException found one; a null message becomes an
                // empty string.
                DeliveryException.ERROR_CODE_BAD_REQUEST, DeliveryException.ERROR_CODE_NOT_FOUND, DeliveryException.ERROR_CODE_PLF_ERROR -> {
                    message = exception.message ?: ""
                }
                // The remaining codes ignore the exception's message and use fixed strings from
                // the settings-localized context.
                DeliveryException.ERROR_CODE_UNAUTHORIZED -> message = AirRegiApplication.getSettingLocalizedContext().getString(R.string.http_auth_error)
                DeliveryException.ERROR_CODE_TIMEOUT -> message = AirRegiApplication.getSettingLocalizedContext().getString(R.string.http_timeout_error)
                DeliveryException.ERROR_CODE_SYSTEM_ERROR -> message = AirRegiApplication.getSettingLocalizedContext().getString(R.string.error_system)
                DeliveryException.ERROR_CODE_NO_CONNECTION -> message = AirRegiApplication.getSettingLocalizedContext().getString(R.string.http_no_connection_error)
                else -> message = AirRegiApplication.getSettingLocalizedContext().getString(R.string.http_unknown_error)
            }
            return message
        }

        /**
         * Throwable(Deliveryのエラー対象のみ)をDeliveryExceptionに変換する
         */
        @JvmStatic
        @Throws(IOException::class)
        fun getDeliveryException(it: Throwable): DeliveryException {
            var exception: DeliveryException
            // Unlike the Clp and Mss converters, this one does not single out ConnectException, so
            // it falls through to ERROR_CODE_UNKNOWN.
            if (it is UnknownHostException) {
                // ネットワークに接続されていない状態
                exception = DeliveryException(DeliveryException.ERROR_CODE_NO_CONNECTION, it.message)
            } else if (it is SocketTimeoutException) {
                // タイムアウトした場合
                exception = DeliveryException(DeliveryException.ERROR_CODE_TIMEOUT, it.message)
            } else if (it is HttpException) {
                var message: String = it.message ?: ""
                // OkHttp error bodies can be read only once, so this conversion consumes the body
                // and it cannot be read again afterwards.
                val body: ResponseBody? = it.response()?.errorBody()
                try {
                    val dataString = body?.string()
                    // An absent or empty body keeps the HttpException message.
                    if (!TextUtils.isEmpty(dataString)) {
                        val gson = Gson()
                        val responseDto =
                            gson.fromJson<DeliveryCommonResponseErrorDto>(
                                dataString,
                                DeliveryCommonResponseErrorDto::class.java
                            )
                        // The server message replaces the default only when it is non-empty.
                        // Malformed JSON is logged by the catch below and also keeps the default.
                        if (!TextUtils.isEmpty(responseDto.message)) {
                            message = responseDto.message!!
                        }
                    }
                } catch (ex: JsonSyntaxException) {
                    AnalyticsLog.w(RegiTextUtil.getLogMessageFromException(ex))
                }

                // The HTTP status code itself becomes the exception code.
                exception = DeliveryException(it.code(), message)
            } else {
                // その他のエラー
                exception = DeliveryException(DeliveryException.ERROR_CODE_UNKNOWN, it.message)
            }
            return exception
        }


        /**
         * Throwable(Clpのエラー対象のみ)をExceptionに変換する
         */
        @JvmStatic
        fun getClpException(it: Throwable): ClpException {
            var exception: ClpException
            // ConnectException and UnknownHostException both map to ERROR_CODE_NO_CONNECTION.
            if (it is ConnectException) {
                // インターネット未接続エラー
                exception = ClpException(ClpException.ERROR_CODE_NO_CONNECTION, it.message)
            } else if (it is UnknownHostException) {
                // ホストが見つからない場合
                exception = ClpException(ClpException.ERROR_CODE_NO_CONNECTION, it.message)
            } else if (it is SocketTimeoutException) {
                exception = ClpException(ClpException.ERROR_CODE_TIMEOUT, it.message)
            } else if (it is HttpException) {
                var message: String = it.message ?: ""
                val body: ResponseBody? = it.response()?.errorBody()
                try {
                    val dataString = body?.string()
                    if (!TextUtils.isEmpty(dataString)) {
                        val gson = Gson()
                        val responseDto =
                            gson.fromJson(dataString, ClpCommonResponseErrorDto::class.java)
                        if (!ArrayDataUtil.isEmpty(responseDto.errors)) {
                            // The entries are joined with joinToString's default ", " separator
                            // using each entry's toString, so two errors "a" and "b" become "a,
                            // b".
                            message = responseDto.errors.joinToString()
                        }
                    }
                } catch (ex: JsonSyntaxException) {
                    AnalyticsLog.w(RegiTextUtil.getLogMessageFromException(ex))
                }
                exception = ClpException(it.code(), message)
            } else {
                // 原因不明のエラー
                exception = ClpException(ClpException.ERROR_CODE_UNKNOWN, it.message)
            }
            return exception
        }

        /**
         * Throwable(Mssのエラー対象のみ)をMssExceptionに変換する
         *
         * @param it 発生したThrowable
         * @return 変換したException
         */
        @JvmStatic
        fun getMssException(it: Throwable): MssException {
            var exception: MssException
            if (it is ConnectException) {
                // ネットワークに接続されていない状態
                exception = MssException(MssException.ERROR_CODE_NO_CONNECTION)
            } else if (it is UnknownHostException) {
                // ホストが見つからない場合
                exception = MssException(MssException.ERROR_CODE_NO_CONNECTION)
            } else if (it is SocketTimeoutException) {
                // タイムアウトした場合
                exception = MssException(MssException.ERROR_CODE_TIMEOUT)
            } else if (it is HttpException) {
                // Only the status code is kept; MssException gets no message, whatever the body
                // says.
                exception = MssException(it.code())
            } else {
                // 原因不明のエラー
                exception = MssException(MssException.ERROR_CODE_UNKNOWN_ERROR)
            }

            return exception

        }

        /**
         * MssExceptionの通信エラーよるダイアログ番号を取得する
         * @param exception MssException
         * @return dialog number
         */
        @JvmStatic
        fun getErrorDialog(exception: MssException): Int {
            // Only four codes get specific dialogs, and any other code, including unknown errors,
            // shows the general system error dialog.
            return when(exception.code) {
                MssException.ERROR_CODE_UNAUTHORIZED -> DialogUtil.DIALOG_ID_MEMBER_SYSTEM_ERROR_401
                MssException.ERROR_CODE_NOT_FOUND -> DialogUtil.DIALOG_ID_MEMBER_SYSTEM_ERROR_404
                MssException.ERROR_CODE_NO_CONNECTION -> DialogUtil.DIALOG_ID_MEMBER_SYSTEM_CONNECTION_ERROR_CRM
                MssException.ERROR_CODE_TIMEOUT -> DialogUtil.DIALOG_ID_MEMBER_SYSTEM_CONNECTION_TIMEOUT_CRM
                else -> DialogUtil.DIALOG_ID_SYSTEM_ERROR
            }
        }

        /**
         * ClpExceptionの通信エラーメッセージ
         */
        @JvmStatic
        fun getErrorMessage(exception: ClpException): String {
            val message: String
            when (exception.code) {
                // Any other code, such as an HTTP status from getClpException, shows the message
                // built from the error body or the HttpException, or an empty string if there is
                // none.
                ClpException.ERROR_CODE_UNAUTHORIZED -> message = AirRegiApplication.getSettingLocalizedContext().getString(R.string.http_auth_error)
                ClpException.ERROR_CODE_TIMEOUT -> message = AirRegiApplication.getSettingLocalizedContext().getString(R.string.http_timeout_error)
                ClpException.ERROR_CODE_NO_CONNECTION -> message = AirRegiApplication.getSettingLocalizedContext().getString(R.string.http_no_connection_error)
                else -> message = exception.message ?: ""
            }
            return message
        }
    }
}
