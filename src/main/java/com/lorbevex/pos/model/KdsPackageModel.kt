/*
 * Manages packaging records for the one visStoreId given at construction; every DAO call is scoped
 * to that id, and orders are addressed by orderId within it. updateQuantity reads a record and
 * then rewrites it, and getTotalPackageAmount sums fee times count over the store's list.
 */
package com.lorbevex.pos.model

import com.lorbevex.pos.dao.KdsPackageDao
import com.lorbevex.pos.db.DaoFactory
import com.lorbevex.pos.io.dto.KdsPackageDto
import java.math.BigDecimal

class KdsPackageModel(
    val visStoreId: String
) {
    
    // 打包データの削除
    //<editor-fold defaultstate="collapsed" desc="打包データの削除">
    fun deletePackageInfo(orderId: String): Int {
        return DaoFactory.getDao(KdsPackageDao::class.java)
            .deleteKdsPackageData(visStoreId, orderId)
    }
    
    /**
     * This removes the whole package list for the store, not just one order's record.
     */
    fun delete(): Int {
        return DaoFactory.getDao(KdsPackageDao::class.java)
            .deleteKdsPackageList(visStoreId)
    }
    //</editor-fold>
    
    // 打包データの追加
    // <editor-fold defaultstate="collapsed" desc="打包データの追加">
    fun addPackageInfo(orderId: String, count: Int) {
        val packageDto = KdsPackageDto(visStoreId, orderId, count)
        DaoFactory.getDao(KdsPackageDao::class.java)
            .add(packageDto)
    }
    // </editor-fold>
    
    // 打包データの取得
    // <editor-fold defaultstate="collapsed" desc="打包データの取得">
    fun getPackageInfo(orderId: String): KdsPackageDto? {
        return DaoFactory.getDao(KdsPackageDao::class.java)
            .getPackageData(visStoreId, orderId)
    }
    // </editor-fold>
    
    // 打包データの更新
    // <editor-fold defaultstate="collapsed" desc="打包データの更新">
    fun updateQuantity(orderId: String, count: Int): Int {
        
        // 該当の包装データを取得する
        val info = getPackageInfo(orderId) ?: return 0
        
        // A missing record returns 0 without writing anything. Otherwise the count is replaced,
        // not added to: passing 3 sets packageCount to 3.
        info.packageCount = count
        
        // DBを更新する
        return DaoFactory.getDao(KdsPackageDao::class.java)
            .update(info)
    }
    // </editor-fold>
    
    // 打包リストの取得
    // <editor-fold defaultstate="collapsed" desc="打包リストの取得">
    fun getPackageInfosList(): List<KdsPackageDto> {
        return DaoFactory.getDao(KdsPackageDao::class.java)
            .getPackageList(visStoreId)
    }
    // </editor-fold>
    
    // 打包リストの金額計算
    // <editor-fold defaultstate="collapsed" desc="打包リストの金額計算">
    fun getTotalPackageAmount(): BigDecimal {
        // The total starts at zero, so an empty list gives 0. Each row adds fee times count, so
        // fee 1.50 with count 2 plus fee 1.00 with count 1 gives 4.00.
        var totalCredit: BigDecimal = BigDecimal.ZERO
        
        val packageInfoList = getPackageInfosList()
        
        for (pdd in packageInfoList) {
            totalCredit =
                totalCredit.add(pdd.packageFee.multiply(
                    pdd.packageCount.toBigDecimal()
                ))
        }
        
        return totalCredit
    }
    // </editor-fold>
    
    companion object {
        
        const val PACKAGE_FEE_CATEGORY_ID = ""
        const val PACKAGE_FEE_MENU_ID = "9998"
        const val PACKAGE_FEE_NAME = "打包费"
    
    }
}
