/*
 * Requests a member-integration QR through RetrofitManager and passes the outcome to the UI. The
 * response goes to LiveData and any failure goes to a SingleLiveEvent. The request runs on the io
 * scheduler and results arrive on the main thread, which is why values can be assigned directly.
 */
package com.lorbevex.pos.ui.model

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.lorbevex.pos.io.dto.mss.IntegrationQrResponseDto
import com.lorbevex.pos.io.retrofit.RetrofitManager
import com.lorbevex.pos.io.retrofit.observer.SimpleObserver
import com.lorbevex.pos.util.SingleLiveEvent

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class MemberIntegrationViewModel: ViewModel() {
    private val _qrResponseLiveData: MutableLiveData<IntegrationQrResponseDto> = MutableLiveData()
    val qrResponseLiveData: LiveData<IntegrationQrResponseDto> = _qrResponseLiveData

    private val _qrRequestErrorLiveEvent: SingleLiveEvent<Throwable> = SingleLiveEvent()
    val qrRequestErrorLiveEvent: LiveData<Throwable> = _qrRequestErrorLiveEvent

    fun getQr(memberId: String, regiPersonName: String, storeId: String) {
        RetrofitManager.getIntegrationQr(memberId, regiPersonName, storeId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object: SimpleObserver<IntegrationQrResponseDto>() {
                override fun onNext(qr: IntegrationQrResponseDto) {
                    // Only the latest QR is kept, because each successful call overwrites the
                    // previous value.
                    _qrResponseLiveData.value = qr
                }

                override fun onError(e: Throwable) {
                    // A failure leaves the last QR value in place.
                    _qrRequestErrorLiveEvent.value = e
                }
            })
    }
}
