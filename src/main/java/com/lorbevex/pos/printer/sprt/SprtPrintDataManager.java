/*
 * Turns receipt content into SPRT printer bytes written to the inherited stream mOut. Plain text
 * goes through makeRasterPrintData, which writes alignment, bold and size commands from
 * SprtPrinterInstance, then the text and a line feed from PrinterCommandManager. Two- and
 * three-part lines and order items are laid out with SprtOrderTable, using column widths chosen by
 * paper width and font size. Logos and QR codes are printed as bitmaps with a left margin set by
 * paper width. The constructor picks the command manager that initialization, feeds, alignment,
 * barcodes and post-processing depend on.
 */
package com.lorbevex.pos.printer.sprt;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.Base64;

import com.lorbevex.pos.io.dto.PrinterMasterData;
import com.lorbevex.pos.io.dto.ReceiptDto;
import com.lorbevex.pos.model.AllMasterCache;
import com.lorbevex.pos.model.PrinterSetting;
import com.lorbevex.pos.model.PrinterSettingModel;
import com.lorbevex.pos.printer.AbstractPrintDataManager;
import com.lorbevex.pos.printer.PrinterCommandManager;
import com.lorbevex.pos.printer.enums.PrinterModel;
import com.lorbevex.pos.printer.enums.PaperWidthType;
import com.lorbevex.pos.printer.enums.PrtCmdParameter;
import com.lorbevex.pos.util.DateUtil;
import com.lorbevex.pos.util.Debug;
import com.lorbevex.pos.util.RegiTextUtil;
import com.google.zxing.WriterException;

import java.io.IOException;

public final class SprtPrintDataManager extends AbstractPrintDataManager {

	/**
	 * Size codes passed to setFontSize as both width and height; XLARGE is only chosen when the
	 * paper is not 58mm.
	 */
	private static final int FONT_SIZE_SMALL = 0;
	private static final int FONT_SIZE_LARGE = 1;
	private static final int FONT_SIZE_XLARGE = 2;

	/**
	 * Logo box sizes handed to loadLogoImage, one pair per paper width.
	 */
	private static final int RECEIPT_LOGO_WIDTH_80mm = 480;
	private static final int RECEIPT_LOGO_HEIGHT_80mm = 192;

	private static final int RECEIPT_LOGO_WIDTH_58mm = 360;
	private static final int RECEIPT_LOGO_HEIGHT_58mm = 144;

	private static final int RIGHT_MARGIN = 128;

	/**
	 * The bitmap is converted to printer bytes by SprtPrinterInstance.printImage with the given
	 * left margin and written at once.
	 */
	protected void printBitmap(Bitmap bitmap, int leftMargin) throws IOException {
		byte[] data = SprtPrinterInstance.printImage(bitmap, leftMargin);
		mOut.write(data);
	}

	public SprtPrintDataManager(final Context context, final PrinterSetting printerSetting) {
		super(context, printerSetting);
		// The master entry named by the setting's master id supplies the command type, so every
		// command sent through mCmdMng follows that printer's command set.
		PrinterMasterData printerMasterData = PrinterSettingModel.getPrinterMasterData(printerSetting.getMasterId());
		mCmdMng = new PrinterCommandManager(printerMasterData.getPrinterCommandType());
	}

	protected void makePrintDataInitialize() throws IOException {
		mOut.write(mCmdMng.getInitializeCmd());
	}

	protected void makePrintDataPmOutProcess() throws IOException {
		// The command manager writes the post-processing bytes into mOut itself instead of
		// returning them.
		mCmdMng.getPostprocessCmd(mOut);
	}

	/**
	 * タイトルの印刷
	 *
	 * @param text
	 * @throws IOException
	 */
	protected void makePrintDataTitle(String text) throws IOException {
		Typeface typeface = Typeface.create(Typeface.DEFAULT_BOLD, Typeface.BOLD);
		makeRasterPrintData(text, typeface, Paint.Align.LEFT, FONT_SIZE_LARGE);
	}

