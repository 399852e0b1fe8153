/*
 * Runs an onboarding setup screen where the user picks how many tables to add, opens menu
 * registration in a browser, and opens printer setup. The two flags from newInstance decide which
 * sections show and which analytics Page and Action values are sent. tableNum starts as the number
 * of tables already registered. The table_count TextView holds the number to add: the number input
 * dialog edits it through onConfirm, and getTableCount and updateTableInfo read it.
 * updateTableInfo folds that number into tableNum and resets the display.
 */
package com.lorbevex.pos.ui.fragment

import android.content.ActivityNotFoundException
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView

import androidx.fragment.app.Fragment

import com.lorbevex.pos.R
import com.lorbevex.pos.analytics.Action
import com.lorbevex.pos.analytics.FirebaseMonitoring
import com.lorbevex.pos.analytics.Page
import com.lorbevex.pos.db.task.DashboardTask
import com.lorbevex.pos.preference.dao.SessionCookieDao
import com.lorbevex.pos.ui.MultiPrinterSettingActivity
import com.lorbevex.pos.util.DialogUtil
import com.lorbevex.pos.util.UriUtil

import java.math.BigDecimal

class InitialSettingFragment : Fragment(), NumberInputDialogFragment.Listener {

    /**
     * 登録済みのテーブル数
     */
    private var tableNum =  DashboardTask.getTableList().size

    /**
     * Throws NumberFormatException if the text is not an integer; the fragment itself only ever
     * writes integers there.
     */
    fun getTableCount(): Int {
        return Integer.parseInt(requireView().findViewById<TextView>(R.id.table_count).text.toString())
    }
    fun updateTableInfo(){

        // Example: 3 registered and 5 shown gives tableNum 8; setTableInfo then shows 0 again as
        // the next number to add.
        tableNum += Integer.parseInt(requireView().findViewById<TextView>(R.id.table_count).text.toString())
        setTableInfo()

    }

    //未登録時はテーブル数が0となっているが、表示上は1と表示する為、最小値が1となっている。
    private fun setTableInfo() {
        // Shows 1 as the starting count when nothing is registered, and 0 additional tables once
        // some exist; the label below always shows tableNum.
        if(this.tableNum == 0){
            requireView().findViewById<TextView>(R.id.table_count).text = "1"
        } else {
            requireView().findViewById<TextView>(R.id.table_count).text = "0"

        }
        requireView().findViewById<TextView>(R.id.fsr_init_registered_table_text).text =
            getString(R.string.fsr_initial_setting_table_registered_table_num, tableNum)
    }


