/*
 * Passes a VisStoreData to CosLiteSolutionPayTask's payment-complete update, but only when the
 * data is non-null and carries a paymentAmount.
 */
package com.lorbevex.pos.io.cos.response

import com.lorbevex.pos.io.data.VisStoreData
import com.lorbevex.pos.pay.CosLiteSolutionPayTask

object SyncTableResponse {
    fun onResponse(visStoreData : VisStoreData?){
        // The ?. operator makes a null visStoreData fail this check too, and the check smart-casts
        // it to non-null.
        if (visStoreData?.paymentAmount != null){
            updateTotalAmount(visStoreData)
        }
    }

    private fun updateTotalAmount(visStoreData : VisStoreData){
        val cosLiteSolutionPayTask = CosLiteSolutionPayTask.getInstance()
        cosLiteSolutionPayTask.updatePaymentComplete(visStoreData)

    }
}
