/*
 * Builds a list of notification rows from several preference and DAO sources and shows it in a
 * floating overlay window in the top-end corner of the screen, or hides that window when the list
 * is empty. Static show and hide go through one lazily created instance, which owns the
 * WindowManager, the layout params, the attached view and its ButterKnife binding. show gathers
 * the data, plays an alarm when a WS_ERROR row is present, and then either refreshes the adapter
 * of the view already attached or inflates and attaches a new one. A non-null view is the only
 * shown state, and addView and removeView keep it and the binding in step.
 */
package com.lorbevex.pos.notification

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.PixelFormat
import android.os.Build
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.ListView
import butterknife.ButterKnife
import butterknife.OnClick
import butterknife.Optional
import butterknife.Unbinder
import com.lorbevex.pos.R
import com.lorbevex.pos.app.AirRegiApplication
import com.lorbevex.pos.dao.WsNotificationMessageDao
import com.lorbevex.pos.dao.preference.DeliveryPreference
import com.lorbevex.pos.dao.preference.NotifyMessagePreferenceDao
import com.lorbevex.pos.dao.preference.PrinterFailedCountDao
import com.lorbevex.pos.db.DaoFactory
import com.lorbevex.pos.io.data.NotificationData
import com.lorbevex.pos.io.data.NotificationData.MessageType
import com.lorbevex.pos.io.dto.renewal.WebSocketNotificationMessageDto
import com.lorbevex.pos.io.enum_.NotificationLeftIcon
import com.lorbevex.pos.io.enum_.NotificationRightIcon
import com.lorbevex.pos.ui.adapter.NotificationAdapter
import com.lorbevex.pos.util.CustomerDisplayManager
import com.lorbevex.pos.util.Debug
import com.lorbevex.pos.util.RegiUtil
import com.lorbevex.pos.util.SoundUtil
import com.lorbevex.pos.util.ViewUtil

/**
 * The constructor is private, so the instance is only made through getNotificationCenter.
 */
class NotificationCenter private constructor(context: Context) {
    /**
     * The adapter gets this callback so that a tapped row can report its type and its optional
     * action.
     */
    interface NotificationCenterCallback {
        fun onMessageClick(type: MessageType, actionType: WebSocketNotificationMessageDto.ActionType?, action: String?)
    }

    private val windowManager: WindowManager
    private val wmParams: WindowManager.LayoutParams

    /**
     * Null means no overlay is attached.
     */
    private var view: View? = null
    /**
     * Only addView assigns this, and removeView unbinds only when view is non-null, which is after
     * addView has set both.
     */
    private lateinit var unbinder: Unbinder

