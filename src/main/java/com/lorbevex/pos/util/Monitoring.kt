/*
 * Builds Bundle parameter sets for store, device, printer, print-job, websocket, order-cancel and
 * screen-timing events, and sends each one to Firebase Analytics under a fixed event name. Most
 * log methods start from createCommonParam, which stamps the store ID, app version, timestamp and
 * current Wi-Fi details, then add event-specific keys from Param and pass the bundle to the
 * private logEvent. Print and rendering timings take two calls: a get/create method builds a start
 * bundle that the caller keeps, and logPrint or the matching log...RenderingTime method adds the
 * result and sends it. Page and action views use setCommonFirebaseParam instead, which adds
 * client, chain and table-count fields but no Wi-Fi data.
 */
package com.lorbevex.pos.util

import android.content.Context
import android.net.wifi.WifiManager
import android.os.Build
import android.os.Bundle

import com.lorbevex.oes.db.dao.HandyDao
import com.lorbevex.pos.R
import com.lorbevex.pos.analytics.Action
import com.lorbevex.pos.analytics.Page
import com.lorbevex.pos.app.AirRegiApplication
import com.lorbevex.pos.dao.KdsRegisterDao
import com.lorbevex.pos.db.DaoFactory
import com.lorbevex.pos.db.dao.PrinterSettingDao
import com.lorbevex.pos.db.task.DashboardTask
import com.lorbevex.pos.io.dto.delivery.DeliveryPrintStatusDto
import com.lorbevex.pos.model.AllMasterCache
import com.lorbevex.pos.model.DeliveryPrinterType
import com.lorbevex.pos.model.PrinterSetting
import com.lorbevex.pos.preference.dao.SessionCookieDao
import com.google.firebase.analytics.FirebaseAnalytics

object Monitoring {
    /**
     * Only debugLog writes under this tag.
     */
    private const val TAG = "Monitoring"
    /**
     * Sent as app_name, and only in the store_device_info event.
     */
    private const val APP = "REGI"

    // アプリ起動時のテーブル数
    private var tableNum = DashboardTask.getTableList().size

    // == ストアデバイス監視 {イベント種類} == //

    /**
     * ストア・端末情報の監視送信用
     */
    @JvmStatic
    fun logStoreDeviceInfo() {
        // The !! throws a NullPointerException if store base info has not been loaded, so call
        // this only after the master cache is filled; setCommonFirebaseParam falls back to QSR in
        // that case instead.
        val categoryStr =
            if (AllMasterCache.getStoreBaseInfoData()!!.useTable()) ConsumptionType.FSR else ConsumptionType.QSR
        // Both counts are read from the DAOs when this runs, so they show the pairings at the
        // moment of sending, not at launch.
        val pairedOESNum = DaoFactory.getDao(HandyDao::class.java).getAllHandyList(null).size   // ペア済OES数
        val pairedKDSNum = DaoFactory.getDao(KdsRegisterDao::class.java).getList().size // ペア済KDS数

        val param = createCommonParam()
        with(param) {
            putString(Param.STORE_NAME, AllMasterCache.getStoreNameQa()) // ストア名
            putString(Param.CONSUMPTION_TYPE, categoryStr) // 消費タイプ
            putString(Param.APP_NAME, APP) // アプリ種目
            putString(Param.DEVICE_MODEL, android.os.Build.MODEL) // 端末のモデル
            putString(Param.OS_VER, android.os.Build.VERSION.RELEASE) //OSのバージョン
            putInt(Param.PAIRED_OES, pairedOESNum) //ペア済OESの台数
            putInt(Param.PAIRED_KDS, pairedKDSNum) //ペア済KDSの台数
        }
        logEvent(Event.STORE_DEVICE_INFO, param)
    }


    // == プリンター監視 {イベント種類} == //

    /**
     * プリンター設定の監視(レジ起動時の送信)
     */
    @JvmStatic
    fun logPrinterSettings() {
        // Sends one printer_setting event per stored printer, each tagged launch; an empty list
        // sends nothing.
        val printerSettingDao = DaoFactory.getDao(PrinterSettingDao::class.java)
        for (ps in printerSettingDao.printerSettingList) {
            logPrinterSetting(ps, EventTrigger.LAUNCH)
        }
    }

    @JvmStatic
    fun logCreatePrinterSetting(setting: PrinterSetting) {
        logPrinterSetting(setting, EventTrigger.CREATE)
    }

