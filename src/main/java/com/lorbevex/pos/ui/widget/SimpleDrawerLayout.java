/*
 * Moves the activity's content view into a front layer and places an inflated drawer layout behind
 * it. The drawer opens by scrolling the front layer to a negative X equal to the drawer's width,
 * which uncovers the drawer on the left. A touch is taken on ACTION_DOWN only if it starts within
 * the edge slop while the drawer is closed, or right of the drawer while it is open. onTouchEvent
 * then drags the front layer with the finger, and on release a Scroller animates it fully open or
 * closed. The front layer's scroll X is the only open/closed state, and computeScroll reports the
 * final state to the listener once an animation ends.
 */
package com.lorbevex.pos.ui.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.Scroller;

/**
 * ドロワーレイアウト。Activity のコンテンツを前面に、
 * 指定したレイアウトをドロワーとして背面に配置する。
 */
public class SimpleDrawerLayout extends FrameLayout {

    private static final int SCROLL_DURATION = 180;
    /**
     * DecelerateInterpolator factor: progress is 1-(1-t)^(2*0.9), an ease-out slightly gentler
     * than the default factor of 1.
     */
    private static final float SCROLL_FACTOR = 0.90f;

    private FrameLayout mAboveView;
    private View mBehindView;
    private Scroller mScroller;
    /**
     * -1 means no pointer is being tracked.
     */
    private int mActivePointerId;
    /**
     * mStartX is the x where the gesture (or the current pointer) began; mLastX is the last x
     * already applied to the scroll.
     */
    private float mTouchSlop, mStartX, mLastX, mEdgeSlop;
    private boolean mDragging, mLocked;
    private Listener mListener;
    /**
     * True from startScroll until computeScroll sees the Scroller finish; while true, every touch
     * is intercepted.
     */
    private boolean mScrolling;

    public SimpleDrawerLayout(Context context) {
        super(context);
    }

    public SimpleDrawerLayout(Activity activity, int contentResId) {
        super(activity);
        ViewConfiguration vc = ViewConfiguration.get(activity);
        mTouchSlop = vc.getScaledTouchSlop();
        mEdgeSlop = vc.getScaledEdgeSlop();

        mScroller = new Scroller(activity, new DecelerateInterpolator(SCROLL_FACTOR));

        // The decor's first child holds the window content; it is detached here and re-added
        // inside the front layer below, taking the window background with it so the front layer
        // paints it over the drawer.
        ViewGroup decor = (ViewGroup)activity.getWindow().getDecorView();
        ViewGroup content = (ViewGroup)decor.getChildAt(0);
        content.setBackgroundDrawable(decor.getBackground());
        decor.removeView(content);

        mAboveView = new FrameLayout(activity);
        // Inflated with this as parent but not attached, so it gets FrameLayout.LayoutParams,
        // which the cast on the next line relies on.
        mBehindView = activity.getLayoutInflater().inflate(contentResId, this, false);


        FrameLayout.LayoutParams param = (FrameLayout.LayoutParams)mBehindView.getLayoutParams();
        param.topMargin = content.getChildAt(0).getTop();

        // The behind view is added before the front layer, so in this FrameLayout the front layer
        // draws on top of it.
        decor.addView(this);
        this.addView(mBehindView);
        this.addView(mAboveView);
        mAboveView.addView(content);

        mActivePointerId = -1;

        setTop(activity);
        // Lets this layout take focus in touch mode so it receives the back-key events handled
        // below.
        setFocusableInTouchMode(true);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        boolean intercept = false;
        if (!mLocked) {
            switch (event.getAction() & MotionEvent.ACTION_MASK) {
                case MotionEvent.ACTION_DOWN:
                    intercept = onInterceptTouchDown(event);
                    break;
                case MotionEvent.ACTION_MOVE:
                    // MOVE is never intercepted, so a drag can only start from a DOWN that this
                    // layout took.
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    intercept = onInterceptTouchUpCancel(event);
                    break;
            }
            // During an open or close animation all events are intercepted, so children receive no
            // touches mid-animation.
            if (mScrolling || intercept) {
                intercept = true;
            }
        }
        return intercept;
    }

    private boolean onInterceptTouchDown(MotionEvent event) {
        mActivePointerId = event.getPointerId(0);
        mLastX = mStartX = event.getX();
        return shouldStartDrag();
    }

