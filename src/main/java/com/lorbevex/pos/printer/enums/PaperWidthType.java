/*
 * Integer codes for the chosen paper width, with 0 meaning none chosen; PrintPreviewDataManager
 * compares paperWidthType against 1 and 2 as literals.
 */
package com.lorbevex.pos.printer.enums;

/**
 * 各用紙幅タイプの定義
 */
public class PaperWidthType {

	private PaperWidthType() {
	}

	/**
	 * 未指定
	 */
	public static final int NOT_SELECTED = 0;

	/**
	 * 58mm書込サイズ
	 */
	public static final int WIDTH58MM = 1;

	/**
	 * 80mm書込サイズ
	 */
	public static final int WIDTH80MM = 2;

	/**
	 * 50-80mm書込サイズ
	 */
	public static final int WIDTH50_80MM = 3;

	/**
	 * 40mm書込サイズ
	 */
	public static final int WIDTH40MM = 4;

}
