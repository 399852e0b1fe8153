/*
 * Binds a list of order-screen rows (order items, discounts, takeout fees and store memos) to
 * reusable row views, and decides for each row which name, quantity and subtotal layouts apply and
 * which taps are live. getView first resets the recycled ViewHolder. It then dispatches by row
 * kind and, for order items, by OrderDisplayType to a layout method that pairs setNameLayout,
 * setNumLayout and setPriceLayout with matching setNameEvent, setNumEvent and setPriceEvent calls.
 * Taps do not change data here; they pass the position, the current amount and a computed input
 * ceiling to the QsrOrderListAdapterListener, which also holds the selected order id. Each
 * selection change goes through setSelectedOrderId, which stores the id in the listener and
 * redraws every row so highlight colours follow it. The package fee methods at the end find the
 * first row carrying a package fee and update or remove it.
 */
package com.lorbevex.pos.ui.adapter

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.PopupMenu
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.lorbevex.pos.R
import com.lorbevex.pos.analytics.Action
import com.lorbevex.pos.analytics.FirebaseMonitoring
import com.lorbevex.pos.io.data.OrderDisplayItem
import com.lorbevex.pos.io.data.OrderListDisplayData
import com.lorbevex.pos.io.data.SecondPrivilegeDiscountData
import com.lorbevex.pos.io.data.TakeoutData
import com.lorbevex.pos.io.dto.DiscExHistData
import com.lorbevex.pos.io.dto.OrderData
import com.lorbevex.pos.preference.dao.PasswordRequestSettingDao
import com.lorbevex.pos.ui.fragment.QsrOrderListFragment
import com.lorbevex.pos.ui.model.OrderViewModel
import com.lorbevex.pos.util.DialogUtil
import com.lorbevex.pos.util.LocalizeUtil
import com.lorbevex.pos.util.OrderViewUtil
import com.lorbevex.pos.util.OrderViewUtil.OrderAdapter
import com.lorbevex.pos.util.OrderViewUtil.OrderAdapter.NameEventType
import com.lorbevex.pos.util.OrderViewUtil.OrderAdapter.NameLayoutType
import com.lorbevex.pos.util.OrderViewUtil.OrderAdapter.NumEventType
import com.lorbevex.pos.util.OrderViewUtil.OrderAdapter.NumLayoutType
import com.lorbevex.pos.util.OrderViewUtil.OrderAdapter.PriceEventType
import com.lorbevex.pos.util.OrderViewUtil.OrderAdapter.PriceLayoutType
import com.lorbevex.pos.util.OrderViewUtil.OrderAdapter.ViewHolder
import com.lorbevex.pos.util.RegiUtil
import java.math.BigDecimal
import kotlin.math.abs
import kotlin.math.min

/**
 * QSRの注文リスト画面で使用するリストアダプタ
 *
 * @property viewModel [OrderViewModel]
 * @property listener [QsrOrderListAdapterListener]
 * @constructor
 *
 * @param activityContext アクティビティのコンテキスト
 * @param items 注文商品データリスト
 * @param fragment フラグメント
 */
