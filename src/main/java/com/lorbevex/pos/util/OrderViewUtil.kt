/*
 * Styles the rows of an order list. createTargetView either inflates a row and stores a ViewHolder
 * in its tag, or returns the recycled view unchanged. Callers then apply per-part setters for the
 * name, quantity, price and divider, or one whole-row setter for the package fee, delivery fee,
 * discount or store memo row. Each setter writes only the view properties it names, so a recycled
 * row keeps any colour, icon, background or listener that no later call overwrites. Price and
 * quantity text sizes come from digit counts through private helpers that map a count to a size in
 * sp.
 */
package com.lorbevex.pos.util

import android.content.Context
import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.core.content.ContextCompat
import com.lorbevex.pos.R
import com.lorbevex.pos.io.data.OrderDisplayItem
import com.lorbevex.pos.io.data.OrderMemoData
import com.lorbevex.pos.io.data.TakeoutData
import com.lorbevex.pos.io.dto.DiscExHistData
import com.lorbevex.pos.ui.widget.CommaTextView
import java.math.BigDecimal

/**
 * Holds no state; every function works only on the holder, data and context passed in.
 */
object OrderViewUtil {

    /**
     * 注文Adapter
     */
    object OrderAdapter {

        /**
         * ViewHolder
         * @property orderName 品名TextView
         * @property price 単価TextView
         * @property priceMark 単価記号TextView
         * @property quantity 数量TextView
         * @property orderDividerView 区切り線View
         * @property moreButton その他ボタンImageView
         * @property orderLayout 注文商品行LinearLayout
         * @property refundButton 全額返金ボタンTextView
         */
        class ViewHolder(view: View) {
            /**
             * Each view is looked up once when the holder is built; if the inflated layout lacks
             * one of these ids, assigning the null platform value to a non-null property throws at
             * construction.
             */
            var orderLayout: LinearLayout = view.findViewById(R.id.order_layout)
            var orderName: TextView = view.findViewById(R.id.item_order_list_label)
            var price: CommaTextView = view.findViewById(R.id.item_order_list_price)
            var quantity: CommaTextView = view.findViewById(R.id.item_order_list_quantity)
            var priceMark: TextView = view.findViewById(R.id.item_order_list_price_mark)
            var orderDividerView: View = view.findViewById(R.id.order_divider_view)
            var moreButton: ImageView = view.findViewById(R.id.more_button)
            var refundButton: TextView = view.findViewById(R.id.refund_button)
            var orderBottomMarginView: View = view.findViewById(R.id.order_bottom_margin_view)
        }

        /**
         * View作成
         *
         * @param convertView convertView
         * @param defaultTextColor デフォルト文字色
         * @param inflater LayoutInflater
         * @return ViewHolder付きView
         */
        fun createTargetView(convertView: View?, @ColorInt defaultTextColor: Int, inflater: LayoutInflater, context: Context): View {
            // Only a freshly inflated view is configured here; a recycled convertView is returned
            // as is and keeps its tagged holder and whatever styling its previous row left.
            val targetView: View
            if (convertView == null) {
                // 新しく行のViewを作成する
                targetView = inflater.inflate(R.layout.item_order, null)
                val holder = ViewHolder(targetView)
                // Set once per inflated view from the currency setting, e.g. two fraction digits
                // gives true and zero gives false; recycled views are not re-evaluated.
                holder.price.setUseDeciPoint(CurrencyUtil.getDigitsOfAfterDecimalPoint() > 0)
                holder.price.setNonZeroColorDefaultTextColor(defaultTextColor)
                // The quantity gets both the zero and non-zero default colours, while the price
                // gets only the non-zero one.
                holder.quantity.setZeroColorDefaultTextColor(defaultTextColor)
                holder.quantity.setNonZeroColorDefaultTextColor(defaultTextColor)
                // 数量欄背景を設定する
                holder.quantity.background = ContextCompat.getDrawable(context, R.drawable.bg_corners_radius2_box)
                // The holder is stored in the tag so a recycled view can reach its child views
                // without searching again.
                targetView.tag = holder
            } else {
                targetView = convertView
            }
            return targetView
        }

