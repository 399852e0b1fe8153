/*
 * Shows the option screen for one order line: the menu name, its quantity with plus and minus
 * buttons, and the list of options. onViewCreated takes the presenter from the host activity,
 * registers this fragment as its option view and wires every button to the same presenter cast to
 * OnClickMenuListener. The presenter then pushes changes back through updateQuantity,
 * updateOptions and close. The time from newInstance to the first onResume is logged once as the
 * option screen rendering time, using parameters the presenter built from the option list.
 */
package com.lorbevex.pos.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageButton
import android.widget.ListView
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.lorbevex.pos.R
import com.lorbevex.pos.analytics.FirebaseMonitoring
import com.lorbevex.pos.analytics.Page
import com.lorbevex.pos.io.data.MenuOptionListData
import com.lorbevex.pos.model.OrderModel
import com.lorbevex.pos.presenter.OrderActivityPresenterListener
import com.lorbevex.pos.refund.ui.activity.RefundOrderActivity
import com.lorbevex.pos.ui.OrderActivity
import com.lorbevex.pos.ui.activity.AbstractOrderActivity
import com.lorbevex.pos.ui.adapter.OnClickMenuListener
import com.lorbevex.pos.ui.adapter.OptionListAdapter
import com.lorbevex.pos.util.Monitoring
import com.lorbevex.pos.util.TimeUtil
import com.google.firebase.crashlytics.FirebaseCrashlytics

class MenuOptionFragment : Fragment(), MenuOptionView {

    companion object {
        private const val KEY_MENU_ID = "KEY_MENU_ID"
        private const val KEY_ORDER_ID = "KEY_ORDER_ID"
        private const val KEY_START_TIME  = "KEY_START_TIME"
        const val OWNER_TAG = "MenuOptionFragment"

        fun newInstance(menuId: String, orderId: String): MenuOptionFragment {
            return MenuOptionFragment().apply {
                arguments = Bundle().apply {
                    putString(KEY_MENU_ID, menuId)
                    putString(KEY_ORDER_ID, orderId)
                    // Creation time, which onResume subtracts from the current time: a fragment
                    // made at 1000 and resumed at 1350 logs 350.
                    putLong(KEY_START_TIME, TimeUtil.getUTC())
                }
            }
        }
    }

    private lateinit var adapter: OptionListAdapter

    private lateinit var presenter: OrderActivityPresenterListener
    private lateinit var onClickListener: OnClickMenuListener

    private var renderingTimeParam: Bundle? = null // Nullがオプション画面表示時間イベントを投稿していない状態を示す

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_menu_option, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val arguments = requireArguments()
        val menuId = arguments.getString(KEY_MENU_ID)!!
        val orderId = arguments.getString(KEY_ORDER_ID)!!

        val activity = requireActivity()
        // Each supported activity exposes the presenter under its own property, and any other host
        // throws, so the fragment can only run inside these three.
        presenter = when (activity) {
            is OrderActivity -> activity.presenter
            is RefundOrderActivity -> activity.presenter
            is AbstractOrderActivity -> activity.orderPresenter
            else -> throw RuntimeException("Activity type not match: ${activity.localClassName}")
        }
        // Throws ClassCastException if the presenter does not also implement OnClickMenuListener.
        onClickListener = presenter as OnClickMenuListener
        presenter.setOptionView(this)

        val quantity: Int? = presenter.getOrderQuantity(orderId)
        // Without a quantity the screen is closed at once, and the return skips setting adapter,
        // the listeners and the rendering parameters, so adapter stays uninitialised.
        if (quantity == null) {
            FirebaseCrashlytics.getInstance().recordException(Exception("getOrderQuantity returns null"))
            onClickListener.close()
            return
        }

        view.findViewById<TextView>(R.id.menu_name).text = presenter.getMenuName(menuId)
        view.findViewById<TextView>(R.id.menu_option_quantity).text = quantity.toString()

        if (presenter.isSellByWeight(menuId)) {
            // 重量商品のオプション画面では数量は非表示と変更不可
            view.findViewById<TextView>(R.id.menu_option_quantity).visibility = View.INVISIBLE
            view.findViewById<ImageButton>(R.id.menu_option_minus).visibility = View.INVISIBLE
            view.findViewById<ImageButton>(R.id.menu_option_plus).visibility = View.INVISIBLE
        }
        // Runs even for sell-by-weight menus, though the buttons are hidden there.
        setQuantityButtonEnable(quantity)
        val list = presenter.getOptionListData(menuId, orderId)
        adapter = OptionListAdapter(requireContext(), list, onClickListener, orderId)
        view.findViewById<ListView>(R.id.menu_option_list).adapter = adapter
        setupListeners(orderId)

        // Setting this last marks the screen as ready to be timed; until then onResume logs
        // nothing.
        renderingTimeParam = presenter.getOptionScreenRenderingTimeParam(list, menuId)
    }

    override fun onResume() {
        super.onResume()
        FirebaseMonitoring(Page.FSRV2_OPTION194).track(FirebaseMonitoring.StoreType.FSR)

        val param = renderingTimeParam
        val arguments = arguments
        if (param != null && arguments != null) {
            val now = TimeUtil.getUTC()
            val startTime = arguments.getLong(KEY_START_TIME)
            Monitoring.logOptionScreenRenderingTime(now - startTime, param)
            // Clearing it makes the timing log happen only on the first resume after the view was
            // built.
            renderingTimeParam = null
        }
    }

    private fun setQuantityButtonEnable(value: Int) {
        // The strict comparisons disable minus when value equals MIN_QUANTITY and plus when it
        // equals MAX_QUANTITY.
        requireView().findViewById<ImageButton>(R.id.menu_option_minus).isEnabled = OrderModel.MIN_QUANTITY < value
        requireView().findViewById<ImageButton>(R.id.menu_option_plus).isEnabled = OrderModel.MAX_QUANTITY > value
    }

    private fun setupListeners(orderId: String) {
        requireView().findViewById<ImageButton>(R.id.menu_option_plus).setOnClickListener { onClickListener.addQuantity(orderId) }
        requireView().findViewById<ImageButton>(R.id.menu_option_minus).setOnClickListener { onClickListener.subtractQuantity(orderId) }
        requireView().findViewById<TextView>(R.id.menu_option_quantity).setOnClickListener {
            // The shown text is only ever set from an Int, so toLong parses it.
            val quantity = (it as TextView).text.toString().toLong()
            onClickListener.editQuantity(quantity, orderId)
        }
        requireView().findViewById<Button>(R.id.menu_option_close).setOnClickListener { onClickListener.close() }
    }

    override fun updateQuantity(quantity: Int) {
        // Updates that arrive while the fragment is not resumed are dropped, and the view keeps
        // its old quantity.
        if (isResumed) {
            requireView().findViewById<TextView>(R.id.menu_option_quantity).text = quantity.toString()
            setQuantityButtonEnable(quantity)
        }
    }

    override fun updateOptions(optionListData: List<MenuOptionListData>) {
        // Replaces the whole list in place on the existing adapter rather than creating a new one.
        adapter.clear()
        adapter.addAll(optionListData)
        adapter.notifyDataSetChanged()
    }

    /**
     * 長時間放置によるタイムアウトの場合、選択している注文明細IDと現在のオプション画面が対象としている注文明細IDが不一致か、
     * もしくはオプション画面が閉じてしまっている可能性があるので、その場合はfragmentは何もしない。ちょっと強引
     */
    override fun close(orderId: String) {
        if (requireArguments().getString(KEY_ORDER_ID) != orderId) return

        onClickListener.close()
    }
}