    @JvmStatic
    fun logUpdatePrinterSetting(setting: PrinterSetting) {
        logPrinterSetting(setting, EventTrigger.UPDATE)
    }

    @JvmStatic
    fun logDeletePrinterSetting(id: Long) {
        // The method gets only an ID, so a fresh PrinterSetting carries it; every other field goes
        // out with whatever defaults PrinterSetting() sets.
        val dummyPrinterSetting = PrinterSetting()
        dummyPrinterSetting.id = id
        logPrinterSetting(dummyPrinterSetting, EventTrigger.DELETE)
    }

    /**
     * 主にプリンター設定時の送信
     * レジ起動時のプリンター設定時、プリンター登録時、プリンター更新時、プリンター削除時
     */
    private fun logPrinterSetting(printerSetting: PrinterSetting, event_trigger: String) {
        // Turns the boolean into the text values of Drawer, so the analytics data holds "use" or
        // "unused" rather than true/false.
        val drawer = if (printerSetting.useDrawer()) Drawer.USE else Drawer.UNUSED

        val param = createCommonParam()
        with(param) {
            // This key holds a Long here, but createPrintStartParam and logDeliveryPrintResults
            // put a String under the same key.
            putLong(Param.PRINTER_ID, printerSetting.id) // プリンターID
            putString(Param.PRINTER_NAME, printerSetting.name) // プリンター名
            putString(Param.PORT_NAME, printerSetting.portName) // ポート名
            putString(Param.MAC_ADDRESS, printerSetting.macAddress) // mac address
            putString(Param.USE_DRAWER, drawer) // ドロワーの使用状況
            putString(Param.PRINTER_MASTER_ID, printerSetting.masterId) // プリンターの機種
            putInt(Param.RECEIPT_NUM, printerSetting.tableReceiptNum) //テーブル会計伝票の出力枚数
            putInt(Param.DELIVERY_TICKET_NUM, printerSetting.deliveryTicketNum) //デリバリー伝票の出力枚数
            // Holds one of the EventTrigger values, chosen by the public wrapper that called this
            // method.
            putString(Param.EVENT_TRIGGER, event_trigger) //イベントが発生したタイミング
        }

        logEvent(Event.PRINTER_SETTING, param)
    }


    // == 印刷 {イベント種類} == //

    /**
     * 選択中のプリンターでのデリバリー受注の印刷開始時(デリバリー受注の印刷直前で処理)
     */
    @JvmStatic
    fun getDeliveryPrintStartParam(setting: PrinterSetting): Bundle {
        // Nothing is sent yet: the caller keeps the returned bundle and passes it to logPrint when
        // printing ends, and this pattern holds for every get...PrintStartParam method below.
        return createPrintStartParam(setting, PrintType.ORDER, PrintRoute.DELIVERY)
    }
    /**
     * 選択中のプリンターでの会計時にジャーナルの印刷開始時
     */
    @JvmStatic
    fun getJournalPrintStartParam(setting: PrinterSetting): Bundle {
        return createPrintStartParam(setting, PrintType.JOURNAL, PrintRoute.IN_STORE)
    }
    /**
     * 選択中のプリンターでの入金時
     */
    @JvmStatic
    fun getDepositPrintStartParam(setting: PrinterSetting): Bundle {
        return createPrintStartParam(setting, PrintType.DEPOSIT, PrintRoute.IN_STORE)
    }
    /**
     * 選択中のプリンターでの会計レシート印刷開始時
     */
    @JvmStatic
    fun getPaymentReceiptPrintStartParam(setting: PrinterSetting): Bundle {
        return createPrintStartParam(setting, PrintType.PAYMENT, PrintRoute.IN_STORE)
    }
    /**
     * 選択中のプリンターでのキッチン伝票印刷開始時
     */
    @JvmStatic
    fun getKitchenTicketPrintStartParam(setting: PrinterSetting, reprint: Int): Bundle {
        // Only reprint == 1 counts as a reprint; 0, 2 or any other value is logged as order.
        val printType = if (reprint == 1) PrintType.REPRINT else PrintType.ORDER
        return createPrintStartParam(setting, printType, PrintRoute.IN_STORE)
    }
    /**
     * プリンターテスト印刷
     */
    @JvmStatic
    fun getTestPrintStartParam(setting: PrinterSetting): Bundle {
        return createPrintStartParam(setting, PrintType.TEST, PrintRoute.IN_STORE)
    }

