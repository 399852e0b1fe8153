/*
 * Pairs a printer setting with a selected flag, both public mutable fields, so a printer list can
 * mark which entries are chosen.
 */
package com.lorbevex.pos.io.dto;

import com.lorbevex.pos.model.PrinterSetting;

/**
 * プリンタリストデータ
 */
public class PrinterListData {

    /** プリンター設定 */
    public PrinterSetting printerSetting;

    /** 選択有無 */
    public boolean isSelected = false;

    /**
     * コンストラクタ
     */
    public PrinterListData(PrinterSetting printerSetting, boolean isSelected) {
        this.printerSetting = printerSetting;
        this.isSelected = isSelected;
    }
}