class QsrOrderListAdapter(
    private val viewModel: OrderViewModel?,
    val listener: QsrOrderListAdapterListener,
    private val activityContext: Context,
    private val items: List<OrderListDisplayData>,
    private val fragment: Fragment
) : ArrayAdapter<OrderListDisplayData>(activityContext, 0, items) {

    /**
     * Created once from the adapter's context and handed to OrderAdapter.createTargetView each
     * time a row view is obtained in getView.
     */
    private val inflater: LayoutInflater =
        context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater

    // 設定言語でローカライズしたコンテキスト
    private val localizedContext = LocalizeUtil.createLocalizedContext(
        context,
        LocalizeUtil.getSettingLocale()
    )

    /**
     * 注文リストの表示データ
     */
    fun getItems(): List<OrderListDisplayData> {
        // Returns the same list instance given to the constructor, which ArrayAdapter also uses as
        // its backing list, so callers see in-place changes such as the new TakeoutData written by
        // updatePackageFee.
        return items
    }

    /**
     * Builds one row in a fixed order: get or reuse the view, rebind the popup button, undo
     * per-row state left by a recycled view, then fill the row by its kind. Order rows are checked
     * first, then discounts, then takeout; any other row is treated as a store memo. Every layout
     * helper writes into a shared ViewHolder, so each branch has to set every field it relies on,
     * or values from the row last bound to this view stay visible.
     */
    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        // The same default text colour goes both to view creation and to the price field's
        // zero-colour setter below.
        val editTextColor = ContextCompat.getColor(activityContext, R.color.default_text_color)

        // レイアウトを作成
        val view: View = OrderAdapter.createTargetView(convertView, editTextColor, inflater, context)

        // The row view's tag has to hold an OrderAdapter.ViewHolder; the cast throws if it holds
        // anything else.
        val holder = view.tag as OrderAdapter.ViewHolder

        // The click listener is replaced on every bind because the view may be recycled from
        // another position. It reads the item at click time and picks the popup by row kind: order
        // items get the order menu with the optional second privilege entry, discounts get delete
        // only, and every other row falls through to the store memo menu.
        holder.moreButton.setOnClickListener { v ->
            viewModel?.requestHideKeyboard()

            // A null item at this position ends the click without hiding anything further or
            // showing a menu.
            val data = getItem(position) ?: return@setOnClickListener
            when {
                data.isOrderData() -> {
                    onClickOrderMoreButton(v, data)
                }
                data.isDiscountData() -> {
                    onClickDiscountMoreButton(v, data)
                }
                else -> {
                    onClickStoreMemoMoreButton(v, data)
                }
            }
        }

        // Resets state that only some layouts change: the price zero colour, the 16-pixel indent
        // that combo option rows and the refund-base combo option row set, and both divider views.
        // Without these resets, a recycled view would keep the indentation of an earlier row.
        holder.price.setZeroColorDefaultTextColor(editTextColor)
        holder.orderName.setPaddingRelative(0, 0, 0, 0)
        setDivider(holder, position)

        // The !! throws if the list holds a null at this position; every later branch assumes a
        // non-null row.
        val data = getItem(position)!!

        if (data.isOrderData()) {
            val item = data.orderData!!
            holder.price.setNumericValue(item.price)
            holder.orderName.text = item.name

            // Read once here and passed to the option layouts and the refund-base option layouts,
            // which show or hide the quantity for sell-by-weight items.
            val isSellByWeight: Boolean = item.sellByWeightFlg
            OrderAdapter.setSellByWeightLayout(item, holder, isSellByWeight)

            // Clears any drawable and drawable padding on the name and hides the refund button.
            // Among the layouts below, only the refund-base order, option and combo layouts set
            // that button visible again.
            holder.orderName.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
            holder.orderName.compoundDrawablePadding = 0
            holder.refundButton.visibility = View.GONE

            // Chooses the layout by display type. A type with no branch gets no layout call and
            // keeps only the resets made above.
            when (item.type) {
                // 基本商品
                OrderDisplayItem.OrderDisplayType.ORDER -> {
                    setOrderLayout(item, holder, position)
                }
                // オプションを含む基本商品
                OrderDisplayItem.OrderDisplayType.ORDER_WITH_EMPTY_OPTION -> {
                    setOrderWithEmptyOptionLayout(item, holder, position)
                }
                OrderDisplayItem.OrderDisplayType.ORDER_WITH_OPTION -> {
                    setOrderWithOptionLayout(item, holder, position, isSellByWeight)
                }
                // オプション基本商品のみ
                OrderDisplayItem.OrderDisplayType.ORDER_WITH_OPTION_SELF -> {
                    setOrderWithOptionSelfLayout(item, holder, position, isSellByWeight)
                }
                // セット内容を含むセット商品
                OrderDisplayItem.OrderDisplayType.ORDER_WITH_EMPTY_COMBO -> {
                    setOrderWithEmptyComboLayout(item, holder, position)
                }
                OrderDisplayItem.OrderDisplayType.ORDER_WITH_COMBO -> {
                    setOrderWithComboLayout(item, holder, position)
                }
                // セット本体のみ
                OrderDisplayItem.OrderDisplayType.ORDER_WITH_COMBO_SELF -> {
                    setOrderWithComboSelfLayout(item, holder, position)
                }
                // セット内容の商品
                OrderDisplayItem.OrderDisplayType.COMBO_ORDER -> {
                    setComboOrderLayout(item, holder, position)
                }
                // セット内容一覧
                OrderDisplayItem.OrderDisplayType.COMBO_GROUP -> {
                    setComboGroupLayout(item, holder, position)
                }
                // セット内商品のオプションの見出し
                OrderDisplayItem.OrderDisplayType.COMBO_OPTION_GROUP -> {
                    setComboOptionGroupLayout(item, holder, position)
                }
                // セット内商品のオプション一覧
                OrderDisplayItem.OrderDisplayType.COMBO_OPTION -> {
                    setComboOptionLayout(item, holder, position)
                }
                // 単体商品のオプション見出し
                OrderDisplayItem.OrderDisplayType.OPTION_GROUP -> {
                    setOptionGroupLayout(item, holder, position)
                }
                // 単体商品のオプション
                OrderDisplayItem.OrderDisplayType.OPTION -> {
                    setOptionLayout(item, holder, position)
                }
                // セカンドプリビレッジ割引
                OrderDisplayItem.OrderDisplayType.SECOND_PRIVILEGE_DISCOUNT -> {
                    setSecondPrivilegeLayout(item, holder, position)
                }
                // 返金情報
                OrderDisplayItem.OrderDisplayType.REFUND_ORDER -> {
                    setRefundOrderLayout(item, holder, position)
                }
                // 返金情報(元注文)
                OrderDisplayItem.OrderDisplayType.REFUND_BASE_ORDER -> {
                    setRefundBaseOrderLayout(item, holder, position)
                }
                OrderDisplayItem.OrderDisplayType.REFUND_BASE_ORDER_WITH_OPTION -> {
                    setRefundBaseOrderOptionLayout(item, holder, position, isSellByWeight)
                }
                OrderDisplayItem.OrderDisplayType.REFUND_BASE_OPTION_ORDER_SELF -> {
                    setRefundBaseOrderOptionSelfLayout(item, holder, position, isSellByWeight)
                }
                OrderDisplayItem.OrderDisplayType.REFUND_BASE_OPTION -> {
                    setRefundBaseOptionLayout(item, holder, position)
                }
                OrderDisplayItem.OrderDisplayType.REFUND_BASE_COMBO_ORDER -> {
                    setRefundBaseOrderComboLayout(item, holder, position)
                }
                OrderDisplayItem.OrderDisplayType.REFUND_BASE_COMBO_SELF -> {
                    setRefundBaseComboSelfLayout(item, holder, position)
                }
                OrderDisplayItem.OrderDisplayType.REFUND_BASE_MENU_IN_COMBO -> {
                    setRefundBaseComboOrderLayout(item, holder, position)
                }
                OrderDisplayItem.OrderDisplayType.REFUND_BASE_COMBO_OPTION -> {
                    setRefundBaseComboOptionLayout(item, holder, position)
                }
                // 返品情報(セカンドプリビレッジ割引)
                OrderDisplayItem.OrderDisplayType.REFUND_BASE_SP_DISCOUNT -> {
                    setRefundBaseSpDiscountLayout(item, holder, position)
                }
                // 注文商品割引
                OrderDisplayItem.OrderDisplayType.ORDER_DISCOUNT -> {
                    setOrderDiscountLayout(item, holder, position)
                }
                else -> {}
            }

            // 払い戻し種別に応じて色変更
            var buttonLabel = ""
            // Rows with a refund id are coloured by refund status. The run block evaluates to
            // Unit, which is not null, so the elvis branch runs only when refundId is null, and
            // those rows get the selection highlight instead.
            item.originalData.refundId?.run {
                when (item.originalData.refundStatus) {
                    // 変更なし/払い戻し登録済
                    OrderData.RefundStatus.NOT_CHANGED,
                    OrderData.RefundStatus.ADDED -> {
                        // Not yet returned, whether unchanged or newly added: white background and
                        // the enabled refund label.
                        holder.orderLayout.background =
                            ContextCompat.getDrawable(activityContext, R.color.regi_white)

                        buttonLabel = activityContext.getString(R.string.refund_button_enabled_text)
                    }
                    // 返品処理済
                    OrderData.RefundStatus.RETURNED -> {
                        // Already returned: greyed background and the disabled label, which the
                        // layout methods pair with the REFUND name style on top-level rows.
                        holder.orderLayout.background =
                            ContextCompat.getDrawable(
                                activityContext,
                                R.color.background_color_disable
                            )

                        buttonLabel = activityContext.getString(R.string.refund_button_disabled_text)
                    }
                }
            } ?: run {
                // The highlight follows the id stored in the listener. setSelectedOrderId updates
                // that id and then forces a redraw, which reaches this comparison for every row.
                if (item.orderId == listener.getSelectedOrderId()) {
                    holder.orderLayout.background =
                        ContextCompat.getDrawable(activityContext, R.color.order_list_selected_color)
                } else {
                    holder.orderLayout.background =
                        ContextCompat.getDrawable(activityContext, R.color.regi_white)
                }
            }

            // The label stays empty for rows without a refund id. The click handler is bound for
            // every order row, and whether the button can be seen is left to the layout methods
            // above.
            holder.refundButton.text = buttonLabel
            holder.refundButton.setOnClickListener {
                onClickRefundButton(data, position)
            }
        } else if (data.isDiscountData()) {
            // Discount rows start white. Only the RETURNED status greys them, by overriding that
            // background inside the when.
            OrderAdapter.setDiscountLayout(data.discountData!!, holder, context)
            holder.orderLayout.background =
                ContextCompat.getDrawable(activityContext, R.color.regi_white)

            // Label by refund status: NOT_CHANGED and CHANGED show the discount refund text,
            // RETURNED shows the disabled text, and ADDED leaves the label empty.
            val buttonLabel: String = when (data.discountData!!.refundStatus) {
                // 変更なし/変更済
                DiscExHistData.RefundStatus.NOT_CHANGED,
                DiscExHistData.RefundStatus.CHANGED ->
                    activityContext.getString(R.string.refund_button_enabled_discount_text)
                // 返品処理済
                DiscExHistData.RefundStatus.RETURNED -> {
                    holder.orderLayout.background =
                        ContextCompat.getDrawable(activityContext, R.color.background_color_disable)

                    activityContext.getString(R.string.refund_button_disabled_text)
                }
                // 新規登録
                DiscExHistData.RefundStatus.ADDED -> ""
            }

            holder.refundButton.text = buttonLabel
            // Discount refunds go through the same listener call as order refunds and pass the
            // whole display row with its position.
            holder.refundButton.setOnClickListener {
                onClickRefundButton(data, position)
            }
        } else if (data.isTakeoutData()) {
            // The package fee and delivery fee are applied independently to the same holder,
            // package fee first. Only the package fee replaces the price click handler, with the
            // fee editor.
            val takeoutData = data.takeoutData!!
            if (takeoutData.packageFeeTotal != null) {
                OrderAdapter.setTakeoutLayout(takeoutData, holder, context)
                setEditPackageFeeEvent(holder)
            }
            if (takeoutData.deliveryFee != null) {
                OrderAdapter.setDeliveryLayout(takeoutData, holder, context)
            }
            holder.orderLayout.background =
                ContextCompat.getDrawable(activityContext, R.color.regi_white)
        } else {
            // Null check
            data.storeMemoData?.let {
                OrderAdapter.setStoreMemoLayout(it, holder, context, listener.isSelectMemo())
            }
        }

        return view
    }

    /**
     * 注文リストの表示データ
     */
    fun getItemList(): List<OrderListDisplayData> {
        // Same list instance as getItems; updatePackageFee and removePackageFee search it for the
        // package fee row.
        return items
    }

    // 以上 基本処理メソッド
    /*-----------------------------------------------*/
    // 以下 画面表示・イベント設定メソッド

    /**
     * 注文商品表示設定(基本商品)<br>
     * セット・オプションなし、セット・オプションの単体購入
     *
     * @param orderListItem [OrderDisplayItem]
     * @param holder [OrderViewUtil.OrderAdapter.ViewHolder]
     * @param position [Int]
     */
    private fun setOrderLayout(
        orderListItem: OrderDisplayItem,
        holder: ViewHolder,
        position: Int
    ) {
        // 通常サイズの商品名、数量（変更可)、小計（再計算可能な場合のみ変更可）レイアウトを設ける
        setNameLayout(holder, NameLayoutType.MAIN)
        // Plain item: a name tap calls listener.showMenu and selects the row, while quantity and
        // subtotal taps open their keypads with computed ceilings.
        OrderAdapter.setNumLayout(holder, NumLayoutType.SHOW, orderListItem, activityContext)
        setPriceLayout(holder, PriceLayoutType.NUM_EDIT, orderListItem)

        // 注文情報編集ダイアログ(ポップアップメニュー)へのボタン
        holder.moreButton.visibility = View.VISIBLE

        // 商品名はメニュー入力画面へ遷移のためタップ可能
        // 数量はタップした場合、キーパッドで再入力可能
        // 小計はタップした場合、キーパッドで再入力可能
        setNameEvent(holder, position, orderListItem, NameEventType.NON)
        setNumEvent(holder, position, NumEventType.EDIT)
        setPriceEvent(holder, position, PriceEventType.EDIT)
    }

    /**
     * 注文商品表示設定(基本商品)<br>
     * オプションを含む基本商品(オプションの選択数が0の場合)
     *
     * @param orderListItem [OrderDisplayItem]<br>
     * @param holder [OrderViewUtil.OrderAdapter.ViewHolder]<br>
     * @param position [Int]
     */
    private fun setOrderWithEmptyOptionLayout(
        orderListItem: OrderDisplayItem,
        holder: ViewHolder,
        position: Int
    ) {
        // リンク付きの商品名、数量（変更可)、小計（再計算可）レイアウトを設ける
        setNameLayout(holder, NameLayoutType.MAIN_LINK)
        // Differs from setOrderLayout only in the linked name style and in the name tap, which
        // opens the option screen with the order id, menu id and row position.
        OrderAdapter.setNumLayout(holder, NumLayoutType.SHOW, orderListItem, activityContext)
        setPriceLayout(holder, PriceLayoutType.NUM_EDIT, orderListItem)

        // 注文情報ポップアップメニューボタン表示
        holder.moreButton.visibility = View.VISIBLE

        // 商品名はオプション入力画面へ遷移のためタップ可能
        // 数量はタップした場合、キーパッドで再入力可能
        // 小計はタップした場合、キーパッドで再入力可能
        setNameEvent(holder, position, orderListItem, NameEventType.OPTION)
        setNumEvent(holder, position, NumEventType.EDIT)
        setPriceEvent(holder, position, PriceEventType.EDIT)
    }


    /**
     * 注文商品表示設定(基本商品)<br>
     * オプションを含む基本商品（選択オプションが存在する場合）
     *
     * @param orderListItem [OrderDisplayItem]<br>
     * @param holder [OrderViewUtil.OrderAdapter.ViewHolder]<br>
     * @param isSellByWeightFlg 量り売り商品フラグ
     */
    private fun setOrderWithOptionLayout(
        orderListItem: OrderDisplayItem,
        holder: ViewHolder,
        position: Int,
        isSellByWeightFlg: Boolean
    ) {
        // リンク付き商品名、数量（量り売り商品の場合は非表示）、小計レイアウトを設ける
        setNameLayout(holder, NameLayoutType.MAIN_LINK)
        // Quantity visibility is the reverse of setOrderWithOptionSelfLayout: hidden here for
        // sell-by-weight items and shown there only for them. The subtotal uses the non-editable
        // NUM layout, and PriceEventType.NON limits its tap to hiding the keyboard and selecting
        // the row.
        OrderAdapter.setNumLayout(
            holder,
            if (isSellByWeightFlg) NumLayoutType.HIDE else NumLayoutType.SHOW,
            orderListItem,
            activityContext
        )
        setPriceLayout(holder, PriceLayoutType.NUM, orderListItem)

        // 注文情報ポップアップメニューボタン表示
        holder.moreButton.visibility = View.VISIBLE

        // 商品名はオプション入力画面へ遷移のためタップ可能
        // 数量はタップした場合、キーパッドで再入力可能
        // 小計単価は再入力不可
        setNameEvent(holder, position, orderListItem, NameEventType.OPTION)
        setNumEvent(holder, position, NumEventType.EDIT)
        setPriceEvent(holder, position, PriceEventType.NON)
    }

    /**
     * 注文商品表示設定(基本商品)<br>
     * オプションを含む基本商品の本体部分<br>
     * <br>
     * 基本商品の下位要素
     *
     * @param orderListItem [OrderDisplayItem]
     * @param holder [ViewHolder]
     * @param isSellByWeightFlg 量り売り商品フラグ
     * @param position [Int]
     */
    private fun setOrderWithOptionSelfLayout(
        orderListItem: OrderDisplayItem,
        holder: ViewHolder,
        position: Int,
        isSellByWeightFlg: Boolean
    ) {
        // Replaces the item name that getView wrote with a hyphen-prefixed fixed label. The
        // quantity is shown and editable only for sell-by-weight items, and the subtotal is
        // editable. The popup button is INVISIBLE rather than GONE, so its space in the row is
        // kept.
        holder.orderName.text =
            "- " + activityContext.resources.getString(R.string.order_list_menu_only)

        // 下位要素の商品名、数量（量り売り商品の場合のみ表示)、小計（変更可）レイアウトを設ける
        setNameLayout(holder, NameLayoutType.SUB)
        OrderAdapter.setNumLayout(
            holder,
            if (isSellByWeightFlg) NumLayoutType.SHOW else NumLayoutType.HIDE,
            orderListItem,
            activityContext
        )
        setPriceLayout(holder, PriceLayoutType.NUM_EDIT, orderListItem)

        // 注文情報ポップアップメニューボタン非表示
        holder.moreButton.visibility = View.INVISIBLE

        // 数量は量り売り商品の場合のみ有効、小計は有効
        setNameEvent(holder, position, orderListItem, NameEventType.NON)
        setNumEvent(holder, position, if (isSellByWeightFlg) NumEventType.EDIT else NumEventType.NON)
        setPriceEvent(holder, position, PriceEventType.EDIT)
    }

    /**
     * 注文商品表示設定(基本商品)<br>
     * セット内容を含むセット商品(セット表示数が0の場合)
     *
     * @param orderListItem [OrderDisplayItem]<br>
     * @param holder [ViewHolder]<br>
     * @param position [Int]
     */
    private fun setOrderWithEmptyComboLayout(
        orderListItem: OrderDisplayItem,
        holder: ViewHolder,
        position: Int
    ) {
        // リンク付き商品名、数量、小計(再計算可能)レイアウトを設ける
        setNameLayout(holder, NameLayoutType.MAIN_LINK)
        // The subtotal layout allows editing, but PriceEventType.NON limits the tap to selection.
        // The linked name opens the combo screen with the order and menu ids.
        OrderAdapter.setNumLayout(holder, NumLayoutType.SHOW, orderListItem, activityContext)
        setPriceLayout(holder, PriceLayoutType.NUM_EDIT, orderListItem)

        // 注文情報ポップアップメニューボタン表示
        holder.moreButton.visibility = View.VISIBLE

        // 商品名はセット入力画面へ遷移のためタップ可能
        // 数量はタップした場合、キーパッドで再入力可能
        // 小計単価は再入力不可
        setNameEvent(holder, position, orderListItem, NameEventType.COMBO)
        setNumEvent(holder, position, NumEventType.EDIT)
        setPriceEvent(holder, position, PriceEventType.NON)
    }

    /**
     * 注文商品表示設定(基本商品)<br>
     * セット内容を含むセット商品(セット表示数が0以上)
     *
     * @param orderListItem [OrderDisplayItem]<br>
     * @param holder [ViewHolder]<br>
     * @param position [Int]
     */
    private fun setOrderWithComboLayout(
        orderListItem: OrderDisplayItem,
        holder: ViewHolder,
        position: Int
    ) {
        // Writes the same name that getView already set. Apart from that, it differs from
        // setOrderWithEmptyComboLayout only in the price layout, NUM instead of NUM_EDIT.
        holder.orderName.text = orderListItem.name

        // リンク付き商品名、数量、小計レイアウトを設ける
        setNameLayout(holder, NameLayoutType.MAIN_LINK)
        OrderAdapter.setNumLayout(holder, NumLayoutType.SHOW, orderListItem, activityContext)
        setPriceLayout(holder, PriceLayoutType.NUM, orderListItem)

        // 注文ポップアップメニューボタン表示
        holder.moreButton.visibility = View.VISIBLE

        // 商品名はセット入力画面へ遷移のためタップ可能
        // 数量はタップした場合、キーパッドで再入力可能
        // 小計単価は再入力不可
        setNameEvent(holder, position, orderListItem, NameEventType.COMBO)
        setNumEvent(holder, position, NumEventType.EDIT)
        setPriceEvent(holder, position, PriceEventType.NON)
    }

    /**
     * 注文商品表示設定(基本商品)<br>
     * セット商品の本体部分
     *
     * @param orderListItem [OrderDisplayItem]<br>
     * @param holder [ViewHolder]<br>
     * @param position [Int]
     */
    private fun setOrderWithComboSelfLayout(
        orderListItem: OrderDisplayItem,
        holder: ViewHolder,
        position: Int
    ) {
        // Shows the list-price label in place of the item name. The quantity is hidden and its tap
        // only selects the row, while a subtotal tap opens the price keypad.
        holder.orderName.text = activityContext.getString(R.string.order_list_list_price)

        // 下位要素の商品名、数量（非表示)、小計（変更可）レイアウトを設ける
        setNameLayout(holder, NameLayoutType.SUB)
        OrderAdapter.setNumLayout(holder, NumLayoutType.HIDE, orderListItem, activityContext)
        setPriceLayout(holder, PriceLayoutType.NUM_EDIT, orderListItem)

        // 注文情報ポップアップボタン非表示
        holder.moreButton.visibility = View.INVISIBLE

        // 数量は無効、小計は有効
        setNameEvent(holder, position, orderListItem, NameEventType.NON)
        setNumEvent(holder, position, NumEventType.NON)
        setPriceEvent(holder, position, PriceEventType.EDIT)
    }

    /**
     * 注文商品表示設定(セット本体)
     *
     * @param orderListItem [OrderDisplayItem]<br>
     * @param holder [ViewHolder]<br>
     * @param position [Int]
     */
    private fun setComboOrderLayout(
        orderListItem: OrderDisplayItem,
        holder: OrderAdapter.ViewHolder,
        position: Int
    ) {
        // 「-(セット商品名)」をセット本体として(リンク付き)で表示
        holder.orderName.text = "-${orderListItem.name}"
        // The name uses the linked sub style and opens the combo screen. The quantity is hidden
        // and its tap only selects the row, but the subtotal stays editable.
        setNameLayout(holder, NameLayoutType.SUB_LINK)

        // 数量非表示
        OrderAdapter.setNumLayout(holder, NumLayoutType.HIDE, orderListItem, activityContext)
        setPriceLayout(holder, PriceLayoutType.NUM_EDIT, orderListItem)

        // 注文情報ポップアップメニューボタン非表示
        holder.moreButton.visibility = View.INVISIBLE

        // 商品名はセット入力画面へ遷移のためタップ可能
        // 数量は再入力不可
        // 小計単価はタップした場合、キーパッドで再入力可能
        setNameEvent(holder, position, orderListItem, NameEventType.COMBO)
        setNumEvent(holder, position, NumEventType.NON)
        setPriceEvent(holder, position, PriceEventType.EDIT)
    }

    /**
     * 注文商品表示設定(セット本体)
     * セット内容の見出し<br>
     * <br>
     * セット本体の下位要素
     *
     * @param orderListItem [OrderDisplayItem]
     * @param holder [ViewHolder]
     * @param position [Int]
     */
    private fun setComboGroupLayout(
        orderListItem: OrderDisplayItem,
        holder: OrderViewUtil.OrderAdapter.ViewHolder,
        position: Int
    ) {
        // 「-(見出し名)」として表示
        holder.orderName.text = "-${orderListItem.name}"
        // Heading row: REQUIRE name style, hidden quantity and the NUM_EDIT_DISABLE price layout.
        // Quantity and subtotal taps only select the row, while a name tap still opens the combo
        // screen.
        setNameLayout(holder, NameLayoutType.REQUIRE)

        // 数量非表示
        OrderAdapter.setNumLayout(holder, NumLayoutType.HIDE, orderListItem, activityContext)
        setPriceLayout(holder, PriceLayoutType.NUM_EDIT_DISABLE, orderListItem)

        // 注文情報ポップアップ非表示
        holder.moreButton.visibility = View.INVISIBLE

        // 商品名はセット入力画面へ遷移のためタップ可能
        // 数量は再入力不可
        // 小計単価は再入力不可
        setNameEvent(holder, position, orderListItem, NameEventType.COMBO)
        setNumEvent(holder, position, NumEventType.NON)
        setPriceEvent(holder, position, PriceEventType.NON)
    }


    /**
     * 注文商品表示設定(セット本体)
     * セット内商品のオプションカテゴリー
     *
     * @param orderListItem [OrderDisplayItem]<br>
     * @param holder [ViewHolder]<br>
     * @param position [Int]
     */
    private fun setComboOptionGroupLayout(
        orderListItem: OrderDisplayItem,
        holder: ViewHolder,
        position: Int
    ) {
        // 「-(セットオプションカテゴリー)」を字下げして表示
        holder.orderName.text = "-${orderListItem.name}"
        // The 16 is a raw value, which setPaddingRelative treats as pixels. getView resets the
        // padding to 0 on every bind, so only rows that set it here keep the indent.
        holder.orderName.setPaddingRelative(16, 0, 0, 0)

        setNameLayout(holder, NameLayoutType.REQUIRE)
        OrderAdapter.setNumLayout(holder, NumLayoutType.HIDE, orderListItem, activityContext)
        setPriceLayout(holder, PriceLayoutType.NUM_EDIT_DISABLE, orderListItem)

        // 注文情報ポップアップボタン非表示
        holder.moreButton.visibility = View.INVISIBLE

        // 商品名はセット入力画面へ遷移のためタップ可能
        // 数量は入力不可
        // 小計単価は入力不可
        setNameEvent(holder, position, orderListItem, NameEventType.COMBO)
        setNumEvent(holder, position, NumEventType.NON)
        setPriceEvent(holder, position, PriceEventType.NON)
    }

    /**
     * 注文商品表示設定(セット本体)
     * セット内商品の各オプション
     *
     * @param orderListItem [OrderDisplayItem]<br>
     * @param holder [ViewHolder]<br>
     * @param position [Int]
     */
    private fun setComboOptionLayout(
        orderListItem: OrderDisplayItem,
        holder: ViewHolder,
        position: Int
    ) {
        // Unlike the option heading above, both quantity and subtotal are editable here, and the
        // name uses the linked sub style that opens the combo screen.
        holder.orderName.text = "-${orderListItem.name}"
        // 「-(セットオプション商品)」を字下げして表示
        holder.orderName.setPaddingRelative(16, 0, 0, 0)

        // 下位要素の商品名、数量（変更可)、小計（再計算可）レイアウトを設ける
        setNameLayout(holder, NameLayoutType.SUB_LINK)
        OrderAdapter.setNumLayout(holder, NumLayoutType.SHOW, orderListItem, activityContext)
        setPriceLayout(holder, PriceLayoutType.NUM_EDIT, orderListItem)

        // 注文情報ポップアップボタン非表示
        holder.moreButton.visibility = View.INVISIBLE

        // 商品名はセット入力画面へ遷移のためタップ可能
        // 数量はタップした場合、キーパッドで再入力可能
        // 小計単価はタップした場合、キーパッドで再入力可能
        setNameEvent(holder, position, orderListItem, NameEventType.COMBO)
        setNumEvent(holder, position, NumEventType.EDIT)
        setPriceEvent(holder, position, PriceEventType.EDIT)
    }

    /**
     * 注文商品表示設定(単品商品)
     * 単品商品にオプションが含まれる場合のオプションカテゴリ<br>
     * <br>
     * 単品商品の下位要素
     *
     * @param orderListItem [OrderDisplayItem]<br>
     * @param holder [ViewHolder]<br>
     * @param position [Int]
     */
    private fun setOptionGroupLayout(
        orderListItem: OrderDisplayItem,
        holder: ViewHolder,
        position: Int
    ) {
        // 「-(オプションカテゴリ)」として表示
        holder.orderName.text = "-${orderListItem.name}"

        // Same settings as setComboOptionGroupLayout without the indent, except that a name tap
        // opens the option screen instead of the combo screen.
        setNameLayout(holder, NameLayoutType.REQUIRE)
        OrderAdapter.setNumLayout(holder, NumLayoutType.HIDE, orderListItem, activityContext)
        setPriceLayout(holder, PriceLayoutType.NUM_EDIT_DISABLE, orderListItem)

        // 注文情報ポップアップボタン非表示
        holder.moreButton.visibility = View.INVISIBLE

        // 商品名はオプション入力画面へ遷移のためタップ可能
        // 数量は再入力不可
        // 小計単価は再入力不可
        setNameEvent(holder, position, orderListItem, NameEventType.OPTION)
        setNumEvent(holder, position, NumEventType.NON)
        setPriceEvent(holder, position, PriceEventType.NON)
    }

    /**
     * 注文商品表示設定(単品商品)<br>
     * 単品商品にオプションが含まれる場合のオプション
     *
     * @param orderListItem [OrderDisplayItem]
     * @param holder [OrderAdapter.ViewHolder]
     * @param position [Int]
     */
    private fun setOptionLayout(
        orderListItem: OrderDisplayItem,
        holder: ViewHolder,
        position: Int
    ) {
        // Quantity display depends on RegiUtil.isFsr(): hidden when it returns true, shown
        // otherwise. The quantity tap is bound for editing in both cases.
        holder.orderName.text = "-${orderListItem.name}"
        setNameLayout(holder, NameLayoutType.SUB_LINK)
        OrderAdapter.setNumLayout(
            holder,
            if (RegiUtil.isFsr()) NumLayoutType.HIDE else NumLayoutType.SHOW,
            orderListItem,
            activityContext
        )
        setPriceLayout(holder, PriceLayoutType.NUM_EDIT, orderListItem)

        // 注文情報ポップアップボタン非表示
        holder.moreButton.visibility = View.INVISIBLE

        // 商品名はオプション入力画面へ遷移のためタップ可能
        // 数量はタップした場合、キーパッドで再入力可能
        // 小計単価はタップした場合、キーパッドで再入力可能
        setNameEvent(holder, position, orderListItem, NameEventType.OPTION)
        setNumEvent(holder, position, NumEventType.EDIT)
        setPriceEvent(holder, position, PriceEventType.EDIT)
    }

    /**
     * 注文商品表示設定(基本商品)<br>
     * セカンドプリビレッジ割引
     *
     * @param orderListItem [OrderDisplayItem]
     * @param holder [OrderViewUtil.OrderAdapter.ViewHolder]
     * @param position [Int]
     */
    private fun setSecondPrivilegeLayout(
        orderListItem: OrderDisplayItem,
        holder: ViewHolder,
        position: Int
    ) {
        // 通常サイズの商品名、数量（変更可)、小計レイアウトを設ける
        setNameLayout(holder, NameLayoutType.MAIN)
        // Quantity taps go to editSecondPrivilegeDiscountNumber, which caps the count at the
        // order's orderNum plus one and may ask for a passcode first. A name tap shows the menu
        // and selects the row; a subtotal tap only selects it.
        OrderAdapter.setNumLayout(holder, NumLayoutType.SHOW, orderListItem, activityContext)
        setPriceLayout(holder, PriceLayoutType.NUM, orderListItem)

        // 注文情報編集ポップアップボタン表示
        holder.moreButton.visibility = View.VISIBLE

        // 商品名は再入力不可
        // 数量はタップした場合、キーパッドで再入力可能
        // 小計は再入力不可
        setNameEvent(holder, position, orderListItem, NameEventType.NON)
        setNumEvent(holder, position, NumEventType.EDIT_SECOND_PRIVILEGE)
        setPriceEvent(holder, position, PriceEventType.NON)
    }

    /**
     * 注文商品表示設定(基本商品)<br>
     * 返金情報
     *
     * @param orderListItem [OrderDisplayItem]<br>
     * @param holder [ViewHolder]<br>
     * @param position [Int]
     */
    private fun setRefundOrderLayout(
        orderListItem: OrderDisplayItem,
        holder: ViewHolder,
        position: Int
    ) {
        // Refund entry row: a quantity tap opens refund registration through onClickRefundButton,
        // while the name and subtotal handlers are cleared. The refund button is hidden here even
        // though getView binds its click handler afterwards.
        setNameLayout(holder, NameLayoutType.REFUND)
        OrderAdapter.setNumLayout(holder, NumLayoutType.SHOW, orderListItem, activityContext)
        setPriceLayout(holder, PriceLayoutType.REFUND, orderListItem)

        // 注文情報編集ダイアログ(ポップアップメニュー)へのボタン
        holder.moreButton.visibility = View.VISIBLE
        holder.refundButton.visibility = View.GONE

        // 商品名はタップ不可
        setNameEvent(holder, position, orderListItem, NameEventType.REFUND)
        // 数量はタップした場合、返金登録を開く
        // 小計はタップ不可
        setNumEvent(holder, position, NumEventType.EDIT_REFUND)
        setPriceEvent(holder, position, PriceEventType.REFUND)
    }

    /**
     * 注文商品表示設定(基本商品)<br>
     * 返金情報(元注文)
     *
     * @param orderListItem [OrderDisplayItem]<br>
     * @param holder [ViewHolder]<br>
     * @param position [Int]
     */
    private fun setRefundBaseOrderLayout(
        orderListItem: OrderDisplayItem,
        holder: ViewHolder,
        position: Int
    ) {
        // Returned items use the REFUND name style and others the normal MAIN style. The quantity
        // goes through setUneditableNumLayout, and setRefundEvent clears the name, quantity and
        // subtotal tap handlers. The popup button is GONE, which frees its space, and the refund
        // button becomes visible.
        if (orderListItem.originalData.refundStatus == OrderData.RefundStatus.RETURNED) {
            // 返品済みの場合は、グレーアウト
            setNameLayout(holder, NameLayoutType.REFUND)
        } else {
            // 通常サイズの商品名レイアウトを設ける
            setNameLayout(holder, NameLayoutType.MAIN)
        }
        OrderAdapter.setUneditableNumLayout(holder, NumLayoutType.SHOW, orderListItem)

        setPriceLayout(holder, PriceLayoutType.REFUND, orderListItem)

        // 注文情報ポップアップボタンは非表示
        holder.moreButton.visibility = View.GONE
        holder.refundButton.visibility = View.VISIBLE

        setRefundEvent(holder, position, orderListItem)
    }

    /**
     * 注文商品表示設定(基本商品)<br>
     * 返金情報(元注文)
     * オプションを含む基本商品(オプションの選択数が存在する場合)
     *
     * @param orderListItem [OrderDisplayItem]
     * @param holder [OrderViewUtil.OrderAdapter.ViewHolder]
     * @param position [Int]
     * @param sellByWeightFlg [Boolean] 量り売り商品フラグ
     */
    private fun setRefundBaseOrderOptionLayout(
        orderListItem: OrderDisplayItem,
        holder: ViewHolder,
        position: Int,
        sellByWeightFlg: Boolean
    ) {
        // Same as setRefundBaseOrderLayout except that the quantity is hidden for sell-by-weight
        // items.
        if (orderListItem.originalData.refundStatus == OrderData.RefundStatus.RETURNED) {
            // 返品済みの場合は、グレーアウト
            setNameLayout(holder, NameLayoutType.REFUND)
        } else {
            // 通常サイズの商品名レイアウトを設ける
            setNameLayout(holder, NameLayoutType.MAIN)
        }
        OrderAdapter.setUneditableNumLayout(
            holder,
            if (sellByWeightFlg) NumLayoutType.HIDE else NumLayoutType.SHOW,
            orderListItem
        )

        setPriceLayout(holder, PriceLayoutType.REFUND, orderListItem)

        // 注文情報ポップアップボタンは非表示
        holder.moreButton.visibility = View.GONE
        holder.refundButton.visibility = View.VISIBLE

        setRefundEvent(holder, position, orderListItem)
    }

    /**
     * 注文商品表示設定(基本商品)<br>
     * 返金情報(元注文)
     * オプションを含む基本商品の本体部分
     *
     * @param orderListItem [OrderDisplayItem]
     * @param holder [ViewHolder]
     * @param position [Int]
     * @param isSellByWeightFlg 量り売り商品フラグ
     */
    private fun setRefundBaseOrderOptionSelfLayout(
        orderListItem: OrderDisplayItem,
        holder: ViewHolder,
        position: Int,
        isSellByWeightFlg: Boolean
    ) {
        // Mirrors setOrderWithOptionSelfLayout for the refund view: fixed hyphen label and
        // quantity shown only for sell-by-weight items, but nothing is editable and the refund
        // button stays hidden.
        holder.orderName.text =
            "- " + activityContext.resources.getString(R.string.order_list_menu_only)

        setNameLayout(holder, NameLayoutType.SUB)
        OrderAdapter.setUneditableNumLayout(
            holder,
            if (isSellByWeightFlg) NumLayoutType.SHOW else NumLayoutType.HIDE,
            orderListItem
        )

        setPriceLayout(holder, PriceLayoutType.REFUND, orderListItem)

        // 注文情報ポップアップボタンは非表示
        holder.moreButton.visibility = View.INVISIBLE
        holder.refundButton.visibility = View.GONE

        setRefundEvent(holder, position, orderListItem)
    }

    /**
     * 注文商品表示設定(基本商品)<br>
     * 返金情報(元注文)
     * 単品商品のオプション
     *
     * @param orderListItem [OrderDisplayItem]
     * @param holder [ViewHolder]
     * @param position [Int]
     */
    private fun setRefundBaseOptionLayout(
        orderListItem: OrderDisplayItem,
        holder: ViewHolder,
        position: Int
    ) {
        // appendHyphen takes a non-null String, so the !! throws for a row of this type whose name
        // is null. The quantity is shown read-only and the refund button is hidden, so refunds are
        // made from the parent row's button.
        holder.orderName.text = appendHyphen(orderListItem.name!!)

        // 下位要素の商品名、数量（変更不可)、小計レイアウトを設ける
        setNameLayout(holder, NameLayoutType.SUB)
        OrderAdapter.setUneditableNumLayout(holder, NumLayoutType.SHOW, orderListItem)
        setPriceLayout(holder, PriceLayoutType.REFUND, orderListItem)

        // 注文情報ポップアップボタンは非表示
        holder.moreButton.visibility = View.INVISIBLE
        holder.refundButton.visibility = View.GONE

        setRefundEvent(holder, position, orderListItem)
    }

    /**
     * 注文商品表示設定(基本商品)<br>
     * 返金情報(元注文)
     * セット商品
     *
     * @param orderListItem [OrderDisplayItem]
     * @param holder [ViewHolder]
     * @param position [Int]
     */
    private fun setRefundBaseOrderComboLayout(
        orderListItem: OrderDisplayItem,
        holder: ViewHolder,
        position: Int
    ) {
        // Settings match setRefundBaseOrderLayout exactly, including the status-dependent name
        // style and the visible refund button.
        if (orderListItem.originalData.refundStatus == OrderData.RefundStatus.RETURNED) {
            // 返品済みの場合は、グレーアウト
            setNameLayout(holder, NameLayoutType.REFUND)
        } else {
            // 通常サイズの商品名レイアウトを設ける
            setNameLayout(holder, NameLayoutType.MAIN)
        }
        OrderAdapter.setUneditableNumLayout(holder, NumLayoutType.SHOW, orderListItem)

        setPriceLayout(holder, PriceLayoutType.REFUND, orderListItem)

        // 注文情報ポップアップボタンは非表示
        holder.moreButton.visibility = View.GONE
        holder.refundButton.visibility = View.VISIBLE

        setRefundEvent(holder, position, orderListItem)
    }

    /**
     * 注文商品表示設定(セット商品)<br>
     * 返金情報(元注文)
     * セット商品の本体部分
     *
     * @param orderListItem [OrderDisplayItem]
     * @param holder [ViewHolder]
     * @param position [Int]
     */
    private fun setRefundBaseComboSelfLayout(
        orderListItem: OrderDisplayItem,
        holder: ViewHolder,
        position: Int
    ) {
        // Refund counterpart of setOrderWithComboSelfLayout: list-price label, hidden quantity,
        // and the subtotal shown with the REFUND layout instead of being editable.
        holder.orderName.text = activityContext.getString(R.string.order_list_list_price)

        setNameLayout(holder, NameLayoutType.SUB)
        OrderAdapter.setUneditableNumLayout(holder, NumLayoutType.HIDE, orderListItem)
        setPriceLayout(holder, PriceLayoutType.REFUND, orderListItem)

        // 注文情報ポップアップボタンは非表示
        holder.moreButton.visibility = View.INVISIBLE
        holder.refundButton.visibility = View.GONE

        setRefundEvent(holder, position, orderListItem)
    }

    /**
     * 注文商品表示設定(セット商品)<br>
     * 返金情報(元注文)
     * セット内の商品
     *
     * @param orderListItem [OrderDisplayItem]
     * @param holder [ViewHolder]
     * @param position [Int]
     */
    private fun setRefundBaseComboOrderLayout(
        orderListItem: OrderDisplayItem,
        holder: ViewHolder,
        position: Int
    ) {
        // The name needs to be non-null for appendHyphen. The quantity is hidden, as for items
        // inside a combo, and the refund button is hidden.
        holder.orderName.text = appendHyphen(orderListItem.name!!)

        // 下位要素の商品名、数量（非表示)、小計レイアウトを設ける
        setNameLayout(holder, NameLayoutType.SUB)
        OrderAdapter.setUneditableNumLayout(holder, NumLayoutType.HIDE, orderListItem)
        setPriceLayout(holder, PriceLayoutType.REFUND, orderListItem)

        // 注文情報ポップアップボタンは非表示
        holder.moreButton.visibility = View.INVISIBLE
        holder.refundButton.visibility = View.GONE

        setRefundEvent(holder, position, orderListItem)
    }

    /**
     * 注文商品表示設定(セット商品)<br>
     * 返金情報(元注文)
     * セット内商品のオプション
     *
     * @param orderListItem [OrderDisplayItem]
     * @param holder [ViewHolder]
     * @param position [Int]
     */
    private fun setRefundBaseComboOptionLayout(
        orderListItem: OrderDisplayItem,
        holder: ViewHolder,
        position: Int
    ) {
        // The only refund-base layout that indents its name, matching the 16-pixel indent of
        // setComboOptionLayout in the order view.
        holder.orderName.text = appendHyphen(orderListItem.name!!)
        holder.orderName.setPaddingRelative(16, 0, 0, 0)

        // 下位要素の商品名、数量（変更不可)、小計レイアウトを設ける
        setNameLayout(holder, NameLayoutType.SUB)
        OrderAdapter.setUneditableNumLayout(holder, NumLayoutType.SHOW, orderListItem)
        setPriceLayout(holder, PriceLayoutType.REFUND, orderListItem)

        // 注文情報ポップアップボタンは非表示
        holder.moreButton.visibility = View.INVISIBLE
        holder.refundButton.visibility = View.GONE

        setRefundEvent(holder, position, orderListItem)
    }

    /**
     * 注文商品表示設定(基本商品)<br>
     * 返金情報(元注文)
     * セカンドプリビレッジ割引
     *
     * @param orderListItem [OrderDisplayItem]
     * @param holder [ViewHolder]
     * @param position [Int]
     */
    private fun setRefundBaseSpDiscountLayout(
        orderListItem: OrderDisplayItem,
        holder: ViewHolder,
        position: Int
    ) {
        // セカンドプリビレッジ割引用の商品名、数量（変更不可)、小計レイアウトを設ける
        setNameLayout(holder, NameLayoutType.REFUND_SECOND_PRIVILEGE)
        // Uses its own REFUND_SECOND_PRIVILEGE name style. The quantity and subtotal are read-only
        // and the refund button is hidden.
        OrderAdapter.setUneditableNumLayout(holder, NumLayoutType.SHOW, orderListItem)
        setPriceLayout(holder, PriceLayoutType.REFUND, orderListItem)

        // 注文情報ポップアップボタンは非表示
        holder.moreButton.visibility = View.INVISIBLE
        holder.refundButton.visibility = View.GONE

        setRefundEvent(holder, position, orderListItem)
    }

    /**
     * 注文商品割引表示設定
     *
     * @param orderListItem [OrderDisplayItem]
     * @param holder [ViewHolder]
     * @param position [Int]
     */
    private fun setOrderDiscountLayout(
        orderListItem: OrderDisplayItem,
        holder: ViewHolder,
        position: Int
    ) {
        // 注文商品割引用の商品名、数量（変更不可)、小計レイアウトを設ける
        setNameLayout(holder, NameLayoutType.ORDER_DISCOUNT)
        // Although this is not a refund type, it uses the REFUND price layout and setRefundEvent,
        // so its name, quantity and subtotal handlers are cleared.
        OrderAdapter.setUneditableNumLayout(holder, NumLayoutType.SHOW, orderListItem)

        setPriceLayout(holder, PriceLayoutType.REFUND, orderListItem)

        // 注文情報ポップアップボタンは非表示
        holder.moreButton.visibility = View.INVISIBLE
        holder.refundButton.visibility = View.GONE

        setRefundEvent(holder, position, orderListItem)
    }

    /**
     * 頭文字ハイフンの追加
     *
     * @param str 文字列
     * @return [String] 文字列
     */
    private fun appendHyphen(str: String): String {
        // For example, a name of Fries becomes -Fries. No space follows the hyphen, unlike the
        // fixed menu-only label, which is built with a hyphen and a space.
        return "-${str}"
    }

    /**
     * 返金のイベントを設定
     *
     * @param holder [ViewHolder]
     * @param position [Int]
     * @param orderListItem [OrderDisplayItem]
     */
    private fun setRefundEvent(
        holder: ViewHolder,
        position: Int,
        orderListItem: OrderDisplayItem
    ) {
        // 商品名・数量・小計のタップを無効にする
        setNameEvent(holder, position, orderListItem, NameEventType.REFUND)
        // Setting null listeners matters for recycled views, which would otherwise keep edit
        // handlers bound for the row shown earlier in the same view.
        setNumEvent(holder, position, NumEventType.REFUND)
        setPriceEvent(holder, position, PriceEventType.REFUND)
    }

    // 以上 画面表示メソッド
    /*-----------------------------------------------*/
    // 以下 位置をもとにしたイベント設定・処理関数

    /**
     * メニューボタン押下時の処理(商品、オプション商品)
     *
     * @param v [View]
     * @param orderItem [OrderListDisplayData]<br>
     */
    private fun onClickOrderMoreButton(v: View, orderItem: OrderListDisplayData) {
        // Notifies the listener first, then builds, fills and shows the popup. The row is selected
        // right after show, so the list redraw happens while the menu is open.
        listener.showMenu()

        val menu = PopupMenu(context, v)
        val orderData = orderItem.orderData!!

        menu.menuInflater.inflate(R.menu.qsr_order_list_item, menu.menu)
        // The second privilege entry is considered only for non-refund rows. It is shown when the
        // listener finds a discount for this menu id and this row is not itself the discount, and
        // it is enabled only while the order has no discount history attached. For example, an
        // order that already carries the discount shows the entry disabled.
        var secondPrivilege: SecondPrivilegeDiscountData? = null
        if (orderData.type != OrderDisplayItem.OrderDisplayType.REFUND_ORDER) {
            secondPrivilege = listener.getSecondPrivilegeDiscount(orderData.menuId)
            if (secondPrivilege != null && orderData.type != OrderDisplayItem.OrderDisplayType.SECOND_PRIVILEGE_DISCOUNT) {
                val menuItem = menu.menu.findItem(R.id.second_privilege)
                menuItem?.run {
                    title = secondPrivilege.name
                    isVisible = true
                    isEnabled = orderData.originalData.secondPrivilegeDiscountHist == null
                }
            }
        }

        // Delete is routed by row type: a discount row is deleted by its order id, any other row
        // as an order, and then the selection is cleared. In this code the second_privilege item
        // is made visible only when secondPrivilege was found, which is what the !! in that branch
        // relies on.
        menu.setOnMenuItemClickListener {
            when (it.itemId) {
                R.id.delete -> {
                    if (orderData.type == OrderDisplayItem.OrderDisplayType.SECOND_PRIVILEGE_DISCOUNT) {
                        listener.onDeleteSecondPrivilegeDiscount(orderData.orderId)
                    } else {
                        listener.onDeleteOrder(orderData)
                    }
                    // 選択を抹消
                    setSelectedOrderId("")
                    true
                }
                R.id.second_privilege -> {
                    listener.onClickSecondPrivilegeDiscount(orderData.orderId, secondPrivilege!!)
                    true
                }
                else -> false
            }
        }
        menu.show()
        // Runs when the menu is shown, not when an item is chosen, so opening the menu alone
        // selects and highlights the row.
        setSelectedOrderId(orderData.orderId)
    }

    /**
     * メニューボタン押下時の処理(商品割引)
     *
     * @param v [View]
     * @param discountItem [OrderListDisplayData]<br>
     */
    private fun onClickDiscountMoreButton(v: View, discountItem: OrderListDisplayData) {
        // Uses the same menu resource as order items but handles only delete. Any other item
        // returns false, so the click is not consumed. No row selection is made here.
        val menu = PopupMenu(context, v)
        menu.menuInflater.inflate(R.menu.qsr_order_list_item, menu.menu)
        menu.setOnMenuItemClickListener {
            when (it.itemId) {
                R.id.delete -> {
                    listener.onDeleteDiscount(discountItem.discountData!!)
                    true
                }
                else -> false
            }
        }
        menu.show()
    }

    /**
     * メニューボタン押下時の処理(店舗メモ)
     *
     * @param v [View]
     * @param storeMemoItem [OrderListDisplayData]<br>
     */
    private fun onClickStoreMemoMoreButton(v: View, storeMemoItem: OrderListDisplayData) {
        // Delete and edit pass the memo to the listener only when the row still holds memo data;
        // both report the click as handled either way.
        val menu = PopupMenu(context, v)
        menu.menuInflater.inflate(R.menu.store_memo_edit_menu, menu.menu)
        menu.setOnMenuItemClickListener {
            when (it.itemId) {
                R.id.delete_store_memo -> {
                    storeMemoItem.storeMemoData?.let { data -> listener.onDeleteStoreMemo(data) }
                    true
                }
                R.id.edit_store_memo -> {
                    storeMemoItem.storeMemoData?.let { data -> listener.onEditStoreMemo(data) }
                    true
                }
                else -> false
            }
        }
        menu.show()
    }

    /**
     * 返金ボタン押下時の処理
     *
     * @param item [OrderListDisplayData]
     * @param position [Int]<br>
     */
    private fun onClickRefundButton(item: OrderListDisplayData, position: Int) {
        // A single entry point shared by the order refund button, the discount refund button and
        // the EDIT_REFUND quantity tap.
        listener.onRefundItem(item, position)
    }

    // 以上 位置をもとにしたイベント設定・処理関数
    /*-----------------------------------------------*/
    // 以下 イベント設定のための補助関数群

    /**
     * 商品名の表示設定
     *
     * @param holder [ViewHolder]<br>
     * @param type [NameLayoutType]<br>
     */
    private fun setNameLayout(
        holder: OrderAdapter.ViewHolder,
        type: OrderAdapter.NameLayoutType
    ) {
        // Passes the adapter's context along with the holder and style to the shared OrderAdapter
        // helper.
        OrderAdapter.setNameLayout(holder, type, context)
    }

    /**
     * 小計の表示設定
     *
     * @param holder [ViewHolder]<br>
     * @param type [PriceLayoutType]<br>
     * @param orderListItem [OrderDisplayItem]<br>
     */
    private fun setPriceLayout(
        holder: OrderAdapter.ViewHolder,
        type: OrderAdapter.PriceLayoutType,
        orderListItem: OrderDisplayItem
    ) {
        // Thin wrapper that adds the adapter's context; the price content comes from the display
        // item.
        OrderAdapter.setPriceLayout(holder, type, orderListItem, context)
    }

    /**
     * 商品名のイベント設定
     *
     * @param holder [ViewHolder]<br>
     * @param position [Int]<br>
     * @param orderListItem [OrderDisplayItem]<br>
     * @param type [NameEventType]<br>
     */
    private fun setNameEvent(
        holder: OrderAdapter.ViewHolder,
        position: Int,
        orderListItem: OrderDisplayItem,
        type: OrderAdapter.NameEventType
    ) {
        // Each non-refund case hides the keyboard, runs its action and then selects the order. NON
        // calls listener.showMenu, COMBO opens the combo screen with the order and menu ids, and
        // OPTION also passes the row position. REFUND clears the handler.
        when (type) {
            NameEventType.NON -> {
                holder.orderName.setOnClickListener {
                    // フォーカスがあたっているテキストボックスがある場合、キーボードを隠す
                    viewModel?.requestHideKeyboard()

                    listener.showMenu()

                    // リストの操作対象商品を選択状態にし、色変え
                    setSelectedOrderId(orderListItem.orderId)
                }
            }
            NameEventType.COMBO -> {
                holder.orderName.setOnClickListener {
                    // フォーカスがあたっているテキストボックスがある場合、キーボードを隠す
                    viewModel?.requestHideKeyboard()

                    // コンボ入力画面へ遷移
                    listener.showCombo(orderListItem.orderId, orderListItem.menuId)

                    // リストの操作対象商品を選択状態にし、色変え
                    setSelectedOrderId(orderListItem.orderId)
                }
            }
            NameEventType.OPTION -> {
                holder.orderName.setOnClickListener {
                    // フォーカスがあたっているテキストボックスがある場合、キーボードを隠す
                    viewModel?.requestHideKeyboard()

                    // オプション入力画面へ遷移
                    listener.showOrderMenuOption(
                        orderListItem.orderId,
                        orderListItem.menuId,
                        position
                    )

                    // リストの操作対象商品を選択状態にし、色変え
                    setSelectedOrderId(orderListItem.orderId)
                }
            }
            // 商品名クリックイベントなし
            NameEventType.REFUND -> holder.orderName.setOnClickListener(null)
        }
    }

    /**
     * 数量のイベント設定
     *
     * @param holder [ViewHolder]<br>
     * @param position [Int]<br>
     * @param type [NumEventType]<br>
     */
    private fun setNumEvent(
        holder: OrderAdapter.ViewHolder,
        position: Int,
        type: OrderAdapter.NumEventType
    ) {
        // Handlers capture position and orderId at bind time. The !! assumes an order row, which
        // every caller meets because the layout methods run only in the order branch of getView.
        val item = getItem(position) ?: return // Nullの場合は早期リターンする
        val orderData = item.orderData!!
        val orderId = orderData.orderId
        when (type) {
            OrderAdapter.NumEventType.NON -> {
                holder.quantity.setOnClickListener {
                    // フォーカスがあたっているテキストボックスがある場合、キーボードを隠す
                    viewModel?.requestHideKeyboard()

                    setSelectedOrderId(orderId)
                }
            }

            OrderAdapter.NumEventType.EDIT -> {
                val editOrderData = item.orderData

                holder.quantity.setOnClickListener {
                    // フォーカスがあたっているテキストボックスがある場合、キーボードを隠す
                    viewModel?.requestHideKeyboard()

                    // Sell-by-weight items go to the weight editor with the stored unit and
                    // quantity. All other items get the numeric keypad with a computed ceiling.
                    if (editOrderData?.sellByWeightFlg == true) {
                        listener.editSellByWeightQuantity(
                            position,
                            holder.quantity.maxValue,
                            holder.quantity.zeroColor,
                            holder.quantity.nonZeroColor,
                            sellByWeightUnit = editOrderData.sellByWeightUnit,
                            sellByWeightQuantity = editOrderData.sellByWeightQuantity
                        )
                    } else {
                        // 価格フィールドに設定可能な最大値を小計の絶対値で割ってから1を足し、数量の最大値と小さい方を選ぶのが入力可能最大値
                        val maxValue =
                            if (holder.price.numericValue.toLong() == 0L) holder.quantity.maxValue
                            else min(
                                (holder.price.maxValue / abs(holder.price.numericValue.toLong())) + 1,
                                holder.quantity.maxValue
                            )
                        // Worked ceiling: with a price maxValue of 9999999 and a subtotal of
                        // -1500, abs gives 1500, and 9999999 / 1500 + 1 = 6667 in integer
                        // division; the smaller of that and the quantity field's maxValue is used.
                        // A zero subtotal falls back to the quantity maxValue, which avoids
                        // dividing by zero.
                        listener.editQuantity(
                            position,
                            holder.quantity.numericValue.toLong(),
                            maxValue,
                            holder.quantity.prefix,
                            holder.quantity.suffix,
                            holder.quantity.zeroColor,
                            holder.quantity.nonZeroColor,
                            orderType = editOrderData?.type
                        )
                    }

                    // Selection happens after the editor is requested, and its redraw recolours
                    // the edited row.
                    setSelectedOrderId(orderId)
                }
            }

            OrderAdapter.NumEventType.EDIT_SECOND_PRIVILEGE -> {
                val orderDisplayItem = item.orderData ?: return
                holder.quantity.setOnClickListener {
                    editSecondPrivilegeDiscountNumber(holder, position, orderId, orderDisplayItem)
                }
            }
            // 数量クリックイベントなし
            OrderAdapter.NumEventType.REFUND -> holder.quantity.setOnClickListener(null)
            // 返金登録ダイアログを開く
            OrderAdapter.NumEventType.EDIT_REFUND -> holder.quantity.setOnClickListener {
                // Here a quantity tap does the same thing as the refund button.
                onClickRefundButton(item, position)
            }
        }
    }

    /**
     * Opens the quantity editor for a second privilege discount row. The ceiling is the order's
     * orderNum plus one, for example 4 when orderNum is 3, and the starting value is the discount
     * history's number, which has to be present because of the !!. When the menu-input passcode
     * setting is on, the editor arguments are packed into a Bundle for the passcode dialog instead
     * of opening the editor here. Only the direct branch hides the keyboard, records the analytics
     * action and selects the row.
     */
    private fun editSecondPrivilegeDiscountNumber(
        holder: ViewHolder,
        position: Int,
        orderId: String,
        orderDisplayItem: OrderDisplayItem
    ) {
        val maxNumber = orderDisplayItem.originalData.orderNum + 1L
        val secondPrivilegeDiscount = orderDisplayItem.originalData.secondPrivilegeDiscountHist!!
        val number = secondPrivilegeDiscount.number.toLong()
        if (PasswordRequestSettingDao.isMenuInputSettingOn(false)) {
            val bundle = Bundle().apply {
                // The keys carry the values that the other branch passes to listener.editQuantity,
                // plus the passcode type and the display item. putSerializable compiles only
                // because OrderDisplayItem is Serializable.
                putInt("DIALOG_ARG_PASSCODE_TYPE", QsrOrderListFragment.PASSCODE_TYPE_EDIT_SECOND_PRIVILEGE)
                putInt("DIALOG_ARG_POSITION", position)
                putLong("DIALOG_ARG_VALUE", number)
                putLong("DIALOG_ARG_MAX_VALUE", maxNumber)
                putString("DIALOG_ARG_PREFIX", holder.quantity.prefix)
                putString("DIALOG_ARG_SUFFIX", holder.quantity.suffix)
                putInt("DIALOG_ARG_ZERO_COLOR", holder.quantity.zeroColor)
                putInt("DIALOG_ARG_NON_ZERO_COLOR", holder.quantity.nonZeroColor)
                putSerializable(
                    "DIALOG_ARG_ORDER_DATA",
                    orderDisplayItem
                )
            }
            DialogUtil.showPasswordRequestDialog(
                fragment,
                DialogUtil.DIALOG_ID_PASSWORD_REQUEST,
                bundle
            )
        } else {
            // フォーカスがあたっているテキストボックスがある場合、キーボードを隠す
            viewModel?.requestHideKeyboard()

            // QSRセカンドプリビレッジ割引の数量変更時の計測
            FirebaseMonitoring(Action.EDIT_NUMBER_OF_SPD_QSR).track()

            listener.editQuantity(
                position,
                number,
                maxNumber,
                holder.quantity.prefix,
                holder.quantity.suffix,
                holder.quantity.zeroColor,
                holder.quantity.nonZeroColor,
                orderType = OrderDisplayItem.OrderDisplayType.SECOND_PRIVILEGE_DISCOUNT
            )

            setSelectedOrderId(orderId)
        }
    }

    /**
     * 小計のイベント設定
     *
     * @param holder [ViewHolder]<br>
     * @param position [Int]<br>
     * @param type [PriceEventType]<br>
     */
    private fun setPriceEvent(
        holder: ViewHolder,
        position: Int,
        type: OrderAdapter.PriceEventType
    ) {
        // Like setNumEvent, this requires an order row and captures orderId at bind time.
        val item = getItem(position) ?: return // Nullの場合早期リターンする
        val orderData = item.orderData!!
        val orderId = orderData.orderId
        when (type) {
            // 小計タップ時は選択のみ
            OrderAdapter.PriceEventType.NON -> {
                holder.price.setOnClickListener {
                    // フォーカスがあたっているテキストボックスがある場合、キーボードを隠す
                    viewModel?.requestHideKeyboard()

                    setSelectedOrderId(orderId)
                }
            }

            // 小計再入力
            OrderAdapter.PriceEventType.EDIT -> {
                holder.price.setOnClickListener {
                    // フォーカスがあたっているテキストボックスがある場合、キーボードを隠す
                    viewModel?.requestHideKeyboard()

                    // 小計フィールドに設定可能な最大値を数量で割ったものが入力可能最大値
                    val maxValue =
                        if (holder.quantity.numericValue.toInt() == 0) holder.price.maxValue
                        else holder.price.maxValue / holder.quantity.numericValue.toLong()
                    // Worked ceiling: the price field's maxValue divided by the current quantity,
                    // for example 9999999 / 3 = 3333333. A quantity of zero keeps the full
                    // maxValue rather than dividing by zero.
                    listener.editPrice(
                        position,
                        holder.price.numericValue,
                        maxValue,
                        holder.price.prefix,
                        holder.price.suffix,
                        holder.price.zeroColor,
                        holder.price.nonZeroColor
                    )

                    setSelectedOrderId(orderId)
                }
            }

            // 小計クリックイベントなし
            OrderAdapter.PriceEventType.REFUND -> holder.price.setOnClickListener(null)
        }
    }

    /**
     * 梱包代編集イベントの設定
     *
     * @param holder [ViewHolder]
     */
    private fun setEditPackageFeeEvent(holder: ViewHolder) {
        // Replaces whatever price handler the recycled view had with a package fee editor that
        // receives the current fee along with the price field's display settings.
        holder.price.setOnClickListener {
            // フォーカスがあたっているテキストボックスがある場合、キーボードを隠す
            viewModel?.requestHideKeyboard()

            listener.editPackageFee(
                holder.price.prefix,
                holder.price.suffix,
                holder.price.zeroColor,
                holder.price.nonZeroColor,
                holder.price.numericValue
            )

            // Marks the package fee as the selection with a fixed id string rather than an order
            // id.
            setSelectedOrderId("package_order_id")
        }
    }

    /**
     * 現在選択されている選択状態の商品をセット
     *
     * @param orderId [String]<br>
     */
    private fun setSelectedOrderId(orderId: String) {
        // Every selection change redraws the whole list, because each row's background is computed
        // in getView by comparing its order id with the id stored in the listener.
        listener.setSelectedOrderId(orderId)
        notifyDataSetChanged()
    }

    /**
     * 区切り線の表示設定
     *
     * @param holder [ViewHolder]
     * @param position [Int]
     */
    private fun setDivider(holder: ViewHolder, position: Int) {
        // The top divider depends on this row's order data and the bottom margin on the next
        // row's. A non-order row passes null.
        OrderAdapter.setDividerViewVisibility(context, getItem(position)?.orderData, holder.orderDividerView)

        // 次の行の注文データ(次の行が無い場合はnull)
        var nextOrderData: OrderDisplayItem? = null
        try {
            // Past the last row, the list lookup throws IndexOutOfBoundsException. The exception
            // is swallowed, so the last row passes null for its bottom margin.
            nextOrderData = getItem(position + 1)?.orderData
        } catch (e: IndexOutOfBoundsException) {
        }
        OrderAdapter.setDividerViewVisibility(context, nextOrderData, holder.orderBottomMarginView)
    }

    /**
     * 表示要素をクリックできないようにする
     *
     * @param position [Int]
     * @return [Boolean]
     */
    override fun isEnabled(position: Int): Boolean {
        // Returning false for every position disables row-level clicks and selection in the list,
        // so all interaction goes through the child-view click listeners set while binding.
        return false
    }

    /**
     * 梱包代の表示更新
     *
     * @param price [BigDecimal]
     */
    fun updatePackageFee(price: BigDecimal) {
        // Only the first row that has a package fee is updated; if there is none, nothing happens.
        // The old TakeoutData is replaced by a new instance that keeps the takeout type and
        // delivery fee and carries the new price.
        getItemList().run {
            val packageData =
                firstOrNull {
                    it.takeoutData != null && it.takeoutData?.packageFeeTotal != null
                } ?: return

            val type = packageData.takeoutData!!.takeoutType
            val takeout = TakeoutData(type, price, packageData.takeoutData!!.deliveryFee)
            packageData.takeoutData = takeout

            // Only a field of an existing item changed and the list itself is untouched, so the
            // adapter has to be told explicitly to redraw.
            notifyDataSetChanged()
        }
    }

    /**
     * 梱包代情報のリストからの削除
     */
    fun removePackageFee() {
        // Finds the first row with a package fee and removes it; with no such row the method
        // returns without changes.
        getItemList().run {
            val packageData =
                firstOrNull {
                    it.takeoutData != null && it.takeoutData?.packageFeeTotal != null
                } ?: return

            // Inside run, remove resolves to ArrayAdapter.remove on this adapter, because the
            // read-only List receiver has no remove method.
            remove(packageData)
        }
    }
}
