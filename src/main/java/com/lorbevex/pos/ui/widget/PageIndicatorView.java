/*
 * Draws a row of page dots, one inflated ImageView per page, and marks one dot through the view's
 * selected state. Style attributes are read once in the constructor and choose the dot layout, the
 * default drawable, and up to two page positions that have their own drawables. createIndicator
 * rebuilds all children and selects page 0, while setPageSelected only toggles selection, so it
 * marks nothing until createIndicator has added dots. The page count and selection are saved in a
 * Bundle and replayed through the same two calls on restore.
 */
package com.lorbevex.pos.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.lorbevex.pos.R;

public class PageIndicatorView extends LinearLayout {

    private static final String STATE_SUPER = "STATE_SUPER";
    private static final String STATE_PAGE_COUNT = "STATE_PAGE_COUNT";
    private static final String STATE_SELECTED_PAGE = "STATE_SELECTED_PAGE";

    /**
     * Holds the last page passed to setPageSelected, even when no child has that index, and is
     * saved with the state.
     */
    private int mSelectedPosition;

    private int mLayout;
    private int mDrawable;
    private int mExceptionalPage1;
    private int mExceptionalDrawable1;
    private int mExceptionalPage2;
    private int mExceptionalDrawable2;

    private Context mContext;

    public PageIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;

        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.PageIndicatorView);
        // Attributes are read by index into R.styleable.PageIndicatorView, and -1 for an
        // exceptional page matches no position, so by default every dot uses mDrawable.
        mLayout = ta.getResourceId(5, R.layout.pager_indicator_yellow);
        mDrawable = ta.getResourceId(0, R.drawable.ic_pager_indicator_yellow);
        mExceptionalPage1 = ta.getInt(3, -1);
        mExceptionalDrawable1 = ta.getResourceId(1, 0);
        mExceptionalPage2 = ta.getInt(4, -1);
        mExceptionalDrawable2 = ta.getResourceId(2, 0);
        ta.recycle();
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        Bundle bundle = new Bundle(3);
        bundle.putParcelable(STATE_SUPER, super.onSaveInstanceState());
        bundle.putInt(STATE_PAGE_COUNT, this.getChildCount());
        bundle.putInt(STATE_SELECTED_PAGE, mSelectedPosition);
        return bundle;
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        // Assumes the state is the Bundle built by onSaveInstanceState; any other Parcelable fails
        // this cast.
        Bundle bundle = (Bundle) state;
        super.onRestoreInstanceState(bundle.getParcelable(STATE_SUPER));
        int pageCount = bundle.getInt(STATE_PAGE_COUNT);
        // createIndicator selects page 0, so the saved selection must be applied after it to
        // override that.
        createIndicator(pageCount);
        setPageSelected(bundle.getInt(STATE_SELECTED_PAGE));
    }

    /**
     * ぺージインジケータを生成する
     */
    public void createIndicator(int pageCount) {

        if (this.getChildCount() > 0) {
            this.removeAllViews();
        }

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        // Margins are raw pixels, not dp: 5 px on each side, so neighbouring dots sit 10 px apart.
        params.setMargins(5, 0, 5, 0);

        for (int i = 0; i < pageCount; ++i) {
            addView(createIndicatorPage(i), params);
        }

        setPageSelected(0);
    }

    /**
     * Works like createIndicator(int), except that the dot at exceptionalPage falls back to the
     * default drawable even if that position is one of the exceptional pages.
     */
    public void createIndicator(int pageCount, int exceptionalPage) {
        if (this.getChildCount() > 0) {
            this.removeAllViews();
        }

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        params.setMargins(5, 0, 5, 0);

        for (int i = 0; i < pageCount; ++i) {
            addView(createIndicatorPage(i, exceptionalPage), params);
        }

        setPageSelected(0);
    }

    /**
     * 選択したぺージを設定する
     *
     * @param page 選択したいぺージ
     */
    public void setPageSelected(int page) {
        mSelectedPosition = page;
        for (int i = 0; i < this.getChildCount(); ++i) {
            // An out-of-range page such as -1 leaves every dot unselected.
            getChildAt(i).setSelected(i == page);
        }
    }

    private View createIndicatorPage(final int position) {
        ImageView child = (ImageView) LayoutInflater.from(mContext).inflate(mLayout, null);

        int source;
        // If both exceptional positions are equal, the first drawable is used.
        if (position == mExceptionalPage1) {
            source = mExceptionalDrawable1;
        } else if (position == mExceptionalPage2) {
            source = mExceptionalDrawable2;
        } else {
            source = mDrawable;
        }
        child.setImageResource(source);
        return child;
    }

    private View createIndicatorPage(final int position, int exceptionalPage) {
        ImageView child = (ImageView) LayoutInflater.from(mContext).inflate(mLayout, null);

        int source;
        // Example: with mExceptionalPage1 = 0 and exceptionalPage = 0, position 0 gets mDrawable
        // instead of mExceptionalDrawable1.
        if (position == mExceptionalPage1 && position != exceptionalPage) {
            source = mExceptionalDrawable1;
        } else if (position == mExceptionalPage2 && position != exceptionalPage) {
            source = mExceptionalDrawable2;
        } else {
            source = mDrawable;
        }
        child.setImageResource(source);
        return child;
    }
}
