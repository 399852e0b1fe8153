/*
 * Loads everything needed to show and order one combo menu: group matchings from the master cache,
 * and groups, items and stock rows from DAOs. The init block fills these four lists once and marks
 * sold-out items. createComboMenuData turns the data into display rows, using the combo lines
 * already ordered, and writes selection, option and stock state onto the same ComboItemData
 * objects it is given. getDefaultSelectComboMenuData builds the starting order lines, and
 * getSelectedStatus decides whether an item with options is fully chosen.
 */
package com.lorbevex.pos.model

import com.lorbevex.pos.dao.ComboGroupDao
import com.lorbevex.pos.dao.ComboItemDao
import com.lorbevex.pos.dao.RepertoryDao
import com.lorbevex.pos.db.DaoFactory
import com.lorbevex.pos.io.data.ComboItemData
import com.lorbevex.pos.io.data.ComboItemData.ComboMenuStatus
import com.lorbevex.pos.io.data.ComboMenuData
import com.lorbevex.pos.io.data.ComboOrderData
import com.lorbevex.pos.io.data.MenuOptionListData
import com.lorbevex.pos.io.dto.ComboGroupDto
import com.lorbevex.pos.io.dto.ComboGroupMatchingDto
import com.lorbevex.pos.io.dto.OrderData
import com.lorbevex.pos.io.dto.OrderMenuOptionData
import com.lorbevex.pos.io.dto.RepertoryData

class ComboMenuModel(menuId:String) {

    val matchingList:List<ComboGroupMatchingDto>
    val groupList:List<ComboGroupDto>
    val itemList:List<ComboItemData>
    val repertoryList:List<RepertoryData>

    /**
     * The steps must run in this order: matchings give the group ids for both DAO queries, and the
     * loaded items give the menu ids for the stock query.
     */
    init {
        //ComboMenuModelの段階で注文したコンボメニュー、グループ、選択した商品などの情報を保持する
        matchingList = AllMasterCache.getAllMasterData().comboGroupMatching
            .filter { it.menuId == menuId }
        val groupIdList = matchingList.map { it.groupId }
        groupList = DaoFactory.getDao(ComboGroupDao::class.java).getComboGroupByIdList(groupIdList)
        itemList = DaoFactory.getDao(ComboItemDao::class.java).getComboItemList(groupIdList)
        val itemMenuIdList = itemList.map { it.menuId }
        repertoryList = DaoFactory.getDao(RepertoryDao::class.java).getRepertoryList(itemMenuIdList)
        //[itemData]に [isNoInventory(売り切れ)] の情報を追加する
        val noInventoryMap = repertoryList.associate { it.menuId to it.isNoInventory }
        itemList.forEach { it.isNoInventory = noInventoryMap[it.menuId] ?: false }
    }

    fun createComboMenuData(
        matching: List<ComboGroupMatchingDto>,
        groups: List<ComboGroupDto>,
        items: List<ComboItemData>,
        orderCombos: List<ComboOrderData>,
        repertoryList: List<RepertoryData>
    ): List<ComboMenuData> {
        val result = mutableListOf<ComboMenuData>()
        // For each matching, sorted by dispNo, the output gets a header row (flag true, no items)
        // and then a row with that group's items. A matching whose group is missing adds no rows
        // but still uses up an index. For example, with three matchings where the second group is
        // missing, the names read "1.A" and "3.C".
        matching.sortedBy { it.dispNo }
            .forEachIndexed { i, match ->
                groups.find { it.id == match.groupId }?.let { group ->
                    val name = "${i + 1}.${group.name}"
                    result.add(ComboMenuData(group.id, name, listOf(), true, group.isRequired, false, match.dispNo))
                    val itemList = items.filter { it.groupId == group.id }
                    itemList.forEach { item ->
                        val itemMenuId = item.menuId
                        // Options are rebuilt from the matching ordered line, or from no options
                        // if the item was not ordered. The item is UNSELECTED without an ordered
                        // line; otherwise getSelectedStatus decides between SELECTED and
                        // OPTION_NOT_YET.
                        if (item.hasOption) {
                            // 選択肢ありの場合は選択肢データを渡す
                            item.options = getOrderOptionList(itemMenuId, item.groupId, orderCombos)
                            item.selected = orderCombos.find {
                                it.menuId == itemMenuId && it.groupId == item.groupId
                            }?.let {
                                getSelectedStatus(item.options)
                            } ?: ComboMenuStatus.UNSELECTED
                        } else {
                            // 商品に選択肢が無い場合は注文済みかどうかで選択状態を決める
                            item.selected = if (orderCombos.any {
                                    it.menuId == itemMenuId && it.groupId == item.groupId
                                }) {
                                ComboMenuStatus.SELECTED
                            } else {
                                ComboMenuStatus.UNSELECTED
                            }
                            // The stock flag is refreshed here only for items without options.
                            // Items with options keep whatever flag they already had.
                            item.isNoInventory = repertoryList.find { it.menuId == itemMenuId }?.isNoInventory ?: false
                        }
                    }
                    result.add(ComboMenuData(group.id, name, itemList,false,false,group.isSingle,match.dispNo))
                }
            }
        return result
    }

