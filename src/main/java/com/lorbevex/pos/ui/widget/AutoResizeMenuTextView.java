/*
 * Draws a menu label by hand instead of through the base text view. The text is split on a NUL
 * character into a name and an option, and each row is measured, wrapped and centered onto the
 * canvas. The base class still runs afterwards with a fully transparent text color, so its line
 * count and sizing still apply while only the hand-drawn rows show. With a max line count that is
 * set and not above the current line count, and with both parts present, name and option are
 * wrapped separately and arranged into at most four rows. Otherwise they are joined with the
 * separator and wrapped greedily into getLineCount() rows.
 */
package com.lorbevex.pos.ui.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.lorbevex.pos.R;
import com.lorbevex.pos.util.Debug;

import java.util.ArrayList;
import java.util.List;

public class AutoResizeMenuTextView extends FontResizeTextView {
    /**
     * 0 means no limit came through setMaxLines and forces the joined-text path.
     */
    private static final int DEFAULT_MAX_LINES = 0;

    private static final String ELLIPSIZE_TEXT = "…";

    /**
     * split with limit 0 drops trailing empty parts, so "name\0" yields one part and "\0option"
     * yields an empty name plus the option.
     */
    public static final String SPLIT_TEXT = "\0";

    /**
     * 区切り文字
     */
    private String mSeparatorText;

    /**
     * 最大行数
     */
    private int mMaxlines = DEFAULT_MAX_LINES;

    private int mSelectedColor;

    private int mDefaultColor;

    public AutoResizeMenuTextView(Context context) {
        super(context);
    }

