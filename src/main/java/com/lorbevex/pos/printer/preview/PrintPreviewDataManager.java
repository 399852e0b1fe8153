/*
 * Renders receipt and label content as bitmaps for an on-screen preview instead of printer
 * commands. Most hooks called by AbstractPrintDataManager draw one white RGB_565 strip and queue
 * it in PrintPreviewData's static list, so the order of calls sets the top-to-bottom order of the
 * preview. getOutput() stitches the queued strips into one image, stores it for
 * PrintPreviewData.getPreview() and returns an empty string. Text strips are 560 dots wide (the
 * 80mm image width) and label strips are 280 dots wide (40mm), regardless of the configured paper
 * width.
 */
package com.lorbevex.pos.printer.preview;

import static com.lorbevex.pos.printer.constant.ReceiptConstants.RECEIPT_IMAGE_40MM_W;
import static com.lorbevex.pos.printer.constant.ReceiptConstants.RECEIPT_IMAGE_80MM_W;
import static com.lorbevex.pos.printer.constant.ReceiptConstants.RECEIPT_STORE_LOGO_80MM_W;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.TextUtils;

import com.lorbevex.pos.io.dto.ReceiptDto;
import com.lorbevex.pos.model.AllMasterCache;
import com.lorbevex.pos.model.PrinterSetting;
import com.lorbevex.pos.printer.AbstractPrintDataManager;
import com.lorbevex.pos.printer.PrinterUtil;
import com.lorbevex.pos.printer.enums.PrtCmdParameter;
import com.lorbevex.pos.util.DateUtil;
import com.lorbevex.pos.util.RegiTextUtil;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.MultiFormatWriter;

import java.io.IOException;

public class PrintPreviewDataManager extends AbstractPrintDataManager {

	public PrintPreviewDataManager(Context context, PrinterSetting setting) {
		super(context, setting);
		// Resets the shared static queue and recycles strips left from an earlier render, so this
		// preview starts empty.
		PrintPreviewData.init();
	}

    /**
     * The preview has no printer setup, post-processing or paper cut, so these three hooks queue
     * nothing and add no gap to the stitched image.
     */
    @Override
    protected void makePrintDataInitialize() throws IOException {
    	// do nothing
    }

	@Override
	protected void makePrintDataPmOutProcess() throws IOException {
		// do nothing
	}

	@Override
	protected void makeCutPaper() throws IOException {
		// do nothing
	}

	@Override
	protected void makePrintDataLogo(ReceiptDto receiptDto) throws IOException {

		// ロゴ画像を取得
		// セットされていない場合もある
		Bitmap bitmap = loadLogoImage(RECEIPT_STORE_LOGO_80MM_W, 192);
		// When no logo bitmap is loaded, falls back to the receipt's logo strings. Type 1 (58mm)
		// uses getStrLogoImg, type 2 (80mm) prefers getStrLogoImg2 and then getStrLogoImg, and any
		// other type uses getStrLogoImg.
		if (bitmap == null) {
			byte[] pic = null;
			// 58mm
			if (1 == paperWidthType) {
				if (!TextUtils.isEmpty(receiptDto.getStrLogoImg())) {
					pic = PrinterUtil.getLogoImg(receiptDto.getStrLogoImg());
				}
				// 80mm
			} else if (2 == paperWidthType) {
				if (!TextUtils.isEmpty(receiptDto.getStrLogoImg2())) {
					pic = PrinterUtil.getLogoImg(receiptDto.getStrLogoImg2());
				} else if (!TextUtils.isEmpty(receiptDto.getStrLogoImg())) {
					pic = PrinterUtil.getLogoImg(receiptDto.getStrLogoImg());
				}
				// その他（40mm等）
			} else {
				if (!TextUtils.isEmpty(receiptDto.getStrLogoImg())) {
					pic = PrinterUtil.getLogoImg(receiptDto.getStrLogoImg());
				}
			}
			if (pic != null) {
				// BitmapFactory.decodeByteArray returns null for bytes it cannot decode, and that
				// result also leads to the store-name fallback below.
				bitmap = BitmapFactory.decodeByteArray(pic, 0, pic.length);
			}
		}

		// Queues either the logo strip or the store name; when the store name is empty as well,
		// nothing is queued for the header.
		if (bitmap != null) {
			PrintPreviewData.add(bitmap); 
		} else {
			makePrintStoreName();
		}
    }

