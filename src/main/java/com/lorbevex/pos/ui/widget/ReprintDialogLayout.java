/*
 * Stacks three children, found by ID in onFinishInflate, vertically inside its padding: a title, a
 * content area and a button row. Measuring gives the title its natural width, gives the buttons
 * and the content at least the offered width, and sums the heights. Layout centers the title and
 * places the content above the buttons. All three IDs must exist in the inflated XML, because
 * measuring and layout use the fields without null checks.
 */
package com.lorbevex.pos.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.lorbevex.pos.R;

public class ReprintDialogLayout extends ViewGroup {
    private View titleView;
    private View contentView;
    private View buttonsView;

    public ReprintDialogLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        titleView = findViewById(R.id.title);
        contentView = findViewById(R.id.content_base);
        buttonsView = findViewById(R.id.buttons);
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attributeSet) {
        // Makes inflated children carry MarginLayoutParams, which the casts in the layout helpers
        // depend on.
        return new MarginLayoutParams(getContext(), attributeSet);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int maxWidth = 0;

        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSize = 0;

        if (titleView.getVisibility() != GONE) {
            // An UNSPECIFIED width lets the title take its natural width whatever width the parent
            // offers.
            measureChildWithMargins(
                    titleView,
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                    0,
                    heightMeasureSpec,
                    0
            );

            maxWidth = Math.max(maxWidth, titleView.getMeasuredWidth());
            heightSize += titleView.getMeasuredHeight();
        }

        // The buttons are measured before the content, and heightSize is passed as height already
        // used, so under a height limit the content gets what the title and buttons leave.
        if (buttonsView.getVisibility() != GONE) {
            measureChildWithMargins(
                    buttonsView,
                    MeasureSpec.makeMeasureSpec(Math.max(maxWidth, widthSize), MeasureSpec.EXACTLY),
                    0,
                    heightMeasureSpec,
                    heightSize
            );

            maxWidth = Math.max(maxWidth, buttonsView.getMeasuredWidth());
            heightSize += buttonsView.getMeasuredHeight();
        }

        if (contentView.getVisibility() != GONE) {
            measureChildWithMargins(
                    contentView,
                    MeasureSpec.makeMeasureSpec(Math.max(widthSize, maxWidth), MeasureSpec.EXACTLY),
                    0,
                    heightMeasureSpec,
                    heightSize
            );

            maxWidth = Math.max(maxWidth, contentView.getMeasuredWidth());
            heightSize += contentView.getMeasuredHeight();
        }

        // 計測後のサイズは子要素の最大幅と高さの合計に
        // paddingをプラスした数値になる
        setMeasuredDimension(
                maxWidth + getPaddingLeft() + getPaddingRight(),
                heightSize + getPaddingTop() + getPaddingBottom()
        );
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {

        // The parent coordinates are replaced by the padding, because children are placed relative
        // to this view.
        left = getPaddingLeft();
        top = getPaddingTop();

        if (titleView.getVisibility() != GONE) {
            top = layoutChildCenter(titleView, top);
        }

        if (contentView.getVisibility() != GONE) {
            // The content goes directly under the title and the buttons under the content, the
            // reverse of the measuring order.
            top = layoutChildWithMargins(contentView, left, top);
        }

        if (buttonsView.getVisibility() != GONE) {
            layoutChildWithMargins(buttonsView, left, top);
        }

    }

    private int layoutChildWithMargins(View view, int left, int top) {
        MarginLayoutParams layoutParams = (MarginLayoutParams) view.getLayoutParams();
        view.layout(
                layoutParams.leftMargin + left,
                layoutParams.topMargin + top,
                layoutParams.leftMargin + left + view.getMeasuredWidth(),
                layoutParams.topMargin + top + view.getMeasuredHeight()
        );
        // Returns the top for the next child: this child's bottom plus its bottom margin.
        return layoutParams.topMargin + top + view.getMeasuredHeight() + layoutParams.bottomMargin;
    }

    private int layoutChildCenter(View view, int top) {
        MarginLayoutParams layoutParams = (MarginLayoutParams) view.getLayoutParams();

        int parentWidth = getMeasuredWidth();
        int childWidth = view.getMeasuredWidth();

        // Centers on the full measured width, ignoring padding; for example, a parent of 400 and a
        // title of 300 give a left of 50, before the left margin is added.
        int centerLeft = (parentWidth - childWidth) / 2;

        view.layout(
                layoutParams.leftMargin + centerLeft,
                layoutParams.topMargin + top,
                layoutParams.leftMargin + centerLeft + childWidth,
                layoutParams.topMargin + top + view.getMeasuredHeight()
        );
        return layoutParams.topMargin + top + view.getMeasuredHeight() + layoutParams.bottomMargin;
    }
}
