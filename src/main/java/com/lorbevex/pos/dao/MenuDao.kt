/*
 * Stores master menu records in the MENU table and reads them back as MenuData, either all of
 * them, by menu ID or by category. Before inserting, addMenuList builds a menu-to-category map
 * from the category matching list and falls back to DEFAULT_CATEGORY_ID for unmatched menus.
 * bindMenu then fills one reused insert statement per menu. The read methods share toMenuList and
 * toMenu. onUpgrade removes temporarily stopped menus when a schema upgrade crosses
 * GET_ALL_MASTER_DB_VERSION.
 */
package com.lorbevex.pos.dao

import android.content.Context
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteException

import com.lorbevex.pos.db.InsertSQLiteStatement
import com.lorbevex.pos.db.RegiSQLiteOpenHelper
import com.lorbevex.pos.db.dao.AbstractDao
import com.lorbevex.pos.db.table.MenuTable
import com.lorbevex.pos.exception.RegiDatabaseException
import com.lorbevex.pos.io.dto.MenuData
import com.lorbevex.pos.io.dto.renewal.allMasterApi.MasterCategoryMatchingDto
import com.lorbevex.pos.io.dto.renewal.allMasterApi.MasterMenuDto
import com.lorbevex.pos.util.ArrayDataUtil

import java.math.BigDecimal

class MenuDao(context: Context?,
              db: SQLiteDatabase?,
              version: Int): AbstractDao<MenuTable>(context, db, MenuTable, version) {

    fun addMenuList(values: List<MasterMenuDto?>, categoryMatching: List<MasterCategoryMatchingDto>) {
        if(ArrayDataUtil.isEmpty(values)) { return }

        // menu ID -> category ID
        val categoryMap = mutableMapOf<String, String>()
        categoryMatching.forEach {
            // Destructuring takes the DTO's first component as the category ID and its second as
            // the menu ID. When a menu ID repeats, the later entry wins.
            val (categoryId, menuId) = it
            categoryMap[menuId] = categoryId
        }

        val statement = createInsertSQLiteStatement()
        try {
            var categoryId: String
            // Every element must be non-null. it!! throws a NullPointerException, which the
            // SQLiteException handler does not wrap.
            values.forEach {
                categoryId = categoryMap[it!!.menuId] ?: DEFAULT_CATEGORY_ID
                bindMenu(statement, it, categoryId)
                statement.execute()
            }
        } catch (ex: SQLiteException) {
            throw RegiDatabaseException("MenuDao#addMenuList", ex)
        } finally {
            statement.close()
        }
    }

    fun getMenuList(): ArrayList<MenuData> {
        mDb.query("MENU", null, null, null, null, null, null).use { c ->
            return toMenuList(c)
        }
    }

    fun getMenuByMenuId(menuId: String): MenuData? {
        mDb.query("MENU", null, "MENU_ID=?", arrayOf(menuId), null, null, null, "1").use { c ->
            if(c.moveToFirst()) {
                return toMenu(c)
            }
            return null
        }
    }

    fun getMenuListByCategoryId(categoryId: String): ArrayList<MenuData> {
        mDb.query("MENU", null, "CATEGORY_ID=?", arrayOf(categoryId), null, null, null).use { c ->
            return toMenuList(c)
        }
    }

    private fun bindMenu(statement: InsertSQLiteStatement, value: MasterMenuDto?, categoryId: String) {
        statement.clearBindings()
        statement.bind("CATEGORY_ID", categoryId)
        statement.bind("MENU_ID", value!!.menuId)
        statement.bind("MENU_NAME", value.menuName)
        statement.bind("MENU_NAME_FOR_RECEIPT", value.menuNameForReceipt)
        statement.bind("MENU_NAME_FOR_INPUT", value.menuNameForInput)
        statement.bind("COMMODITY_NO", value.commodityNo)
        // A null price or cost is stored as "0". PACKAGE_FEE is written with toPlainString so that
        // toMenu can parse it back with the BigDecimal string constructor.
        statement.bind("PRICE", (value.price?:BigDecimal.ZERO).toString())
        statement.bind("COST", (value.cost?:BigDecimal.ZERO).toString())
        statement.bind("DISP_NO", value.dispNo)
        statement.bind("BARCODE", value.barcode)
        statement.bind("SELL_BY_WEIGHT_FLG", value.sellByWeightFlg)
        statement.bind("SELL_BY_WEIGHT_UNIT", value.sellByWeightUnit)
        statement.bind("COMBO_MENU", value.comboMenuFlg)
        statement.bind("PACKAGE_FEE", (value.packageFee?:BigDecimal.ZERO).toPlainString())
        // Every inserted menu starts as not stopped and with menu type "1", whatever the DTO
        // holds.
        statement.bind("TEMP_STOP_FLG", "0")
        statement.bind("MENU_TYPE", "1")
    }

    private fun toMenuList(c: Cursor): ArrayList<MenuData> {
        val menuList: ArrayList<MenuData> = ArrayList()

        while(c.moveToNext()) {
            menuList.add(toMenu(c))
        }
        return menuList
    }

    private fun toMenu(c: Cursor): MenuData {
        val result = MenuData()
        result.categoryId = c.getString(c.getColumnIndex("CATEGORY_ID"))
        result.menuId = c.getString(c.getColumnIndex("MENU_ID"))
        result.menuName = c.getString(c.getColumnIndex("MENU_NAME"))
        result.menuNameForReceipt = c.getString(c.getColumnIndex("MENU_NAME_FOR_RECEIPT"))
        result.menuNameForInput = c.getString(c.getColumnIndex("MENU_NAME_FOR_INPUT"))
        result.commodityNo = c.getString(c.getColumnIndex("COMMODITY_NO"))
        // Price and cost pass through a double, so a stored "120.50" comes back as BigDecimal
        // 120.5 with the trailing zero lost.
        result.price = BigDecimal.valueOf(c.getDouble(c.getColumnIndex("PRICE")))
        result.cost = BigDecimal.valueOf(c.getDouble(c.getColumnIndex("COST")))
        result.dispNo = c.getInt(c.getColumnIndex("DISP_NO"))
        result.menuType = c.getString(c.getColumnIndex("MENU_TYPE"))
        result.barcode = c.getString(c.getColumnIndex("BARCODE"))
        result.sellByWeightFlg = c.getString(c.getColumnIndex("SELL_BY_WEIGHT_FLG"))
        result.sellByWeightUnit = c.getString(c.getColumnIndex("SELL_BY_WEIGHT_UNIT"))
        result.comboMenu = c.getInt(c.getColumnIndex("COMBO_MENU"))
        // PACKAGE_FEE must hold a parsable number. Null or non-numeric text makes the BigDecimal
        // constructor throw.
        result.packageFee = BigDecimal(c.getString(c.getColumnIndex("PACKAGE_FEE")))
        return result
    }

    override fun onUpgrade(oldVersion: Int, newVersion: Int) {
        super.onUpgrade(oldVersion, newVersion)

        // 35より前からバージョンアップする場合は、既存の一時停止メニューを削除しておく。
        if( (oldVersion + 1 <= RegiSQLiteOpenHelper.GET_ALL_MASTER_DB_VERSION) && (RegiSQLiteOpenHelper.GET_ALL_MASTER_DB_VERSION <= newVersion) ) {
            mDb.delete("MENU", "TEMP_STOP_FLG = 1", null)
        }
    }

    companion object {
        /**
         * Category that addMenuList assigns to menus with no entry in the category matching list.
         */
        const val DEFAULT_CATEGORY_ID = "0000"
    }
}
