package com.lorbevex.pos.io.dto;

import android.text.TextUtils;

import com.lorbevex.pos.R;
import com.lorbevex.pos.io.data.ComboOrderData;
import com.lorbevex.pos.util.Debug;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * オーダーデータ
 */
public class OrderData implements Serializable, Cloneable {

    /**
     * Default status for every new instance. The only other value the class can set is
     * STATUS_DELETED, through setStatusDeleted.
     */
    private static final String STATUS_CONFIRMED = "3";

    /**
     * Compared against status in isDeleted. Any status other than this string counts as not
     * deleted.
     */
    private static final String STATUS_DELETED = "4";

    /** 割引（円） */
    public static final int DISC_TYPE_MONEY = 0;
    /** 割引（％） */
    public static final int DISC_TYPE_PERCENT = 1;

    /** オーダー割引を非表示 */
    public static final int HIDE_ORDER_DISCOUNT_AREA = 0;
    /** オーダー割引を表示 */
    public static final int SHOW_ORDER_DISCOUNT_AREA = 1;

    // 返品・返金・取り消しデータ
    public enum RefundStatus {
        // 関わっていない
        NOT_CHANGED,
        // 返品を紐づけている
        RETURNED,
        // 返金相殺用オーダーである
        ADDED
    }

    // オーダーエントリー時の付加金・割引券の状態
    public enum UseOrderDiscount {
        /**
         * value is what gets stored in useOrderDiscount, and selected is the zero-based position
         * of the choice. NO_USE has value 0, the same as the int field's default, so an order
         * whose flag was never set reads as NO_USE.
         */
        NO_USE(0, 0), // 選択肢１つ目
        DISCOUNT(-1, 1), // 選択肢２つ目
        EXTRA_CHARGE(1, 2); // 選択肢３つ目
        UseOrderDiscount(int value, int selected) {
            this.value = value;
            this.selected = selected;
        }
        /**
         * The sign carries the meaning: -1 for a discount, +1 for an extra charge, 0 for neither.
         */
        public final int value;
        public final int selected;
    }

    // カスタム入力時のデフォルト値
    public interface CUSTOM_DEFAULT_VALUES {
        // カテゴリID
        String CATEGORY_ID = "";
        // メニューID
        String MENU_ID = "9999";
        // メニュー名の文字列リソースID
        int MENU_NAME_ID = R.string.order_custom_input_menu_name;
    }

    // ソートIDの最小値
    public static final long MIN_SORT_ID = 100000000000L;

    // 販売時の量り売り設定
    /** 量り売りをしない */
    public static final String SELL_BY_WEIGHT_OFF = "0";
    /** 量り売りする */
    public static final String SELL_BY_WEIGHT_ON = "1";
    
    // 厨房伝票が発行されていない
    public static final int NOT_SENT_KITCHEN = 0;
    // 厨房伝票が発行済み
    public static final int SENT_KITCHEN = 1;

    private String orderId;
    private String originalOrderId;
    private String visStoreId;
    private String tableId;
    private String categoryId;
    private String menuId;
    private String menuName;
    private String menuNameForReceipt;
    /**
     * price and cost have no default, so their getters return null until a setter runs. discVal
     * and totalDiscountValue start at zero instead.
     */
    private BigDecimal price;
    private BigDecimal cost;
    private int orderNum;
    private int discType;
    /**
     * Starts at zero so reads before any setter get a usable value. The BigDecimal setter can
     * still store null.
     */
    private BigDecimal discVal = BigDecimal.ZERO;
    private int numDisc;
    private int useOrderDiscount;
    private BigDecimal totalDiscountValue = BigDecimal.ZERO;
    private long ordersEntryDate;
    private long sortId;
    private boolean isInProcessing;
    private String skuId;
    private String skuAxis1Name;
    private String skuAxis2Name;
    private int sentKitchenFlg;
    private String printerId;
    private String printerName;
    private int newOrder;
    private int printExecuteType;
    private int showOrderDiscArea;
    private long splitSortId;
    private String menuOptionListName;
    /**
     * Declared as ArrayList rather than List so the field's own type is Serializable. The setters
     * copy incoming lists into a new ArrayList to keep that true.
     */
    private ArrayList<OrderMenuOptionData> orderMenuOptionDataList;
    // 販売時の量り売り設定
    private String sellByWeightFlg = SELL_BY_WEIGHT_OFF;
    // 販売時の単位
    private String sellByWeightUnit;
    // 販売量
    private BigDecimal sellByWeightQuantity = BigDecimal.ZERO;
    // 更新種別
    private int updateType;
    /**
     * 印刷エラーコード
     */
    private String printErrorCode;

