/*
 * Runs a member deposit charge at the register. It tracks the chosen payment method, builds the
 * charge request and sends it to the server on an IO thread. When the response arrives on the main
 * thread, it stores the charge locally, sends an SMS and either prints a receipt or ends the flow.
 * The view hears of success first; finishDepositProcess comes later, after printing succeeds, when
 * no printer task exists, or straight away when no receipt is due. Shared state is the payment
 * method list with its selected index and the last receipt job, which reprint reuses.
 */
package com.lorbevex.pos.member.presenter

import com.lorbevex.pos.db.DaoFactory
import com.lorbevex.pos.db.dao.DepositDao
import com.lorbevex.pos.db.dao.PaymentMethodDao
import com.lorbevex.pos.db.dao.StoreBaseInfoDao
import com.lorbevex.pos.io.dto.CheckHistData
import com.lorbevex.pos.io.dto.CreateSendShotMessageDto
import com.lorbevex.pos.io.dto.DepositData
import com.lorbevex.pos.io.dto.DepositReceiptPrintDto
import com.lorbevex.pos.io.dto.PaymentMethodData
import com.lorbevex.pos.io.dto.PaymentMethodHistData
import com.lorbevex.pos.io.dto.mss.DepositCharge
import com.lorbevex.pos.io.dto.mss.DepositChargeDetail
import com.lorbevex.pos.io.dto.mss.DepositChargeOperation
import com.lorbevex.pos.io.dto.mss.MemberSearchResultData
import com.lorbevex.pos.io.retrofit.RetrofitManager
import com.lorbevex.pos.io.retrofit.constant.IxdevoPayType
import com.lorbevex.pos.io.retrofit.observer.SimpleObserver
import com.lorbevex.pos.model.AllMasterCache
import com.lorbevex.pos.model.Payment
import com.lorbevex.pos.model.PrintTaskChanged
import com.lorbevex.pos.model.PrinterSetting
import com.lorbevex.pos.model.SmsMemberModel
import com.lorbevex.pos.printer.PrintDepositReceipt
import com.lorbevex.pos.printer.PrinterResult
import com.lorbevex.pos.util.DateUtil
import com.lorbevex.pos.util.RegiPersonUtil
import com.lorbevex.pos.util.RegiTextUtil
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.math.BigDecimal
import java.util.Date

/**
 * Acts as the PrintTaskChanged listener of its own receipt job, so printer progress and results
 * come back to the methods at the end of this class.
 */