        /**
         * Consumed by setNameLayout: the first five values set colour, typeface and line limit,
         * and the last three only add a leading icon.
         */
        enum class NameLayoutType {
            /** メイン */
            MAIN,
            /** メイン(リンク付) */
            MAIN_LINK,
            /** サブ */
            SUB,
            /** サブ(リンク付) */
            SUB_LINK,
            /** コンボの商品など、特定の品名が必要な場合 */
            REQUIRE,
            /** 注文全額返金フラグが立った注文 */
            REFUND,
            /** 再会割完了した商品フラグが立った注文 */
            REFUND_SECOND_PRIVILEGE,
            /** サービス値引フラグが立った注文 */
            ORDER_DISCOUNT
        }

        /**
         * Consumed by setPriceLayout to pick the price background, typeface and, for one value,
         * text colour.
         */
        enum class PriceLayoutType {
            /** お数字 */
            NUM,
            /** お数字編集 */
            NUM_EDIT,
            /** お数字無効 */
            NUM_EDIT_DISABLE,
            /** 返金時の合計表示 */
            REFUND
        }

        /**
         * Consumed by setNumLayout and setUneditableNumLayout to show or hide the quantity
         * together with its price mark.
         */
        enum class NumLayoutType {
            /** 表示 */
            SHOW,
            /** 非表示 */
            HIDE
        }

        /**
         * 品名のイベントタイプ
         */
        enum class NameEventType {
            /** なし */
            NON,
            /** コンボ */
            COMBO,
            /** オプション */
            OPTION,
            /** 返金 */
            REFUND
        }

        enum class PriceEventType {
            /** なし */
            NON,
            /** 編集有 */
            EDIT,
            /** 返金 */
            REFUND
        }

        enum class NumEventType {
            /** なし */
            NON,
            /** 再会割編集 */
            EDIT_SECOND_PRIVILEGE,
            /** 編集有 */
            EDIT,
            /** 返金 */
            REFUND,
            /** 返金編集 */
            EDIT_REFUND
        }

