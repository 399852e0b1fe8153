/*
 * Lays out one cell per text in an even grid and keeps track of which cells are selectable and
 * selected. Each setter stores its state and then rebuilds the cells through createCells,
 * reapplies the states through updateCellStates, or asks for a new layout. Positions are child
 * indexes, so every selection follows cell order and not the text. onMeasure gives every cell the
 * same exact size, and onLayout places cell i at column i % columns and row i / columns.
 */
package com.lorbevex.pos.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lorbevex.pos.R;

import java.util.ArrayList;

/**
 * 行数×列数の均等なマスに文字列を並べ、タップで選択状態を切り替えるグリッド.
 * Each text gets one cell inflated from the middle layout, whose android.R.id.text1 shows it. The
 * cells share the available size evenly, filled row by row. Cells outside the selectable positions
 * are disabled; selected cells are marked with View.setSelected.
 */
public class AutoResizeGridLayout extends ViewGroup implements View.OnClickListener {

    /**
     * The constructor and the setters keep both counts at least 1, so the divisions in onMeasure
     * and onLayout never divide by zero.
     */
    private int mColumnCount;
    private int mRowCount;
    /**
     * 0 means no layout: createCells then makes a plain TextView for each cell.
     */
    private int mMiddleLayout;
    /**
     * Read on each click only. Switching to single choice keeps any several cells already
     * selected.
     */
    private boolean mMultiChoice;
    private CharSequence[] mTexts = new CharSequence[0];
    /**
     * Null means every cell is selectable.
     */
    private ArrayList<Integer> mSelectablePositions;
    /**
     * This list can hold indexes with no cell after setSelectedPositions. getSelectedPositions and
     * updateCellStates look up only indexes that have a cell.
     */
    private ArrayList<Integer> mSelectedPositions = new ArrayList<>();

