/*
 * Relays a category id from requestSelectCategory to observers of
 * onRequestSelectCategoryLiveEvent, exposing the mutable SingleLiveEvent only as read-only
 * LiveData.
 */
package com.lorbevex.pos.ui.model

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel

import com.lorbevex.pos.util.SingleLiveEvent

class CategoryViewModel: ViewModel() {

    private val _onRequestSelectCategoryLiveEvent = SingleLiveEvent<String>()
    val onRequestSelectCategoryLiveEvent = _onRequestSelectCategoryLiveEvent as LiveData<String>

    fun requestSelectCategory(categoryId: String) {
        _onRequestSelectCategoryLiveEvent.value = categoryId
    }
}
