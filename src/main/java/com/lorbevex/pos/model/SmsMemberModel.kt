/*
 * Sends member SMS notifications through the backend and builds the JSON parameter strings that
 * fill the message templates. sendShortMessage is the entry point. When the phone number is blank,
 * it first looks up the member record and sends to the number found there; otherwise it sends
 * straight away. The create*Params builders produce the params argument by serialising a DTO with
 * the store name and amounts truncated to the currency's decimal digits. Every network call runs
 * on the io scheduler and is observed on the Android main thread, and send subscribes without an
 * observer, so callers never learn whether the message went out.
 */
package com.lorbevex.pos.model

import com.lorbevex.pos.io.dto.CreateSendShotMessageDto
import com.lorbevex.pos.io.dto.SmsChargeDepositDto
import com.lorbevex.pos.io.dto.SmsRefundDepositDto
import com.lorbevex.pos.io.dto.SmsRegistrationMemberDto
import com.lorbevex.pos.io.dto.SmsUseDepositDto
import com.lorbevex.pos.io.dto.mss.MemberSearchResultData
import com.lorbevex.pos.io.retrofit.RetrofitManager
import com.lorbevex.pos.io.retrofit.observer.SimpleObserver
import com.lorbevex.pos.util.AnalyticsLog
import com.lorbevex.pos.util.CurrencyUtil
import com.google.gson.Gson
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.math.BigDecimal

object SmsMemberModel {

    /**
     * 短信送信(Ixdevo)
     *
     * @param memberId      会员ID
     * @param smsContentCode SMS内容Code
     * @param params        SMS内容参数(for Param Json format)
     */
    fun sendShortMessage(
        memberId: String?,
        phoneNumber: String = "",
        smsContentCode: CreateSendShotMessageDto.SmsContentCode,
        params: String? = null,
    ) {
        // A null member ID ends the call silently, with no lookup, no send and no log.
        memberId ?: return
        // isBlank treats both the default empty string and a whitespace-only number as missing,
        // which routes the request through the member lookup.
        if (phoneNumber.isBlank()) {
            getPhoneNumber(
                memberId = memberId,
                smsContentCode = smsContentCode,
                params = params
            )
        } else {
            // Direct path: the caller's number is used as given. send is internal, so other code
            // in the module can also bypass the lookup this way.
            send(
                phoneNumber = phoneNumber,
                memberId = memberId,
                smsContentCode = smsContentCode,
                params = params,
            )
        }
    }

    /**
     * Registration messages carry only the store name, with no amounts.
     */
    fun createRegistrationMemberParams(): String =
        Gson().toJson(
            SmsRegistrationMemberDto(storeName = AllMasterCache.getStoreNameQa())
        )

    /**
     * Each amount is cut with ROUND_DOWN (toward zero) to the digit count from CurrencyUtil. With
     * 2 digits, 10.129 becomes 10.12, -1.555 becomes -1.55, and 5 is padded to 5.00.
     */
    fun createChargeDepositParams(chargeAmount: BigDecimal, presentAmount: BigDecimal, depositBalance: BigDecimal): String =
        Gson().toJson(
            SmsChargeDepositDto(
                storeName = AllMasterCache.getStoreNameQa(),
                chargeAmount =
                    chargeAmount.setScale(CurrencyUtil.getDigitsOfAfterDecimalPoint(), BigDecimal.ROUND_DOWN),
                presentAmount =
                    presentAmount.setScale(CurrencyUtil.getDigitsOfAfterDecimalPoint(), BigDecimal.ROUND_DOWN),
                depositBalance =
                    depositBalance.setScale(CurrencyUtil.getDigitsOfAfterDecimalPoint(), BigDecimal.ROUND_DOWN),
            )
        )


    /**
     * The parameter names differ from the JSON fields: totalAmount is written as orderAmount and
     * depositAmount as paymentAmount.
     */
    fun createUseDepositParams(totalAmount: BigDecimal, depositAmount: BigDecimal, depositBalance: BigDecimal): String =
        Gson().toJson(
            SmsUseDepositDto(
                storeName = AllMasterCache.getStoreNameQa(),
                orderAmount =
                    totalAmount.setScale(CurrencyUtil.getDigitsOfAfterDecimalPoint(), BigDecimal.ROUND_DOWN),
                paymentAmount =
                    depositAmount.setScale(CurrencyUtil.getDigitsOfAfterDecimalPoint(), BigDecimal.ROUND_DOWN),
                depositBalance =
                    depositBalance.setScale(CurrencyUtil.getDigitsOfAfterDecimalPoint(), BigDecimal.ROUND_DOWN),
            )
        )


    /**
     * Refund messages report only the refunded amount and the remaining balance, with no order
     * total.
     */
    fun createRefundDepositParams(paymentAmount: BigDecimal, depositBalance: BigDecimal): String =
        Gson().toJson(
            SmsRefundDepositDto(
                storeName = AllMasterCache.getStoreNameQa(),
                paymentAmount =
                    paymentAmount.setScale(CurrencyUtil.getDigitsOfAfterDecimalPoint(), BigDecimal.ROUND_DOWN),
                depositBalance =
                    depositBalance.setScale(CurrencyUtil.getDigitsOfAfterDecimalPoint(), BigDecimal.ROUND_DOWN),
            )
        )

    /**
     * 短信送信（发送命令从Yeahka获取手机号后发送）
     *
     * @param memberId      会员ID
     * @param smsContentCode SMS内容Code
     * @param params        SMS内容参数(for Param Json format)
     */
    private fun getPhoneNumber(
        memberId: String,
        smsContentCode: CreateSendShotMessageDto.SmsContentCode,
        params: String? = null,
    ) {

        // The lookup is asynchronous, so this method returns at once and the actual send happens
        // later on the main thread.
        RetrofitManager.getMemberByMemberId(memberId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : SimpleObserver<MemberSearchResultData>() {
                // The phone number comes from the member record and is passed to send without
                // checking it for blank.
                override fun onNext(result: MemberSearchResultData) {
                    // 送信開始
                    send(
                        phoneNumber = result.phoneNumber,
                        memberId = memberId,
                        smsContentCode = smsContentCode,
                        params = params,
                    )
                }

                // A failed lookup is only logged, so no SMS is sent and the caller is not told.
                override fun onError(e: Throwable) {
                    AnalyticsLog.e("IxdevoModel#getPhoneNumber() - error")
                }
            })

    }


    /**
     * 短信送信（向指定手机号发送）
     *
     * @param phoneNumber   手机号
     * @param memberId      会员ID
     * @param smsContentCode SMS内容Code
     * @param params        SMS内容参数(for Param Json format)
     */
    internal fun send(
        phoneNumber: String,
        memberId: String,
        smsContentCode: CreateSendShotMessageDto.SmsContentCode,
        params: String? = null
    ) {
        // 送信データの登録
        RetrofitManager.sendShortMessageForIxdevo(
            CreateSendShotMessageDto(
                phone = phoneNumber,
                memberId = memberId,
                smsContentType = smsContentCode.code.toString(),
                params = params
            )
        )
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe()
    }

}