    /**
     * コンボオーダーからメニュー選択肢リストを生成して取得する
     */
    private fun getOrderOptionList (menuId: String, groupId: String, orderCombos: List<ComboOrderData> = listOf()): List<MenuOptionListData> {
        return getOptionListData(menuId, orderCombos.find {
            it.menuId == menuId && it.groupId == groupId
        }?.optionList ?: listOf())
    }

    private fun getOptionListData(menuId: String, optionList: List<OrderMenuOptionData> = listOf()): List<MenuOptionListData> {
        return OptionListDataModel(menuId).createOptionListData(optionList)
    }

    /**
     * Only default-selected items that are not sold out become order lines, stamped with the
     * order's store, order and refund ids. The !! calls throw if the item's menu is missing from
     * the master cache or its group has no matching. The group display number comes from the
     * matching, and the item display number from the item.
     */
    fun getDefaultSelectComboMenuData(order: OrderData): List<ComboOrderData>{
        return itemList
            .filter { item -> item.defaultSelected && !item.isNoInventory }
            .map { comboItem ->
                val menu = AllMasterCache.getAllMasterData().menu.find { it.menuId == comboItem.menuId}
                val match = matchingList.find { it.groupId == comboItem.groupId}
            val comboOrderItem = ComboOrderData(
                order.visStoreId,
                order.orderId,
                comboItem.groupId,
                comboItem.menuId,
                comboItem.name,
                menu!!.menuNameForReceipt,
                comboItem.price,
                menu.cost,
                match!!.dispNo,
                comboItem.dispNo,
                false,
                listOf(),
                null
            )
            comboOrderItem.refundId = order.refundId
            // Only items with options get hasOption and default options. The others keep the false
            // flag and empty list given to the constructor.
            if (comboItem.hasOption){
                comboOrderItem.hasOption = true
                comboOrderItem.optionList = OptionListDataModel(comboItem.menuId).getDefaultSelectOptionList(order)
            }
            comboOrderItem
            }
    }


    companion object {
        //コンボメニュー1つのステータス
        fun getSelectedStatus(optionList: List<MenuOptionListData>): ComboItemData.ComboMenuStatus {
            //false -> return SELECTED
            val isGroupRequireList = optionList.filter { it.isGroup }.map { it.isRequire }
            if(!isGroupRequireList.any{it}) return ComboItemData.ComboMenuStatus.SELECTED

            //必須の選択肢すべてで1つ以上選択されている場合にtrue
            val optionSelectedList = optionList.filter { !it.isGroup && it.isRequire }
                .map { it.options.any{ op -> op.isSelected } }.all { it }
            return if (optionSelectedList) ComboItemData.ComboMenuStatus.SELECTED
                   else ComboItemData.ComboMenuStatus.OPTION_NOT_YET

        }


    }

}
