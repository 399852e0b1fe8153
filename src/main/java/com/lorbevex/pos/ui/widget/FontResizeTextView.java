/*
 * Steps the text size down as the text grows, rechecking it on every setText call.
 */
package com.lorbevex.pos.ui.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

import com.lorbevex.pos.R;

public class FontResizeTextView extends TextView{

    private float defaultSize;

    public FontResizeTextView(Context context) {
        super(context);
        // resize runs again here because the TextView constructor can call setText before
        // defaultSize is assigned.
        defaultSize = getResources().getDimension(R.dimen.resize_font_size_large);
        resize();
    }

    public FontResizeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        String namespace ="http://schemas.android.com/apk/res/android";
        // Reads android:textSize from the raw attributes as a float, falling back to the large
        // dimension.
        defaultSize = attrs.getAttributeFloatValue(namespace, "textSize",getResources().getDimension(R.dimen.resize_font_size_large));
        resize();
    }

    @Override
    public void setText(CharSequence text, TextView.BufferType type) {
        super.setText(text, type);
        resize();
    }

    private void resize() {

        String value = getText().toString();
        int length = value.length();

        float size;
        // Examples: length 5 keeps defaultSize, 7 uses large, 18 uses medium, and 19 or more uses
        // small.
        if (length < 6) {
            size = defaultSize;
        } else if (length < 8) {
            size = getResources().getDimension(R.dimen.resize_font_size_large);
        } else if (length < 19) {
            size = getResources().getDimension(R.dimen.resize_font_size_medium);
        } else {
            // Set only here and never cleared, so once a long text has been shown, ellipsizing
            // stays on for shorter text.
            setEllipsize(TextUtils.TruncateAt.END);
            size = getResources().getDimension(R.dimen.resize_font_size_small);
        }

        // The pixel unit is used because getDimension already returns pixels.
        setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
    }

}
