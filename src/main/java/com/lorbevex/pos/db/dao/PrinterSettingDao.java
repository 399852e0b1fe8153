/*
 * Stores each printer's connection details and per-document print switches in the PRINTER_SETTING
 * table, and turns rows into PrinterSetting objects or lighter id-and-name entries. Readers query
 * the table and hand the cursor to private mappers. The full mapper also fetches the category id
 * list for each printer, so every full read costs one extra lookup per row. Writers insert, bulk
 * replace inside a shared transaction, update by _id or delete. onUpgrade runs schema and data
 * migrations when the database version crosses set thresholds, using the stored Context to read an
 * older print count preference.
 */
package com.lorbevex.pos.db.dao;

import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.lorbevex.oes.model.CategoryPrintPrinter;
import com.lorbevex.oes.model.OrderReceiptPrinter;
import com.lorbevex.pos.db.RegiSQLiteOpenHelper;
import com.lorbevex.pos.db.table.PrinterSettingTable;
import com.lorbevex.pos.model.CategoryPrintSettingModel;
import com.lorbevex.pos.model.PrinterSetting;
import com.lorbevex.pos.printer.enums.PrinterModel;
import com.lorbevex.pos.util.Debug;
import com.lorbevex.pos.util.ixdevo108.Ixdevo108Util;

import java.util.ArrayList;
import java.util.List;

public class PrinterSettingDao extends AbstractDao<PrinterSettingTable> {

	//DB移行の際にprintCountを読むために使用する
	private Context mContext;
	/**
	 * Value that marks a print switch as on; it is passed as a query argument so it matches
	 * columns that store 1.
	 */
	private static final String SETTING_ENABLE = "1";
	/**
	 * Preferences file and key read only by convertSetting during migration; the key holds the
	 * older table receipt print count.
	 */
	private static final String NAME = "pref_printer_setting";
	private static final String KEY = "pref_number_of_print";

	public PrinterSettingDao(Context context, SQLiteDatabase db, int newVersion) {
		super(context, db, new PrinterSettingTable(), newVersion);
		mContext = context;
	}

	/**
	 * Returns every row ordered by _id, fully mapped. An empty table gives an empty list, never
	 * null, and the null check also turns a missing cursor into an empty list.
	 */
	public List<PrinterSetting> getPrinterSettingList() {
		List<PrinterSetting> printerSettingList = new ArrayList<PrinterSetting>();
		Cursor cursor = mDb.query("PRINTER_SETTING", null, null, null, null,
				null, "_id");
		if (cursor != null) {
			while (cursor.moveToNext()) {
				printerSettingList.add(toPrinterSetting(cursor));
			}
			cursor.close();
		}
		return printerSettingList;
	}

	/**
	 * Looks up one row by _id with a limit of 1 and returns null when no row matches.
	 */
	public PrinterSetting getPrinterSetting(long printerSettingId) {
		PrinterSetting printerSetting = null;
		Cursor cursor = mDb.query("PRINTER_SETTING", null, "_id=?", new String[] { String.valueOf(printerSettingId) }, null, null, null, "1");
		if (cursor != null) {
			if (cursor.moveToFirst()) {
				printerSetting = toPrinterSetting(cursor);
			}
			cursor.close();
		}
		return printerSetting;
	}

	/**
	 * Returns id and name of each printer whose ORDER_RECEIPT is on, by ascending _id; the cursor
	 * is closed even if mapping throws.
	 */
	public List<OrderReceiptPrinter> getOrderReceiptPrinterList() {
		List<OrderReceiptPrinter> orderReceiptPrinterList;
		Cursor cursor = mDb.query("PRINTER_SETTING", null, "ORDER_RECEIPT=?", new String[] { SETTING_ENABLE }, null, null, "_id ASC");
		try {
			orderReceiptPrinterList = toOrderReceiptPrinterList(cursor);
		} finally {
			cursor.close();
		}
		return orderReceiptPrinterList;
	}