    @Override
    protected void makePrintDataTitle(String title) throws IOException {
    	// Titles are bold, large and left-aligned, and are drawn through the single-text raster
    	// path.
    	Typeface typeface = Typeface.create(Typeface.DEFAULT_BOLD, Typeface.BOLD);
    	Paint.Align align = Paint.Align.LEFT;
    	int textSizeDip = PrinterUtil.FONT_SIZE_LARGE;
    	float scaleX = 1.0f;

		makeRasterPrintData(title, typeface, align, textSizeDip, scaleX);
    }

    @Override
    protected void makeMultiCharacterData(String text, Typeface typeface, Paint.Align align) throws IOException {
    	int textSizeDip = PrinterUtil.FONT_SIZE_SMALL;
    	float scaleX = 1.0f;

		makeRasterPrintData(text, typeface, align, textSizeDip, scaleX);
    }

	@Override
	protected void makeMultiCharacterDataPrice(String price) throws IOException {
		// Prices use monospace at 80% horizontal scale with right alignment, which is the same
		// styling the two-column path gives a non-bold price.
		Typeface typeface = Typeface.create(Typeface.MONOSPACE, Typeface.NORMAL);
		Paint.Align align = Paint.Align.RIGHT;
		int textSizeDip = PrinterUtil.FONT_SIZE_SMALL;
		float scaleX = 0.8f;

		makeRasterPrintData(price, typeface, align, textSizeDip, scaleX);
	}

	@Override
	protected void makeMultiCharacterDataPriceLarge(String price) throws IOException {
		Typeface typeface = Typeface.create(Typeface.MONOSPACE, Typeface.NORMAL);
		Paint.Align align = Paint.Align.RIGHT;
		int textSizeDip = PrinterUtil.FONT_SIZE_LARGE;
		float scaleX = 0.8f;

		makeRasterPrintData(price, typeface, align, textSizeDip, scaleX);
	}

	@Override
	protected void makeMultiCharacterDataLarge(String text, Typeface typeface, Paint.Align align) throws IOException {
		int textSizeDip = PrinterUtil.FONT_SIZE_LARGE;
		float scaleX = 1.0f;

		makeRasterPrintData(text, typeface, align, textSizeDip, scaleX);
	}

	@Override
	protected void makeMultiCharacterDataXLarge(String text, Typeface typeface, Paint.Align align) throws IOException {
		int textSizeDip = PrinterUtil.FONT_SIZE_XLARGE;
		float scaleX = 1.0f;

		makeRasterPrintData(text, typeface, align, textSizeDip, scaleX);
	}

    @Override
	protected void makeMultiCharacterDataJustify(String text1, String text2, Typeface typeface) throws IOException {
		int textSizeDip = PrinterUtil.FONT_SIZE_SMALL;
		Paint.Align align = Paint.Align.LEFT;

		// Item and price share one strip, with text1 on the left and text2 right-aligned.
		makeRasterPrintData(text1, text2, typeface, align, textSizeDip);
	}

    @Override
	protected void makeMultiCharacterDataJustifyLarge(String text1, String text2, Typeface typeface) throws IOException {
		int textSizeDip = PrinterUtil.FONT_SIZE_LARGE;
		Paint.Align align = Paint.Align.LEFT;

		makeRasterPrintData(text1, text2, typeface, align, textSizeDip);
	}

    @Override
	protected void makeMultiCharacterDataJustify(String text1, String text2, String text3, Typeface typeface) throws IOException {
		int textSizeDip = PrinterUtil.FONT_SIZE_SMALL;
		Paint.Align align = Paint.Align.LEFT;

		// プレビューでは中央の文字列は使用しない
		makeRasterPrintData(text1, text3, typeface, align, textSizeDip);
	}

