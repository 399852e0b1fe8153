/*
 * Puts an image at the front of the hint by adding a placeholder before the existing hint and
 * spanning an ImageSpan over its first character. A styled flag can also centre the whole hint.
 * The work happens once at construction, so a hint set later gets no image.
 */
package com.lorbevex.pos.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Layout;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.AlignmentSpan;
import android.text.style.ImageSpan;
import android.util.AttributeSet;
import android.widget.EditText;

import com.lorbevex.pos.R;

public class ImageHintEditText extends EditText {

    private static final String ICON_PLACE_AREA = "　 ";

    private static final int HINT_GRAVITY_CENTER = 1;

    

    public ImageHintEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context.getApplicationContext(), attrs);
    }

    public ImageHintEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context.getApplicationContext(), attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ImageHintEditText);
        // Styled index 1 is read as a drawable resource id and index 0 as a gravity flag; with no
        // image the hint is left untouched.
        int imageID = a.getResourceId(1, 0);
        int hintGravity = a.getInt(0, 0);
        if (imageID != 0) {
            ImageSpan image = new ImageSpan(context, imageID);
            SpannableStringBuilder hintText = new SpannableStringBuilder();
            hintText.append(ICON_PLACE_AREA + (getHint() == null ? "" : getHint()));
            // The span covers characters 0 to 1, so only the first placeholder character is drawn
            // as the image.
            hintText.setSpan(image, 0, 1,  Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            // Only the value 1 centres the hint; any other value keeps the default alignment.
            if(hintGravity == HINT_GRAVITY_CENTER){
                hintText.setSpan(new AlignmentSpan.Standard(Layout.Alignment.ALIGN_CENTER),0, hintText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            setHint(hintText);
        }
        a.recycle();
    }
}
