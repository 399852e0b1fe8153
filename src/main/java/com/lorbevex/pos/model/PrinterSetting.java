/*
 * Holds the configuration of one printer as a serializable value object: identity and connection
 * fields, text encoding and language, paper width and cut mode, and a set of int switches for each
 * kind of slip it may print. Each switch is stored as an int and read through a boolean helper;
 * most helpers treat any nonzero value as on, while the label helpers require exactly 1. The
 * category list is created on first read and copied on write. The attached USB device is kept only
 * in memory because it is transient.
 */
package com.lorbevex.pos.model;

import android.hardware.usb.UsbDevice;
import android.text.TextUtils;

import com.lorbevex.pos.printer.enums.PaperWidthType;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class PrinterSetting implements Serializable {
    /**
     * Allowed values of cutPaperType; setCutPaperType does not check its input, so any other int
     * is stored as given.
     */
    public static final int PAPER_OUTPUT_TYPE_EACH_ITEM = 1;
    public static final int PAPER_OUTPUT_TYPE_EACH_ORDER = 0;

    public static final int PAPER_OUTPUT_TYPE_BOTH = 2;
    private long id;
    private String masterId; //masterIdが設定されていればプリンターを使用する
    private String encoding; //文字のエンコード方法
    private String portName;
    private String langCd;
    private String macAddress;
    private String name;
    /**
     * printReceipt, useDrawer, printInvoice, journal, depositReceipt, the four delivery fields and
     * orderReceipt through tableReceipt are switches whose boolean helpers return true for any
     * nonzero value, so 1 and 2 both count as enabled.
     */
    private int printReceipt;
    private int useDrawer;
    private int printInvoice;
    private int cutPaperType;
    private int paperWidthType;
    private int journal;
    private int depositReceipt;
    private int deliveryTicket;
    private int deliveryHealthCard;
    private int deliveryBarcode;
    private int deliveryOrder;
    private int orderReceipt;
    private int paymentBill;
    private int paymentReceipt;
    private int tableReceipt;
    /**
     * These counts are plain ints with no boolean helper, and nothing here limits their range, so
     * zero or negative values are stored as given.
     */
    private int tableReceiptNum;
    private int deliveryTicketNum;
    /**
     * Null until first read or set; getPrintCategoryList replaces null with an empty list.
     */
    private List<String> printCategoryList;
    private int labelReceipt;
    private int labelDeliveryReceipt;
    public static final int NUMBER_OF_PRINT_SINGLE = 1; //これはシングルプリントの際の数量1

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMacAddress() {
        return macAddress;
    }

    public void setMacAddress(String macAddress) {
        this.macAddress = macAddress;
    }

    public String getPortName() {
        return portName;
    }

    public void setPortName(String portName) {
        this.portName = portName;
    }

    public String getMasterId() {
        return masterId;
    }

    public void setMasterId(String masterId) {
        this.masterId = masterId;
    }

    public String getLangCd() {
        return langCd;
    }

    public void setLangCd(String langCd) {
        this.langCd = langCd;
    }

    public int getPaperWidthType() {
        return paperWidthType;
    }

    public void setPaperWidthType(int paperWidthType) {
        this.paperWidthType = paperWidthType;
    }

    public String getEncoding() {
        return encoding;
    }

    public void setEncoding(String encoding) {
        this.encoding = encoding;
    }

    /**
     * isPrintReceipt and getPrintReceipt read the same field; the int form keeps the stored value,
     * for example 2, which the boolean collapses to true.
     */
    public boolean isPrintReceipt() {
        return printReceipt != 0;
    }

    public int getPrintReceipt() {
        return printReceipt;
    }

    public void setPrintReceipt(int printReceipt) {
        this.printReceipt = printReceipt;
    }

    public boolean useDrawer() {
        return useDrawer != 0;
    }

    public int getUseDrawer() {
        return useDrawer;
    }

    public void setUseDrawer(int useDrawer) {
        this.useDrawer = useDrawer;
    }

    public boolean isPrintInvoice() {
        return printInvoice != 0;
    }

    public int getPrintInvoice() {
        return printInvoice;
    }

    public void setPrintInvoice(int printInvoice) {
        this.printInvoice = printInvoice;
    }

    /**
     * Only an exact match with PAPER_OUTPUT_TYPE_EACH_ITEM counts, so cutPaperType 0 (each order)
     * and 2 (both) return false.
     */
    public boolean isCutPaperEach() {
        return cutPaperType == PAPER_OUTPUT_TYPE_EACH_ITEM;
    }

    public int getCutPaperType() {
        return cutPaperType;
    }

    public void setCutPaperType(int cutPaperType) {
        this.cutPaperType = cutPaperType;
    }

    /**
     * TextUtils.isEmpty is true for null and for a zero-length string, so a masterId of null or ""
     * gives false, while any non-empty text, even a single space, gives true.
     */
    public boolean usePrinter() {
        return !TextUtils.isEmpty(masterId);
    }

    public int getJournal() {
        return journal;
    }

    public boolean enableJournal() {
        return journal != 0;
    }

    public void setJournal(int journal) {
        this.journal = journal;
    }

    public int getDepositReceipt() {
        return depositReceipt;
    }

    public boolean enableDepositReceipt() {
        return depositReceipt != 0;
    }

    public void setDepositReceipt(int depositReceipt) {
        this.depositReceipt = depositReceipt;
    }

    public int getDeliveryTicket() {
        return deliveryTicket;
    }

    public void setDeliveryTicket(int deliveryTicket) {
        this.deliveryTicket = deliveryTicket;
    }

    public boolean isPrintDeliveryTicket() {
        return deliveryTicket != 0;
    }

    public int getDeliveryHealthCard() {
        return deliveryHealthCard;
    }

    public void setDeliveryHealthCard(int deliveryHealthCard) {
        this.deliveryHealthCard = deliveryHealthCard;
    }

    public boolean isPrintDeliveryHealthCard() {
        return deliveryHealthCard != 0;
    }

    public int getDeliveryBarcode() {
        return deliveryBarcode;
    }

    public void setDeliveryBarcode(int deliveryBarcode) {
        this.deliveryBarcode = deliveryBarcode;
    }

    public boolean isPrintDeliveryBarcode() {
        return deliveryBarcode != 0;
    }

    public int getDeliveryOrder() {
        return deliveryOrder;
    }

    public void setDeliveryOrder(int deliveryOrder) {
        this.deliveryOrder = deliveryOrder;
    }

    public boolean isPrintDeliveryOrder() {
        return deliveryOrder != 0;
    }

    public int getOrderReceipt() {
        return orderReceipt;
    }

    public boolean isAvailableOrderReceipt() {
        return orderReceipt != 0;
    }

    public void setOrderReceipt(int orderReceipt) {
        this.orderReceipt = orderReceipt;
    }

    public int getPaymentBill() {
        return paymentBill;
    }

    public boolean isAvailablePaymentBill() {
        return paymentBill != 0;
    }

    public void setPaymentBill(int paymentBill) {
        this.paymentBill = paymentBill;
    }

    public int getPaymentReceipt() {
        return paymentReceipt;
    }

    public boolean isAvailablePaymentReceipt() {
        return paymentReceipt != 0;
    }

    public void setPaymentReceipt(int paymentReceipt) {
        this.paymentReceipt = paymentReceipt;
    }

    public int getTableReceipt() {
        return tableReceipt;
    }

    public boolean isAvailableTableReceipt() {
        return tableReceipt != 0;
    }

    public void setTableReceipt(int tableReceipt) {
        this.tableReceipt = tableReceipt;
    }

    public int getTableReceiptNum() {
        return tableReceiptNum;
    }

    public void setTableReceiptNum(int tableReceiptNum) {
        this.tableReceiptNum = tableReceiptNum;
    }

    public int getDeliveryTicketNum() {
        return deliveryTicketNum;
    }

    public void setDeliveryTicketNum(int deliveryTicketNum) {
        this.deliveryTicketNum = deliveryTicketNum;
    }

    /**
     * Returns the stored list itself, not a copy, so callers that add or remove categories change
     * this setting directly; a null field is first replaced by an empty ArrayList, so the result
     * is never null.
     */
    public List<String> getPrintCategoryList() {
        if (printCategoryList == null) {
            printCategoryList = new ArrayList<>();
        }
        return printCategoryList;
    }

    /**
     * Copies the argument into a new ArrayList so later changes to the caller's list do not show
     * up here; passing null throws NullPointerException from the ArrayList constructor, whereas
     * the getter tolerates a null field.
     */
    public void setPrintCategoryList(List<String> printCategoryList) {
        this.printCategoryList = new ArrayList<>(printCategoryList);
    }

    public void setLabelReceipt(int labelReceipt) {
        this.labelReceipt = labelReceipt;
    }

    public int getLabelReceipt() {
        return labelReceipt;
    }

    public void setLabelDeliveryReceipt(int labelDeliveryReceipt) {
        this.labelDeliveryReceipt = labelDeliveryReceipt;
    }

    public int getLabelDeliveryReceipt() {
        return labelDeliveryReceipt;
    }

    //用紙幅タイプ4はラベルプリンター
    public boolean isLabelPrinter() {
        // Depends only on paperWidthType and not on labelReceipt, so a printer can be a label
        // printer while isLabelPrint is false.
        return paperWidthType == PaperWidthType.WIDTH40MM;
    }

    /**
     * Unlike the other switches, which accept any nonzero value, this needs exactly 1, so
     * labelReceipt 2 reads as off.
     */
    public boolean isLabelPrint() {
        return labelReceipt == 1;
    }

    /**
     * Same exact-1 rule as isLabelPrint, applied to labelDeliveryReceipt.
     */
    public boolean isLabelDeliveryPrint() {
        return labelDeliveryReceipt == 1;
    }
    /**
     * Marked transient, so Java serialization skips it and a deserialized copy has usbDevice null
     * until setUsbDevice is called again, while the instance fields above are written out.
     */
    private transient UsbDevice usbDevice;

    public void setUsbDevice(UsbDevice usbDevice) {
        this.usbDevice = usbDevice;
    }

    public UsbDevice getUsbDevice() {
        return usbDevice;
    }
}
