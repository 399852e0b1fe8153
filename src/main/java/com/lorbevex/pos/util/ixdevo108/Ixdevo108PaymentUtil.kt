/*
 * Builds signed parameter maps for payment, order-query and refund calls to the Ixdevo payment
 * API, and asks that API for a payment QR code. Each builder fills a mutable map with its call
 * fields and the merchant ID from IxdevoPaymentPreference. It then signs the map with the stored
 * secret key through IxdevoUtil.generateSign and adds the result under "sign". getQrCodeFromIxdevo
 * takes a map from createPayParams and reads its third_order_id. It sends the request on an IO
 * thread and reports success, API errors or transport failures to an IxdevoGetQrCodeListener on
 * the main thread.
 */
package com.lorbevex.pos.util.ixdevo108

import android.os.Build
import com.lorbevex.pos.dao.preference.IxdevoPaymentPreference
import com.lorbevex.pos.io.dto.IxdevoPaymentDto
import com.lorbevex.pos.io.dto.IxdevoPaymentParam
import com.lorbevex.pos.io.retrofit.RetrofitManager
import com.lorbevex.pos.io.retrofit.IxdevoRetrofitManager
import com.lorbevex.pos.io.retrofit.constant.IxdevoPayMode
import com.lorbevex.pos.io.retrofit.constant.IxdevoPayType
import com.lorbevex.pos.io.retrofit.observer.SimpleObserver
import com.lorbevex.pos.model.AllMasterCache
import com.lorbevex.pos.ui.activity.IxdevoGetQrCodeListener
import com.lorbevex.pos.util.AnalyticsLog
import com.lorbevex.pos.util.COSUtil
import com.lorbevex.pos.util.Debug
import com.lorbevex.pos.util.RegiTextUtil
import com.lorbevex.pos.util.IxdevoUtil
import com.lorbevex.pos.ixdevo.IxdevoPayResultCode
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.math.BigDecimal
import java.net.Inet4Address
import java.net.NetworkInterface
import java.util.Collections
import java.util.UUID

/**
 * Has no public constructor, so every member is reached through the companion object.
 */
class Ixdevo108PaymentUtil private constructor() {

