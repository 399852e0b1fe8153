/*
 * Builds signed coupon requests. getRequestData sorts the data map by key and joins it into a
 * key=value query string. It signs that text with an RSA private key from preferences, then wraps
 * the agent id, serial number, signature and JSON data in a request object. getReqSerialNo
 * supplies serial numbers, and isAvailable gates use on an 18-digit code plus non-empty agent and
 * merchant ids.
 */
package com.lorbevex.pos.util

import android.text.TextUtils
import com.lorbevex.pos.dao.preference.YueHuiQuanCouponPreference
import com.lorbevex.pos.io.dto.YueHuiQuanCouponReqest
import com.lorbevex.pos.model.AllMasterCache
import com.google.android.gms.common.util.Base64Utils
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.security.KeyFactory
import java.security.PrivateKey
import java.security.Signature
import java.security.spec.PKCS8EncodedKeySpec
import kotlin.jvm.JvmStatic

object YueHuiQuanCouponUtil {

    const val RESPONSE_SUCCESS = "0"

    const val COUPON_ID = "couponId"
    const val MERCHANT_ID = "merchantId"
    const val AMOUNT = "amount"
    const val THIRD_ORDER_NO = "thirdOrderNo"

    private var sequence : Int= 0
    @JvmStatic
    fun getReqSerialNo() : String {
        // The suffix cycles 1 through 10: the counter is incremented before use and reset to 0
        // only after 10 has been appended.
        ++sequence
        val reqSerialNo =  RegiTextUtil.getDisplayyyyyMMddHHmmssSSSStringFromLong() + AllMasterCache.getRegiId() + sequence
        if(sequence > 9) {
            sequence = 0
        }
        return reqSerialNo
    }

    fun isAvailable(code : String, agentId : String?, merchantId : String?) : Boolean {
        return isCode(code) && isReady(agentId, merchantId)
    }

    fun getRequestData(agentId : String, reqSerialNo : String,dataMap : Map<String,Any>) : YueHuiQuanCouponReqest {
        // Sorting fixes key order, so the signed string and the JSON sent both list amount before
        // couponId, merchantId and thirdOrderNo.
        val data = dataMap.toSortedMap()
        val sign = getSign(getQueryString(data), YueHuiQuanCouponPreference.getYueHuiQuanPrivateKey())
        return YueHuiQuanCouponReqest(
            agentId = agentId,
            reqSerialNo = reqSerialNo,
            sign = sign,
            data = Gson().toJson(data, object : TypeToken<MutableMap<String, Any>>(){}.type)
        )
    }

    //queryString
    private fun getQueryString(data : Map<String,Any>) : String {
        val result = StringBuilder()
        for (request in data) {
            // Example: amount=100 and couponId=X give amount=100&couponId=X; each value is written
            // in its toString form.
            if (result.isNotBlank()) {
                result.append("&")
            }
            result.append(request.key)
            result.append("=")
            result.append(request.value)
        }
        return result.toString()
    }

    // Signs "queryString#md5(queryString)"
    private fun getSign(queryString : String,rsaKey : String) : String {
        val rsaPrivateKey = generatePrivate(rsaKey)
        return Base64Utils.encode(sign(queryString + "#" + queryString.toMD5(),rsaPrivateKey))
    }

    private fun sign(plainText : String,rsaKey : PrivateKey) :  ByteArray {
        // Signs the UTF-8 bytes of the text using SHA-256 and RSA.
        val signature = Signature.getInstance("SHA256withRSA")
        signature.initSign(rsaKey)
        signature.update(plainText.toByteArray())
        return signature.sign()
    }

    private fun generatePrivate(pem: String) : PrivateKey {
        // The key string must be Base64 of a PKCS#8 encoding; otherwise decoding or key generation
        // throws.
        val text = Base64Utils.decode(pem)
        val keySpec = PKCS8EncodedKeySpec(text)
        return KeyFactory.getInstance("RSA").generatePrivate(keySpec)
    }

    private fun isReady(agentId : String?,merchantId : String?) : Boolean {
        return (!TextUtils.isEmpty(agentId) && !TextUtils.isEmpty(merchantId))
    }

    private fun isCode(code : String) : Boolean {
        // matches requires the whole code to be exactly 18 digits.
        return code.matches(Regex("\\d{18}"))
    }
}
