/*
 * Returns the tax setting in force now. It looks up the tax history valid at the current local
 * timestamp and, if there is none, falls back to a fixed value chosen by the store's country code.
 */
package com.lorbevex.pos.util

import com.lorbevex.pos.dao.TaxInfoDao
import com.lorbevex.pos.db.DaoFactory
import com.lorbevex.pos.io.data.TaxInfoData
import com.lorbevex.pos.model.AllMasterCache

import java.math.BigDecimal
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

object TaxInfoUtil {
    /**
     * 消費税情報を取得する。
     * 履歴から取得し、該当の日付に有効な履歴がなければマスタ固定値
     *
     * @return TaxInfoData 消費税情報
     */
    @JvmStatic
    fun getTaxInfo(): TaxInfoData {
        // The timestamp uses the device's default locale and time zone.
        val formatter = SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault())
        val dao = DaoFactory.getDao(TaxInfoDao::class.java)
        val nowTimeStamp = formatter.format(Date())
        return dao.getTaxData(nowTimeStamp) ?: getDefaultTaxInfo()
    }

    /**
     * マスタの消費税情報を取得する
     */
    private fun getDefaultTaxInfo(): TaxInfoData =
        if (AllMasterCache.getStoreBaseInfoData()?.countryCode == "SG") {
            // Only stores with country code "SG" get inclusive tax at a rate of 8; every other
            // store, or a missing store record, gets no tax at zero.
            TaxInfoData(TaxInfoData.TaxType.INCLUSIVE_TAX.code, BigDecimal(8.0), "0")
        } else {
            TaxInfoData(TaxInfoData.TaxType.NO_TAX.code, BigDecimal.ZERO, "0")
        }
}
