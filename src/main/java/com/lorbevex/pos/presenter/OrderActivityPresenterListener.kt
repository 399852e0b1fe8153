/*
 * Declares the contract an order-entry presenter fulfils for its screen. It holds three nullable
 * views (order list, option and combo) through get/set pairs, so callers must handle a missing
 * view. It edits order list entries by quantity, weight, price, options, combos and packages, and
 * handles discounts, including second privilege discounts, both as a data object and by id. It
 * also manages takeout type, member data, pending, store memo and package fees, including a
 * manually set fee that can be cleared. Defaults let callers omit basePrice, combo and reason.
 * getOptionScreenRenderingTimeParam has a body returning null, so implementers need not override
 * it.
 */
package com.lorbevex.pos.presenter

import android.os.Bundle

import com.lorbevex.pos.io.data.MenuOptionListData
import com.lorbevex.pos.io.data.OrderDisplayItem
import com.lorbevex.pos.io.data.OrderListDisplayData
import com.lorbevex.pos.io.data.SecondPrivilegeDiscountData
import com.lorbevex.pos.io.dto.CategoryData
import com.lorbevex.pos.io.dto.DiscExHistData
import com.lorbevex.pos.io.dto.KdsPackageDto
import com.lorbevex.pos.io.dto.MemberData
import com.lorbevex.pos.io.dto.OrderData
import com.lorbevex.pos.io.dto.OrderForPackageFeeCalculationDto
import com.lorbevex.pos.io.retrofit.constant.QsrTakeoutType
import com.lorbevex.pos.model.MenuInputInfo
import com.lorbevex.pos.ui.fragment.ComboMenuView
import com.lorbevex.pos.ui.fragment.DiscExListDialogFragment
import com.lorbevex.pos.ui.fragment.MenuOptionView

import java.math.BigDecimal

/**
 * 受注画面presenter部分
 */
interface OrderActivityPresenterListener {
    /**
     * OrderListViewの取得
     */
    fun getOrderListView(): OrderActivityPresenter.OrderListView?

    /**
     * OrderListViewの設定
     */
    fun setOrderListView(view: OrderActivityPresenter.OrderListView?)

    /**
     * MenuOptionViewの取得
     */
    fun getOptionView(): MenuOptionView?

    /**
     * MenuOptionViewの設定
     */
    fun setOptionView(view: MenuOptionView?)

    /**
     * ComboMenuViewの取得
     */
    fun getComboView(): ComboMenuView?

    /**
     * ComboMenuViewの設定
     */
    fun setComboView(view: ComboMenuView?)

    /**
     * オーダーリスト表示項目の追加
     */
    fun addCustomOrder(orderAdd: OrderData)

    /**
     * オーダーリスト表示項目の個数更新
     */
    fun updateQuantity(orderListItem: OrderDisplayItem, quantity: Int)
    /**
     * Counterpart of updateQuantity for entries sold by weight. The amount is a BigDecimal weight
     * instead of an integer count.
     */
    fun updateSellByWeightQuantity(orderListItem: OrderDisplayItem, weight: BigDecimal)

    /**
     * オーダーリスト表示項目の金額更新
     */
    fun updatePrice(orderListItem: OrderDisplayItem, price: BigDecimal, basePrice: BigDecimal? = null)

    /**
     * 重量単品メニュー用金額更新
     */
    fun updateOptionPrice(orderListItem: OrderDisplayItem, parentOrderId: String, price: BigDecimal)

    /**
     * オプションメニュー取得
     */
    fun getOptionListData(menuId: String, settingOrderId: String): MutableList<MenuOptionListData>

    /**
     * オプション選択画面の表示
     */
    fun showOption(menuId: String, orderId: String)
    /**
     * Counterpart of showOption for combo menus. It takes parrentId and settingOrderId instead of
     * a menu id and order id.
     */
    fun showCombo(parrentId: String, settingOrderId: String)

    /**
     * メニュー画面の表示
     */
    fun showMenu()

    /**
     * オーダーリストからのオーダー追加
     */
    fun addOrder(menuId: String, combo: Boolean = false)
    /**
     * オーダーリストからのオーダー削除
     */
    fun deleteOrder(order: OrderDisplayItem, reason: String? = null)
    /**
     * パッケージ用オーダーリストからのオーダー削除
     */
    fun cancelPackage(order: OrderDisplayItem)

    /**
     * オーダーリストからのオーダー選択部に表示するデータ一覧を作成する
     * @return オーダーリストからのオーダー選択部に表示するデータ一覧
     */
    fun createOrderListDisplayData(): List<OrderListDisplayData>