    // 返品・返金フラグ
    private RefundStatus refundStatus = RefundStatus.NOT_CHANGED;
    // 返品ID
    private String refundId;

    /** 返品IDを表す値に付ける注釈 */
    public @interface RefundReason {
    }
    // セット商品のオーダーデータ
    private List<ComboOrderData> comboOrderDataList;
    // 2人目権限の割引履歴
    private SecondPrivilegeDiscountHist secondPrivilegeDiscountHist;

    /**
     * Starts confirmed. setStatus is private, so outside code can only move the status to deleted
     * and never back.
     */
    private String status = STATUS_CONFIRMED;

    /**
     * @return vis_store_id
     */
    public String getVisStoreId() {
        return visStoreId;
    }

    /**
     * @param visStoreId セットする vis_store_id
     */
    public void setVisStoreId(String visStoreId) {
        this.visStoreId = visStoreId;
    }

    /**
     * @return order_id(unique)
     */
    public String getOrderId() {
        return orderId;
    }

    /**
     * @param orderId セットする order_id(unique)
     */
    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    /**
     * 元のオーダーID
     * @return original_order_id
     */
    public String getOriginalOrderId() {
        return originalOrderId;
    }

    /**
     * @param originalOrderId セットする original_order_id
     */
    public void setOriginalOrderId(String originalOrderId) {
        this.originalOrderId = originalOrderId;
    }

    /**
     * @return table_id
     */
    public String getTableId() {
        return tableId;
    }

    /**
     * @param tableId セットする table_id
     */
    public void setTableId(String tableId) {
        this.tableId = tableId;
    }

    /**
     * @return category_id
     */
    public String getCategoryId() {
        return categoryId;
    }

    /**
     * @param categoryId セットする category_id
     */
    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    /**
     * @return menu_id
     */
    public String getMenuId() {
        return menuId;
    }

    /**
     * @param menuId セットする menu_id
     */
    public void setMenuId(String menuId) {
        this.menuId = menuId;
    }

    /**
     * @return menu_name
     */
    public String getMenuName() {
        return menuName;
    }

    /**
     * @param menuName セットする menu_name
     */
    public void setMenuName(String menuName) {
        this.menuName = menuName;
    }

    /**
     * レシートに表示する商品名
     * @return menu_name_for_receipt
     */
    public String getMenuNameForReceipt() {
        return menuNameForReceipt;
    }

    /**
     * @param menuNameForReceipt セットする menu_name_for_receipt
     */
    public void setMenuNameForReceipt(String menuNameForReceipt) {
        this.menuNameForReceipt = menuNameForReceipt;
    }

    /**
     * @return price
     */
    public BigDecimal getPrice() {
        return price;
    }

    /**
     * @param price セットする price
     */
    public void setPrice(String price) {
        // new BigDecimal throws NumberFormatException for empty or non-numeric text and
        // NullPointerException for null. The previous price stays unchanged when it throws.
        this.price = new BigDecimal(price);
    }

    /**
     * @param price セットする price
     */
    public void setPrice(BigDecimal price) {
        this.price = price;
    }

    /**
     * @return cost
     */
    public BigDecimal getCost() {
        return cost;
    }

    /**
     * @param cost セットする cost
     */
    public void setCost(String cost) {
        this.cost = new BigDecimal(cost);
    }

    /**
     * @param cost セットする cost
     */
    public void setCost(BigDecimal cost) {
        this.cost = cost;
    }

    /**
     * @return order_num
     */
    public int getOrderNum() {
        return orderNum;
    }

    /**
     * @param orderNum セットする order_num
     */
    public void setOrderNum(int orderNum) {
        this.orderNum = orderNum;
    }

    /**
     * @return disc_type
     */
    public int getDiscType() {
        return discType;
    }

    /**
     * @param discType セットする disc_type
     */
    public void setDiscType(int discType) {
        this.discType = discType;
    }
    
    /**
     * @return discType が割合（％）の場合に true
     */
    public boolean isDiscTypeByRate() {
        // Only DISC_TYPE_PERCENT (1) means a rate. Any other number, including unknown ones, is
        // treated as a money amount.
        return discType == DISC_TYPE_PERCENT;
    }