	@Override
	protected void makeBarcode(String barcodeData) throws IOException {
		try {
			// Encodes Code 128 into a 400x100 matrix and copies it pixel by pixel. The strip is
			// narrower than the 560-dot text strips, and PrintPreviewData.getOutput stacks it at
			// x=0.
			final int WIDTH = 400;
			final int HEIGHT = 100;
			BitMatrix bitMatrix = new MultiFormatWriter().encode(barcodeData, BarcodeFormat.CODE_128, WIDTH, HEIGHT);
			Bitmap bitmap = Bitmap.createBitmap(WIDTH, HEIGHT, Bitmap.Config.RGB_565);
			for (int x = 0; x < WIDTH; x++) {
				for (int y = 0; y < HEIGHT; y++) {
					bitmap.setPixel(x, y, bitMatrix.get(x, y) ? Color.BLACK : Color.WHITE);
				}
			}
			PrintPreviewData.add(bitmap);
		} catch (WriterException e) {
			// バーコードを生成できない場合は印字しない
		}
	}

	@Override
    protected void makePrintDataLineFeed(int count) throws IOException {
		// Each fed line is a 24-dot white strip, so a count of 3 gives 72 dots. The count must be
		// positive, because Bitmap.createBitmap rejects a zero height.
		int height = 24 * count;
		makeLineFeed(height);
    }

	@Override
	protected void makePrintDataDrawLine() throws IOException {
		// A rule is 12 white dots, then a 2-dot black bar across 560 dots, then 12 white dots,
		// making 26 dots in all.
		makeLineFeed(12);
		Bitmap bitmap = Bitmap.createBitmap(RECEIPT_IMAGE_80MM_W, 2, Bitmap.Config.RGB_565);
		Canvas canvas = new Canvas(bitmap);
		canvas.drawColor(Color.BLACK);
		PrintPreviewData.add(bitmap);
		makeLineFeed(12);
	}

	@Override
	protected void makePrintData(String text, PrtCmdParameter.TextAlign textAlign, PrtCmdParameter.FontScale fontScaleW, PrtCmdParameter.FontScale fontScaleH,
		PrtCmdParameter.FontBold fontBold, PrtCmdParameter.FontUnderLine fontUnderLine, final int NUM_OF_NEW_LINES) throws IOException {

		// Empty text becomes NUM_OF_NEW_LINES blank lines. Otherwise the text is drawn small and
		// centred, and bold only when fontBold is not OFF.
		if (TextUtils.isEmpty(text)) {
			makePrintDataLineFeed(NUM_OF_NEW_LINES);
		} else {
			Typeface typeface;
			if (fontBold == PrtCmdParameter.FontBold.OFF) {
				typeface = Typeface.create(Typeface.DEFAULT, Typeface.NORMAL);
			} else {
				typeface = Typeface.create(Typeface.DEFAULT_BOLD, Typeface.BOLD);
			}
			Paint.Align align = Paint.Align.CENTER;
			int textSizeDip = PrinterUtil.FONT_SIZE_SMALL;
			float scaleX = 1.0f;
			makeRasterPrintData(text, typeface, align, textSizeDip, scaleX);
		}
	}

	/**
	 * 【画像印字RP仕様】大：事前計算RPのサイズと同じ
	 */
	@Override
	protected void makeLabelTitleLarge(String text, final int MAX_LINES) throws IOException {
		// Large label line, limited to MAX_LINES lines at label width.
		Bitmap out = makeLabelText(text, MAX_LINES, PrinterUtil.LABEL_FONT_SIZE_LARGE);
		PrintPreviewData.add(out);
	}

	/**
	 * 【画像印字RP仕様】小：事前計算RPのサイズと同じ
	 */
	@Override
	protected void makeLabelMenuNormal(String text, final int MAX_LINES) throws IOException {
		Bitmap out = makeLabelText(text, MAX_LINES, PrinterUtil.LABEL_FONT_SIZE_SMALL);
		PrintPreviewData.add(out);
	}

