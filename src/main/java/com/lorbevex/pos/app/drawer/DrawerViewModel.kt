/*
 * Loads a VIP valid date through a use case inside the view model's coroutine scope and publishes
 * it as LiveData for the UI to observe. Errors go to an exception handler built from the one-shot
 * status event. Both observables are grouped in a LiveDataCollection that is handed to
 * BaseViewModel.
 */
package com.lorbevex.pos.app.drawer

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import com.lorbevex.pos.common.app.ui.viewmodel.BaseViewModel
import com.lorbevex.pos.common.ext.handleCoroutineException
import com.lorbevex.pos.common.type.LiveDataCollection
import com.lorbevex.pos.common.type.Status
import com.lorbevex.pos.usecase.GetVipValidDateUseCase
import com.lorbevex.pos.util.SingleLiveEvent

import java.util.Date

import kotlinx.coroutines.launch

class DrawerViewModel(
    private val getVipValidDateUseCase: GetVipValidDateUseCase
): BaseViewModel(){
    private val _vipValidDate = MutableLiveData<Date>()
    val vipValidDate: LiveData<Date> = _vipValidDate
    val vipValidDateFetchStatus = SingleLiveEvent<Status>()

    /**
     * Holds the date LiveData and the fetch status event together; the getLiveDataCollection
     * override returns this same instance.
     */
    private val liveDataCollection = LiveDataCollection(
        vipValidDate,vipValidDateFetchStatus
    )

    fun fetchVipValidDate(){
        viewModelScope.launch(vipValidDateFetchStatus.handleCoroutineException()){
            // Setting value directly works here because viewModelScope resumes on the main thread
            // after the use case suspends.
            _vipValidDate.value = getVipValidDateUseCase.execute()
        }
    }

    override fun getLiveDataCollection(): LiveDataCollection {
        return liveDataCollection
    }
}
