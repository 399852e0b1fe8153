/*
 * Backs a settings and test-data screen for the point-of-sale app. onCreate binds each control to
 * the current value from AllMasterCache, the tax table or CustomerDisplayManager, and only then
 * attaches the listener that writes changes back. The public onClick handlers, each taking a View,
 * seed or clear stress, cooking-time and refund rows through the DAOs, and drive a Presentation on
 * a second display. Refund test data is built in a fixed order: old refund rows are deleted,
 * today's checks are copied into RefundSourcesModel, and those sources are then read back to write
 * refund check, order, discount and payment rows. Printing reads the first saved source. The
 * activity keeps mPresentation and messageCount as state between clicks, and it also receives
 * dialog item clicks and print results through the callbacks it implements.
 */
package com.lorbevex.pos.ui.activity

import android.content.Context
import android.hardware.display.DisplayManager
import android.os.Build
import android.os.Bundle
import android.view.Display
import android.view.MenuItem
import android.view.View
import android.view.WindowManager
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.Spinner
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.DialogFragment
import com.lorbevex.oes.model.HttpMenuInput
import com.lorbevex.pos.R
import com.lorbevex.pos.dao.ComboOrderDao
import com.lorbevex.pos.dao.MenuCookingTimeDao
import com.lorbevex.pos.dao.MenuDao
import com.lorbevex.pos.dao.SecondPrivilegeDiscountHistDao
import com.lorbevex.pos.dao.TaxInfoDao
import com.lorbevex.pos.db.DaoFactory.getDao
import com.lorbevex.pos.db.dao.CheckHistDao
import com.lorbevex.pos.db.dao.DiscExDao
import com.lorbevex.pos.db.dao.DiscExHistDao
import com.lorbevex.pos.db.dao.OrderHistDao
import com.lorbevex.pos.db.dao.OrderMenuOptionDao
import com.lorbevex.pos.db.dao.PaymentMethodHistDao
import com.lorbevex.pos.db.dao.StoreBaseInfoDao
import com.lorbevex.pos.io.data.ComboOrderData
import com.lorbevex.pos.io.data.SecondPrivilegeDiscountData
import com.lorbevex.pos.io.data.renewal.SendTargetData
import com.lorbevex.pos.io.dto.CheckHistData
import com.lorbevex.pos.io.dto.DiscExData
import com.lorbevex.pos.io.dto.DiscExHistData
import com.lorbevex.pos.io.dto.MenuCookingTimeDto
import com.lorbevex.pos.io.dto.MenuData
import com.lorbevex.pos.io.dto.OrderHistDto
import com.lorbevex.pos.io.dto.OrderMenuOptionData
import com.lorbevex.pos.io.dto.PaymentMethodHistData
import com.lorbevex.pos.io.dto.RefundComboItemHistDto
import com.lorbevex.pos.io.dto.RefundDiscountHistDto
import com.lorbevex.pos.io.dto.RefundMemberDataDto
import com.lorbevex.pos.io.dto.RefundMenuOptionHistDto
import com.lorbevex.pos.io.dto.RefundOrderDiscountHistDto
import com.lorbevex.pos.io.dto.RefundOrderHistDto
import com.lorbevex.pos.io.dto.RefundPaymentMethodHistDto
import com.lorbevex.pos.io.dto.RefundSecondPrivilegeDiscountHistDto
import com.lorbevex.pos.io.dto.RefundSourcesDto
import com.lorbevex.pos.io.dto.RefundStampDto
import com.lorbevex.pos.io.dto.SecondPrivilegeDiscountHist
import com.lorbevex.pos.io.dto.renewal.ReceiptDataResponseDto
import com.lorbevex.pos.model.AllMasterCache
import com.lorbevex.pos.model.PrintTaskChanged
import com.lorbevex.pos.model.PrinterSetting
import com.lorbevex.pos.model.RefundSourcesModel
import com.lorbevex.pos.printer.PrintRefundReceipt
import com.lorbevex.pos.printer.PrinterResult
import com.lorbevex.pos.printer.preview.PrintPreviewUtil
import com.lorbevex.pos.ui.BaseFragmentActivity
import com.lorbevex.pos.ui.fragment.AbstractAlertDialogFragment
import com.lorbevex.pos.ui.presentation.DebugCustomerDisplay
import com.lorbevex.pos.util.ArrayDataUtil
import com.lorbevex.pos.util.CustomerDisplayManager
import com.lorbevex.pos.util.DialogUtil
import com.lorbevex.pos.util.DisplayUtil
import com.lorbevex.pos.util.debug.StressTest
import com.lorbevex.pos.util.debug.WebSocketMessageDebug
import com.google.gson.Gson
import java.math.BigDecimal
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 *-----------------------------------------------------------------------
 * 【概要】
 * テスト用のデータを作成したり、設定値をセットするためのデバッグ画面用アクティビティー
 *-----------------------------------------------------------------------
 */
