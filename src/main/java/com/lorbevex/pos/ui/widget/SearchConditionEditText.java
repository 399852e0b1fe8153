/*
 * Shows a clear-button drawable in the right-hand compound drawable slot only while the field
 * holds text. Every constructor calls init, which sizes the drawable, sets the initial visibility,
 * and attaches a touch listener and a TextWatcher. The watcher re-checks visibility on every text
 * change. Showing or hiding the button leaves the left, top and bottom drawables as they are.
 */
package com.lorbevex.pos.ui.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

import com.lorbevex.pos.R;
import com.lorbevex.pos.ui.widget.listener.AbstractSearchConditionEditTextOnTouchListener;

public class SearchConditionEditText extends EditText {

    /**
     * Initialised after the superclass constructor returns and before the constructor body calls
     * init(), which already needs it.
     */
    public final Drawable clearButtonDrawable = getResources().getDrawable(R.drawable.btn_search_conditions_clear);

    // region 簡単なコンストラクタ群

    public SearchConditionEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public SearchConditionEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SearchConditionEditText(Context context) {
        super(context);
        init();
    }

    // endregion

    public void manageClearButton() {
        // TextUtils.isEmpty is true for a null or zero-length sequence, so the button hides
        // exactly when the field is empty.
        boolean visibleState = !TextUtils.isEmpty(this.getText().toString());
        showClearButton(visibleState);
    }

    /**
     * ×ボタンを表示する
     *
     * @param visibleState 表示状態の変更
     */
    public void showClearButton(boolean visibleState) {
        // Only slot 2 (right) is replaced; the other three drawables are read back and passed
        // through unchanged.
        if (visibleState) {
            setCompoundDrawables(getCompoundDrawables()[0],
                    getCompoundDrawables()[1],
                    clearButtonDrawable,
                    getCompoundDrawables()[3]);
        } else {
            setCompoundDrawables(
                    getCompoundDrawables()[0], // 0 ... 左の Drawable
                    getCompoundDrawables()[1], // 1 ... 上の Drawable
                    null,                      // 2 ... 右の Drawable
                    getCompoundDrawables()[3]  // 3 ... 下の Drawable
            );
        }
    }

    /**
     * 初期化
     */
    private void init() {
        // Bounds must be set here because setCompoundDrawables, unlike the WithIntrinsicBounds
        // variant, uses the drawable's existing bounds; without them it would have zero size and
        // not appear.
        clearButtonDrawable.setBounds(0, 0, clearButtonDrawable.getIntrinsicWidth(),
                clearButtonDrawable.getIntrinsicHeight());
        // Applies the initial state for any text set before the watcher below is attached, such as
        // text from XML.
        manageClearButton();
        this.setOnTouchListener(new SearchConditionEditTextOnTouchListener(this, clearButtonDrawable));
        // Only onTextChanged acts; the before and after callbacks are left empty.
        this.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                manageClearButton();
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    /**
     * Static nested class, so it holds no implicit reference to the enclosing view; it hands the
     * view and drawable to the base listener, and both of its hooks do nothing.
     */
    private static class SearchConditionEditTextOnTouchListener
            extends AbstractSearchConditionEditTextOnTouchListener {

        public SearchConditionEditTextOnTouchListener(
                SearchConditionEditText editText,
                Drawable clearButtonDrawable) {
            super(editText, clearButtonDrawable);
        }

        @Override
        public void onTouchEx(MotionEvent event) {
        }

        @Override
        public void onClearTapped() {
        }

    }
}
