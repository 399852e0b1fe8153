package com.lorbevex.pos.io.dto

import java.io.Serializable

/**
 * ラベル印刷設定のデータ
 * @param isPrintStoreName 店舗名印刷
 * @param isPrintDateTime 注文日時印刷
 * @param isPrintPrice 値段印刷
 * @param isPrintSerialNumber 注文整理番号印刷
 */
data class LabelPrintingSettingsData(
    val isPrintStoreName: Boolean = false,
    val isPrintDateTime: Boolean = false,
    val isPrintPrice: Boolean = false,
    val isPrintSerialNumber: Boolean = true
) : Serializable, Cloneable {
    /**
     * Object.clone makes a shallow copy, which is complete here because every field is a Boolean.
     */
    @Throws(CloneNotSupportedException::class)
    public override fun clone(): Any {
        return super.clone()
    }

    /**
     * Leaves out isPrintSerialNumber, so the default settings (serial number only) return false.
     */
    fun hasOnSettings(): Boolean =
        isPrintStoreName || isPrintDateTime || isPrintPrice
}
