/*
 * Drives a menu placement editing screen. A MenuPlacementModel holds the in-use slot array for
 * each category, and this presenter turns taps into model changes and MenuPlacementView calls. The
 * first selected slot in the in-use array acts as the pending action. A tap either selects a slot
 * or completes a place, move or remove against that selection, and changeNumberOfPage tells the
 * view whether page fragments must be rebuilt. save collects placed items from every category and
 * sends them on an IO thread. On success it updates the local master; on failure it shows an error
 * dialog.
 */
package com.lorbevex.pos.presenter.qsr

import android.util.SparseArray

import com.lorbevex.pos.db.task.EditModeTask
import com.lorbevex.pos.io.dto.CategoryData
import com.lorbevex.pos.io.dto.renewal.allMasterApi.MasterInputIfDispInfoDto
import com.lorbevex.pos.io.retrofit.RetrofitManager
import com.lorbevex.pos.io.wapper.InputIfDispInfoWapper
import com.lorbevex.pos.model.AllMasterCache
import com.lorbevex.pos.model.HttpResponseModel
import com.lorbevex.pos.model.MenuInputInfo
import com.lorbevex.pos.model.MenuPlacementModel
import com.lorbevex.pos.ui.activity.qsr.MenuPlacementView
import com.lorbevex.pos.util.Debug

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class MenuPlacementActivityPresenter(private val view: MenuPlacementView, private val numberItemsOfPage: Int) {

    private val menuPlacement = MenuPlacementModel()

    fun selectCategory(categoryId: String) {
        // The selection is cleared in the current array before switching, so no selected slot
        // carries into the next category's actions.
        menuPlacement.getMenuInUseArray().forEach { it.isSelected = false }
        showInstruction()
        menuPlacement.selectCategory(categoryId)
    }

    fun getCurrentCategoryId(): String {
        return menuPlacement.getCurrentCategoryId()
    }

    fun getLastPositionOfMenuInUse(): Int {
        return menuPlacement.getLastPositionOfMenuInUse()
    }

    /**
     * 現在表示しているカテゴリIDから入力IF表示メニュー情報を取得
     */
    fun getUnplacedMenuList(): List<MenuInputInfo> {
        return menuPlacement.getUnplacedMenuList()
    }

    /**
     * 振り分けられているメニューを除いたリストを取得する
     */
    fun getUnplacedMenuList(categoryId: String): List<MenuInputInfo> {
        return menuPlacement.getUnplacedMenuList(categoryId)
    }

    fun getCategoryList(firstEntryText: String): List<MenuInputInfo> {
        return menuPlacement.getCategoryList(firstEntryText)
    }

    fun getCategory(categoryId: String): MenuInputInfo? {
        return menuPlacement.getCategory(categoryId)
    }

    fun getAllCategoryList(allCategory: String): List<CategoryData> {

        val allCategoryDataList = ArrayList<CategoryData>()
        val allCategoryData = CategoryData()
        allCategoryData.categoryNameForInput = allCategory
        // "-2" marks the synthetic all-categories entry; save maps this same key back to a null
        // category.
        allCategoryData.categoryId = "-2"
        allCategoryDataList.add(allCategoryData)
        allCategoryDataList += AllMasterCache.getAllMasterData().category

        return allCategoryDataList
    }

    fun createMenuPagingData(pageNum: Int): SparseArray<Array<MenuInputInfo>> {
        return menuPlacement.createMenuPagingData(pageNum, numberItemsOfPage)
    }

    fun onClickUnplacedListItem(item: MenuInputInfo) {
        // If no slot is selected, placePos stays -1 and is passed to the model unchanged.
        var placePos = -1
        for (i in menuPlacement.getMenuInUseArray().indices) {
            if (menuPlacement.getMenuInUseArray()[i].isSelected) {
                placePos = i
                break
            }
        }
        Debug.v("place pos: $placePos, item: ${item.displayName}")
        // The page check uses the last in-use position read before the item is placed.
        val isChangeNumberOfPage = changeNumberOfPage(placePos, menuPlacement.getLastPositionOfMenuInUse())
        menuPlacement.setMenuPlacementData(item, placePos)
        toPlaceMenu()

        showInstruction()
        updateMenuFragment(isChangeNumberOfPage)
    }

    /**
     * With a slot already selected, this tap ends a move: an empty selected slot is just
     * deselected, otherwise the two slots are swapped. With nothing selected, the tapped slot
     * becomes selected, and an empty slot also opens the menu list.
     */
    fun onClickItem(item: MenuInputInfo, position: Int) {

        var moveFromPos = -1
        for (i in menuPlacement.getMenuInUseArray().indices) {
            if (menuPlacement.getMenuInUseArray()[i].isSelected) {
                moveFromPos = i
                break
            }
        }
        Debug.v("move from: $moveFromPos, item: ${item.displayName}")

        var isChangeNumberOfPage = false
        if (moveFromPos >= 0) {
            menuPlacement.getMenuInUseArray()[moveFromPos].isSelected = false
            if (menuPlacement.getMenuInUseArray()[moveFromPos].isNull) {
                showInstruction()
            } else {
                toMoveMenu()
                isChangeNumberOfPage = doesNeedToChangeNumberOfPage(moveFromPos, position)
            }
            updateMenuFragment(isChangeNumberOfPage)
        } else {
            menuPlacement.getMenuInUseArray()[position].isSelected = true
            if (item.isNull) {
                showMenuList()
            }
            updateMenuFragment(false)
        }
    }

    /**
     * A pending selection makes this behave like a move to the item's position; otherwise the item
     * is removed and the page count is checked.
     */
    fun onClickRemoveMark(item: MenuInputInfo) {

        var removeIndex = -1
        for (i in menuPlacement.getMenuInUseArray().indices) {
            if (menuPlacement.getMenuInUseArray()[i].isSelected) {
                removeIndex = i
                break
            }
        }
        Debug.v("remove index: $removeIndex, item: ${item.displayName}")
        var isChangeNumberOfPage = false
        if (removeIndex >= 0) {
            menuPlacement.getMenuInUseArray()[removeIndex].isSelected = false
            if (menuPlacement.getMenuInUseArray()[removeIndex].isNull) {
                showInstruction()
            } else {
                toMoveMenu()
                isChangeNumberOfPage = doesNeedToChangeNumberOfPage(removeIndex, menuPlacement.getPosition(item))
            }
            updateMenuFragment(isChangeNumberOfPage)
        } else {
            menuPlacement.removeMenu(item)
            isChangeNumberOfPage = changeNumberOfPage(menuPlacement.getPosition(item), menuPlacement.getLastPositionOfMenuInUse())
            toRemoveMenu()
            updateMenuFragment(isChangeNumberOfPage)
        }
    }

    /**
     * Moving forward, the last in-use position is read before the swap and compared with the
     * target. Moving backward, the origin is compared with the last position after the swap.
     */
    private fun doesNeedToChangeNumberOfPage(from: Int, to: Int): Boolean {
        val isToChanged: Boolean
        if (from < to) {
            val beforeLastPos = menuPlacement.getLastPositionOfMenuInUse()
            menuPlacement.swap(from, to)
            isToChanged = changeNumberOfPage(to, beforeLastPos)
        } else {
            menuPlacement.swap(from, to)
            isToChanged = changeNumberOfPage(from, menuPlacement.getLastPositionOfMenuInUse())
        }
        return isToChanged
    }

    /**
     * Example with numberItemsOfPage 8 and last position 7. For position 8, current pages
     * (7+8)/8=1 and expected (8+8)/8=2, giving true. For position 7, both values are 1, giving
     * false.
     */
    private fun changeNumberOfPage(operatingPosition: Int, lastPositionOfUse: Int): Boolean {
        // 使用中の範囲内の操作ならページ数は変わらない
        if (operatingPosition < lastPositionOfUse) {
            return false
        }
        val currentNumberOfPages = (lastPositionOfUse + numberItemsOfPage) / numberItemsOfPage
        val expectedNumberOfPages = (operatingPosition + numberItemsOfPage) / numberItemsOfPage
        return (expectedNumberOfPages > currentNumberOfPages)
    }

    private fun toPlaceMenu() {
        view.placed()
    }

    private fun toRemoveMenu() {
        view.removed()
    }

    private fun toMoveMenu() {
        view.moved()
    }

    private fun showMenuList() {
        view.showMenuList()
    }

    private fun showInstruction() {
        view.showInstruction()
    }

    private fun updateMenuFragment(needCreateNewFragment: Boolean) {
        view.updateMenuFragment(needCreateNewFragment)
    }

    fun save() {
        // Every slot, empty ones included, gets its category stamped, but only non-empty slots are
        // sent.
        val checkingArrayMap = menuPlacement.getMenuInUseArrayMap()
        val placedList = ArrayList<MenuInputInfo>()
        for (entry in checkingArrayMap.entries) {
            // The all-categories key "-2" is saved with a null category.
            val categoryId = if (entry.key != "-2") entry.key else null
            entry.value.forEach { it.belongsToCategoryId = categoryId }
            placedList.addAll(entry.value.filter { !it.isNull })
        }
        val masterInputIfDispInfoList = InputIfDispInfoWapper.toMasterInputIfDispInfoList(placedList)
        requestSavePosition(masterInputIfDispInfoList)
    }

    private fun requestSavePosition(masterInputIfDispInfoList: List<MasterInputIfDispInfoDto>) {
        // A loading dialog is shown, and it is dismissed first in both the success and error
        // branches.
        view.showLoadingDialog()

        RetrofitManager.setInputIfDispInfo(masterInputIfDispInfoList)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    view.dismissLoadingDialog()

                    // マスタを自分で書き換える
                    EditModeTask.updateInputDisp(masterInputIfDispInfoList)

                    view.complete()
                }, {
                    view.dismissLoadingDialog()
                    HttpResponseModel.getClpException(it).let { clpException ->
                        when (clpException.code) {
                            // For codes 408 and 1001 the text comes from
                            // HttpResponseModel.getErrorMessage; otherwise it is the exception
                            // message, or an empty string when that is null.
                            408, 1001 -> view.showErrorDialog(380, HttpResponseModel.getErrorMessage(clpException), null)
                            else -> view.showErrorDialog(380, clpException.message ?: "", null)
                        }
                    }
                })
    }

    fun confirmInit() {
        view.showConfirmInitDialog()
    }

    fun startInitPosition() {
        // Sends an empty list through the same save path, so on success the local master is also
        // updated with no entries.
        requestSavePosition(listOf())
    }

}
