/*
 * Keeps one shared controller for the customer-facing second display and swaps an Android
 * Presentation in for each screen type through show(). Construction runs initialize with the
 * application context. It uses the second display and the idle screen when two or more displays
 * exist; otherwise it uses the first display and the not-supported screen, and show() then returns
 * that screen on every call. While payment, deposit-complete or member-integration screens are on
 * top, an order screen is parked in orderPresentation so a later IDLE or ORDER call can reuse it.
 * Complete screens start a 5-second Handler timer that calls closeComplete to go back to idle.
 */
package com.lorbevex.pos.util

import android.content.Context
import android.hardware.display.DisplayManager
import android.os.Build
import android.os.Handler
import android.view.Display
import android.view.Window
import android.view.WindowManager
import com.lorbevex.pos.app.AirRegiApplication
import com.lorbevex.pos.dao.preference.AdFilesDao
import com.lorbevex.pos.ui.presentation.BaseCustomerDisplayPresentation
import com.lorbevex.pos.ui.presentation.CustomerDisplayIdlePresentation
import com.lorbevex.pos.ui.presentation.CustomerDisplayNotSupportPresentation
import com.lorbevex.pos.ui.presentation.CustomerDisplayOrderPresentation
import com.lorbevex.pos.ui.presentation.MemberIntegrationCustomerDisplay
import com.lorbevex.pos.ui.presentation.PaymentResultCustomerPresentation
import com.lorbevex.pos.ui.presentation.IxdevoPaymentCustomerPresentation

class CustomerDisplayManager {
    enum class ScreenType
        // プレゼン画面の種類
    {
        IDLE,  // 待機中
        ORDER,  // 注文
        PAYMENT,  // 会計
        PAYMENT_COMPLETE,  // 支払い完了
        DEPOSIT_COMPLETE,  // 入金完了
        MEMBER_INTEGRATION,  // 会員統合連携
        NOT_SUPPORT // 対応外
    }

    companion object {
        /**
         * Stays null until the first getInstance call, which also runs the constructor's display
         * setup.
         */
        private var instance: CustomerDisplayManager? = null

        /**
         * 子画面制御マネージャクラスのインスタンスを取得
         * @return 生成したインスタンス
         */
        @JvmStatic
        fun getInstance(): CustomerDisplayManager {
            // 初回生成
            if (instance == null) {
                // マルチスレッド異常対応
                synchronized(this) {
                    // Checked again under the lock because two threads can both pass the outer
                    // check; only the first to enter builds the manager.
                    if (instance == null) {
                        // インスタンス生成
                        instance = CustomerDisplayManager()
                    }
                }
            }
            // インスタンスを返す
            return instance!!
        }

        // 会計完了表示期間(ミリ秒)
        private const val PAYMENT_COMPLETE_DISMISS_DELAY: Long = 5000

        // 子画面設定の保存先と各フラグのキー
        private const val NAME = "pref_name_customer_display"
        private const val DATA_CHANGE = "pref_use_change_display"
        private const val DATA_CAPTURE = "pref_use_change_capture"

        /* yeahkaデバッグ用決済フラグ */
        private const val DEBUG_IXDEVO_PAYMENT = "pref_use_debug_ixdevo_payment"
    }

    // プレゼン画面
    lateinit var presentation: BaseCustomerDisplayPresentation
        private set
    /**
     * Null while the not-supported screen is up or a switchable screen is hidden; otherwise the
     * screenType of the screen last shown.
     */
    var displayingType // プレゼンテーション実装画面のタイプ
            : ScreenType? = null
        private set

    private lateinit var context: Context // 利用コンテキスト

    // 次回表示の為に保管している注文画面
    private var orderPresentation: BaseCustomerDisplayPresentation? = null

    private lateinit var customerDisplay // 子画面利用機器
            : Display

    // 会計完了表示調整タイマー・ハンドラ
    private var completeDelayHandler: Handler? = null

    /**
     * Property initializers run in declaration order, so completeCallback is not yet assigned
     * while initialize runs; the IDLE and NOT_SUPPORT paths taken here do not use it.
     */
    init {
        initialize(AirRegiApplication.getInstance().applicationContext)
    }

    // 会計完了イベント
    private val completeCallback = Runnable {
        // 待機画面へ切り替える
        closeComplete()
    }

    /**
     * 親画面にて初回の子画面初期化
     * ※子画面利用機能存在機器のみ利用可能
     *
     * @param context コンテキスト
     */
    fun initialize(context: Context) {
        this.context = context

        // 表示先が2つ以上の場合は子画面を表示します。
        val displayManager = this.context
            .getSystemService(Context.DISPLAY_SERVICE) as DisplayManager
        // Index 1 becomes the customer display when there are at least two; index 0 only hosts the
        // not-supported screen.
        val displays: Array<Display> = displayManager.getDisplays()

        // 表示する子画面を取得
        if (displays.size >= 2) {
            // 利用可能状態
            customerDisplay = displays[1]

            // プレゼンテーションの作成と表示
            show(ScreenType.IDLE)
        } else {
            // 子画面利用不可
            customerDisplay = displays[0]

            // 対応外機器の情報提供用画面を表示
            show(ScreenType.NOT_SUPPORT)
        }
    }


