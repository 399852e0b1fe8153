package com.lorbevex.pos.printer;

import android.graphics.Bitmap;

import com.lorbevex.pos.printer.enums.PrtCmdParameter;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

/**
 * Base for per-model command builders. The abstract methods write their command bytes into the
 * given stream, except getInitializeCmd, which returns them. The append methods have empty bodies
 * here, so a subclass that does not override them emits nothing for text, logo, bitmap or footer,
 * and no error is raised. getQrCodeCmd declares no IOException, so its implementations must handle
 * write failures themselves. The stream is in memory, so the order of calls is the order of the
 * command bytes.
 */
public abstract class AbstractPrinterCommand {

	/**
	 * プリンタ用初期化コマンドを取得します。
	 *
	 * @return　初期化コマンドコード
	 */
	public abstract byte[] getInitializeCmd();

	/**
	 * プリンタ用改行コマンドを取得します。
	 *
	 * @param out  コマンド書き込みバイナリ変換
	 *
	 */
	public abstract void getLineFeedCmd(ByteArrayOutputStream out) throws IOException;

	/**
	 * プリンタ用改行コマンドを取得します。
	 *
	 * @param count 改行回数 
	 * @param out   コマンド書き込みバイナリ変換
	 *
	 */
	public abstract void getLineFeedNCmd(ByteArrayOutputStream out, int count) throws IOException;

	/**
	 * プリンタ用 印字位置変更コマンドを取得します。
	 *
	 * @param printArea
	 * @param out       コマンド書き込みバイナリ変換
	 */
	public abstract void getPrintAreaCmd(ByteArrayOutputStream out, PrtCmdParameter.PrintArea printArea) throws IOException;

	/**
	 * プリンタ用 フォント倍率変更コマンドを取得します。
	 *
	 * @param fontWidthScale  [IN]フォント幅倍率
	 * @param fontHeightScale [IN]フォント高さ倍率
	 * @param out       			    コマンド書き込みバイナリ変換
	 */
	public abstract void getFontScaleCmd(ByteArrayOutputStream out, PrtCmdParameter.FontScale fontWidthScale, PrtCmdParameter.FontScale fontHeightScale) throws IOException;

	/**
	 * プリンタ用 フォント装飾（ボールド体、下線）コマンドを取得します。
	 *
	 * @param fontBold
	 * @param out      コマンド書き込みバイナリ変換
	 */
	public abstract void getFontMode(ByteArrayOutputStream out, PrtCmdParameter.FontBold fontBold,PrtCmdParameter.FontUnderLine fontUnderLine) throws IOException;

	/**
	 * プリンタ用 テキスト印字位置配置コマンドを取得します。
	 *
	 * @param textAlign 　[IN]テキスト位置パラメータ
	 * @param out       	コマンド書き込みバイナリ変換
	 */
	public abstract void getTextAlignCmd(ByteArrayOutputStream out, PrtCmdParameter.TextAlign textAlign) throws IOException;

	/**
	 * テキスト文字印字コマンドを取得します。 
	 * 文字列をエンコードしてプリンタに送信するコマンドに付け足すメソッドです。
	 *
	 * @param out       	コマンド書き込みバイナリ変換
	 */
	public void appendTextPrintCmd(ByteArrayOutputStream out, String text, PrtCmdParameter.TextAlign textAlign, PrtCmdParameter.FontScale fontWidthScale, PrtCmdParameter.FontScale fontHeightScale, PrtCmdParameter.FontBold fontBold, PrtCmdParameter.FontUnderLine fontUnderLine){};
	
	/**
	 * プリンタ用ロゴ印字コマンドを取得します。
	 *
	 * @param bitmap ビットマップ
	 * @param out    コマンド書き込みバイナリ変換
	 */
	public void appendLogoPrintCmd(ByteArrayOutputStream out, Bitmap bitmap, int format) {};

	/**
	 * プリンタ用ビットマップ印字コマンドを取得します。
	 *
	 * @param bitmap ビットマップ
	 * @param out    コマンド書き込みバイナリ変換
	 */
	public void appendBitmapPrintCmd(ByteArrayOutputStream out, Bitmap bitmap, int format){}

	/**
	 * プリンタ用レシートフッタ印字コマンドを取得します。
	 *
	 * @param bitmap ビットマップ
	 * @param out    コマンド書き込みバイナリ変換
	 */
	public void appendBitmapPrintCmdFooter(ByteArrayOutputStream out, Bitmap bitmap, int format){};

	/**
	 * プリンタ用 店ロゴ印字コマンドを取得します。
	 *
	 * @param width  イメージ幅
	 * @param height イメージ高さ
	 * @param image  　店ロゴデータ
	 * @param out    　コマンド書き込みバイナリ変換
	 */
	public abstract void getStoreLogoImgPrintCmd(ByteArrayOutputStream out, int width, int height, byte[] image) throws IOException;

	/**
	 * プリンタ用QRコード印字コマンドを取得します。
	 *
	 * @param qrData QRコードで出力する文字列
	 * @param size   QRコードのサイズ
	 * @param out    プリンタにコマンドを送信するための出力ストリーム
	 */
	public abstract void getQrCodeCmd(ByteArrayOutputStream out, String qrData, int size);

	/**
	 * プリンタ用バーコード印字コマンドを取得します。
	 *
	 * @param out コマンド書き込みバイナリ変換
	 */
	public abstract void getBarcodeCmd(ByteArrayOutputStream out, String barcode) throws IOException;

	/**
	 * プリンタ用ジャーナルカットコマンドを取得します。
	 *
	 * @param out プリンタにコマンドを送信するための出力ストリーム
	 */
	public abstract void getCutCmd(ByteArrayOutputStream out) throws IOException;

	/**
	 * プリンタ用後処理コマンドを取得します。
	 *
	 * @param out プリンタにコマンドを送信するための出力ストリーム
	 */
	public abstract void getPostprocessCmd(ByteArrayOutputStream out) throws IOException;
}
