/*
 * One KDS display entry per transaction. Status and the expedite flag are vars that are updated in
 * place, while ordersText defaults to empty and platform to null.
 */
package com.lorbevex.pos.io.data

import com.lorbevex.pos.model.DeliveryPlatform
import com.lorbevex.pos.model.KdsOrderStatus

data class KdsDisplayData (
    val visStoreId: String,
    /** 対象のトランザクションID */
    val transactionId: String,
    /** KDSの状態 */
    var status: KdsOrderStatus,
    var isExpedite: Boolean,
    val ordersText: String = "",
    val platform: DeliveryPlatform? = null
) {
    companion object {
        /** 優先度通常 */
        const val PRIORITY_NORMAL = 0
    }
}
