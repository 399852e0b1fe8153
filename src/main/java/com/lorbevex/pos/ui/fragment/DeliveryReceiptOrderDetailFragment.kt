/*
 * Shows the receipt details of one delivery order: package fee, delivery fee, original and total
 * price, payment method, coupon amount, ordered menu items and discounts. newInstance stores the
 * order DTO in the fragment arguments. onViewCreated reads it back and hands it to setView, which
 * fills the bound views. ButterKnife binds the views in onCreateView and unbinds them in
 * onDestroyView, so the view fields are usable only between those two calls.
 */
package com.lorbevex.pos.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import butterknife.BindView
import butterknife.ButterKnife
import butterknife.Unbinder
import com.lorbevex.pos.R
import com.lorbevex.pos.io.dto.delivery.DeliveryOrderDetailDto
import com.lorbevex.pos.io.dto.delivery.DeliveryPaymentDto
import com.lorbevex.pos.ui.adapter.DeliveryReceiptDetailDiscountListAdapter
import com.lorbevex.pos.ui.adapter.DeliveryReceiptDetailMenuListAdapter
import com.lorbevex.pos.util.CurrencyUtil
import com.lorbevex.pos.util.Debug

@Suppress("PropertyName")
class DeliveryReceiptOrderDetailFragment : Fragment() {

    //#mark: for create a new instance
    companion object {
        val OWNER_TAG = "DeliveryReceiptOrderDetailFragment"

        /**
         * Key shared by newInstance, which writes the DTO, and onViewCreated, which reads it; both
         * sides must use this same key.
         */
        const val ARG_DELIVERY_ORDER_DETAIL = "ARG_DELIVERY_ORDER_DETAIL"

        /**
         * Use this factory method to create a new instance of
         * this fragment.
         */
        @JvmStatic
        fun newInstance(deliveryOrderData: DeliveryOrderDetailDto) =
            DeliveryReceiptOrderDetailFragment().apply {
                arguments = Bundle().apply {
                    // Stored with putSerializable, so DeliveryOrderDetailDto must be Serializable;
                    // onViewCreated casts the value back to that type.
                    putSerializable(ARG_DELIVERY_ORDER_DETAIL, deliveryOrderData)
                }
            }
    }

    //#mark: UI
    // binds
    private lateinit var unbinder: Unbinder

    @BindView(R.id.delivery_detail_order_payment_method)
    lateinit var paymentMethod: TextView

    @BindView(R.id.delivery_user_pay_coupon_amount_layout)
    lateinit var userPayCouponAmountLayout: View

    @BindView(R.id.delivery_user_pay_coupon_amount)
    lateinit var userPayCouponAmountText: TextView

    @BindView(R.id.delivery_user_pay_coupon_amount_divider)
    lateinit var userPayCouponAmountDivider: View

    @BindView(R.id.delivery_discount_divider)
    lateinit var discountDivider: View

    @BindView(R.id.delivery_summary_divider)
    lateinit var summaryDivider: View

    @BindView(R.id.delivery_menu_list)
    lateinit var menuList: RecyclerView

    @BindView(R.id.delivery_discount_list)
    lateinit var discountList: RecyclerView

    @BindView(R.id.delivery_detail_order_box_fee_text)
    lateinit var packageFeeText: TextView

    @BindView(R.id.delivery_detail_delivery_fee_text)
    lateinit var deliveryFeeText: TextView

    @BindView(R.id.delivery_detail_delivery_original_price)
    lateinit var originalPriceText: TextView

    @BindView(R.id.delivery_detail_order_total_price)
    lateinit var totalPriceText: TextView

    // other instances
    private lateinit var menuListAdapter: DeliveryReceiptDetailMenuListAdapter
    /**
     * Assigned only in setView when extras is non-empty; reading it after an empty or null extras
     * list throws UninitializedPropertyAccessException.
     */
    private lateinit var discountListAdapter: DeliveryReceiptDetailDiscountListAdapter

    //#mark: fragment life cycle methods
    // onCreate and onCreateView methods

