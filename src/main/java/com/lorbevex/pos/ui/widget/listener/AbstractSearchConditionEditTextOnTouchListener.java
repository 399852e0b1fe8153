/*
 * Clears a search field when a touch lands on its right-hand clear button, and passes other
 * touches on to subclasses. onTouch checks the tap's x position against the right compound
 * drawable's area. On ACTION_DOWN there it empties the text, hides the button and then calls
 * onClearTapped; touches elsewhere go to onTouchEx.
 */
package com.lorbevex.pos.ui.widget.listener;

import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;

import com.lorbevex.pos.ui.widget.SearchConditionEditText;

public abstract class AbstractSearchConditionEditTextOnTouchListener implements View.OnTouchListener {

    private SearchConditionEditText searchConditionEditText;
    private Drawable clearButtonDrawable;

    public AbstractSearchConditionEditTextOnTouchListener(SearchConditionEditText searchConditionEditText, Drawable clearButtonDrawable) {
        this.searchConditionEditText = searchConditionEditText;
        this.clearButtonDrawable = clearButtonDrawable;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Index 2 of getCompoundDrawables is the right-hand drawable, so when it is absent every
        // touch goes to onTouchEx.
        if (searchConditionEditText.getCompoundDrawables()[2] != null) {
            // The hit zone is the icon's intrinsic width just inside the right padding; for
            // example, width 400, padding 16 and icon 48 give a hit when x > 336.
            boolean clearButtonClicked = (event.getX() > (searchConditionEditText.getWidth()
                    - searchConditionEditText.getPaddingRight() - clearButtonDrawable.getIntrinsicWidth()));
            if (clearButtonClicked) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    searchConditionEditText.setText("");
                    searchConditionEditText.showClearButton(false);
                    onClearTapped();
                    return true;
                }
                // Other actions inside the button area, such as ACTION_UP, are neither consumed
                // nor forwarded.
                return false;
            }
        }
        onTouchEx(event);
        return false;
    }

    public abstract void onTouchEx(MotionEvent event);

    public abstract void onClearTapped();
}