	/**
	 * 通常データ印刷
	 *
	 * @param text
	 * @param coord
	 * @param widthScale
	 * @param heightScale
	 * @param fontBold
	 * @param fontUnderLine
	 * @param feedNum
	 * @throws IOException
	 */
	protected void makePrintData(String text, PrtCmdParameter.TextAlign coord, PrtCmdParameter.FontScale widthScale, PrtCmdParameter.FontScale heightScale, PrtCmdParameter.FontBold fontBold, PrtCmdParameter
			.FontUnderLine fontUnderLine, int feedNum) throws IOException {

		// Each formatting command is skipped when its argument is null, and scaling needs both
		// width and height. A feedNum of 0 or less writes no feed, 1 writes a single feed, and
		// larger values write one N-line feed command.
		if (coord != null) {
			mCmdMng.getTextAlignCmd(mOut, coord);
		}
		if (widthScale != null && heightScale != null) {
			mCmdMng.getFontScaleCmd(mOut, widthScale, heightScale);
		}
		if (fontBold != null || fontUnderLine != null) {
			mCmdMng.getFontMode(mOut, fontBold, fontUnderLine);
		}
		if (!TextUtils.isEmpty(text)) {
			mOut.write(SprtPrinterInstance.printText(text));
		}
		if (feedNum == 1) {
			mCmdMng.getLineFeedCmd(mOut);
		} else if (feedNum > 1) {
			mCmdMng.getLineFeedNCmd(mOut, feedNum);
		}
	}

	/**
	 * 店舗ロゴの印刷
	 * 店舗ロゴが無い場合は、店舗名の印刷
	 *
	 * @param recipt
	 * @throws IOException
	 */
	protected void makePrintDataLogo(ReceiptDto recipt) throws IOException {
		int logoWidth = getLogoImageWidth();
		int logoHeight = getLogoImageHeight();
		// When no logo bitmap loads, the store name is printed large, bold and centered instead;
		// an empty store name prints nothing.
		Bitmap bitmap = loadLogoImage(logoWidth, logoHeight);
		if (bitmap == null) {
			String storeName = AllMasterCache.getStoreBaseInfoData().getStoreNameQa();
			if (!TextUtils.isEmpty(storeName)) {
				Typeface typeface = Typeface.create(Typeface.DEFAULT_BOLD, Typeface.BOLD);
				makeMultiCharacterDataLarge(storeName, typeface, Paint.Align.CENTER);
			}
		} else {
			// The left margin is 1 for 58mm paper and 7 otherwise.
			if (paperWidthType == PaperWidthType.WIDTH58MM) {
				printBitmap(bitmap, 1);
			} else {
				printBitmap(bitmap, 7);
			}
			// The bytes are already in mOut, so the bitmap can be freed before the closing line
			// feed.
			if (!bitmap.isRecycled()) {
				bitmap.recycle();
			}
			makePrintDataLineFeed(1);
		}
	}

	@Override
	protected void makeLabelTitleLarge(String text, int maxLines) {

	}

	@Override
	protected void makeLabelMenuNormal(String text, int maxLines) {

	}

	/**
	 * 日時などの印刷
	 *
	 * @param text
	 * @throws IOException
	 */
	protected void makeMultiCharacterData(String text, Typeface typeface, Paint.Align align) throws IOException {
		makeRasterPrintData(text, typeface, align, FONT_SIZE_SMALL);
	}

	/**
	 * 金額の印刷
	 *
	 * @param price
	 * @throws IOException
	 */
	protected void makeMultiCharacterDataPrice(String price) throws IOException {
		// A monospace face keeps price digits at even widths, and the line is right-aligned.
		Typeface typeface = Typeface.create(Typeface.MONOSPACE, Typeface.NORMAL);
		makeRasterPrintData(price, typeface, Paint.Align.RIGHT, FONT_SIZE_SMALL);
	}

	protected void makeMultiCharacterDataPriceLarge(String price) throws IOException {
		Typeface typeface = Typeface.create(Typeface.MONOSPACE, Typeface.NORMAL);
		makeRasterPrintData(price, typeface, Paint.Align.RIGHT, FONT_SIZE_LARGE);
	}

