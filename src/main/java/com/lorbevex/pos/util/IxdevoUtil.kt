/*
 * Gathers static helpers for a payment integration: it stores and removes encrypted login data,
 * converts decimal amounts to integer hundredths and back, and finds the latest pending payment
 * request for a store. A client order ID is a store ID followed by a 15-character timestamp, and
 * parseIxdevoSdkIntent strips that suffix to look up the store before it builds a request record
 * that expires ten minutes later. Response signatures are checked by parsing key=value pairs,
 * dropping the sign and two other fields, and recomputing an uppercase digest over the sorted rest
 * plus the secret key. Error code strings map onto IxdevoErrorType groups, and stored
 * authorization flags decide which notice is shown.
 */
package com.lorbevex.pos.util

import android.content.Context
import android.os.Build
import android.text.TextUtils
import android.view.View
import com.lorbevex.pos.R
import com.lorbevex.pos.app.AirRegiApplication
import com.lorbevex.pos.dao.VisStoreDao
import com.lorbevex.pos.dao.preference.IxdevoPaymentPreference
import com.lorbevex.pos.db.DaoFactory
import com.lorbevex.pos.db.dao.IxdevoPaymentRequestHistDao
import com.lorbevex.pos.io.dto.PaymentMethodData.IxdevoPayType
import com.lorbevex.pos.io.dto.IxdevoPaymentRequestData
import com.lorbevex.pos.io.retrofit.RetrofitManager
import com.lorbevex.pos.model.AllMasterCache
import com.lorbevex.pos.model.IxdevoData
import com.lorbevex.pos.preference.dao.IxdevoDao
import com.lorbevex.pos.property.DefaultConfig
import com.lorbevex.pos.ixdevo.QrCodeCallback
import com.lorbevex.pos.ixdevo.IxdevoPayResultCode
import com.facebook.android.crypto.keychain.SharedPrefsBackedKeyChain
import com.facebook.crypto.Crypto
import com.facebook.crypto.Entity
import com.facebook.crypto.exception.CryptoInitializationException
import com.facebook.crypto.exception.KeyChainException
import com.facebook.crypto.util.SystemNativeCryptoLibrary
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.io.IOException
import java.math.BigDecimal
import java.text.SimpleDateFormat
import java.util.HashMap
import java.util.Locale

/**
 * The private constructor means nothing creates an instance, so every helper is reached through
 * the companion object.
 */
class IxdevoUtil private constructor() {

