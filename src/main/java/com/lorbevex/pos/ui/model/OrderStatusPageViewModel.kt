/*
 * Holds the KDS display list for the selected delivery-platform tab, loaded from
 * KdsOrderDisplayModel. Reads treat an unset value as empty. Priority updates and refreshes
 * replace the whole list.
 */
package com.lorbevex.pos.ui.model

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.lorbevex.pos.io.data.KdsDisplayData
import com.lorbevex.pos.model.DeliveryPlatform
import com.lorbevex.pos.model.KdsOrderDisplayModel
import com.lorbevex.pos.model.KdsOrderStatus
import com.lorbevex.pos.util.Debug

class OrderStatusPageViewModel : ViewModel() {

    /** KDS表示データ一覧、Observing対象 */
    val observingData: MutableLiveData<List<KdsDisplayData>> = MutableLiveData()

    /*
     * Setup Observing Data.
     */
    fun setupObservingData(index: Int) {
        Debug.v("setupObservingData: $index")
        observingData.value = KdsOrderDisplayModel.getDisplayDataList(DeliveryPlatform.getEnum(index))
    }

    /*
     * Get Display Data
     */
    fun getDisplayDataList(): List<KdsDisplayData> = observingData.value ?: emptyList()

    /** 最初の未提供データの位置、なければ -1 */
    val initialPosition: Int
        get() {
            // Returns the index of the first entry whose status is not Provided. For example,
            // [Provided, other, Provided] gives 1, while an empty or all-Provided list gives -1.
            var position = 0
            for (orderStatus in getDisplayDataList()) {
                if (orderStatus.status != KdsOrderStatus.Provided) return position
                position++
            }
            return -1
        }

    /*
     * Priorityの更新
     */
    fun updatePriority(position: Int) {
        observingData.value = KdsOrderDisplayModel.updateVisStorePriority(position, getDisplayDataList())
    }

    /*
     * データの再生成
     */
    fun refresh(tabPosition: Int) {
        // Cleanup runs before setupObservingData so the new list is built after the stored KDS
        // order data has been cleaned up.
        KdsOrderDisplayModel.cleanupKdsOrderData()
        setupObservingData(tabPosition)
    }
}