	/**
	 * Uses the same light mapping as order receipts, but a printer qualifies when either
	 * ORDER_RECEIPT or LABEL_RECEIPT is on, so a printer with both switches on still appears once.
	 */
	public List<CategoryPrintPrinter> getCategoryPrintPrinterList() {
		List<CategoryPrintPrinter> categoryPrintPrinterList;
		Cursor cursor = mDb.query("PRINTER_SETTING", null, "ORDER_RECEIPT=? OR LABEL_RECEIPT=?", new String[] { SETTING_ENABLE, SETTING_ENABLE }, null, null, "_id ASC");
		try {
			categoryPrintPrinterList = toCategoryPrintPrinterList(cursor);
		} finally {
			cursor.close();
		}
		return categoryPrintPrinterList;
	}

	/**
	 * Inserts a new row and returns the row id the database assigns, or -1 if the insert fails.
	 * _id is not written, so the id held in printerSetting plays no part. LANG_CD and ENCODING are
	 * not written either, which leaves them to the table's defaults.
	 */
	public long addPrinterSetting(PrinterSetting printerSetting) {
		ContentValues values = new ContentValues();
		values.put("PRINTER_NAME", printerSetting.getName());
		values.put("PAYMENT_RECEIPT", printerSetting.getPaymentReceipt());
		values.put("PAYMENT_BILL", printerSetting.getPaymentBill());
		values.put("ORDER_RECEIPT", printerSetting.getOrderReceipt());
		values.put("TABLE_RECEIPT", printerSetting.getTableReceipt());
		values.put("JOURNAL", printerSetting.getJournal());
		values.put("DEPOSIT_RECEIPT", printerSetting.getDepositReceipt());
		values.put("DELIVERY_TICKET", printerSetting.getDeliveryTicket());
		values.put("DELIVERY_HEALTH_CARD", printerSetting.getDeliveryHealthCard());
		values.put("DELIVERY_BARCODE", printerSetting.getDeliveryBarcode());
		values.put("DELIVERY_ORDER", printerSetting.getDeliveryOrder());
		values.put("DELIVERY_TICKET_NUM", printerSetting.getDeliveryTicketNum());
		values.put("TABLE_RECEIPT_NUM", printerSetting.getTableReceiptNum());
		values.put("CUT_PAPER_TYPE", printerSetting.getCutPaperType());
		values.put("PRINT_RECEIPT", printerSetting.getPrintReceipt());
		values.put("USE_DRAWER", printerSetting.getUseDrawer());
		values.put("MASTER_ID", printerSetting.getMasterId());
		values.put("PAPER_WIDTH_TYPE", printerSetting.getPaperWidthType());
		values.put("PRINTER_ADDRESS", printerSetting.getMacAddress());
		values.put("PRINTER_PORT", printerSetting.getPortName());
		values.put("LABEL_RECEIPT", printerSetting.getLabelReceipt());
		values.put("LABEL_DELIVERY_RECEIPT", printerSetting.getLabelDeliveryReceipt());
		values.put("PRINT_INVOICE", printerSetting.getPrintInvoice());
		return mDb.insert("PRINTER_SETTING", null, values);
	}

