package com.lorbevex.pos.model

/**
 * This object holds no state; it only groups the order and discount event enums.
 */
object OrderEvent {

    /** 注文項目追加イベント用の列挙型 */
    enum class OrderMenuEvent {
        /** メニュー追加 */
        ADD,
        /** メニュー削除 */
        DELETE,
        /** オプション更新 */
        UPD_OPTION,
        /** セット更新 */
        UPD_COMBO,
        /** 数量更新 */
        UPD_QUANTITY,
        /** 価格更新 */
        UPD_ORDER_PRICE,
        /** オプション価格更新 */
        UPD_OPTION_PRICE,
        /** セット価格更新 */
        UPD_COMBO_PRICE,
        /** 酔割グループ割引 */
        UPD_SECOND_PRIVILEGE_DISCOUNT,
        /** 酔割グループ割引削除 */
        DEL_SECOND_PRIVILEGE_DISCOUNT
    }

    /** 割引イベント用の列挙型 */
    enum class DiscountEvent {
        /** 割引追加 */
        ADD,
        /** 割引削除 */
        DELETE
    }

}
