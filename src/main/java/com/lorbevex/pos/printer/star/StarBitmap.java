/*
 * Converts an Android Bitmap into monochrome raster rows for a Star printer and appends them to a
 * command stream, one row command per pixel line. An image wider than maxWidth is scaled down with
 * its aspect ratio kept, and each pixel becomes one bit that is set for dark pixels.
 */
package com.lorbevex.pos.printer.star;

import android.graphics.Bitmap;
import android.graphics.Color;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

/**
 * Star Bitmap
 *
 */
public final class StarBitmap {

	/**
	 * Constructor
	 */
	private StarBitmap() {
		// Do nothing
	}

	/**
	 * Create raster image data from Bitmap
	 *
	 * @param commands
	 * ByteArrayOutputStream
	 * @param bitmap
	 * Bitmap
	 * @param maxWidth
	 * maximum width; wider bitmaps are scaled down to it
	 *
	 */
	static void getImageRasterDataForPrinting(ByteArrayOutputStream commands, Bitmap bitmap, int maxWidth) throws IOException {

		int height = 0;
		int width = 0;
		int[] pixels = null;

		try {
			// Height is scaled by the same ratio with integer division; for example, a 1000×500
			// bitmap with maxWidth 576 becomes 576×288, since 500*576/1000 is 288.
			if(bitmap.getWidth() > maxWidth ){
				int originalWidth = bitmap.getWidth();
				Bitmap resizeBitmap = Bitmap.createScaledBitmap(bitmap, maxWidth, bitmap.getHeight() * maxWidth / originalWidth, false);
				height = resizeBitmap.getHeight();
				width = resizeBitmap.getWidth();
				pixels = new int[width * height];
				resizeBitmap.getPixels(pixels, 0, width, 0, 0, width, height);
			}else {
				height = bitmap.getHeight();
				width = bitmap.getWidth();
				pixels = new int[width * height];
				bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
			}
		} catch (OutOfMemoryError e) {
			throw e;
		}

		// Each row packs 8 pixels per byte, rounded up; a 13-pixel-wide image needs 2 bytes, the
		// last holding 3 pixels followed by 5 zero padding bits.
		int bytesPerLine = width / 8;

		if (width % 8 != 0) {
			bytesPerLine++;
		}

		// One buffer is reused for every line: a leading command byte, two length bytes, then the
		// row's packed pixels, all overwritten before each write.
		byte[] imageCommands = new byte[bytesPerLine + 3];

		imageCommands[0] = 0x62;

		byte[] feedLine = new byte[] {};

		int blankLineCount = 0;

		for (int line = 0; line < height; line++) {
			for (int i = 0, pos = 3; i < bytesPerLine; i++, pos++) {
				byte temp = 0;

				for (int bit = 0; bit < 8; bit++) {
					// Bits fill from the most significant end, so the leftmost pixel of each group
					// of eight lands in bit 7.
					temp <<= 1;

					int offset = line * width + bit + i * 8;

					// Offsets past the row's end, which are padding in the last byte, stay 0
					// (unprinted) instead of reading pixels from the next row.
					if (offset < line * width + width) {
						int color = pixels[offset];

						int r = Color.red(color);
						int g = Color.green(color);
						int b = Color.blue(color);
						// A plain average of the three channels with alpha ignored; a pixel of
						// (100, 120, 140) averages 120, below 127, so it prints, while (130, 130,
						// 130) stays blank.
						int gray = (r + g + b) / 3;

						if (gray < 127) {
							temp |= 1;
						}
					}

				}

				imageCommands[pos] = temp;
			}

			if (bytesPerLine == 0) {
				blankLineCount++;

				continue;
			}

			while (blankLineCount >= 1000) {
				commands.write(feedLine);

				blankLineCount -= 1000;
			}

			if (blankLineCount != 0) {
				final byte[] verticalFeedN = new byte[] {};

				// blank line count as three decimal digits
				verticalFeedN[4] += blankLineCount / 100;
				verticalFeedN[5] += (blankLineCount % 100) / 10;
				verticalFeedN[6] += blankLineCount % 10;

				commands.write(verticalFeedN);

				blankLineCount = 0;
			}

			// Row length is written low byte first; 300 bytes per line gives 44 and then 1.
			imageCommands[1] = (byte)(bytesPerLine % 256);
			imageCommands[2] = (byte)(bytesPerLine / 256);

			commands.write(imageCommands);
		}

		while (blankLineCount >= 1000) {
			commands.write(feedLine);

			blankLineCount -= 1000;
		}

		if (blankLineCount != 0) {
			final byte[] verticalFeedN = new byte[] {};

			// blank line count as three decimal digits
			verticalFeedN[4] += blankLineCount / 100;
			verticalFeedN[5] += (blankLineCount % 100) / 10;
			verticalFeedN[6] += blankLineCount % 10;

			commands.write(verticalFeedN);
		}
	}
}
