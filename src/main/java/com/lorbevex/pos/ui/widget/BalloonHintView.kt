/*
 * Inflates a hint balloon with a message, an OK button, an optional extra setting link and a
 * pointer triangle. The side the triangle shows on depends on where the balloon sits relative to
 * its target. Callers set the position, text and listeners after construction. Each setter looks
 * up its child view by ID in the inflated layout.
 */
package com.lorbevex.pos.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.lorbevex.pos.R

class BalloonHintView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {

    init {
        // Inflated with this view as parent, so the layout's views become children of this
        // LinearLayout and the setters can find them with findViewById.
        LayoutInflater.from(context).inflate(R.layout.view_balloon_hint, this)
    }

    /**
     * 설정 힌트 툴팁을 출력할 위치 설정
     *
     * @param position TOP, RIGHT
     */
    fun setPosition(position: Int) {
        when (position) {
            // A balloon above its target points down, so only the bottom triangle shows.
            TOP -> {
                findViewById<ImageView>(R.id.left_triangle).visibility = View.GONE
                findViewById<ImageView>(R.id.bottom_triangle).visibility = View.VISIBLE
            }
            // A balloon to the right of its target points left.
            RIGHT -> {
                findViewById<ImageView>(R.id.left_triangle).visibility = View.VISIBLE
                findViewById<ImageView>(R.id.bottom_triangle).visibility = View.GONE
            }
            else -> {
                // Any other value shows the balloon with no pointer.
                findViewById<ImageView>(R.id.left_triangle).visibility = View.GONE
                findViewById<ImageView>(R.id.bottom_triangle).visibility = View.GONE
            }
        }
    }

    /**
     * 힌트 메세지 설정
     *
     * @param resId 메세지 리소스 ID
     */
    fun setText(resId: Int) {
        findViewById<TextView>(R.id.tv_menu_config_hint).setText(context.getText(resId))
    }

    /**
     * 힌트 메세지 설정
     *
     * @param text 메세지
     */
    fun setText(text: CharSequence) {
        findViewById<TextView>(R.id.tv_menu_config_hint).setText(text)
    }

    /**
     * OK 버튼 click listener
     *
     * @param listener View.OnClickListener
     */
    fun setOnOkClickListener(listener: View.OnClickListener) {
        findViewById<TextView>(R.id.tv_menu_config_hint_affirm).setOnClickListener(listener)
    }

    /**
     * 추가 설정 링크 표시 및 click listener 설정
     *
     * @param listener View.OnClickListener
     */
    fun setExtraSettingLink(listener: View.OnClickListener) {
        findViewById<TextView>(R.id.extra_setting_link).setOnClickListener(listener)
        // The link is made visible in the same call that gives it a click action.
        findViewById<TextView>(R.id.extra_setting_link).visibility = View.VISIBLE
    }

    companion object {
        const val TOP = 0
        const val RIGHT = 1
    }
}
