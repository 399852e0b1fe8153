/*
 * Ties each delivery platform to a KDS tab number and a label string resource, with reverse lookup
 * by tab number.
 */
package com.lorbevex.pos.model

import com.lorbevex.pos.R

enum class DeliveryPlatform (val kdsTabNumber: Int, val resId: Int) {
    ELEME(3, R.string.delivery_eleme_label),
    JD(5, R.string.delivery_jd_label),
    MEITUAN(2, R.string.delivery_meituan_label),
    ZHICHI(4, R.string.delivery_zhichi_label);

    companion object {
        private val numberToEnum: HashMap<Int, DeliveryPlatform> = hashMapOf()
        init {
            // Built once from all constants; getEnum returns null for any number not listed, such
            // as 1.
            DeliveryPlatform.values().map { numberToEnum[it.kdsTabNumber] = it }
        }

        fun getEnum(tabNumber: Int): DeliveryPlatform? {
            return numberToEnum[tabNumber]
        }
    }

}