    companion object {
        const val TAG = "FsrInitialSettingFragment"

        private const val IS_FSR = "IS_FSR"
        private const val IS_CHAIN = "IS_CHAIN"

        /**
         * The fragment reads both flags with arguments!!, so it must be created here rather than
         * with the bare constructor.
         */
        fun newInstance(isFsr: Boolean, isChain: Boolean): InitialSettingFragment {
            val args = Bundle()
            args.putBoolean(IS_FSR, isFsr)
            args.putBoolean(IS_CHAIN, isChain)

            val fragment = InitialSettingFragment()
            fragment.arguments = args
            return fragment
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_initial_setting, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // In the non-FSR branch table_count is forced to 0, so getTableCount returns 0 there.
        if (arguments!!.getBoolean(IS_FSR)) {
            // テーブル登録を表示する
            requireView().findViewById<LinearLayout>(R.id.register_table_layout).visibility = View.VISIBLE
            setTableInfo()
            requireView().findViewById<TextView>(R.id.table_count)
                .setOnClickListener { onClickTableCount() }
        } else {
            // テーブル登録は表示しない
            requireView().findViewById<LinearLayout>(R.id.register_table_layout).visibility = View.GONE
            // テーブル数には0を設定する
            requireView().findViewById<TextView>(R.id.table_count).text =  0.toString()
        }

        // In chain mode the menu registration button gets no listener, since its layout is hidden.
        val page: Page = if (arguments!!.getBoolean(IS_CHAIN)) {
            // 自動転記情報を表示し、商品登録は表示しない
            requireView().findViewById<LinearLayout>(R.id.initial_setting_copied_info).visibility = View.VISIBLE
            requireView().findViewById<LinearLayout>(R.id.register_item_layout).visibility = View.GONE
            Page.CHAIN_INITIAL_SETTING_STEP
        } else {
            // 自動転記情報を表示しない
            requireView().findViewById<LinearLayout>(R.id.initial_setting_copied_info).visibility = View.GONE
            requireView().findViewById<LinearLayout>(R.id.register_item_layout).visibility = View.VISIBLE
            requireView().findViewById<Button>(R.id.entry_menu_button).setOnClickListener { onClickEntryMenu() }
            Page.FSRV2_INITIAL_SETTING_STEP
        }
        requireView().findViewById<Button>(R.id.connect_printer_button).setOnClickListener { onClickConnectPrinter() }

        // Records the page along with the table count registered before this step.
        FirebaseMonitoring(page, getString(R.string.firebase_analytics_prop51_before_table_num, tableNum)).track()
    }

    private fun onClickTableCount() {
        // The analytics action depends only on IS_CHAIN, even though this listener is attached
        // only in FSR mode.
        val action = if (arguments!!.getBoolean(IS_CHAIN)) {
            Action.CHAIN_INITIAL_SETTING_TABLE
        } else {
            Action.FSRV2_INITIAL_SETTING_TABLE
        }
        FirebaseMonitoring(action).track()

        val currentTableCount = Integer.parseInt(requireView().findViewById<TextView>(R.id.table_count).text.toString())
        // The cap is the smaller of 151 and the room left under 10000; for example, tableNum 9900
        // gives 100, and tableNum 0 gives 151.
        DialogUtil.showNumberInputDialog(
            this,
            DialogUtil.DIALOG_ID_INPUT_NUMBER,
            getString(R.string.on_boarding_table_num_input_title),
            currentTableCount,
            // 入力上限は151と登録可能な残りテーブル数の小さい方
            151.coerceAtMost(10000 - tableNum).toLong(),
            "",
            "",
            Color.BLACK,
            Color.BLACK
        )
    }

    private fun onClickEntryMenu() {
        FirebaseMonitoring(Action.FSRV2_INITIAL_SETTING_ITEM).track()

        // Opens the back-office menu setup page with the stored access token, in whatever app
        // handles ACTION_VIEW.
        val fsrInitialSettingUrl = UriUtil.buildBackOfficeUrl(
            "CLP/view/v2/settingMenuUseMenuOption",
            SessionCookieDao.getAccessToken()
        )
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(fsrInitialSettingUrl))

        // Shows an error dialog instead of crashing when no activity can open the URL.
        try {
            startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            DialogUtil.show(this, DialogUtil.DIALOG_ID_BROWSER_LAUNCH_ERROR)
        }
    }

    private fun onClickConnectPrinter() {
        val action = if (arguments!!.getBoolean(IS_CHAIN)) {
            Action.CHAIN_INITIAL_SETTING_PRINTER
        } else {
            Action.FSRV2_INITIAL_SETTING_PRINTER
        }
        FirebaseMonitoring(action).track()

        // Goes to printer setup through the onboarding-specific intent.
        startActivity(MultiPrinterSettingActivity.createIntentFromOnBoarding(activity))
    }

    /**
     * 数値入力ダイアログの「確定」押下時
     */
    override fun onConfirm(fragment: NumberInputDialogFragment?, dialogId: Int, arguments: Bundle?, value: BigDecimal?) {
        // A null value leaves the shown count as it was.
        if (value != null) {
            var tableCount = value.toInt()
            // Zero or less becomes 1 only when no tables are registered yet; with existing tables
            // an entered 0 is kept.
            if (tableCount <= 0 && tableNum == 0) {
                // テーブル登録が0のものは登録させない
                tableCount = 1
            }
            requireView().findViewById<TextView>(R.id.table_count).text = tableCount.toString()
        }
    }

    /**
     * 数値入力ダイアログの「キャンセル」押下時
     */
    override fun onCancel(fragment: NumberInputDialogFragment?, dialogId: Int, arguments: Bundle?) {}
}