    companion object {
        private var instance: NotificationCenter? = null

        /**
         * The first caller's context supplies the window service for the life of the instance, and
         * later contexts are ignored here.
         */
        private fun getNotificationCenter(context: Context): NotificationCenter {
            if (instance == null) {
                instance = NotificationCenter(context)
            }
            return instance!!
        }

        @JvmStatic
        fun show(context: Context, isShowNotificationMessage: Boolean, callback: NotificationCenterCallback) {
            val list = createDisplayData(context, isShowNotificationMessage)
            // An empty list also removes an overlay that is already showing, so no stale rows stay
            // on screen.
            if (list.isEmpty()) {
                hide(context)
                return
            }

            // 配信エラーのアラームを再生
            playDeliveryError(context, list)

            val center = getNotificationCenter(context)
            // An attached overlay keeps its adapter and only swaps its rows, so the callback given
            // to this call does not replace the one the adapter was built with.
            if (center.isShow) {
                center.refresh(list)
                return
            }

            // The layout is inflated without a parent because the WindowManager becomes its parent
            // and wmParams supplies its layout params.
            @SuppressLint("InflateParams") val view = LayoutInflater.from(context).inflate(R.layout.notification_center, null)
            val flipper = view.findViewById<ListView>(R.id.flipper)
            flipper.adapter = NotificationAdapter(context, list, callback)
            getNotificationCenter(context).addView(view)
        }

        /**
         * 配信エラーの場合のサウンドを再生
         */
        private fun playDeliveryError(context: Context, list: List<NotificationData>) {
            // The list can't be empty here because show returns earlier in that case.
            if (list.none { it.type == MessageType.WS_ERROR }) {
                return
            }

            SoundUtil.play(context, R.raw.delivery_error)
        }

        @JvmStatic
        fun hide(context: Context) {
            // This creates the instance if there is none yet, and removeView does nothing when no
            // overlay is attached.
            getNotificationCenter(context).removeView()
        }

        /**
         * The order of the checks below sets the row order. Each source adds at most one row,
         * except the message center, which adds one per stored message. Rows without a number pass
         * a count of 0.
         */
        private fun createDisplayData(context: Context, isShowNotificationMessage: Boolean): List<NotificationData> {
            val list = ArrayList<NotificationData>()

            if (NotifyMessagePreferenceDao.isNotifyWebSocketError() && RegiUtil.isDeliveryConnected()) {
                // デリバリ未接続
                val deliveryError = context.getString(R.string.ws_error_notification)
                list.add(NotificationData(
                    0,
                    deliveryError,
                    MessageType.WS_ERROR,
                    null,
                    null,
                    NotificationLeftIcon.LEFT_ICON_DELIVERY,
                    NotificationRightIcon.RIGHT_ICON_ALERT
                ))
            }

            // プリンタエラー
            if (PrinterFailedCountDao.shouldShow()) {
                val printerFailedCount = PrinterFailedCountDao.getPrinterFailedCount()
                val printFailured = context.getString(R.string.notification_print_fail)
                // Both the show flag and a positive count are needed; with the flag set and a
                // count of 0, no row is added.
                if (printerFailedCount > 0) {
                    list.add(NotificationData(printerFailedCount,
                        printFailured,
                        MessageType.PRINT,
                        null,
                        null,
                        NotificationLeftIcon.LEFT_ICON_PRINT,
                        NotificationRightIcon.RIGHT_ICON_NONE
                    ))
                }
            }

            // デリバリ件数
            if (DeliveryPreference.shouldShow()) {
                val deliveryCount = DeliveryPreference.getCount()
                val notificationHasDelivery = context.getString(R.string.notification_has_delivery)
                if (deliveryCount > 0) {
                    list.add(NotificationData(deliveryCount,
                        notificationHasDelivery,
                        MessageType.DELIVERY,
                        null,
                        null,
                        NotificationLeftIcon.LEFT_ICON_DELIVERY,
                        NotificationRightIcon.RIGHT_ICON_NONE
                    ))
                }
            }

            // デリバリプリント設定未
            if (PrinterFailedCountDao.getDeliverPrintNotSetting()) {
                val deliveryError = context.getString(R.string.delivery_print_not_set)
                list.add(NotificationData(0,
                    deliveryError,
                    MessageType.SETTING,
                    null,
                    null,
                    NotificationLeftIcon.LEFT_ICON_PRINT,
                    NotificationRightIcon.RIGHT_ICON_ALERT
                ))
            }

            // 店舗閉じ
            if (DeliveryPreference.isStoreClosed()) {
                // This row takes its text from the application's setting-localized context, not
                // from the context passed in.
                val notificationStoreClosed = AirRegiApplication.getSettingLocalizedContext().getString(R.string.notification_store_closed)
                list.add(NotificationData(0,
                    notificationStoreClosed,
                    MessageType.STORE_CLOSED,
                    null,
                    null,
                    NotificationLeftIcon.LEFT_ICON_DELIVERY,
                    NotificationRightIcon.RIGHT_ICON_ALERT
                ))
            }

            // 通知メッセージ
            NotifyMessagePreferenceDao.getNotifyMessage()?.let {
                // No row is added when getNotifyMessage returns null.
                list.add(
                    NotificationData(
                        0,
                        it.message,
                        MessageType.NOTIFY_MESSAGE,
                        null,
                        null,
                        NotificationLeftIcon.LEFT_ICON_DELIVERY,
                        NotificationRightIcon.RIGHT_ICON_ALERT
                    )
                )
            }

            // 画面切替
            if (CustomerDisplayManager.getInstance().isChangeDisplay) {
                list.add(
                    NotificationData(
                        0,
                        "画面切替",
                        MessageType.CHANGE_DISPLAY,
                        null,
                        null,
                        NotificationLeftIcon.LEFT_ICON_DELIVERY,
                        NotificationRightIcon.RIGHT_ICON_NONE
                    )
                )
            }

            // 画面キャプチャ
            if (CustomerDisplayManager.getInstance().useCapture()) {
                list.add(
                    NotificationData(
                        0,
                        "画面キャプチャ",
                        MessageType.CAPTURE_DISPLAY,
                        null,
                        null,
                        NotificationLeftIcon.LEFT_ICON_DELIVERY,
                        NotificationRightIcon.RIGHT_ICON_NONE
                    )
                )
            }

            // メッセージセンター
            if (isShowNotificationMessage) {
                // Message center rows are added only when the caller asks for them.
                val notificationMessageList =
                    DaoFactory.getDao(WsNotificationMessageDao::class.java).getNotificationMessageList()
                notificationMessageList.forEach {
                    list.add(
                        NotificationData(
                            0,
                            it.messageText,
                            MessageType.NOTIFICATION_MESSAGE,
                            WebSocketNotificationMessageDto.ActionType.get(it.actionType),
                            it.action,
                            NotificationLeftIcon.get(it.leftIconType),
                            NotificationRightIcon.get(it.rightIconType)
                        )
                    )
                    // Building the list has a side effect: every listed message gets its display
                    // count updated, once per show call that includes message center rows.
                    DaoFactory.getDao(WsNotificationMessageDao::class.java).updateDisplayCount(it)
                }
            }

            return list
        }
    }

