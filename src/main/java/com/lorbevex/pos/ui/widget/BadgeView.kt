/*
 * Provides a rounded red pill TextView that shows a count, capped as N+ above a maximum read from
 * the BadgeView styleable. It hides itself whenever its text is null or "0". The init block reads
 * the cap, applies a fixed text style, padding and background, then calls setBadgeCount. That call
 * goes through the overridden setText, so visibility follows the text.
 */
package com.lorbevex.pos.ui.widget

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.ShapeDrawable
import android.graphics.drawable.shapes.RoundRectShape
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.TextView
import com.lorbevex.pos.R
import com.lorbevex.pos.util.ViewUtil
import java.util.Arrays

class BadgeView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = android.R.attr.textViewStyle) : TextView(context, attrs, defStyle) {
    var maxCount : Int = 0

    val MAX_COUNT = 99

    init {
        val array = context.obtainStyledAttributes(attrs, R.styleable.BadgeView, defStyle, 0)

        val badgeColor = Color.parseColor("#FC6356")
        val textColor = Color.WHITE
        // Attribute index 0 of the styleable holds the cap, which is 99 when the attribute is
        // absent.
        maxCount = array.getInt(0, 99)
        array.recycle()
        val typeface = Typeface.DEFAULT
        val textSize = 14

        setTextColor(textColor)
        setTypeface(typeface)
        setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize.toFloat())
        setPadding(ViewUtil.dip2Px(6f), ViewUtil.dip2Px(1F), ViewUtil.dip2Px(6f), ViewUtil.dip2Px(1F))

        setBackground(16, badgeColor)

        gravity = Gravity.CENTER
        // The badge starts out showing the cap itself, e.g. "99" with the default.
        setBadgeCount(maxCount)
    }

    override fun setText(text: CharSequence?, type: TextView.BufferType) {
        // Any text other than "0" makes the badge visible, including empty text.
        if (text != null && !text.toString().equals("0", ignoreCase = true)) {
            visibility = View.VISIBLE
        } else {
            visibility = View.GONE
        }
        super.setText(text, type)
    }


    fun setBackground(dipRadius: Int, badgeColor: Int) {
        // RoundRectShape takes an x and a y radius for each of the four corners, hence eight equal
        // values.
        val radiusArray = FloatArray(8)
        Arrays.fill(radiusArray, ViewUtil.dip2Px(dipRadius.toFloat()).toFloat())
        val r = RoundRectShape(radiusArray, null, null)
        val bitmapDrawable = ShapeDrawable(r)
        bitmapDrawable.paint.color = badgeColor
        background = bitmapDrawable
    }

    fun setBadgeCount(count: Int) {
        if (count <= 0) {
            setText("0")
            visibility = View.GONE
        } else if (count > maxCount) {
            setText(maxCount.toString() + "+")
            visibility = View.VISIBLE
        } else {
            setText(count.toString())
            visibility = View.VISIBLE
        }
    }
}