class DebugActivity : BaseFragmentActivity(),
    AbstractAlertDialogFragment.Callback, PrintTaskChanged {

    // サブディスプレイ
    var mPresentation: DebugCustomerDisplay? = null

    // サブディスプレイの表示変更回数
    var messageCount = 1

    /**
     * Every block below follows the same pattern: read the current value, show it in the control,
     * then attach a listener that writes any change made by the user. The tax spinner and the
     * checkboxes are read again when their listeners fire, so their writes use the state at that
     * moment, not the onCreate snapshot.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_debug)

        // 国設定
        val countrySpinner = findViewById<Spinner>(R.id.select_country_spinner)
        // Named reference to the activity, used as the Context for both spinner adapters.
        val activity = this@DebugActivity
        // The adapter offers exactly two codes, and its positions are used as indexes below:
        // position 0 is "CN" and position 1 is "SG".
        val countryAdapter = ArrayAdapter<String>(
            activity,
            android.R.layout.simple_spinner_item,
            arrayOf("CN", "SG"))
        countrySpinner.adapter = countryAdapter
        // Snapshot of the cached store record, which may be null. The service-fee click lambda
        // captures this same object, so a later change to the rate lands on this instance and not
        // on a fresh lookup from the cache.
        val storeBaseInfoData = AllMasterCache.getStoreBaseInfoData()
        val spinner = findViewById<Spinner>(R.id.select_country_spinner)
        // Any code other than "CN" selects position 1. This includes a null record or a null code.
        // For example, "CN" gives 0, while "SG", "JP" or null all give 1.
        spinner.setSelection(if (storeBaseInfoData?.countryCode == "CN") 0 else 1)
        // Listener attached after the initial setSelection. It maps the chosen position back to
        // its code through countryAdapter.
        findViewById<Spinner>(R.id.select_country_spinner).onItemSelectedListener =
            object : AdapterView.OnItemSelectedListener {
                // Fetches the cached record again on every selection and sets its countryCode in
                // memory only. No DAO is called here, unlike the service fee, so the choice is
                // lost once that cache reloads. If the cache holds no record, nothing happens.
                override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                    // 選択した国コードを店舗基本情報へ反映
                    AllMasterCache.getStoreBaseInfoData()?.countryCode = countryAdapter.getItem(position)
                }

                // No reaction when the selection is cleared, so the cached country code keeps its
                // last value.
                override fun onNothingSelected(parent: AdapterView<*>?) {}
            }

        // サービス料金
        val serviceFee = storeBaseInfoData?.serviceFeeRate ?: 0
        // Shows the value as plain text. The apply button parses whatever is in the field at click
        // time, not this initial value.
        findViewById<EditText>(R.id.service_charge_input).setText("$serviceFee")

        // サービス料金の適用
        val applyServiceChargeButton = findViewById<Button>(
            R.id.service_charge_apply_button
        )
        // Reads the field only when the button is pressed, so typing alone changes nothing.
        applyServiceChargeButton.setOnClickListener {
            val inputValue = findViewById<EditText>(R.id.service_charge_input).text.toString()
            // An empty or non-numeric entry is ignored, and nothing is updated.
            val value = inputValue.toBigDecimalOrNull() ?: return@setOnClickListener
            // Updates the in-memory record captured in onCreate. When that record was null, this
            // step does nothing, but the database update on the next line still runs. For example,
            // the text "12.5" is stored as BigDecimal 12.5 in both places.
            storeBaseInfoData?.serviceFeeRate = value
            // Persists the new rate, so it survives after this screen closes. This differs from
            // the country code above, which stays in memory.
            getDao(StoreBaseInfoDao::class.java).updateServiceFee(value)
        }

        // 税設定
        val taxAdapter = ArrayAdapter<String>(
            activity,
            android.R.layout.simple_spinner_item,
            arrayOf("なし", "内税", "外税")
        )
        // The three labels are indexed 0, 1 and 2. The code uses the spinner position directly as
        // the stored taxType value, so the order of this array must match those numeric codes.
        findViewById<Spinner>(R.id.select_tax_spinner).adapter = taxAdapter
        // Formats the current time as a 14-digit timestamp in the default locale. The same
        // formatter is reused inside the listener as the lookup key for the tax record that
        // applies at that time.
        val sdf = SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault())
        // Reads the tax record for the current time when the screen opens. It may be null.
        val taxInfoData = getDao(TaxInfoDao::class.java)
            .getTaxData(sdf.format(Date()))
        // Uses the stored taxType as the spinner index, or 0 when there is no record. The code
        // assumes the stored value is one of 0, 1 or 2.
        val selectIndex = taxInfoData?.taxType ?: 0
        // The spinner is looked up by id again each time. Every call returns the same view from
        // the layout.
        findViewById<Spinner>(R.id.select_tax_spinner).setSelection(selectIndex)
        // Each selection is written only if it differs from the stored record, which the listener
        // checks on every call.
        findViewById<Spinner>(R.id.select_tax_spinner).onItemSelectedListener =
            object : AdapterView.OnItemSelectedListener {
                // Runs on each selection, including the spinner's own report of its initial
                // position.
                override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                    // 選択した税区分を現在有効な税情報へ反映
                    if (taxAdapter.getItem(position) == null) return
                    val taxInfoDao = getDao(TaxInfoDao::class.java)
                    // Looks up the tax record again with the current time, not the onCreate
                    // snapshot. A record that starts applying while the screen is open is
                    // therefore the one updated. With no record, the selection is ignored.
                    val taxInfo = taxInfoDao.getTaxData(sdf.format(Date())) ?: return
                    // When the record already has this type, nothing is written. This also means
                    // the spinner's initial report of the loaded position causes no database
                    // update.
                    if (taxInfo.taxType == position) return
                    // Stores the spinner position as the new tax type of that record. For example,
                    // choosing "外税" writes 2.
                    taxInfoDao.updateTaxType(taxInfo, position)
                }

                // Clearing the selection leaves the stored tax type unchanged.
                override fun onNothingSelected(parent: AdapterView<*>?) {}
            }

        // 印刷プレビュー
        findViewById<CheckBox>(R.id.print_preview_check).isChecked = PrintPreviewUtil.usePreview()
        // Each toggle passes the new state straight to PrintPreviewUtil, which then applies to
        // printing started from this app.
        findViewById<CheckBox>(R.id.print_preview_check)
            .setOnCheckedChangeListener { _, isChecked ->
                PrintPreviewUtil.setUsePreview(isChecked)
            }

        // お釣り表示
        findViewById<CheckBox>(R.id.change_display_check).isChecked =
            CustomerDisplayManager.getInstance().useChangeDisplay
        // Same order as the preview box: the box is loaded first, then the listener is attached.
        // Opening the screen therefore does not rewrite the change-display setting.
        findViewById<CheckBox>(R.id.change_display_check)
            .setOnCheckedChangeListener { _, isChecked ->
                CustomerDisplayManager.getInstance().setUseChangeDisplay(isChecked)
            }

        // カスタマーディスプレイキャプチャ
        findViewById<CheckBox>(R.id.customer_display_capture_check).isChecked =
            CustomerDisplayManager.getInstance().useCapture
        // Toggles the capture flag held by the CustomerDisplayManager singleton. Like the other
        // flags, it is kept there and not in this activity.
        findViewById<CheckBox>(R.id.customer_display_capture_check)
            .setOnCheckedChangeListener { _, isChecked ->
                CustomerDisplayManager.getInstance().setUseCapture(isChecked)
            }

        // Yeahkaキャッシュレス決済
        findViewById<CheckBox>(R.id.debug_ixdevo_payment_check).isChecked =
            CustomerDisplayManager.getInstance().debugIxdevoPayment
        // Writes the debugIxdevoPayment flag of the CustomerDisplayManager singleton each time the
        // box changes. The box was loaded from that flag first, so opening the screen leaves it
        // untouched.
        findViewById<CheckBox>(R.id.debug_ixdevo_payment_check).setOnCheckedChangeListener { _, isChecked ->
            CustomerDisplayManager.getInstance().setDebugIxdevoPayment(isChecked)
        }
    }

    /**
     * 注文選択と配送指示のWebSocketメッセージのデバッグ
     */
    fun onClickWSMessage(view : View) {
        // WebSocketMessageDebug builds the popup menu. The chosen item's id selects which list the
        // follow-up dialog shows and is carried on to the final click.
        WebSocketMessageDebug.getPopupMenu(this, view)
            .setOnMenuItemClickListener{ menuItem: MenuItem ->
                val args = Bundle()
                // The item id travels in the dialog arguments under "ARG_KEY".
                // SelectDebugOrderDeliveryListener reads the same key, so both sides must use this
                // exact key string.
                args.putInt("ARG_KEY", menuItem.itemId)
                // Opens a list dialog with id 141, built from the debug list that belongs to the
                // chosen item. The click reaches a handler only when getListener returns one for
                // this dialog id.
                DialogUtil.showWithCustomItems(this, null, 141,
                    WebSocketMessageDebug.getDebugMenuList(menuItem.itemId), args, null)
                // Returning true reports the menu click as handled.
                true
            }
    }

    /**
     * 指定した件数のテストデータを作成
     */
    fun onClickCreateStressTestData(view : View) {
        // Every numeric field read here and below must hold a whole-number string when the button
        // is pressed. Each one is parsed with toInt before any data is created.
        val recordNumber = findViewById<EditText>(R.id.stress_vis_store_num)
                .text.toString().toInt()

        // 作成したテストデータを削除
        StressTest.clearData()

        // テストデータを作成
        StressTest.createData(
            supportFragmentManager,
            recordNumber,
            findViewById<EditText>(R.id.stress_order_num).text.toString().toInt(),
            findViewById<EditText>(R.id.stress_payment_num).text.toString().toInt(),
            findViewById<EditText>(R.id.stress_inout_num).text.toString().toInt(),
            findViewById<EditText>(R.id.stress_hist_num).text.toString().toInt(),
            findViewById<EditText>(R.id.stress_regi_check_num).text.toString().toInt(),
            findViewById<EditText>(R.id.stress_print_failed_num).text.toString().toInt(),
            findViewById<CheckBox>(R.id.is_create_kds_data).isChecked
        )
    }

    /**
     * 作成したテストデータを削除
     */
    fun onClickClearStressTestData(view: View) {
        // Clears the stress data first. This button also deletes every cooking-time row, including
        // rows written by onClickCreateMenuCookingTimeData, which StressTest.clearData alone would
        // not touch.
        StressTest.clearData()
        getDao(MenuCookingTimeDao::class.java).deleteAll()
        // The completion toast is shown after both deletes have returned.
        DisplayUtil.showActionCompleteToast(this , "削除しました。", Toast.LENGTH_SHORT)
    }

    /**
     * 調理時間のテストデータを作成
     */
    fun onClickCreateMenuCookingTimeData(view: View) {
        // Reads the full menu master. Only its first entries, in the order returned, are used
        // below.
        val menuList = getDao(MenuDao::class.java).getMenuList()
        // Deletes all cooking times before adding, so each click replaces the previous set instead
        // of adding to it.
        getDao(MenuCookingTimeDao::class.java).deleteAll()
        // Caps the count at 30. For example, 45 menus give 30 rows, 12 menus give 12 rows, and an
        // empty menu table gives 0 rows.
        val countResult = menuList.size.coerceAtMost(30)
        val cookingTimeList = mutableListOf<MenuCookingTimeDto>()
        // Cooking time counts down from 30 by menu position: i=0 gives 30, i=11 gives 19, and i=29
        // gives 1. No generated row goes below 1.
        for (i in 0 until countResult) {
            val menu = menuList[i]
            cookingTimeList.add(
                MenuCookingTimeDto(menu.menuId, menu.menuName, 30 - i.toLong())
            )
        }
        // メニューIDなしでメニュー名のみのデータを追加
        cookingTimeList.add(
            MenuCookingTimeDto("", "menu0",  28L)
        )
        // Like the row above, this one has an empty menu ID and only a name, so it can be matched
        // only by name. All three such rows get 28.
        cookingTimeList.add(
            MenuCookingTimeDto("", "MENU-WECHAT",  28L)
        )
        // The third name-only row has a non-ASCII name, so both name handling and the display
        // below see more than plain ASCII.
        cookingTimeList.add(
            MenuCookingTimeDto("", "测试产品",  28L)
        )
        // One batch insert with countResult + 3 rows. For example, 12 menus give 15 rows.
        getDao(MenuCookingTimeDao::class.java).add(cookingTimeList)

        // 作成結果を画面に表示
        val stringBuffer = StringBuffer()
        // Builds one line per row in the form name:minutes分. For example, the first fixed row
        // becomes "menu0:28分". The same TextView also shows the display messages below.
        for (cookingTime in cookingTimeList) {
            stringBuffer.append(cookingTime.menuName + ":" + cookingTime.cookingTime + "分\n")
        }
        (findViewById<View>(R.id.cooking_time_data) as TextView).text = stringBuffer.toString()
    }

    // 画面数の取得
    fun onClickCheckSubDisplay(view: View){

        // Reads the display list from the system DisplayManager.
        val displayManager : DisplayManager = getSystemService(Context.DISPLAY_SERVICE) as DisplayManager
        // The count includes the built-in screen. A device with no second display shows 1, and one
        // with a customer display attached shows 2.
        var subDisplays = displayManager.displays.size
        (findViewById<View>(R.id.cooking_time_data) as TextView).text = String.format("画面は %d 個あります",subDisplays)
    }

    // サブディスプレイを表示
    fun onClickShowSubDisplay(view: View){
        // The order of the returned array decides which display gets the presentation.
        val displayManager : DisplayManager = getSystemService(Context.DISPLAY_SERVICE) as DisplayManager
        val displays: Array<Display> = displayManager.displays

        // Always uses the second entry, so at least two displays must be present. The result is
        // kept in mPresentation, which onClickChangeSubDisplayMessage relies on.
        mPresentation = DebugCustomerDisplay(this, displays[1])
        // Checks that a Presentation and its Window exist before the window type is changed.
        // Otherwise the status text reports which one was null and nothing is shown.
        if ((mPresentation == null) || (mPresentation!!.window == null)) {
            (findViewById<View>(R.id.cooking_time_data) as TextView).text = "mPresentationまたはwindowがnullでした"
            // Returns early, leaving mPresentation set to the object whose window was missing.
            return
        }

        // From Android 8.0, TYPE_APPLICATION_OVERLAY is the overlay type for apps. Earlier levels
        // use TYPE_SYSTEM_ALERT. Both types need the app's overlay permission.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) //ANDROID8.0以上で可能
            mPresentation!!.window!!.setType(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY)
        else
            mPresentation!!.window!!.setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT)

        // Shows the presentation on the second display. After this, onClickChangeSubDisplayMessage
        // can update it.
        mPresentation!!.show()
    }

    // サブディスプレイのメッセージを変更
    fun onClickChangeSubDisplayMessage(view: View){
        // Needs onClickShowSubDisplay to have run first, because mPresentation is dereferenced
        // with !!. The counter starts at 1, so the first press shows "表示変更：1" and the next
        // "表示変更：2".
        mPresentation!!.setMessage("表示変更：${messageCount}")
        // Incremented after use and never reset while this activity instance lives.
        messageCount++
    }

    // 返品データ作成
    fun onClickCreateRefundData(view: View){
        // Order matters. Old refund rows are deleted first. saveRefundSources must finish before
        // createRefundData, because that method reads back the sources it stored through
        // RefundSourcesModel.
        deleteRefundData()
        saveRefundSources()
        createRefundData()
        // Shown once all three steps have returned without throwing.
        DisplayUtil.showActionCompleteToast(this , "作成しました。", Toast.LENGTH_SHORT)
    }

    // 返品印刷実行
    fun onClickPrintRefundReceipt(view: View){

        // A fresh model instance, which reads the refund sources stored by
        // onClickCreateRefundData.
        val refundSources = RefundSourcesModel()
        val resultList = refundSources.todaysSalesList

        // Uses only the first stored source, so refund data must have been created first. The list
        // must be non-empty and its first entry non-null.
        val refundId = resultList[0]!!.refundId
        val visStoreId = resultList[0]!!.visStoreId
        // The receipt is identified by the refund ID and the original visStoreId, the same pair
        // that createRefundData writes on each refund row.
        val refundReceipt = PrintRefundReceipt(refundId, visStoreId)
        // Registers this activity so that onSuccess and onFailed below report the printing result
        // as a toast.
        refundReceipt.addPrintTaskChangedListeners(this)
        // Starts printing. The result arrives later through the PrintTaskChanged callbacks, not as
        // a return value.
        refundReceipt.printExecuteAll()
    }

    // 返品データ削除
    private fun deleteRefundData() {

        // Each history DAO removes its own refund rows: checks, orders, options, combos, second
        // discounts, payments and discount history. The stored sources are removed after them.
        getDao(CheckHistDao::class.java).deleteRefundData()
        getDao(OrderHistDao::class.java).deleteRefundData()
        getDao(OrderMenuOptionDao::class.java).deleteRefundData()
        getDao(ComboOrderDao::class.java).deleteRefundData()
        getDao(SecondPrivilegeDiscountHistDao::class.java).deleteRefundData()
        getDao(PaymentMethodHistDao::class.java).deleteRefundData()
        getDao(DiscExHistDao::class.java).deleteRefundData()

        // 返品データを削除
        RefundSourcesModel().deleteAll()

    }

    // 返品元データ作成
    private fun saveRefundSources() {

        // One refund source is built for each of today's checks, in list order. The index also
        // sets the suffix of the refund ID.
        val todaysSalesList = getDao(CheckHistDao::class.java).todaysSalesList
        for (i in todaysSalesList.indices) {
            // The serial number is 1-based, so the first check gets 01.
            val serialNo = i + 1
            val checkHistData = todaysSalesList[i]
            val receiptNo = checkHistData.receiptNo
            val visStoreId = checkHistData.visStoreId
            // The refund ID is the original visStoreId plus a serial of at least two digits. For
            // example, "ABC" at index 0 becomes "ABC01" and at index 9 becomes "ABC10". From index
            // 99 the suffix has three digits ("ABC100"), so the IDs grow longer.
            val newVisStoreId = visStoreId + String.format("%02d", serialNo)
            // The source records the check's orderAmount as its settle amount. createRefundData
            // later writes this value back to the refund check's orderAmount.
            val settleAmount = checkHistData.orderAmount
            val regiId = checkHistData.regiId
            val regiPersonId = checkHistData.regiPersonId
            val tableId = checkHistData.tableId
            val tableName = checkHistData.tableName
            val checkDate = checkHistData.checkDate
            val orderHistList: MutableList<RefundOrderHistDto> = ArrayList()
            val refundDiscExList: MutableList<RefundDiscountHistDto> = ArrayList()
            val refundDiscExForMenuList: MutableList<RefundDiscountHistDto> = ArrayList()
            val paymentMethodList: MutableList<RefundPaymentMethodHistDto> = ArrayList()
            val takeoutType = checkHistData.takeoutType
            val packageFee = checkHistData.packageFeeTotal
            checkHistData.refundId = newVisStoreId
            checkHistData.refundReason = "提供間違い"
            // Loads every order line of the original check. The second argument is passed as null.
            val sourceOrderHistList = getDao(OrderHistDao::class.java)
                .getOrderHistListByVisStoreId(visStoreId, null)
            val orderHistIterator: Iterator<*> = sourceOrderHistList.iterator()
            while (orderHistIterator.hasNext()) {
                // The iterator is untyped, so each element is cast. A row of any other type would
                // throw ClassCastException here.
                val orderHistData = orderHistIterator.next() as OrderHistDto
                orderHistData.refundId = newVisStoreId
                val orderHistId = orderHistData.orderId
                // Options are looked up per order line, using both the check ID and the order ID.
                val optionDataList = getDao(OrderMenuOptionDao::class.java)
                    .getOrderMenuOptionList(visStoreId, orderHistId, null)
                val optionList: MutableList<RefundMenuOptionHistDto> = ArrayList()
                val optionIterator: Iterator<*> = optionDataList.iterator()
                while (optionIterator.hasNext()) {
                    val optionData = optionIterator.next() as OrderMenuOptionData
                    optionData.refundId = newVisStoreId
                    // Copies each option field one-for-one into a refund option entry, so the
                    // refund keeps the original prices and counts.
                    optionList.add(
                        RefundMenuOptionHistDto(
                            optionData.menuOptionGroupId,
                            optionData.menuOptionGroupName,
                            optionData.menuOptionId,
                            optionData.menuOptionName,
                            optionData.menuOptionPrice,
                            optionData.menuOptionNum,
                            optionData.menuOptionTotalPrice
                        )
                    )
                }
                // The loaded option rows are also attached to the order object. Only optionList
                // goes into the refund source.
                orderHistData.orderMenuOptionDataList = optionDataList
                // Combo items are also read per order line.
                val comboOrderList = getDao(ComboOrderDao::class.java)
                    .getList(visStoreId, orderHistId)
                val comboList: MutableList<RefundComboItemHistDto> = ArrayList()
                var discExHist: RefundOrderDiscountHistDto? = null
                val comboIterator: Iterator<*> = comboOrderList.iterator()
                while (comboIterator.hasNext()) {
                    val comboOrderData = comboIterator.next() as ComboOrderData
                    // Each combo item becomes one refund entry. The name is passed twice, the
                    // price is passed twice, the count is fixed at 1 and the last argument is
                    // null. For example, a combo item priced 5 is stored with 5 in both price
                    // positions.
                    comboList.add(
                        RefundComboItemHistDto(
                            comboOrderData.groupId,
                            comboOrderData.name,
                            comboOrderData.menuId,
                            comboOrderData.name,
                            comboOrderData.price,
                            comboOrderData.cost,
                            1,
                            comboOrderData.price,
                            null
                        )
                    )
                }
                // The returned list is cast to a mutable list of ComboOrderData before it is
                // attached to the order.
                orderHistData.comboOrderDataList = comboOrderList as MutableList<ComboOrderData>
                // An order-level discount is copied only when its count is non-zero. For example,
                // discExNum 1 with discExVal -2 gives one entry, while discExNum 0 gives none. The
                // variable is declared inside the loop, so it starts at null for every order.
                if (orderHistData.discExNum != 0) {
                    // The numeric money/percent type becomes a String in the refund DTO.
                    // createRefundOrder converts it back with toInt.
                    val moneyPercentType = orderHistData.moneyPercentType.toString()
                    discExHist = RefundOrderDiscountHistDto(
                        moneyPercentType,
                        orderHistData.discExVal,
                        orderHistData.discExNum,
                        orderHistData.discExVal
                    )
                }
                val secondDiscHistDao = getDao(SecondPrivilegeDiscountHistDao::class.java)
                // Returns at most one second-privilege discount per order line, which may be null.
                val secondDiscHist = secondDiscHistDao.get(visStoreId, orderHistId)
                var refundSecondDiscHist: RefundSecondPrivilegeDiscountHistDto? = null
                if (secondDiscHist != null) {
                    // The discount type is stored as its character code. createRefundOrder maps
                    // that character back to the enum with SecondPrivilegeDiscountType.get.
                    refundSecondDiscHist = RefundSecondPrivilegeDiscountHistDto(
                        secondDiscHist.discountId,
                        secondDiscHist.name,
                        secondDiscHist.amount,
                        secondDiscHist.value,
                        secondDiscHist.number,
                        secondDiscHist.type.typeChar
                    )
                }
                // The price fills three positions. The discount is wrapped as a one-element list,
                // or left null when there is none. For example, an order with no discount produces
                // a null discount list, not an empty one.
                orderHistList.add(
                    RefundOrderHistDto(
                        orderHistData.orderId,
                        orderHistData.menuId,
                        orderHistData.menuName,
                        orderHistData.menuNameForReceipt,
                        orderHistData.price,
                        orderHistData.cost,
                        orderHistData.orderNum,
                        orderHistData.price,
                        orderHistData.price,
                        discExHist?.let { arrayListOf(it) }, optionList, comboList,
                        refundSecondDiscHist, orderHistData.sellByWeightUnit,
                        orderHistData.sellByWeightQuantity,
                        orderHistData.sellByWeightFlg
                    )
                )
            }
            // Counts order lines, not quantities. For example, 3 lines ordered 2 times each give
            // 3.
            val number = orderHistList.size
            // Check-level discounts for the original check, later split by discount type.
            val discExHistList = getDao(DiscExHistDao::class.java)
                .getDiscExHistListByVisStoreId(visStoreId)
            val discExHistIterator: Iterator<*> = discExHistList.iterator()
            while (discExHistIterator.hasNext()) {
                val discExHist = discExHistIterator.next() as DiscExHistData
                val refundDiscEx = RefundDiscountHistDto(
                    discExHist.discExId,
                    discExHist.discExName,
                    discExHist.moneyPercentType,
                    discExHist.discExVal,
                    discExHist.discExPrice,
                    discExHist.discountType.toString(),
                    discExHist.couponId,
                    discExHist.couponCode,
                    discExHist.couponName,
                    discExHist.couponCodeTransactionId,
                    discExHist.discOnOrderId
                )
                // FOR_ALL and FOR_MENU discounts go into separate lists. A discount of any other
                // type is built but left out of both lists.
                if (discExHist.discountType == DiscExHistData.DiscountType.FOR_ALL) {
                    refundDiscExList.add(refundDiscEx)
                } else if (discExHist.discountType == DiscExHistData.DiscountType.FOR_MENU) {
                    refundDiscExForMenuList.add(refundDiscEx)
                }
            }
            val paymentMethodHistList = getDao(PaymentMethodHistDao::class.java)
                .getPaymentMethodHistListByVisStoreId(visStoreId, null)
            val paymentMethodHistIterator: Iterator<*> = paymentMethodHistList.iterator()
            while (paymentMethodHistIterator.hasNext()) {
                // Cast as with the other raw iterators. On the next line, each payment row must
                // have a non-null moneyAmount because of the !! there.
                val paymentMethodHistData = paymentMethodHistIterator.next() as PaymentMethodHistData
                paymentMethodList.add(
                    RefundPaymentMethodHistDto(
                        paymentMethodHistData.kinshuCd,
                        paymentMethodHistData.moneyAmount!!,
                        paymentMethodHistData.paymentMethodId,
                        paymentMethodHistData.paymentMethodName,
                        paymentMethodHistData.transactionId,
                        paymentMethodHistData.paymentDate
                    )
                )
            }
            // Member data is optional. It is null in the source whenever the check has none.
            var refundMemberDataDto: RefundMemberDataDto? = null
            if (checkHistData.memberData != null) {
                // Only the acquired and total stamp counts are copied into the refund stamp.
                val refundStampDto: RefundStampDto = RefundStampDto(
                    checkHistData.memberData!!.acquiredStampCount,
                    checkHistData.memberData!!.totalStampCount
                )
                // Member ID, names and card code come from the same memberData object as the
                // stamps.
                refundMemberDataDto = RefundMemberDataDto(
                    checkHistData.memberData!!.memberId,
                    checkHistData.memberData!!.memberName,
                    checkHistData.memberData!!.nickName,
                    checkHistData.memberData!!.memberCardCode,
                    refundStampDto
                )
            }
            // The service-fee and tax figures are taken from the original check unchanged and
            // passed by name below.
            val serviceFeeAmount = checkHistData.serviceFeeAmount
            val serviceFeeRate = checkHistData.serviceFeeRate
            val taxType = checkHistData.taxType
            val taxRate = checkHistData.taxRate
            val taxAmount = checkHistData.taxAmount
            // checkDate must be non-null because of the !! below. The argument after the member
            // data is always null here.
            val refundSourcesDto = RefundSourcesDto(
                receiptNo,
                visStoreId,
                newVisStoreId,
                settleAmount,
                number,
                regiId,
                regiPersonId,
                tableId,
                tableName,
                checkDate!!,
                orderHistList,
                refundDiscExList,
                refundDiscExForMenuList,
                paymentMethodList,
                refundMemberDataDto,
                null,
                takeoutType,
                packageFee,
                serviceFeeAmount = serviceFeeAmount,
                serviceFeeRate = serviceFeeRate,
                taxType = taxType,
                taxAmount = taxAmount,
                taxRate = taxRate
            )
            // Stored under the new refund ID, so each of today's checks has its own source entry.
            // createRefundData reads these entries back.
            RefundSourcesModel().saveRefundSources(refundSourcesDto, refundSourcesDto.refundId)
        }
    }

    // 返品データ作成
    private fun createRefundData() {

        // Reads the sources just stored by saveRefundSources, so this method depends on that call
        // having run first.
        val refundSources = RefundSourcesModel()
        val todaysSalesList = refundSources.todaysSalesList

        // The index decides which order and discount rows each refund gets, as described below.
        for((index, refundStatusData) in todaysSalesList.withIndex()) {

            val checkHistDao = getDao(CheckHistDao::class.java)
            // Loads the original check by visStoreId and reuses that object as the refund check.
            // The refund row keeps the original visStoreId and is told apart by its refundId.
            val checkHistData = checkHistDao.get(refundStatusData!!.visStoreId)
            // Copies the refund ID and the check fields saved in the source onto the reused
            // object, then sets a fixed refund reason.
            checkHistData.refundId = refundStatusData.refundId
            checkHistData.refundReason = "提供間違い"
            checkHistData.orderAmount = refundStatusData.settleAmount
            checkHistData.regiId = refundStatusData.regiId
            checkHistData.regiPersonId = refundStatusData.regiPersonId
            checkHistData.checkDate = refundStatusData.checkDate
            checkHistData.tableId = refundStatusData.tableId
            checkHistData.tableName = refundStatusData.tableName
            // Marks the row as a refund that is unsent and not yet register-checked. These three
            // values come from the SendTargetData constants.
            checkHistData.type = SendTargetData.TYPE_REFUND
            checkHistData.sendStatus = SendTargetData.STATUS_UNSENT
            checkHistData.regiCheckStatus = SendTargetData.NOT_REGI_CHECKED
            // Inserts the refund check before any of its orders, discounts or payments.
            getDao(CheckHistDao::class.java).addCheckHist(checkHistData)

            // Index 1 gets no copied rows. In total: index 0 gets copied and added rows, index 1
            // only added rows, index 2 only copied rows, and index 3 or higher gets both again.
            if(index != 1) {
                createRefundOrder(refundStatusData, checkHistData)
                createRefundDiscEx(refundStatusData, checkHistData)
            }

            // Index 2 gets no added rows. The added rows come from the menu and discount masters,
            // not from the source.
            if(index != 2) {
                addRefundOrder(checkHistData)
                addRefundDiscEx(checkHistData)
            }

            // Builds one payment row per source payment, all tagged with the refund check's
            // visStoreId and refundId.
            val paymentMethodHistList: MutableList<PaymentMethodHistData> = mutableListOf()
            for (paymentMethodHist in refundStatusData.paymentMethodHist) {
                val paymentMethodHistData = PaymentMethodHistData()
                paymentMethodHistData.visStoreId = checkHistData.visStoreId
                paymentMethodHistData.refundId = checkHistData.refundId
                paymentMethodHistData.paymentMethodId = paymentMethodHist.paymentMethodId
                paymentMethodHistData.paymentDate = paymentMethodHist.paymentDate
                paymentMethodHistData.paymentMethodName = paymentMethodHist.paymentMethodName
                paymentMethodHistData.kinshuCd = paymentMethodHist.kinshuCd
                // The amount is copied as stored in the source, with no change of sign.
                paymentMethodHistData.moneyAmount = paymentMethodHist.moneyAmount
                paymentMethodHistData.transactionId = paymentMethodHist.transactionId
                paymentMethodHistList.add(paymentMethodHistData)
            }
            val paymentMethodHistDao = getDao(PaymentMethodHistDao::class.java)
            // All payments of this refund are written in one call. The second argument is null.
            paymentMethodHistDao.addPaymentMethodHistList(paymentMethodHistList, null)

        }
    }

    // 注文作成（返品注文）
    private fun createRefundOrder(src: RefundSourcesDto,
                                  refundCheckHist: CheckHistData) {

        // Collects the refund lines so they can be written in one batch at the end.
        val refundOrderList: MutableList<OrderHistDto> = ArrayList()

        for((index, orderHist) in src.orderHist.withIndex()) {

            // Only even-indexed source lines are refunded. For example, with 3 lines the first and
            // third are copied and the second is skipped.
            if(index % 2 != 0)
                continue

            // 返品注文作成
            val refundOrder = OrderHistDto()
            // The quantity is negated, so an order of 2 becomes -2 on the refund line.
            refundOrder.orderNum = 0 - orderHist.orderNum
            refundOrder.visStoreId = refundCheckHist.visStoreId
            refundOrder.refundId = refundCheckHist.refundId
            refundOrder.orderId = orderHist.orderId
            refundOrder.menuId = orderHist.menuId
            refundOrder.menuName = orderHist.menuName
            refundOrder.menuNameForReceipt = orderHist.menuNameForReceipt
            refundOrder.price = orderHist.price
            refundOrder.cost = orderHist.cost
            refundOrder.sellByWeightFlg = orderHist.sellByWeightFlg
            refundOrder.sellByWeightUnit = orderHist.sellByWeightUnit
            refundOrder.sellByWeightQuantity = orderHist.sellByWeightQuantity

            // All order discounts overwrite the same three fields, so when there are several, the
            // last entry's values are kept.
            if(!ArrayDataUtil.isEmpty(orderHist.orderDiscExHist)) {
                for (orderDiscExHist in orderHist.orderDiscExHist!!) {
                    refundOrder.discExNum = orderDiscExHist.discExNum
                    refundOrder.discExVal = orderDiscExHist.discExVal
                    // The string type must be numeric, or toInt throws. For example, "1" becomes
                    // 1.
                    refundOrder.moneyPercentType = orderDiscExHist.moneyPercentType.toInt()
                }
            }
            // Stays null unless the source line has options.
            refundOrder.orderMenuOptionDataList = null
            if(!ArrayDataUtil.isEmpty(orderHist.menuOptionHist)) {
                val refundOrderMenuOptionArray: MutableList<OrderMenuOptionData> = ArrayList()
                for (menuOptionHist in orderHist.menuOptionHist!!) {

                    val refundMenuOptionData = OrderMenuOptionData()
                    refundMenuOptionData.visStoreId = refundCheckHist.visStoreId
                    refundMenuOptionData.refundId = refundCheckHist.refundId
                    refundMenuOptionData.orderId = orderHist.orderId
                    refundMenuOptionData.menuId = orderHist.menuId
                    refundMenuOptionData.menuOptionGroupId =
                        menuOptionHist.menuOptionGroupId
                    refundMenuOptionData.menuOptionGroupName =
                        menuOptionHist.menuOptionGroupName
                    refundMenuOptionData.menuOptionId =
                        menuOptionHist.menuOptionId
                    refundMenuOptionData.menuOptionName =
                        menuOptionHist.menuOptionName
                    refundMenuOptionData.menuOptionPrice =
                        menuOptionHist.menuOptionPrice
                    refundMenuOptionData.menuOptionNum =
                        menuOptionHist.menuOptionNum
                    refundMenuOptionData.menuOptionTotalPrice =
                        menuOptionHist.menuOptionTotalPrice
                    refundOrderMenuOptionArray.add(refundMenuOptionData)
                }
                refundOrder.orderMenuOptionDataList = refundOrderMenuOptionArray
                val orderMenuOptionDao = getDao(OrderMenuOptionDao::class.java)
                // Options are written here, before the order lines themselves are written at the
                // end of the method.
                orderMenuOptionDao.addOrderMenuOptionList(refundOrderMenuOptionArray, null)
            }

            // Stays null unless the source line has combo items.
            refundOrder.comboOrderDataList = null
            if(!ArrayDataUtil.isEmpty(orderHist.comboItemHist)) {
                val refundComboOrderArray: MutableList<ComboOrderData> = ArrayList()
                for(comboItemHist in orderHist.comboItemHist!!) {
                    // The menu name fills both name positions. The two numeric arguments are 0,
                    // the flag is false and the list is empty. Each item is tagged with the refund
                    // ID.
                    refundComboOrderArray.add(ComboOrderData(
                        refundCheckHist.visStoreId,
                        orderHist.orderId,
                        comboItemHist.comboGroupId,
                        comboItemHist.menuId,
                        comboItemHist.menuName,
                        comboItemHist.menuName,
                        comboItemHist.menuPrice,
                        comboItemHist.menuCost,
                        0,
                        0,
                        false,
                        emptyList(),
                        refundCheckHist.refundId
                    ))
                }
                refundOrder.comboOrderDataList = refundComboOrderArray
                // コンボ明細を追加
                getDao(ComboOrderDao::class.java).add(refundComboOrderArray)
            }

            // A second-privilege discount is written only when the source line carries one.
            if(!(orderHist.secondPrivilegeDiscountHist == null)) {
                // 二次折扣作成
                val histData =
                    SecondPrivilegeDiscountHist(
                        /* orderId = */
                        orderHist.orderId,
                        /* visStoreId = */
                        refundCheckHist.visStoreId,
                        /* id = */
                        orderHist.secondPrivilegeDiscountHist!!.id,
                        0L,
                        /* name = */
                        orderHist.secondPrivilegeDiscountHist!!.name,
                        /* type = */
                        SecondPrivilegeDiscountData.SecondPrivilegeDiscountType.get(
                            orderHist.secondPrivilegeDiscountHist!!.type
                        ),
                        /* value = */
                        orderHist.secondPrivilegeDiscountHist!!.value
                    )
                // The discount count is negated like the order quantity. For example, 1 becomes
                // -1.
                histData.number = 0 - orderHist.secondPrivilegeDiscountHist!!.number
                // The amount is taken from totalAmount as stored, without negation.
                histData.amount = orderHist.secondPrivilegeDiscountHist!!.totalAmount
                histData.refundId = refundCheckHist.refundId
                getDao(SecondPrivilegeDiscountHistDao::class.java).add(histData)
            }

            // These fields are cleared on every refund line, whatever the source line held.
            refundOrder.categoryId = null
            refundOrder.skuId = null
            refundOrder.skuAxis1Name = null
            refundOrder.skuAxis2Name = null
            refundOrder.orderOptionHist = null
            refundOrderList.add(refundOrder)
        }

        // Writes all even-indexed refund lines at once. When the source has no lines, an empty
        // list is passed.
        getDao(OrderHistDao::class.java).addOrderHistList(refundOrderList, null)
    }

    // 注文作成
    private fun addRefundOrder(refundCheckHist: CheckHistData) {
        // Adds three new order lines to the refund, built from menu master rows, not from the
        // source.
        val refundOrderList : MutableList<OrderHistDto> = ArrayList()
        // Needs at least three menus, because indexes 0 to 2 are read below.
        val menuList : MutableList<MenuData> = getDao(MenuDao::class.java).getMenuList()

        // Builds lines for i = 0, 1, 2 in menu order. i is also passed on as the quantity and as
        // the order ID seed.
        for( i in 0 until 3) {
            refundOrderList.add(createOrderData(refundCheckHist.visStoreId,
                    refundCheckHist.refundId!!, menuList[i], i)
            )
        }
        getDao(OrderHistDao::class.java).addOrderHistList(refundOrderList, null)
    }

    // 割引作成（返品注文）
    private fun createRefundDiscEx(src: RefundSourcesDto, refundCheckHist: CheckHistData) {

        // Check-level discounts: only even-indexed entries are copied, the same as the order
        // lines.
        if(!ArrayDataUtil.isEmpty(src.discExHist)){
            val refundDiscExArray : MutableList<DiscExHistData> = ArrayList()
            var i = 0
            for(discExHist in src.discExHist) {
                // The counter advances on both paths. For example, with entries A, B, C, the
                // entries A and C are copied and B is skipped.
                if(i%2 != 0){
                    i++
                    continue
                }
                val discExHistData = DiscExHistData()
                discExHistData.visStoreId = refundCheckHist.visStoreId
                discExHistData.refundId = refundCheckHist.refundId
                discExHistData.refundStatus = DiscExHistData.RefundStatus.RETURNED
                discExHistData.discExId = discExHist.discExId
                discExHistData.discExName = discExHist.discExName
                discExHistData.moneyPercentType = discExHist.moneyPercentType
                discExHistData.discExVal = discExHist.discExVal
                discExHistData.discExPrice = discExHist.discExPrice
                // discExType must be non-null, and it is mapped back to the enum by name. An entry
                // without a type throws here.
                discExHistData.discountType = DiscExHistData.DiscountType.getDiscountTypeByName(
                        discExHist.discExType!!)
                discExHistData.couponCode = discExHist.couponCode
                // couponId must be non-null because of the !!.
                discExHistData.couponId = discExHist.couponId!!
                discExHistData.couponName = discExHist.couponName
                discExHistData.couponCodeTransactionId = discExHist.transactionId
                discExHistData.discOnOrderId = discExHist.discOnOrderId
                refundDiscExArray.add(discExHistData)
                i++
            }
            val discExHistDao = getDao(DiscExHistDao::class.java)
            // All kept check-level discounts are written in one batch.
            discExHistDao.addDiscExHistList(refundDiscExArray)
        }

        // Per-menu discounts are handled the same way, with a separate counter and a separate
        // batch.
        if(!ArrayDataUtil.isEmpty(src.discExForMenuHist)){
            val refundDiscExForMenuArray : MutableList<DiscExHistData> = ArrayList()
            var i = 0
            for(discExForMenuHist in src.discExForMenuHist) {
                // Same odd-index skip. Because the counter restarts at 0, this list's first entry
                // is always kept when the list is non-empty.
                if(i%2 != 0){
                    i++
                    continue
                }
                val discExForMenu = DiscExHistData()
                discExForMenu.visStoreId = refundCheckHist.visStoreId
                discExForMenu.refundId = refundCheckHist.refundId
                discExForMenu.refundStatus = DiscExHistData.RefundStatus.RETURNED
                discExForMenu.discExId = discExForMenuHist.discExId
                discExForMenu.discExName = discExForMenuHist.discExName
                discExForMenu.moneyPercentType = discExForMenuHist.moneyPercentType
                discExForMenu.discExVal = discExForMenuHist.discExVal
                discExForMenu.discExPrice = discExForMenuHist.discExPrice
                discExForMenu.discountType = DiscExHistData.DiscountType.getDiscountTypeByName(
                    discExForMenuHist.discExType!!)
                discExForMenu.couponCode = discExForMenuHist.couponCode
                discExForMenu.couponId = discExForMenuHist.couponId!!
                discExForMenu.couponName = discExForMenuHist.couponName
                discExForMenu.couponCodeTransactionId = discExForMenuHist.transactionId
                discExForMenu.discOnOrderId = discExForMenuHist.discOnOrderId
                refundDiscExForMenuArray.add(discExForMenu)
                i++
            }
            val discExHistDao = getDao(DiscExHistDao::class.java)
            // Written separately from the check-level discounts above.
            discExHistDao.addDiscExHistList(refundDiscExForMenuArray)
        }
    }

    // 割引作成
    private fun addRefundDiscEx(refundCheckHist: CheckHistData) {
        // Adds three discount rows built from the discount master, not from the source.
        val discExHistDataArray : MutableList<DiscExHistData> = ArrayList()
        // Needs at least three master discounts, because indexes 0 to 2 are read below.
        val discExArray : MutableList<DiscExData> = getDao(DiscExDao::class.java).discExList

        // One row per master discount, for i = 0, 1, 2.
        for( i in 0 until 3) {
            discExHistDataArray.add(createDiscExData(
                refundCheckHist.visStoreId, refundCheckHist.refundId!!, discExArray[i], i)
            )
        }

        val discExHistDao = getDao(DiscExHistDao::class.java)
        discExHistDao.addDiscExHistList(discExHistDataArray)
    }

    // 返品注文データ作成
    private fun createOrderData(visStoreId: String, refundId: String,
                                menuData: MenuData, i : Int) : OrderHistDto {

        // Builds a new order line from a menu master row. The caller passes i as 0, 1 or 2.
        val orderHistData = OrderHistDto()
        orderHistData.visStoreId = visStoreId
        orderHistData.refundId = refundId
        // The order ID is generated from the loop index passed in, via
        // HttpMenuInput.generateOrderId.
        orderHistData.orderId = HttpMenuInput.generateOrderId(i)
        orderHistData.categoryId = menuData.categoryId
        orderHistData.menuId = menuData.menuId
        orderHistData.menuName = menuData.menuName
        orderHistData.menuNameForReceipt = menuData.menuNameForReceipt
        orderHistData.price = menuData.price
        orderHistData.cost = menuData.cost
        // The quantity equals the index, so the three added lines have quantities 0, 1 and 2, all
        // non-negative. Copied source lines have negated quantities instead.
        orderHistData.orderNum = i
        orderHistData.sellByWeightUnit = menuData.sellByWeightUnit
        orderHistData.sellByWeightFlg = menuData.sellByWeightFlg
        return orderHistData
    }

    // 割引データ作成
    private fun createDiscExData(visStoreId: String, refundId: String,
                                 discExData: DiscExData, i : Int) : DiscExHistData {
        // Builds a discount history row from one discount master row.
        val discExHistData = DiscExHistData()
        discExHistData.visStoreId = visStoreId
        discExHistData.refundId = refundId
        // Marked ADDED. Rows copied from the source in createRefundDiscEx are marked RETURNED
        // instead.
        discExHistData.refundStatus = DiscExHistData.RefundStatus.ADDED
        discExHistData.discExId = discExData.discExId
        discExHistData.discExName = discExData.discExName
        discExHistData.moneyPercentType = discExData.moneyPercentType
        discExHistData.discExVal = discExData.discExVal
        // Every added row gets a discExPrice of 123, whatever the master discount's own values
        // are.
        discExHistData.discExPrice = BigDecimal(123)
        // Added discounts are always stored as FOR_ALL.
        discExHistData.discountType = DiscExHistData.DiscountType.FOR_ALL
        discExHistData.applyByDefault = discExData.isDiscExDefault
        discExHistData.rankId = discExData.rankId
        discExHistData.availableAmount = discExData.availableAmount
        return discExHistData
    }

    /**
     * ダイアログのリスナー取得
     */
    override fun getListener(fragment: DialogFragment, dialogId: Int, arguments: Bundle?)
            : AbstractAlertDialogFragment.Listener? {
        // Supplies a click handler only for DIALOG_ID_SELECT_TABLE. Every other dialog id gets
        // null.
        return when (dialogId) {
            // A new listener is created on each request. It holds no state of its own besides the
            // link to this activity.
            DialogUtil.DIALOG_ID_SELECT_TABLE -> SelectDebugOrderDeliveryListener()
            else -> null
        }
    }

    // 注文選択と配送指示のWebSocketメッセージのデバッグ用のクリックリスナー
    private inner class SelectDebugOrderDeliveryListener : AbstractAlertDialogFragment.BaseListener() {
        /**
         * which is the position of the clicked item in the dialog's list.
         */
        override fun onItemClick(fragment: DialogFragment, dialogId: Int, arguments: Bundle?,
                                 which: Int) {
            // Passes the clicked position, the application context and the popup item id to
            // WebSocketMessageDebug. arguments must be the bundle set in onClickWSMessage, or the
            // !! throws.
            WebSocketMessageDebug.debugOrderDelivery(which, applicationContext,
                arguments!!.getInt("ARG_KEY")
            )
        }
    }

    /**
     * 印刷成功
     */
    override fun onSuccess(printerSetting: PrinterSetting, printerResult: PrinterResult) {
        // Called when refund printing succeeds. It shows a short toast with no further action.
        DisplayUtil.showActionCompleteToast(this , "印刷しました。", Toast.LENGTH_SHORT)
    }

    /**
     * 印刷失敗
     */
    override fun onFailed(printerSetting: PrinterSetting, printerResult: PrinterResult?) {
        // Called when printing fails. printerResult may be null and is not used.
        DisplayUtil.showActionCompleteToast(this , "印刷失敗", Toast.LENGTH_SHORT)
    }

    /**
     * Progress updates are ignored.
     */
    override fun onProgress(printerSetting: PrinterSetting, progress: String?) {}

    /**
     * Holds two hard-coded receipt JSON strings and a parser for each. Both have check_hist_data,
     * receipt_data and journal, and their receipt_data holds order, discount and payment history
     * plus a reversal_posting_data block. They differ in totals, in the first string's non-empty
     * disc_ex_for_menu_hist list and in the reversal payment list, which has two entries in the
     * first string and one in the second.
     */
    companion object {

        // 返品テストデータ
        private const val refundHistoryJson = "{\n" +
                "  \"check_hist_data\": {\n" +
                "    \"receipt_no\": \"001220210406100347\",\n" +
                "    \"vis_store_date\": 1617674611000,\n" +
                "    \"note\": \"\"\n" +
                "  },\n" +
                "  \"receipt_data\": {\n" +
                "    \"vis_store_id\": \"00122104061003300001\",\n" +
                "    \"table_id\": \"0001\",\n" +
                "    \"table_name\": \"ジ\",\n" +
                "    \"order_total\": 20.00,\n" +
                "    \"payment_total\": 30.00,\n" +
                "    \"change\": 5.00,\n" +
                "    \"total\": 25.00,\n" +
                "    \"regi_id\": \"0012\",\n" +
                "    \"regi_person_id\": \"收银员\",\n" +
                "    \"check_date\": 1617674627884,\n" +
                "    \"round_flg\": null,\n" +
                "    \"round\": 0,\n" +
                "    \"visitor_num\": 1,\n" +
                "    \"receipt_no\": \"001220210406100347\",\n" +
                "    \"order_hist\": [\n" +
                "      {\n" +
                "        \"vis_store_id\": \"00122104061003300001\",\n" +
                "        \"order_id\": \"765d20ea4a234375a1670e97ff5c6ec7202104060203345680000\",\n" +
                "        \"menu_id\": \"0008\",\n" +
                "        \"menu_name\": \"大量商品1\",\n" +
                "        \"menu_name_for_receipt\": \"大量商品1\",\n" +
                "        \"price\": 10.0,\n" +
                "        \"cost\": 0,\n" +
                "        \"order_num\": 1,\n" +
                "        \"order_price\": 10.0,\n" +
                "        \"order_sub_total\": 10.00,\n" +
                "        \"sku_id\": null,\n" +
                "        \"sku_axis1_name\": null,\n" +
                "        \"sku_axis2_name\": null,\n" +
                "        \"order_disc_ex_hist\": [],\n" +
                "        \"order_second_discount_hist\": null,\n" +
                "        \"order_option_hist\": [],\n" +
                "        \"order_combo_item_hist\": [],\n" +
                "        \"sell_by_weight_flg\": \"0\",\n" +
                "        \"sell_by_weight_unit\": \"份\",\n" +
                "        \"sell_by_weight_quantity\": 0\n" +
                "      },\n" +
                "      {\n" +
                "        \"vis_store_id\": \"00122104061003300001\",\n" +
                "        \"order_id\": \"765d20ea4a234375a1670e97ff5c6ec7202104060203411690000\",\n" +
                "        \"menu_id\": \"0009\",\n" +
                "        \"menu_name\": \"大量商品2\",\n" +
                "        \"menu_name_for_receipt\": \"大量商品2\",\n" +
                "        \"price\": 20.0,\n" +
                "        \"cost\": 0,\n" +
                "        \"order_num\": 1,\n" +
                "        \"order_price\": 20.0,\n" +
                "        \"order_sub_total\": 20.00,\n" +
                "        \"sku_id\": null,\n" +
                "        \"sku_axis1_name\": null,\n" +
                "        \"sku_axis2_name\": null,\n" +
                "        \"order_disc_ex_hist\": [],\n" +
                "        \"order_second_discount_hist\": null,\n" +
                "        \"order_option_hist\": [],\n" +
                "        \"order_combo_item_hist\": [],\n" +
                "        \"sell_by_weight_flg\": \"0\",\n" +
                "        \"sell_by_weight_unit\": \"份\",\n" +
                "        \"sell_by_weight_quantity\": 0\n" +
                "      },\n" +
                "      {\n" +
                "        \"vis_store_id\": \"00122104061003300001\",\n" +
                "        \"order_id\": \"765d20ea4a234375a1670e97ff5c6ec7202104060203424070000\",\n" +
                "        \"menu_id\": \"0010\",\n" +
                "        \"menu_name\": \"大量商品3\",\n" +
                "        \"menu_name_for_receipt\": \"大量商品3\",\n" +
                "        \"price\": 30.0,\n" +
                "        \"cost\": 0,\n" +
                "        \"order_num\": 1,\n" +
                "        \"order_price\": 30.0,\n" +
                "        \"order_sub_total\": 30.00,\n" +
                "        \"sku_id\": null,\n" +
                "        \"sku_axis1_name\": null,\n" +
                "        \"sku_axis2_name\": null,\n" +
                "        \"order_disc_ex_hist\": [],\n" +
                "        \"order_second_discount_hist\": null,\n" +
                "        \"order_option_hist\": [],\n" +
                "        \"order_combo_item_hist\": [],\n" +
                "        \"sell_by_weight_flg\": \"0\",\n" +
                "        \"sell_by_weight_unit\": \"份\",\n" +
                "        \"sell_by_weight_quantity\": 0\n" +
                "      }\n" +
                "    ],\n" +
                "    \"disc_ex_hist\": [\n" +
                "      {\n" +
                "        \"vis_store_id\": \"00122104061003300001\",\n" +
                "        \"disc_ex_id\": \"001\",\n" +
                "        \"disc_ex_name\": \"グンマ割引(30%OFF)\",\n" +
                "        \"money_percent_type\": \"1\",\n" +
                "        \"disc_ex_val\": -30.00,\n" +
                "        \"disc_ex_price\": -18.00,\n" +
                "        \"disc_ex_type\": \"1\",\n" +
                "        \"disc_ex_num\": 0,\n" +
                "        \"coupon_id\": 0,\n" +
                "        \"coupon_code\": null,\n" +
                "        \"coupon_name\": null,\n" +
                "        \"coupon_code_transaction_id\": null,\n" +
                "        \"disc_on_order_id\":\"1\"\n" +
                "      }\n" +
                "    ],\n" +
                "    \"disc_ex_for_menu_hist\": [\n" +
                "        {\n" +
                "          \"disc_ex_id\": \"111\",\n" +
                "          \"disc_ex_name\": \"商品割引30%\",\n" +
                "          \"money_percent_type\": \"1\",\n" +
                "          \"disc_ex_val\": 99,\n" +
                "          \"disc_ex_price\": -15.5,\n" +
                "          \"disc_ex_type\": null,\n" +
                "          \"disc_ex_num\": 0,\n" +
                "          \"coupon_id\": 0,\n" +
                "          \"coupon_code\": null,\n" +
                "          \"coupon_name\": null,\n" +
                "          \"coupon_code_transaction_id\": null,\n" +
                "          \"disc_ex_reversal_flg\": \"0\",\n" +
                "          \"disc_on_order_id\":\"2\"\n" +
                "        }\n" +
                "],\n" +
                "    \"payment_method_hist\": [\n" +
                "      {\n" +
                "        \"vis_store_id\": \"00122104061003300001\",\n" +
                "        \"kinshu_cd\": \"000\",\n" +
                "        \"money_amount\": 42.00,\n" +
                "        \"payment_method_id\": \"001\",\n" +
                "        \"payment_method_name\": \"现金\",\n" +
                "        \"transaction_id\": null,\n" +
                "        \"payment_date\": 0\n" +
                "      },\n" +
                "      {\n" +
                "        \"vis_store_id\": \"00122104061003300001\",\n" +
                "        \"kinshu_cd\": \"102\",\n" +
                "        \"money_amount\": 0,\n" +
                "        \"payment_method_id\": \"002\",\n" +
                "        \"payment_method_name\": \"JeyPay\",\n" +
                "        \"transaction_id\": null,\n" +
                "        \"payment_date\": 0\n" +
                "      },\n" +
                "      {\n" +
                "        \"vis_store_id\": \"00122104061003300001\",\n" +
                "        \"kinshu_cd\": \"101\",\n" +
                "        \"money_amount\": 0,\n" +
                "        \"payment_method_id\": \"003\",\n" +
                "        \"payment_method_name\": \"商品券\",\n" +
                "        \"transaction_id\": null,\n" +
                "        \"payment_date\": 0\n" +
                "      },\n" +
                "      {\n" +
                "        \"vis_store_id\": \"00122104061003300001\",\n" +
                "        \"kinshu_cd\": \"102\",\n" +
                "        \"money_amount\": 0,\n" +
                "        \"payment_method_id\": \"004\",\n" +
                "        \"payment_method_name\": \"ぺいPay\",\n" +
                "        \"transaction_id\": null,\n" +
                "        \"payment_date\": 0\n" +
                "      },\n" +
                "      {\n" +
                "        \"vis_store_id\": \"00122104061003300001\",\n" +
                "        \"kinshu_cd\": \"102\",\n" +
                "        \"money_amount\": 0,\n" +
                "        \"payment_method_id\": \"005\",\n" +
                "        \"payment_method_name\": \"エアーペイ\",\n" +
                "        \"transaction_id\": null,\n" +
                "        \"payment_date\": 0\n" +
                "      },\n" +
                "      {\n" +
                "        \"vis_store_id\": \"00122104061003300001\",\n" +
                "        \"kinshu_cd\": \"102\",\n" +
                "        \"money_amount\": 0,\n" +
                "        \"payment_method_id\": \"006\",\n" +
                "        \"payment_method_name\": \"Bitcoin\",\n" +
                "        \"transaction_id\": null,\n" +
                "        \"payment_date\": 0\n" +
                "      },\n" +
                "      {\n" +
                "        \"vis_store_id\": \"00122104061003300001\",\n" +
                "        \"kinshu_cd\": \"003\",\n" +
                "        \"money_amount\": 0,\n" +
                "        \"payment_method_id\": \"DEP\",\n" +
                "        \"payment_method_name\": \"会员余额支付\",\n" +
                "        \"transaction_id\": null,\n" +
                "        \"payment_date\": 0\n" +
                "      }\n" +
                "    ],\n" +
                "    \"customer_data\": null,\n" +
                "    \"reversal_posting_data\": {\n" +
                "      \"comment\": \"不味かったから\",\n" +
                "      \"reversal_id\": \"0012210406100330000101\",\n" +
                "      \"check_date\": 1609814407267,\n" +
                "      \"count\": 1,\n" +
                "      \"order_hist\": [\n" +
                "        {\n" +
                "          \"order_id\": \"765d20ea4a234375a1670e97ff5c6ec7202104060203345680000\",\n" +
                "          \"menu_id\": \"0008\",\n" +
                "          \"menu_name\": \"大量商品1\",\n" +
                "          \"menu_name_for_receipt\": \"大量商品1\",\n" +
                "          \"price\": 10.0,\n" +
                "          \"cost\": 0,\n" +
                "          \"order_num\": -1,\n" +
                "          \"order_price\": 10.0,\n" +
                "          \"order_sub_total\": 10.00,\n" +
                "          \"sku_id\": null,\n" +
                "          \"sku_axis1_name\": null,\n" +
                "          \"sku_axis2_name\": null,\n" +
                "          \"order_disc_ex_hist\": [\n" +
                "            {\n" +
                "              \"money_percent_type\": \"1\",\n" +
                "              \"disc_ex_val\": -2,\n" +
                "              \"disc_ex_price\": null,\n" +
                "              \"disc_ex_num\": 1,\n" +
                "              \"disc_ex_total_price\": -2.46\n" +
                "            }\n" +
                "          ],\n" +
                "          \"order_second_discount_hist\": {\n" +
                "            \"discount_id\": \"1\",\n" +
                "            \"discount_name\": \"shop1 専用\",\n" +
                "            \"money_percent_type\": \"0\",\n" +
                "            \"discount_value\": -20,\n" +
                "            \"discount_num\": 1,\n" +
                "            \"discount_total\": -19\n" +
                "          },\n" +
                "          \"order_option_hist\": [\n" +
                "            {\n" +
                "              \"menu_option_group_id\": \"1\",\n" +
                "              \"menu_option_group_name\": \"分量\",\n" +
                "              \"menu_option_id\": \"2\",\n" +
                "              \"menu_option_name\": \"中杯 / 中份\",\n" +
                "              \"menu_option_price\": 0,\n" +
                "              \"menu_option_num\": 1,\n" +
                "              \"menu_option_total_price\": 0\n" +
                "            },\n" +
                "            {\n" +
                "              \"menu_option_group_id\": \"2\",\n" +
                "              \"menu_option_group_name\": \"做法（辣度）\",\n" +
                "              \"menu_option_id\": \"4\",\n" +
                "              \"menu_option_name\": \"微辣\",\n" +
                "              \"menu_option_price\": 10,\n" +
                "              \"menu_option_num\": 1,\n" +
                "              \"menu_option_total_price\": 10\n" +
                "            }\n" +
                "          ],\n" +
                "          \"order_combo_item_hist\": [],\n" +
                "          \"sell_by_weight_flg\": \"0\",\n" +
                "          \"sell_by_weight_unit\": \"份\",\n" +
                "          \"sell_by_weight_quantity\": 0\n" +
                "        },\n" +
                "        {\n" +
                "          \"vis_store_id\": \"00122104061003300001\",\n" +
                "          \"order_id\": \"765d20ea4a234375a1670e97ff5c6ec7202104060203424070000\",\n" +
                "          \"menu_id\": \"0010\",\n" +
                "          \"menu_name\": \"大量商品3\",\n" +
                "          \"menu_name_for_receipt\": \"大量商品3\",\n" +
                "          \"price\": 30.0,\n" +
                "          \"cost\": 0,\n" +
                "          \"order_num\": 1,\n" +
                "          \"order_price\": 30.0,\n" +
                "          \"order_sub_total\": 30.00,\n" +
                "          \"sku_id\": null,\n" +
                "          \"sku_axis1_name\": null,\n" +
                "          \"sku_axis2_name\": null,\n" +
                "          \"order_disc_ex_hist\": [],\n" +
                "          \"order_second_discount_hist\": null,\n" +
                "          \"order_option_hist\": [],\n" +
                "          \"order_combo_item_hist\": [],\n" +
                "          \"sell_by_weight_flg\": \"0\",\n" +
                "          \"sell_by_weight_unit\": \"份\",\n" +
                "          \"sell_by_weight_quantity\": 0\n" +
                "        }\n" +
                "      ],\n" +
                "      \"disc_ex_hist\": [\n" +
                "        {\n" +
                "          \"vis_store_id\": \"00122104061003300001\",\n" +
                "          \"disc_ex_id\": \"001\",\n" +
                "          \"disc_ex_name\": \"グンマ割引(30%OFF)\",\n" +
                "          \"money_percent_type\": \"1\",\n" +
                "          \"disc_ex_val\": -30.00,\n" +
                "          \"disc_ex_price\": -18.00,\n" +
                "          \"disc_ex_type\": \"1\",\n" +
                "          \"disc_ex_num\": 0,\n" +
                "          \"coupon_id\": 0,\n" +
                "          \"coupon_code\": null,\n" +
                "          \"coupon_name\": null,\n" +
                "          \"coupon_code_transaction_id\": null,\n" +
                "          \"disc_ex_reversal_flg\": \"1\",\n" +
                "          \"disc_on_order_id\":\"1\"\n" +
                "        },\n" +
                "        {\n" +
                "          \"disc_ex_id\": \"003\",\n" +
                "          \"disc_ex_name\": \"代金券满20减10\",\n" +
                "          \"money_percent_type\": \"0\",\n" +
                "          \"disc_ex_val\": -10,\n" +
                "          \"disc_ex_price\": -10,\n" +
                "          \"disc_ex_type\": \"2\",\n" +
                "          \"disc_ex_num\": 0,\n" +
                "          \"coupon_id\": 0,\n" +
                "          \"coupon_code\": null,\n" +
                "          \"coupon_name\": null,\n" +
                "          \"coupon_code_transaction_id\": null,\n" +
                "          \"disc_ex_reversal_flg\": \"0\",\n" +
                "          \"disc_on_order_id\":\"3\"\n" +
                "        }\n" +
                "      ],\n" +
                "      \"disc_ex_for_menu_hist\": [\n" +
                "        {\n" +
                "          \"disc_ex_id\": \"2\",\n" +
                "          \"disc_ex_name\": \"商品割引10%\",\n" +
                "          \"money_percent_type\": \"1\",\n" +
                "          \"disc_ex_val\": 10,\n" +
                "          \"disc_ex_price\": -1.5,\n" +
                "          \"disc_ex_type\": null,\n" +
                "          \"disc_ex_num\": 0,\n" +
                "          \"coupon_id\": 0,\n" +
                "          \"coupon_code\": null,\n" +
                "          \"coupon_name\": null,\n" +
                "          \"coupon_code_transaction_id\": null,\n" +
                "          \"disc_ex_reversal_flg\": \"0\",\n" +
                "          \"disc_on_order_id\":\"4\"\n" +
                "        }\n" +
                "      ],\n" +
                "      \"payment_method_hist\": [\n" +
                "        {\n" +
                "          \"kinshu_cd\": \"000\",\n" +
                "          \"money_amount\": 100,\n" +
                "          \"payment_date\": 1538029383,\n" +
                "          \"payment_method_id\": \"001\",\n" +
                "          \"payment_method_name\": \"現金\",\n" +
                "          \"transaction_id\": \"aabbcc\"\n" +
                "        },\n" +
                "      {\n" +
                "        \"vis_store_id\": \"00122104061003300001\",\n" +
                "        \"kinshu_cd\": \"102\",\n" +
                "        \"money_amount\": 200,\n" +
                "        \"payment_method_id\": \"002\",\n" +
                "        \"payment_method_name\": \"JeyPay\",\n" +
                "        \"transaction_id\": null,\n" +
                "        \"payment_date\": 0\n" +
                "      }\n" +
                "      ],\n" +
                "      \"order_total\": 10.50,\n" +
                "      \"payment_total\": 30.50,\n" +
                "      \"change\": 10.50,\n" +
                "      \"round\": 0.44,\n" +
                "      \"total\": 20.00\n" +
                "    }\n" +
                "  },\n" +
                "  \"journal\": []\n" +
                "}"

        // 返品データ
        private var refundReceiptJson = "{\n" +
                "  \"check_hist_data\": {\n" +
                "    \"receipt_no\": \"001220210406100347\",\n" +
                "    \"vis_store_date\": 1617674611000,\n" +
                "    \"note\": \"\"\n" +
                "  },\n" +
                "  \"receipt_data\": {\n" +
                "    \"vis_store_id\": \"00122104061003300001\",\n" +
                "    \"table_id\": \"0001\",\n" +
                "    \"table_name\": \"ジ\",\n" +
                "    \"order_total\": 60.00,\n" +
                "    \"payment_total\": 42.00,\n" +
                "    \"change\": 0.00,\n" +
                "    \"total\": 42.00,\n" +
                "    \"regi_id\": \"0012\",\n" +
                "    \"regi_person_id\": \"收银员\",\n" +
                "    \"check_date\": 1617674627884,\n" +
                "    \"round_flg\": null,\n" +
                "    \"round\": 0,\n" +
                "    \"visitor_num\": 1,\n" +
                "    \"receipt_no\": \"001220210406100347\",\n" +
                "    \"order_hist\": [\n" +
                "      {\n" +
                "        \"vis_store_id\": \"00122104061003300001\",\n" +
                "        \"order_id\": \"765d20ea4a234375a1670e97ff5c6ec7202104060203345680000\",\n" +
                "        \"menu_id\": \"0008\",\n" +
                "        \"menu_name\": \"大量商品1\",\n" +
                "        \"menu_name_for_receipt\": \"大量商品1\",\n" +
                "        \"price\": 10.0,\n" +
                "        \"cost\": 0,\n" +
                "        \"order_num\": 1,\n" +
                "        \"order_price\": 10.0,\n" +
                "        \"order_sub_total\": 10.00,\n" +
                "        \"sku_id\": null,\n" +
                "        \"sku_axis1_name\": null,\n" +
                "        \"sku_axis2_name\": null,\n" +
                "        \"order_disc_ex_hist\": [],\n" +
                "        \"order_second_discount_hist\": null,\n" +
                "        \"order_option_hist\": [],\n" +
                "        \"order_combo_item_hist\": [],\n" +
                "        \"sell_by_weight_flg\": \"0\",\n" +
                "        \"sell_by_weight_unit\": \"份\",\n" +
                "        \"sell_by_weight_quantity\": 0\n" +
                "      },\n" +
                "      {\n" +
                "        \"vis_store_id\": \"00122104061003300001\",\n" +
                "        \"order_id\": \"765d20ea4a234375a1670e97ff5c6ec7202104060203411690000\",\n" +
                "        \"menu_id\": \"0009\",\n" +
                "        \"menu_name\": \"大量商品2\",\n" +
                "        \"menu_name_for_receipt\": \"大量商品2\",\n" +
                "        \"price\": 20.0,\n" +
                "        \"cost\": 0,\n" +
                "        \"order_num\": 1,\n" +
                "        \"order_price\": 20.0,\n" +
                "        \"order_sub_total\": 20.00,\n" +
                "        \"sku_id\": null,\n" +
                "        \"sku_axis1_name\": null,\n" +
                "        \"sku_axis2_name\": null,\n" +
                "        \"order_disc_ex_hist\": [],\n" +
                "        \"order_second_discount_hist\": null,\n" +
                "        \"order_option_hist\": [],\n" +
                "        \"order_combo_item_hist\": [],\n" +
                "        \"sell_by_weight_flg\": \"0\",\n" +
                "        \"sell_by_weight_unit\": \"份\",\n" +
                "        \"sell_by_weight_quantity\": 0\n" +
                "      },\n" +
                "      {\n" +
                "        \"vis_store_id\": \"00122104061003300001\",\n" +
                "        \"order_id\": \"765d20ea4a234375a1670e97ff5c6ec7202104060203424070000\",\n" +
                "        \"menu_id\": \"0010\",\n" +
                "        \"menu_name\": \"大量商品3\",\n" +
                "        \"menu_name_for_receipt\": \"大量商品3\",\n" +
                "        \"price\": 30.0,\n" +
                "        \"cost\": 0,\n" +
                "        \"order_num\": 1,\n" +
                "        \"order_price\": 30.0,\n" +
                "        \"order_sub_total\": 30.00,\n" +
                "        \"sku_id\": null,\n" +
                "        \"sku_axis1_name\": null,\n" +
                "        \"sku_axis2_name\": null,\n" +
                "        \"order_disc_ex_hist\": [],\n" +
                "        \"order_second_discount_hist\": null,\n" +
                "        \"order_option_hist\": [],\n" +
                "        \"order_combo_item_hist\": [],\n" +
                "        \"sell_by_weight_flg\": \"0\",\n" +
                "        \"sell_by_weight_unit\": \"份\",\n" +
                "        \"sell_by_weight_quantity\": 0\n" +
                "      }\n" +
                "    ],\n" +
                "    \"disc_ex_hist\": [\n" +
                "      {\n" +
                "        \"vis_store_id\": \"00122104061003300001\",\n" +
                "        \"disc_ex_id\": \"001\",\n" +
                "        \"disc_ex_name\": \"グンマ割引(30%OFF)\",\n" +
                "        \"money_percent_type\": \"1\",\n" +
                "        \"disc_ex_val\": -30.00,\n" +
                "        \"disc_ex_price\": -18.00,\n" +
                "        \"disc_ex_type\": \"1\",\n" +
                "        \"disc_ex_num\": 0,\n" +
                "        \"coupon_id\": 0,\n" +
                "        \"coupon_code\": null,\n" +
                "        \"coupon_name\": null,\n" +
                "        \"coupon_code_transaction_id\": null,\n" +
                "        \"disc_on_order_id\":\"4\"\n" +
                "      }\n" +
                "    ],\n" +
                "    \"disc_ex_for_menu_hist\": [],\n" +
                "    \"payment_method_hist\": [\n" +
                "      {\n" +
                "        \"vis_store_id\": \"00122104061003300001\",\n" +
                "        \"kinshu_cd\": \"000\",\n" +
                "        \"money_amount\": 42.00,\n" +
                "        \"payment_method_id\": \"001\",\n" +
                "        \"payment_method_name\": \"现金\",\n" +
                "        \"transaction_id\": null,\n" +
                "        \"payment_date\": 0\n" +
                "      },\n" +
                "      {\n" +
                "        \"vis_store_id\": \"00122104061003300001\",\n" +
                "        \"kinshu_cd\": \"102\",\n" +
                "        \"money_amount\": 0,\n" +
                "        \"payment_method_id\": \"002\",\n" +
                "        \"payment_method_name\": \"JeyPay\",\n" +
                "        \"transaction_id\": null,\n" +
                "        \"payment_date\": 0\n" +
                "      },\n" +
                "      {\n" +
                "        \"vis_store_id\": \"00122104061003300001\",\n" +
                "        \"kinshu_cd\": \"101\",\n" +
                "        \"money_amount\": 0,\n" +
                "        \"payment_method_id\": \"003\",\n" +
                "        \"payment_method_name\": \"商品券\",\n" +
                "        \"transaction_id\": null,\n" +
                "        \"payment_date\": 0\n" +
                "      },\n" +
                "      {\n" +
                "        \"vis_store_id\": \"00122104061003300001\",\n" +
                "        \"kinshu_cd\": \"102\",\n" +
                "        \"money_amount\": 0,\n" +
                "        \"payment_method_id\": \"004\",\n" +
                "        \"payment_method_name\": \"ぺいPay\",\n" +
                "        \"transaction_id\": null,\n" +
                "        \"payment_date\": 0\n" +
                "      },\n" +
                "      {\n" +
                "        \"vis_store_id\": \"00122104061003300001\",\n" +
                "        \"kinshu_cd\": \"102\",\n" +
                "        \"money_amount\": 0,\n" +
                "        \"payment_method_id\": \"005\",\n" +
                "        \"payment_method_name\": \"エアーペイ\",\n" +
                "        \"transaction_id\": null,\n" +
                "        \"payment_date\": 0\n" +
                "      },\n" +
                "      {\n" +
                "        \"vis_store_id\": \"00122104061003300001\",\n" +
                "        \"kinshu_cd\": \"102\",\n" +
                "        \"money_amount\": 0,\n" +
                "        \"payment_method_id\": \"006\",\n" +
                "        \"payment_method_name\": \"Bitcoin\",\n" +
                "        \"transaction_id\": null,\n" +
                "        \"payment_date\": 0\n" +
                "      },\n" +
                "      {\n" +
                "        \"vis_store_id\": \"00122104061003300001\",\n" +
                "        \"kinshu_cd\": \"003\",\n" +
                "        \"money_amount\": 0,\n" +
                "        \"payment_method_id\": \"DEP\",\n" +
                "        \"payment_method_name\": \"会员余额支付\",\n" +
                "        \"transaction_id\": null,\n" +
                "        \"payment_date\": 0\n" +
                "      }\n" +
                "    ],\n" +
                "    \"customer_data\": null,\n" +
                "    \"reversal_posting_data\": {\n" +
                "      \"comment\": \"不味かったから\",\n" +
                "      \"reversal_id\": \"0012210406100330000101\",\n" +
                "      \"check_date\": 1609814407267,\n" +
                "      \"count\": 1,\n" +
                "      \"order_hist\": [\n" +
                "        {\n" +
                "          \"order_id\": \"765d20ea4a234375a1670e97ff5c6ec7202104060203345680000\",\n" +
                "          \"menu_id\": \"0008\",\n" +
                "          \"menu_name\": \"大量商品1\",\n" +
                "          \"menu_name_for_receipt\": \"大量商品1\",\n" +
                "          \"price\": 10.0,\n" +
                "          \"cost\": 0,\n" +
                "          \"order_num\": -1,\n" +
                "          \"order_price\": 10.0,\n" +
                "          \"order_sub_total\": 10.00,\n" +
                "          \"sku_id\": null,\n" +
                "          \"sku_axis1_name\": null,\n" +
                "          \"sku_axis2_name\": null,\n" +
                "          \"order_disc_ex_hist\": [\n" +
                "            {\n" +
                "              \"money_percent_type\": \"1\",\n" +
                "              \"disc_ex_val\": -2,\n" +
                "              \"disc_ex_price\": null,\n" +
                "              \"disc_ex_num\": 1,\n" +
                "              \"disc_ex_total_price\": -2.46\n" +
                "            }\n" +
                "          ],\n" +
                "          \"order_second_discount_hist\": {\n" +
                "            \"discount_id\": \"1\",\n" +
                "            \"discount_name\": \"shop1 専用\",\n" +
                "            \"money_percent_type\": \"0\",\n" +
                "            \"discount_value\": -20,\n" +
                "            \"discount_num\": 1,\n" +
                "            \"discount_total\": -19\n" +
                "          },\n" +
                "          \"order_option_hist\": [\n" +
                "            {\n" +
                "              \"menu_option_group_id\": \"1\",\n" +
                "              \"menu_option_group_name\": \"分量\",\n" +
                "              \"menu_option_id\": \"2\",\n" +
                "              \"menu_option_name\": \"中杯 / 中份\",\n" +
                "              \"menu_option_price\": 0,\n" +
                "              \"menu_option_num\": 1,\n" +
                "              \"menu_option_total_price\": 0\n" +
                "            },\n" +
                "            {\n" +
                "              \"menu_option_group_id\": \"2\",\n" +
                "              \"menu_option_group_name\": \"做法（辣度）\",\n" +
                "              \"menu_option_id\": \"4\",\n" +
                "              \"menu_option_name\": \"微辣\",\n" +
                "              \"menu_option_price\": 10,\n" +
                "              \"menu_option_num\": 1,\n" +
                "              \"menu_option_total_price\": 10\n" +
                "            }\n" +
                "          ],\n" +
                "          \"order_combo_item_hist\": [],\n" +
                "          \"sell_by_weight_flg\": \"0\",\n" +
                "          \"sell_by_weight_unit\": \"份\",\n" +
                "          \"sell_by_weight_quantity\": 0\n" +
                "        },\n" +
                "        {\n" +
                "          \"vis_store_id\": \"00122104061003300001\",\n" +
                "          \"order_id\": \"765d20ea4a234375a1670e97ff5c6ec7202104060203424070000\",\n" +
                "          \"menu_id\": \"0010\",\n" +
                "          \"menu_name\": \"大量商品3\",\n" +
                "          \"menu_name_for_receipt\": \"大量商品3\",\n" +
                "          \"price\": 30.0,\n" +
                "          \"cost\": 0,\n" +
                "          \"order_num\": 1,\n" +
                "          \"order_price\": 30.0,\n" +
                "          \"order_sub_total\": 30.00,\n" +
                "          \"sku_id\": null,\n" +
                "          \"sku_axis1_name\": null,\n" +
                "          \"sku_axis2_name\": null,\n" +
                "          \"order_disc_ex_hist\": [],\n" +
                "          \"order_second_discount_hist\": null,\n" +
                "          \"order_option_hist\": [],\n" +
                "          \"order_combo_item_hist\": [],\n" +
                "          \"sell_by_weight_flg\": \"0\",\n" +
                "          \"sell_by_weight_unit\": \"份\",\n" +
                "          \"sell_by_weight_quantity\": 0\n" +
                "        }\n" +
                "      ],\n" +
                "      \"disc_ex_hist\": [\n" +
                "        {\n" +
                "          \"vis_store_id\": \"00122104061003300001\",\n" +
                "          \"disc_ex_id\": \"001\",\n" +
                "          \"disc_ex_name\": \"グンマ割引(30%OFF)\",\n" +
                "          \"money_percent_type\": \"1\",\n" +
                "          \"disc_ex_val\": -30.00,\n" +
                "          \"disc_ex_price\": -18.00,\n" +
                "          \"disc_ex_type\": \"1\",\n" +
                "          \"disc_ex_num\": 0,\n" +
                "          \"coupon_id\": 0,\n" +
                "          \"coupon_code\": null,\n" +
                "          \"coupon_name\": null,\n" +
                "          \"coupon_code_transaction_id\": null,\n" +
                "          \"disc_ex_reversal_flg\": \"1\",\n" +
                "        \"disc_on_order_id\":\"2\"\n" +
                "        },\n" +
                "        {\n" +
                "          \"disc_ex_id\": \"003\",\n" +
                "          \"disc_ex_name\": \"代金券满20减10\",\n" +
                "          \"money_percent_type\": \"0\",\n" +
                "          \"disc_ex_val\": -10,\n" +
                "          \"disc_ex_price\": -10,\n" +
                "          \"disc_ex_type\": \"2\",\n" +
                "          \"disc_ex_num\": 0,\n" +
                "          \"coupon_id\": 0,\n" +
                "          \"coupon_code\": null,\n" +
                "          \"coupon_name\": null,\n" +
                "          \"coupon_code_transaction_id\": null,\n" +
                "          \"disc_ex_reversal_flg\": \"0\",\n" +
                "        \"disc_on_order_id\":\"3\"\n" +
                "        }\n" +
                "      ],\n" +
                "      \"disc_ex_for_menu_hist\": [\n" +
                "        {\n" +
                "          \"disc_ex_id\": \"2\",\n" +
                "          \"disc_ex_name\": \"商品割引10%\",\n" +
                "          \"money_percent_type\": \"1\",\n" +
                "          \"disc_ex_val\": 10,\n" +
                "          \"disc_ex_price\": -1.5,\n" +
                "          \"disc_ex_type\": null,\n" +
                "          \"disc_ex_num\": 0,\n" +
                "          \"coupon_id\": 0,\n" +
                "          \"coupon_code\": null,\n" +
                "          \"coupon_name\": null,\n" +
                "          \"coupon_code_transaction_id\": null,\n" +
                "          \"disc_ex_reversal_flg\": \"0\",\n" +
                "        \"disc_on_order_id\":\"4\"\n" +
                "        }\n" +
                "      ],\n" +
                "      \"payment_method_hist\": [\n" +
                "        {\n" +
                "          \"kinshu_cd\": \"000\",\n" +
                "          \"money_amount\": 100,\n" +
                "          \"payment_date\": 1538029383,\n" +
                "          \"payment_method_id\": \"001\",\n" +
                "          \"payment_method_name\": \"現金\",\n" +
                "          \"transaction_id\": \"aabbcc\"\n" +
                "        }\n" +
                "      ],\n" +
                "      \"order_total\": 999.99,\n" +
                "      \"payment_total\": 999.99,\n" +
                "      \"change\": 0,\n" +
                "      \"round\": 0.44,\n" +
                "      \"total\": 999.99\n" +
                "    }\n" +
                "  },\n" +
                "  \"journal\": []\n" +
                "}"

        // 返品履歴データ取得ロジック
        fun getRefundHistoryData(): ReceiptDataResponseDto {
            // A new Gson instance is created on every call.
            val gson = Gson()
            // Parses refundHistoryJson on every call, so each caller gets new objects and may
            // change them without affecting later calls.
            return gson.fromJson(refundHistoryJson, ReceiptDataResponseDto::class.java)
        }

        // 返品データ取得ロジック
        fun getRefundReceiptData(): ReceiptDataResponseDto {
            // Same approach as getRefundHistoryData, but for the second receipt string.
            val gson = Gson()
            // Parses refundReceiptJson into a new ReceiptDataResponseDto on each call.
            return gson.fromJson(refundReceiptJson, ReceiptDataResponseDto::class.java)
        }
    }
}