    /**
     * 各種印刷結果時の送信
     * param(各種印刷開始時に作成)を引数に取る
     */
    @JvmStatic
    fun logPrint(param: Bundle?, printSize: Int, errCode: Int) {
        //印刷開始時のパラメータが無い場合は送信しない
        if (param == null) return

        // Common params are added here, not when the start bundle was built, so the timestamp and
        // Wi-Fi values reflect the moment printing finished while print_start_time keeps the
        // start.
        setCommonParam(param)
        // Any non-zero errCode, including a negative one, counts as failure; only exactly 0 is
        // success.
        val printStatus = if (errCode == 0) Result.SUCCESS else Result.FAILURE
        with(param) {
            putString(Param.PRINT_RESULT, printStatus) // 印刷結果
            putInt(Param.PRINT_SIZE, printSize) //画像のサイズ
            putInt(Param.ERROR_CODE, errCode) //エラーコード(成功の場合は0)
            // Both times come from TimeUtil.getUTC, so print_end_time minus print_start_time gives
            // the print duration in that function's units.
            putLong(Param.PRINT_END_TIME, TimeUtil.getUTC()) // 印刷終了時間
        }
        // The caller's bundle is changed in place, so passing the same start bundle to logPrint
        // twice overwrites the result keys of the first call.
        logEvent(Event.PRINT, param)
    }

    // == Websocket {イベント種類} == //

    /**
     * 受信したWebsocketメッセージの情報。
     */
    @JvmStatic
    fun logWebsocketMessage(messageType: String, tableId: String?, visStoreId: String?) {
        // A null tableId or visStoreId is still put into the bundle, as a key with a null value.
        val param = createCommonParam()
        with(param) {
            putString(Param.WS_MESSAGE_TYPE, messageType) // Websocketメッセージ種類
            putString(Param.TABLE_ID, tableId) // テーブルID
            putString(Param.VIS_STORE_ID, visStoreId) // ストアID
        }

        logEvent(Event.WS_RECEIVE_MESSAGE, param)
    }

    /**
     * DHからの印刷結果メッセージの監視
     */
    fun logDeliveryPrintResults(printResults: DeliveryPrintStatusDto, wsSend: Boolean) {
        // Only FINISHED counts as success; every other status, null included, maps to failure.
        val pStatus = if (printResults.printStatus == DeliveryPrinterType.PrintStatus.FINISHED) Result.SUCCESS else Result.FAILURE
        val wsStatus = if (wsSend) Result.SUCCESS else Result.FAILURE
        val param = createCommonParam()
        with(param) {
            // Param.PLATFORM_ID is the key order_id, so the platform ID appears under that name in
            // the data.
            putString(Param.PLATFORM_ID, printResults.platformId)
            putString(Param.PRINTER_ID, printResults.printerId) // プリンターID
            putString(Param.PRINT_RESULT, pStatus) // 印刷結果
            // Here error_code holds a String, while logPrint puts an Int under the same key.
            putString(Param.ERROR_CODE, printResults.errorCode) // DPのエラーコード
            putString(Param.WS_SEND, wsStatus) // Regi → DH の送信成否
        }
        logEvent(Event.DELIVERY_PRINT_RESULTS, param)
    }


    // == 注文取消 {イベント種類} == //

    /**
     * 注文取消時の送信
     */
    fun logDeleteOrderInfo(visStoreId: String, isConfirm: Boolean, remaining: Int, orderTime: Long) {
        // Maps the flag to the ConfirmedState texts "Confirm" and "Pending".
        val confirmedState = if (isConfirm) ConfirmedState.CONFIRM else ConfirmedState.PENDING

        val param = createCommonParam()
        with(param) {
            putString(Param.VIS_STORE_ID, visStoreId) // 対象のストアID
            putString(Param.CONFIRMED_STATE, confirmedState) // 確定済か未確定か
            putInt(Param.REMAINING, remaining) //残数
            putLong(Param.ORDER_TIME, orderTime) // 対象の注文時間
        }
        logEvent(Event.DELETE_ORDER, param)
    }


    //イベント「old_fsr_dialog_button」

