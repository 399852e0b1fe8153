/*
 * Layout limits for receipts by paper width: print margins in millimetres, characters per line
 * (including a large-character and an S-PRT variant), image and logo sizes in dots, and QR code
 * margins in dots.
 */
package com.lorbevex.pos.printer.constant;

public final class ReceiptConstants {

    private ReceiptConstants() {
    }

    /** (80mm)プリンタ印字幅：印刷エリア(ミリ) */
    public static final int RECEIPT_MARGIN_80MM_W = 0;

    /** (80mm)プリンタ印字幅：印刷エリア(文字数) */
    public static final int RECEIPT_CHAR_MAX_80MM = 46;

    /** (58mm)プリンタ印字幅：印刷エリア(ミリ) */
    public static final int RECEIPT_MARGIN_58MM_W = 1;

    /** (58mm)プリンタ印字幅：印刷エリア(文字数) */
    public static final int RECEIPT_CHAR_MAX_58MM = 33;

    /** (40mm)プリンタ印字幅：印刷エリア(文字数) */
    public static final int RECEIPT_CHAR_MAX_40MM = 11;

    /** (40mm)プリンタ印字幅：印刷エリア(文字数：大) */
    public static final int RECEIPT_LARGE_CHAR_MAX_40MM = 8;

    /** (58mm)(S-PRT)プリンタ印字幅：印刷エリア(文字数) */
    public static final int RECEIPT_CHAR_MAX_58MM_SPRT = 32;

    /** 商品名をインライン出力する場合の最大商品名文字数 */
    public static final int RECEIPT_MAX_ITEM_NAME_LENGTH_INLINE_58MM = 10;

    /** (58mm)店舗ロゴ画像：印刷エリア(ドット) */
    public static final int RECEIPT_IMAGE_58MM_W = 400;

    /**
     * Store logo box on 58mm paper is 360 by 144 dots, which fits inside the 400-dot image width.
     */
    public static final int RECEIPT_STORE_LOGO_58MM_W = 360;

    public static final int RECEIPT_STORE_LOGO_58MM_H = 144;

    /** (80mm)店舗ロゴ画像：印刷エリア(ドット) */
    public static final int RECEIPT_IMAGE_80MM_W = 560;

    /**
     * Store logo box on 80mm paper is 480 by 144 dots, inside the 560-dot image width; the preview
     * manager passes this width to loadLogoImage.
     */
    public static final int RECEIPT_STORE_LOGO_80MM_W = 480;

    public static final int RECEIPT_STORE_LOGO_80MM_H = 144;

    /** (40mm)店舗ロゴ画像：印刷エリア(ドット) */
    public static final int RECEIPT_IMAGE_40MM_W = 280;

    /** (58mm)QRコード非表示マージン：印刷エリア(ドット) */
    public static final int RECEIPT_QRCODE_MARGIN_58MM = 14;

    /** (80mm)QRコード非表示マージン：印刷エリア(ドット) */
    public static final int RECEIPT_QRCODE_MARGIN_80MM = 23;
}
