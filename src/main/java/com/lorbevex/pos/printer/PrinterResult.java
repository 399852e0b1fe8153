package com.lorbevex.pos.printer;

/**
 * プリンタの結果を返すクラス
 */
public class PrinterResult {
    /** 処理結果 */
    private int errorNo;
    /** DB保存ID */
    private long printDbRowId;
    /** 領収書番号 */
    private int printNo;
    /** プリンターID */
    private long printerId;
    /** 処理結果 ドロワーを開いたことを通知するフラグ */
    private boolean isOpenDrawer = false;
    /** 処理結果 領収書を印刷したことを通知するフラグ */
    private boolean isWriteReceipt = false;

    /**
     * Get the printer result.
     * @return result no.
     */
    public int getErrorNo() {
        // Defaults to 0 until setErrorNo is called. The two flags start false and the IDs and
        // receipt number start at 0, so an unset field reads the same as a real 0.
        return errorNo;
    }

    public void setErrorNo(int errorNo) {
        this.errorNo = errorNo;
    }

    /**
     * Get the printer result of open the drawer.
     * @return true : open the drawer.
     *              false : no open the drawer.
     */
    public boolean isOpenDrawer() {
        // Changed only through setOpenDrawer; nothing in this class derives it from errorNo.
        return isOpenDrawer;
    }

    public void setOpenDrawer(boolean isOpenDrawer) {
        this.isOpenDrawer = isOpenDrawer;
    }

    /**
     * Get the printer result of write the receipt.
     * @return true : write the receipt.
     *              false : no write the receipt.
     */
    public boolean isWriteReceipt() {
        return isWriteReceipt;
    }

    public void setWriteReceipt(boolean isWriteReceipt) {
        this.isWriteReceipt = isWriteReceipt;
    }

    /**
     * 領収書番号設定
     * @param printNo 領収書番号
     */
    public void setPrintNo(int printNo) {
        this.printNo = printNo;
    }

    /**
     * 領収書番号を取得
     * @return 領収書番号
     */
    public int getPrintNo() {
        return this.printNo;
    }

    public long getPrinterId() {
        return printerId;
    }

    public void setPrinterId(long printerId) {
        this.printerId = printerId;
    }

    public long getPrintDbRowId() {
        return printDbRowId;
    }

    public void setPrintDbRowId(long printDbRowId) {
        this.printDbRowId = printDbRowId;
    }
}
