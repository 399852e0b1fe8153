/*
 * Builds the dashboard cell list for tables and visiting groups, plus helpers for orders, elapsed
 * time and table-change choices. createVisStoreMap groups visiting-group records by table ID,
 * putting blank IDs under the null key and ordering each set by visStoreId.
 * createDashboardItemList reads that map while walking the table list. It makes one filled cell
 * per group at a table, or one vacant cell for a table with none, then appends null-key groups as
 * temporary cells and a final add-button cell. Elapsed-time text is fixed when a cell is built and
 * is refreshed in place by updateElapsedTime.
 */
package com.lorbevex.pos.model

import android.content.Context
import androidx.core.content.ContextCompat
import com.lorbevex.pos.R
import com.lorbevex.pos.app.AirRegiApplication
import com.lorbevex.pos.dao.SecondPrivilegeDiscountHistDao
import com.lorbevex.pos.dao.VisStoreDao
import com.lorbevex.pos.db.DaoFactory
import com.lorbevex.pos.db.dao.OrdersDao
import com.lorbevex.pos.io.data.ChangeTableData
import com.lorbevex.pos.io.data.VisStoreData
import com.lorbevex.pos.io.dto.OrderData
import com.lorbevex.pos.io.dto.TblData
import com.lorbevex.pos.util.TimeUtil
import java.math.BigDecimal
import java.text.MessageFormat
import java.util.LinkedHashMap
import java.util.TreeSet
import kotlin.math.abs

/**
 * ダッシュボードModel
 */
class DashboardModel {

    /**
     * 仮テーブルデータ作成
     *
     * @return 仮テーブルデータ
     */
    fun createTempTableData(): TblData {
        // getTableName(null) always takes its empty branch, so the name here is always
        // AirRegiApplication.getTempTableName().
        val table = TblData()
        // テーブル名には仮テーブル名をセットしておく
        table.tableName = getTableName(null)
        return table
    }

    /**
     * ダッシュボード表示項目リスト作成
     *
     * @param tableList テーブルリスト
     * @param visStoreMap 来店G
     * @return ダッシュボード表示項目リスト
     */
    fun createDashboardItemList(
        tableList: List<TblData>,
        visStoreMap: Map<String?, Set<VisStoreData>>
    ): List<DashboardItem> {
        // 表示対象となる来店Gデータ項目
        val itemList = createDashboardItemListWithTables(tableList, visStoreMap)
        // テーブルIDが未設定の来店Gデータがあれば、仮テーブルとして項目リストに追加する
        val visStoreSet = visStoreMap[null]
        // The null key holds groups whose tableId was null or empty when grouped by
        // createVisStoreMap; their cells come after every table cell.
        if (visStoreSet != null) {
            addTemporaryDashboardItems(itemList, visStoreSet)
        }
        // 座席表示項目リストが空でない場合、仮テーブル追加ボタンを追加する
        if (itemList.isNotEmpty()) {
            // The button cell is always last, and is added only when something precedes it.
            // Example: 2 tables, one with 2 groups, plus 1 unseated group gives 2 + 1 + 1 + 1 = 5
            // items; with no tables and no unseated groups the result is empty.
            itemList.add(createAddTemporaryDashboardItem())
        }

        return itemList
    }

    /**
     * テーブルを含むダッシュボード表示項目リスト作成
     *
     * @param tableList テーブルリスト
     * @param visStoreMap 来店G
     * @return 座席を含むダッシュボード表示項目リスト
     */
    private fun createDashboardItemListWithTables(
        tableList: List<TblData>,
        visStoreMap: Map<String?, Set<VisStoreData>>
    ): MutableList<DashboardItem> {
        // 座席表示項目リスト
        val itemList: MutableList<DashboardItem> = ArrayList()
        // Cells follow tableList order; within a table they follow the set's iteration order,
        // which is visStoreId ascending when the map comes from createVisStoreMap.
        for (table in tableList) {
            var isVacant = true
            // 来店Gデータを取得する
            val visStoreSet = visStoreMap[table.tableId]
            if (visStoreSet != null) {
                // A table holding several groups yields one cell per group, each repeating that
                // table's name and dispNo.
                for (visStore in visStoreSet) {
                    itemList.add(createFilledDashboardItem(table, visStore))
                    isVacant = false
                }
            }
            // 来店Gデータがない場合、空テーブルとして座席表示項目リストに追加する
            if (isVacant) {
                itemList.add(createVacantDashboardItem(table))
            }
        }
        return itemList
    }