	/**
	 * 【画像印字RP仕様】大：事前計算RPのサイズと同じ（表示なし）
	 */
	@Override
	protected void makeLabelTitleLargeWithOption(String text) {
		// Fixed to two lines, unlike the variants that take MAX_LINES.
		Bitmap out = makeLabelText(text, 2, PrinterUtil.LABEL_FONT_SIZE_LARGE_WITH_OPTION);
		PrintPreviewData.add(out);
	}

	/**
	 * 【画像印字RP仕様】小：事前計算RPのサイズと同じ（表示なし）
	 */
	@Override
	protected void makeLabelMenuNormalWithOption(String text) {
		Bitmap out = makeLabelText(text, 2, PrinterUtil.LABEL_FONT_SIZE_SMALL_WITH_OPTION);
		PrintPreviewData.add(out);
	}


	/**
	 * Label strips are 280 dots wide. The height comes from measureHeightInLines with the same
	 * width, paint and line limit that are later passed to makeRasterPrintDataInLines, so the
	 * bitmap is sized for the lines that are drawn.
	 */
	private Bitmap makeLabelText(String text, final int MAX_LINES, final int LABEL_FONT_SIZE) {
		Typeface typeface = Typeface.create(Typeface.DEFAULT, Typeface.NORMAL);
		TextPaint p = getTextPaint(typeface, LABEL_FONT_SIZE);
		final int MAX_WIDTH = RECEIPT_IMAGE_40MM_W;
		final int MAX_HEIGHT = measureHeightInLines(text, MAX_WIDTH, p, MAX_LINES);

		Bitmap out = Bitmap.createBitmap(MAX_WIDTH, MAX_HEIGHT, Bitmap.Config.RGB_565); // サイズ指定
		Canvas canvas = new Canvas(out);
		canvas.drawColor(Color.WHITE);

		canvas.translate(0, 0);
		PrinterUtil.makeRasterPrintDataInLines(canvas, p, text, MAX_WIDTH, MAX_LINES);
		return out;
	}

	@Override
	protected void makePrintDataTitleAndItemsWithOption(String title, String items, Boolean showTitle) {
		// The title uses the bold large option size and the items use the smaller option size.
		// Items are measured first because their width decides how much room the title keeps.
		TextPaint textPaint = getTextPaint(Typeface.DEFAULT_BOLD, PrinterUtil.LABEL_FONT_SIZE_LARGE_WITH_OPTION);
		TextPaint itemsPaint = getTextPaint(Typeface.DEFAULT, PrinterUtil.LABEL_FONT_SIZE_SSMAL_WITH_OPTION);
		// With items 80 dots wide, a title wider than 200 dots wraps at 200, while a shorter title
		// keeps its own width.
		float itemsWidth = itemsPaint.measureText(items, 0, items.length());
		// The title wraps before the items drawn at the right edge of the label.
		final int TITLE_WIDTH = Math.min((int) textPaint.measureText(title, 0, title.length()),
			RECEIPT_IMAGE_40MM_W - (int) itemsWidth);

		// The height follows the wrapped title only. It is allocated even when showTitle is false,
		// so the label height is the same either way.
		Bitmap out = Bitmap.createBitmap(RECEIPT_IMAGE_40MM_W, measureHeight(title, TITLE_WIDTH, textPaint),
			Bitmap.Config.RGB_565); // サイズ指定
		Canvas canvas = new Canvas(out);
		canvas.drawColor(Color.WHITE);

		// タイトル
		if (showTitle) {
			canvas.translate(0, 0);
			PrinterUtil.makeRasterPrintData(canvas, textPaint, title, TITLE_WIDTH);
		}

		// 項目は右寄せで描画する
		canvas.translate(RECEIPT_IMAGE_40MM_W - itemsWidth, 5f);
		// Runs after the title because the preceding translate shifts every later draw. The items
		// start at 280 minus their width and 5 dots down, so they end at the right edge.
		PrinterUtil.makeRasterPrintData(canvas, itemsPaint, items, (int) itemsWidth);

		PrintPreviewData.add(out);
	}

