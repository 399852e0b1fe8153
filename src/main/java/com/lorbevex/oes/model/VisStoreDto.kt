/*
 * Response payload for visStore requests: a result code, non-deleted visits and orders, failed
 * prints and the repertory list, plus the created visStore ID, all filled by HttpDashboardTask.
 */
package com.lorbevex.oes.model

import com.lorbevex.pos.io.data.PrintData
import com.lorbevex.pos.io.data.VisStoreData
import com.lorbevex.pos.io.dto.OrderData
import com.lorbevex.pos.io.dto.RepertoryData

class VisStoreDto : BaseResponseDto() {
    var resultCode: Int = 0
    var visStores: ArrayList<VisStoreData>? = null
    var orders: ArrayList<OrderData>? = null
    var printFailedDataList: ArrayList<PrintData>? = null
    var create: String? = null
    var repertoryDataList: List<RepertoryData>? = null
}
