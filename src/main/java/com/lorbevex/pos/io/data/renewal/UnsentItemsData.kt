package com.lorbevex.pos.io.data.renewal

import com.lorbevex.pos.io.dto.RegiCheckHistData
import com.lorbevex.pos.io.dto.RegiOpHistData
import com.lorbevex.pos.io.dto.StaffOperationHistData
import com.lorbevex.pos.io.dto.UnsentCheckHistData
import com.lorbevex.pos.io.dto.UnsentRefundHistData

/**
 * 複数種類の未送信データリスト
 */
data class UnsentItemsData(
    var checkHist: List<UnsentCheckHistData>,
    var regiOpHist: List<RegiOpHistData>,
    var regiCheckHist: List<RegiCheckHistData>,
    var staffOperationHist: List<StaffOperationHistData>,
    var refundHist: List<UnsentRefundHistData>
)