    /**
     * 仮テーブル項目を表示項目リストに追加する
     *
     * @param itemList 座席表示項目リスト
     * @param visStoreSet 来店Gデータ
     */
    private fun addTemporaryDashboardItems(
        itemList: MutableList<DashboardItem>,
        visStoreSet: Set<VisStoreData>
    ) {
        // One temporary cell per group, appended in set order after the table cells.
        for (visStore in visStoreSet) {
            // 仮テーブルとして座席表示項目リストに追加する
            itemList.add(createTemporaryDashboardItem(visStore))
        }
    }

    /**
     * テーブル名付きの表示用座席データを作成
     *
     * @param table テーブル
     * @param visStoreData 来店G
     * @return 表示用座席データ
     */
    private fun createFilledDashboardItem(table: TblData, visStoreData: VisStoreData): DashboardItem {
        val item = createDashboardItem(visStoreData)
        item.tableName = table.tableName
        item.dispNo = table.dispNo
        return item
    }

    /**
     * テーブル名無しの表示用座席データを作成
     *
     * @param visStoreData 来店G
     * @return 表示用座席データ
     */
    private fun createTemporaryDashboardItem(visStoreData: VisStoreData): DashboardItem {
        val item = createDashboardItem(visStoreData)
        // The name is empty rather than null; the add-button cell from
        // createAddTemporaryDashboardItem is the one with a null tableName.
        item.tableName = ""
        // 表示順を未設定にして一覧の表示順最後にする
        item.dispNo = -1
        return item
    }

    /**
     * 来店GデータからDashboardItemオブジェクト作成
     *
     * @param visStoreData 来店Gデータ
     * @return DashboardItemオブジェクト
     */
    private fun createDashboardItem(visStoreData: VisStoreData): DashboardItem {
        // Copies the group's fields only; tableName and dispNo are left to the caller, which is
        // why both callers set them afterwards.
        val visStoreDate = visStoreData.visStoreDate
        val item = DashboardItem()
        item.tableID = visStoreData.tableId
        item.reserveId = visStoreData.reserveId
        item.visStoreId = visStoreData.visStoreId
        item.visStoreDate = visStoreDate
        item.scheduleEndDate = visStoreData.scheduleEndDate
        // Computed against the current time, so it goes stale until updateElapsedTime recomputes
        // it.
        item.elapsedTime = getElapsedTime(visStoreDate)
        item.dummyFlg = visStoreData.dummyFlg
        item.visitorNum = visStoreData.visitorNum
        item.price = visStoreData.totalAmount
        item.timeLimit = visStoreData.timeLimit
        return item
    }

    /**
     * DashboardItemオブジェクト（空テーブル用）作成
     *
     * @param table テーブル
     * @return DashboardItemオブジェクト
     */
    private fun createVacantDashboardItem(table: TblData): DashboardItem {
        val item = DashboardItem()
        // Null table ID or name becomes an empty string. visStoreId stays null, which marks the
        // cell as vacant and makes updateElapsedTime skip it.
        item.tableID = table.tableId ?: ""
        item.tableName = table.tableName ?: ""
        item.dispNo = table.dispNo
        item.visStoreId = null
        item.visStoreDate = null
        item.scheduleEndDate = null
        item.visitorNum = 0
        item.price = BigDecimal.ZERO
        item.elapsedTime = ""
        return item
    }

    /**
     * DashboardItemオブジェクト（仮テーブル追加ボタン用）作成
     */
    fun createAddTemporaryDashboardItem(): DashboardItem {
        val item = DashboardItem()
        // tableID, tableName and visStoreId are all null, so updateElapsedTime also skips this
        // cell.
        item.tableID = null
        item.tableName = null
        // 表示順を未設定にして一覧の表示順最後にする
        item.dispNo = -1
        item.visStoreId = null
        item.visStoreDate = null
        item.scheduleEndDate = null
        item.visitorNum = 0
        item.price = BigDecimal.ZERO
        item.elapsedTime = ""
        return item
    }

