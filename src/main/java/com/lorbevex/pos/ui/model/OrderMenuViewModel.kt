/*
 * Relays two UI signals through SingleLiveEvents: a bare notice that repertory data has changed,
 * and a request carrying the category id whose menu view should be created.
 */
package com.lorbevex.pos.ui.model

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel

import com.lorbevex.pos.util.SingleLiveEvent

class OrderMenuViewModel: ViewModel() {
    private val _repertoryDataUpdateLiveEvent: SingleLiveEvent<Unit?> = SingleLiveEvent()
    /** Observing Event for notifying update menu data. */
    val repertoryDataUpdateLiveEvent: LiveData<Unit?> = _repertoryDataUpdateLiveEvent

    fun notifyRepertoryDataUpdate() {
        // Carries no payload, so observers only react to the emission itself.
        _repertoryDataUpdateLiveEvent.value = Unit
    }

    private val _requestCreateMenuViewLiveEvent: SingleLiveEvent<String> = SingleLiveEvent()
    /** Observing Event for Create Menu View */
    val requestCreateMenuViewLiveEvent: LiveData<String> = _requestCreateMenuViewLiveEvent

    fun requestCreateMenuView(categoryId: String) {
        _requestCreateMenuViewLiveEvent.value = categoryId
    }
}
