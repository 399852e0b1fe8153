/*
 * Renders each NotificationData entry as one row of the notification center list and forwards taps
 * on a row's message text to the NotificationCenterCallback given at construction. Rows are
 * recycled: getView inflates the layout only when no convertView is passed, and otherwise reuses
 * the ViewHolder kept in the view's tag, whose fields ButterKnife binds. The message type picks
 * fixed icon, badge and alert settings. NOTIFICATION_MESSAGE entries instead take their icons from
 * their own left and right icon fields through setCustomMessageView.
 */
package com.lorbevex.pos.ui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.ImageView
import android.widget.TextView
import butterknife.BindView
import butterknife.ButterKnife
import com.lorbevex.pos.R
import com.lorbevex.pos.io.data.NotificationData
import com.lorbevex.pos.io.enum_.NotificationLeftIcon
import com.lorbevex.pos.io.enum_.NotificationRightIcon
import com.lorbevex.pos.notification.NotificationCenter
import com.lorbevex.pos.ui.widget.BadgeView
import com.lorbevex.pos.util.Debug

/**
 * Adapt to list view from list data.
 */
class NotificationAdapter(
        context: Context,
        items: List<NotificationData>,
        callBack: NotificationCenter.NotificationCenterCallback) : ArrayAdapter<NotificationData>(context, 0, items) {
    /**
     * Both fields are assigned in the init block at the end of the class, which runs during
     * construction before any getView call.
     */
    private val inflater: LayoutInflater
    private val callBack: NotificationCenter.NotificationCenterCallback
    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val view: View
        val viewHolder: ViewHolder

        if (convertView == null) {
            // Passing parent with attachToRoot false gives the row layout params from the list
            // without adding it. The list attaches the returned view itself.
            view = inflater.inflate(R.layout.notification_center_item, parent, false)
            viewHolder = ViewHolder(view)
            view.tag = viewHolder
        } else {
            view = convertView
            viewHolder = view.tag as ViewHolder
        }

        // A null item returns the view untouched, so a recycled row keeps showing its previous
        // item.
        val notifyData = getItem(position) ?: return view

        viewHolder.badge.setBadgeCount(notifyData.number)
        viewHolder.message.text = notifyData.message
        // The listener is replaced on every bind, so a recycled row reports the type, action type
        // and action of the item it shows now.
        viewHolder.message.setOnClickListener { v: View? ->
            Debug.v("click " + notifyData.type)
            callBack.onMessageClick(notifyData.type, notifyData.actionType, notifyData.action)
        }

        // Recycled rows keep visibility settings from their previous item, so each branch sets
        // icon, badge and alert. Types that reach the empty else branch leave all three as they
        // were.
        when (notifyData.type) {
            NotificationData.MessageType.SETTING,
            NotificationData.MessageType.STORE_CLOSED,
            NotificationData.MessageType.NOTIFY_MESSAGE,
            NotificationData.MessageType.WS_ERROR -> {
                viewHolder.icon.visibility = View.VISIBLE
                viewHolder.icon.setImageResource(R.drawable.icon_delivery_24)
                viewHolder.badge.visibility = View.GONE
                viewHolder.alert.visibility = View.VISIBLE
            }
            NotificationData.MessageType.PRINT -> {
                viewHolder.icon.visibility = View.VISIBLE
                viewHolder.icon.setImageResource(R.drawable.icon_printer_24)
                viewHolder.badge.visibility = View.VISIBLE
                viewHolder.alert.visibility = View.GONE
            }
            NotificationData.MessageType.NOTIFICATION_MESSAGE -> {
                setCustomMessageView(viewHolder, notifyData)
            }
            NotificationData.MessageType.DELIVERY -> {
                viewHolder.icon.visibility = View.VISIBLE
                viewHolder.icon.setImageResource(R.drawable.icon_delivery_24)
                viewHolder.badge.visibility = View.VISIBLE
                viewHolder.alert.visibility = View.GONE
            }
            else -> {
            }
        }

        return view
    }

    private fun setCustomMessageView(viewHolder: ViewHolder, notifyData: NotificationData) {
        // Left icon types not listed here leave the icon as the recycled row had it.
        // LEFT_ICON_NONE uses INVISIBLE rather than GONE, so the icon still takes up its space in
        // the row.
        when (notifyData.leftIconType) {
            NotificationLeftIcon.LEFT_ICON_INFO -> {
                viewHolder.icon.visibility = View.VISIBLE
                viewHolder.icon.setImageResource(R.drawable.icon_info_notification)
            }
            NotificationLeftIcon.LEFT_ICON_PRINT -> {
                viewHolder.icon.visibility = View.VISIBLE
                viewHolder.icon.setImageResource(R.drawable.icon_printer_24)
            }
            NotificationLeftIcon.LEFT_ICON_DELIVERY -> {
                viewHolder.icon.visibility = View.VISIBLE
                viewHolder.icon.setImageResource(R.drawable.icon_delivery_24)
            }
            NotificationLeftIcon.LEFT_ICON_NONE -> {
                viewHolder.icon.visibility = View.INVISIBLE
            }
            else -> {
            }
        }
        when (notifyData.rightIconType) {
            NotificationRightIcon.RIGHT_ICON_ALERT -> {
                viewHolder.alert.visibility = View.VISIBLE
                viewHolder.alert.setImageResource(R.drawable.icon_exclamation_triangle)
            }
            NotificationRightIcon.RIGHT_ICON_NONE -> {
                viewHolder.alert.visibility = View.GONE
            }
            else -> {
            }
        }
        // Custom messages never show the badge, whatever their icon fields hold.
        viewHolder.badge.visibility = View.GONE
    }

    class ViewHolder(view: View) {
        @BindView(R.id.notification_icon)
        lateinit var icon: ImageView

        @BindView(R.id.badge)
        lateinit var badge: BadgeView

        @BindView(R.id.message)
        lateinit var message: TextView

        @BindView(R.id.alert_delivery)
        lateinit var alert: ImageView

        /**
         * Binding here fills the lateinit fields before getView reads them, and it throws if the
         * row lacks one of the ids.
         */
        init {
            ButterKnife.bind(this, view)
        }
    }

    init {
        this.callBack = callBack
        inflater = LayoutInflater.from(context)
    }
}
