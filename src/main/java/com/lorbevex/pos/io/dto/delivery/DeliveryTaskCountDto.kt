/*
 * Holds the current status, per-platform store statuses and order counts. Setters are private and
 * the counts are val, so outside code only reads them. Each count getter turns a null backing
 * field into 0. Each count's initializer reads the previous count, so a newly constructed object
 * reports 0 for all five.
 */
package com.lorbevex.pos.io.dto.delivery

class DeliveryTaskCountDto {

    /***現在のステータス*/
    var currentStatus:String? =null
        /**
         * A private setter lets only this class, or reflection, assign the value.
         */
        private set

    /***飢え狼プラットフォームの店舗ステータス*/
    var elemeStatus: DeliveryStoreStatusDto.Companion.DeliveryStoreStatus? =null
        private set

    /***美団プラットフォームの店舗ステータス*/
    var meituanStatus: DeliveryStoreStatusDto.Companion.DeliveryStoreStatus? =null
        private set

    /***飲食くんプラットフォームの店舗ステータス*/
    var zhichiStatus: DeliveryStoreStatusDto.Companion.DeliveryStoreStatus? =null
        /**
         * The zhichi status reuses the same enum as the other two platforms.
         */
        private set


    /***配達情報アップロード/印刷失敗*/
    val deliveryFailedCount: Int? = 0
        get() = field?:0

    /***注文*/
    val orderCount: Int? = deliveryFailedCount
        get() = field?:0

    /***返金中*/
    val refundCount: Int? = orderCount
        get() = field?:0

    /***取消中*/
    val cancelCount: Int? = refundCount
        get() = field?:0

    /***予約注文*/
    val reserveCount: Int? = cancelCount
        get() = field?:0
}
