/*
 * Binds cursor rows of handy records to list rows, each with a name, a delete button and an enable
 * toggle, and passes user actions to a Listener. newView inflates a row with a locale-specific
 * inflater and caches its three views in a ViewHolder. bindView fills those views and tags each
 * control with the cursor position. When a control is clicked or toggled, its tag is turned back
 * into a HandyListItem by reading that cursor row. The listener then gets the uuId, the name, or a
 * HandyData holding uuId and password.
 */
package com.lorbevex.oes.ui.adapter

import android.content.Context
import android.database.Cursor
import android.graphics.Color
import android.graphics.drawable.StateListDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CompoundButton
import android.widget.CursorAdapter
import android.widget.TextView
import android.widget.ToggleButton
import com.lorbevex.oes.io.dto.HandyData
import com.lorbevex.oes.model.HandyListItem
import com.lorbevex.pos.R
import com.lorbevex.pos.util.LocalizeUtil

class HandyListAdapter(context: Context, listener: Listener, cursor: Cursor?) :
    CursorAdapter(context, cursor, 0), View.OnClickListener, CompoundButton.OnCheckedChangeListener {

    /**
     * Built with the app's setting locale, so inflated rows and drawables come from that locale's
     * resources rather than the device's.
     */
    private val localizeContext: Context = LocalizeUtil.createLocalizedContext(context, LocalizeUtil.getSettingLocale())
    private val mInflater: LayoutInflater

    init {
        mInflater = localizeContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
    }

    private val mListener: Listener = listener

    override fun bindView(view: View, context: Context, cursor: Cursor) {
        val holder = view.tag as ViewHolder

        val item = toHandyListItem(cursor)

        // 背景色を戻しておく
        val body = view.findViewById<View>(R.id.handy_item_body)
        // Rows are recycled, so any background colour left from earlier use is cleared on every
        // bind.
        body.setBackgroundColor(Color.TRANSPARENT)

        holder.mHandyName!!.setText(item.handyName)
        holder.mHandyName!!.setOnClickListener(this)
        // The cursor position stored as a tag is how onClick and onCheckedChanged later find this
        // row's data.
        holder.mHandyName!!.setTag(cursor.position)

        holder.mDelButton!!.setOnClickListener(this)
        holder.mDelButton!!.tag = cursor.position

        holder.mSwHandyEnabled!!.setOnCheckedChangeListener(null)
        holder.mSwHandyEnabled!!.tag = cursor.position
        // The listener is detached while the state is set, so a recycled toggle that held the
        // other state does not fire onCheckedChanged.
        holder.mSwHandyEnabled!!.isChecked = item.isEnabled
        holder.mSwHandyEnabled!!.setOnCheckedChangeListener(this)

        // 有効なときと無効なときの背景を指定する
        val d = StateListDrawable()
        d.addState(intArrayOf(android.R.attr.state_checked), localizeContext.resources.getDrawable(R.drawable.switch_on))
        d.addState(intArrayOf(), localizeContext.resources.getDrawable(R.drawable.switch_off))
        holder.mSwHandyEnabled!!.setBackgroundDrawable(d)
    }

    override fun newView(context: Context, cursor: Cursor, parent: ViewGroup): View {
        val view = mInflater.inflate(R.layout.item_handy_list, parent, false)

        val hgolderView: ViewHolder

        val mHandyName = view.findViewById<View>(R.id.handy_list_handy_name) as TextView
        val mDelButton = view.findViewById<View>(R.id.handy_delete_btn) as Button
        val mSwHandyEnabled = view.findViewById<View>(R.id.handy_enabled_sw) as ToggleButton

        hgolderView = ViewHolder(mHandyName, mDelButton, mSwHandyEnabled)
        view.tag = hgolderView
        return view
    }

    override fun getItem(position: Int): Any {
        val c = cursor
        // Moving the adapter's cursor changes its current row, so callers must not rely on its
        // position after this call.
        c.moveToPosition(position)
        return toHandyListItem(c)
    }

    private fun toHandyListItem(cursor: Cursor): HandyListItem {
        val item = HandyListItem()
        item.handyName = cursor.getString(cursor.getColumnIndex("HANDY_NAME"))
        item.uuId = cursor.getString(cursor.getColumnIndex("UU_ID"))
        item.password = cursor.getString(cursor.getColumnIndex("PASSWORD"))
        // The flag is read as an int, while the name, uuId, password and person name are read as
        // strings.
        item.tmpStopFlg = cursor.getInt(cursor.getColumnIndex("TEMP_STOP_FLG"))
        item.handyPersonName = cursor.getString(cursor.getColumnIndex("HANDY_PERSON_NAME"))
        return item
    }

    override fun onClick(v: View) {
        val item = this.getItem(v.tag as Int) as HandyListItem
        // One listener serves both controls, so the view id decides which callback fires. Any
        // other id is ignored.
        when (v.id) {
            R.id.handy_delete_btn -> mListener.onClickDeleteBtn(item.uuId)
            R.id.handy_list_handy_name -> mListener.onClickHandyName(item.uuId, item.handyName)
        }
    }

    override fun onCheckedChanged(btn: CompoundButton, isChecked: Boolean) {
        // Only ToggleButtons are reported. For example, toggling row 2 on reads cursor row 2 and
        // sends its uuId and password with true.
        if (btn is ToggleButton) {
            val item = this.getItem(btn.getTag() as Int) as HandyListItem
            val data = HandyData()
            data.uuId = item.uuId
            data.password = item.password
            mListener.onChangeToggleBtn(data, btn.isChecked())
        }
    }

    data class ViewHolder(val mHandyName: TextView? = null,
                          val mDelButton: Button? = null,
                          val mSwHandyEnabled: ToggleButton? = null)

    interface Listener {
        fun onChangeToggleBtn(data: HandyData?, isChecked: Boolean)
        fun onClickHandyName(uuId: String?, handyName: String?)
        fun onClickDeleteBtn(uuId: String?)
    }
}
