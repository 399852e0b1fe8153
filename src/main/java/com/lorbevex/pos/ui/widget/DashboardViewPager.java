package com.lorbevex.pos.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * The Class DashboardViewPager.
 */
public class DashboardViewPager extends ViewPager {

    /**
     * Is paging enabled
     */
    private boolean mIsPagingEnabled = true;

    /**
     * Instantiates a new dashboard view pager.
     *
     * @param context the context
     */
    public DashboardViewPager(Context context) {
        super(context);
    }

    /**
     * Instantiates a new dashboard view pager.
     *
     * @param context the context
     * @param attrs the attrs
     */
    public DashboardViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // When paging is disabled, touches are not consumed here.
        return mIsPagingEnabled && super.onTouchEvent(event);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // When paging is disabled, no event is intercepted, so children receive touches and
        // the pager swipes no pages.
        return mIsPagingEnabled ? super.onInterceptTouchEvent(event) : false;
    }

    /**
     * Checks if is paging enabled.
     *
     * @return true, if is paging enabled
     */
    public boolean isPagingEnabled() {
        return mIsPagingEnabled;
    }

    /**
     * Sets the paging enabled.
     *
     * @param isPagingEnabled the new paging enabled
     */
    public void setPagingEnabled(boolean isPagingEnabled) {
        this.mIsPagingEnabled = isPagingEnabled;
    }


}
