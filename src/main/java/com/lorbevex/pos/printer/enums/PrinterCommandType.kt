package com.lorbevex.pos.printer.enums

/**
 * Codes are two-digit strings compared as text, so "1" never equals "01". They are not declared in
 * numeric order.
 */
object PrinterCommandType {

	/**
	 * 印刷コマンド未設定
	 */
	const val NOT_SET = ""

	/**
	 * STAR
	 */
	const val STAR_RECEIPT = "01"

	/**
	 * サポートプリンタ
	 */
	const val SPRT_RECEIPT = "02"

	/**
	 * 内蔵プリンタ
	 */
	const val BUILT_IN_RECEIPT = "03"

	/**
	 * G-PRINTER(USB) ラベル
	 */
	const val G_PRINTER_LABEL = "04"

	/**
	 * サポートプリンタ USB ラベル
	 */
	const val SPRT_LABEL = "06"

	/**
	 * X-PRINTER ラベル
	 */
	const val X_PRINTER_LABEL = "08"

	/**
	 * X-PRINTER レシート
	 */
	const val X_PRINTER_RECEIPT = "07"

	/**
	 * G-PRINTER レシート
	 */
	const val G_PRINTER_RECEIPT = "09"

	/**
	 * X-PRINTER認識用: 58mm
	 */
	const val X_PRINTER_58MM_RECEIPT = "10"

	/**
	 * MILESTONE-PRINTER認識用： 58mm
	 */
	const val MHT_PRINTER_58MM_RECEIPT = "11"

	/**
	 * MILESTONE-PRINTER認識用： 80mm
	 */
	const val MHT_PRINTER_80MM_RECEIPT = "12"

	/**
	 * MILESTONE-PRINTER認識用： ラベル 58mm
	 */
	const val MHT_PRINTER_LABEL = "13"

	/**
	 * 印刷プレビュー
	 */
	const val PRINT_PREVIEW = "99"
}