	/**
	 * 大きい文字の印刷
	 *
	 * @param text
	 * @throws IOException
	 */
	protected void makeMultiCharacterDataLarge(String text, Typeface typeface, Paint.Align align) throws IOException {
		makeRasterPrintData(text, typeface, align, FONT_SIZE_LARGE);
	}

	/**
	 * 超大きい文字の印刷
	 *
	 * @param text
	 * @throws IOException
	 */
	protected void makeMultiCharacterDataXLarge(String text, Typeface typeface, Paint.Align align) throws IOException {
		// On 58mm paper an extra-large request falls back to large.
		makeRasterPrintData(text, typeface, align, PaperWidthType.WIDTH58MM == paperWidthType ? FONT_SIZE_LARGE : FONT_SIZE_XLARGE);
	}

	protected void makeMultiCharacterDataJustify(String left, String right, Typeface typeface) throws IOException {
		makeRasterPrintData(left, right, typeface, FONT_SIZE_SMALL);
	}

	protected void makeMultiCharacterDataJustifyLarge(String left, String right, Typeface typeface) throws IOException {
		makeRasterPrintData(left, right, typeface, FONT_SIZE_LARGE);
	}

	protected void makeMultiCharacterDataJustify(String left, String right, String amount, Typeface typeface) throws IOException {
		makeRasterPrintData(left, right, amount, typeface, FONT_SIZE_SMALL);
	}

	/**
	 * QRの印刷
	 */
	protected void makePrintQR(String qrStr, int zoom) throws IOException {
		// A WriterException from QR generation is logged and rethrown as IOException, so callers
		// handle one failure type. On success the margin is 12 on 58mm paper and 23 otherwise.
		try {
			Bitmap bitmap = generateQR(qrStr, zoom);
			if (paperWidthType == PaperWidthType.WIDTH58MM) {
				printBitmap(bitmap, 12);
			} else {
				printBitmap(bitmap, 23);
			}
		} catch (WriterException e) {
			Debug.log(RegiTextUtil.getLogMessageFromException(e));
			throw new IOException("can not generate QR bitmap");
		}
	}

	/**
	 * バーコードの印刷
	 *
	 * @throws IOException
	 */
	protected void makeBarcode(String barcodeStr) throws IOException {
		mCmdMng.getBarcodeCmd(mOut, barcodeStr);
	}

	/**
	 * 揃え・太字・文字サイズを指定してテキストを印刷し、改行する
	 *
	 * @param text
	 * @param typeface
	 * @param align
	 * @param fontSize
	 * @throws IOException
	 */
	private void makeRasterPrintData(String text, Typeface typeface, Paint.Align align, int fontSize) throws IOException {

		// Alignment is sent as setPrinter(13, n), with n 0, 1 or 2 for left, center and right. A
		// null align sends nothing and leaves the printer's current alignment.
		if (align != null) {
			if (Paint.Align.LEFT == align) {
				mOut.write(SprtPrinterInstance.setPrinter(13, 0));
			} else if (Paint.Align.CENTER == align) {
				mOut.write(SprtPrinterInstance.setPrinter(13, 1));
			} else if (Paint.Align.RIGHT == align) {
				mOut.write(SprtPrinterInstance.setPrinter(13, 2));
			}
		}

		if (typeface != null) {
			// Bold comes from the typeface's own style and underline is always off; a null
			// typeface sends no mode command.
			int bold = typeface.isBold() ? 1 : 0;
			mOut.write(SprtPrinterInstance.setFontMode(bold, 0));
		}

		// Size is set on every call, so a larger size from an earlier line does not carry over.
		mOut.write(SprtPrinterInstance.setFontSize(fontSize, fontSize));

		mOut.write(SprtPrinterInstance.printText(text));

		// Every text printed here ends with one line feed.
		mCmdMng.getLineFeedCmd(mOut);
	}

