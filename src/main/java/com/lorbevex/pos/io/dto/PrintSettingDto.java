/*
 * Bundles the three lists that printing settings are made of: printer settings, each category with
 * the printers it goes to, and each printer and receipt kind with the tables it serves. Setters
 * store the caller's list itself and getters hand that same list back, so a change made through
 * either reference shows in both. Every list is null until its setter runs, because no getter
 * substitutes an empty list. The two nested classes fix their fields in the constructor and offer
 * no setters.
 */
package com.lorbevex.pos.io.dto;

import com.lorbevex.pos.model.PrinterSetting;

import java.io.Serializable;
import java.util.List;

/**
 * プリント設定
 */
public final class PrintSettingDto implements Serializable {
    
    /**
     * Null until set; callers must check for null before iterating.
     */
    private List<PrinterSetting> printerSettingList;
    
    /**
     * One entry per category, each naming several printers by Long id.
     */
    private List<CategoryPrinterRelation> categoryPrinterRelationList;
    
    /**
     * Links run the other way from the category list: one printer and receipt kind lead to many
     * table ids.
     */
    private List<TablePrinterRelation> tablePrinterRelationList;
    
    /**
     * @return Printer Setting 
     */
    public List<PrinterSetting> getPrinterSettingList() {
        return printerSettingList;
    }
    
    /**
     * @param printerSettingList 
     *          セットする printerSettingList
     */
    public void setPrinterSettingList(List<PrinterSetting> printerSettingList) {
        this.printerSettingList = printerSettingList;
    }
    
    /**
     * @return Category Printer Relation 
     */
    public List<CategoryPrinterRelation> getCategoryPrinterRelationList() {
        return categoryPrinterRelationList;
    }
    
    /**
     * @param categoryPrinterRelationList 
     *          セットする categoryPrinterRelationList
     */
    public void setCategoryPrinterRelationList(
            List<CategoryPrinterRelation> categoryPrinterRelationList) {
        this.categoryPrinterRelationList = categoryPrinterRelationList;
    }
    
    /**
     * @return Table Printer Relation
     */
    public List<TablePrinterRelation> getTablePrinterRelationList() {
        return tablePrinterRelationList;
    }
    
    /**
     * @param tablePrinterRelationList 
     *          セットする tablePrinterRelationList
     */
    public void setTablePrinterRelationList(
            List<TablePrinterRelation> tablePrinterRelationList) {
        this.tablePrinterRelationList = tablePrinterRelationList;
    }
    
    /**
     * カテゴリ別プリンタリレーション
     */
    public static class CategoryPrinterRelation implements Serializable {
        
        /** カテゴリID */
        private String categoryId;
        /** プリンタIDリスト */
        private List<Long> printerIdList;

        /**
         * コンストラクタ
         * @param categoryId カテゴリID
         * @param printerIdList プリンタIDリスト
         */
        public CategoryPrinterRelation(
                String categoryId, List<Long> printerIdList) {
            this.categoryId = categoryId;
            // The list is kept by reference, not copied, so the caller's later edits show up here.
            this.printerIdList = printerIdList;
        }

        /**
         * @return カテゴリID
         */
        public String getCategoryId() {
            return categoryId;
        }

        /**
         * @return プリンタIDリスト
         */
        public List<Long> getPrinterIdList() {
            return printerIdList;
        }
    }
    
    /**
     * テーブル別プリンタリレーション
     */
    public static class TablePrinterRelation implements Serializable {
        
        /** プリンタID */
        private Long printerId;
        /** 帳票種別 */
        private int receiptKind;
        /** テーブルIDリスト */
        private List<String> tableIdList;

        /**
         * コンストラクタ
         * @param printerId プリンタID
         * @param receiptKind 帳票種別
         * @param tableIdList テーブルIDリスト
         */
        public TablePrinterRelation(
                Long printerId, int receiptKind, List<String> tableIdList) {
            // The id is a boxed Long, so null is accepted and is only a problem where the value is
            // unboxed.
            this.printerId = printerId;
            this.receiptKind = receiptKind;
            // Kept by reference like the category printer list.
            this.tableIdList = tableIdList;
        }

        /**
         * @return プリンタID
         */
        public Long getPrinterId() {
            return printerId;
        }

        /**
         * @return 帳票種別
         */
        public int getReceiptKind() {
            return receiptKind;
        }

        /**
         * @return テーブルIDリスト
         */
        public List<String> getTableIdList() {
            return tableIdList;
        }
    }

}
