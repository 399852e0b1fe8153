/*
 * The set of callbacks through which list-loading logic drives the history screen: loading and
 * refresh indicators, date text, adding and clearing rows, detail display, load-more results and
 * error messages.
 */
package com.lorbevex.pos.ui.activity

import com.lorbevex.pos.io.dto.GetRegiCheckHistDataResponseDto
import com.lorbevex.pos.io.dto.RegiCheckHistDataResponseDto

interface RegiCheckHistSearchView {

    fun setLoading(value: Boolean)

    fun setRefreshing(value: Boolean)

    fun setDateFrom(value: String)

    fun setDateTo(value: String)

    fun addList(list: List<RegiCheckHistDataResponseDto>)

    fun clearList()

    fun setRegiCheckHistDetail(value: GetRegiCheckHistDataResponseDto)

    fun loadMoreSuccess()

    fun loadMoreError(value: String?)

    fun loadMoreNoMoreData()

    fun showErrorMessage(id: Int, message: String)

    fun updateDetail()
}
