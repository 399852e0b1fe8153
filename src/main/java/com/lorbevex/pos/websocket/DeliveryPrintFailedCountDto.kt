package com.lorbevex.pos.websocket

/**
 *  배달 출력 실패. 관련
 *  출력 실패 개수:printFailedCount
 *  배달 출력 실패 출력 기능이 없을경우 : notSetting
 */
class DeliveryPrintFailedCountDto {
    /**
     * Stays 0 until a message sets it.
     */
    var printFailedCount: Int = 0
    /**
     * True when the print-failed output feature is absent; defaults to false.
     */
    var notSetting:Boolean = false
}