    public AutoResizeMenuTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The separator comes from index 0 of the styleable and is null when absent. init runs
        // after super so the text colors from XML are already set.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.AutoResizeMenuTextView);
        mSeparatorText = a.getString(0);
        a.recycle();
        init(context);
    }

    /**
     * Captures the colors here because onDraw sets the text color to 0 on every draw, after which
     * getTextColors would no longer hold them. Black is the fallback when no entry of the color
     * list matches the state set.
     */
    private void init(Context context) {
        // selected stateの時の色
        int[] selectedState = {
                android.R.attr.state_selected,
        };
        ColorStateList colors = getTextColors();
        mSelectedColor = colors.getColorForState(selectedState, Color.BLACK);
        // default stateの時の色
        int[] defaultState = {
                android.R.attr.color,
        };
        mDefaultColor = colors.getColorForState(defaultState, Color.BLACK);
    }

    /**
     * The value is kept because onDraw compares it with getLineCount().
     */
    @Override
    public void setMaxLines(int maxlines) {
        super.setMaxLines(maxlines);
        mMaxlines = maxlines;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Paint paint = getPaint();
        paint.setAntiAlias(true);

        final int paddingLeft = getPaddingLeft();
        final int paddingRight = getPaddingRight();
        final int paddingTop = getPaddingTop();
        final int paddingBottom = getPaddingBottom();

        // テキストはカスタム描画のため親のtextColorをアルファ値0(透明色)に指定
        setTextColor(0);

        int textColor = mDefaultColor;
        // Selection is taken from the parent, and only when the parent is a FrameLayout; the
        // view's own selected state is not consulted.
        if (getParent() instanceof FrameLayout) {
            final FrameLayout parent = (FrameLayout) getParent();
            if (parent.isSelected()) {
                textColor = mSelectedColor;
            }
        }

        final String text = getText().toString();
        final String[] texts = text.split(SPLIT_TEXT, 0);

        Paint.FontMetrics metrics = paint.getFontMetrics();
        final float ascent = metrics.ascent;
        final float descent = metrics.descent;

        int lineCount = getLineCount();
        // Example: maxLines 2 with three base lines and "Tea\0Large" takes the split path; "Tea\0"
        // has one part and "\0Large" an empty name, so both of these fall back.
        if (mMaxlines == DEFAULT_MAX_LINES || mMaxlines > lineCount || 2 != texts.length
                || TextUtils.isEmpty(texts[0]) || TextUtils.isEmpty(texts[1])) {
            // デフォルトのテキストを利用
            String t = "";
            // With three or more parts only the first two are used; an empty first part shows the
            // option alone.
            if (texts.length <= 1) {
                // 単独文字
                t = texts[0];
            } else if (2 <= texts.length && TextUtils.isEmpty(texts[0])) {
                // オプションのみ
                t = texts[1];
            } else {
                // 商品名＋セパレーター＋オプション
                t = texts[0] + mSeparatorText + texts[1];
            }

            int length = t.length();
            float w = getWidth() - paddingLeft - paddingRight;
            // Each of the lineCount rows gets an equal share of the content height.
            float h = (float) (getHeight() - paddingTop - paddingBottom) / (float) lineCount;

            int current = 0;
            for (int i = 0; i < lineCount; i++) {
                int count = 0;
                String str = "";
                float measureText = 0.0f;
                // count grows one character at a time while the prefix fits width w and ends as
                // the number of characters this row consumes.
                while (true) {
                    if ((current + count) > length) {
                        // ループ終了
                        count -= 1;
                        // When the rest of the text ends on the second-to-last row, one character
                        // is held back so the last row is not empty. Example: two rows and "ABCD"
                        // fitting on one row give "ABC" then "D".
                        if (2 <= lineCount && i == (lineCount - 2) && 0 < count
                                && ((current + count) == length)) {
                            // 最終行の2行前で末尾に達した場合は1文字減らす
                            count -= 1;
                            str = t.substring(current, current + count);
                            measureText = paint.measureText(str);
                        }
                        break;
                    }

                    str = t.substring(current, current + count);
                    measureText = paint.measureText(str);

                    if (measureText <= w) {
                        // 文字数を増やす
                        count += 1;
                        continue;
                    }

                    if (0 < count) {
                        // 幅を超えた1文字を次の行に回す
                        count -= 1;
                        str = t.substring(current, current + count);
                        measureText = paint.measureText(str);
                    }
                    break;
                }
                // The text is centered by half the spare width. The baseline is the row's middle
                // minus (ascent + descent) / 2, which centers the glyph box because ascent is
                // negative. Example: ascent -30 and descent 8 put the baseline 11 below the
                // middle.
                drawText(paint, textColor, canvas, str, paddingLeft + w / 2.0f - measureText / 2.0f,
                        paddingTop + h * i + h / 2 - (ascent + descent) / 2);
                current += count;
            }
        } else {
            // 上下にテキストを分けて利用
            String name = texts[0];
            String option = texts[1];

            // Name and option are wrapped separately, each to at most lineCount lines.
            List<String> nameList = setParam(name, lineCount, getWidth() - paddingLeft - paddingRight);
            List<String> optionList = setParam(option, lineCount, getWidth() - paddingLeft - paddingRight);

            int count = nameList.size() + optionList.size();
            Debug.v("lineCount = " + lineCount + ", count = " + count);

            float w = getWidth() - paddingLeft - paddingRight;
            // Rows are sized by the number of wrapped lines, not by getLineCount().
            float h = (float) (getHeight() - paddingTop - paddingBottom) / (float) count;

            for (int i = 0; i < count; i++) {
                String value = getWriteValue(nameList, optionList, i);
                // getWriteValue returns an empty string past index 3 and for unused slots; those
                // rows are skipped but still take their share of the height.
                if (TextUtils.isEmpty(value)) {
                    continue;
                }
                // 1行ずつ描画
                drawText(paint, textColor, canvas, value,
                        paddingLeft + w / 2.0f - paint.measureText(value) / 2.0f,
                        paddingTop + h * i + h / 2 - (ascent + descent) / 2);
            }
        }

        // 親のonDrawを呼び出す(テキスト色は透明)
        super.onDraw(canvas);
    }

    /**
     * Color and fill style are set on every call because the paint is the view's own, from
     * getPaint().
     */
    private void drawText(Paint paint, int textColor, Canvas canvas, String str, float left, float baseLine) {
        paint.setColor(textColor);
        paint.setStyle(Paint.Style.FILL);
        canvas.drawText(str, left, baseLine, paint);
    }

    /**
     * Maps row index i to its text, with at most four rows. The option's first row gets the
     * separator in front, and an ellipsis marks a list with more lines than it shows. Example: a
     * name of 3 lines and an option of 1 give name 0, name 1, name 2, then separator plus option
     * 0.
     */
    private String getWriteValue(List<String> nameList, List<String> optionList, int i) {
        // 描画するテキストの取り出し
        int nameLen = nameList.size();
        int optionLen = optionList.size();

        String value = "";
        if (2 <= nameLen && 2 <= optionLen) {
            // 商品名とオプションの行が2行以上あるパターン
            if (i == 0) {
                // 商品名の1行目
                value = nameList.get(0);
            } else if (i == 1) {
                // 商品名の2行目
                value = nameList.get(1);
                value = (3 <= nameLen) ? value + ELLIPSIZE_TEXT : value;
            } else if (i == 2) {
                // オプションの1行目
                value = mSeparatorText + optionList.get(0);
            } else if (i == 3) {
                // オプションの2行目
                value = optionList.get(1);
                value = (3 <= optionLen) ? value + ELLIPSIZE_TEXT : value;
            }
        } else if (nameLen == 1) {
            // 商品名が1行のパターン
            if (i == 0) {
                value = nameList.get(0);
            } else if (i == 1) {
                value = mSeparatorText + optionList.get(0);
            } else if (i == 2) {
                value = optionList.get(1);
            } else if (i == 3) {
                value = optionList.get(2);
                value = (4 <= optionLen) ? value + ELLIPSIZE_TEXT : value;
            }
        } else {
            // 商品名が2行以上でオプションが1行以下のパターン
            if (i == 0) {
                value = nameList.get(0);
            } else if (i == 1) {
                value = nameList.get(1);
            } else if (i == 2) {
                if (nameLen > 2) {
                    value = nameList.get(2);
                    value = (4 <= nameLen) ? value + ELLIPSIZE_TEXT : value;
                } else {
                    value = mSeparatorText + optionList.get(0);
                }
            } else if (i == 3) {
                if (nameLen > 2) {
                    value = mSeparatorText + optionList.get(0);
                }
            }
        }
        return value;
    }

    /**
     * 指定のテキストを描画用のパラメーターに変換して結果を返す
     */
    private List<String> setParam(String text, int lineCount, float maxWidth) {
        // 渡されたテキストを描画用に編集
        Paint paint = getPaint();
        List<String> wrapper = new ArrayList<String>();
        int textLength = text.length();
        int current = 0;
        for (int i = 0; i < lineCount; i++) {
            int count = 0;
            String str = "";
            while (true) {
                // Past the end of the text, str still holds the remaining text from the previous
                // pass.
                if ((current + count) > textLength) {
                    // ループ終了
                    count -= 1;
                    break;
                }

                str = text.substring(current, current + count);
                if (paint.measureText(str) <= maxWidth) {
                    // 文字数を増やす
                    count += 1;
                    continue;
                }

                // ループ終了
                count -= 1;
                // The prefix that overflowed has at least one character, since the empty prefix
                // always fits, so backing off one character stays in range.
                str = text.substring(current, current + count);
                paint.measureText(str);
                break;
            }
            // An empty line means the text is used up, so no further lines are added.
            if (TextUtils.isEmpty(str)) {
                break;
            }
            wrapper.add(str);
            current += count;
        }
        return wrapper;
    }

}