    /**
     * @return disc_val
     */
    public BigDecimal getDiscVal() {
        return discVal;
    }

    /**
     * @param discVal セットする disc_val
     */
    public void setDiscVal(String discVal) {
        this.discVal = new BigDecimal(discVal);
    }

    /**
     * @param discVal セットする disc_val
     */
    public void setDiscVal(BigDecimal discVal) {
        this.discVal = discVal;
    }

    /**
     * @return num_disc
     */
    public int getNumDisc() {
        return numDisc;
    }

    /**
     * @param numDisc セットする num_disc
     */
    public void setNumDisc(int numDisc) {
        this.numDisc = numDisc;
    }

    /**
     * @return use_order_discount が {@link UseOrderDiscount#NO_USE} の場合に true
     */
    public boolean isDiscount() {
        // Returns true for a fresh instance, because useOrderDiscount starts at 0 and NO_USE.value
        // is 0. DISCOUNT (-1) and EXTRA_CHARGE (1) both give false.
        return useOrderDiscount == UseOrderDiscount.NO_USE.value;
    }

    /**
     * use_order_discount にはオーダーエントリー時の付加金・割引券の状態
     * ({@link UseOrderDiscount#value}) がセットされる。
     * @return use_order_discount
     */
    public int getUseOrderDiscount() {
        return useOrderDiscount;
    }

    /**
     * @param useOrderDiscount セットする use_order_discount
     */
    public void setUseOrderDiscount(int useOrderDiscount) {
        this.useOrderDiscount = useOrderDiscount;
    }

    /**
     * @return total_discount_value
     */
    public BigDecimal getTotalDiscountValue() {
        return totalDiscountValue;
    }

    /**
     * @param totalDiscountValue セットする total_discount_value
     */
    public void setTotalDiscountValue(String totalDiscountValue) {
        this.totalDiscountValue = new BigDecimal(totalDiscountValue);
    }

    /**
     * @param totalDiscountValue セットする total_discount_value
     */
    public void setTotalDiscountValue(BigDecimal totalDiscountValue) {
        this.totalDiscountValue = totalDiscountValue;
    }

    /**
     * @return orders_entry_date(millis)
     */
    public long getOrdersEntryDate() {
        return ordersEntryDate;
    }

    /**
     * @param ordersEntryDate セットする orders_entry_date(millis)
     */
    public void setOrdersEntryDate(long ordersEntryDate) {
        this.ordersEntryDate = ordersEntryDate;
    }

    /**
     * @return sort_id
     */
    public long getSortId() {
        return sortId;
    }

    /**
     * @param sortId セットする sort_id
     */
    public void setSortId(long sortId) {
        this.sortId = sortId;
    }

    /**
     * 処理の最中かを判断するフラグ
     * @return isInProcessing
     */
    public boolean isInProcessing() {
        return isInProcessing;
    }

    /**
     * 処理の最中かを判断するフラグ
     * @param isInProcessing セットする isInProcessing
     */
    public void setInProcessing(boolean isInProcessing) {
        this.isInProcessing = isInProcessing;
    }

    /**
     * @return skuId
     */
    public String getSkuId() {
        return skuId;
    }

    /**
     * @param skuId the skuId to set
     */
    public void setSkuId(String skuId) {
        this.skuId = skuId;
    }

    /**
     * @return skuAxis1Name
     */
    public String getSkuAxis1Name() {
        return skuAxis1Name;
    }

    /**
     * @param skuAxis1Name set skuAxis1Name
     */
    public void setSkuAxis1Name(String skuAxis1Name) {
        this.skuAxis1Name = skuAxis1Name;
    }

    /**
     * @return skuAxis2Name
     */
    public String getSkuAxis2Name() {
        return skuAxis2Name;
    }

    /**
     * @param skuAxis2Name set skuAxis2Name
     */
    public void setSkuAxis2Name(String skuAxis2Name) {
        this.skuAxis2Name = skuAxis2Name;
    }

    /**
     * 厨房伝票が発行済みかを表す
     * @return sentKitchenFlg
     */
    public int getPrintedFlg() {
        // Reads the same field as sentKitchen(). Expected values are NOT_SENT_KITCHEN (0) or
        // SENT_KITCHEN (1).
        return sentKitchenFlg;
    }

