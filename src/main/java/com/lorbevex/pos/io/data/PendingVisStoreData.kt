package com.lorbevex.pos.io.data

import java.io.Serializable

/**
 * 会計待ち情報
 *
 * @param visStoreId 来客ID(会計待ちである来客のID)
 * @param menuNameList　会計待ちの来客で注文している商品の名前一覧
 */
data class PendingVisStoreData(val visStoreId:String,
                               val pendingDate:Long = 0,
                               val menuNameList: List<String>) : Serializable