	/**
	 * Writes each setting with its own _id through replace, so a row with the same _id is swapped
	 * for the new values and unknown ids are added. All rows share one transaction that is marked
	 * successful only after the loop, so an exception on any item leaves endTransaction to roll
	 * back the whole batch.
	 */
	public void addPrinterSettings(List<PrinterSetting> printerSettings) {
		RegiSQLiteOpenHelper.beginTransactionNonExclusive();
		try {
			for (PrinterSetting printerSetting : printerSettings) {
				ContentValues values = new ContentValues();
				values.put("_id", printerSetting.getId());
				values.put("PRINTER_NAME", printerSetting.getName());
				values.put("PRINTER_ADDRESS", printerSetting.getMacAddress());
				values.put("PRINTER_PORT", printerSetting.getPortName());
				values.put("MASTER_ID", printerSetting.getMasterId());
				values.put("LANG_CD", printerSetting.getLangCd());
				values.put("PAPER_WIDTH_TYPE", printerSetting.getPaperWidthType());
				values.put("ENCODING", printerSetting.getEncoding());
				values.put("PRINT_RECEIPT", printerSetting.getPrintReceipt());
				values.put("USE_DRAWER", printerSetting.getUseDrawer());
				values.put("CUT_PAPER_TYPE", printerSetting.getCutPaperType());
				values.put("PAYMENT_RECEIPT", printerSetting.getPaymentReceipt());
				values.put("PAYMENT_BILL", printerSetting.getPaymentBill());
				values.put("ORDER_RECEIPT", printerSetting.getOrderReceipt());
				values.put("TABLE_RECEIPT", printerSetting.getTableReceipt());
				values.put("JOURNAL", printerSetting.getJournal());
				values.put("DEPOSIT_RECEIPT", printerSetting.getDepositReceipt());
				values.put("DELIVERY_TICKET", printerSetting.getDeliveryTicket());
				values.put("DELIVERY_HEALTH_CARD", printerSetting.getDeliveryHealthCard());
				values.put("DELIVERY_BARCODE", printerSetting.getDeliveryBarcode());
				values.put("DELIVERY_ORDER", printerSetting.getDeliveryOrder());
				values.put("DELIVERY_TICKET_NUM", printerSetting.getDeliveryTicketNum());
				values.put("TABLE_RECEIPT_NUM", printerSetting.getTableReceiptNum());
				values.put("LABEL_RECEIPT", printerSetting.getLabelReceipt());
				values.put("LABEL_DELIVERY_RECEIPT", printerSetting.getLabelDeliveryReceipt());
				values.put("PRINT_INVOICE", printerSetting.getPrintInvoice());
				// replace reports a failed row as -1 instead of throwing, so such a row is only
				// logged and the batch still commits.
				long result = mDb.replace("PRINTER_SETTING", null, values);
				Debug.log("id: " + printerSetting.getId() + ", " + result);
			}
			RegiSQLiteOpenHelper.setTransactionSuccessful();
		} finally {
			RegiSQLiteOpenHelper.endTransaction();
		}
	}

	/**
	 * Overwrites every stored column except _id on the row matching printerSetting's id, and
	 * returns the number of rows changed, which is 0 if that id is absent.
	 */
	public int updatePrinterSetting(PrinterSetting printerSetting) {
		ContentValues values = new ContentValues();
		values.put("PRINTER_NAME", printerSetting.getName());
		values.put("PRINTER_ADDRESS", printerSetting.getMacAddress());
		values.put("PRINTER_PORT", printerSetting.getPortName());
		values.put("MASTER_ID", printerSetting.getMasterId());
		values.put("LANG_CD", printerSetting.getLangCd());
		values.put("PAPER_WIDTH_TYPE", printerSetting.getPaperWidthType());
		values.put("ENCODING", printerSetting.getEncoding());
		values.put("PRINT_RECEIPT", printerSetting.getPrintReceipt());
		values.put("USE_DRAWER", printerSetting.getUseDrawer());
		values.put("CUT_PAPER_TYPE", printerSetting.getCutPaperType());
		values.put("PAYMENT_RECEIPT", printerSetting.getPaymentReceipt());
		values.put("PAYMENT_BILL", printerSetting.getPaymentBill());
		values.put("ORDER_RECEIPT", printerSetting.getOrderReceipt());
		values.put("TABLE_RECEIPT", printerSetting.getTableReceipt());
		values.put("JOURNAL", printerSetting.getJournal());
		values.put("DEPOSIT_RECEIPT", printerSetting.getDepositReceipt());
		values.put("DELIVERY_TICKET", printerSetting.getDeliveryTicket());
		values.put("DELIVERY_HEALTH_CARD", printerSetting.getDeliveryHealthCard());
		values.put("DELIVERY_BARCODE", printerSetting.getDeliveryBarcode());
		values.put("DELIVERY_ORDER", printerSetting.getDeliveryOrder());
		values.put("DELIVERY_TICKET_NUM", printerSetting.getDeliveryTicketNum());
		values.put("TABLE_RECEIPT_NUM", printerSetting.getTableReceiptNum());
		values.put("LABEL_RECEIPT", printerSetting.getLabelReceipt());
		values.put("LABEL_DELIVERY_RECEIPT", printerSetting.getLabelDeliveryReceipt());
		values.put("PRINT_INVOICE", printerSetting.getPrintInvoice());
		return mDb.update("PRINTER_SETTING", values, "_id=?", new String[] { String.valueOf(printerSetting.getId()) });
	}

	@Override
	public void deleteAll(){
		mDb.delete("PRINTER_SETTING", null, null);
	}

	/**
	 * Returns how many rows were removed, 0 when the id does not exist.
	 */
	public int deletePrinterSetting(long printerSettingId) {
		return mDb.delete("PRINTER_SETTING", "_id=?", new String[]{String.valueOf(printerSettingId)});
	}

