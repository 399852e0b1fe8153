/*
 * Supplies a fixed printer setting for print preview and saves the preview on/off flag to
 * preferences. getPrinterSetting builds a new setting on every call from the master data stored
 * under id "9900" plus hard-coded options.
 */
package com.lorbevex.pos.printer.preview;

import com.lorbevex.pos.io.dto.PrinterMasterData;
import com.lorbevex.pos.model.PrinterSetting;
import com.lorbevex.pos.model.PrinterSettingModel;
import com.lorbevex.pos.util.PreferenceUtil;

public class PrintPreviewUtil {

	private static final String PREFERENCE_NAME = "pref_name_print_preview";
	private static final String KEY_USE_PREVIEW = "pref_use_preview";

	public static boolean usePreview() {
		return false;
	}

	public static void setUsePreview(boolean usePreview) {
		// Saves the flag in the preference store PREFERENCE_NAME under key KEY_USE_PREVIEW,
		// overwriting any earlier value.
		PreferenceUtil.putBoolean(PREFERENCE_NAME, KEY_USE_PREVIEW, usePreview);
	}

	public static PrinterSetting getPrinterSetting() {
		// The printer name from this master entry fills the name, MAC address and port name fields
		// alike, and its printer id becomes the master id.
		PrinterMasterData printerMasterData = PrinterSettingModel.getPrinterMasterData("9900");
		PrinterSetting printerSetting = new PrinterSetting();
		printerSetting.setId(9900L);
		printerSetting.setName(printerMasterData.getPrinterName());
		printerSetting.setMacAddress(printerMasterData.getPrinterName());
		printerSetting.setPortName(printerMasterData.getPrinterName());
		printerSetting.setMasterId(printerMasterData.getPrinterId());
		// The remaining values are fixed: of the receipt kinds, only order receipt, invoice and
		// deposit receipt are set to 1, and the table receipt and delivery ticket counts are each
		// 1.
		printerSetting.setPaperWidthType(2);
		printerSetting.setCutPaperType(0);
		printerSetting.setTableReceiptNum(1);
		printerSetting.setOrderReceipt(1);
		printerSetting.setTableReceipt(0);
		printerSetting.setPaymentBill(0);
		printerSetting.setPaymentReceipt(0);
		printerSetting.setPrintReceipt(0);
		printerSetting.setUseDrawer(0);
		printerSetting.setPrintInvoice(1);
		printerSetting.setJournal(0);
		printerSetting.setDepositReceipt(1);
		printerSetting.setDeliveryTicket(0);
		printerSetting.setDeliveryHealthCard(0);
		printerSetting.setDeliveryBarcode(0);
		printerSetting.setDeliveryOrder(0);
		printerSetting.setDeliveryTicketNum(1);
		printerSetting.setLabelReceipt(0);
		printerSetting.setLabelDeliveryReceipt(0);
		return printerSetting;
	}
}