    /**
     * @param printedFlg セットする 厨房伝票が発行済みか
     */
    public void setPrintedFlg(int printedFlg) {
        this.sentKitchenFlg = printedFlg;
    }

    /**
     * @return sentKitchenFlg が ON の場合に true
     */
    public boolean sentKitchen() {
        // Only exactly SENT_KITCHEN counts; an unexpected value such as 2 gives false.
        return sentKitchenFlg == SENT_KITCHEN;
    }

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
     * @return newOrder
     */
    public int getNewOrder() {
        return newOrder;
    }

    /**
     * @param newOrder セットする newOrder
     */
    public void setNewOrder(int newOrder) {
        this.newOrder = newOrder;
    }

    /**
     * @return printExecuteType
     */
    public int getPrintExecuteType() {
        return printExecuteType;
    }
    
    /**
     * @param printErrorCode セットする printErrorCode
     */
    public void setPrintErrorCode(String printErrorCode) {
        this.printErrorCode = printErrorCode;
    }
    
    /**
     * @return printErrorCode
     */
    public String getPrintErrorCode() {
        return printErrorCode;
    }

    /**
     * @param printExecuteType セットする printExecuteType
     */
    public void setPrintExecuteType(int printExecuteType) {
        this.printExecuteType = printExecuteType;
    }
    
    /**
     * @return showOrderDiscArea が {@link OrderData#SHOW_ORDER_DISCOUNT_AREA} の場合に true
     */
    public boolean isShowOrderDiscArea() {
        // The field starts at 0, HIDE_ORDER_DISCOUNT_AREA, so the area stays hidden until it is
        // set to 1.
        return showOrderDiscArea == SHOW_ORDER_DISCOUNT_AREA;
    }

    /**
     * オーダー割引欄を表示するかのフラグ
     * @return showOrderDiscArea
     */
    public int getShowOrderDiscArea() {
        return showOrderDiscArea;
    }

    /**
     * @param showOrderDiscArea セットする showOrderDiscArea
     */
    public void setShowOrderDiscArea(int showOrderDiscArea) {
        this.showOrderDiscArea = showOrderDiscArea;
    }

    /**
     * @return splitSortId
     */
    public long getSplitSortId() {
        return splitSortId;
    }

    /**
     * @param splitSortId セットする splitSortId
     */
    public void setSplitSortId(long splitSortId) {
        this.splitSortId = splitSortId;
    }

    /**
     * @return orderMenuOptionDataList（未設定なら空のリストを生成して返す）
     */
    public List<OrderMenuOptionData> getOrderMenuOptionDataList() {
        // Created on first read so callers never see null. The live list is returned, so adding to
        // it changes this order directly.
        if (orderMenuOptionDataList == null) {
            orderMenuOptionDataList = new ArrayList<>();
        }
        return orderMenuOptionDataList;
    }
    
    /**
     * SerializableなArrayList に型変換してセットする
     * @param orderMenuOptionDataList 
     *          セットする orderMenuOptionDataList
     */
    public void setOrderMenuOptionDataList(List<OrderMenuOptionData> orderMenuOptionDataList) {
        // Copies into a new ArrayList, so later changes to the caller's list do not reach this
        // order, and null becomes an empty list. The elements themselves are shared, not copied.
        this.orderMenuOptionDataList = (orderMenuOptionDataList == null)
                ? new ArrayList<>() : new ArrayList<>(orderMenuOptionDataList);
    }

    /**
     * @return 量り売りするか {@link #SELL_BY_WEIGHT_OFF} または {@link #SELL_BY_WEIGHT_ON}
     */
    public String getSellByWeightFlg() {
        // Null or empty is reported as SELL_BY_WEIGHT_OFF, so callers never receive null or an
        // empty string.
        return TextUtils.isEmpty(sellByWeightFlg) ? SELL_BY_WEIGHT_OFF : sellByWeightFlg;
    }

    /**
     * 量り売りするか {@link #SELL_BY_WEIGHT_OFF} または {@link #SELL_BY_WEIGHT_ON}
     * @param sellByWeightFlg セットする sellByWeightFlg
     */
    public void setSellByWeightFlg(String sellByWeightFlg) {
        this.sellByWeightFlg = sellByWeightFlg;
    }

    /**
     * 量り売りするか
     * @return 量り売りする場合 true
     */
    public boolean isSellByWeight() {
        // Only the exact string "1" gives true. Null, empty or any other value gives false.
        return TextUtils.equals(SELL_BY_WEIGHT_ON, this.sellByWeightFlg);
    }