    /**
     *
     * 子画面の表示画面を制御
     * @param type 新規表示画面のタイプ
     * @return 表示画面のインスタンス
     */
    fun show(type: ScreenType): BaseCustomerDisplayPresentation {
        // 切り替え後に破棄する画面
        var presentationScope: BaseCustomerDisplayPresentation? = null
        if (this::presentation.isInitialized) {
            // 利用不可画面は常に表示しか行わない
            if (presentation is CustomerDisplayNotSupportPresentation) {
                displayingType = null
                // Returning without rebuilding makes initialize's choice of the not-supported
                // screen final for this manager.
                return presentation
            }

            // 画面無変更
            if (presentation.screenType === type) {
                // 表示画面タイプを設定
                displayingType = type

                // 待機画面の広告編集時は画面を初期化
                if (!(type == ScreenType.IDLE && AdFilesDao.isUpdatedImages())) {
                    // Same type returns the current screen untouched, except an IDLE request after
                    // ad images changed, which falls through to rebuild the idle screen and
                    // dismiss the old one.
                    return presentation
                }
                presentationScope = presentation
            } else {
                // 画面初期化
                presentationScope = presentation
            }
        }


        // 現在の表示画面が注文画面かチェック
        val presentationScopeIsOrder =
            presentationScope?.screenType === ScreenType.ORDER
        // 保管中の注文画面を破棄するか
        var removableCurrentScreen = true

        // 表示画面の生成
        when (type) {
            ScreenType.IDLE -> {
                // 完了画面表示中は待機画面へ切り替えない
                if (completeDelayHandler != null) {
                    // While a complete-screen timer is pending, IDLE requests return the current
                    // screen unchanged; closeComplete clears the timer before asking for IDLE.
                    return presentation
                }

                if (orderPresentation != null) {
                    // 注文画面を子画面として取得
                    presentation = orderPresentation!!
                    // The parked order screen is reused as is; its screenType stays ORDER, so
                    // displayingType becomes ORDER after this IDLE request.
                    orderPresentation = null
                    // 破棄処理は行わない
                    removableCurrentScreen = false
                } else {
                    presentation = CustomerDisplayIdlePresentation(context, customerDisplay)
                    presentation.screenType = type
                }
            }
            ScreenType.ORDER -> {
                if (orderPresentation != null) {
                    // 注文画面が存在する場合は復元
                    presentation = orderPresentation!!
                    // 破棄処理は行わない
                    removableCurrentScreen = false
                } else {
                    presentation = CustomerDisplayOrderPresentation(context, customerDisplay)
                }
                orderPresentation = null
                presentation.screenType = type
            }
            ScreenType.PAYMENT -> {
                // 会計画面
                presentation = IxdevoPaymentCustomerPresentation(
                    context, customerDisplay, presentationScopeIsOrder
                )
                presentation.screenType = type
                // Coming from an order screen, that screen is kept; the block after show() moves
                // it into orderPresentation.
                if (presentationScopeIsOrder) {
                    // 破棄処理は行わない
                    removableCurrentScreen = false
                }
            }
            ScreenType.PAYMENT_COMPLETE, ScreenType.DEPOSIT_COMPLETE ->                 // 会計完了画面
            {
                presentation = PaymentResultCustomerPresentation(
                    context,
                    customerDisplay,
                    presentationScopeIsOrder
                )
                presentation.screenType = type
                // Only DEPOSIT_COMPLETE keeps an order screen: after ORDER then PAYMENT the order
                // is parked, DEPOSIT_COMPLETE leaves it parked, while PAYMENT_COMPLETE lets the
                // delayed cleanup dismiss it.
                if (presentationScopeIsOrder || orderPresentation != null) {
                    // 入金完了は判断に応じて破棄処理を行わない
                    if (type == ScreenType.DEPOSIT_COMPLETE) {
                        removableCurrentScreen = false
                    }
                }

                // 会計完了画面を表示後一定時間経過したら待機画面へ遷移
                delayDismissFromPaymentComplete()
            }
            ScreenType.MEMBER_INTEGRATION ->                 // 会員統合画面
            {
                presentation = MemberIntegrationCustomerDisplay(context, customerDisplay)
                presentation.screenType = type

                // 単独表示時のみ破棄処理を行う
                if (presentationScopeIsOrder || orderPresentation != null) {
                    removableCurrentScreen = false
                }
            }
            ScreenType.NOT_SUPPORT ->                 // 無対応画面
            {
                presentation = CustomerDisplayNotSupportPresentation(context, customerDisplay)
                presentation.screenType = type
            }
        }


        // タイプを設定します。
        val dialogWindow: Window? = presentation.getWindow()
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            dialogWindow!!.setType(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY)
        } else {
            dialogWindow!!.setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT)
        }

        // 表示画面タイプを設定
        displayingType = presentation.screenType

        // プレゼンテーションを表示します。
        presentation.show()
        // A previous order screen that must not be removed is moved whole into orderPresentation,
        // and nothing is dismissed.
        if (presentationScopeIsOrder && !removableCurrentScreen) {
            // 次回表示の為インスタンスごと格納
            orderPresentation = presentationScope
        } else {
            // Otherwise the old screen, plus the parked order screen when removal is allowed, is
            // dismissed 500 ms after the new one is shown, on a Handler bound to the calling
            // thread's looper.
            val runnable = Runnable {
                // 破棄可能な場合は保管中の注文画面も破棄
                if (removableCurrentScreen) {
                    if (orderPresentation != null) {
                        // 保管状態を解除
                        orderPresentation!!.dismiss()
                        orderPresentation = null
                    }
                }
                if (presentationScope != null) {
                    presentationScope!!.dismiss()
                    presentationScope = null
                }
            }
            val handler = Handler()
            handler.postDelayed(runnable, 500)
        }
        // 子画面の切り替えが可能な場合は一旦非表示
        if (isChangeDisplay) {
            // With switching enabled, the new screen is shown and then hidden at once and
            // displayingType is cleared, leaving visibility to changeDisplay.
            displayingType = null
            presentation.hide()
        }
        return presentation
    }

    /**
     * 会計完了画面から待機画面への切り替えタイマーをキャンセルします。
     */
    fun cancelCompleteTimer() {
        // 会計完了調整タイマー削除
        completeDelayHandler?.removeCallbacks(completeCallback)
        // Clearing the handler lets the next complete screen start a fresh timer and lets IDLE
        // requests through show again.
        completeDelayHandler = null
    }

    /**
     * 会計完了・入金完了画面の表示中であれば待機画面へ切り替えます。
     */
    fun closeComplete() {
        // Cancelled first because show(IDLE) returns early while completeDelayHandler is non-null.
        cancelCompleteTimer()

        // 会計完了画面のみ待機画面へ表示切り替え
        if (presentation.screenType === ScreenType.PAYMENT_COMPLETE
            || presentation.screenType === ScreenType.DEPOSIT_COMPLETE
        ) {
            show(ScreenType.IDLE)
        }
    }

    /**
     * 会計完了画面を表示後一定時間経過したら待機画面へ遷移
     */
    private fun delayDismissFromPaymentComplete() {
        // 既に調整タイマーが動作している場合は何もしない
        if (completeDelayHandler != null) {
            // 既に動作中
            return
        }

        // ハンドラ設定と、一定時間遅延後のイベントを開始
        completeDelayHandler = Handler()
        // A pending timer is not restarted: a second complete screen shown at 3000 ms still gives
        // idle at 5000 ms.
        completeDelayHandler!!.postDelayed(completeCallback, PAYMENT_COMPLETE_DISMISS_DELAY)
    }

    /**
     * A stored setting only; show() and changeDisplay consult isChangeDisplay, not this value.
     */
    val useChangeDisplay: Boolean
        // 待機画面から他子画面への切り替えを許可する
        get() = PreferenceUtil.getBoolean(NAME, DATA_CHANGE, false)

    fun setUseChangeDisplay(use: Boolean) {
        PreferenceUtil.putBoolean(NAME, DATA_CHANGE, use)
    }

    val useCapture: Boolean
        // 子画面のスクリーンショット取得設定
        get() = PreferenceUtil.getBoolean(NAME, DATA_CAPTURE, false)

    fun setUseCapture(use: Boolean) {
        PreferenceUtil.putBoolean(NAME, DATA_CAPTURE, use)
    }

    /*
    * yeahkaデバッグ用決済フラグ
    */
    val debugIxdevoPayment: Boolean
        get() = PreferenceUtil.getBoolean(NAME, DEBUG_IXDEVO_PAYMENT, false)

    /**
     * Writes the flag that debugIxdevoPayment reads; useDebugIxdevoPayment() returns false
     * whatever is stored.
     */
    fun setDebugIxdevoPayment(use: Boolean) {
        PreferenceUtil.putBoolean(NAME, DEBUG_IXDEVO_PAYMENT, use)
    }

    // 子画面の切り替え可否(常に無効)
    val isChangeDisplay: Boolean
        get() {
            val displayManager = context
                .getSystemService(Context.DISPLAY_SERVICE) as DisplayManager
            return false
        }

    fun changeDisplay() {
        if (!isChangeDisplay) {
            return
        }

        // 表示状態を切り替え
        if (presentation.isShowing()) {
            presentation.hide()
        } else {
            presentation.show()
        }
    }

    // スクリーンキャプチャ機能無効
    fun useCapture(): Boolean = false

    // デバッグ用決済レイアウト無効
    fun useDebugIxdevoPayment(): Boolean = false

    /**
     * The presentation is always assigned by the time getInstance returns, since construction runs
     * initialize and show.
     */
    fun captureDisplay(): Boolean {
        // 現在のスクリーンショットを保存
        return presentation.saveScreenCapture()
    }
}
