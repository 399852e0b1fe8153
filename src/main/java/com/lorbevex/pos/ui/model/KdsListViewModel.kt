/*
 * Holds the registered KDS list for a screen and reloads it from KdsListModel after each removal
 * or refresh. value returns the current list, or an empty list before setupData has run.
 */
package com.lorbevex.pos.ui.model

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.lorbevex.pos.io.data.KdsRegisteredData
import com.lorbevex.pos.model.KdsListModel
import com.lorbevex.pos.model.KdsOrderModel

class KdsListViewModel: ViewModel() {

    val data = MutableLiveData<List<KdsRegisteredData>>()

    private val model = KdsListModel()

    fun setupData() {
        data.value = model.getKdsList()
    }

    val value: List<KdsRegisteredData>
        get() = data.value.orEmpty()

    fun remove(id: String) {
        model.removeKds(id)
        setupData()
    }

    fun refresh() {
        setupData()
    }

    fun cleanupKdsData() {
        // Deletes through a new KdsOrderModel, separate from the model field.
        KdsOrderModel().deleteAll()
    }
}
