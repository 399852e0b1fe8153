/*
 * UI helpers for an Android app. They convert dp to pixels, pick a readable text colour for a
 * background, and draw a percentage balloon onto a SeekBar thumb. They also show a custom centred
 * toast, choose a menu text size from string length, and attach a hint balloon to a layout. Each
 * method is independent, apart from the toast overload resolving its string in the app's setting
 * locale before delegating to the message overload.
 */
package com.lorbevex.pos.util;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.lorbevex.pos.R;
import com.lorbevex.pos.ui.widget.BalloonHintView;

public final class DisplayUtil {

	private static final float ROUND = 0.5f;

	private DisplayUtil() {
	}

	public static int dipToPx(Context context, int dipValue) {
		// Adding 0.5 before the int cast rounds positive results to the nearest pixel, e.g. 3dp at
		// density 1.5 gives 4.5 + 0.5 = 5.
		return (int) (dipValue * context.getResources().getDisplayMetrics().density + ROUND);
	}

	public static int getYiqTextColor(Context context, int bc) {

		int r = Color.red(bc);
		int g = Color.green(bc);
		int b = Color.blue(bc);
		// Weighted brightness of the background on a 0–255 scale, e.g. pure red gives 255 * 299 /
		// 1000 = 76.
		int yiq = ((r * 299) + (g * 587) + (b * 114)) / 1000;

		Debug.log("DisplayUtils", String.format("BG:%08x, R:%02x, G:%02x, B:%02x, yiq=%d", bc, r, g, b, yiq));

		// Bright backgrounds (brightness 160 or more) get the dark text colour, and dimmer ones
		// get the light colour.
		return yiq >= 160 ? context.getResources().getColor(R.color.dashboard_category_color_dark) : context.getResources().getColor(
				R.color.dashboard_category_color_light);
	}

	public static void setThumbBalloon(SeekBar seekBar) {
		Resources resources = seekBar.getContext().getResources();
		int max = seekBar.getMax();
		int progress = 0;
		if (max > 0) {
			// Percentage is truncated, e.g. progress 1 of max 3 shows 33; a max of 0 or less shows
			// 0.
			progress = (int) ((seekBar.getProgress() * 100) / (float) max);
		}
		Drawable balloon = writeOnDrawable(resources, String.valueOf(progress) + resources.getString(R.string.data_send_percent));
		seekBar.setThumb(balloon);
	}

	/**
	 * Draws the text onto a scaled copy of the balloon image and wraps it in a layer so the bottom
	 * inset can lift the drawn image.
	 */
	private static final Drawable writeOnDrawable(Resources resources, String text) {

		Bitmap originalBitmap = BitmapFactory.decodeResource(resources, R.drawable.progress_balloon);
		int width = resources.getDimensionPixelSize(R.dimen.data_send_progress_balloon_width);
		int height = resources.getDimensionPixelSize(R.dimen.data_send_progress_balloon_height);
		originalBitmap = Bitmap.createScaledBitmap(originalBitmap, width, height, true);

		Paint paint = new Paint();
		paint.setAntiAlias(true);
		paint.setTypeface(Typeface.DEFAULT);
		paint.setStyle(Paint.Style.FILL);
		paint.setColor(resources.getColor(R.color.regi_brand_color));
		paint.setTextSize(resources.getDimensionPixelSize(R.dimen.data_send_progress_balloon_textsize));

		Rect bounds = new Rect();
		paint.getTextBounds(text, 0, text.length(), bounds);

		// Adds the bounds offsets to the measured size so the centring below accounts for where
		// the glyphs sit relative to the origin.
		int textHeight = bounds.bottom + bounds.height();
		int textWidth = bounds.left + bounds.width();

		Canvas canvas = new Canvas(originalBitmap);
		float positionX;
		float positionY;
		positionX = (originalBitmap.getWidth() - textWidth) / 2.0f;
		// Baseline is placed at three sevenths of the combined height rather than at the middle,
		// which moves the text toward the upper body of the balloon.
		positionY = (originalBitmap.getHeight() + textHeight) * 3.0f / 7;
		canvas.drawText(text, positionX, positionY, paint);

		Drawable resultBackground = new BitmapDrawable(resources, originalBitmap);
		LayerDrawable layer = new LayerDrawable(new Drawable[] { resultBackground });
		int bottom = resources.getDimensionPixelSize(R.dimen.data_send_progress_balloon_bottom);
		// Shrinks the layer's bounds at the bottom by the dimension value.
		layer.setLayerInset(0, 0, 0, 0, bottom);
		return layer;
	}

	public static void showActionCompleteToast(Context context, int stringResId, int duration) {
		// Resolves the string in the locale chosen in settings, which can differ from the device
		// locale, while the toast itself still uses the caller's context.
		Context localizedContext = LocalizeUtil.createLocalizedContext(context, LocalizeUtil.getSettingLocale());
		showActionCompleteToast(context, localizedContext.getString(stringResId), duration);
	}

	public static void showActionCompleteToast(Context context, String message, int duration) {

		Toast toast = new Toast(context);
		LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View layout = layoutInflater.inflate(R.layout.toast_complete, null);

		TextView text = (TextView) layout.findViewById(R.id.complete_toast_text);
		text.setText(message);

		toast.setView(layout);
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.setDuration(duration);
		toast.show();
	}

	public static float getQsrMenuTextSize(String text) {

		if (TextUtils.isEmpty(text)) {
			// Null or empty text gets the largest size; otherwise length 10 or less gives 20,
			// 11–18 gives 18, 19–21 gives 16, and anything longer gives 14, e.g. 15 characters
			// gives 18.
			return 20f;
		} else if (text.length() <= 10) {
			return 20;
		} else if (text.length() <= 18) {
			return 18;
		} else if (text.length() <= 21) {
			return 16;
		}

		return 14;
	}

	public static BalloonHintView showHamburgerHint(Context context, int messageResId, RelativeLayout rootView,
			View.OnClickListener listener) {

		BalloonHintView hint = new BalloonHintView(context, null);
		hint.setPosition(BalloonHintView.RIGHT);
		hint.setText(messageResId);
		hint.setOnOkClickListener(listener);

		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		// Offsets are given in dp and converted so the placement stays the same across screen
		// densities.
		params.leftMargin = DisplayUtil.dipToPx(context, 48);
		params.topMargin = DisplayUtil.dipToPx(context, 4);
		rootView.addView(hint, params);
		return hint;
	}
}