class DepositChargePresenter(
    private val depositChargeView: DepositChargeView,
    private val memberId: String, private val staffId: String, private val staffName: String,
    private val passwordType: String, val uuid: String
) : PrintTaskChanged {

    /**
     * Callbacks the presenter drives. The print callbacks take a tag built from the printer
     * setting id, so hide calls must use the same tag as the matching show call.
     */
    interface DepositChargeView {
        fun showProgress()
        fun hideProgress()
        fun successDepositCharge(result: MemberSearchResultData)
        fun errorDepositCharge(e: Throwable)
        fun finishDepositProcess()

        fun errorPrintDepositReceipt(setting: PrinterSetting?, value: PrinterResult?)
        fun showPrintProgress(tag: String, message: String?)
        fun hidePrintProgress(tag: String)
    }

    private var printDepositReceipt: PrintDepositReceipt? = null

    /**
     * Built once at construction and replaced only by the private setter. Selection changes the
     * isChecked flags in place, so the view's entries stay the same objects.
     */
    var paymentMethodList: MutableList<PaymentMethodHistData>
        private set
    /**
     * Starts at 0, so requestDepositCharge uses the first entry until updateSelectPaymentMethod is
     * called. Nothing is marked checked by this class until then.
     */
    var selectPaymentMethodIndex: Int = 0
        private set

    init {
        paymentMethodList = Payment.createPaymentMethodHistDataList(false)
    }

    fun updateSelectPaymentMethod(index: Int) {
        // クリア
        clearPaymentMethodList()
        // セット
        selectPaymentMethodIndex = index
        // Clearing first leaves exactly one entry checked. An index outside the list throws before
        // any flag is set, but only after every flag has been cleared.
        paymentMethodList[index].isChecked = true
    }

    private fun clearPaymentMethodList() {
        for (data in paymentMethodList) {
            data.isChecked = false
        }
    }

    /**
     * Reads whatever index was last set; the list is not re-checked here.
     */
    fun getSelectPaymentMethod(): PaymentMethodHistData {
        return paymentMethodList[selectPaymentMethodIndex]
    }

    fun isIxdevoPayment(): Boolean {
        // YWC: Yeahka決済
        return "YWC" == getSelectPaymentMethod().paymentMethodId
    }

    /**
     * API 接続開始
     */
    fun requestDepositCharge(
        chargeAmount: BigDecimal,
        presentAmount: BigDecimal,
        ixdevoPaymentId: String?,
        isOnlineMember: Boolean
    ) {

        // 支払方法設定
        val paymentMethod = getSelectPaymentMethod().clone() as PaymentMethodHistData
        // A copy of the selected list entry takes the WeChat or Alipay id and name, so the entry
        // keeps "YWC" for the next charge. An unknown pay type leaves "YWC" and its name unchanged.
        if ("YWC" == paymentMethod.paymentMethodId) {
            val methodId = getIxdevoPaymentMethodId(ixdevoPaymentId)
            // The name is looked up from the local payment method table by the mapped id. A null
            // id skips the lookup, so the copy keeps its original name.
            val methodName = getIxdevoPaymentMethodName(methodId)
            if (methodId != null) {
                paymentMethod.paymentMethodId = methodId
            }
            if (methodName != null) {
                paymentMethod.paymentMethodName = methodName
            }
        }

        // 処理日時を取得
        val date = Date()

        // パラメータ作成
        val param = createDepositChargeParam(paymentMethod, date, chargeAmount, presentAmount)

        // ProgressBar表示開始
        depositChargeView.showProgress()

        // チャージ要求
        RetrofitManager.requestDepositCharge(param, memberId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : SimpleObserver<MemberSearchResultData>() {
                // Runs on the main thread because of observeOn, so the DAO writes, SMS call and
                // print setup all happen there.
                override fun onNext(result: MemberSearchResultData) {

                    // ProgressBar表示終了
                    depositChargeView.hideProgress()

                    // ローカルのDBへ保存
                    for (detail in param.chargeDetail) {
                        // SVS（贈呈分）以外
                        if ("SVS" != detail.methodId) {
                            // One local record is written for each paid detail, all with the same
                            // operation time as the request. The gift (SVS) line is left out, so a
                            // charge of 100 plus 20 gift stores only the 100 line.
                            val data = DepositData.ChargeData().apply {
                                depositCharge = detail.amount
                                paymentMethodId = detail.methodId
                                paymentMethodName = detail.methodName
                                operationDate = date.time
                            }
                            DaoFactory.getDao(DepositDao::class.java).addDeposit(data)
                        }
                    }

                    // SMS送信
                    SmsMemberModel.sendShortMessage(
                        result.memberId,
                        result.phoneNumber,
                        CreateSendShotMessageDto.SmsContentCode.DEPOSIT_CHARGE,
                        SmsMemberModel.createChargeDepositParams(
                            chargeAmount,
                            presentAmount,
                            result.deposit?.amount!!
                        )
                    )

                    // The view hears of success before printing starts; the end of the flow is
                    // reported separately through finishDepositProcess.
                    depositChargeView.successDepositCharge(result)

                    // A receipt is printed only for members that are not online and only when the
                    // member system or CRM is valid. In every other case the flow ends here.
                    if (!isOnlineMember && (AllMasterCache.isMemberSystemValid() || AllMasterCache.isCrmValid())) {
                        // レシート印刷
                        printDepositReceipt(
                            date.time,
                            result.name?:"",
                            result.phoneNumber,
                            chargeAmount.add(presentAmount),
                            result.deposit?.amount!!,
                            result.stampCount,
                            paymentMethod.needCashDrawerOpen
                        )

                    } else {
                        // 処理終了
                        depositChargeView.finishDepositProcess()
                    }

                }

                // Only the progress is hidden and the error passed on. Nothing is saved, no SMS is
                // sent and finishDepositProcess is not called.
                override fun onError(e: Throwable) {
                    // ProgressBar表示終了
                    depositChargeView.hideProgress()
                    depositChargeView.errorDepositCharge(e)
                }
            })
    }


    /**
     * Maps the pay type returned by the payment to the register's own method id. Anything other
     * than the WeChat or Alipay values gives null.
     */
    private fun getIxdevoPaymentMethodId(payType: String?): String? {
        return if (payType == IxdevoPayType.Wechat.value) {
            PaymentMethodData.IxdevoPayType.WeChat.regiPayMethodId
        } else if (payType == IxdevoPayType.Alipay.value) {
            PaymentMethodData.IxdevoPayType.Alipay.regiPayMethodId
        } else {
            return null
        }
    }

    private fun getIxdevoPaymentMethodName(methodId: String?): String? {
        var paymentMethod: PaymentMethodData? = null
        if (methodId != null) {
            paymentMethod = DaoFactory.getDao(PaymentMethodDao::class.java)
                .getPaymentMethod(methodId)
        }
        return paymentMethod?.paymentMethodName
    }


    /**
     * パラメータ作成
     */
    private fun createDepositChargeParam(
        paymentMethod: PaymentMethodHistData,
        date: Date,
        chargeAmount: BigDecimal,
        presentAmount: BigDecimal
    ): DepositCharge {
        // The total sent is charge plus gift. For example, 100 and 20 give 120, split into a 100
        // detail for the chosen method and a 20 gift detail.
        val totalAmount = chargeAmount.add(presentAmount)
        val dateStr = RegiTextUtil.getISO8601(date)
        val kinshuCd = paymentMethod.kinshuCd
        val paymentMethodId = paymentMethod.paymentMethodId
        val paymentMethodName = paymentMethod.paymentMethodName
        val paymentMethods = mutableListOf(
            DepositChargeDetail(
                chargeAmount,
                kinshuCd, paymentMethodId, paymentMethodName
            )
        )
        // A zero gift adds no second detail, so the request then carries a single line equal to
        // the total.
        if (presentAmount > BigDecimal.ZERO) {
            // 贈呈分の明細
            paymentMethods.add(
                DepositChargeDetail(
                    presentAmount,
                    "999", "SVS", "赠送"
                )
            )
        }
        val operation = DepositChargeOperation(
            passwordType, staffId, staffName,
            dateStr,
            "0303", "10"
        )
        val registerData = AllMasterCache.getRegisterData()
        // Requires the register data, its regiId and the store id to be loaded in the cache. Any
        // null here throws before the request is sent.
        val regiId = registerData!!.regiId!!
        val storeId = AllMasterCache.getStoreId()!!
        return DepositCharge(operation, paymentMethods, regiId, storeId, totalAmount, uuid)
    }

    /**
     * 印刷処理
     */
    private fun printDepositReceipt(
        operationDate: Long,
        memberName: String,
        phoneNumber: String,
        chargeAmount: BigDecimal,
        balance: BigDecimal,
        stampCount: Int,
        needCashDrawerOpen: Boolean
    ) {
        // The printed time is the operation time passed through DateUtil.applyOffset. The store
        // name falls back to an empty string when there is no store info row.
        val dto = DepositReceiptPrintDto(
            RegiTextUtil.getReceiptYmdHmsString(DateUtil.applyOffset(operationDate)),
            RegiPersonUtil.getRegiPerson(
                AllMasterCache.getRegiPersonList(),
                CheckHistData()
            ).regiPersonName,
            DaoFactory.getDao(
                StoreBaseInfoDao::class.java
            ).getStoreBaseInfo()?.storeNameQa ?: "",
            memberName,
            "${phoneNumber.substring(0, 3)}$PHONE_NUMBER_MASK${phoneNumber.substring(7)}",
            chargeAmount.toPlainString(),
            balance.toPlainString(),
            stampCount.toString()
        )
        // Kept in a field so that reprint can send the same receipt again to a chosen printer.
        printDepositReceipt = PrintDepositReceipt(dto, this)
        // With no printer task, nothing will call onSuccess, so the flow must be finished here.
        if (printDepositReceipt!!.havePrintTask()) {
            printDepositReceipt?.printExecuteAll(needCashDrawerOpen)
        } else {
            depositChargeView.finishDepositProcess()
        }
    }

    /**
     * 再印刷
     */
    fun reprint(printerSetting: PrinterSetting) {
        // Does nothing until a receipt has been prepared in this presenter.
        printDepositReceipt?.printExecute(printerSetting)
    }


    ////////////////////////////////
    // PrintTaskChanged
    ////////////////////////////////

    override fun onProgress(setting: PrinterSetting?, message: String?) {
        // Each printer gets its own dialog tag from its setting id. A null setting yields the tag
        // suffix "null".
        depositChargeView.showPrintProgress(TAG_DIALOG_PROGRESS + setting?.id, message)
    }

    override fun onSuccess(setting: PrinterSetting?, value: PrinterResult?) {
        depositChargeView.hidePrintProgress(TAG_DIALOG_PROGRESS + setting?.id)
        // A successful print is what ends the deposit flow when a receipt was printed.
        depositChargeView.finishDepositProcess()
    }

    override fun onFailed(setting: PrinterSetting?, value: PrinterResult?) {
        depositChargeView.hidePrintProgress(TAG_DIALOG_PROGRESS + setting?.id)
        // A failed print does not finish the flow, so the view can offer reprint with the failed
        // setting.
        depositChargeView.errorPrintDepositReceipt(setting, value)
    }


    companion object {
        private const val TAG_DIALOG_PROGRESS = "TAG_DIALOG_PROGRESS"
        private const val PHONE_NUMBER_MASK = "****"
    }
}