    /**
     * 古いFSR型の注文のモーダルのボタンを押した時の情報
     */
    @JvmStatic
    fun logOldFsrDialogEvent(isNewUi: Boolean, installTime: Long) {
        // true means the new-UI button, giving UseNew; false gives Ok.
        val buttonType = if (isNewUi) ButtonType.USE_NEW else ButtonType.OK

        val param = createCommonParam()
        with(param) {
            putString(Param.BUTTON_TYPE, buttonType) // Regiの設定変更ボタンを押したか
            putLong(Param.INSTALL_TIME, installTime) // アプリのinstall時間
        }

        logEvent(Event.OLD_FSR_DIALOG_BUTTON, param)
    }


    // 会計内部で使う非同期処理({Post,Mss,Ixdevo})

    /**
     * 会計内部処理の監視
     */
    @JvmStatic
    fun logPaymentInternalProcess(type: String) {
        // type is expected to be one of the ProcessType values, but any string is passed on
        // unchecked.
        val param = createCommonParam()
        with(param) {
            putString(Param.PROCESS_TYPE, type) //こっちはどの処理か
        }

        logEvent(Event.PAYMENT_INTERNAL_PROCESS, param)
    }


    // Optionsのレンダリングタイミング

    fun createOptionScreenRenderingTimeParam(menuId: String, groupNum: Int, optionNum: Int, orderNum: Int, visStoreId: String): Bundle {
        // Builds a start bundle and returns it unsent; the caller measures rendering time and
        // hands both to logOptionScreenRenderingTime.
        val param = createCommonParam()
        with(param) {
            putString(Param.MENU_ID, menuId) // メニューID
            putInt(Param.GROUP_NUM, groupNum) // グループ数
            putInt(Param.OPTION_NUM, optionNum) // オプション数
            putInt(Param.ORDER_NUM, orderNum) // オーダー番号
            putString(Param.VIS_STORE_ID, visStoreId) // ストアID
        }
        return param
    }

    /**
     * Adds only the time and sends. Unlike logPrint, this does not restamp common params, so
     * local_timestamp and Wi-Fi values stay those from when the bundle was created.
     */
    fun logOptionScreenRenderingTime(time: Long, param: Bundle) {
        with(param) {
            putLong(Param.RENDERING_TIME, time) // レンダリング時間
        }
        logEvent(Event.OPTION_SCREEN_RENDERING, param)
    }


    // 会計画面にどのタイミングで遷移したか、会計画面終了の時間

    fun createPaymentScreenRenderingTime(startFrom: String, isPrint: Boolean, visStoreId: String): Bundle {
        val param = createCommonParam()
        with(param) {
            putString(Param.START_FROM, startFrom) //どの画面から遷移したか（dashOrFin）
            // The boolean is stored as an Int, 1 or 0, not as text.
            putInt(Param.IS_PRINT, if (isPrint) 1 else 0) //印刷設定チェックしたか
            putString(Param.VIS_STORE_ID, visStoreId) //対象の注文群ID
        }
        return param
    }

    /**
     * Same two-step pattern as the option screen: the bundle comes from
     * createPaymentScreenRenderingTime and keeps its creation-time common values.
     */
    fun logPaymentScreenRenderingTime(time: Long, param: Bundle) {
        with(param) {
            putLong(Param.RENDERING_TIME, time) // レンダリング時間
        }
        logEvent(Event.PAYMENT_SCREEN_RENDERING, param)
    }


    // == 画面表示 {イベント種類}  == //
    @JvmStatic
    fun logEvent(action: Action, subSiteCode: String? = null) {
        // All actions share the single event name "action"; the specific action travels in
        // action_name, and page_name and title are taken from the Action.
        val param = createActionParam(action, subSiteCode)
        logEvent(Param.SCREEN_NAME_ACTION, param)
    }

    @JvmStatic
    fun logPage(page: Page) {
        // All pages share the event name "page_view", and page_name tells them apart.
        val param = createPageParam(page)
        logEvent(Param.SCREEN_NAME_PAGE_VIEW, param)
    }


    // == Util {イベント種類}  == //
    /**
     * 監視に必須のパラメータを設定
     */
    private fun createCommonParam(): Bundle {
        // Gives each event a new bundle, so event-specific keys from one call never leak into
        // another.
        val param = Bundle()
        setCommonParam(param)
        return param
    }


