/*
 * Holds menu-search state for the UI: the current keyword, the latest result list and a focus
 * request for the search view. search launches in viewModelScope, whose default dispatcher is the
 * main thread, so assigning the result value there is allowed.
 */
package com.lorbevex.pos.ui.model

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.lorbevex.pos.model.MenuInputInfo
import com.lorbevex.pos.util.MenuSearcher
import com.lorbevex.pos.util.SingleLiveEvent

import kotlinx.coroutines.launch

class SearchViewModel: ViewModel() {

    private val _keywordLiveData: MutableLiveData<String?> = MutableLiveData()
    /** Observing for Search Keyword liveData  */
    val keywordLiveData: LiveData<String?> = _keywordLiveData

    private val _searchResultLiveData: MutableLiveData<List<MenuSearcher.SearchResult>> = MutableLiveData()
    /** Observe Search Result List  */
    val searchResultLiveData: LiveData<List<MenuSearcher.SearchResult>> = _searchResultLiveData

    private val _onRequestFocusOnSearchViewLiveEvent: SingleLiveEvent<Boolean> = SingleLiveEvent()
    val onRequestFocusOnSearchViewLiveEvent: LiveData<Boolean> = _onRequestFocusOnSearchViewLiveEvent


    fun updateKeyword(value: String) {
        // Only stores the keyword; search must be called separately to refresh the results.
        _keywordLiveData.value = value
    }

    fun requestFocusOnSearchView() {
        // true asks the view to take focus and false, from clearFocusOnSearchView, asks it to drop
        // focus, both through the same event.
        _onRequestFocusOnSearchViewLiveEvent.value = true
    }

    fun clearFocusOnSearchView() {
        _onRequestFocusOnSearchViewLiveEvent.value = false
    }

    fun search(keyword: String, menuList: List<MenuInputInfo>) {
        viewModelScope.launch {
            _searchResultLiveData.value = MenuSearcher.search(keyword, menuList)
        }
    }
}