    private boolean onInterceptTouchUpCancel(MotionEvent event) {
        mActivePointerId = -1;
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!mLocked) {
            switch (event.getAction() & MotionEvent.ACTION_MASK) {
                case MotionEvent.ACTION_DOWN:
                    break;
                case MotionEvent.ACTION_MOVE:
                    onTouchMove(event);
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    onTouchUpCancel(event);
                    break;
                case MotionEvent.ACTION_POINTER_DOWN:
                    break;
                case MotionEvent.ACTION_POINTER_UP:
                    onTouchPointerUp(event);
                    break;
            }
        }
        // Always returns true so the rest of the gesture keeps coming here, even while locked.
        return true;
    }

    private void onTouchMove(MotionEvent event) {
        int pointerIndex = event.findPointerIndex(mActivePointerId);
        if (pointerIndex == -1) {
            return;
        }
        float x = event.getX(pointerIndex);
        if (!mDragging) {
            // The drag starts only once the finger moves past the touch slop and the start point
            // qualifies under shouldStartDrag.
            mDragging = (Math.abs(x - mStartX) > mTouchSlop) ? shouldStartDrag() : false;
        }

        if (mDragging) {
            int sx = mAboveView.getScrollX();
            float offset = x - mLastX;

            int maxOffset = -mBehindView.getWidth(),
                minOffset = 0;

            // Moving the finger right makes offset positive and scroll X more negative, opening
            // the drawer; with drawer width 300, sx -100 and offset 50, the result -150 lies
            // within [-300, 0].
            int toScrollX = (int)Math.max(maxOffset, Math.min(minOffset, sx - offset));

            mLastX = x;
            mAboveView.scrollTo(toScrollX, 0);
        }
    }

    private void onTouchUpCancel(MotionEvent event) {
        int pointerIndex = event.findPointerIndex(mActivePointerId);
        if (pointerIndex == -1) {
            return;
        }
        if (mDragging) {
            int sx = mAboveView.getScrollX();
            int dx;
            // Snaps open past half the drawer width: with width 300, sx -160 gives dx -140 (to
            // -300), while sx -100 gives dx 100 (back to 0).
            if (sx < -mBehindView.getWidth()/2) {
                dx = -mBehindView.getWidth() - sx;
            } else {
                dx = -sx;
            }
            mScroller.startScroll(sx, 0, dx, 0, SCROLL_DURATION);
            invalidate();
            mScrolling = true;

            mDragging = false;
        } else {
            // A tap within the touch slop on the exposed content closes an open drawer; this path
            // is reached only when DOWN was intercepted, i.e. at or right of the drawer's width.
            if (isDrawerOpen()) {
                float sx = event.getX();
                if (Math.abs(sx - mStartX) <= mTouchSlop) {
                    closeDrawer();
                }
            }
        }
    }

    private void onTouchPointerUp(MotionEvent event) {
        int pointerIndex = (event.getAction() & MotionEvent.ACTION_POINTER_INDEX_MASK) >>
                MotionEvent.ACTION_POINTER_INDEX_SHIFT;
        if (event.getPointerId(pointerIndex) == mActivePointerId) {
            // When the tracked pointer lifts, tracking moves to the other of pointers 0 and 1, and
            // start and last x reset so the drag does not jump.
            int newIndex = (pointerIndex == 0) ? 1 : 0;
            mActivePointerId = event.getPointerId(newIndex);
            mLastX = mStartX = event.getX(newIndex);
        }
    }

    private boolean shouldStartDrag() {
        return (!isDrawerOpen() && mStartX < mEdgeSlop) ||
                (isDrawerOpen() && mStartX >= mBehindView.getWidth());
    }

    @Override
    public void computeScroll() {
        // While the Scroller runs, invalidate schedules another frame and so another computeScroll
        // call; the else branch runs once per animation because it clears mScrolling.
        if (mScroller.computeScrollOffset()) {
            int newX = mScroller.getCurrX();
            int newY = mScroller.getCurrY();
            mAboveView.scrollTo(newX, newY);
            invalidate();
        } else if (mScrolling) {
            if (mListener != null) {
                if (mAboveView.getScrollX() != 0) {
                    mListener.onDrawerOpend(this);
                } else {
                    mListener.onDrawerClosed(this);
                }
            }
            mScrolling = false;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed on key down while the drawer is open, so the matching key up can close
        // the drawer instead of passing on.
        if (keyCode== KeyEvent.KEYCODE_BACK) {
            if (isDrawerOpen()) {
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (keyCode==KeyEvent.KEYCODE_BACK) {
            if (isDrawerOpen()) {
                closeDrawer();
                return true;
            }
        }
        return super.onKeyUp(keyCode, event);
    }

    ////////////////////////////////////////////////////////////////////////
    // ドロワーの状態を指定
    ////////////////////////////////////////////////////////////////////////

    public void setListener(Listener listener) {
        mListener = listener;
    }

    public boolean isDrawerOpen() {
        // Any non-zero scroll counts as open, including a partly dragged drawer.
        return mAboveView.getScrollX() != 0;
    }

    public void openDrawer() {
        int sx = mAboveView.getScrollX();
        // The distance is measured from the current position, so this also completes a partly open
        // drawer.
        mScroller.startScroll(sx, 0, -mBehindView.getWidth() - sx, 0, SCROLL_DURATION);
        invalidate();
        mScrolling = true;
    }

    public void closeDrawer() {
        int sx = mAboveView.getScrollX();
        mScroller.startScroll(sx, 0, -sx, 0, SCROLL_DURATION);
        invalidate();
        mScrolling = true;
    }

    public void setLocked(boolean islocked) {
        // Locking stops both interception and touch handling; openDrawer and closeDrawer still
        // work.
        mLocked = islocked;
    }

    ////////////////////////////////////////////////////////////////////////
    // ステータスバーのサイズ変更
    ////////////////////////////////////////////////////////////////////////

    private void setTop(final Activity context) {
        // Posted so it runs after the view is attached and the visible display frame is known;
        // frame.top is added to the existing top padding so drawer content starts below the top
        // inset.
        mBehindView.post(new Runnable() {
            @Override
            public void run() {
                Rect frame = new Rect();
                context.getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);

                mBehindView.setPadding(mBehindView.getPaddingLeft(),
                                       mBehindView.getPaddingTop()+frame.top,
                                       mBehindView.getPaddingRight(),
                                       mBehindView.getPaddingBottom());
            }
        });
    }

    /**
     * Called from computeScroll once an open or close animation finishes.
     */
    public interface Listener {
        void onDrawerOpend(SimpleDrawerLayout drawer);
        void onDrawerClosed(SimpleDrawerLayout drawer);
    }
}
