/*
 * Collects preview strips in static lists shared by all callers. add() queues bitmaps, getOutput()
 * stacks them into one white image and empties the queue, and output() stores that image so that
 * getPreview() hands results out oldest first. init() must run before add(), or added bitmaps are
 * dropped.
 */
package com.lorbevex.pos.printer.preview;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;

import com.lorbevex.pos.util.ArrayDataUtil;

import java.util.ArrayList;
import java.util.List;

public class PrintPreviewData {

	private static List<Bitmap> printImageList;

	private static List<Bitmap> outputList;

	public static void init() {
		recycle();
		if (printImageList == null) {
			printImageList = new ArrayList<>();
		}
		printImageList.clear();
	}

	private static void recycle() {
		if (printImageList == null) {
			return;
		}
		for (Bitmap bitmap : printImageList) {
			if (bitmap != null) {
				bitmap.recycle();
			}
		}
	}

	public static void add(Bitmap bitmap) {
		if (printImageList == null) {
			return;
		}
		printImageList.add(bitmap);
	}

	public static Bitmap getOutput() {
		// Needs at least one queued strip, because the page width comes from the first one. The
		// height is 5 + sum + 5, so strips of 30 and 40 give 80.
		int width = printImageList.get(0).getWidth();
		int y = 5;
		int totalheight = 5;
		for (Bitmap bitmap : printImageList) {
			totalheight += bitmap.getHeight();
		}
		Bitmap out = Bitmap.createBitmap(width, totalheight + 5, Bitmap.Config.RGB_565); // サイズ指定

		Canvas canvas = new Canvas(out);
		canvas.drawColor(Color.WHITE);

		for (Bitmap bitmap : printImageList) {
			canvas.drawBitmap(bitmap, 0, y, null);
			y += bitmap.getHeight();
		}
		// Recycles every queued strip, so a bitmap must not be reused once it has been added.
		init();
		return out;
	}

	public static void output() {
		if (outputList == null) {
			outputList = new ArrayList<>(); 
		}
		outputList.add(getOutput());
	}

	public static Bitmap getPreview() {
		if (ArrayDataUtil.isEmpty(outputList)) {
			return null;
		}

		Bitmap out = outputList.get(0);
		outputList.remove(0);
		return out;
	}
}