    /**
     * 経過時間表示文字列作成
     *
     * @param visitTime 来店日時
     * @return 経過時間文字列（hh：mm）
     */
    private fun getElapsedTime(visitTime: Long?): String {

        // A null or zero visit time counts as no visit and yields the empty-time resource text.
        if (visitTime == null || visitTime == 0L) {
            return AirRegiApplication.getInstance().applicationContext
                .getString(R.string.dashboard_people_time_empty)
        }

        val diffTime = TimeUtil.getUTC() - visitTime

        // A visit time later than now yields the zero-time resource text instead of a negative
        // duration.
        if (diffTime < 0) {
            return AirRegiApplication.getInstance().applicationContext
                .getString(R.string.dashboard_people_time_zero)
        }

        // Integer division floors to whole minutes, e.g. 3,725,000 ms gives 62 minutes.
        val diffMinute = abs(diffTime) / 60000

        // From 60 minutes on, the value splits into hours and minutes; e.g. 62 gives hour 1 and
        // minute 2, shown as "01:02", while 45 gives hour 0 and minute 45.
        val hour: Long = if (diffMinute > 59) (diffMinute / 60) else 0

        val minute: Long = if (diffMinute > 59) (diffMinute % 60) else diffMinute

        // The display caps at 99:59 from 100 hours on; e.g. 6,030 minutes gives hour 100 and is
        // shown as "99:59".
        val displayHour: Long = if (hour > 99) 99 else hour

        val displayMinute: Long = if (hour > 99) 59 else minute

        // The "00" number pattern pads each part to at least two digits.
        return MessageFormat.format("{0,number,00}:{1,number,00}", displayHour, displayMinute)
    }

    /**
     * 来店G単位にOrderDataリストを持つLinkedHashMapを作成して返す
     *
     * @param origin 注文データリスト
     * @return 来店GIDをキーとした注文データリストのmap
     */
    fun createOrderDataMap(origin: List<OrderData>): Map<String, List<OrderData>> {
        // LinkedHashMap keeps the groups in order of first appearance, and each group's list keeps
        // the input order of its orders.
        val orderDataListMap: MutableMap<String, MutableList<OrderData>> = LinkedHashMap()
        if (origin.isEmpty()) {
            return orderDataListMap
        }
        for (orderData in origin) {
            // The !! throws NullPointerException if any order has no visStoreId.
            val visStoreId = orderData.visStoreId!!
            val orderDataList = orderDataListMap[visStoreId] ?: ArrayList()
            orderDataListMap[visStoreId] = orderDataList
            orderDataList.add(orderData)
        }
        return orderDataListMap
    }

    /**
     * テーブルIDをキーとした来店Gデータのセットのmapを作成して返す
     *
     * @param origin mapに変換する来店Gデータリスト
     * @return 来店Gデータmap,keyがテーブルIDの来店Gデータセット
     */
    fun createVisStoreMap(origin: List<VisStoreData>): Map<String?, Set<VisStoreData>> {
        // Keys stay in the order in which each table ID is first seen.
        val outVisStoreMap: MutableMap<String?, MutableSet<VisStoreData>> = LinkedHashMap()
        if (origin.isEmpty()) {
            return outVisStoreMap
        }
        // 来店GIDの順に並べる
        val comparator = Comparator { o1: VisStoreData, o2: VisStoreData ->

            o1.visStoreId.compareTo(o2.visStoreId)
        }
        for (visStore in origin) {
            // 来店GをテーブルIDでまとめる
            val tableId = if (visStore.tableId.isNullOrEmpty()) null else visStore.tableId
            // The TreeSet treats records with an equal visStoreId as duplicates, so a later record
            // with the same ID under the same key is dropped.
            val visStoreSet = outVisStoreMap[tableId] ?: TreeSet(comparator)
            outVisStoreMap[tableId] = visStoreSet
            visStoreSet.add(visStore)
        }
        return outVisStoreMap
    }

    /**
     * ダッシュボード表示項目の経過時間一括更新
     *
     * @param itemList ダッシュボード表示項目リスト
     */
    fun updateElapsedTime(itemList: List<DashboardItem>) {
        // Updates the given items in place; only cells with a non-empty visStoreId are touched.
        for (item in itemList) {
            // 空テーブル項目は対象外
            val visStoreId = item.visStoreId
            if (visStoreId.isNullOrEmpty()) {
                continue
            }
            item.elapsedTime = getElapsedTime(item.visStoreDate)
        }
    }

    /**
     * 未入力の量り売り商品の入った注文があるかのチェック
     *
     * @param orderList 注文リスト
     * @return 入力漏れがあるかを返す（true:あり、false:なし）
     */
    fun hasMissingInputSellByWeightOrder(orderList: List<OrderData>): Boolean {

        // compareTo ignores scale, so 0 and 0.00 both match, which BigDecimal.equals would not do.
        // An empty list gives -1 and therefore false.
        val targetIndex = orderList.indexOfFirst { orderData ->
            // 量り売り時の数量が「0」の場合は未入力とする
            orderData.sellByWeightQuantity.compareTo(BigDecimal.ZERO) == 0
        }

        return targetIndex != -1
    }