    companion object {

        const val MIN_PAYMENT_AMOUNT = 100

        const val REQUEST_CODE_WECHAT_DIALOG = 102
        const val REQUEST_CODE_ALIPAY_DIALOG = 103
        const val REQUEST_CODE_IXDEVO_DIALOG = 104

        private const val DATE_FORMAT = "yyMMddHHmmssSSS"
        /**
         * Must equal the length of text produced by DATE_FORMAT: yy, MM, dd, HH, mm and ss give
         * two characters each and SSS gives three, so 2×6+3 = 15. getVisStoreIdFromClientOrderId
         * trims exactly this many characters, so changing the format without changing this number
         * breaks that reverse lookup.
         */
        private const val DATE_FORMAT_LENGTH = 15

        const val SUCCESS = "0"

        private const val KEY_LESHUA = "leshua"
        private const val KEY_RESPONSE_CODE = "resp_code"
        private const val KEY_SIGN = "sign"

        /**
         * Scale between a decimal amount and the integer amount used here, in both directions:
         * 12.34 × 100 = 1234, and "1234" / 100 = 12.34.
         */
        val IXDEVO_RATE = BigDecimal(100)

        const val IXDEVO_ERROR_NETWORK_ERROR = "-999"

        @JvmStatic
        fun isBindIxdevo() : Boolean {
            // Being bound means only that stored data exists; the stored password may still be
            // null if encryption failed.
            return IxdevoDao.getIxdevoData() != null
        }

        @JvmStatic
        fun getTargetIxdevoPaymentRequest(): List<IxdevoPaymentRequestData> {
            val ixdevoPaymentRequestHistDao = DaoFactory.getDao(IxdevoPaymentRequestHistDao::class.java)
            // Which rows count as initial is decided inside the DAO; this method only returns that
            // list as it is.
            return ixdevoPaymentRequestHistDao.getInitialIxdevoPaymentRequestData()
        }

        /**
         * Yeahkaユーザー情報を保存する
         * @param context Context
         * @param userName ユーザー名
         * @param password パスワード
         */
        @JvmStatic
        fun bindIxdevo(context: Context, userName: String, password: String) {
            val ixdevoData = IxdevoData()
            ixdevoData.userName = userName
            // The password is kept only in its encrypted form; getDecrypt with the same context
            // resources turns it back into text.
            ixdevoData.password = getEncrypt(context, password)
            IxdevoDao.setIxdevoData(ixdevoData)
        }

        /**
         * Yeahkaのログイン情報を削除する
         */
        @JvmStatic
        fun unbindIxdevo() {
            IxdevoDao.deleteIxdevoData()
            // The payment preference is cleared as well, which resets the authorization flags read
            // by getIxdevoAuthVisibility and getIxdevoAuthMessage.
            IxdevoPaymentPreference.clear()
        }

        @JvmStatic
        fun getDecrypt(context: Context, token: ByteArray): String? {
            // Each call builds a new keychain and Crypto backed by shared preferences, so no
            // cipher state is kept between calls.
            val keychain = SharedPrefsBackedKeyChain(context)
            val crypto = Crypto(keychain, SystemNativeCryptoLibrary())
            // Check for whether the crypto functionality is available.
            return if (!crypto.isAvailable) {
                null
            } else {
                try {
                    // The Entity name comes from R.string.conceal_name, and it must match the name
                    // used in getEncrypt or decryption of the stored bytes fails.
                    String(crypto.decrypt(token, Entity(context.getString(R.string.conceal_name))), DefaultConfig.CHARSET_NAME)
                } catch (e: CryptoInitializationException) {
                    // Each of the three handled failures is logged and turned into null, so
                    // callers must handle a null result.
                    Debug.e("GET DECRYPT ERROR", e)
                    null
                } catch (e: KeyChainException) {
                    Debug.e("GET DECRYPT ERROR", e)
                    null
                } catch (e: IOException) {
                    Debug.e("GET DECRYPT ERROR", e)
                    null
                }
            }
        }

        @JvmStatic
        fun getEncrypt(context: Context, token: String): ByteArray? {
            val keychain = SharedPrefsBackedKeyChain(context)
            val crypto = Crypto(keychain, SystemNativeCryptoLibrary())
            // Check for whether the crypto functionality is available.
            return if (!crypto.isAvailable) {
                null
            } else {
                try {
                    // Returns null when crypto is unavailable or fails, so bindIxdevo can then
                    // store a null password.
                    crypto.encrypt(token.toByteArray(charset("UTF-8")), Entity(context.getString(R.string.conceal_name)))
                } catch (e: CryptoInitializationException) {
                    Debug.e("GET ENCRYPT ERROR", e)
                    null
                } catch (e: KeyChainException) {
                    Debug.e("GET ENCRYPT ERROR", e)
                    null
                } catch (e: IOException) {
                    Debug.e("GET ENCRYPT ERROR", e)
                    null
                }
            }
        }

        @JvmStatic
        fun getIxdevoPaymentAmount(amount: BigDecimal) : Int {
            // toInt() drops any digits beyond the second decimal place instead of rounding: 12.345
            // × 100 = 1234.5, which becomes 1234.
            return amount.multiply(IXDEVO_RATE).toInt()
        }

        @JvmStatic
        fun getAmountFromIxdevoPaymentAmount(ixdevoPaymentAmount: String): BigDecimal {
            // The inverse of getIxdevoPaymentAmount, so "1234" gives 12.34. Dividing by 100 always
            // terminates, so divide() without a scale cannot throw here. A non-numeric string
            // throws NumberFormatException.
            return CurrencyUtil.getCurrencyBigDecimal(BigDecimal(ixdevoPaymentAmount)).divide(IXDEVO_RATE)
        }

        /**
         * VisStoreIdからClientOrderIdを生成する。
         *
         * @param visStoreId VisStoreId
         * @return ClientOrderId
         */
        @JvmStatic
        fun getClientOrderIdFromVisStoreId(visStoreId: String): String {
            // A new formatter is made on every call because SimpleDateFormat is not thread-safe,
            // and Locale.US keeps the digits in ASCII.
            val simpleDateFormat = SimpleDateFormat(DATE_FORMAT, Locale.US)
            // The result is visStoreId followed by the 15-character timestamp, which
            // getVisStoreIdFromClientOrderId removes again.
            return visStoreId + simpleDateFormat.format(TimeUtil.getUTC())
        }

        /**
         * UUID、日付からClientOrderIdを生成する。
         *
         * @param uuid UUID
         * @param time 日付
         * @return ClientOrderId
         */
        @JvmStatic
        fun getClientOrderIdFromUuid(uuid : String, time : Long) : String {
            // SimpleDateFormat.format accepts a Long as milliseconds, so this adds the same
            // 15-character suffix built from the time passed in rather than the current time.
            return uuid + SimpleDateFormat(DATE_FORMAT, Locale.US).format(time)
        }

        /**
         * ClientOrderIdからVisStoreIdを生成する。
         * ClientOrderIdのうしろの時刻13文字＋年2文字を消して、VisStoreIdを取得する。
         * @param clientOrderId ClientOrderId
         * @return VisStoreId
         */
        @JvmStatic
        fun getVisStoreIdFromClientOrderId(clientOrderId: String): String {
            Debug.v("ixdevo getVisStoreIdFromClientOrderId: ${clientOrderId.substring(0, clientOrderId.length - (DATE_FORMAT_LENGTH))}")
            // yyMMddHHmmssSSS
            return clientOrderId.substring(0, clientOrderId.length - (DATE_FORMAT_LENGTH))
        }

        @JvmStatic
        fun getValidIxdevoPaymentRequestData(visStoreId: String): IxdevoPaymentRequestData? {
            val ixdevoPaymentRequestHistDao = DaoFactory.getDao(IxdevoPaymentRequestHistDao::class.java)
            // リクエスト状態が未決定中のデータがないか取得する
            val ixdevoPaymentRequestData = ixdevoPaymentRequestHistDao.getLastIxdevoPaymentRequestData(visStoreId) ?: return null

            // Only the newest record is examined; an older record with status 0 is not returned if
            // a newer one has a different status.
            return if (isRequestStatusDefault(ixdevoPaymentRequestData)) {
                ixdevoPaymentRequestData
            } else {
                null
            }
        }

        @JvmStatic
        fun isRequestStatusDefault(ixdevoPaymentRequestData: IxdevoPaymentRequestData) : Boolean {
            // Status 0 is the undecided state that both getValidIxdevoPaymentRequestData overloads
            // look for.
            return ixdevoPaymentRequestData.requestStatus == 0
        }

        @JvmStatic
        fun getValidIxdevoPaymentRequestData(visStoreId: String, ixdevoPayType: IxdevoPayType?): IxdevoPaymentRequestData? {
            // A null pay type returns null at once without any database query.
            ixdevoPayType ?: return null

            val ixdevoPaymentRequestHistDao = DaoFactory.getDao(IxdevoPaymentRequestHistDao::class.java)
            // リクエスト状態が未決定中のデータがないか取得する
            val ixdevoPaymentRequestData: IxdevoPaymentRequestData? = ixdevoPaymentRequestHistDao.getLastIxdevoPaymentRequestData(visStoreId, ixdevoPayType.ixdevoPayType)
            return if (ixdevoPaymentRequestData != null && isRequestStatusDefault(ixdevoPaymentRequestData)) {
                ixdevoPaymentRequestData
            } else {
                null
            }
        }

        @JvmStatic
        fun parseIxdevoSdkIntent(matchOrderId: String?, payAmount: String?, clientOrderId: String?, payUrl: String?, requestCode: Int): IxdevoPaymentRequestData? {
            // All four values must be non-null and non-empty, or no record is built; this check
            // also makes the clientOrderId!! on the next lines safe.
            if(TextUtils.isEmpty(matchOrderId) || TextUtils.isEmpty(payAmount) || TextUtils.isEmpty(clientOrderId) || TextUtils.isEmpty(payUrl)) {
                return null
            }

            val currentTime = TimeUtil.getUTC()
            val visStoreId = IxdevoUtil.getVisStoreIdFromClientOrderId(clientOrderId!!)

            val visStoreDao = DaoFactory.getDao(VisStoreDao::class.java)
            val visStoreData = visStoreDao.getVisStoreByVisStoreId(visStoreId)
            var tableName: String? = null
            // The table name comes from the stored store record; a missing record or a null table
            // name both fall through to the fallback below.
            visStoreData?.let {
                tableName = visStoreData.tableName
            }
            if(tableName == null) {
                // The fallback text is read through the receipt's localized context, not the
                // caller's context.
                tableName = AirRegiApplication.getReceiptLocalizedContext().getString(R.string.temporary_table_name)
            }
            val ixdevoPaymentRequestData = IxdevoPaymentRequestData()
            ixdevoPaymentRequestData.visStoreId = visStoreId
            ixdevoPaymentRequestData.tableName = tableName
            ixdevoPaymentRequestData.matchOrderId = matchOrderId
            ixdevoPaymentRequestData.clientOrderId = clientOrderId
            ixdevoPaymentRequestData.requestAmount = payAmount
            ixdevoPaymentRequestData.payUrl = payUrl
            ixdevoPaymentRequestData.requestDate = currentTime
            // 10分後に期限切れ
            ixdevoPaymentRequestData.expireDate = currentTime + 10 * 60 * 1000
            // The request type is set to WeChat whatever requestCode is passed in.
            ixdevoPaymentRequestData.requestType = IxdevoPayType.WeChat.ixdevoPayType

            return ixdevoPaymentRequestData
        }

        fun generateSign(secretKey: String, parameters: Map<String, String>): String? {
            // Sorting the keys makes the signed string independent of map order: {b=2, a=1} with
            // key k gives "a=1&b=2&key=k" before hashing.
            val sortedMap: Map<String, String> = parameters.toSortedMap()
            val stringBuilder = StringBuilder()
            for (key in sortedMap.keys) {
                val value = parameters[key]?: continue
                stringBuilder.append("$key=$value&")
            }
            // With an empty secret key nothing is hashed and null is returned.
            if (!TextUtils.isEmpty(secretKey)) {
                stringBuilder.append("key=$secretKey")
                val stringToMD5 = stringBuilder.toString().toMD5()
                return stringToMD5.uppercase()
            }
            return null
        }

        // 持ち帰ったResponseのSignチェック
        fun checkIsSignValid(responseString: String, secretKey: String): Boolean {
            // Responseの各フィールドを取得する
            val responseHashMap = getMapFromResponseString(responseString)
            // The sign is read before the fields are removed, because the remaining fields are
            // what get re-signed.
            val responseSign = responseHashMap[KEY_SIGN]

            responseHashMap.remove(KEY_SIGN)
            responseHashMap.remove(KEY_LESHUA)
            responseHashMap.remove(KEY_RESPONSE_CODE)

            // A missing or empty sign fails at once and is logged, before any digest is computed.
            if(responseSign.isNullOrEmpty()) {
                AnalyticsLog.e("イーカ決済HTTP responseにsignがnull！")
                return false
            }

            // 残りのフィールドからSignを計算する
            val safeSign = generateSign(secretKey, responseHashMap)

            // If generateSign returned null because secretKey is empty, this comparison is false,
            // since responseSign is known to be non-empty here.
            val isSignValid = safeSign == responseSign
            if (!isSignValid) {
                AnalyticsLog.e("イーカ決済HTTP responseにsignが間違えてる、第三者が書き直す可能性がある！")
            }
            return isSignValid
        }

        // 微信QRコードを取得する
        fun getWechatPayQrCode(thirdOrderId: String, amount: Int, callback: QrCodeCallback) {
            // The availability check runs on an IO thread and the callback is called on the main
            // thread, so the callback may update views.
            RetrofitManager.isQrPaymentAvailable()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({
                        // When the service reports false, the callback gets null rather than a
                        // URL, so it must handle both cases.
                        val qrCode = if (it) getCOSWechatPayQrCode(thirdOrderId, amount) else null
                        callback.getQrCode(qrCode)
                    }, {
                        callback.onError(it)
                    })
        }

        // COSからQR決済URLを生成する
        private fun getCOSWechatPayQrCode(orderId: String, amount: Int) : String {
            // Throws NullPointerException if the master cache has no store ID.
            val storeId = AllMasterCache.getStoreId()!!
            // 16文字まで取得
            val sn = Build.SERIAL.take(16)
            // Values are joined as they are, with no URL encoding, so orderId is placed into the
            // query string unchanged.
            return "https://" + RetrofitManager.domain + "/COS/qr_pay/" + storeId + "?orderId=" + orderId + "&amount=" + amount + "&sn=" + sn
        }

        // Response StringからHashMapを作成する
        private fun getMapFromResponseString(responseString: String): HashMap<String, String> {
            val responseHashMap = HashMap<String, String>()
            for (param in responseString.split("&")) {
                val pair = param.split("=")
                // Only pieces that split into exactly two parts are kept: "a=1" is stored, while
                // "flag" and "a=1=2" are skipped. A key that appears twice keeps its last value.
                if (pair.size == 2) {
                    val key = pair[0]
                    val value = pair[1]
                    responseHashMap[key] = value
                }
            }
            return responseHashMap
        }

        /**
         * エラーの種別を取得する
         *
         * @param code エラーコード
         * @return エラーの種別
         */
        fun getErrorType(code: String) : IxdevoErrorType {
            // Branches are tested in order, so a code listed in an earlier group never reaches a
            // later one. Codes not listed, including IXDEVO_ERROR_NETWORK_ERROR, map to
            // ERROR_TYPE_OTHER.
            return when (code) {
                "1",
                "-1",
                "-3",
                "-1002",
                "-4004",
                "-4006",
                "-4027",
                "-20001",
                "-20002",
                "-20003",
                "-20004",
                "-20005",
                "-20006",
                "-20007",
                "-20008",
                "-20009",
                "-20011",
                "-20015",
                "-20016",
                "-20022",
                "-1005" -> {
                    // All codes in this group share one general type, so the UI cannot tell them
                    // apart from the result of this method.
                    IxdevoErrorType.ERROR_TYPE_GENERAL
                }
                // This branch compares against a code defined by IxdevoPayResultCode, not a
                // literal, and is tested after the general group.
                IxdevoPayResultCode.PaymentCompletion.code -> {
                    IxdevoErrorType.ERROR_TYPE_CANCEL_ERROR_PAY_COMPLETE
                }
                "-20028",
                "-20029",
                "-20030" -> {
                    IxdevoErrorType.ERROR_TYPE_CANCEL_RETRY
                }
                "-20012",
                "-20013",
                "-20014" -> {
                    IxdevoErrorType.ERROR_TYPE_INVALID_RESPONSE
                }
                "-1007",
                "-1012",
                "-1041" -> {
                    IxdevoErrorType.ERROR_TYPE_INVALID_ACCOUNT
                }
                "5015",
                "5018",
                "5103",
                "5104",
                "20022",
                "20030",
                "-20019",
                "-20020",
                "-20021",
                "-20025",
                "5019" -> {
                    IxdevoErrorType.ERROR_TYPE_REFUND
                }
                else -> {
                    IxdevoErrorType.ERROR_TYPE_OTHER
                }
            }
        }

        @JvmStatic
        fun isIncompleteCertificationError(context: Context, errorMessage: String?): Boolean {
            // A null message returns false; otherwise the check is a substring match against a
            // localized keyword, so it depends on the language of the resources in the context.
            return errorMessage?.contains(context.getString(R.string.ixdevo_need_certification_message_keyword)) ?: false
        }

        @JvmStatic
        fun isWechatPayErrorCode(context: Context, errorCode: String?): Boolean {
            // A null errorCode never equals the resource string, so it returns false.
            return context.getString(R.string.ixdevo_need_certification_error_code_wechat_pay) == errorCode
        }

        @JvmStatic
        fun getIxdevoAuthVisibility(): Int {
            // WeChat PayとAlipayの両方が認証済みの場合は非表示にする
            return if (IxdevoPaymentPreference.isAuthedWechatPay() && IxdevoPaymentPreference.isAuthedAliPay()) {
                // GONE only when both are authorized; this is the same case in which
                // getIxdevoAuthMessage returns null.
                View.GONE
            } else {
                View.VISIBLE
            }
        }

        @JvmStatic
        fun getIxdevoAuthMessage(context: Context): String? {
            val isAuthedWechatPay = IxdevoPaymentPreference.isAuthedWechatPay()
            val isAuthedAliPay = IxdevoPaymentPreference.isAuthedAliPay()
            return when {
                // Both-missing is tested first, so the single-service messages only appear when
                // exactly one service is not authorized.
                !isAuthedWechatPay && !isAuthedAliPay -> {
                    context.getString(R.string.payment_method_caution_unauthorized_both)
                }
                !isAuthedWechatPay -> {
                    context.getString(R.string.payment_method_caution_unauthorized_wechatpay)
                }
                !isAuthedAliPay -> {
                    context.getString(R.string.payment_method_caution_unauthorized_alipay)
                }
                else -> {
                    null
                }
            }
        }

        /**
         * Result of getErrorType; ERROR_TYPE_OTHER is the fallback for any code that is not
         * listed.
         */
        enum class IxdevoErrorType() {
            ERROR_TYPE_GENERAL,
            ERROR_TYPE_CANCEL_ERROR_PAY_COMPLETE,
            ERROR_TYPE_CANCEL_RETRY,
            ERROR_TYPE_INVALID_RESPONSE,
            ERROR_TYPE_INVALID_ACCOUNT,
            ERROR_TYPE_REFUND,
            ERROR_TYPE_OTHER,
        }
    }

    enum class IxdevoPaymentStatus() {
        Unconfirmed,
        Success,
        Failure,
    }

}
