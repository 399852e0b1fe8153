/*
 * Backs the order screen. It stores a per-table memo keyed by visStoreId through OrderMemoDao and
 * mirrors the memo text in LiveData. Two SingleLiveEvents pass keyboard-hide and package-fee
 * notices to the UI. DAO calls run on the caller's thread.
 */
package com.lorbevex.pos.ui.model

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.lorbevex.pos.dao.OrderMemoDao
import com.lorbevex.pos.db.DaoFactory
import com.lorbevex.pos.io.data.OrderMemoData
import com.lorbevex.pos.util.SingleLiveEvent

class OrderViewModel: ViewModel() {
    private val memoDao: OrderMemoDao = DaoFactory.getDao<OrderMemoDao>(OrderMemoDao::class.java)

    private val _hideKeyboardLiveEvent: SingleLiveEvent<Unit> = SingleLiveEvent()
    /** Observing Event for keyboard-hidden */
    val hideKeyboardLiveEvent: LiveData<Unit> = _hideKeyboardLiveEvent

    private val _memoLiveData: MutableLiveData<String> = MutableLiveData()
    /** Observing data for memo text */
    val memoLiveData: LiveData<String> = _memoLiveData

    private val _packageFeeUpdatedLiveEvent: SingleLiveEvent<Unit> = SingleLiveEvent()
    val packageFeeUpdatedLiveEvent: LiveData<Unit> = _packageFeeUpdatedLiveEvent

    /** Request to hide software-keyboard */
    fun requestHideKeyboard() {
        _hideKeyboardLiveEvent.value = Unit
    }

    /** Request restore memo of select table  */
    fun restoreMemo(visStoreId: String) {
        // A missing record or a null memo restores as an empty string, so this method never
        // publishes null.
        val memo: String = memoDao.getMemoByVisStoreId(visStoreId)?.memo ?: ""
        this._memoLiveData.value = memo
    }

    /** Request to save memo */
    fun saveMemo(visStoreId: String, text: String) {
        // The text is published before the DAO call, so the UI already shows it even if persisting
        // throws.
        this._memoLiveData.value = text
        // Clearing the memo deletes its record rather than storing an empty string, which matches
        // restoreMemo's empty default.
        if (text.isEmpty()) {
            memoDao.deleteMemoByVisStoreId(visStoreId)
        } else {
            //既存の値の上書き保存 or 新規データとして保存する場合
            memoDao.updateOrAddMemo(OrderMemoData(visStoreId, text))
        }
    }

    /** Notify Package fee updated */
    fun notifyPackageFeeUpdated() {
        _packageFeeUpdatedLiveEvent.value = Unit
    }
}
