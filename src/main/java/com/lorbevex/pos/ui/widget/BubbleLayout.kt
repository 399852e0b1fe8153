/*
 * Draws a filled speech bubble, with an optional border, behind a FrameLayout's children. Changing
 * lookAt resets the padding and redraws, while changing lookPosition only redraws. onDraw rebuilds
 * the outline on each pass: it builds a rounded body inset for the shadow and the arrow, clamps
 * the arrow to the straight part of its side, and joins the two shapes. The sizes are read once in
 * init and do not change afterwards.
 */
package com.lorbevex.pos.ui.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import android.widget.FrameLayout
import com.lorbevex.pos.R
import kotlin.math.max
import kotlin.math.min

/**
 * Layout that draws a speech bubble behind its children: a rounded body with a triangular arrow
 * on one side (lookAt). lookPosition is the distance from the start of that side (top or left) to
 * the tip of the arrow. The padding keeps the children inside the body.
 */
class BubbleLayout(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {

    /**
     * The values lookAt takes.
     */
    companion object {
        const val LOOK_LEFT = 0
        const val LOOK_TOP = 1
        const val LOOK_RIGHT = 2
        const val LOOK_BOTTOM = 3
    }

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val borderPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { style = Paint.Style.STROKE }
    /**
     * Reused and reset on each draw.
     */
    private val path = Path()

    var lookAt: Int = LOOK_BOTTOM
        set(value) {
            field = value
            updatePadding()
            invalidate()
        }
    /**
     * Only moves the arrow along its side, so the padding stays as it is.
     */
    var lookPosition: Int = 0
        set(value) {
            field = value
            invalidate()
        }
    private val lookWidth: Int
    private val lookLength: Int
    private val bubbleRadius: Int
    private val bubblePadding: Int
    private val shadowRadius: Int
    private val shadowX: Int
    private val shadowY: Int

    init {
        val density = resources.displayMetrics.density
        val a = context.obtainStyledAttributes(attrs, R.styleable.BubbleLayout)
        lookAt = a.getInt(R.styleable.BubbleLayout_lookAt, LOOK_BOTTOM)
        lookPosition = a.getDimensionPixelOffset(R.styleable.BubbleLayout_lookPosition, 0)
        // The defaults are in dp. For example, at density 2 the default width is 34 px.
        lookWidth = a.getDimensionPixelOffset(R.styleable.BubbleLayout_lookWidth, (17 * density).toInt())
        lookLength = a.getDimensionPixelOffset(R.styleable.BubbleLayout_lookLength, (17 * density).toInt())
        bubbleRadius = a.getDimensionPixelOffset(R.styleable.BubbleLayout_bubbleRadius, (8 * density).toInt())
        bubblePadding = a.getDimensionPixelOffset(R.styleable.BubbleLayout_bubblePadding, (8 * density).toInt())
        shadowRadius = a.getDimensionPixelOffset(R.styleable.BubbleLayout_shadowRadius, (3 * density).toInt())
        shadowX = a.getDimensionPixelOffset(R.styleable.BubbleLayout_shadowX, (1 * density).toInt())
        shadowY = a.getDimensionPixelOffset(R.styleable.BubbleLayout_shadowY, (1 * density).toInt())
        paint.color = a.getColor(R.styleable.BubbleLayout_bubbleColor, Color.WHITE)
        // The shadow is drawn by the fill paint around the bubble outline.
        paint.setShadowLayer(shadowRadius.toFloat(), shadowX.toFloat(), shadowY.toFloat(),
            a.getColor(R.styleable.BubbleLayout_shadowColor, Color.GRAY))
        borderPaint.color = a.getColor(R.styleable.BubbleLayout_bubbleBorderColor, Color.TRANSPARENT)
        // The default of 0 means onDraw draws no border.
        borderPaint.strokeWidth = a.getDimension(R.styleable.BubbleLayout_bubbleBorderSize, 0f)
        a.recycle()
        // The shadow layer is drawn only in software.
        setLayerType(LAYER_TYPE_SOFTWARE, null)
        // A ViewGroup skips onDraw unless this is cleared.
        setWillNotDraw(false)
        // The lookAt setter above already ran while the sizes were still 0, so the padding is
        // worked out again with the real sizes.
        updatePadding()
    }

    private fun updatePadding() {
        // For example, with padding 8, shadow 3 and length 17 looking down, the padding is 11 on
        // the left, top and right and 28 at the bottom.
        val edge = bubblePadding + shadowRadius
        setPadding(
            edge + if (lookAt == LOOK_LEFT) lookLength else 0,
            edge + if (lookAt == LOOK_TOP) lookLength else 0,
            edge + if (lookAt == LOOK_RIGHT) lookLength else 0,
            edge + if (lookAt == LOOK_BOTTOM) lookLength else 0
        )
    }

    override fun onDraw(canvas: Canvas) {
        // The inset keeps the shadow inside the view's bounds.
        val inset = shadowRadius.toFloat()
        val body = RectF(
            inset + if (lookAt == LOOK_LEFT) lookLength else 0,
            inset + if (lookAt == LOOK_TOP) lookLength else 0,
            width - inset - if (lookAt == LOOK_RIGHT) lookLength else 0,
            height - inset - if (lookAt == LOOK_BOTTOM) lookLength else 0
        )
        path.reset()
        path.addRoundRect(body, bubbleRadius.toFloat(), bubbleRadius.toFloat(), Path.Direction.CW)
        // The arrow's base stays on the straight part of the side.
        val half = lookWidth / 2f
        val vertical = lookAt == LOOK_LEFT || lookAt == LOOK_RIGHT
        val tip = if (vertical) {
            // The clamp is measured from the view's edge. For example, with body.top 3, radius 8
            // and half 8.5, a lookPosition of 0 moves the tip to 19.5.
            max(body.top + bubbleRadius + half, min(body.bottom - bubbleRadius - half, lookPosition.toFloat()))
        } else {
            max(body.left + bubbleRadius + half, min(body.right - bubbleRadius - half, lookPosition.toFloat()))
        }
        val arrow = Path()
        when (lookAt) {
            LOOK_LEFT -> {
                // The base sits on the body edge and the tip on the inset edge, so the arrow is
                // lookLength long.
                arrow.moveTo(body.left, tip - half); arrow.lineTo(inset, tip); arrow.lineTo(body.left, tip + half)
            }
            LOOK_RIGHT -> {
                arrow.moveTo(body.right, tip - half); arrow.lineTo(width - inset, tip); arrow.lineTo(body.right, tip + half)
            }
            LOOK_TOP -> {
                arrow.moveTo(tip - half, body.top); arrow.lineTo(tip, inset); arrow.lineTo(tip + half, body.top)
            }
            else -> {
                arrow.moveTo(tip - half, body.bottom); arrow.lineTo(tip, height - inset); arrow.lineTo(tip + half, body.bottom)
            }
        }
        arrow.close()
        // The union makes the fill and the border follow one outline, with no line between the
        // body and the arrow.
        path.op(arrow, Path.Op.UNION)
        canvas.drawPath(path, paint)
        // The border is drawn only when its stroke width is positive.
        if (borderPaint.strokeWidth > 0f) canvas.drawPath(path, borderPaint)
        super.onDraw(canvas)
    }
}
