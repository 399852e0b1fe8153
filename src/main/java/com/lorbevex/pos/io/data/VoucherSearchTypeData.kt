package com.lorbevex.pos.io.data

/**クーポン検索タイプ*/
data class VoucherSearchTypeData(
    /** クーポン検索タイプコード*/
    var code: String,

    /** クーポン検索タイプ名称*/
    var value: String
)