    /**
     * The action name must contain ":", because lastIndexOf returns -1 without one and substring
     * then throws. For "order:top:tap" the page name is "order:top".
     */
    private fun createActionParam(action: Action, subSiteCode: String?): Bundle {
        val param = Bundle()
        setCommonFirebaseParam(param) // FA上用の監視パラメータを設置

        // アクション名の最後の":"より前をページ名とする
        val pageName = action.actionName.substring(0, action.actionName.lastIndexOf(":"))
        param.putString(Param.PAGE_NAME, pageName)

        param.putString(Param.TITLE, action.title.screenName) // トラック用のスクリーン名
        if (subSiteCode != null) {
            // subSiteCode is appended with no separator, so "order:top:tap" with "A1" becomes
            // "order:top:tapA1".
            param.putString(Param.ACTION_NAME, action.actionName + subSiteCode) // アクション名
        } else {
            param.putString(Param.ACTION_NAME, action.actionName) // アクション名
        }
        return param
    }


    private fun createPageParam(page: Page): Bundle {
        val param = Bundle()
        setCommonFirebaseParam(param)

        param.putString(Param.PAGE_NAME, page.pageName)
        param.putString(Param.TITLE, page.title.screenName)
        // action_name is present with a null value, so page and action events carry the same set
        // of keys.
        param.putString(Param.ACTION_NAME, null)
        return param
    }


    /**
     * 監視に必須のパラメータを設定(Firebase限定)
     */
    private fun setCommonFirebaseParam(param: Bundle) {
        // Unlike setCommonParam, this omits Wi-Fi and IP data and adds client ID, consumption
        // type, group type and the launch-time table count.
        val applicationContext = AirRegiApplication.getInstance().applicationContext
        // When store base info is not loaded, this falls back to QSR instead of throwing like
        // logStoreDeviceInfo.
        val category = if (AllMasterCache.getStoreBaseInfoData() != null) {
            if (AllMasterCache.getStoreBaseInfoData()!!.useTable()) ConsumptionType.FSR else ConsumptionType.QSR
        } else {
            ConsumptionType.QSR
        }
        val groupCategoryStr = if (RegiUtil.isChain()) GroupType.CHAIN else GroupType.PRIVATE
        // Joins the localized brand_code string with the version in parentheses; brand "B" and
        // version "5.0" give "B(5.0)".
        val brandCode = AirRegiApplication.getSettingLocalizedContext().getString(R.string.brand_code) + "(" + VersionNumberUtil.getAppVersion() + ")"


        with(param) {
            putString(Param.STORE_ID, AllMasterCache.getStoreId())  // StoreId
            putString(Param.CLIENT_ID, SessionCookieDao.getClientUserId())  // ClientUserId
            putString(Param.APP_VER, brandCode)   // ブランドコード(アプリバージョン)
            putLong(Param.LOCAL_TIMESTAMP, TimeUtil.getUTC())   // 端末のタイムスタンプ
            putString(Param.DEVICE_TYPE, android.os.Build.MODEL)    // 端末のモデル
            // A fixed value, the same whatever the build is; setCommonParam sends the same
            // constant.
            putString(Param.BUILD_TYPE, "release") // Prod環境か
            putString(Param.CONSUMPTION_TYPE, category)   // 業態コード
            putString(Param.GROUP_TYPE, groupCategoryStr)     // チェーンか個人店か

            // tableNum is read once, when Monitoring is first initialized, so tables added later
            // in the session do not change this value.
            putString(Param.MONITORING_VARIABLE, applicationContext.getString(R.string.firebase_analytics_prop51_before_table_num, tableNum))//アプリ起動時のテーブル数
        }
    }


    /**
     * 監視に必須のパラメータを設定(Wi-Fi情報含む)
     */
    private fun setCommonParam(param: Bundle) {
        // Wi-Fi details are read fresh on each call, so each event shows the connection at the
        // moment it was built.
        val wifiManager = AirRegiApplication.getInstance().applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager
        val info = wifiManager.connectionInfo

        // These defaults are sent when connectionInfo is null, so the keys are always present.
        var ipAddress = "0.0.0.0"
        var ssId = "none"
        var freqMhz = 0
        var linkSpeedMbps = 0
        var rssiDbm = 0

        if (info != null) {
            val ip = info.ipAddress
            ipAddress = String.format("%d.%d.%d.%d", ip and 0xFF, ip shr 8 and 0xFF, ip shr 16 and 0xFF, ip shr 24 and 0xFF)
            // WifiInfo returns the SSID in double quotes when it decodes as UTF-8, and the quotes
            // are sent as they are.
            ssId = info.ssid
            // WifiInfo.frequency exists only from API 21, so older devices keep the default of 0.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                freqMhz = info.frequency
            }
            linkSpeedMbps = info.linkSpeed
            rssiDbm = info.rssi
        }

