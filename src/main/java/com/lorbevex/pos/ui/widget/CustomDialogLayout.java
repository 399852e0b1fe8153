/*
 * Stacks a dialog's title, content and buttons vertically and sizes itself from them.
 * onFinishInflate finds the three children by id, and onMeasure and onLayout dereference them, so
 * the inflated layout must contain all three. Title and buttons are measured at their natural
 * width first. The content is then forced to be as wide as the larger of the offered width and the
 * widest of those two. In layout the title is centred on the full width, the content starts at the
 * left padding, and the buttons are centred within the padded width below the content.
 */
package com.lorbevex.pos.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.lorbevex.pos.R;

/**
 * Lays out a dialog's title, content and buttons vertically, sizing the dialog to its children rather than a fixed width.
 */
public class CustomDialogLayout extends ViewGroup {
    private View mTitleView;
    private View mContentView;
    private  View mButtonsView;

    public CustomDialogLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mTitleView = findViewById(R.id.title);
        mContentView = findViewById(R.id.content_base);
        mButtonsView = findViewById(R.id.buttons);
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        // Margin params are required because measureChildWithMargins and both layout helpers cast
        // each child's params to MarginLayoutParams.
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The offered size is a lower bound for the content width whatever the spec mode is.
        int contentMinWidth = MeasureSpec.getSize(widthMeasureSpec);

        int maxWidth = 0;
        int maxHeight = 0;
        // measure title if it is visible
        if (mTitleView.getVisibility() != View.GONE) {
            measureChildWithMargins(mTitleView, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), 0, heightMeasureSpec, 0);
            maxWidth = Math.max(maxWidth, mTitleView.getMeasuredWidth());
            maxHeight += mTitleView.getMeasuredHeight();
        }
        // measure buttons if it is visible
        if (mButtonsView.getVisibility() != View.GONE) {
            // Buttons are measured before the content, though laid out after it, so the content
            // gets the height left after the title and buttons and its width covers the buttons.
            measureChildWithMargins(mButtonsView, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), 0, heightMeasureSpec, maxHeight);
            maxWidth = Math.max(maxWidth, mButtonsView.getMeasuredWidth());
            maxHeight += mButtonsView.getMeasuredHeight();
        }
        // measure content if it is visible
        if (mContentView.getVisibility() != View.GONE) {
            // Example: offered width 400, title 300 and buttons 500 give content exactly 500 wide;
            // with buttons 200 the content stays 400.
            measureChildWithMargins(mContentView, MeasureSpec.makeMeasureSpec(Math.max(contentMinWidth, maxWidth), MeasureSpec.EXACTLY), 0, heightMeasureSpec, maxHeight);
            maxWidth = Math.max(maxWidth, mContentView.getMeasuredWidth());
            maxHeight += mContentView.getMeasuredHeight();
        }
        // The size is the widest measured child plus the summed heights plus padding; child
        // margins are not added here.
        setMeasuredDimension(maxWidth + getPaddingLeft() + getPaddingRight(), maxHeight + getPaddingTop() + getPaddingBottom());
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        final int width = r - l;
        final int contentWidth = width - getPaddingLeft() - getPaddingRight();
        int curTop = getPaddingTop();
        final int curLeft = getPaddingLeft();
        // layout title if it is visible
        if (mTitleView.getVisibility() != View.GONE) {
            curTop = layoutChildCenter(mTitleView, curLeft, curTop);
        }
        // layout content if it is visible
        if (mContentView.getVisibility() != View.GONE) {
            curTop = layoutChildWithMargins(mContentView, curLeft, curTop);
        }
        // layout buttons  if it is visible
        if (mButtonsView.getVisibility() != View.GONE) {
            // Example: with a content width of 500 and buttons 300 wide, the buttons start at left
            // padding plus 100.
            layoutChildWithMargins(mButtonsView, curLeft + (contentWidth - mButtonsView.getMeasuredWidth()) / 2, curTop);
        }
    }

    private int layoutChildWithMargins(View child, int l, int t) {
        final MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
        child.layout(l + lp.leftMargin, t + lp.topMargin, l + lp.leftMargin + child.getMeasuredWidth(), t + lp.topMargin + child.getMeasuredHeight());
        // The returned bottom includes the bottom margin, so the next child starts below it.
        int childBottom = t + lp.topMargin + child.getMeasuredHeight() + lp.bottomMargin;
        return childBottom ;
    }

    // Centers the child horizontally within the whole measured width.
    private int layoutChildCenter(View child, int l, int t) {
        final MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
        // Centring uses the whole measured width including padding, plus the left margin, rather
        // than the padded content area.
        final int width = getMeasuredWidth();
        final int childWidth = child.getMeasuredWidth();
        int newLeft = lp.leftMargin + (width - childWidth) / 2;
        child.layout(newLeft, t + lp.topMargin, newLeft + childWidth, t + lp.topMargin + child.getMeasuredHeight());
        return t + lp.topMargin + child.getMeasuredHeight() + lp.bottomMargin;
    }

}