	/**
	 * Maps the cursor's current row by column name; the caller must have positioned the cursor on
	 * a row.
	 */
	private PrinterSetting toPrinterSetting(Cursor cursor) {
		PrinterSetting printerSetting = new PrinterSetting();
		printerSetting.setId(cursor.getLong(cursor.getColumnIndex("_id")));
		printerSetting.setName(cursor.getString(cursor.getColumnIndex("PRINTER_NAME")));
		printerSetting.setMacAddress(cursor.getString(cursor.getColumnIndex("PRINTER_ADDRESS")));
		printerSetting.setPortName(cursor.getString(cursor.getColumnIndex("PRINTER_PORT")));
		printerSetting.setMasterId(cursor.getString(cursor.getColumnIndex("MASTER_ID")));
		printerSetting.setLangCd(cursor.getString(cursor.getColumnIndex("LANG_CD")));
		printerSetting.setPaperWidthType(cursor.getInt(cursor.getColumnIndex("PAPER_WIDTH_TYPE")));
		printerSetting.setEncoding(cursor.getString(cursor.getColumnIndex("ENCODING")));
		printerSetting.setPrintReceipt(cursor.getInt(cursor.getColumnIndex("PRINT_RECEIPT")));
		printerSetting.setUseDrawer(cursor.getInt(cursor.getColumnIndex("USE_DRAWER")));
		printerSetting.setCutPaperType(cursor.getInt(cursor.getColumnIndex("CUT_PAPER_TYPE")));
		printerSetting.setPaymentReceipt(cursor.getInt(cursor.getColumnIndex("PAYMENT_RECEIPT")));
		printerSetting.setPaymentBill(cursor.getInt(cursor.getColumnIndex("PAYMENT_BILL")));
		printerSetting.setOrderReceipt(cursor.getInt(cursor.getColumnIndex("ORDER_RECEIPT")));
		printerSetting.setTableReceipt(cursor.getInt(cursor.getColumnIndex("TABLE_RECEIPT")));
		printerSetting.setJournal(cursor.getInt(cursor.getColumnIndex("JOURNAL")));
		printerSetting.setDepositReceipt(cursor.getInt(cursor.getColumnIndex("DEPOSIT_RECEIPT")));
		printerSetting.setDeliveryTicket(cursor.getInt(cursor.getColumnIndex("DELIVERY_TICKET")));
		printerSetting.setDeliveryHealthCard(cursor.getInt(cursor.getColumnIndex("DELIVERY_HEALTH_CARD")));
		printerSetting.setDeliveryBarcode(cursor.getInt(cursor.getColumnIndex("DELIVERY_BARCODE")));
		printerSetting.setDeliveryOrder(cursor.getInt(cursor.getColumnIndex("DELIVERY_ORDER")));
		printerSetting.setDeliveryTicketNum(cursor.getInt(cursor.getColumnIndex("DELIVERY_TICKET_NUM")));
		printerSetting.setTableReceiptNum(cursor.getInt(cursor.getColumnIndex("TABLE_RECEIPT_NUM")));
		// Relies on setId above: the category ids are fetched by this printer's id through
		// CategoryPrintSettingModel, with one lookup per mapped row.
		printerSetting.setPrintCategoryList(getCategoryIdList(printerSetting.getId()));
		printerSetting.setLabelReceipt(cursor.getInt(cursor.getColumnIndex("LABEL_RECEIPT")));
		printerSetting.setLabelDeliveryReceipt(cursor.getInt(cursor.getColumnIndex("LABEL_DELIVERY_RECEIPT")));
		printerSetting.setPrintInvoice(cursor.getInt((cursor.getColumnIndex("PRINT_INVOICE"))));
		return printerSetting;
	}

	private List<String> getCategoryIdList(long printerSettingId) {
		return CategoryPrintSettingModel.getCategoryIdList(printerSettingId);
	}

	/**
	 * Walks the cursor from its current position and keeps only _id and PRINTER_NAME of each row.
	 */
	private List<OrderReceiptPrinter> toOrderReceiptPrinterList(Cursor cursor) {
		List<OrderReceiptPrinter> orderReceiptPrinterList = new ArrayList<OrderReceiptPrinter>();
		while (cursor.moveToNext()) {
			orderReceiptPrinterList.add(toOrderReceiptPrinter(cursor));
		}
		return orderReceiptPrinterList;
	}

