/*
 * Chooses one printer-specific command generator from a command-type string when constructed, and
 * forwards every public call to it, so callers can build print jobs without knowing which printer
 * model is attached. Apart from getInitializeCmd, which returns a byte array, each method hands
 * the caller's ByteArrayOutputStream and formatting arguments straight to the generator, and the
 * caller keeps the accumulated bytes. The generator is fixed for the life of the instance, so one
 * manager produces commands for exactly one printer type, and switching printers means creating a
 * new manager.
 */
package com.lorbevex.pos.printer;

import android.graphics.Bitmap;

import com.lorbevex.pos.printer.enums.PrtCmdParameter;
import com.lorbevex.pos.printer.enums.PrinterCommandType;
import com.lorbevex.pos.printer.gprinter.GprinterCommand;
import com.lorbevex.pos.printer.labelPrinter.LabelCommonCommand;
import com.lorbevex.pos.printer.mht.MhtThermalPrinter58mmCommand;
import com.lorbevex.pos.printer.mht.MhtThermalPrinterCommand;
import com.lorbevex.pos.printer.sprt.SprtPrinterCommand;
import com.lorbevex.pos.printer.star.StarPrinterCommand;
import com.lorbevex.pos.printer.xprinter.XprinterCommand;
import com.lorbevex.pos.printer.xprinter.XprinterCommand58mm;
import com.lorbevex.pos.printer.ixdevo108.Ixdevo108PrinterCommand;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class PrinterCommandManager
{
    /**
     * Message template for the constructor's rejection of an unknown type; its single %s receives
     * the unrecognised command-type string, so the log shows exactly what was passed.
     */
    private static final String ERRMSG_PRINTER_UNSUPPORTED = "サポート対象外のプリンタ(プリンタコマンドタイプ：%s)";

    /**
     * Set exactly once in the constructor and never reassigned. Because the switch either assigns
     * it or throws, a constructed manager always has a non-null generator behind every delegating
     * method.
     */
    private final AbstractPrinterCommand corPrinterCommand;

    public PrinterCommandManager(final String printerCommandType) {
        // A String switch calls hashCode on its argument, so a null printerCommandType throws
        // NullPointerException before any case is tested. Any unlisted value reaches the default
        // branch.
        switch (printerCommandType) {
            case PrinterCommandType.STAR_RECEIPT:
                corPrinterCommand = new StarPrinterCommand();
                break;
            case PrinterCommandType.SPRT_RECEIPT:
                corPrinterCommand = new SprtPrinterCommand();
                break;
            case PrinterCommandType.BUILT_IN_RECEIPT:
                corPrinterCommand = new Ixdevo108PrinterCommand();
                break;
            // Four label printer types fall through to the same shared label generator, so their
            // commands are identical; only receipt types get model-specific generators.
            case PrinterCommandType.G_PRINTER_LABEL:
            case PrinterCommandType.SPRT_LABEL:
            case PrinterCommandType.X_PRINTER_LABEL:
            case PrinterCommandType.MHT_PRINTER_LABEL:
                corPrinterCommand = new LabelCommonCommand();
                break;
            case PrinterCommandType.X_PRINTER_RECEIPT:
                corPrinterCommand = new XprinterCommand();
                break;
            case PrinterCommandType.G_PRINTER_RECEIPT:
                corPrinterCommand = new GprinterCommand();
                break;
            case PrinterCommandType.X_PRINTER_58MM_RECEIPT:
                corPrinterCommand = new XprinterCommand58mm();
                break;
            case PrinterCommandType.MHT_PRINTER_58MM_RECEIPT:
                corPrinterCommand = new MhtThermalPrinter58mmCommand();
                break;
            case PrinterCommandType.MHT_PRINTER_80MM_RECEIPT:
                corPrinterCommand = new MhtThermalPrinterCommand();
                break;
            default:
                // Throwing here means no half-built manager exists for an unsupported printer;
                // callers must catch IllegalArgumentException or pass only the listed
                // PrinterCommandType values.
                throw new IllegalArgumentException(String.format(ERRMSG_PRINTER_UNSUPPORTED, printerCommandType));
        }
    }

    /**
     * 初期化プリンタコマンドを取得します
     * @return 初期化プリンタコマンド
     */
    public byte[] getInitializeCmd() {
        // Returns the generator's array directly rather than writing into a stream, so the caller
        // decides where the initialization bytes go.
        return corPrinterCommand.getInitializeCmd();
    }
    /**
     * 印刷後処理をします
     * @param baos プリンタコマンドバイトストリーム
     * @throws IOException 入出力例外
     */
    public void getPostprocessCmd(ByteArrayOutputStream baos) throws IOException {
        corPrinterCommand.getPostprocessCmd(baos);
    }
    /**
     * 印刷エリア設定するコマンドを取得します
     * @param baos プリンタコマンドバイトストリーム
     * @param printArea 領域
     * @throws IOException 入出力例外
     */
    public void getPrintAreaCmd(ByteArrayOutputStream baos, PrtCmdParameter.PrintArea printArea) throws IOException {
        corPrinterCommand.getPrintAreaCmd(baos, printArea);
    }
    /**
     * 改行コマンドを取得します
     * @param baos プリンタコマンドバイトストリーム
     * @throws IOException 入出力例外
     */
    public void getLineFeedCmd(ByteArrayOutputStream baos) throws IOException {
        corPrinterCommand.getLineFeedCmd(baos);
    }
    /**
     * 指定行数分の改行コマンドを取得します
     * @param baos プリンタコマンドバイトストリーム
     * @param n 行数
     * @throws IOException 入出力例外
     */
    public void getLineFeedNCmd(ByteArrayOutputStream baos, int n) throws IOException {
        corPrinterCommand.getLineFeedNCmd(baos, n);
    }
    /**
     * テキストの位置コマンドを取得します
     * @param baos プリンタコマンドバイトストリーム
     * @param align 印字位置
     * @throws IOException 入出力例外
     */
    public void getTextAlignCmd(ByteArrayOutputStream baos, PrtCmdParameter.TextAlign align) throws IOException {
        corPrinterCommand.getTextAlignCmd(baos, align);
    }
    /**
     * テキストの倍率コマンドを取得します
     * @param baos プリンタコマンドバイトストリーム
     * @param height 縦倍率
     * @param width 横倍率
     * @throws IOException 入出力例外
     */
    public void getFontScaleCmd(ByteArrayOutputStream baos, PrtCmdParameter.FontScale height, PrtCmdParameter.FontScale width) throws IOException {
        corPrinterCommand.getFontScaleCmd(baos, height, width);
    }
    /**
     * テキストの外観(太字/下線)コマンドを取得します
     * @param baos プリンタコマンドバイトストリーム
     * @param isBold 太字フラグ
     * @param isUnderLine 下線フラグ
     * @throws IOException 入出力例外
     */
    public void getFontMode(ByteArrayOutputStream baos, PrtCmdParameter.FontBold isBold, PrtCmdParameter.FontUnderLine isUnderLine) throws IOException {
        corPrinterCommand.getFontMode(baos, isBold, isUnderLine);
    }
    /**
     * 紙のカットコマンドを取得します
     * @param baos プリンタコマンドバイトストリーム
     * @throws IOException 入出力例外
     */
    public void getCutCmd(ByteArrayOutputStream baos) throws IOException {
        corPrinterCommand.getCutCmd(baos);
    }

    /**
     * 店舗ロゴ画像印刷コマンドを取得します
     * @param baos プリンタコマンドバイトストリーム
     * @param targetWidth 画像印刷幅
     * @param targetHeight 画像印刷高さ
     * @param imgBin 画像のバイト配列
     * @throws IOException 入出力例外
     */
    public void getStoreLogoImgPrintCmd(final ByteArrayOutputStream baos,
            final int targetWidth,
            final int targetHeight,
            final byte[] imgBin) throws IOException {
        corPrinterCommand.getStoreLogoImgPrintCmd(baos, targetWidth, targetHeight, imgBin);
    }

    /**
     * Despite the get prefix, this passes the text and all five formatting settings to the
     * generator's append method in one call, so alignment, scale, bold and underline travel
     * together with the text instead of through separate calls.
     */
    public void getTextPrintCmd(final ByteArrayOutputStream baos, final String textStr, PrtCmdParameter.TextAlign align,
                                PrtCmdParameter.FontScale height, PrtCmdParameter.FontScale width, PrtCmdParameter.FontBold isBold, PrtCmdParameter.FontUnderLine isUnderLine) throws IOException {
        corPrinterCommand.appendTextPrintCmd(baos, textStr, align, height, width, isBold, isUnderLine);
    }

    /**
     * maxDotSize is forwarded unchanged; any fitting of the bitmap to that dot limit is left to
     * the selected generator, as in the logo and footer variants below.
     */
    public void getBitmapPrintCmd(ByteArrayOutputStream baos, final Bitmap bitmap, final int maxDotSize) throws IOException {
        corPrinterCommand.appendBitmapPrintCmd(baos, bitmap, maxDotSize);
    }

    public void getLogoPrintCmd(ByteArrayOutputStream baos, final Bitmap bitmap, final int maxDotSize) throws IOException {
        corPrinterCommand.appendLogoPrintCmd(baos, bitmap, maxDotSize);
    }

    /**
     * Unlike its neighbours, this declares no IOException, which by Java's rules means the
     * generator's footer method cannot throw a checked IOException either; the same holds for
     * getQrCodeCmd.
     */
    public void getBitmapPrintCmdFooter(final ByteArrayOutputStream baos, final Bitmap bitmap, final int maxDotSize) {
        corPrinterCommand.appendBitmapPrintCmdFooter(baos, bitmap, maxDotSize);
    }

    public void getBarcodeCmd(final ByteArrayOutputStream baos, final String barcodeStr) throws IOException {
        corPrinterCommand.getBarcodeCmd(baos, barcodeStr);
    }

    public void getQrCodeCmd(final ByteArrayOutputStream baos, final String qrCodeStr, final int qrSize) {
        corPrinterCommand.getQrCodeCmd(baos, qrCodeStr, qrSize);
    }
}