        param.putString(Param.STORE_ID, AllMasterCache.getStoreId())  // StoreId
        // Here app_ver is the bare version, while page and action events send brand(version) under
        // the same key.
        param.putString(Param.APP_VER, VersionNumberUtil.getAppVersion())
        param.putString(Param.BUILD_TYPE, "release") // Prod環境か
        param.putLong(Param.LOCAL_TIMESTAMP, TimeUtil.getUTC())   // 端末のタイムスタンプ
        param.putString(Param.IP_ADDRESS, ipAddress) // IP address
        param.putString(Param.WIFI_SSID, ssId) // SSID
        param.putInt(Param.WIFI_FREQ, freqMhz) // AP周波数
        param.putInt(Param.WIFI_SPEED, linkSpeedMbps) // LinkSpeed
        param.putInt(Param.WIFI_RSSI, rssiDbm) // wifi環境を判別できるように受信強度を取得

    }

    /**
     * 各種印刷開始時(Start~)のパラメータ作成を一元化
     * ルートは店頭か、デリバリーか
     */
    private fun createPrintStartParam(usePrinter: PrinterSetting, printType: String, route: String): Bundle {
        // No common params are added here; logPrint adds them once printing ends, along with the
        // result.
        val param = Bundle()
        with(param) {
            putLong(Param.PRINT_START_TIME, TimeUtil.getUTC()) // 印刷開始時間
            // The ID is stored as a String here, unlike the Long in printer_setting events.
            putString(Param.PRINTER_ID, usePrinter.id.toString()) // レジのプリンターID
            putString(Param.PRINTER_MASTER_ID, usePrinter.masterId) // プリンター機種ID
            putInt(Param.PAPER_WIDTH, usePrinter.paperWidthType) // プリンター用紙サイズ
            putString(Param.PRINT_TYPE, printType) // 印刷種類
            putString(Param.ROUTE, route) // ルート
            // The printer's port name is sent under printer_ip_address.
            putString(Param.PRINTER_IP_ADDRESS, usePrinter.portName) // IPアドレス
        }
        return param
    }

    /**
     * firebase analytics sdk
     */
    private fun logEvent(event: String, param: Bundle) {
        // The Firebase instance is looked up on every call rather than cached in this object.
        val firebaseAnalytics = FirebaseAnalytics.getInstance(AirRegiApplication.getInstance().getApplicationContext())
        firebaseAnalytics.logEvent(event, param)
    }


    /**
     * Writes the event name and then each bundle entry on its own line through Debug.log; values
     * are joined by string concatenation, so a null prints as "null".
     */
    private fun debugLog(event: String, param: Bundle) {
        // for debug
        Debug.log(TAG, "Event:$event")
        val paramString = "Param:"
        Debug.log(TAG, paramString)
        for (key in param.keySet()) {
            Debug.log(TAG, "  " + key + ":" + param[key])
        }
    }

    // == constants == //
    object Event {
        //ストア情報のイベント
        const val STORE_DEVICE_INFO = "store_device_info"

        //プリンター情報のイベント
        const val PRINTER_SETTING = "printer_setting"
        const val PRINT = "print"

        //Websocketのイベント
        const val WS_RECEIVE_MESSAGE = "ws_receive_message"
        /**
         * The event name is delivery_print, which differs from the constant's name.
         */
        const val DELIVERY_PRINT_RESULTS = "delivery_print"

        //ユーザー操作のイベント
        const val DELETE_ORDER = "delete_order"

        //旧FSRダイアログのイベント
        const val OLD_FSR_DIALOG_BUTTON = "old_fsr_dialog_button"

        const val PAYMENT_INTERNAL_PROCESS = "payment_internal_process"


        const val OPTION_SCREEN_RENDERING = "option_screen_rendering"
        const val PAYMENT_SCREEN_RENDERING = "payment_screen_rendering"

    }

    /**
     * These are bundle keys shared across events, except SCREEN_NAME_ACTION and
     * SCREEN_NAME_PAGE_VIEW, which are used as event names.
     */
    object Param {
        //ページ共通情報
        const val STORE_ID = "store_id" // ストアのID
        const val CLIENT_ID = "client_id" // 該当のクライアント
        const val APP_VER = "app_ver"   // アプリのバージョン
        const val LOCAL_TIMESTAMP = "local_timestamp" // 端末のタイムスタンプ
        const val DEVICE_TYPE = "device_type"   // 端末のモデル
        const val API = "api"          // 発行APIスキーム
        const val BUILD_TYPE = "build_type" // Prod環境か
        const val CONSUMPTION_TYPE = "consumption_type" // 業態コード
        const val GROUP_TYPE = "group_type"     // チェーンか個人店か
        const val MONITORING_VARIABLE = "monitoring_variable" // 検証用の値(アプリ起動時のテーブル数)

        //画面表示のパラメータ
        const val PAGE_NAME = "page_name"         // ページ名
        const val TITLE = "title"                 // スクリーン名
        const val ACTION_NAME = "action_name"     // アクション名
        /**
         * Passed to logEvent as an event name, not put into a bundle.
         */
        const val SCREEN_NAME_ACTION = "action"           // アクションのイベント名
        const val SCREEN_NAME_PAGE_VIEW = "page_view"     // ページ表示のイベント名

        //ストア情報のパラメータ
        const val STORE_NAME = "store_name"       // ストア名
        const val APP_NAME = "app_name"           // アプリ種目
        const val DEVICE_MODEL = "device_model"     // 端末のモデル
        const val OS_VER = "os_ver"               //OSのバージョン
        const val PAIRED_OES = "paired_oes"         // ペア済OESの台数
        const val PAIRED_KDS = "paired_kds"         // ペア済KDSの台数

        //プリンター情報のパラメータ
        const val PRINTER_ID = "printer_id"     //プリンターID
        const val PRINTER_NAME = "printer_name"   // プリンター名
        const val PORT_NAME = "port_name"       //ポート名
        const val USE_DRAWER = "use_drawer"     //ドロワーの使用
        const val PRINTER_MASTER_ID = "printer_master_id" // プリンターの機種名
        const val RECEIPT_NUM = "table_receipt_num" //テーブル会計伝票の出力枚数
        const val DELIVERY_TICKET_NUM = "delivery_ticket_num" //デリバリー伝票の出力枚数
        const val EVENT_TRIGGER = "event_trigger"         //イベントが発生したタイミング

        const val MAC_ADDRESS = "mac_address"   //mac address

        //印刷情報のパラメータ
        const val PRINT_RESULT = "print_result"         // 印刷結果
        const val PRINT_SIZE = "print_size"             //画像のサイズ
        const val ERROR_CODE = "error_code"             //エラーコード(成功の場合は0)
        const val PRINT_START_TIME = "print_start_time"           // 印刷開始時間
        const val PRINT_END_TIME = "print_end_time"               // 印刷終了時間
        const val PRINT_TYPE = "print_type"             // 印刷種類(受注，再発行 ...)
        const val ROUTE = "route"                // 印刷ルート(店頭、デリバリー)
        const val PRINTER_IP_ADDRESS = "printer_ip_address" // IPアドレス
        const val PAPER_WIDTH = "paper_width"          // プリンター用紙のサイズ

        //通信環境のパラメータ
        const val IP_ADDRESS = "ip_address"             // IP address
        const val WIFI_SSID = "wifi_ssid"               // SSID
        const val WIFI_FREQ = "wifi_freq"               // 周波数
        const val WIFI_SPEED = "wifi_speed"             // LinkSpeed
        const val WIFI_RSSI = "wifi_rssi"               // RSSI

        //websocketの受信のパラメータ
        const val WS_MESSAGE_TYPE = "ws_message_type"  //Websocketメッセージ種類
        const val TABLE_ID = "table_id"            //対象のテーブルID
        const val VIS_STORE_ID = "vis_store_id"        //対象のストアID



        //デリバリーの印刷結果のパラメータ

        const val PLATFORM_ID = "order_id"             //対象のデリバリーID
        /**
         * Holds Result success or failure, depending on the wsSend flag given to
         * logDeliveryPrintResults.
         */
        const val WS_SEND = "ws_send"                  //RegiからDHへの送信成否

        //ユーザー操作{delete_order}のパラメータ
        const val CONFIRMED_STATE = "confirmed_state" //確定済か未確定か
        const val REMAINING = "remaining"           //残数
        const val ORDER_TIME = "order_time"         //対象の注文時間

        //issue{old_fsr_dialog_button}のパラメータ

        const val BUTTON_TYPE = "button_type"   // Regiの設定変更ボタンを押したか
        const val INSTALL_TIME = "install_time" // アプリのinstall時間

        /**
         * Carries one of the ProcessType values.
         */
        const val PROCESS_TYPE = "process_type"


        //{payment_screen_rendering}のパラメータ
        const val START_FROM = "start_from"                   //どの画面から遷移したか（dashOrFin）
        /**
         * Holds an Int, 1 or 0, not a boolean.
         */
        const val IS_PRINT = "is_print"                       //印刷するか
        const val ORDER_NUM = "order_num"                     //対象の注文

        // option_screen_rendering
        const val MENU_ID = "menu_id"                //メニューID
        const val GROUP_NUM = "group_num"            //グループ数
        const val OPTION_NUM = "option_num"          //オプション数
        const val RENDERING_TIME = "rendering_time"  //レンダリングにかかる時間
    }

    /**
     * ConsumptionType
     */
    object ConsumptionType {
        /**
         * FSR is chosen when the store base info reports useTable(), and QSR otherwise or when
         * that info is missing.
         */
        const val FSR = "FSR"
        const val QSR = "QSR"
    }

    /**
     * EventType プリンター設定セット時のイベント種類
     */
    object EventTrigger {
        /**
         * One of these tags each printer_setting event: launch for the startup sweep, and the
         * others for single-setting changes.
         */
        const val LAUNCH = "launch"
        const val CREATE = "create"
        const val UPDATE = "update"
        const val DELETE = "delete"
    }

    /**
     * GroupType
     */
    object GroupType {
        /**
         * Chain when RegiUtil.isChain() is true, otherwise Private.
         */
        const val CHAIN = "Chain"
        const val PRIVATE = "Private"
    }

    /**
     * 成否状態
     */
    object Result {
        /**
         * Shared by print results, delivery print results and the ws_send flag.
         */
        const val SUCCESS = "success"
        const val FAILURE = "failure"
    }

    /**
     * ドロワー使用状況
     */
    object Drawer {
        /**
         * Mapped from PrinterSetting.useDrawer().
         */
        const val USE = "use"
        const val UNUSED = "unused"
    }

    /**
     * PrintType 印刷種類確定用
     */
    object PrintType {
        /**
         * ORDER covers both delivery orders and kitchen tickets that are not reprints.
         */
        const val ORDER = "order"
        const val REPRINT = "reprint"
        const val TEST = "test"
        const val JOURNAL = "journal"
        const val DEPOSIT = "deposit"
        const val PAYMENT = "payment"
    }

    /**
     * PrintRoute（印刷種別ルート用）
     */
    object PrintRoute {
        /**
         * Only the delivery order start method uses DELIVERY; every other start method passes
         * IN_STORE.
         */
        const val DELIVERY = "delivery"
        const val IN_STORE = "in-store"
        const val MINI_PROGRAM = "mini-program"
    }

    /**
     * 注文取消時の確定状態
     */
    object ConfirmedState {
        /**
         * Chosen from the isConfirm flag of logDeleteOrderInfo.
         */
        const val CONFIRM = "Confirm"
        const val PENDING = "Pending"
    }

    /**
     * issue:old_fsr_dialog_button　新旧UI選択時の状態
     */
    object ButtonType {
        /**
         * Chosen from the isNewUi flag of logOldFsrDialogEvent.
         */
        const val OK = "Ok"
        const val USE_NEW = "UseNew"
    }

    /**
     * 会計プロセス別
     */
    object ProcessType {
        /**
         * Expected values for the type argument of logPaymentInternalProcess.
         */
        const val POST = "Post"
        const val MSS = "Mss"
        const val IXDEVO = "Ixdevo"
    }


    /**
     * どの画面から遷移して会計したか
     */
    object StartFromType {
        /**
         * Expected values for the startFrom argument of createPaymentScreenRenderingTime.
         */
        const val DASHBOARD = "dashboard"
        const val ORDER = "order"
        const val FIN_PAYMENT = "finPayment"
    }

}