	/**
	 * Two-column line with widths {7,9} for large or {12,20} for small text on 58mm paper, and
	 * {10,14} or {20,28} otherwise. The "column" header is skipped when the table renders. The
	 * parts are joined with ";", so a ";" inside either part splits it into extra cells. For
	 * example, "Total" and "500" on 58mm small text become "Total" padded to 12, then "500"
	 * right-aligned in 20, which is 32 characters.
	 */
	private void makeRasterPrintData(String left, String right, Typeface typeface, int fontSize) throws IOException {

		if (typeface != null) {
			int bold = typeface.isBold() ? 1 : 0;
			mOut.write(SprtPrinterInstance.setFontMode(bold, 0));
		}

		mOut.write(SprtPrinterInstance.setFontSize(fontSize, fontSize));

		SprtOrderTable table;
		if (PaperWidthType.WIDTH58MM == paperWidthType) {
			table = new SprtOrderTable("column", ";", fontSize == FONT_SIZE_LARGE ? new int[]{7, 9} : new int[]{12, 20});
		} else {
			table = new SprtOrderTable("column", ";", fontSize == FONT_SIZE_LARGE ? new int[]{10, 14} : new int[]{20, 28});
		}
		table.setColumnAlignRight(true);
		table.addRow(left + ";" + right);
		mOut.write(SprtPrinterInstance.printTable(table));
	}

	/**
	 * Three-column line with widths {4,5,7} or {8,10,14} on 58mm paper and {6,8,10} or {12,16,20}
	 * otherwise. Every column but the first is right-aligned, and only the last may run past its
	 * width.
	 */
	private void makeRasterPrintData(String left, String mid, String right, Typeface typeface, int fontSize) throws IOException {

		if (typeface != null) {
			int bold = typeface.isBold() ? 1 : 0;
			mOut.write(SprtPrinterInstance.setFontMode(bold, 0));
		}

		mOut.write(SprtPrinterInstance.setFontSize(fontSize, fontSize));

		SprtOrderTable table;
		if (PaperWidthType.WIDTH58MM == paperWidthType) {
			table = new SprtOrderTable("column", ";", fontSize == FONT_SIZE_LARGE ? new int[]{4, 5, 7} : new int[]{8, 10, 14});
		} else {
			table = new SprtOrderTable("column", ";", fontSize == FONT_SIZE_LARGE ? new int[]{6, 8, 10} : new int[]{12, 16, 20});
		}
		table.setColumnAlignRight(true);
		table.addRow(left + ";" + mid + ";" + right);
		mOut.write(SprtPrinterInstance.printTable(table));
	}

	/**
	 * 注文項目の印刷
	 *
	 * @throws IOException
	 */
	protected void makeOrderNameAndValue(String orderName, String orderStr, boolean isContinuedLine) throws IOException {
		// Order items always print large, with a name column 12 wide on 58mm paper (20 otherwise)
		// and a 4-wide value column on the right. A continued line is indented by one full-width
		// space before the name, and a name wider than its column wraps onto further lines through
		// the table.
		mOut.write(SprtPrinterInstance.setFontSize(FONT_SIZE_LARGE, FONT_SIZE_LARGE));

		SprtOrderTable table;
		if (PaperWidthType.WIDTH58MM == paperWidthType) {
			table = new SprtOrderTable("column", ";", new int[]{12, 4});
		} else {
			table = new SprtOrderTable("column", ";", new int[]{20, 4});
		}
		table.setColumnAlignRight(true);
		if (isContinuedLine) {
			table.addRow("　" + orderName + ";" + orderStr);
		} else {
			table.addRow(orderName + ";" + orderStr);
		}
		mOut.write(SprtPrinterInstance.printTable(table));
	}