	@Override
	protected void makeLabelFooterNormalWithOption(String leftText, String rightText, String bottomText) {
		TextPaint textPaint = getTextPaint(Typeface.create(Typeface.DEFAULT, Typeface.NORMAL), PrinterUtil.LABEL_FONT_SIZE_SMALL_WITH_OPTION);
		final int MAX_WIDTH = RECEIPT_IMAGE_40MM_W;

		StringBuilder builder = new StringBuilder();
		// Left and right texts are spread across the full 280 dots only when at least one of them
		// is non-empty. bottomText follows in the same string, and the whole footer is drawn in at
		// most two lines.
		if (!TextUtils.isEmpty(leftText) || !TextUtils.isEmpty(rightText)) {
			builder.append(getFullJustificationString(leftText, rightText, MAX_WIDTH, textPaint));
		}
		String text = builder.append(bottomText).toString();

		Bitmap out = Bitmap.createBitmap(MAX_WIDTH, measureHeightInLines(text, MAX_WIDTH, textPaint, 2),
			Bitmap.Config.RGB_565); // サイズ指定
		Canvas canvas = new Canvas(out);
		canvas.drawColor(Color.WHITE);

		canvas.translate(0, 0);
		PrinterUtil.makeRasterPrintDataInLines(canvas, textPaint, text, MAX_WIDTH, 2);

		PrintPreviewData.add(out);
	}


	@Override
	protected void makeOrderNameAndValue(String itemName, String itemPrice, boolean isTakeout) throws IOException {
		// Order lines use a fixed 52-pixel font on a 480-dot strip, with a 352-dot name column and
		// a 128-dot price column right-aligned at x=480.
		Paint p = new Paint();
		p.setStyle(Paint.Style.FILL);
		p.setColor(Color.BLACK);
		p.setAntiAlias(true);
		p.setTypeface(Typeface.DEFAULT);
		p.setTextSize(52f);

		TextPaint textPaintItemName = new TextPaint(p);
		TextPaint textPaintItemValue = new TextPaint(p);
		textPaintItemValue.setTextAlign(Paint.Align.RIGHT);

		// ターゲットのサイズを算出する
		final int MAX_WIDTH = 480;
		final int MAX_WIDTH_ITEM_NAME = 352;
		final int MAX_WIDTH_ITEM_VALUE = MAX_WIDTH - MAX_WIDTH_ITEM_NAME;
		final int MAX_HEIGHT_ITEM_NAME = measureHeight(itemName, MAX_WIDTH_ITEM_NAME, textPaintItemName);
		final int MAX_HEIGHT_ITEM_VALUE = measureHeight(itemPrice, MAX_WIDTH_ITEM_VALUE, textPaintItemName);

		// The bitmap is as tall as the taller of the measured name and price.
		Bitmap out = Bitmap.createBitmap(MAX_WIDTH, Math.max(MAX_HEIGHT_ITEM_NAME, MAX_HEIGHT_ITEM_VALUE),
			Bitmap.Config.RGB_565); // サイズ指定

		Canvas canvas = new Canvas(out);
		canvas.drawColor(Color.WHITE);

		canvas.translate(0, 0);

		// 商品名と商品金額を描画する。
		// 商品名は幅を超える場合は複数行に分割する
		int oldY = 0;
		int oldX = 0;
		final int LEN_ITEM_NAME = itemName.length();

		Rect lastRectItemName = new Rect();
		Rect rectItemPrice = new Rect();

		// Wraps the name by hand. When characters oldX..i no longer fit in 352 dots, oldX..i-1 is
		// drawn and character i starts the next line, which moves down by the text bound height
		// plus the font descent. For example, if characters 0 to 7 fit and adding the ninth does
		// not, line one ends at index 7 and the next line starts at 8.
		for (int i = 0; i < LEN_ITEM_NAME; i++) {
			if (textPaintItemName.measureText(itemName, oldX, i + 1) > MAX_WIDTH_ITEM_NAME) {
				textPaintItemName.getTextBounds(itemName, oldX, i, lastRectItemName);
				canvas.drawText(itemName, oldX, i, 0, oldY + lastRectItemName.height(), textPaintItemName);
				oldX = i;
				oldY += lastRectItemName.height() + textPaintItemName.getFontMetrics().descent;
			}
		}
		// The bounds of the last unfinished name line and of the price set the baseline used
		// below.
		textPaintItemName.getTextBounds(itemName, oldX, LEN_ITEM_NAME, lastRectItemName);
		textPaintItemValue.getTextBounds(itemPrice, 0, itemPrice.length(), rectItemPrice);

		// 商品名が複数行の場合は、商品名と金額の高さの大きい方に合わせる
		int basePoint = lastRectItemName.height();
		// For a wrapped name, basePoint grows to the price height when the price is taller. The
		// price is drawn on the first line at basePoint, while the last name line sits at oldY +
		// basePoint.
		if (oldY != 0 && basePoint < rectItemPrice.height()) {
			basePoint = rectItemPrice.height();
		}
		canvas.drawText(itemName, oldX, LEN_ITEM_NAME, 0, oldY + basePoint, textPaintItemName);
		// 商品価格
		canvas.drawText(itemPrice, 0, itemPrice.length(), MAX_WIDTH, basePoint, textPaintItemValue);

		PrintPreviewData.add(out);
	}

