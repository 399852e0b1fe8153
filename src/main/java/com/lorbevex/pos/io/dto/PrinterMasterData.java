package com.lorbevex.pos.io.dto;

import java.io.Serializable;

/**
 * プリンターマスタデータ
 */
public class PrinterMasterData implements Serializable {

    /** プリンタID */
    private String printerId;
    /** プリンタ名 */
    private String printerName;
    /** ベンダーID */
    private String vendorId;
    /** ベンダー名 */
    private String vendorName;
    /** 用紙幅種別 */
    private int paperWidthType;
    /** プリンター設定1 */
    private String vendorSetting1;
    /** プリンター設定2 */
    private String vendorSetting2;
    /** ドロアーコネクトフラグ */
    private int drawerConnectFlg;
    /** プリンタコマンド種別 */
    private String printerCommandType;
    /** プリンタ検索種別 */
    private String printerSearchType;
    
    /** プリセット要求フラグ */
    private int presetRequiredFlg;

    /** ドロワーが利用可能 */
    private static final int drawerAvailable = 1;
    /** プリセットが必要 */
    private static final int presetRequired = 1;

    /**
     * @return printerId
     */
    public String getPrinterId() {
        return printerId;
    }
    
    /**
     * @param printerId セットする printerId
     */
    public void setPrinterId(String printerId) {
        this.printerId = printerId;
    }
    
    /**
     * @return printerName
     */
    public String getPrinterName() {
        return printerName;
    }
    
    /**
     * @param printerName セットする printerName
     */
    public void setPrinterName(String printerName) {
        this.printerName = printerName;
    }

    /**
     * @param printerSearchType セットする printerSearchType
     */
    public void setPrinterSearchType(String printerSearchType) {
        this.printerSearchType = printerSearchType;
    }
    
    /**
     * @return paperWidthType
     */
    public int getPaperWidthType() {
        return paperWidthType;
    }
    
    /**
     * @param printerWidthType セットする paperWidthType
     */
    public void setPaperWidthType(int printerWidthType) {
        // The argument goes into paperWidthType without any range check.
        this.paperWidthType = printerWidthType;
    }

    /**
     * @param setting セットする vendorSetting1
     */
    public void setVendorSetting1(String setting) {
        this.vendorSetting1 = setting;
    }

    /**
     * @param setting セットする vendorSetting2
     */
    public void setVendorSetting2(String setting) {
        this.vendorSetting2 = setting;
    }

    /**
     * @return vendorId
     */
    public String getVendorId() {
        return vendorId;
    }

    /**
     * @param vendorId セットする vendorId
     */
    public void setVendorId(String vendorId) {
        this.vendorId = vendorId;
    }

    /**
     * @param vendorName セットする vendorName
     */
    public void setVendorName(String vendorName) {
        this.vendorName = vendorName;
    }

    /**
     * @param drawerConnectFlg セットする drawerConnectFlg
     */
    public void setDrawerConnectFlg(int drawerConnectFlg) {
        // Stored as given. isDrawerAvailable treats 1 as connected and every other value as not
        // connected.
        this.drawerConnectFlg = drawerConnectFlg;
    }
    
    /**
     * @return printerCommandType
     */
    public String getPrinterCommandType() {
        return printerCommandType;
    }

    /**
     * @param printerCommandType セットする printerCommandType
     */
    public void setPrinterCommandType(String printerCommandType) {
        this.printerCommandType = printerCommandType;
    }

    /**
     * @param presetRequiredFlg セットする presetRequiredFlg
     */
    public void setPresetRequired(int presetRequiredFlg) {
        // Stored without checking. Going by the constant presetRequired, 1 means a preset is
        // required.
        this.presetRequiredFlg = presetRequiredFlg;
    }

    /**
     * @return ドロワーがついていれば true
     */
    public boolean isDrawerAvailable() {
        // Only a flag of exactly 1 counts. The field starts at 0, so a record whose flag was never
        // set reports no drawer.
        return (drawerConnectFlg == drawerAvailable);
    }

}
