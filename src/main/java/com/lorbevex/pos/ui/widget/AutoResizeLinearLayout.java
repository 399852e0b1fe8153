/*
 * Lays out children in one row or column and, when their lengths plus padding overflow a bounded
 * size along that axis, shrinks them by priority so they fit. Measuring first stores each child's
 * length with margins and its priority in two parallel arrays, indexed like the children. An
 * adjust pass then walks the priority levels upward from 0. Levels whose running total fits keep
 * their sizes, the first level that overflows shares the space left over, and every higher level
 * is measured to zero. Layout places children in child order, using the stored total for gravity
 * along the axis and each child's own size for gravity across it. The arrays and totals are
 * written in onMeasure and read in onLayout, so layout depends on the measure pass before it.
 */
package com.lorbevex.pos.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import com.lorbevex.pos.R;

import java.util.Arrays;

/**
 * 子Viewのサイズを、priority順に 画面サイズにおさまるように縮小するLinearLayout.
 */
public class AutoResizeLinearLayout extends ViewGroup {

    /**
     * Row orientation; onMeasure and onLayout take the row path only for this exact value.
     */
    public static final int HORIZONTAL = 0;

    /**
     * Column orientation; every value other than HORIZONTAL is treated this way, not only this
     * one.
     */
    public static final int VERTICAL = 1;

    private int mOrientation;

    /**
     * After masking, only LEFT, CENTER_HORIZONTAL and RIGHT, and TOP, CENTER_VERTICAL and BOTTOM
     * move children; any other value leaves them at the start.
     */
    private int mGravity;
    /**
     * 子ViewのMeasure時のサイズ保持(Margin含む)
     */
    private int[] mChildSizes;
    /**
     * 子ViewのMeasure時の優先度保持
     */
    private int[] mChildPriorities;
    /**
     * 子Viewの合計サイズ（Margin含む)
     */
    private int mTotalLengthWithMargins;
    /**
     * 子Viewの最大サイズ（Margin含む)
     */
    private int mMaxLengthWithMargins;

    /**
     * 初期化
     *
     * @param context
     * @param attrs
     */
    public AutoResizeLinearLayout(Context context, AttributeSet attrs) {

        super(context, attrs);

        // Attributes are read by index: index 1 gives the orientation, which is HORIZONTAL when
        // absent, and index 0 gives the gravity, which is LEFT|TOP when absent.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.AutoResizeLinearLayout);

        mOrientation = a.getInt(1, HORIZONTAL);

        mGravity = a.getInt(0,
                Gravity.LEFT | Gravity.TOP);

        a.recycle();
    }