	/**
	 * Estimates the height of wrapped text. It widens a span from the current line start one
	 * character at a time. When the span through i exceeds paperwidth, the line before i is
	 * measured (bounds height plus font descent) and a new line starts at i. The last line is
	 * always added, so text that fits gives one line's height, and empty text measures an empty
	 * range.
	 */
	protected int measureHeight(String text, int paperwidth, TextPaint paint) {

		int tLngth = text.length();
		Rect textRect = new Rect();
		int fitWidth = 0;
		float charWidth = 0;
		int tmpHeight = 0;
		int totalHeight = 0;
		for (int i = fitWidth; i < tLngth; i++) {
			charWidth = paint.measureText(text, fitWidth, i + 1);
			if (charWidth > paperwidth) {
				paint.getTextBounds(text, fitWidth, i, textRect);
				tmpHeight = (int) (textRect.height() + paint.getFontMetrics().descent);
				totalHeight += tmpHeight;
				fitWidth = i;
			}
		}
		paint.getTextBounds(text, fitWidth, tLngth, textRect);
		tmpHeight = (int) (textRect.height() + paint.getFontMetrics().descent);
		totalHeight += tmpHeight;
		return totalHeight;
	}

	/**
	 * Same line walk as the three-argument form; the flag only changes the total after the walk.
	 */
	protected int measureHeight(String text, int paperwidth, TextPaint paint, boolean printProductOption) {
		int tLngth = text.length();
		Rect textRect = new Rect();
		int fitWidth = 0;
		float charWidth = 0;
		int tmpHeight = 0;
		int totalHeight = 0;
		for (int i = fitWidth; i < tLngth; i++) {
			charWidth = paint.measureText(text, fitWidth, i + 1);
			if (charWidth > paperwidth) {
				paint.getTextBounds(text, fitWidth, i, textRect);
				tmpHeight = (int) (textRect.height() + paint.getFontMetrics().descent);
				totalHeight += tmpHeight;
				fitWidth = i;
			}
		}
		// 折り返しがあった場合は最後に折り返した行の高さをもう1行分加える
		if (printProductOption && totalHeight != 0) {
			// textRect still holds the bounds of the last wrapped line, measured inside the loop.
			tmpHeight = (int) (textRect.height() + paint.getFontMetrics().descent);
			totalHeight += tmpHeight;
		}
		paint.getTextBounds(text, fitWidth, tLngth, textRect);
		tmpHeight = (int) (textRect.height() + paint.getFontMetrics().descent);
		totalHeight += tmpHeight;
		return totalHeight;
	}

	/**
	 * Decodes a Base64 string with the DEFAULT flag into raw bytes.
	 */
	static final byte[] getLogoImg(String encodedStr) {
		return Base64.decode(encodedStr, Base64.DEFAULT);
	}

	private int getLogoImageWidth() {
		if (paperWidthType == PaperWidthType.WIDTH58MM) {
			return RECEIPT_LOGO_WIDTH_58mm;
		} else {
			return RECEIPT_LOGO_WIDTH_80mm;
		}
	}

	private int getLogoImageHeight() {
		if (paperWidthType == PaperWidthType.WIDTH58MM) {
			return RECEIPT_LOGO_HEIGHT_58mm;
		} else {
			return RECEIPT_LOGO_HEIGHT_80mm;
		}
	}

	/**
	 * カットペーパー
	 *
	 * @throws IOException
	 */
	protected void makeCutPaper() throws IOException {
		// The cut command comes from SprtPrinterInstance, not from the command manager.
		mOut.write(SprtPrinterInstance.cutPaper());
	}

	@Override
	protected String getArrivalTimeFormat(Long param) {
		// Since && binds tighter than ||, the SPRT_58MM_USB model always gets the spaced format,
		// while the SPRT_58_80MM_USB model gets it only on 58mm paper. Both formats apply
		// DateUtil.applyOffset first.
		if (PrinterModel.SPRT_58MM_USB.getId().equals(mPrinterSetting.getMasterId()) ||
				PrinterModel.SPRT_58_80MM_USB.getId().equals(mPrinterSetting.getMasterId()) && PaperWidthType.WIDTH58MM == paperWidthType) {
			return RegiTextUtil.getReceiptMdHmStringSpace2char(DateUtil.applyOffset(param));
		}
		return RegiTextUtil.getReceiptMdHmString(DateUtil.applyOffset(param));
	}
}