	private OrderReceiptPrinter toOrderReceiptPrinter(Cursor cursor) {
		OrderReceiptPrinter orderReceiptPrinter = new OrderReceiptPrinter();
		orderReceiptPrinter.setPrinterId(cursor.getLong(cursor.getColumnIndex("_id")));
		orderReceiptPrinter.setPrinterName(cursor.getString(cursor.getColumnIndex("PRINTER_NAME")));
		return orderReceiptPrinter;
	}

	private List<CategoryPrintPrinter> toCategoryPrintPrinterList(Cursor cursor) {
		List<CategoryPrintPrinter> categoryPrintPrinterList = new ArrayList<CategoryPrintPrinter>();
		while (cursor.moveToNext()) {
			categoryPrintPrinterList.add(toCategoryPrintPrinter(cursor));
		}
		return categoryPrintPrinterList;
	}

	private CategoryPrintPrinter toCategoryPrintPrinter(Cursor cursor) {
		CategoryPrintPrinter categoryPrintPrinter = new CategoryPrintPrinter();
		categoryPrintPrinter.setPrinterId(cursor.getLong(cursor.getColumnIndex("_id")));
		categoryPrintPrinter.setPrinterName(cursor.getString(cursor.getColumnIndex("PRINTER_NAME")));
		return categoryPrintPrinter;
	}

	/**
	 * Calls the base upgrade first, then runs each data step whose threshold v satisfies
	 * oldVersion < v <= newVersion, in the order written, so a jump across several thresholds runs
	 * all of them. For example, an upgrade crossing both IMPROVE_PRINTER_SETTING and
	 * PRINT_DEPOSIT_RECEIPT_SETTING_VERSION first rebuilds and converts the table, then turns
	 * deposit receipts off for the later rows.
	 */
	@Override							//dbVersion
	public void onUpgrade(int oldVersion, int newVersion) {
		super.onUpgrade(oldVersion, newVersion);
		if (oldVersion < RegiSQLiteOpenHelper.IMPROVE_PRINTER_SETTING && newVersion >= RegiSQLiteOpenHelper.IMPROVE_PRINTER_SETTING) {
			// Order matters here: convertSetting writes the receipt columns of the rows that
			// createNewTable leaves in the table.
			createNewTable(newVersion);
			convertSetting();
		}

		//プリンタ設定画面の用紙幅設定のDB登録の値を1か2にした
		if(oldVersion < RegiSQLiteOpenHelper.DEFAULT_108_PAPER_WIDTH_TYPE_FIX && newVersion >= RegiSQLiteOpenHelper.DEFAULT_108_PAPER_WIDTH_TYPE_FIX) {
			// Only devices with a built-in printer are changed, and only rows whose MASTER_ID
			// names the matching built-in model. On the 58 variant, 58 mm rows get 1; on any other
			// device, 80 mm rows get 2.
			if(Ixdevo108Util.hasBuiltInPrinter()){
				ContentValues values = new ContentValues();
				if(Ixdevo108Util.isDevice119BuildIn58()){
					values.put("PAPER_WIDTH_TYPE", 1);
					mDb.update("PRINTER_SETTING", values, "MASTER_ID=?", new String[] { PrinterModel.BUILT_IN_58MM.getId() });
				} else {
					values.put("PAPER_WIDTH_TYPE", 2);
					mDb.update("PRINTER_SETTING", values, "MASTER_ID=?", new String[] { PrinterModel.BUILT_IN_80MM.getId() });
				}
			}
		}
		
		//預り証を印刷設定に追加
		if(oldVersion < RegiSQLiteOpenHelper.PRINT_DEPOSIT_RECEIPT_SETTING_VERSION && newVersion >= RegiSQLiteOpenHelper.PRINT_DEPOSIT_RECEIPT_SETTING_VERSION) {
			depositReceiptconvertSetting();
		}
	}