    /**
     * 未送信の注文があるかどうかのチェックを行う
     *
     * @param visStoreId 来店G
     */
    fun existsUnsentOrder(visStoreId: String): Boolean {
        val ordersDao = DaoFactory.getDao(OrdersDao::class.java)
        val unprintedOrderCount = ordersDao.getUnprintedOrderCountByVisStoreId(visStoreId)

        // Any non-zero count of unprinted orders for the group counts as unsent.
        return unprintedOrderCount != 0L
    }

    /**
     * Reads one visiting group's sell-by-weight orders straight from OrdersDao; the result can be
     * passed to hasMissingInputSellByWeightOrder.
     */
    fun getSellByWeightOrderList(visStoreId: String): List<OrderData> {
        return DaoFactory.getDao(OrdersDao::class.java).getSellByWeightOrderList(visStoreId)
    }

    /**
     * 既選択・空きテーブルリストから変更対象テーブルリストに対してフラグ設定を行う
     *
     * @param selectedIdList 既選択テーブルIDリスト
     * @param vacantIdList 空きテーブルIDリスト
     * @param changeTableList 変更対象テーブルリスト
     */
    fun setFlags(
        selectedIdList: List<String>,
        vacantIdList: List<String>,
        changeTableList: List<ChangeTableData>
    ) {
        // 既選択テーブルにチェック付きとする
        for (selected in selectedIdList) {
            // Only the first entry with a matching tableId is changed, and IDs with no match are
            // ignored.
            changeTableList.find { m -> m.table.tableId == selected }?.let { table ->
                table.isEnabled = true
                table.isSelected = true
            }
        }

        // 空きテーブルを選択可能とする
        for (vacant in vacantIdList) {
            // Vacant tables become enabled but not selected. No flag is ever cleared here, so
            // entries found in neither list keep their previous flags.
            changeTableList.find { m -> m.table.tableId == vacant }?.let { table ->
                table.isEnabled = true
            }
        }
    }

    /**
     * 来店GIDリストに該当する2人目特典値引き履歴を削除する
     */
    fun removeSecondPrivilegeDiscountHist() {
        // The whole ID list returned by VisStoreDao.getVisStoreIdList() is passed to delete, with
        // no filtering in between.
        val ids = DaoFactory.getDao(VisStoreDao::class.java).getVisStoreIdList()
        DaoFactory.getDao(SecondPrivilegeDiscountHistDao::class.java).delete(ids)
    }

    companion object {
        /**
         * テーブル名作成
         *
         * @param tableName テーブル名保持値
         * @return テーブル名
         */
        fun getTableName(tableName: String?): String {
            // A null or empty stored name falls back to the temporary table name.
            return if (tableName.isNullOrEmpty()) {
                AirRegiApplication.getTempTableName()
            } else {
                tableName
            }
        }

        /**
         * 来店GIDが一致する基準の結合テーブル項目を取得
         *
         * @return 該当する表示項目
         */
        fun getBaseCombinedTableItem(
            reserveId: String,
            itemList: List<DashboardItem>
        ): DashboardItem {
            // Each item's visStoreId is compared with the reserveId argument; the !! throws
            // NullPointerException when no item matches.
            return itemList.firstOrNull { it.visStoreId == reserveId }!!
        }

        /**
         * 経過時間文字色取得
         *
         * @param scheduleEndTime 退店予定時刻
         * @return 退店予定時刻が現在時刻を超えている場合は赤色、それ以外はデフォルト文字色。
         */
        fun getElapsedTimeColor(context: Context, scheduleEndTime: Long?): Int {
            // The text_color_bittersweet color is used once the scheduled end time has passed;
            // otherwise the default text color is used.
            return if (isTimeOver(scheduleEndTime)) {
                ContextCompat.getColor(context, R.color.text_color_bittersweet)
            } else {
                ContextCompat.getColor(context, R.color.default_text_color)
            }
        }

        /**
         * 退店予定時刻を過ぎているかどうかを判定
         *
         * @param scheduleEndTime 退店予定時刻
         * @return true：過ぎている、false：それ以外
         */
        private fun isTimeOver(scheduleEndTime: Long?): Boolean {
            // A null or zero end time means no scheduled end and never counts as over. Otherwise
            // the result is true only when the end time is strictly before the current UTC time.
            return (!(scheduleEndTime == null || scheduleEndTime == 0L)
                    && scheduleEndTime < TimeUtil.getUTC())
        }
    }
}
