/*
 * Applies a received SyncDto to the app. Its orders go to HttpMenuInputTask as an update from COS,
 * and its bill goes to CosLiteSolutionPayTask. Each part is skipped when it is absent.
 */
package com.lorbevex.pos.io.cos.response

import com.lorbevex.oes.db.task.HandyTask
import com.lorbevex.oes.service.HttpMenuInputTask
import com.lorbevex.pos.app.AirRegiApplication
import com.lorbevex.pos.io.cos.dto.SyncDto
import com.lorbevex.pos.io.dto.OrderData
import com.lorbevex.pos.io.retrofit.constant.QsrTakeoutType
import com.lorbevex.pos.pay.CosBill
import com.lorbevex.pos.pay.CosLiteSolutionPayTask

object SyncResponse {
    fun onResponse(dto: SyncDto) {
        // A null order list counts as empty, so no order update runs.
        val cosOrderList = dto.cosOrderList ?: emptyList()

        if(cosOrderList.isNotEmpty()){
            // The store id comes from the first order only, and the whole list is sent under it.
            val visStoreId = cosOrderList[0].visStoreId
            updateOrders(visStoreId, cosOrderList)
        }

        dto.cosBill?.let { updateBill(it) }
   }

    /**
     * Sends the orders with the self-register handy data and the eat-in takeout code; the other
     * arguments are fixed null and true values.
     */
    private fun updateOrders(visStoreId : String, orders : List<OrderData>){
        val handyData = HandyTask.handyDataOfRegiSelf
        HttpMenuInputTask
            .getInstance(AirRegiApplication.getInstance())
            .updateOrderFromCos(
                visStoreId,
                orders,
                handyData,
                null,
                true,
                null,
                null,
                QsrTakeoutType.EAT_IN.code,
                null)
    }
    private fun updateBill(cosBill: CosBill){
        CosLiteSolutionPayTask.getInstance().updateBill(cosBill)
   }
}
