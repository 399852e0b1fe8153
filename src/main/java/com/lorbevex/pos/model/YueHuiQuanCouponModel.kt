/*
 * Redeems a coupon in two chained backend calls, where verifyMerchant checks the merchant for the
 * agent and, only on response code "0", goes on to writeOffCoupon. The write-off succeeds only
 * when both the response code and the parsed data status equal "0". Outcomes reach the caller on
 * the main thread through Callback: onSuccess gets the coupon name and amount, and every failure
 * branch ends in onError with a message that may be null. The agent and merchant IDs that callers
 * pass in can be read from preferences via the two getters.
 */
package com.lorbevex.pos.model

import com.lorbevex.pos.dao.preference.YueHuiQuanCouponPreference
import com.lorbevex.pos.io.dto.YueHuiQuanCouponResponse
import com.lorbevex.pos.io.dto.YueHuiQuanCouponResponseData
import com.lorbevex.pos.io.retrofit.YueHuiQuanCouponRetrofitManager
import com.lorbevex.pos.io.retrofit.observer.SimpleObserver
import com.lorbevex.pos.util.Debug
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.lang.reflect.Type

/**
 * Holds no state, so each verifyMerchant call is independent.
 */
class YueHuiQuanCouponModel {

    fun getMerchantId(): String {
        return YueHuiQuanCouponPreference.getYueHuiQuanMerchantId()
    }

    fun getAgentId(): String {
        return YueHuiQuanCouponPreference.getYueHuiQuanAgentId()
    }

    /**
     * totalAmount becomes the write-off amount, and reqSerialNo serves both as the request serial
     * and as the third-party order number.
     */
    fun verifyMerchant(agentId: String, merchantId: String, totalAmount: Int, couponId: Long, reqSerialNo: String, callback: Callback) {
        val dataMap = mutableMapOf<String, Any>("merchantId" to merchantId)
        YueHuiQuanCouponRetrofitManager.verifyMerchant(agentId, reqSerialNo, dataMap)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : SimpleObserver<YueHuiQuanCouponResponse>(){
                override fun onNext(response: YueHuiQuanCouponResponse) {
                    // The code is compared as the string "0", so a null code falls to the error
                    // branch.
                    if ("0" == response.code) {
                        // The merchant ID read back from dataMap is the same value that was sent
                        // for verification.
                        writeOffCoupon(
                            agentId, reqSerialNo, totalAmount, couponId, dataMap["merchantId"] as String, reqSerialNo, callback
                        )
                    } else {
                        Debug.log("code: " + response.code + ", msg: " + response.msg)
                        callback.onError(response.msg)
                    }
                }

                override fun onError(e: Throwable) {
                    Debug.log("message: " + e.message)
                    callback.onError(e.message)
                }
            })
    }

    /**
     * Reached only from verifyMerchant after the merchant check passes.
     */
    private fun writeOffCoupon(agentId: String, reqSerialNo: String, amount: Int, couponId: Long, merchantId: String, thirdOrderNo: String, callback: Callback) {
        val map = mutableMapOf<String, Any>(
            "amount" to amount,
            "couponId" to couponId,
            "merchantId" to merchantId,
            "thirdOrderNo" to thirdOrderNo)
        YueHuiQuanCouponRetrofitManager.writeOffCoupon(agentId, reqSerialNo, map)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : SimpleObserver<YueHuiQuanCouponResponse>() {
                override fun onNext(response: YueHuiQuanCouponResponse) {
                    if ("0" == response.code) {
                        val gson = Gson()
                        val type: Type = object : TypeToken<YueHuiQuanCouponResponseData>() {}.type
                        // response.data is parsed into the detailed write-off result.
                        val data: YueHuiQuanCouponResponseData = gson.fromJson(response.data, type)
                        val log = String.format(
                            "thirdOrderNo: %s, writeOffTime: %s, xfyOrderNo: %s, xfyCouponName: %s, xfyCouponAmount: %d",
                            data.thirdOrderNo, data.writeOffTime, data.xfyOrderNo, data.xfyCouponName, data.xfyCouponAmount)
                        Debug.log(log)
                        // A code of "0" with any other status still counts as a failure, reported
                        // with the top-level response.msg.
                        if ("0" == data.status) {
                            // Missing fields fall back to defaults: a null name and a null amount
                            // give onSuccess("", 0).
                            val couponName = data.xfyCouponName ?: ""
                            callback.onSuccess(couponName, data.xfyCouponAmount ?: 0)
                        } else {
                            Debug.log("status: " + data.status)
                            callback.onError(response.msg)
                        }
                    } else {
                        Debug.log("code: " + response.code + ", msg: " + response.msg)
                        callback.onError(response.msg)
                    }
                }

                override fun onError(e: Throwable) {
                    Debug.log("msg: " + e.message)
                    callback.onError(e.message)
                }
            })
    }

    /**
     * Receives the final outcome on the main thread, and onError may get null when neither the
     * response nor the exception has a message.
     */
    interface Callback {
        fun onSuccess(couponName: String, couponAmount: Int)
        fun onError(msg: String?)
    }
}