    /**
     * XML children get these params, which carry priority. Measuring and layout cast every child's
     * params to this type, so children added from code get them too, by default or converted.
     */
    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new AutoResizeLinearLayout.LayoutParams(getContext(), attrs);
    }

    /**
     * Children added without params get WRAP_CONTENT in both directions and priority 0.
     */
    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    /**
     * Params of any other class fail this check, so the framework converts them through
     * generateLayoutParams(ViewGroup.LayoutParams) before the child is added, which keeps the
     * casts in measuring and layout valid.
     */
    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        return p instanceof LayoutParams;
    }

    /**
     * Margins are kept when the source carries them; width and height are kept either way, and
     * priority starts at 0.
     */
    @Override
    protected LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        return p instanceof MarginLayoutParams ? new LayoutParams((MarginLayoutParams) p) : new LayoutParams(p);
    }

    /**
     * Both branches overwrite the arrays and totals that onLayout reads afterwards.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (mOrientation == HORIZONTAL) {
            onMeasureHorizontal(widthMeasureSpec, heightMeasureSpec);
        } else {
            onMeasureVertical(widthMeasureSpec, heightMeasureSpec);
        }
    }

    /**
     * Width is the bound when the spec is EXACTLY; otherwise it is the children's total plus
     * padding, which after shrinking equals the bound. Example: AT_MOST 400, padding 10+10,
     * children 150 and 300 give 450 + 20 > 400, so children are squeezed into 380 and the width is
     * 380 + 20 = 400. Height is the bound when EXACTLY, else the tallest child with margins plus
     * padding.
     */
    @SuppressWarnings("SuspiciousNameCombination")
    private void onMeasureHorizontal(int widthMeasureSpec, int heightMeasureSpec) {
        final int widthMeasureMode = MeasureSpec.getMode(widthMeasureSpec);
        final int heightMeasureMode = MeasureSpec.getMode(heightMeasureSpec);

        final int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        final int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        // すべての子Viewの測定を行い、初期化を行う
        measureChildrenWithMarginsHorizontal(widthMeasureSpec, heightMeasureSpec);

        // 画面サイズに収まるように子Viewのサイズを調整
        if (widthMeasureMode != MeasureSpec.UNSPECIFIED &&
                widthSize < mTotalLengthWithMargins + getPaddingLeft() + getPaddingRight()) {
            // Reached only when the width is bounded and overflowed; UNSPECIFIED lets the row keep
            // its natural length. The height spec is passed on so that shrunk children can be
            // remeasured against it.
            adjustChildrenHorizontal(widthSize - getPaddingLeft() - getPaddingRight(),
                    heightMeasureSpec);
            // The total is set to the available width instead of being summed again, so onLayout
            // finds no spare width for gravity when the view is given its measured width.
            mTotalLengthWithMargins = widthSize - getPaddingLeft() - getPaddingRight();
        }

        int selfWidth = widthMeasureMode == MeasureSpec.EXACTLY ? widthSize :
                mTotalLengthWithMargins + getPaddingLeft() + getPaddingRight();
        int selfHeight = heightMeasureMode == MeasureSpec.EXACTLY ? heightSize :
                mMaxLengthWithMargins + getPaddingTop() + getPaddingBottom();

        setMeasuredDimension(selfWidth, selfHeight);
    }

    /**
     * Measures each non-GONE child against the full parent spec with no space counted as used, so
     * no child's size depends on its siblings. It stores width plus margins and the priority at
     * the child's index, sums the widths and keeps the tallest height with margins.
     */
    @SuppressWarnings("SuspiciousNameCombination")
    private void measureChildrenWithMarginsHorizontal(int widthMeasureSpec, int heightMeasureSpec) {
        mTotalLengthWithMargins = 0;
        mMaxLengthWithMargins = 0;
        final int childCount = getChildCount();

        // The arrays are reused when long enough and then zeroed, so a GONE child ends with size 0
        // and priority 0 whatever its params say; entries past childCount are never read.
        if (mChildSizes == null || mChildSizes.length < childCount) {
            mChildSizes = new int[childCount];
            mChildPriorities = new int[childCount];
        } else {
            Arrays.fill(mChildSizes, 0);
            Arrays.fill(mChildPriorities, 0);
        }

        for (int i = 0; i < childCount; i++) {
            final View child = getChildAt(i);

            if (child.getVisibility() != View.GONE) {
                measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, 0);
                final LayoutParams lp = (LayoutParams) child.getLayoutParams();

                int measuredWidth = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
                int measuredHeight = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;

                mChildSizes[i] = measuredWidth;
                mChildPriorities[i] = lp.priority;

                mTotalLengthWithMargins += measuredWidth;
                mMaxLengthWithMargins = Math.max(measuredHeight, mMaxLengthWithMargins);
            }
        }
    }

    /**
     * Finds the lowest priority level at which the running total overflows limitSize and shares
     * what is left after the lower levels among that level's children. Callers invoke it only when
     * the sum of all sizes exceeds the limit, so the outer loop stops at the highest priority in
     * use at the latest. Children below that level keep their first measurement, children at it
     * that are wider than the share get exactly the share, and children above it become 0 by 0.
     */
    @SuppressWarnings("SuspiciousNameCombination")
    private void adjustChildrenHorizontal(int limitSize, int heightMeasureSpec) {
        final int childCount = getChildCount();

        // Starts at -1 so the first pass checks level 0; a negative priority counts from that pass
        // on as already fixed.
        int currentPriority = -1;
        while (true) {
            // Reset for each level: total covers every child at or below the level,
            // totalWeaklyAdjustedChildSize covers those strictly below it, and
            // weaklyAdjustedChildCount counts those exactly at it.
            int total = 0, totalWeaklyAdjustedChildSize = 0, weaklyAdjustedChildCount = 0;
            currentPriority += 1;

            // 現在のpriority以下のViewをそのまま配置できるか
            for (int i = 0; i < childCount; i++) {
                if (mChildPriorities[i] <= currentPriority) {
                    total += mChildSizes[i];
                    if (mChildPriorities[i] == currentPriority) {
                        weaklyAdjustedChildCount += 1;
                    } else {
                        totalWeaklyAdjustedChildSize += mChildSizes[i];
                    }
                }
            }

            // 収まる場合は次のpriorityへ
            if (total <= limitSize) {
                // This level fits at natural sizes, so the next level is added. A level with no
                // children adds nothing and passes whenever the level before it passed.
                continue;
            }

            // Example: limit 300, fixed 100, three children at this level of 40, 120 and 200. The
            // first permit is 200/3 = 66. The 40 is below it and keeps its size, so fixed becomes
            // 140 and two remain. The next permit is 160/2 = 80. Nothing new is below 80, so 120
            // and 200 both become 80, and 100+40+80+80 = 300. Starting below 0 lets the first
            // pass release children of size 0, GONE ones included, so they take no share.
            int currentLimit = -1;
            // 現在の制限値にあわせるべきViewが境界でふるいにかけられる
            searching:
            while (true) {
                // The share is the space left after the fixed sizes divided by the children still
                // at this level; integer division rounds down, so shrunk children can leave a few
                // pixels unused.
                int currentPermitSize =
                        (limitSize - totalWeaklyAdjustedChildSize) / weaklyAdjustedChildCount;
                boolean finished = true;

                for (int i = 0; i < childCount; i++) {
                    if (mChildPriorities[i] != currentPriority) {
                        continue;
                    }
                    // A child is released when its size lies strictly between the previous share
                    // and the new one, so each child is counted at most once as the share grows. A
                    // child exactly equal to a share is never released and is not shrunk later
                    // either.
                    if (currentLimit < mChildSizes[i] && mChildSizes[i] < currentPermitSize) {
                        totalWeaklyAdjustedChildSize += mChildSizes[i];
                        weaklyAdjustedChildCount -= 1;
                        finished = false;
                    }
                }
                // The loop ends once a pass releases nobody, leaving currentLimit as the final
                // share.
                currentLimit = currentPermitSize;
                if (finished) {
                    break searching;
                }
            }

            // Children below this level are skipped and keep their first measurement.
            for (int i = 0; i < childCount; i++) {
                if (mChildPriorities[i] > currentPriority) {
                    // Higher levels are forced to 0 by 0 so they take no room; onLayout still
                    // places them, with width 0.
                    int widthSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.EXACTLY);
                    getChildAt(i).measure(widthSpec, widthSpec);
                    continue;
                }
                if (mChildPriorities[i] == currentPriority) {
                    View child = getChildAt(i);
                    LayoutParams lp = (LayoutParams) child.getLayoutParams();
                    int childMeasuredWidth = child.getMeasuredWidth() + lp.leftMargin
                            + lp.rightMargin;
                    // Only children wider than the share shrink; narrower ones at this level were
                    // released above and keep their size.
                    if (currentLimit < childMeasuredWidth) {
                        // The exact width is the share minus the margins, so the child with its
                        // margins still fills the share. The height spec comes from the parent's
                        // height spec, less padding and margins, following lp.height.
                        int widthSpec = MeasureSpec.makeMeasureSpec(
                                currentLimit - (lp.leftMargin + lp.rightMargin),
                                MeasureSpec.EXACTLY);
                        child.measure(widthSpec, getChildMeasureSpec(heightMeasureSpec,
                                getPaddingTop() + getPaddingBottom() + lp.topMargin + lp.bottomMargin,
                                lp.height));
                    }
                }
            }
            // Only the first overflowing level is ever adjusted, so the outer loop exits here.
            break;
        }
    }

    /**
     * Mirror of onMeasureHorizontal with the axes swapped: the height is bounded and shrunk, and
     * the width comes from the widest child with margins.
     */
    @SuppressWarnings("SuspiciousNameCombination")
    private void onMeasureVertical(int widthMeasureSpec, int heightMeasureSpec) {
        final int widthMeasureMode = MeasureSpec.getMode(widthMeasureSpec);
        final int heightMeasureMode = MeasureSpec.getMode(heightMeasureSpec);

        final int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        final int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        // すべての子Viewの測定を行い、初期化を行う
        measureChildrenWithMarginsVertical(widthMeasureSpec, heightMeasureSpec);

        // 画面サイズに収まるように子Viewのサイズを調整
        if (heightMeasureMode != MeasureSpec.UNSPECIFIED &&
                heightSize < mTotalLengthWithMargins + getPaddingTop() + getPaddingBottom()) {
            adjustChildrenVertical(heightSize - getPaddingTop() - getPaddingBottom(),
                    widthMeasureSpec);
            // As in the row case, the total becomes the available height so onLayout sees no spare
            // room.
            mTotalLengthWithMargins = heightSize - getPaddingTop() - getPaddingBottom();
        }

        int selfWidth = widthMeasureMode == MeasureSpec.EXACTLY ? widthSize :
                mMaxLengthWithMargins + getPaddingLeft() + getPaddingRight();
        int selfHeight = heightMeasureMode == MeasureSpec.EXACTLY ? heightSize :
                mTotalLengthWithMargins + getPaddingTop() + getPaddingBottom();

        setMeasuredDimension(selfWidth, selfHeight);
    }

    /**
     * Same as the row pass, but stores heights with margins in mChildSizes and keeps the widest
     * width with margins as the cross-axis maximum.
     */
    @SuppressWarnings("SuspiciousNameCombination")
    private void measureChildrenWithMarginsVertical(int widthMeasureSpec, int heightMeasureSpec) {
        mTotalLengthWithMargins = 0;
        mMaxLengthWithMargins = 0;
        final int childCount = getChildCount();

        if (mChildSizes == null || mChildSizes.length < childCount) {
            mChildSizes = new int[childCount];
            mChildPriorities = new int[childCount];
        } else {
            Arrays.fill(mChildSizes, 0);
            Arrays.fill(mChildPriorities, 0);
        }

        for (int i = 0; i < childCount; i++) {
            final View child = getChildAt(i);

            if (child.getVisibility() != View.GONE) {
                measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, 0);
                final LayoutParams lp = (LayoutParams) child.getLayoutParams();

                int measuredWidth = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
                int measuredHeight = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;

                mChildSizes[i] = measuredHeight;
                mChildPriorities[i] = lp.priority;

                mTotalLengthWithMargins += measuredHeight;
                mMaxLengthWithMargins = Math.max(measuredWidth, mMaxLengthWithMargins);
            }
        }
    }

    /**
     * Same level search and share computation as adjustChildrenHorizontal, applied to heights. A
     * shrunk child gets an exact height and a width spec built from the parent's width spec and
     * lp.width.
     */
    @SuppressWarnings("SuspiciousNameCombination")
    private void adjustChildrenVertical(int limitSize, int widthMeasureSpec) {
        final int childCount = getChildCount();

        int currentPriority = -1;
        while (true) {
            int total = 0, totalWeaklyAdjustedChildSize = 0, weaklyAdjustedChildCount = 0;
            currentPriority += 1;

            // 現在のpriority以下のViewをそのまま配置できるか
            for (int i = 0; i < childCount; i++) {
                if (mChildPriorities[i] <= currentPriority) {
                    total += mChildSizes[i];
                    if (mChildPriorities[i] == currentPriority) {
                        weaklyAdjustedChildCount += 1;
                    } else {
                        totalWeaklyAdjustedChildSize += mChildSizes[i];
                    }
                }
            }

            // 収まる場合は次のpriorityへ
            if (total <= limitSize) {
                continue;
            }

            // As in the horizontal case, starting below 0 releases children of size 0, GONE
            // ones included, so they take no share.
            int currentLimit = -1;
            // 現在の制限値にあわせるべきViewが境界でふるいにかけられる
            searching:
            while (true) {
                int currentPermitSize =
                        (limitSize - totalWeaklyAdjustedChildSize) / weaklyAdjustedChildCount;
                boolean finished = true;

                for (int i = 0; i < childCount; i++) {
                    if (mChildPriorities[i] != currentPriority) {
                        continue;
                    }
                    if (currentLimit < mChildSizes[i] && mChildSizes[i] < currentPermitSize) {
                        totalWeaklyAdjustedChildSize += mChildSizes[i];
                        weaklyAdjustedChildCount -= 1;
                        finished = false;
                    }
                }
                currentLimit = currentPermitSize;
                if (finished) {
                    break searching;
                }
            }

            for (int i = 0; i < childCount; i++) {
                if (mChildPriorities[i] > currentPriority) {
                    // As in the row case, a single 0 EXACTLY spec serves for both width and
                    // height.
                    int widthSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.EXACTLY);
                    getChildAt(i).measure(widthSpec, widthSpec);
                    continue;
                }
                if (mChildPriorities[i] == currentPriority) {
                    View child = getChildAt(i);
                    LayoutParams lp = (LayoutParams) child.getLayoutParams();
                    int childMeasuredHeight = child.getMeasuredHeight() + lp.topMargin
                            + lp.bottomMargin;
                    if (currentLimit < childMeasuredHeight) {
                        int heightSpec = MeasureSpec.makeMeasureSpec(
                                currentLimit - (lp.topMargin + lp.bottomMargin),
                                MeasureSpec.EXACTLY);
                        child.measure(getChildMeasureSpec(widthMeasureSpec,
                                getPaddingLeft() + getPaddingRight() + lp.leftMargin + lp.rightMargin,
                                lp.width), heightSpec);
                    }
                }
            }
            break;
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        if (mOrientation == HORIZONTAL) {
            onLayoutHorizontal(l, t, r, b);
        } else {
            onLayoutVertical(l, t, r, b);
        }
    }

    /**
     * paddingLeft serves as the running x position: it starts at the left padding, is shifted once
     * for horizontal gravity, then advances by each child's width with margins. paddingTop is
     * reset for each child and shifted for vertical gravity using that child's height.
     * child.layout takes coordinates relative to this view, so l and t only serve to compute the
     * available size.
     */
    private void onLayoutHorizontal(int l, int t, int r, int b) {
        int paddingLeft = getPaddingLeft();
        int paddingTop = getPaddingTop();

        final int totalWidth = r - l - paddingLeft - getPaddingRight();
        final int totalHeight = b - t - paddingTop - getPaddingBottom();

        // Gravity applies only when the row is narrower than the space. Example: space 500, row
        // 300: CENTER_HORIZONTAL starts at padding + 100, RIGHT at padding + 200.
        if (mTotalLengthWithMargins < totalWidth) {
            // The mask drops the relative-direction bit, so START and END act as LEFT and RIGHT
            // whatever the layout direction.
            int gravityHorizontal = mGravity & Gravity.HORIZONTAL_GRAVITY_MASK;
            if (gravityHorizontal == Gravity.CENTER_HORIZONTAL) {
                paddingLeft += (totalWidth - mTotalLengthWithMargins) / 2;
            } else if (gravityHorizontal == Gravity.RIGHT) {
                paddingLeft += (totalWidth - mTotalLengthWithMargins);
            }
        }

        final int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = getChildAt(i);
            if (child.getVisibility() == View.GONE) {
                continue;
            }

            final LayoutParams lp = (LayoutParams) child.getLayoutParams();

            final int childWidth =
                    child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            final int childHeight =
                    child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;

            paddingTop = getPaddingTop();
            // A child as tall as the space or taller stays at the top padding.
            if (childHeight < totalHeight) {
                int gravityVertical = mGravity & Gravity.VERTICAL_GRAVITY_MASK;
                if (gravityVertical == Gravity.CENTER_VERTICAL) {
                    paddingTop += (totalHeight - childHeight) / 2;
                } else if (gravityVertical == Gravity.BOTTOM) {
                    paddingTop += (totalHeight - childHeight);
                }
            }

            // The child sits inside its slot after its leading margins; the advance below covers
            // both margins.
            child.layout(paddingLeft + lp.leftMargin, paddingTop + lp.topMargin,
                    paddingLeft + lp.leftMargin + child.getMeasuredWidth(),
                    paddingTop + lp.topMargin + child.getMeasuredHeight());

            paddingLeft += childWidth;
        }
    }

    /**
     * Mirror of onLayoutHorizontal: paddingTop is the running y position, shifted once for
     * vertical gravity, and paddingLeft is reset for each child for horizontal gravity.
     */
    private void onLayoutVertical(int l, int t, int r, int b) {
        int paddingLeft = getPaddingLeft();
        int paddingTop = getPaddingTop();

        final int totalWidth = r - l - paddingLeft - getPaddingRight();
        final int totalHeight = b - t - paddingTop - getPaddingBottom();

        // Example: space 600, column 400: CENTER_VERTICAL starts at padding + 100, BOTTOM at
        // padding + 200.
        if (mTotalLengthWithMargins < totalHeight) {
            int gravityVertical = mGravity & Gravity.VERTICAL_GRAVITY_MASK;
            if (gravityVertical == Gravity.CENTER_VERTICAL) {
                paddingTop += (totalHeight - mTotalLengthWithMargins) / 2;
            } else if (gravityVertical == Gravity.BOTTOM) {
                paddingTop += (totalHeight - mTotalLengthWithMargins);
            }
        }

        final int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = getChildAt(i);
            if (child.getVisibility() == View.GONE) {
                continue;
            }

            final LayoutParams lp = (LayoutParams) child.getLayoutParams();

            final int childWidth =
                    child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            final int childHeight =
                    child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;

            paddingLeft = getPaddingLeft();
            if (childWidth < totalWidth) {
                int gravityHorizontal = mGravity & Gravity.HORIZONTAL_GRAVITY_MASK;
                if (gravityHorizontal == Gravity.CENTER_HORIZONTAL) {
                    paddingLeft += (totalWidth - childWidth) / 2;
                } else if (gravityHorizontal == Gravity.RIGHT) {
                    paddingLeft += (totalWidth - childWidth);
                }
            }

            child.layout(paddingLeft + lp.leftMargin, paddingTop + lp.topMargin,
                    paddingLeft + lp.leftMargin + child.getMeasuredWidth(),
                    paddingTop + lp.topMargin + child.getMeasuredHeight());

            paddingTop += childHeight;
        }
    }

    /**
     * レイアウトパラメーター（Priority拡張プロパティ付き）
     */
    public static class LayoutParams extends MarginLayoutParams {
        /**
         * プライオリティ(小さいほどサイズが保持される）
         */
        public int priority;

        /**
         * 親クラス呼び出し
         *
         * @param c
         * @param attrs
         */
        public LayoutParams(Context c, AttributeSet attrs) {
            super(c, attrs);
            TypedArray a = c.obtainStyledAttributes(attrs, R.styleable.AutoResizeLinearLayout_Layout);
            // Priority comes from index 0 of the child styleable and is 0 when absent; children
            // sharing a priority are shrunk together.
            priority = a.getInt(0, 0);
            a.recycle();
        }

        /**
         * 親クラス呼び出し
         *
         * @param width
         * @param height
         */
        public LayoutParams(int width, int height) {
            // priority stays 0.
            super(width, height);
        }

        /**
         * 親クラス呼び出し
         *
         * @param width
         * @param height
         * @param priority
         */
        public LayoutParams(int width, int height, int priority) {
            super(width, height);
            this.priority = priority;
        }

        /**
         * 親クラス呼び出し
         *
         * @param p
         */
        public LayoutParams(ViewGroup.LayoutParams p) {
            // Converted params get priority 0 and zero margins.
            super(p);
        }

        /**
         * 親クラス呼び出し
         *
         * @param source
         */
        public LayoutParams(MarginLayoutParams source) {
            // Margins are copied from the source; priority is 0 even when the source is an
            // instance of this class.
            super(source);
        }
    }
}