	@Override
	protected void makePrintQR(String qrCodeData, int size) throws IOException {
		// If generateQR throws a WriterException, the preview simply has no QR strip.
		try {
			Bitmap bitmap = generateQR(qrCodeData, size);
			PrintPreviewData.add(bitmap);
		} catch (WriterException e) {
			// QRコードを生成できない場合は印字しない
		}
	}

	@Override
	protected String getOutput() {
		PrintPreviewData.output();
		return "";
	}

	@Override
    protected String getArrivalTimeFormat(Long l) {
		return RegiTextUtil.getReceiptMdHmString(DateUtil.applyOffset(l));
	}

	/**
	 * 店舗名を印字する（ロゴ印字できない場合）
	 */
	private void makePrintStoreName() throws IOException {
		// 店名
		String storeName = AllMasterCache.getStoreBaseInfoData().getStoreNameQa();
		// An empty store name queues no strip, which leaves the header blank.
		if (!TextUtils.isEmpty(storeName)) {
			Typeface typeface = Typeface.create(Typeface.DEFAULT_BOLD, Typeface.BOLD);
			Paint.Align align = Paint.Align.CENTER;
			int textSizeDip = PrinterUtil.FONT_SIZE_LARGE;
			float scaleX = 1.0f;

			makeRasterPrintData(storeName, typeface, align, textSizeDip, scaleX);
		}
	}

	/**
	 * 画像データで印字する。
	 * <p>
	 *     本メソッドは、可変長のデータを印字する。
	 * </p>
	 *
	 * @param text 印字内容
	 * @param typeface 書式（フォントサイズ、スタイル）
	 * @param align 文字揃え
	 * @param textSizeDip テキストサイズ
	 * @param scaleX Xのスケール
	 * @throws IOException
	 */
	private void makeRasterPrintData(String text, Typeface typeface, Paint.Align align, final int textSizeDip, final float scaleX) throws IOException {

		// textSizeDip is used directly as the paint's pixel size, because Paint.setTextSize does
		// no density conversion.
		Paint p = new Paint();
		p.setStyle(Paint.Style.FILL);
		p.setColor(Color.BLACK);                   // 色指定
		p.setAntiAlias(true);
		p.setTypeface(typeface);
		p.setTextSize(textSizeDip);
		p.setTextAlign(align);

		TextPaint textPaint = new TextPaint(p);
		textPaint.setTypeface(typeface);
		textPaint.setTextScaleX(scaleX);

		// Strips span 560 dots and are sized by measureHeight with the same width and paint that
		// are passed to PrinterUtil.makeRasterPrintData.
		final int MAX_WIDTH = RECEIPT_IMAGE_80MM_W;
		final int MAX_HEIGHT = measureHeight(text, MAX_WIDTH, textPaint);

		Bitmap out = Bitmap.createBitmap(MAX_WIDTH, MAX_HEIGHT, Bitmap.Config.RGB_565); // サイズ指定
		Canvas canvas = new Canvas(out);
		canvas.drawColor(Color.WHITE);

		canvas.translate(0, 0);
		PrinterUtil.makeRasterPrintData(canvas, textPaint, text, MAX_WIDTH);

		PrintPreviewData.add(out);
	}


