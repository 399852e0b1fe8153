/*
 * Callback contract a payment screen implements so payment logic can report merchant,
 * communication, payment, refund and QR code outcomes; nothing here enforces a call order.
 */
package com.lorbevex.pos.ui.activity

import com.lorbevex.pos.io.retrofit.constant.IxdevoPayType
import com.lorbevex.pos.ixdevo.DepositDate

interface IxdevoPaymentView {
    // 商家ID不存在
    fun merchantIdError()
    // 通信エラー（無限落とし）
    fun communicationError(e: Throwable)
    // 通信エラー（checkStatus用）
    fun checkStatusCommunicationError(e: Throwable)
    fun paying()
    /**
     * Callers going through this interface may omit forcedType, which then arrives as null;
     * overriding implementations cannot declare a default of their own.
     */
    fun paymentSuccess(forcedType: IxdevoPayType? = null)
    fun paymentFailed()
    // 返金処理完了
    fun cancelSuccess()
    // 返金時にエラー発生
    fun cancelErrorRetry(code: String, msg: String)
    // 返金時にエラー発生,決済は完了済み
    fun cancelErrorPayComplete()
    // 返金時に通信エラー
    fun cancelCommunicationError(e: Throwable)

    // レスポンスのエラー
    fun resultError(code: String, msg: String)

    // 決済時にエラー発生
    fun responseErrorAccount(code: String, msg: String)
    fun responseErrorInvalid(code: String, msg: String)
    fun responseErrorGeneral(code: String, msg: String)

    fun qrCodeResponse(qrCode: String, depositDate: DepositDate)
    fun reacquireQrCode(depositDate: DepositDate)

}