	private void createNewTable(int newVersion) {
		// The same eleven columns are given as both the source list and the target list, so only
		// connection and paper fields are taken from the old data; the print switches are filled
		// afterwards by convertSetting.
		copyColumnsFromTemporaryTable("PRINTER_SETTING", newVersion, "_id, PRINTER_NAME, PRINTER_ADDRESS, PRINTER_PORT, MASTER_ID, LANG_CD, PAPER_WIDTH_TYPE, ENCODING, PRINT_RECEIPT, USE_DRAWER, CUT_PAPER_TYPE",
				"_id, PRINTER_NAME, PRINTER_ADDRESS, PRINTER_PORT, MASTER_ID, LANG_CD, PAPER_WIDTH_TYPE, ENCODING, PRINT_RECEIPT, USE_DRAWER, CUT_PAPER_TYPE");
	}

	/**
	 * Spreads the old setup over the rebuilt rows. The first row by _id takes payment receipt,
	 * bill, journal, delivery ticket and delivery order, with table receipts driven by the saved
	 * print count. Every later row prints order receipts only. Both kinds get both label switches
	 * turned on.
	 */
	private void convertSetting() {
		SharedPreferences preference = mContext.getSharedPreferences(NAME, Context.MODE_PRIVATE);
		// A missing preference counts as 2. A stored 0 means table receipts were off, so
		// TABLE_RECEIPT becomes 0 and the count is raised to 1 to keep TABLE_RECEIPT_NUM at least
		// 1. Example: 0 gives TABLE_RECEIPT=0 and TABLE_RECEIPT_NUM=1, 3 gives 1 and 3, and no
		// value gives 1 and 2.
		int printCount = preference.getInt(KEY, 2);
		String tableReceipt = "1";
		if(printCount == 0){
			printCount = 1;
			tableReceipt = "0";
		}

		Cursor cursor = mDb.query("PRINTER_SETTING", null, null, null,
				null, null, "_id ASC");

		// An empty table fails moveToFirst, so nothing is updated. The SQL is concatenated only
		// from literals, the int count and the long _id read from the cursor.
		if(cursor.moveToFirst()){
			mDb.execSQL("UPDATE PRINTER_SETTING SET PAYMENT_RECEIPT=" + 1 + ", PAYMENT_BILL=" + 1 + ", JOURNAL=" + 1
					+ ", DELIVERY_TICKET=" + 1 + ", DELIVERY_ORDER=" + 1 + ", TABLE_RECEIPT=" + tableReceipt
					+ ", ORDER_RECEIPT=" + "0" + ", DELIVERY_TICKET_NUM=" + 1 + ", TABLE_RECEIPT_NUM=" + String.valueOf(printCount)
					+ ", LABEL_RECEIPT=" + "1" + ", LABEL_DELIVERY_RECEIPT=" + "1" + " where _id="
					+ String.valueOf(cursor.getLong(cursor.getColumnIndex("_id"))));
			// moveToNext continues from the first row, so this loop covers the second row onwards.
			while(cursor.moveToNext()){
				mDb.execSQL("UPDATE PRINTER_SETTING SET PAYMENT_RECEIPT=" + 0 + ", PAYMENT_BILL=" + 0 + ", JOURNAL=" + 0
						+ ", DELIVERY_TICKET=" + 0 + ", DELIVERY_ORDER=" + 0 + ", TABLE_RECEIPT=" + "0"
						+ ", ORDER_RECEIPT=" + "1" + ", DELIVERY_TICKET_NUM=" + 1 + ", TABLE_RECEIPT_NUM=" + 1
						+ ", LABEL_RECEIPT=" + "1" + ", LABEL_DELIVERY_RECEIPT=" + "1" + " where _id="
						+ String.valueOf(cursor.getLong(cursor.getColumnIndex("_id"))));
			}
		}
		cursor.close();
	}
	
	//先頭以外のプリンタは預り証の印刷をOFFにする
	private void depositReceiptconvertSetting() {
		Cursor cursor = mDb.query("PRINTER_SETTING", null, null, null,
				null, null, "_id ASC");

		// moveToFirst uses up the first row and the loop starts at the second, so the first
		// printer keeps its DEPOSIT_RECEIPT value; with zero or one row nothing changes.
		if(cursor.moveToFirst()){
			while(cursor.moveToNext()){
				mDb.execSQL("UPDATE PRINTER_SETTING SET DEPOSIT_RECEIPT=" + 0
						+ " where _id="
						+ String.valueOf(cursor.getLong(cursor.getColumnIndex("_id"))));
			}
		}
		cursor.close();
	}
}
