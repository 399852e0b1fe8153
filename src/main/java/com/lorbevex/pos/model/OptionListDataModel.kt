/*
 * Loads a menu's option groups and their options from the DAOs once, at construction, and builds
 * option-list screen data from them. Each group yields a header row followed by a row carrying its
 * options, with each option's selection flag set from the options already chosen. Single options
 * or groups are looked up in the loaded lists, and default selections in required groups become
 * new order option records.
 */
package com.lorbevex.pos.model

import com.lorbevex.pos.db.DaoFactory
import com.lorbevex.pos.db.dao.MenuOptionDao
import com.lorbevex.pos.db.dao.MenuOptionGroupDao
import com.lorbevex.pos.io.data.MenuOptionListData
import com.lorbevex.pos.io.dto.MenuOptionData
import com.lorbevex.pos.io.dto.MenuOptionGroupData
import com.lorbevex.pos.io.dto.OrderData
import com.lorbevex.pos.io.dto.OrderMenuOptionData
import java.math.BigDecimal

/**
 * オプション一覧画面の項目生成
 *
 */
class OptionListDataModel(val menuId: String) {

    /**
     * Queried once per instance; the stored list is reused by every method below.
     */
    private val groupList: List<MenuOptionGroupData> =
        DaoFactory.getDao(MenuOptionGroupDao::class.java).getMenuOptionGroupByMenuId(menuId)

    /**
     * Options for all loaded groups come in one call, which relies on groupList being initialized
     * first, as declaration order ensures.
     */
    private val optionList: List<MenuOptionData> =
        DaoFactory.getDao(MenuOptionDao::class.java).getMenuOptionListByMenuOptionGroupDataList(ArrayList(groupList))

    /**
     * オプション一覧画面用項目生成
     * @param orderOptionList メニュー選択済みオプション一覧
     */
    fun createOptionListData(orderOptionList: List<OrderMenuOptionData>): List<MenuOptionListData> {
        // Rows alternate header and options, two entries per group in groupList order, so three
        // groups give six entries.
        val dlgOptionList = mutableListOf<MenuOptionListData>()

        for (group in groupList) {
            // メニューオプショングループ表示用データ
            // 選択可 or 選択不可 ディスプレイ上でタッチ可能かの判定は選択可フラグとする
            val canSelect = true

            // 必須選択フラグ(1:必須選択グループ 0:選択可能グループ)
            val required = group.isRequired
            val menuOptionGroupId = group.menuOptionGroupId
            val menuOptionGroupName = group.menuOptionGroupName
            // selectType SELECT_TYPE_SINGLE (1) is single selection; any other value allows several.
            val multiSelectionFlag = if (group.selectType != MenuOptionGroupData.SELECT_TYPE_SINGLE) true else false

            val menuOptionListDataGroup =
                MenuOptionListData(
                    menuOptionGroupId,
                    menuOptionGroupName,
                    isGroup = canSelect,
                    isRequire = required,
                    isSingle = !multiSelectionFlag
                )
            dlgOptionList.add(menuOptionListDataGroup)

            // 現在のメニューオプションのグループに属するメニューオプションリストを取得
            val optionDataListInGroup = optionList.filter { it.menuOptionGroupId == group.menuOptionGroupId }

            // 選択されたオプション
            for (option in optionDataListInGroup) {
                // An option is marked selected if any chosen option has its ID; the flag is
                // written onto the MenuOptionData objects held in optionList, so it stays set
                // until a later call overwrites it.
                option.selectFlg = if (orderOptionList.any { it.menuOptionId == option.menuOptionId })MenuOptionData.SELECT_FLG_ON else MenuOptionData.SELECT_FLG_OFF
            }

            // メニューオプションリスト表示用データ
            val menuOptionListData =
                MenuOptionListData(
                    menuOptionGroupId,
                    options = optionDataListInGroup,
                    isRequire = required,
                    isSingle = !multiSelectionFlag
                )

            dlgOptionList.add(menuOptionListData)
        }
        return dlgOptionList
    }

    /**
     * メニューオプションgroupIdとオプションidから
     * オプションデータを取得する
     */
    fun getMenuOption(optionGroupId: String, optionId: String): MenuOptionData {
        // Throws NoSuchElementException when no loaded option matches both IDs, such as an option
        // of another menu.
        return optionList.first { it.menuOptionGroupId == optionGroupId && it.menuOptionId == optionId }
    }

    /**
     * メニューオプションgroupIdから
     * オプショングループデータを取得する
     */
    fun getMenuOptionGroup(optionGroupId: String): MenuOptionGroupData {
        // Throws NoSuchElementException if the group ID was not loaded for this menu.
        return groupList.first { it.menuOptionGroupId == optionGroupId }
    }

    /**
     * Builds records for options flagged default-on in required groups only; defaults in optional
     * groups are ignored, and the list is empty when none apply.
     */
    fun getDefaultSelectOptionList(order: OrderData):List<OrderMenuOptionData>{
        val options: MutableList<OrderMenuOptionData> = mutableListOf()
        groupList
            .filter { it.isRequired }
            .forEach { group ->
                optionList
                    .filter {  option ->
                        option.menuOptionGroupId == group.menuOptionGroupId
                                && option.defaultSelectFlg == MenuOptionData.DEFAULT_SELECT_FLG_ON
                    }
                    .forEach { option ->
                        val orderOption = OrderMenuOptionData()
                            .apply {
                                visStoreId = order.visStoreId // 来店ID
                                orderId = order.orderId // 伝票ID
                                menuId = this@OptionListDataModel.menuId // 商品ID
                                menuOptionGroupId = group.menuOptionGroupId // オプショングループID
                                menuOptionGroupName = group.menuOptionGroupName // オプショングループ名
                                menuOptionGroupDispNo = group.dispNo.toString() // オプショングループ表示順
                                menuOptionId = option.menuOptionId // オプションID
                                menuOptionName = option.menuOptionName // オプション名
                                // Quantity is fixed at one, so a price of 150 gives a total of
                                // 150.
                                menuOptionNum  = 1
                                menuOptionPrice =option.menuOptionPrice // 単価
                                // menuOptionNum is read back from this object, so it must be set
                                // before this line.
                                menuOptionTotalPrice = option.menuOptionPrice * BigDecimal.valueOf(menuOptionNum.toLong()) // 価格合計
                                menuOptionDispNo = option.dispNo.toString() // オプション表示順
                            }
                        options.add(orderOption)
                    }
            }
        return options
    }
}
