package com.lorbevex.pos.ui.fragment

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.View
import android.view.Window
import android.view.WindowManager
import com.lorbevex.pos.ui.widget.BubbleLayout

/**
 * Dialog that shows a BubbleLayout beside the view that was tapped, on the side given by
 * Position, with the bubble's arrow pointing at the middle of that view. The placement is worked
 * out on every show().
 */
open class BubbleDialog(context: Context) : Dialog(context) {

    /**
     * The side of the tapped view the bubble opens on.
     */
    enum class Position {
        LEFT, RIGHT
    }

    private var bubbleLayout: BubbleLayout? = null
    private var clickedView: View? = null
    private var position = Position.RIGHT
    private var calBar = false

    init {
        requestWindowFeature(Window.FEATURE_NO_TITLE)
    }

    /**
     * True when the window's coordinates start below the status bar, so its height is taken off
     * the tapped view's screen position.
     */
    fun calBar(cal: Boolean) {
        calBar = cal
    }

    /**
     * Leaves only the bubble visible: no window background and no dimming behind it.
     */
    fun setTransParentBackground() {
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        window?.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
    }

    fun setAutoCancel(autoCancel: Boolean) {
        setCanceledOnTouchOutside(autoCancel)
    }

    fun setBubbleLayout(layout: BubbleLayout) {
        bubbleLayout = layout
        setContentView(layout)
    }

    fun setPosition(position: Position): BubbleDialog {
        this.position = position
        return this
    }

    fun setClickedView(view: View): BubbleDialog {
        clickedView = view
        return this
    }

    override fun show() {
        val view = clickedView
        val bubble = bubbleLayout
        if (view != null && bubble != null) {
            place(view, bubble)
        }
        super.show()
    }

    private fun place(view: View, bubble: BubbleLayout) {
        val metrics = context.resources.displayMetrics
        val location = IntArray(2)
        view.getLocationOnScreen(location)
        var viewTop = location[1]
        if (calBar) {
            val id = context.resources.getIdentifier("status_bar_height", "dimen", "android")
            if (id > 0) viewTop -= context.resources.getDimensionPixelSize(id)
        }

        // The arrow sits on the side facing the tapped view.
        bubble.lookAt = if (position == Position.LEFT) BubbleLayout.LOOK_RIGHT else BubbleLayout.LOOK_LEFT
        bubble.measure(
            View.MeasureSpec.makeMeasureSpec(metrics.widthPixels, View.MeasureSpec.AT_MOST),
            View.MeasureSpec.makeMeasureSpec(metrics.heightPixels, View.MeasureSpec.AT_MOST)
        )
        val width = bubble.measuredWidth
        val height = bubble.measuredHeight

        val x = if (position == Position.LEFT) location[0] - width else location[0] + view.width
        val centerY = viewTop + view.height / 2
        // The bubble is centred on the view where the screen allows; the arrow follows the view.
        val y = (centerY - height / 2).coerceAtMost(metrics.heightPixels - height).coerceAtLeast(0)
        bubble.lookPosition = centerY - y

        window?.let {
            it.setGravity(Gravity.TOP or Gravity.START)
            val params = it.attributes
            params.x = x.coerceAtLeast(0)
            params.y = y
            params.width = WindowManager.LayoutParams.WRAP_CONTENT
            params.height = WindowManager.LayoutParams.WRAP_CONTENT
            it.attributes = params
        }
    }
}
