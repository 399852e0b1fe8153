package com.lorbevex.pos.model

import com.lorbevex.pos.R

/**
 * 端数処理設定
 * @param type 端数処理種別（1:切り捨て 2:四捨五入）
 * @param nameRes 端数処理種別名リソースID
 */
enum class RoundingType(val type: Int, val nameRes: Int) {
    ROUNDING_DOWN(1, R.string.rounding_down),
    ROUNDING(2, R.string.rounding);

    companion object {
        /**
         * 端数処理種別名リソースIDを取得する
         * @param type 端数処理種別（1:切り捨て 2:四捨五入）
         * @return 端数処理種別名リソースID
         */
        @JvmStatic
        fun getNameRes(type: Int): Int {
            values().forEach {
                if (it.type == type) {
                    return it.nameRes
                }
            }
            // A type with no match falls back to 四捨五入; for example, getNameRes(0) returns
            // R.string.rounding.
            return ROUNDING.nameRes
        }
    }
}
