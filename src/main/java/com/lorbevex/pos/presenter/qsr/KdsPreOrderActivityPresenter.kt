/*
 * Builds the fixed pair of order-type choices, all eat-in first and all package second, each with
 * its enum value, drawable and label, for the KDS pre-order screen.
 */
package com.lorbevex.pos.presenter.qsr

import com.lorbevex.pos.R
import com.lorbevex.pos.io.data.KdsOrderTypeDisplay

/**
 * QSRでの店内-お弁当選択画面
 */
class KdsPreOrderActivityPresenter{

    /**
     * お弁当リストタイトルデータ取得
     */
    fun createOrderTypeData(): List<KdsOrderTypeDisplay> {
        return listOf(
            KdsOrderTypeDisplay(KdsOrderTypeDisplay.KdsOrderType.AllEatInside, R.drawable.kds_all_eat_inside, "全部堂食"),
            KdsOrderTypeDisplay(KdsOrderTypeDisplay.KdsOrderType.AllPackage, R.drawable.kds_all_package_image, "全部打包"))
    }
}
