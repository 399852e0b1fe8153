/*
 * Clips the list's drawing to a rounded rectangle whose four corner radii come from styled XML
 * attributes, and strokes that same outline as a border when any radius is non-zero. The
 * constructor reads the paint settings and radii once. Each draw call rebuilds the path from the
 * view's current size, padding and scroll, clips to it, and lets ListView draw its content. It
 * then restores the canvas and strokes the path, so the border is drawn unclipped.
 */
package com.lorbevex.pos.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ListView;

import com.lorbevex.pos.R;

/**
 * 角丸のListViewを実装するための部品
 */
public class RoundRectListView extends ListView {
    /**
     * Rect, path and radii array are reused by every draw call rather than allocated per frame.
     */
    private RectF mRect;
    private Path mPath;
    private float mTopLeftRadius, mTopRightRadius, mBottomLeftRadius, mBottomRightRadius;
    private float[] mRadii;
    private Paint mPaint;

    public RoundRectListView(Context context, AttributeSet attrs) {
        super(context, attrs);

        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.RoundRectListView);
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setDither(true);
        // Styleable index 3 supplies the stroke width and index 2 the colour; a width of 0 makes
        // Paint draw a one-pixel hairline.
        mPaint.setStrokeWidth(ta.getDimension(3, 0));
        mPaint.setColor(ta.getColor(2, Color.BLACK));
        mPath = new Path();
        mRect = new RectF();
        mRadii = new float[8];

        mTopLeftRadius = ta.getDimension(4, 0);
        mTopRightRadius = ta.getDimension(5, 0);
        mBottomLeftRadius = ta.getDimension(0, 0);
        mBottomRightRadius = ta.getDimension(1, 0);
        ta.recycle();
    }

    /**
     * Returns false because the pixels outside the rounded clip stay unpainted, so the view may
     * not cover its whole bounds.
     */
    @Override
    public boolean isOpaque() {
        return false;
    }

    @Override
    public void draw(Canvas canvas) {
        int save = canvas.save();
        // Scroll offsets are added because draw receives a canvas already shifted by the scroll,
        // so the outline stays fixed on screen while the list scrolls.
        int scrollX = getScrollX(), scrollY = getScrollY();
        // Insets the rect by half the stroke so the stroke, centred on the path, stays inside;
        // with width 4 each edge moves in by 2.
        float strokeOffset = mPaint.getStrokeWidth() / 2;
        mRect.left = scrollX + getPaddingLeft() + strokeOffset;
        mRect.right = scrollX + getRight() - getLeft() - getPaddingRight() - strokeOffset;
        mRect.top = scrollY + getPaddingTop() + strokeOffset;
        mRect.bottom = scrollY + getBottom() - getTop() - getPaddingBottom() - strokeOffset;
        mPath.reset();
        // addRoundRect takes x/y radius pairs clockwise from top-left (TL, TR, BR, BL); equal x
        // and y values give circular corners.
        mRadii[0] = mRadii[1] = mTopLeftRadius;
        mRadii[2] = mRadii[3] = mTopRightRadius;
        mRadii[4] = mRadii[5] = mBottomRightRadius;
        mRadii[6] = mRadii[7] = mBottomLeftRadius;
        mPath.addRoundRect(mRect, mRadii, Path.Direction.CW);
        canvas.clipPath(mPath);
        super.draw(canvas);
        canvas.restoreToCount(save);

        // 角を描画
        if (mTopLeftRadius != 0 || mTopRightRadius != 0 || mBottomRightRadius != 0 || mBottomLeftRadius != 0) {
            canvas.drawPath(mPath, mPaint);
        }
    }
}