	/**
	 * 画像データで印字する。
	 * <p>
	 *     本メソッドは、可変長の商品名と固定長の価格を印字する。
	 * </p>
	 *
	 * @param text1 商品名
	 * @param text2 価格
	 * @param typeface 書式（フォントサイズ、スタイル）
	 * @param align 文字揃え
	 * @param textSizeDip テキストサイズ
	 * @throws IOException
	 */
	private void makeRasterPrintData(String text1, String text2, Typeface typeface, Paint.Align align, final int textSizeDip) throws IOException {
		Paint p = new Paint();
		p.setStyle(Paint.Style.FILL);
		p.setColor(Color.BLACK);                   // 色指定
		p.setAntiAlias(true);
		p.setTypeface(typeface);
		p.setTextSize(textSizeDip);
		p.setTextAlign(align);

		TextPaint textPaint1 = new TextPaint(p);
		TextPaint textPaint2 = new TextPaint(p);
		// The price column is right-aligned. For a non-bold typeface it also switches to monospace
		// at 80% width, while bold rows keep the bold face in both columns.
		textPaint2.setTextAlign(Paint.Align.RIGHT);
		if (!typeface.isBold()) {
			textPaint2.setTypeface(Typeface.MONOSPACE);
			textPaint2.setTextScaleX(0.8f);
		}

		// The height is measured on text1 + text2 with textPaint1 over the full 560 dots, so one
		// bitmap holds both columns.
		int maxWidth = RECEIPT_IMAGE_80MM_W;
		// 高さ
		final int MAX_HEIGHT = measureHeight(text1 + text2, maxWidth, textPaint1, true);

		// Bitmap生成
		Bitmap out = Bitmap.createBitmap(maxWidth, MAX_HEIGHT, Bitmap.Config.RGB_565); // サイズ指定
		Canvas canvas = new Canvas(out);
		canvas.drawColor(Color.WHITE);

		// 印字
		canvas.translate(0, 0);
		PrinterUtil.makeRasterPrintData(canvas, textPaint1, text1, textPaint2, text2, maxWidth);

		PrintPreviewData.add(out);
	}

	/**
	 * Blank white strip of the given height at receipt width; the height must be above zero.
	 */
	private void makeLineFeed(int height) {
		Bitmap bitmap = Bitmap.createBitmap(RECEIPT_IMAGE_80MM_W, height, Bitmap.Config.RGB_565);
		Canvas canvas = new Canvas(bitmap);
		canvas.drawColor(Color.WHITE);
		PrintPreviewData.add(bitmap);
	}

	/**
	 * Returns a left-aligned, black, anti-aliased paint at unit horizontal scale; labelFontSize is
	 * a pixel size.
	 */
	private TextPaint getTextPaint(Typeface typeface, float labelFontSize) {
		Paint p = new Paint();
		p.setStyle(Paint.Style.FILL);
		p.setColor(Color.BLACK);                   // 色指定
		p.setAntiAlias(true);
		p.setTypeface(typeface);
		p.setTextSize(labelFontSize);
		p.setTextAlign(Paint.Align.LEFT);

		TextPaint textPaint = new TextPaint(p);
		textPaint.setTypeface(typeface);
		textPaint.setTextScaleX(1.0f);
		return textPaint;
	}
}
