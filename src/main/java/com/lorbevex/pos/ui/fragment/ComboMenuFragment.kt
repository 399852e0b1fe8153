/*
 * Shows one combo menu for one order: the menu name, the order quantity with plus and minus
 * buttons, and a list of combo items. The menu, order and store ids come from the arguments that
 * newInstance writes. onViewCreated picks the presenter from the host activity, registers this
 * fragment as its combo view, and fills the widgets from the presenter and a ComboMenuModel.
 * Clicks go to the presenter as OnClickMenuListener calls, and the presenter calls back through
 * ComboMenuView to refresh the quantity, replace the list or close.
 */
package com.lorbevex.pos.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.ListView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick
import butterknife.Unbinder
import com.lorbevex.pos.R
import com.lorbevex.pos.io.data.ComboMenuData
import com.lorbevex.pos.io.data.ComboOrderData
import com.lorbevex.pos.model.ComboMenuModel
import com.lorbevex.pos.model.OrderModel
import com.lorbevex.pos.presenter.OrderActivityPresenterListener
import com.lorbevex.pos.refund.ui.activity.RefundOrderActivity
import com.lorbevex.pos.ui.OrderActivity
import com.lorbevex.pos.ui.activity.AbstractOrderActivity
import com.lorbevex.pos.ui.adapter.ComboMenuListAdapter
import com.lorbevex.pos.ui.adapter.OnClickMenuListener
import kotlin.jvm.JvmStatic

class ComboMenuFragment : Fragment(), ComboMenuView {

    companion object {
        const val OWNER_TAG: String = "ComboMenuFragment"
        /**
         * Argument keys: newInstance writes all three, and onViewCreated requires each one to be
         * present.
         */
        private const val KEY_MENU_ID: String = "KEY_MENU_ID"
        private const val KEY_ORDER_ID: String = "KEY_ORDER_ID"
        private const val KEY_VIS_STORE_ID: String = "KEY_VIS_STORE_ID"

        @JvmStatic
        fun newInstance(menuId: String, orderId: String, visStoreId: String): ComboMenuFragment {
            val fragment = ComboMenuFragment()
            fragment.arguments = Bundle().apply {
                putString(KEY_MENU_ID, menuId)
                putString(KEY_ORDER_ID, orderId)
                putString(KEY_VIS_STORE_ID, visStoreId)
            }
            return fragment
        }
    }

    @BindView(R.id.combo_menu_name)
    lateinit var menuName: TextView

    @BindView(R.id.combo_menu_list)
    lateinit var comboListView: ListView

    @BindView(R.id.combo_order_quantity)
    lateinit var quantityView: TextView

    @BindView(R.id.combo_order_plus)
    lateinit var plusButton: ImageButton

    @BindView(R.id.combo_order_minus)
    lateinit var minusButton: ImageButton

    private lateinit var unbinder: Unbinder
    /**
     * These are set in onViewCreated; the presenter and both listeners are the same object, cast
     * to each interface it must implement.
     */
    private lateinit var presenter: OrderActivityPresenterListener
    private lateinit var adapter: ComboMenuListAdapter
    private lateinit var onClickListener: OnClickMenuListener
    private lateinit var selectComboItemOptionEventListener: SelectComboItemOptionEventListener

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        val view: View = inflater.inflate(R.layout.fragment_combo_menu, container, false)
        // Binds the @BindView fields and @OnClick handlers to the inflated view; the returned
        // Unbinder is released in onDestroyView.
        unbinder = ButterKnife.bind(this, view)
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Each argument must be present, as newInstance guarantees; a missing one throws
        // NullPointerException here.
        val visStoreId: String = requireArguments().getString(KEY_VIS_STORE_ID)!!
        val orderId: String = requireArguments().getString(KEY_ORDER_ID)!!
        val menuId: String = requireArguments().getString(KEY_MENU_ID)!!