    /**
     * 画面作成時の処理
     * View生成時の処理
     * @param  inflater             contextからinflaterを取り出す
     * @param  container            fragmentを作る時に設置されるviewGroup
     * @param  savedInstanceState   セーブしたときの状態をbundleに保存した状態で取得できる
     * @return View                 作った画面のviewを返す
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        val inflateView = inflater.inflate(
            R.layout.fragment_delivery_receipt_order_detail,
            container,
            false
        )
        // Keeps the Unbinder so onDestroyView can release the bindings for this inflated view.
        unbinder = ButterKnife.bind(this, inflateView)
        return inflateView
    }

    /**
     * xmlのLayout生成時の処理
     * @param  view                 inflaterしたviewをbinds
     * @param  savedInstanceState   セーブしたときの状態をbundleに保存した状態で取得できる
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // requireArguments throws if the fragment was created without newInstance, and the
        // non-null cast throws if the key is missing.
        val deliveryOrderData = requireArguments().getSerializable(ARG_DELIVERY_ORDER_DETAIL)
            as DeliveryOrderDetailDto
        Debug.v("setView, $deliveryOrderData")
        setView(deliveryOrderData)
    }

    /**
     * 画面破壊時の処理
     * Viewが消される時の処理
     */
    override fun onDestroyView() {
        super.onDestroyView()
        // Releases the view bindings because the view can be destroyed while the fragment instance
        // lives on.
        unbinder.unbind()
    }


    //#mark: set method

    /**
     * 引数のデータで画面をセット
     * @param  deliveryOrderData    配達注文情報
     */
    private fun setView(deliveryOrderData: DeliveryOrderDetailDto) {
        // Becomes true if any of the three summary values is present; for example, with only
        // deliveryFee set, the divider shows while the package fee and original price rows are
        // hidden.
        var setSummaryDivider = false
        // The assignment inside let yields Unit, never null, so the run branch fires only when
        // packageFee itself is null.
        deliveryOrderData.deliver.packageFee?.let { packageFee ->
            setSummaryDivider = true
            packageFeeText.text = CurrencyUtil.getAmountValueText(packageFee)
        } ?: run {
            packageFeeText.visibility = View.GONE
        }
        deliveryOrderData.deliver.deliveryFee?.let { deliveryFee ->
            setSummaryDivider = true
            deliveryFeeText.text = CurrencyUtil.getAmountValueText(deliveryFee)
        } ?: run {
            deliveryFeeText.visibility = View.GONE
        }
        deliveryOrderData.payment.originalPrice?.let { originalPrice ->
            setSummaryDivider = true
            originalPriceText.text = CurrencyUtil.getAmountValueText(originalPrice)
        } ?: run {
            originalPriceText.visibility = View.GONE
        }
        // サマリーにデータが存在するか
        if (setSummaryDivider) {
            summaryDivider.visibility = View.VISIBLE
        } else summaryDivider.visibility = View.GONE
        userPayCouponAmountText.text = CurrencyUtil.getAmountValueText(
            deliveryOrderData.invoice.userPayCouponAmount + deliveryOrderData.invoice.userPayCouponAmount
        )
        // totalPrice is shown unconditionally, unlike the optional fee and price rows above.
        totalPriceText.text = CurrencyUtil.getAmountValueText(deliveryOrderData.payment.totalPrice)
        // A null payType hides the payment method text instead of showing an empty label.
        deliveryOrderData.payment.payType?.let { payType ->
            paymentMethod.text =
                DeliveryPaymentDto.getPayTypeDisplay(requireContext(), payType)
        } ?: run {
            paymentMethod.visibility = View.GONE
        }
        // 注文リストのセット
        menuListAdapter = DeliveryReceiptDetailMenuListAdapter(
            requireContext(), deliveryOrderData.menuList
        )
        // Each RecyclerView needs a layout manager before it can lay out adapter items; this one
        // shows the menu items in a vertical list.
        menuList.layoutManager = LinearLayoutManager(context)
        menuList.adapter = menuListAdapter
        // 割引リストのセット
        if (deliveryOrderData.extras.isNullOrEmpty()) {
            discountList.visibility = View.GONE
            discountDivider.visibility = View.GONE
        } else {
            discountListAdapter = DeliveryReceiptDetailDiscountListAdapter(
                requireContext(), deliveryOrderData.extras
            )
            discountList.visibility = View.VISIBLE
            discountList.layoutManager = LinearLayoutManager(context)
            discountList.adapter = discountListAdapter
        }
        // A positive coupon amount sets the coupon text to that single amount. Zero or a negative
        // value hides both the coupon row and its divider.
        if (deliveryOrderData.invoice.userPayCouponAmount > 0) {
            userPayCouponAmountText.text =
                CurrencyUtil.getAmountValueText(deliveryOrderData.invoice.userPayCouponAmount)
        } else {
            userPayCouponAmountLayout.visibility = View.GONE
            userPayCouponAmountDivider.visibility = View.GONE
        }
    }
}