        /**
         * The text-style branches never touch compound drawables, and the icon branches never
         * touch colour, typeface or maxLines, so the two groups change separate properties of the
         * name view.
         */
        fun setNameLayout(holder: ViewHolder, type: NameLayoutType, context: Context, ) {
            when (type) {
                NameLayoutType.MAIN -> { // メイン
                    holder.orderName.setTextColor(ContextCompat.getColor(context, R.color.text_color_black))
                    holder.orderName.typeface = Typeface.DEFAULT_BOLD
                    holder.orderName.maxLines = 2
                }
                NameLayoutType.MAIN_LINK -> { // メイン(リンク付)
                    holder.orderName.setTextColor(ContextCompat.getColor(context, R.color.text_color_pacific_blue))
                    holder.orderName.typeface = Typeface.DEFAULT_BOLD
                    holder.orderName.maxLines = 2
                }
                NameLayoutType.SUB -> { // サブ
                    holder.orderName.setTextColor(ContextCompat.getColor(context, R.color.text_color_black))
                    holder.orderName.typeface = Typeface.DEFAULT
                    holder.orderName.maxLines = 1
                }
                NameLayoutType.SUB_LINK -> { // サブ(リンク付)
                    holder.orderName.setTextColor(ContextCompat.getColor(context, R.color.text_color_pacific_blue))
                    holder.orderName.typeface = Typeface.DEFAULT
                    holder.orderName.maxLines = 1
                }
                NameLayoutType.REQUIRE -> { // コンボの商品など、特定の品名が必要な場合
                    holder.orderName.setTextColor(ContextCompat.getColor(context, R.color.text_color_bittersweet))
                    holder.orderName.typeface = Typeface.DEFAULT
                    holder.orderName.maxLines = 1
                }
                NameLayoutType.REFUND -> {
                    // The icon sits to the left of the name, separated by the padding8 dimension.
                    holder.orderName.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_refund,0,0,0)
                    holder.orderName.compoundDrawablePadding = context.resources.getDimensionPixelSize(R.dimen.padding8)
                }
                // Both flags show the same discount icon.
                NameLayoutType.REFUND_SECOND_PRIVILEGE,
                NameLayoutType.ORDER_DISCOUNT -> {
                    holder.orderName.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_discount_24,0,0,0)
                    holder.orderName.compoundDrawablePadding = context.resources.getDimensionPixelSize(R.dimen.padding8)
                }
            }
        }

        /**
         * The quantity font size is chosen whether the field is shown or hidden, so it is already
         * correct if a later call makes it visible.
         */
        fun setNumLayout(holder: ViewHolder, type: NumLayoutType, orderListItem: OrderDisplayItem, context: Context) {
            when (type) {
                NumLayoutType.SHOW -> {
                    // Weight-sold items keep the background the view already has; the public
                    // setSellByWeightLayout sets that background, so whichever of the two runs
                    // last decides it.
                    if (!orderListItem.sellByWeightFlg) {
                        holder.quantity.background = ContextCompat.getDrawable(context, R.drawable.edit_background)
                    }
                    holder.quantity.visibility = View.VISIBLE
                    // The price mark always follows the quantity's visibility.
                    holder.priceMark.visibility = View.VISIBLE
                }
                NumLayoutType.HIDE -> {
                    holder.quantity.visibility = View.GONE
                    holder.priceMark.visibility = View.GONE
                }
            }
            // 数量はテキストサイズで調整する
            if (orderListItem.sellByWeightFlg) {
                setSellByWeightLayout(holder, orderListItem)
            } else {
                // The digit count is the length of num's string form, e.g. 12 gives 2 and 18sp,
                // and 100 gives 3 and 14sp.
                val digits = orderListItem.num.toString().length
                setQuantityTextSize(holder.quantity, digits)
            }
        }

        /**
         * A zero weight is sized by the unit string's length, because that unit is then shown as
         * the hint instead of a number; a null unit passes null and falls back to 18sp.
         */
        private fun setSellByWeightLayout(holder: ViewHolder, orderListItem: OrderDisplayItem) {
            // compareTo is used rather than equals so that zero at any scale, such as 0.000,
            // counts as zero.
            if (BigDecimal.ZERO.compareTo(orderListItem.sellByWeightQuantity) == 0) {
                setQuantityTextSize(holder.quantity, orderListItem.sellByWeightUnit?.length)
            } else {
                // The length of BigDecimal.toString includes the decimal point, e.g. 1.25 gives 4
                // and 14sp, and 12.500 gives 6 and 10sp.
                val digits = orderListItem.sellByWeightQuantity.toString().length
                setSellByWeightQuantityTextSize(holder.quantity, digits)
            }
        }

        /**
         * Works like setNumLayout, but the shown quantity has no background, and a weight of zero
         * is still sized by its numeric string rather than by the unit.
         */
        fun setUneditableNumLayout(holder: ViewHolder, type: NumLayoutType, orderListItem: OrderDisplayItem) {
            when (type) {
                NumLayoutType.SHOW -> {
                    holder.quantity.background = null
                    holder.quantity.visibility = View.VISIBLE
                    holder.priceMark.visibility = View.VISIBLE
                }
                NumLayoutType.HIDE -> {
                    holder.quantity.visibility = View.GONE
                    holder.priceMark.visibility = View.GONE
                }
            }

            // 数量はテキストサイズで調整する
            if (orderListItem.sellByWeightFlg) {
                val digits = orderListItem.sellByWeightQuantity.toString().length
                setSellByWeightQuantityTextSize(holder.quantity, digits)
            } else {
                val digits = orderListItem.num.toString().length
                setQuantityTextSize(holder.quantity, digits)
            }
        }

        /**
         * The price is made visible first because setStoreMemoLayout hides it on rows that may
         * later be recycled for items.
         */
        fun setPriceLayout(holder: ViewHolder, type: PriceLayoutType, orderListItem: OrderDisplayItem, context: Context) {
            holder.price.visibility = View.VISIBLE
            when (type) {
                PriceLayoutType.NUM -> {
                    holder.price.background = null
                    holder.price.typeface = Typeface.DEFAULT_BOLD
                }
                PriceLayoutType.NUM_EDIT -> {
                    holder.price.background = ContextCompat.getDrawable(context, R.drawable.bg_corners_radius2_box)
                    holder.price.typeface = Typeface.DEFAULT
                }
                PriceLayoutType.NUM_EDIT_DISABLE -> {
                    holder.price.background = ContextCompat.getDrawable(context, R.drawable.bg_corners_radius2_box)
                    holder.price.typeface = Typeface.DEFAULT
                    // Only this branch sets a text colour; the other branches keep whatever colour
                    // the view currently has.
                    holder.price.setTextColor(ContextCompat.getColor(context, R.color.text_color_white_smoke))
                }
                PriceLayoutType.REFUND -> {
                    holder.price.background = null
                    holder.price.typeface = Typeface.DEFAULT
                }
            }
            // 金額はテキストサイズで調整する
            val digits = orderListItem.price.precision() - orderListItem.price.scale()
            setPriceTextSize(holder.price, digits)
        }

        /**
         * セットの合計数または量り売り商品の販売数量のレイアウトを設定する
         */
        fun setSellByWeightLayout(
            orderListItem: OrderDisplayItem,
            holder: ViewHolder, sellByWeightFlg: Boolean,
        ) {
            // The field shows either the weight quantity or the piece count, depending on the flag
            // passed in rather than on the item's own flag.
            if (sellByWeightFlg) {
                holder.quantity.setSellByWeightQuantityValue(orderListItem.sellByWeightQuantity)
            } else {
                holder.quantity.setNumericValue(orderListItem.num)
            }
            // For a zero weight, the text is emptied and the unit becomes the hint, so the field
            // shows the unit on the error background until a weight is set; zero is tested with
            // compareTo so that 0.00 also matches.
            if (sellByWeightFlg && orderListItem.sellByWeightQuantity.compareTo(BigDecimal.ZERO) == 0) {
                holder.quantity.setText("")
                holder.quantity.setBackgroundResource(R.drawable.bg_corners_radius2_box_error)
                holder.quantity.hint = orderListItem.sellByWeightUnit
            } else {
                // Every other case gets the plain box, which overrides the edit background that
                // setNumLayout may have set earlier.
                holder.quantity.setBackgroundResource(R.drawable.bg_corners_radius2_box)
            }
        }

        /**
         * packageFeeTotalの行を追加する
         */
        fun setTakeoutLayout(takeoutData: TakeoutData, holder: ViewHolder, context: Context) {

            // A missing fee total is displayed as zero.
            var packageFeeTotal = takeoutData.packageFeeTotal
            if (packageFeeTotal == null) {
                packageFeeTotal = BigDecimal.ZERO
            }
            holder.orderName.text = context.getString(R.string.packageFeeTotal)
            holder.orderName.typeface = Typeface.DEFAULT_BOLD
            holder.orderName.maxLines = 2
            holder.orderName.setTextColor(ContextCompat.getColor(context, R.color.default_text_color))
            // Click listeners are cleared on the name and the price because a recycled row may
            // still carry listeners from an item row.
            holder.orderName.setOnClickListener(null)

            holder.orderName.setCompoundDrawablesWithIntrinsicBounds(
                R.drawable.ic_package, 0, 0, 0)
            holder.orderName.compoundDrawablePadding = context.resources.getDimensionPixelSize(R.dimen.padding8)

            // Fee rows have no quantity, so the quantity and its mark are removed from the layout.
            holder.quantity.visibility = View.GONE
            holder.priceMark.visibility = View.GONE
            // The package fee price gets the boxed background, unlike the delivery fee and
            // discount rows, which clear it.
            holder.price.background = ContextCompat.getDrawable(context, R.drawable.bg_corners_radius2_box)

            holder.price.setOnClickListener(null)
            holder.price.setNumericValue(packageFeeTotal!!)
            holder.price.visibility = View.VISIBLE
            holder.price.typeface = Typeface.DEFAULT

            // INVISIBLE keeps the more button's space in the layout, whereas GONE removes the
            // refund button entirely.
            holder.moreButton.visibility = View.INVISIBLE
            holder.refundButton.visibility = View.GONE
            //合計の金額テキストサイズを調整する
            val digits = if (! (packageFeeTotal > BigDecimal("-1.00") && packageFeeTotal < BigDecimal("1.00"))) {
                packageFeeTotal.precision() - packageFeeTotal.scale()
            } else {
                1
            }
            setPriceTextSize(holder.price, digits)
        }

        /**
         * deliveryFee(送料)の行を追加する
         */
        fun setDeliveryLayout(takeoutData: TakeoutData, holder: ViewHolder, context: Context) {

            // Follows the same steps as setTakeoutLayout, but with the delivery name, the delivery
            // icon and no price background.
            var deliveryFee = takeoutData.deliveryFee
            if (deliveryFee == null) {
                deliveryFee = BigDecimal.ZERO
            }
            holder.orderName.text = context.getString(R.string.deliveryFee)
            holder.orderName.typeface = Typeface.DEFAULT_BOLD
            holder.orderName.maxLines = 2
            holder.orderName.setTextColor(ContextCompat.getColor(context, R.color.default_text_color))
            holder.orderName.setOnClickListener(null)

            holder.orderName.setCompoundDrawablesWithIntrinsicBounds(
                R.drawable.ic_delivery, 0, 0, 0)
            holder.orderName.compoundDrawablePadding = context.resources.getDimensionPixelSize(R.dimen.padding8)

            holder.quantity.visibility = View.GONE
            holder.priceMark.visibility = View.GONE
            // The delivery price is shown without the box background.
            holder.price.background = null

            holder.price.setOnClickListener(null)
            holder.price.setNumericValue(deliveryFee!!)
            holder.price.visibility = View.VISIBLE
            holder.price.typeface = Typeface.DEFAULT

            holder.moreButton.visibility = View.INVISIBLE
            holder.refundButton.visibility = View.GONE

            //合計の金額テキストサイズを調整する
            val digits = if(!(deliveryFee > BigDecimal("-1.00") && deliveryFee < BigDecimal("1.00"))) {
                deliveryFee.precision() - deliveryFee.scale()
            } else {
                1
            }
            setPriceTextSize(holder.price, digits)
        }

        /**
         * 会計時にディスカウント画面より適用されたディスカウント情報の行を更新する
         */
        fun setDiscountLayout(discountData: DiscExHistData, holder: ViewHolder, context: Context) {

            // Both the name and the price come straight from the discount history record.
            holder.orderName.text = discountData.discExName
            holder.orderName.typeface = Typeface.DEFAULT_BOLD
            holder.orderName.maxLines = 2
            holder.orderName.setTextColor(ContextCompat.getColor(context, R.color.default_text_color))
            holder.orderName.setOnClickListener(null)

            // A discount whose refund status is RETURNED shows the refund icon; any other status
            // shows the discount icon.
            val iconSrc = if (discountData.refundStatus == DiscExHistData.RefundStatus.RETURNED) {
                R.drawable.ic_refund
            } else {
                R.drawable.ic_discount_24
            }
            holder.orderName.setCompoundDrawablesWithIntrinsicBounds(
                iconSrc, 0, 0, 0)
            holder.orderName.compoundDrawablePadding = context.resources.getDimensionPixelSize(R.dimen.padding8)

            holder.quantity.visibility = View.GONE
            holder.priceMark.visibility = View.GONE
            holder.price.background = null

            holder.price.setOnClickListener(null)
            holder.price.setNumericValue(discountData.discExPrice)
            holder.price.visibility = View.VISIBLE
            // The three refund discount types show a refund button in place of the more button and
            // a regular-weight price; all other types show a bold price with the more button.
            when (discountData.discountType) {
                DiscExHistData.DiscountType.REFUND_FOR_ALL,
                DiscExHistData.DiscountType.REFUND_FOR_MENU,
                DiscExHistData.DiscountType.REFUND_PRICE_TICKETS-> {
                    holder.price.typeface = Typeface.DEFAULT
                    holder.moreButton.visibility = View.GONE
                    holder.refundButton.visibility = View.VISIBLE
                }
                else -> {
                    holder.price.typeface = Typeface.DEFAULT_BOLD
                    holder.moreButton.visibility = View.VISIBLE
                    holder.refundButton.visibility = View.GONE
                }
            }
            // Uses the same digit rule as the fee rows, e.g. -300 gives 3 and 18sp, and -123456
            // gives 6 and 14sp.
            val digits = if (!(discountData.discExPrice > BigDecimal("-1.00")
                        && discountData.discExPrice < BigDecimal("1.00"))) {
                discountData.discExPrice.precision() - discountData.discExPrice.scale()
            } else {
                1
            }
            setPriceTextSize(holder.price, digits)
        }

        /**
         * 店舗メモの行を設定する
         */
        fun setStoreMemoLayout(storeMemoData: OrderMemoData, holder: ViewHolder, context: Context, isSelect: Boolean) {

            // The memo text may use up to three lines, more than the two that fee and discount
            // names allow.
            holder.orderName.text = storeMemoData.memo
            holder.orderName.maxLines = 3
            holder.orderName.typeface = Typeface.DEFAULT_BOLD
            holder.orderName.setTextColor(ContextCompat.getColor(context, R.color.default_text_color))
            holder.orderName.setOnClickListener(null)

            // Unlike the fee rows, this also sets the whole row's background from the selection
            // state and forces the divider visible.
            holder.orderName.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_memo, 0, 0, 0)
            holder.orderName.compoundDrawablePadding = context.resources.getDimensionPixelSize(R.dimen.padding8)

            // その他ボタンを表示
            holder.moreButton.visibility = View.VISIBLE

            // メモ行を選択状態（選択／未選択）によって背景を変える
            holder.orderLayout.background = ContextCompat.getDrawable(context, if (isSelect) R.color.order_list_selected_color else R.color.regi_white)

            // 区切り線を表示
            holder.orderDividerView.visibility = View.VISIBLE

            // 残りの要素をすべて非表示にする
            holder.quantity.visibility = View.GONE
            holder.priceMark.visibility = View.GONE
            // The memo row has no price. setPriceLayout and the fee and discount layouts make it
            // visible again when the view is reused.
            holder.price.visibility = View.GONE
            // The refund button is hidden because a recycled discount row may have shown it.
            holder.refundButton.visibility = View.GONE
        }

        /**
         * 注文商品間の区切り線の表示・非表示、余白を設定する
         *
         * オプションやセット内の商品の場合は非表示とする
         */
        fun setDividerViewVisibility(context: Context, orderData: OrderDisplayItem?, view: View) {
            // 余白の設定
            val dipMargin = 16

            // The divider's parent must supply MarginLayoutParams, otherwise this cast throws a
            // ClassCastException.
            val lp: ViewGroup.MarginLayoutParams = view.layoutParams as ViewGroup.MarginLayoutParams

            // Without an item, the divider is shown at full width with its side margins reset.
            if (orderData == null) {
                lp.setMargins(0, lp.topMargin, 0, lp.bottomMargin)
                view.layoutParams = lp
                view.visibility = View.VISIBLE
                return
            }

            // 表示タイプで表示不要なタイプか判定する
            val visible = when (orderData.type) {
                // 注文となる商品の場合
                OrderDisplayItem.OrderDisplayType.ORDER,
                OrderDisplayItem.OrderDisplayType.ORDER_WITH_EMPTY_OPTION,
                OrderDisplayItem.OrderDisplayType.ORDER_WITH_OPTION,
                OrderDisplayItem.OrderDisplayType.ORDER_WITH_EMPTY_COMBO,
                OrderDisplayItem.OrderDisplayType.REFUND_BASE_ORDER,
                OrderDisplayItem.OrderDisplayType.REFUND_BASE_ORDER_WITH_OPTION,
                OrderDisplayItem.OrderDisplayType.REFUND_BASE_COMBO_ORDER,
                OrderDisplayItem.OrderDisplayType.REFUND_ORDER,
                OrderDisplayItem.OrderDisplayType.PACKAGE_DELIVERY_CHARGE, OrderDisplayItem.OrderDisplayType.PENDING_MODE, OrderDisplayItem.OrderDisplayType.DEPOSIT_INFO,
                OrderDisplayItem.OrderDisplayType.STORE_MEMO, OrderDisplayItem.OrderDisplayType.ORDER_MEMO, OrderDisplayItem.OrderDisplayType.ROUND_ADJUST_TOTAL,
                OrderDisplayItem.OrderDisplayType.ORDER_WITH_COMBO -> {
                    // Top-level rows get a full-width divider, and resetting the side margins
                    // undoes any inset left by a recycled discount row.
                    lp.setMargins(0, lp.topMargin, 0, lp.bottomMargin)
                    view.layoutParams = lp
                    View.VISIBLE
                }
                // 注文商品の付属品(オプション)の場合
                OrderDisplayItem.OrderDisplayType.OPTION,
                OrderDisplayItem.OrderDisplayType.REFUND_BASE_OPTION -> {
                    // Options sit under their order, so no divider separates them.
                    View.GONE
                }
                // 注文商品がセットの場合
                OrderDisplayItem.OrderDisplayType.COMBO_ORDER,
                OrderDisplayItem.OrderDisplayType.COMBO_GROUP,
                OrderDisplayItem.OrderDisplayType.COMBO_OPTION_GROUP,
                OrderDisplayItem.OrderDisplayType.COMBO_OPTION,
                OrderDisplayItem.OrderDisplayType.OPTION_GROUP,
                OrderDisplayItem.OrderDisplayType.REFUND_BASE_COMBO_SELF,
                OrderDisplayItem.OrderDisplayType.REFUND_BASE_MENU_IN_COMBO,
                OrderDisplayItem.OrderDisplayType.REFUND_BASE_COMBO_OPTION,
                OrderDisplayItem.OrderDisplayType.REFUND_BASE_OPTION_ORDER_SELF,
                OrderDisplayItem.OrderDisplayType.ORDER_WITH_COMBO_SELF,
                OrderDisplayItem.OrderDisplayType.ORDER_WITH_OPTION_SELF
                -> {
                    // Parts of a combo or option group also get no divider; these branches leave
                    // the margins unchanged because the view is hidden.
                    View.GONE
                }
                // ディスカウント関係の場合(左右に余白をつける)
                OrderDisplayItem.OrderDisplayType.ORDER_DISCOUNT,
                OrderDisplayItem.OrderDisplayType.SECOND_PRIVILEGE_DISCOUNT,
                OrderDisplayItem.OrderDisplayType.REFUND_BASE_SP_DISCOUNT-> {
                    // Discount rows get a divider inset by 16dp on each side, converted to pixels
                    // by density and truncated, e.g. density 2.0 gives 32px and 1.5 gives 24px.
                    val scale = context.resources.displayMetrics.density
                    val pixelMargin = (scale * dipMargin).toInt()
                    lp.setMargins(pixelMargin, lp.topMargin, pixelMargin, lp.bottomMargin)
                    view.layoutParams = lp
                    View.VISIBLE
                }
            }

            // Because the when is used as an expression over the enum, a new display type fails to
            // compile until a branch is added for it.
            view.visibility = visible
        }

        /**
         * 価格表示のテキストサイズを調整する
         * @param view TextView
         * @param digit 整数部の桁数
         */
        private fun setPriceTextSize(view: TextView, digit: Int) {
            // The mapping is 5 digits to 16sp, 6 to 14sp and 7 to 12sp; every other count,
            // including counts of 4 or fewer and 8 or more, uses 18sp.
            val textSize = when (digit) {
                5 -> 16f
                6 -> 14f
                7 -> 12f
                else -> 18f
            }
            view.textSize = textSize
        }

        /**
         * 数量表示のテキストサイズを調整する
         * @param view TextView
         * @param digit 区切り文字を含む桁数
         */
        private fun setQuantityTextSize(view: TextView, digit: Int?) {
            // Only a count of exactly 3 shrinks the text to 14sp; null and all other counts use
            // 18sp.
            val textSize = when (digit) {
                3 -> 14f
                else -> 18f
            }
            view.textSize = textSize
        }

        /**
         * 数量(WeightSell)表示のテキストサイズを調整する
         * @param view TextView
         * @param digit 区切り文字を含む桁数
         */
        private fun setSellByWeightQuantityTextSize(view: TextView, digit: Int?) {
            // The mapping is 6 characters to 10sp, 5 to 12sp and 4 to 14sp; null and all other
            // counts use 18sp.
            val textSize = when (digit) {
                6 -> 10f
                5 -> 12f
                4 -> 14f
                else -> 18f
            }
            view.textSize = textSize
        }
    }

}