        // The presenter is taken from whichever of the three supported host activities holds this
        // fragment; any other host is rejected with a RuntimeException.
        presenter = when (val activity: FragmentActivity = requireActivity()) {
            is OrderActivity -> activity.presenter
            is AbstractOrderActivity -> activity.orderPresenter
            is RefundOrderActivity -> activity.presenter
            else -> throw RuntimeException("Activity type not match: " + activity.localClassName)
        }
        // These casts assume the presenter also implements both listener interfaces; otherwise a
        // ClassCastException is thrown.
        onClickListener = presenter as OnClickMenuListener
        selectComboItemOptionEventListener = presenter as SelectComboItemOptionEventListener
        // Registering here lets the presenter push quantity, list and close updates back through
        // ComboMenuView.
        presenter.setComboView(this)

        menuName.text = presenter.getMenuName(menuId)

        // The presenter must know this order, because a null quantity throws here.
        val quantity: Int = presenter.getOrderQuantity(orderId)!!
        quantityView.text = quantity.toString()
        setQuantityButtonEnable(quantity)

        // An order that is unknown, or that has no combo list, starts from an empty selection.
        val comboOrderList: List<ComboOrderData> =
            presenter.getOrder(orderId)?.comboOrderDataList ?: listOf<ComboOrderData>()
        val model = ComboMenuModel(menuId)
        // Menu rows are built from the model's tables merged with the combo choices the order
        // already has.
        val menuList: List<ComboMenuData> = model.createComboMenuData(
            model.matchingList, model.groupList,
            model.itemList, comboOrderList, model.repertoryList
        )

        // The adapter gets the same listeners and ids, so item clicks and option choices reach the
        // presenter for this order and store.
        adapter = ComboMenuListAdapter(
            requireContext(), menuList as MutableList<ComboMenuData>,
            onClickListener, selectComboItemOptionEventListener, orderId, visStoreId
        )
        comboListView.adapter = adapter
    }

    override fun onPause() {
        super.onPause()
        // Any option dialog the adapter has open is dismissed when the fragment leaves the
        // foreground.
        adapter.closeOptionDialog()
    }

    override fun onDestroyView() {
        // Unbinding before super clears the bound view references once the view is gone.
        unbinder.unbind()
        super.onDestroyView()
    }

    @OnClick(R.id.combo_order_plus)
    fun onClickPlusButton() {
        // A missing order id is passed on as an empty string rather than failing.
        val orderId = requireArguments().getString(KEY_ORDER_ID) ?: ""
        onClickListener.addQuantity(orderId)
    }

    @OnClick(R.id.combo_order_minus)
    fun onClickMinusButton() {
        val orderId = requireArguments().getString(KEY_ORDER_ID) ?: ""
        onClickListener.subtractQuantity(orderId)
    }

    @OnClick(R.id.combo_close)
    fun onClickCloseButton() {
        onClickListener.close()
    }

    @OnClick(R.id.combo_order_quantity)
    fun onClickQuantity(view: View) {
        // This fragment writes the text only from an Int, so it parses as a number.
        val quantityText = (view as TextView).text.toString()
        val quantity = quantityText.toLong()
        val orderId = requireArguments().getString(KEY_ORDER_ID)
        onClickListener.editQuantity(quantity, orderId ?: "")
    }

    private fun setQuantityButtonEnable(quantity: Int) {
        // Minus is enabled only above MIN_QUANTITY and plus only below MAX_QUANTITY; at
        // MIN_QUANTITY, for example, minus is off and plus stays on unless MIN equals MAX.
        minusButton.isEnabled = (quantity > OrderModel.MIN_QUANTITY)
        plusButton.isEnabled = (quantity < OrderModel.MAX_QUANTITY)
    }

    override fun updateQuantity(quantity: Int) {
        // Updates that arrive while the fragment is not resumed are dropped, and this method does
        // not apply them later.
        if (!isResumed) {
            return
        }
        quantityView.text = quantity.toString()
        setQuantityButtonEnable(quantity)
    }

    override fun updateCombos(comboList: List<ComboMenuData>) {
        // Replaces every row rather than merging, then redraws the list.
        adapter.clear()
        adapter.addAll(comboList)
        adapter.notifyDataSetChanged()
    }

    override fun close(orderId: String) {
        // Only a close for the order this fragment shows is acted on; any other order id is
        // ignored.
        if (requireArguments().getString(KEY_ORDER_ID) != orderId) {
            return
        }
        onClickListener.close()
    }
}