    val isShow: Boolean
        get() = view != null

    @OnClick(R.id.notification_text_x)
    @Optional
    fun onClickHideView() {
        Debug.v("click X")
        // The overlay is removed first. The calls below reset the sources for the WebSocket error,
        // printer, delivery print setting, delivery and message center rows, while the
        // store-closed, notify message, change display and capture display rows get no reset here.
        removeView()

        NotifyMessagePreferenceDao.turnOffNotifyWebSocketError()
        PrinterFailedCountDao.clearShowFlag()
        PrinterFailedCountDao.clearDeliveryPrintNotSetting()
        DeliveryPreference.clearShowFlag()
        DaoFactory.getDao(WsNotificationMessageDao::class.java).removeNotifications()
    }

    init {

        // With END gravity, x is measured from the right edge, so the 10 dp offset keeps the
        // window away from that edge.
        windowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        wmParams = WindowManager.LayoutParams()
        wmParams.gravity = Gravity.END or Gravity.TOP
        // From Android O, overlay windows must use TYPE_APPLICATION_OVERLAY, and older versions
        // fall back to the system error type.
        wmParams.type = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
        } else {
            WindowManager.LayoutParams.TYPE_SYSTEM_ERROR
        }

        // Not focusable keeps keyboard focus on the app below, and not touch modal lets touches
        // outside the window reach the windows behind it.
        wmParams.flags =
            WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE or WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL or WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN or WindowManager.LayoutParams.FLAG_LAYOUT_INSET_DECOR
        wmParams.width = WindowManager.LayoutParams.WRAP_CONTENT
        wmParams.height = WindowManager.LayoutParams.WRAP_CONTENT
        // A translucent format lets transparent parts of the layout show through.
        wmParams.format = PixelFormat.TRANSLUCENT
        wmParams.x = ViewUtil.dip2Px(10F)
    }

    private fun addView(view: View) {
        // Removing any current view first keeps at most one overlay attached.
        removeView()
        windowManager.addView(view, wmParams)
        // The click handler is bound only after the view is in the window, and the view field is
        // set last.
        unbinder = ButterKnife.bind(this, view)
        this.view = view
    }

    private fun removeView() {
        val view = this.view
        if (view == null) {
            return
        }
        try {
            // The view is detached synchronously, and if it was never attached, the
            // IllegalArgumentException is logged so the state below is still reset.
            windowManager.removeViewImmediate(view)
        } catch (e: IllegalArgumentException) {
            Debug.e("NotificationCenter", e)
        }

        unbinder.unbind()
        this.view = null
    }

    private fun refresh(notificationList: List<NotificationData>) {
        // refresh is only called when isShow is true, so view is non-null, and show always
        // installs a NotificationAdapter, so the cast holds.
        val flipper = view!!.findViewById<ListView>(R.id.flipper)
        val adapter = flipper.adapter as NotificationAdapter
        // The rows are cleared and refilled in place, then the ListView is told to redraw.
        adapter.clear()
        adapter.addAll(notificationList)
        adapter.notifyDataSetChanged()
    }
}