    /**
     * オプションの個数更新
     */
    fun updateOptionNum(orderListItem: OrderDisplayItem, orderQuantity: Int)

    /**
     * コンボメニューのオプションの個数更新
     */
    fun updateComboOptionNum(orderListItem: OrderDisplayItem, orderQuantity: Int)

    /**
     * メニューIDからコンボ表示順序リストの取得
     */
    fun getCategoryList(allCategory: String): List<CategoryData>

    /**
     * カテゴリIDから商品サマリリストの取得
     */
    fun getMenuMap(categoryId: String): Map<String, MenuInputInfo>

    /**
     * ページング単位で、あらかじめ要素分割したメニュー配列を取得する
     */
    fun convertMenuMapToMenuPagingMap(
            currentMenuMap: Map<String, MenuInputInfo>,
            calcNumOfOnPage: Int): Map<Int, Map<String, MenuInputInfo>>

    /**
     * 2次優待割引をセットする
     */
    fun addSecondPrivilegeDiscount(orderId: String, discount: SecondPrivilegeDiscountData)

    /**
     *  2次優待割引をセットする
     */
    fun addSecondPrivilegeDiscount(orderId: String, discountId: String)

    /**
     * 2次優待の数を更新する
     */
    fun updateSecondPrivilegeDiscount(orderListItem: OrderDisplayItem, privilegeNum: Int)

    /**
     * 2次優待割引を削除する
     */
    fun deleteSecondPrivilegeDiscount(orderId: String)

    /**
     * 2次優待割引登録済みデータの取得
     */
    fun getSecondPrivilegeDiscount(menuId: String): SecondPrivilegeDiscountData?

    /**
     * 2次優待割引用テキストデータ設定
     */
    fun setDiscountOperationBeforeData()

    /**
     * 指定したもの以外の値引きの内容を配列にして返す
     */
    fun getDiscountListArray(): Array<DiscExListDialogFragment.DiscExListItem>

    /**
     * オーダーIDから個数の取得
     */
    fun getOrderQuantity(orderId: String): Int?

    /**
     *  商品ID名称の取得
     */
    fun getMenuName(menuId: String): String?

    /**
     *  商品IDからSVS店舗商品IDの取得
     */
    fun getOrder(orderId: String): OrderData?

    /**
     * 合計金額の取得
     */
    fun getOrderAmount(): BigDecimal

    /**
     * 商品IDから重量単品かどうかの取得
     */
    fun isSellByWeight(menuId: String): Boolean

    /**
     * 値引きの追加
     */
    fun addDiscount(position: Int, arguments: Bundle?)
    /**
     * 値引きの削除
     */
    fun deleteDiscount(record: DiscExHistData)

    /**
     * QSR形態の設定（現在店内のみ）
     */
    fun updateTakeoutType(takeoutType: QsrTakeoutType)

    /**
     * QSRの形態取得
     */
    fun getTakeoutType(): QsrTakeoutType?

    /**
     * 会員情報の取得
     */
    fun getMemberData(): MemberData?

    /**
     * 保留
     */
    fun pending(saveVisStoreId: String)

    /**
     * 伝票の店舗メモの追加
     */
    fun refreshStoreMemo(addMemo: Boolean)

    /**
     * オプションスクリーン表示にかかった時間の記録
     */
    fun getOptionScreenRenderingTimeParam(optionListData: List<MenuOptionListData>, menuId: String): Bundle? = null

    /**
     * 取引パスワード入力画面が必要かどうかを判定する
     */
    fun needsToShowPasswordDialog(): Boolean

    /**
     * パッケージデータの取得
     */
    fun getPackageData(): List<KdsPackageDto>?

    /**
     * パッケージ数の変更
     */
    fun changePackageCount(orderListItem: OrderDisplayItem, packageCount: Int)

    /**
     * パッケージ料計算
     */
    fun calPackageFee(orderList: List<OrderForPackageFeeCalculationDto>): BigDecimal

    /**
     * 配達料の設定
     */
    fun updatePackageFeeManually(price: BigDecimal)

    /**
     * 配達料のクリア
     */
    fun clearManualPackageFee()

    /**
     * 配達料の取得
     */
    fun getManualPackageFee(): BigDecimal?

    /**
     * 会員クリア
     */
    fun removeMemberInfo()

    /**
     * オーダーリスト表示が空かどうかを取得する
     * @return true：空 / false：空でない
     */
    fun isOrderListDisplayDataEmpty(): Boolean
}