    public AutoResizeGridLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.AutoResizeGridLayout);
        // A missing or non-positive attribute becomes 1.
        mColumnCount = Math.max(1, a.getInt(R.styleable.AutoResizeGridLayout_column_count, 1));
        mRowCount = Math.max(1, a.getInt(R.styleable.AutoResizeGridLayout_row_count, 1));
        mMiddleLayout = a.getResourceId(R.styleable.AutoResizeGridLayout_middle_layout, 0);
        mMultiChoice = a.getBoolean(R.styleable.AutoResizeGridLayout_multi_choice, false);
        CharSequence[] texts = a.getTextArray(R.styleable.AutoResizeGridLayout_texts);
        // Every attribute is read before the TypedArray is recycled.
        a.recycle();

        // The texts are applied last, because createCells needs mMiddleLayout to be read already.
        if (texts != null) {
            setTexts(texts);
        }
    }

    public void setColumnCount(int columnCount) {
        mColumnCount = Math.max(1, columnCount);
        // Cell sizes depend on the counts, so measuring has to run again.
        requestLayout();
    }

    public void setRowCount(int rowCount) {
        mRowCount = Math.max(1, rowCount);
        requestLayout();
    }

    public void setMultiChoice(boolean multiChoice) {
        // Does not touch the current selection or the cells.
        mMultiChoice = multiChoice;
    }

    /**
     * The cell layout must contain a TextView with the id android.R.id.text1.
     */
    public void setMiddleLayout(int middleLayout) {
        mMiddleLayout = middleLayout;
        // Rebuilds every cell. Selections stay, because they are stored by index.
        createCells();
    }

    public void setTexts(CharSequence[] texts) {
        // Null becomes an empty array, which removes all cells.
        mTexts = texts != null ? texts : new CharSequence[0];
        createCells();
    }

    public void setSelectablePositions(ArrayList<Integer> selectablePositions) {
        // The list is copied, so later changes to the caller's list have no effect. Cells that are
        // no longer selectable keep their selected state but are disabled.
        mSelectablePositions = selectablePositions != null ? new ArrayList<>(selectablePositions) : null;
        updateCellStates();
    }

    public void setSelectedPositions(ArrayList<Integer> selectedPositions) {
        // Null clears the selection.
        mSelectedPositions = selectedPositions != null ? new ArrayList<>(selectedPositions) : new ArrayList<Integer>();
        updateCellStates();
    }

    /**
     * A copy in ascending cell order.
     */
    public ArrayList<Integer> getSelectedPositions() {
        // Walks the child indexes so the result is sorted and drops positions with no cell. For
        // example, stored [5, 2] with 4 cells gives [2].
        ArrayList<Integer> positions = new ArrayList<>();
        for (int i = 0; i < getChildCount(); i++) {
            if (mSelectedPositions.contains(i)) {
                positions.add(i);
            }
        }
        return positions;
    }

    @Override
    public void onClick(View view) {
        // indexOfChild gives -1 for a view that is not a child.
        int position = indexOfChild(view);
        if (position < 0 || !isSelectable(position)) {
            return;
        }
        // In multi choice a tap toggles the cell. In single choice a tap replaces the selection,
        // so tapping the selected cell keeps it selected.
        if (mMultiChoice) {
            if (mSelectedPositions.contains(position)) {
                // Boxing makes this remove(Object), which drops the value, instead of remove(int),
                // which would drop the item at that index.
                mSelectedPositions.remove(Integer.valueOf(position));
            } else {
                mSelectedPositions.add(position);
            }
        } else {
            mSelectedPositions.clear();
            mSelectedPositions.add(position);
        }
        updateCellStates();
    }

    private boolean isSelectable(int position) {
        return mSelectablePositions == null || mSelectablePositions.contains(position);
    }

    private void createCells() {
        // All old cells are dropped, together with their listeners.
        removeAllViews();
        LayoutInflater inflater = LayoutInflater.from(getContext());
        for (CharSequence text : mTexts) {
            View cell;
            if (mMiddleLayout != 0) {
                // The cell is not attached here, since addView below attaches it, but it still
                // takes this group's layout params.
                cell = inflater.inflate(mMiddleLayout, this, false);
                ((TextView) cell.findViewById(android.R.id.text1)).setText(text);
            } else {
                TextView textView = new TextView(getContext());
                // Giving the plain cell the same id means both kinds of cell show their text in
                // android.R.id.text1.
                textView.setId(android.R.id.text1);
                textView.setText(text);
                cell = textView;
            }
            cell.setOnClickListener(this);
            addView(cell);
        }
        // New cells start out enabled and unselected, so the stored states are applied again.
        updateCellStates();
    }

    private void updateCellStates() {
        for (int i = 0; i < getChildCount(); i++) {
            View cell = getChildAt(i);
            // A disabled cell gets no click, and onClick checks isSelectable again for any click
            // that does arrive.
            cell.setEnabled(isSelectable(i));
            cell.setSelected(mSelectedPositions.contains(i));
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // For example, width 300 with padding 10 and 10 over 3 columns gives cellWidth 93, and the
        // leftover pixel stays unused.
        int innerWidth = Math.max(0, width - getPaddingLeft() - getPaddingRight());
        int cellWidth = innerWidth / mColumnCount;
        int cellWidthSpec = MeasureSpec.makeMeasureSpec(cellWidth, MeasureSpec.EXACTLY);

        int cellHeight;
        if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED) {
            // Without a height to share, the tallest cell sets the row height.
            cellHeight = 0;
            for (int i = 0; i < getChildCount(); i++) {
                getChildAt(i).measure(cellWidthSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
                cellHeight = Math.max(cellHeight, getChildAt(i).getMeasuredHeight());
            }
        } else {
            // Under EXACTLY or AT_MOST the given height is shared by the rows. For example, 500
            // over 3 rows with no padding gives 166.
            int innerHeight = Math.max(0, MeasureSpec.getSize(heightMeasureSpec) - getPaddingTop() - getPaddingBottom());
            cellHeight = innerHeight / mRowCount;
        }
        int cellHeightSpec = MeasureSpec.makeMeasureSpec(cellHeight, MeasureSpec.EXACTLY);
        for (int i = 0; i < getChildCount(); i++) {
            // The second pass makes every cell exactly the same size, which onLayout relies on.
            getChildAt(i).measure(cellWidthSpec, cellHeightSpec);
        }

        // Except under EXACTLY, the height is rows × cellHeight plus padding. In the example above
        // that is 498.
        int height = MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY
                ? MeasureSpec.getSize(heightMeasureSpec)
                : cellHeight * mRowCount + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        for (int i = 0; i < getChildCount(); i++) {
            View cell = getChildAt(i);
            // For example, with 3 columns cell 4 goes to column 1, row 1, at one cell width and
            // one cell height from the padding.
            int left = getPaddingLeft() + (i % mColumnCount) * cell.getMeasuredWidth();
            int top = getPaddingTop() + (i / mColumnCount) * cell.getMeasuredHeight();
            cell.layout(left, top, left + cell.getMeasuredWidth(), top + cell.getMeasuredHeight());
        }
    }
}
