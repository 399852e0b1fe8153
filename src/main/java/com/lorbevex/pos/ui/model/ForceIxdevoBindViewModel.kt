/*
 * Drives a forced Ixdevo binding screen through three independent server requests. The first
 * fetches a QR link as a raw string, the second checks whether the mobile payment data holds all
 * three Ixdevo credentials, and the third requests a low rate. Each method returns its Disposable
 * for the caller to manage, delivers on the main thread and reports through its own Status event,
 * mapping request errors with HttpResponseModel.getClpException. The four LiveData are grouped
 * once into liveDataCollection and handed to BaseViewModel through getLiveDataCollection.
 */
package com.lorbevex.pos.ui.model

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.lorbevex.pos.app.AirRegiApplication
import com.lorbevex.pos.common.app.ui.viewmodel.BaseViewModel
import com.lorbevex.pos.common.ext.sendFailure
import com.lorbevex.pos.common.ext.sendSuccess
import com.lorbevex.pos.common.type.LiveDataCollection
import com.lorbevex.pos.common.type.Status
import com.lorbevex.pos.dao.preference.IxdevoPaymentPreference
import com.lorbevex.pos.io.retrofit.RetrofitManager
import com.lorbevex.pos.model.HttpResponseModel
import com.lorbevex.pos.util.SingleLiveEvent
import com.lorbevex.pos.util.IxdevoUtil

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

class ForceIxdevoBindViewModel : BaseViewModel() {

    /**
     * Sent as the failure when the request succeeds but a credential is missing, so observers can
     * tell that case apart from a request error.
     */
    class IxdevoClearAndUnbindException : Exception()

    private val _qrLinkLiveData = MutableLiveData<String>()
    val qrLinkLiveData: LiveData<String> = _qrLinkLiveData
    val qrLinkRequestStatus = SingleLiveEvent<Status>()
    val ixdevoBindStatusRequestStatus = SingleLiveEvent<Status>()
    val ixdevoLowRateRequestStatus = SingleLiveEvent<Status>()

    private val liveDataCollection = LiveDataCollection(
        qrLinkLiveData,
        qrLinkRequestStatus,
        ixdevoBindStatusRequestStatus,
        ixdevoLowRateRequestStatus
    )

    override fun getLiveDataCollection() = liveDataCollection

    fun fetchQrLink(): Disposable {
        return RetrofitManager.getIxdevoAccountInitUrl()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ response ->
                _qrLinkLiveData.value = response.string()
                // The link is set before success is sent, so observers reacting to success can
                // already read qrLinkLiveData.
                qrLinkRequestStatus.sendSuccess()
            }, {
                qrLinkRequestStatus.sendFailure(HttpResponseModel.getClpException(it))
            })
    }

    fun checkIxdevoBindStatus(): Disposable {
        return RetrofitManager.getMobilePayment()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ mobilePaymentDto ->
                val isIxdevoBound = !mobilePaymentDto.mchKey.isNullOrEmpty() &&
                        !mobilePaymentDto.ixdevoMchId.isNullOrEmpty() &&
                        !mobilePaymentDto.agentId.isNullOrEmpty()

                // Bound only when mchKey, ixdevoMchId and agentId are all non-null and non-empty.
                // For example, an empty agentId alone sends the failure.
                if (isIxdevoBound) {
                    // The credentials are stored before bindIxdevo runs and before success is
                    // reported.
                    IxdevoPaymentPreference.setEncryptedIxdevoSecretKey(mobilePaymentDto.mchKey)
                    IxdevoPaymentPreference.setIxdevoMerchantId(mobilePaymentDto.ixdevoMchId)
                    IxdevoPaymentPreference.setIxdevoMerchantAgentId(mobilePaymentDto.agentId)

                    // bindIxdevo receives the application instance and two empty strings. Success
                    // is sent as soon as the call returns.
                    IxdevoUtil.bindIxdevo(AirRegiApplication.getInstance(), "", "")
                    ixdevoBindStatusRequestStatus.sendSuccess()
                } else {
                    // Nothing is written to IxdevoPaymentPreference in this branch.
                    ixdevoBindStatusRequestStatus.sendFailure(IxdevoClearAndUnbindException())
                }

            }, {
                ixdevoBindStatusRequestStatus.sendFailure(HttpResponseModel.getClpException(it))
            })
    }

    fun requestIxdevoLowRate(): Disposable {
        return RetrofitManager.requestIxdevoLowRate()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // The response value is ignored; only a successful emission matters.
                ixdevoLowRateRequestStatus.sendSuccess()
            }, {
                ixdevoLowRateRequestStatus.sendFailure(HttpResponseModel.getClpException(it))
            })
    }
}
