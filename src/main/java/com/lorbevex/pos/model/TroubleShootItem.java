/*
 * Holds one immutable row of a troubleshooting list, which is either a section heading or an entry
 * with overview text and a QR code value.
 */
package com.lorbevex.pos.model;

/**
 * トラブルシュートデータ
 */
public class TroubleShootItem {
    /**
     * Heading row: only the title is set, the entry fields are null, the QR code is 0 and isTitle
     * is true.
     */
    public TroubleShootItem(String troubleShootTitle) {
        this.troubleShootTitle = troubleShootTitle;
        this.troubleShootEntry = null;
        this.troubleShootOverview = null;
        this.troubleShootQrCode = 0;
        this.isTitle = true;
    }

    /**
     * Entry row: the title stays null and isTitle is false, so callers check isTitle before
     * choosing which getters to read.
     */
    public TroubleShootItem(String entryTitle, String overView, int qrCode) {
        this.troubleShootTitle = null;
        this.troubleShootEntry = entryTitle;
        this.troubleShootOverview = overView;
        this.troubleShootQrCode = qrCode;
        this.isTitle = false;
    }

    private final String troubleShootTitle; // トラブルシュート大見出し
    private final String troubleShootEntry; // トラブルシュート記事
    private final String troubleShootOverview; // トラブルシュート概要
    private final int troubleShootQrCode; // トラブルシュート記事へのQRコードイメージ
    private final boolean isTitle;

    public String getTroubleShootTitle() {
        return troubleShootTitle;
    }

    public String getTroubleShootEntry() { return troubleShootEntry; }

    public String getTroubleShootOverview() {
        return troubleShootOverview;
    }

    public int getTroubleShootQrCode() {
        return troubleShootQrCode;
    }

    public boolean isTitle() { return isTitle; }
}