    companion object{
        /**
         * [IxdevoUtil.generateSign]でつかうマップのデータを作成する
         * @param params call される API の種類と支払い額を入れる
         */
        @JvmStatic fun createPayParams(params: IxdevoPaymentParam): Map<String, String> {
            val map = mutableMapOf<String, String>()

            val service = params.service
            map["service"] = service
            // The BigDecimal amount goes through COSUtil.convertToCosPaymentAmount before it is
            // stored as text, so the map never holds the raw value passed in.
            val amount = COSUtil.convertToCosPaymentAmount(params.amount).toString()
            // T1 is chosen when the stored last-deposit flag says next day, otherwise T0; only the
            // get_tdcode branch writes it, as its numeric value under "t0".
            val payMode = if (IxdevoPaymentPreference.getIxdevoLastDepositIsNextDay()) IxdevoPayMode.T1 else IxdevoPayMode.T0

            // Any other service value gets no amount, pay mode or auth code, only the shared
            // fields added below.
            when(service) {
                "get_tdcode" -> {
                    map["pay_way"] = IxdevoPayType.Wechat.value
                    map["jspay_flag"] = "2"
                    map["jump_url"] = "https://www.pay-redirect.example/"
                    map["t0"] = payMode.value.toString()
                    map["amount"] = amount
                    // A null auth code leaves the auth_code key out entirely rather than storing
                    // an empty value.
                    if (params.authCode != null) {
                        map["auth_code"] = params.authCode
                    }
                }
                "upload_authcode" -> {
                    map["amount"] = amount
                    if (params.authCode != null) {
                        map["auth_code"] = params.authCode
                    }
                }
            }

            val merchantId = IxdevoPaymentPreference.getIxdevoMerchantId()
            // A random UUID with its hyphens removed gives 32 hex characters, so two calls with
            // the same input still produce different maps and signatures.
            val nonceStr = UUID.randomUUID().toString().replace("-", "")
            map["merchant_id"] = merchantId
            map["third_order_id"] = params.thirdOrderId
            map["nonce_str"] = nonceStr
            // Keeps at most the first 16 characters of the serial; a shorter serial is used whole.
            map["pos_no"] = Build.SERIAL.take(16)
            // Stored as a JSON text inside the flat map, so it is signed like any other string
            // value.
            map["terminal_info"] = createTerminalInfo()

            val seed: String = IxdevoPaymentPreference.getIxdevoSecretKey()
            // The signature covers exactly the keys put in so far, so any field added after this
            // call would not be covered; "sign" itself is excluded because it is added afterwards.
            val sign: String = IxdevoUtil.generateSign(seed, map)!!
            map["sign"] = sign
            return map
        }

        private fun createTerminalInfo(): String {
            // Gson writes the snake_case names from the SerializedName annotations; by default it
            // drops null fields, so a null device ID leaves device_id out of the JSON.
            val terminalInfo = TerminalInfo(
                    deviceType = "11",
                    deviceId = AllMasterCache.getDeviceId(),
                    appVersion = "7.38.4",
                    deviceIp = getIpAddress())
            return Gson().toJson(terminalInfo)
        }

        /**
         * Returns the first non-loopback IPv4 address in the order the interfaces are listed; IPv6
         * addresses are skipped, and the result is empty when none is found.
         */
        private fun getIpAddress(): String {
            try {
                Collections.list(NetworkInterface.getNetworkInterfaces()).forEach { networkInterface ->
                    Collections.list(networkInterface.inetAddresses).forEach { address ->
                        if (!address.isLoopbackAddress) {
                            if (address is Inet4Address) {
                                // The return leaves both loops at once; a null host address
                                // becomes an empty string.
                                return address.hostAddress ?: ""
                            }
                        }
                    }
                }
            } catch(e:Exception) {
                // Any failure while listing the interfaces is only printed, and control falls
                // through to the empty result.
                e.printStackTrace()
            }
            return ""
        }

        /**
         * 読み込みたいトランザクションの時間([beginTime], [endTime]) と何番目のオフセットから読み込むかを指定する
         * @param beginTime 検索対象とする期間の始点
         * @param endTime 検索対象とする期間の終点
         * @param offset 何番目からのトランザクションを取得するかのオフセット値
         * @return マップ
         */
        fun createQueryParams(beginTime: String, endTime: String, offset: Int): Map<String, String> {
            // Unlike the payment and refund maps, this one uses cmd and version instead of service
            // and carries no nonce or terminal fields.
            val cmd = "query_orders"
            val apiVersion = "2.0"
            val merchantId = IxdevoPaymentPreference.getIxdevoMerchantId()
            val map = mutableMapOf<String, String>()
            map["cmd"] = cmd
            map["version"] = apiVersion
            map["merchant_id"] = merchantId
            map["begin_time"] = beginTime
            map["end_time"] = endTime
            // num is constant, so only offset and the time bounds differ between queries for the
            // same period.
            map["num"] = "30"
            map["offset"] = offset.toString()
            val seed: String = IxdevoPaymentPreference.getIxdevoSecretKey()
            val sign: String = IxdevoUtil.generateSign(seed, map)!!
            map["sign"] = sign
            return map
        }

        /**
         * Ixdevo から QR コード読み取り用の情報を取得したい時に呼び出す。
         * [getQrCodeFromIxdevo]の結果のエラーを処理するための [IxdevoGetQrCodeListener] を設定する。
         * @param visStoreId 決済情報登録APIに必要なpaymentInfo内の店舗ID
         * @param payParams [createPayParams] の結果
         * @param viewListener [getQrCodeFromIxdevo]の結果に応じて、アラートなどを表示するためのリスナ
         * @see [IxdevoGetQrCodeListener]
         * @throws IllegalStateException payParams にリストに必要なデータが入っていない
         */
        @JvmStatic fun getQrCodeFromIxdevo(visStoreId: String?, payParams: Map<String, String>, viewListener: IxdevoGetQrCodeListener) {
            AnalyticsLog.i("ixdevoGetQrCode: $payParams")
            // Throws IllegalStateException before any request when the map has no third_order_id;
            // the ID is captured for both the listener and the follow-up upload.
            val orderId = payParams["third_order_id"] ?: error("")
            // subscribeOn moves the network call to an IO thread; observeOn delivers every
            // callback below on the main thread, so the listener can update views.
            IxdevoRetrofitManager.ixdevoQrcodeRequest(payParams)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(object : SimpleObserver<IxdevoPaymentDto>() {

                        override fun onNext(response: IxdevoPaymentDto) {
                            Debug.v("requestQrCodeUrl: $response")

                            // Success needs responseCode "0" and a resultCode equal to the Success
                            // code; either one failing goes to the error branch.
                            if ("0" == response.responseCode && IxdevoPayResultCode.Success.code == response.resultCode) {
                                val qrCodeUrl = response.qrCodeUrl
                                // A successful response without a QR URL triggers neither
                                // getQrCode nor an error callback.
                                if (qrCodeUrl != null) {
                                    Debug.v("requestQrCodeUrl: success")
                                    // The listener is told first; the URL is then forwarded
                                    // through RetrofitManager with an empty subscribe, so that
                                    // call's outcome never reaches viewListener.
                                    viewListener.getQrCode(orderId, qrCodeUrl)

                                    // エア電へQRコードを送信
                                    RetrofitManager.sendPaymentQrCodeUrl(qrCodeUrl, visStoreId, orderId)
                                        .subscribeOn(Schedulers.io())
                                        .observeOn(AndroidSchedulers.mainThread())
                                        .subscribe()
                                }
                            } else {
                                // Example: responseCode "1" reports responseCode and responseMsg;
                                // responseCode "0" with a non-Success resultCode reports errorCode
                                // and errorMsg instead.
                                val code: String?
                                val msg: String?
                                if ("0" != response.responseCode) {
                                    code = response.responseCode
                                    msg = response.responseMsg
                                } else {
                                    // responseCodeが0でも、取引が正常に終了していない場合
                                    code = response.errorCode
                                    msg = response.errorMsg
                                }
                                AnalyticsLog.e("ixdevoOnError, code = $code, msg = $msg")
                                viewListener.ixdevoOnError(code, msg)
                            }
                        }

                        // Transport or parsing failures go to communicationError, kept apart from
                        // the API-level ixdevoOnError path.
                        override fun onError(e: Throwable) {
                            AnalyticsLog.e("communication error: ${RegiTextUtil.getLogMessageFromException(e)}")
                            viewListener.communicationError(e)
                        }
                    })
        }

        /**
         * 決済時に生成された決済番号(third_order_id) を指定して、返金用のマップを作成する
         */
        fun createRefundParams(service: String, originalThirdOrderId: String, merchantRefundId: String, refundAmount: BigDecimal? = null): Map<String, String> {
            val map = mutableMapOf<String, String>()

            val merchantId = IxdevoPaymentPreference.getIxdevoMerchantId()
            val nonceStr = UUID.randomUUID().toString().replace("-", "")
            map["service"] = service
            map["merchant_id"] = merchantId
            // third_order_id holds the original payment's ID, while merchant_refund_id identifies
            // this refund.
            map["third_order_id"] = originalThirdOrderId
            map["merchant_refund_id"] = merchantRefundId
            // refund_amount is added only when an amount is given; with null the key is absent
            // from both the map and its signature.
            refundAmount?.let {
                map["refund_amount"] = COSUtil.convertToCosPaymentAmount(it).toString()
            }
            map["nonce_str"] = nonceStr
            val seed: String = IxdevoPaymentPreference.getIxdevoSecretKey()
            val sign: String = IxdevoUtil.generateSign(seed, map)!!
            map["sign"] = sign
            return map
        }
    }

    /**
     * Private holder for terminal_info; its annotations fix the JSON keys that createTerminalInfo
     * produces.
     */
    private data class TerminalInfo(
            @SerializedName("device_type") val deviceType: String,
            @SerializedName("device_id") val deviceId: String?,
            @SerializedName("app_version") val appVersion: String,
            @SerializedName("device_ip") val deviceIp: String
    )
}