    /**
     * 量り売り単位
     * @return sellByWeightUnit
     */
    public String getSellByWeightUnit() {
        return sellByWeightUnit;
    }

    /**
     * 量り売り単位
     * @param sellByWeightUnit セットする sellByWeightUnit
     */
    public void setSellByWeightUnit(String sellByWeightUnit) {
        this.sellByWeightUnit = sellByWeightUnit;
    }

    /**
     * 量り売り時の販売量
     * @return 量り売り時の販売量　未設定ならゼロ
     */
    public BigDecimal getSellByWeightQuantity() {
        // The setter accepts null, so null is mapped to zero here and arithmetic on the result
        // does not fail.
        return sellByWeightQuantity == null ? BigDecimal.ZERO : sellByWeightQuantity;
    }

    /**
     * 量り売り時の販売量
     * @param sellByWeightQuantity セットする sellByWeightQuantity
     */
    public void setSellByWeightQuantity(BigDecimal sellByWeightQuantity) {
        this.sellByWeightQuantity = sellByWeightQuantity;
    }

    /**
     * 更新種別
     * @return 更新種別
     */
    public int getUpdateType() {
        return updateType;
    }

    /**
     * 更新種別
     * @param updateType セットする 更新種別
     */
    public void setUpdateType(int updateType) {
        this.updateType = updateType;
    }

    /**
     * @return comboOrderDataList
     */
    public List<ComboOrderData> getComboOrderDataList() {
        // Same lazy creation as the option list; the stored list itself is returned.
        if (comboOrderDataList == null) {
            comboOrderDataList = new ArrayList<>();
        }
        return comboOrderDataList;
    }
    
    /**
     * @param comboOrderDataList セットする comboOrderDataList
     */
    public void setComboOrderDataList(List<ComboOrderData> comboOrderDataList) {
        // Copied like the option list: the caller's list is not kept, null becomes empty, and the
        // elements are shared.
        this.comboOrderDataList = (comboOrderDataList == null)
                ? new ArrayList<>() : new ArrayList<>(comboOrderDataList);
    }

    /**
     * @return 2人目権限の割引履歴
     */
    public SecondPrivilegeDiscountHist getSecondPrivilegeDiscountHist() {
        return secondPrivilegeDiscountHist;
    }

    /**
     * @param secondPrivilegeDiscountHist セットする 2人目権限の割引履歴
     */
    public void setSecondPrivilegeDiscountHist(
            SecondPrivilegeDiscountHist secondPrivilegeDiscountHist) {
        this.secondPrivilegeDiscountHist = secondPrivilegeDiscountHist;
    }

    /**
     * 返品ID
     * @return 返品ID
     */
    public String getRefundId() {
        return refundId;
    }

    /**
     * 返品IDをセットする
     * @param returnId 返品ID
     */
    public void setRefundId(String returnId) {
        this.refundId = returnId;
    }

    /**
     * 返品・返金に関するフラグ
     * @return RefundStatus returnedFlag
     */
    public RefundStatus getRefundStatus() {
        return refundStatus;
    }

    /**
     * 返品・返金に関するフラグ
     * @param returnFlag セットする returnedFlag
     */
    public void setRefundStatus(RefundStatus returnFlag) {
        this.refundStatus = returnFlag;
    }

    /**
     * ステータス
     * @param status ステータス
     */
    private void setStatus(String status) {
        this.status = status;
    }

    /**
     * ステータスを削除に設定
     */
    public void setStatusDeleted() {
        setStatus(STATUS_DELETED);
    }

    /**
     * 削除ステータスか
     * @return boolean 削除ステータスならtrue
     */
    public boolean isDeleted() {
        // TextUtils.equals tolerates null, so a null status gives false rather than throwing.
        return TextUtils.equals(STATUS_DELETED, status);
    }

    @Override
    public Object clone() {
        Object o = null;
        try {
            // This is a shallow copy. String and BigDecimal fields are immutable, but both lists
            // and secondPrivilegeDiscountHist stay shared, so editing the option list of the clone
            // also changes the original. Because the class implements Cloneable, super.clone does
            // not throw here and the null return is not reached.
            o = super.clone();
        } catch (CloneNotSupportedException e) {
            Debug.log(e.toString());
        }
        return o;
    }

}
