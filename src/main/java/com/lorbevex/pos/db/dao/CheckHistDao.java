/*
 * Stores checkout records in the CHECK_HIST SQLite table and reads them back for display, sending
 * and cleanup. Inserts go through bindCheckHist, and updates are ContentValues keyed by _id. Reads
 * either map a full row through toCheckHist or, for the send queues, use the narrower SQL_SELECT
 * column list and turn each row into an unsent payment or refund DTO that passes through a
 * PostProcessor. A CHECK_DATE that is null or 0 marks a visit not yet paid. SEND_STATUS and
 * REGI_CHECK_STATUS move from NOT_CHECKED to CHECKED through the update methods, and the count,
 * list and purge queries filter on them. onUpgrade also renumbers stored receipts when the
 * database crosses one given version.
 */
package com.lorbevex.pos.db.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.lorbevex.pos.db.InsertSQLiteStatement;
import com.lorbevex.pos.db.RegiSQLiteOpenHelper;
import com.lorbevex.pos.db.processor.PostProcessor;
import com.lorbevex.pos.db.table.CheckHistTable;
import com.lorbevex.pos.io.data.VisStoreData;
import com.lorbevex.pos.io.data.renewal.SendTargetData;
import com.lorbevex.pos.io.dto.CheckHistData;
import com.lorbevex.pos.io.dto.MemberData;
import com.lorbevex.pos.io.dto.UnsentCheckHistData;
import com.lorbevex.pos.io.dto.UnsentRefundHistData;
import com.lorbevex.pos.io.retrofit.constant.OrderMode;
import com.lorbevex.pos.io.retrofit.constant.QsrTakeoutType;
import com.lorbevex.pos.model.AllMasterCache;
import com.lorbevex.pos.util.DateUtil;
import com.lorbevex.pos.util.RegiTextUtil;
import com.lorbevex.pos.util.TimeUtil;
import com.google.gson.Gson;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Rows are addressed by _id, which holds the visit id, plus REFUND_ID: a null REFUND_ID marks the
 * sale row and a non-null one marks a refund of that visit, so one _id can have several rows.
 * Methods that filter on _id alone touch all of them.
 */
public class CheckHistDao extends AbstractDao<CheckHistTable> {

	/**
	 * Flag values kept in SEND_STATUS and REGI_CHECK_STATUS; the filters below compare against
	 * their string forms, and getUnRegiCheckedPaidList uses the literal 0.
	 */
	public static final int NOT_CHECKED = 0;
	public static final int CHECKED = 1;

	/**
	 * Column list for the unsent-list queries only. toUnsentCheckHist and toUnsentRefundHist read
	 * columns by name from these results, so a column they start reading must be added here too,
	 * or getColumnIndex returns -1 and the read fails. Only _id and TABLE_ID go through
	 * CheckHistTable.fullNameAs; the rest are bare names.
	 */
	private static final String SQL_SELECT = "SELECT "
			+ CheckHistTable.fullNameAs("_id")
			+ ", "
			+ CheckHistTable.fullNameAs("TABLE_ID")
			+ ", REGI_ID, REGI_PERSON_ID, REGI_PERSON_NAME, VISITOR_NUM, SUB_TOTAL, ORDER_AMOUNT, CHANGE, CHECK_DATE, RECEIPT_NO, SEND_STATUS, REGI_CHECK_STATUS, ORDER_NO, TRANSACTION_NO, ROUND_AMOUNT, ROUND_TYPE, MINI_PROGRAM_STATUS, note, TABLE_NAME,REFUND_ID,REFUND_REASON,SETTLE_AMOUNT,CORRECTION_AMOUNT, SERIAL_NUMBER, INVOICE_URL, LS_VIS_STORE_ID, TAKEOUT_TYPE, PACKAGE_FEE_TOTAL, DIFF_PACKAGE_FEE_TOTAL, DELIVERY_FEE, DIFF_DELIVERY_FEE, RESERVE_TIME, CUSTOMER_NAME, CUSTOMER_PHONE, CUSTOMER_ADDRESS, ORDER_MODE, SERVICE_FEE_AMOUNT, TAX_TYPE, TAX_AMOUNT, SERVICE_FEE_RATE, TAX_RATE, DIFF_SERVICE_FEE_AMOUNT, DIFF_TAX_AMOUNT";

	/**
	 * Hands a fresh CheckHistTable to AbstractDao, which supplies the mDb handle used by every
	 * query below.
	 */
	public CheckHistDao(Context context, SQLiteDatabase sqLiteDatabase, int newVersion)
	{
		super(context, sqLiteDatabase, new CheckHistTable(), newVersion);
	}

	/**
	 * At MENU_OPTION_RELEASE_DB_VERSION the table goes through AbstractDao's onCreate instead of
	 * its upgrade path. Receipt renumbering then runs only when this upgrade starts below
	 * FORWARD_RECEIPT_NO_TO_SERVER and ends at or above it; an upgrade that starts at or above
	 * that version skips it.
	 */
	@Override public void onUpgrade(int oldVersion, int newVersion)
	{
		if (newVersion == RegiSQLiteOpenHelper.MENU_OPTION_RELEASE_DB_VERSION) {
			super.onCreate();
		} else {
			super.onUpgrade(oldVersion, newVersion);
		}
		if (newVersion >= RegiSQLiteOpenHelper.FORWARD_RECEIPT_NO_TO_SERVER && oldVersion < RegiSQLiteOpenHelper.FORWARD_RECEIPT_NO_TO_SERVER) {
			upgradeReceiptNo();
		}
	}

	/**
	 * DBバージョン17への更新時、レシート番号をREGI_ID+会計日時(お店のオフセット込み)で振り直す。<br>
	 */
	private void upgradeReceiptNo()
	{
		// Only the first STORE_BASE_INFO row is read (limit "1"). With no row the method returns
		// early and leaves every RECEIPT_NO unchanged.
		Cursor baseInfoCursor = mDb.query("STORE_BASE_INFO", null, null, null, null, null, null, "1");
		if (baseInfoCursor == null || !baseInfoCursor.moveToNext()) {
			if (baseInfoCursor != null) {
				baseInfoCursor.close();
			}
			return;
		}
		try {
			// OFFSET is added to CHECK_DATE before formatting, so the receipt text shows the
			// shifted time rather than the raw stored value.
			long offset = baseInfoCursor.getLong(baseInfoCursor.getColumnIndex("OFFSET"));
			Map<String,String[]> receiptNoMap = new HashMap<>();
			Cursor cursor = mDb
					.query("CHECK_HIST", new String[] { "REGI_ID", "CHECK_DATE" }, null, null, null, null, null);
			// Returning here still closes baseInfoCursor through the outer finally.
			if (cursor == null) {
				return;
			}
			try {
				// The first pass only collects the new numbers. The updates run after the loop, so
				// the table is not written while this cursor is still being read.
				while (cursor.moveToNext()) {
					String regiId = cursor.getString(cursor.getColumnIndex("REGI_ID"));
					long checkDate = cursor.getLong(cursor.getColumnIndex("CHECK_DATE"));
					// Example: for CHECK_DATE 1000 and OFFSET 500, the value 1500 is formatted as
					// a display date and time and appended to REGI_ID to form the receipt number.
					String receiptNo = regiId + RegiTextUtil.getDisplayYmdHmsStringFromLong(checkDate + offset);
					// The map is keyed by REGI_ID and CHECK_DATE together, so each register's rows
					// with a given check date receive that register's own number.
					receiptNoMap.put(regiId + "\t" + checkDate,
							new String[] { receiptNo, String.valueOf(checkDate), regiId });
				}
				// Each map entry issues one UPDATE, which gives every row sharing that REGI_ID and
				// CHECK_DATE the same number, whether it is a sale row or a refund row.
				for (Map.Entry<String,String[]> entry : receiptNoMap.entrySet()) {
					String[] row = entry.getValue();
					ContentValues values = new ContentValues(1);
					values.put("RECEIPT_NO", row[0]);
					// In SQL, "REGI_ID = ?" never matches a NULL column, so rows without a
					// register id need the IS NULL form to be renumbered.
					if (row[2] == null) {
						mDb.update("CHECK_HIST", values, "CHECK_DATE = ? AND REGI_ID IS NULL",
								new String[] { row[1] });
					} else {
						mDb.update("CHECK_HIST", values, "CHECK_DATE = ? AND REGI_ID = ?",
								new String[] { row[1], row[2] });
					}
				}
			} finally {
				cursor.close();
			}
		} finally {
			baseInfoCursor.close();
		}
	}

	/**
	 * The existence check uses get, which matches any row with this _id, including refund rows.
	 * The update branch then writes only the sale row, through updateCheckHist.
	 */
	public void updateOrAddCheckHist(CheckHistData checkHist)
	{
		CheckHistData checkHistData = get(checkHist.getVisStoreId());
		if (checkHistData == null) {
			addCheckHist(checkHist);
		} else {
			updateCheckHist(checkHist);
		}
	}

	/**
	 * Looks up by both ids. A refund is therefore inserted once, and later calls overwrite that
	 * same refund row through updateRefundCheckHist.
	 */
	public void updateOrAddRefundCheckHist(CheckHistData checkHist)
	{
		CheckHistData checkHistData = get(checkHist.getRefundId(), checkHist.getVisStoreId());
		if (checkHistData == null) {
			addCheckHist(checkHist);
		} else {
			updateRefundCheckHist(checkHist);
		}
	}

	/**
	 * The statement is closed in finally even when binding throws, for example when an amount
	 * getter used by bindCheckHist returns null.
	 */
	public void addCheckHist(CheckHistData checkHist)
	{
		InsertSQLiteStatement insertSQLiteStatement = createInsertSQLiteStatement();
		try {
			bindCheckHist(insertSQLiteStatement, checkHist);
			insertSQLiteStatement.execute();
		} finally {
			insertSQLiteStatement.close();
		}
	}

	/**
	 * Like the other single-column updates keyed by _id below, this changes every row with that
	 * id, refund rows included. It returns the number of rows changed, which is 0 when the id is
	 * unknown.
	 */
	public int updateVisitorNum(String visStoreId, int count)
	{
		ContentValues values = new ContentValues(1);
		values.put("VISITOR_NUM", count);
		return mDb.update("CHECK_HIST", values, "_id=?", new String[] { visStoreId });
	}

	public int updateOrderNo(String visStoreId, String orderNo)
	{
		ContentValues values = new ContentValues(1);
		values.put("ORDER_NO", orderNo);
		return mDb.update("CHECK_HIST", values, "_id= ?", new String[] { visStoreId });
	}

	/**
	 * Stores MEMBER_ID and the whole MemberData as Gson JSON. memberData must be non-null because
	 * getMemberId is called on it.
	 */
	public int updateMemberDataByVisStoreId(String visStoreId, MemberData memberData)
	{
		ContentValues values = new ContentValues();
		values.put("MEMBER_ID", memberData.getMemberId());
		values.put("MEMBER_DATA_JSON", new Gson().toJson(memberData));
		return mDb.update("CHECK_HIST", values, "_id=? ", new String[] { visStoreId });
	}

	/**
	 * Only unpaid rows (CHECK_DATE null or 0) get the refreshed JSON, so paid rows keep the member
	 * data they already hold. MEMBER_ID itself is not changed.
	 */
	public int updateMemberDataByMemberId(String memberId, MemberData memberData)
	{
		ContentValues values = new ContentValues(1);
		values.put("MEMBER_DATA_JSON", new Gson().toJson(memberData));
		return mDb.update("CHECK_HIST", values,
				"MEMBER_ID =? AND (CHECK_DATE IS NULL OR CHECK_DATE = 0)", new String[] { memberId });
	}

	/**
	 * Clears both columns to empty strings rather than NULL, so lookups by any non-empty member id
	 * no longer match this row.
	 */
	public int removeMemberData(String visStoreId)
	{
		ContentValues values = new ContentValues();
		values.put("MEMBER_ID", "");
		values.put("MEMBER_DATA_JSON", "");
		return mDb.update("CHECK_HIST", values, "_id=?", new String[] { visStoreId });
	}

	public int updateTable(String visStoreId, String tableId, String tableName)
	{
		ContentValues values = new ContentValues(2);
		values.put("TABLE_ID", tableId);
		values.put("TABLE_NAME", tableName);
		return mDb.update("CHECK_HIST", values, "_id=?", new String[] { visStoreId });
	}

	public int updateRegiPersonByVisStoreId(String regiPersonId, String regiPersonName, String visStoreId)
	{
		ContentValues values = new ContentValues(2);
		values.put("REGI_PERSON_ID", regiPersonId);
		values.put("REGI_PERSON_NAME", regiPersonName);
		return mDb.update("CHECK_HIST", values, "_id=?", new String[] { visStoreId });
	}

	public int updateInvoiceInfoByVisStoreId(String serialNumber, String invoiceUrl, String visStoreId)
	{
		ContentValues values = new ContentValues(2);
		values.put("SERIAL_NUMBER", serialNumber);
		values.put("INVOICE_URL", invoiceUrl);
		return mDb.update("CHECK_HIST", values, "_id=?", new String[] { visStoreId });
	}

	/**
	 * This matches the sale row only, REFUND_ID null, so refund rows with this visit id keep their
	 * values. Every BigDecimal getter must return non-null or this throws before anything is
	 * written.
	 */
	public void updateCheckHist(CheckHistData checkHist)
	{
		ContentValues values = new ContentValues();
		values.put("CHECK_DATE", checkHist.getCheckDate());
		values.put("RECEIPT_NO", checkHist.getReceiptNo());
		values.put("SUB_TOTAL", checkHist.getOrderSubTotal().toPlainString());
		values.put("CHANGE", checkHist.getChange().toPlainString());
		values.put("DISC_EX_TOTAL", checkHist.getDiscExTotal().toPlainString());
		values.put("ORDER_AMOUNT", checkHist.getOrderAmount().toPlainString());
		values.put("PAYMENT_AMOUNT", checkHist.getPaymentAmount().toPlainString());
		values.put("TICKET_PAY", checkHist.getTicketPay().toPlainString());
		values.put("TICKET_NO_PAY", checkHist.getTicketNoPay().toPlainString());
		values.put("ORDER_NO", checkHist.getOrderNo());
		values.put("TRANSACTION_NO", checkHist.getTransactionNo());
		values.put("ROUND_AMOUNT", checkHist.getRoundAmount().toPlainString());
		// ROUND_TYPE is stored as text, and toUnsentCheckHist and toUnsentRefundHist read it back
		// with Integer.parseInt, so it must hold integer text.
		values.put("ROUND_TYPE", String.valueOf(checkHist.getRoundType()));
		values.put("note", checkHist.getNote());
		values.put("TABLE_NAME", checkHist.getTableName());
		values.put("SERIAL_NUMBER", checkHist.getSerialNumber());
		values.put("INVOICE_URL", checkHist.getInvoiceUrl());
		OrderMode orderMode = checkHist.getOrderMode();
		// ORDER_MODE holds the enum constant's name, or NULL when none is set; toCheckHist and the
		// unsent mappers turn it back with OrderMode.of.
		values.put("ORDER_MODE", orderMode == null ? null : orderMode.name());
		values.put("SERVICE_FEE_AMOUNT", checkHist.getServiceFeeAmount().toPlainString());
		values.put("TAX_TYPE", checkHist.getTaxType());
		values.put("TAX_AMOUNT", checkHist.getTaxAmount().toPlainString());
		values.put("TAX_RATE", checkHist.getTaxRate().toPlainString());
		values.put("SERVICE_FEE_RATE", checkHist.getServiceFeeRate().toPlainString());
		values.put("DIFF_SERVICE_FEE_AMOUNT", checkHist.getDiffServiceFeeAmount().toPlainString());
		values.put("DIFF_TAX_AMOUNT", checkHist.getDiffTaxAmount().toPlainString());
		mDb.update("CHECK_HIST", values, "_id=? AND REFUND_ID IS NULL", new String[] { checkHist.getVisStoreId() });
	}

	/**
	 * Writes the same columns as updateCheckHist except ORDER_MODE, which keeps its inserted
	 * value. The refund id must be non-null, because Android rejects null selection arguments.
	 * Only the row matching both ids changes.
	 */
	public void updateRefundCheckHist(CheckHistData checkHist)
	{
		ContentValues values = new ContentValues();
		values.put("CHECK_DATE", checkHist.getCheckDate());
		values.put("RECEIPT_NO", checkHist.getReceiptNo());
		values.put("SUB_TOTAL", checkHist.getOrderSubTotal().toPlainString());
		values.put("CHANGE", checkHist.getChange().toPlainString());
		values.put("DISC_EX_TOTAL", checkHist.getDiscExTotal().toPlainString());
		values.put("ORDER_AMOUNT", checkHist.getOrderAmount().toPlainString());
		values.put("PAYMENT_AMOUNT", checkHist.getPaymentAmount().toPlainString());
		values.put("TICKET_PAY", checkHist.getTicketPay().toPlainString());
		values.put("TICKET_NO_PAY", checkHist.getTicketNoPay().toPlainString());
		values.put("ORDER_NO", checkHist.getOrderNo());
		values.put("TRANSACTION_NO", checkHist.getTransactionNo());
		values.put("ROUND_AMOUNT", checkHist.getRoundAmount().toPlainString());
		values.put("ROUND_TYPE", String.valueOf(checkHist.getRoundType()));
		values.put("note", checkHist.getNote());
		values.put("TABLE_NAME", checkHist.getTableName());
		values.put("SERIAL_NUMBER", checkHist.getSerialNumber());
		values.put("INVOICE_URL", checkHist.getInvoiceUrl());
		values.put("SERVICE_FEE_AMOUNT", checkHist.getServiceFeeAmount().toPlainString());
		values.put("TAX_TYPE", checkHist.getTaxType());
		values.put("TAX_AMOUNT", checkHist.getTaxAmount().toPlainString());
		values.put("TAX_RATE", checkHist.getTaxRate().toPlainString());
		values.put("SERVICE_FEE_RATE", checkHist.getServiceFeeRate().toPlainString());
		values.put("DIFF_SERVICE_FEE_AMOUNT", checkHist.getDiffServiceFeeAmount().toPlainString());
		values.put("DIFF_TAX_AMOUNT", checkHist.getDiffTaxAmount().toPlainString());
		mDb.update("CHECK_HIST", values, "_id=? AND REFUND_ID=?",
				new String[] { checkHist.getVisStoreId(), checkHist.getRefundId() });
	}

	/**
	 * Marks the sale row and every refund row of this visit as sent. The two-argument overload
	 * below marks a single refund row.
	 */
	public int updateStatusSentByVisStoreId(String visStoreId)
	{
		ContentValues values = new ContentValues(1);
		values.put("SEND_STATUS", CHECKED);
		return mDb.update("CHECK_HIST", values, "_id=?", new String[] { visStoreId });
	}

	public int updateStatusSentByVisStoreId(String visStoreId, String refundId)
	{
		ContentValues values = new ContentValues(1);
		values.put("SEND_STATUS", CHECKED);
		return mDb.update("CHECK_HIST", values,
				"_id=? AND REFUND_ID=?", new String[] { visStoreId, refundId });
	}

	public int updateLsVisStoreId(String visStoreId, String lsVisStoreId)
	{
		ContentValues values = new ContentValues(1);
		values.put("LS_VIS_STORE_ID", lsVisStoreId);
		return mDb.update("CHECK_HIST", values, "_id=?", new String[] { visStoreId });
	}

	/**
	 * An empty or null refundId targets the sale row. Example: delete("V1", "") builds "_id=? AND
	 * REFUND_ID IS NULL" with one argument, while delete("V1", "R9") builds "_id=? AND
	 * REFUND_ID=?" with both.
	 */
	public int delete(String visStoreId, String refundId)
	{
		StringBuilder sb = new StringBuilder();
		sb.append("_id");
		sb.append("=? AND ");
		sb.append("REFUND_ID");
		String[] args;
		if (TextUtils.isEmpty(refundId)) {
			sb.append(" IS NULL");
			args = new String[] { visStoreId };
		} else {
			sb.append("=?");
			args = new String[] { visStoreId, refundId };
		}
		return mDb.delete("CHECK_HIST", sb.toString(), args);
	}

	/**
	 * Removes only the unpaid sale row; paid rows and refund rows stay. LIKE treats % and _ in
	 * visStoreId as wildcards and, in SQLite, compares ASCII letters without regard to case.
	 */
	public int deleteByVisStoreIdOfNonCheckOut(String visStoreId)
	{
		return mDb.delete("CHECK_HIST",
				"_id LIKE ? AND (CHECK_DATE IS NULL OR CHECK_DATE = 0) AND REFUND_ID IS NULL",
				new String[] { visStoreId });
	}

	/**
	 * レジごとの会計連携用
	 * キャッシュ会計後、すでに48H以上経過したレジ連携済みかつ送信済の会計データを削除する
	 *
	 * @return 削除件数
	 */
	public int deleteAfterRegicheck()
	{
		// Shares its WHERE clause with getVisStoreIdArrayToBeDeleted, so the two must change
		// together. A NULL CHECK_DATE never passes the < test, so rows without a date are never
		// removed here.
		return mDb.delete("CHECK_HIST", "REGI_CHECK_STATUS =? AND SEND_STATUS =? AND CHECK_DATE < ?",
				new String[] { String.valueOf(CHECKED), String.valueOf(CHECKED),
						String.valueOf(TimeUtil.get48HBeforeInUTC()) });
	}

	/**
	 * レジごとの会計連携用
	 * キャッシュ会計後、すでに7日以上経過した送信済の会計データを削除する
	 *
	 * @return 削除件数
	 */
	public int deleteSentAndOver7DaysData()
	{
		// Unlike deleteAfterRegicheck, this ignores REGI_CHECK_STATUS: being sent and older than
		// the 7-day threshold is enough. Its filter matches
		// getVisStoreIdArrayToBeSentAndOverSevenDays.
		return mDb.delete("CHECK_HIST", "SEND_STATUS =? AND CHECK_DATE < ?",
				new String[] { String.valueOf(CHECKED), String.valueOf(TimeUtil.get7DayBeforeInUTC()) });
	}

	/** レジごとの会計連携用
	 * キャッシュ会計後、すでに48H以上経過したレジ連携済みかつ送信済の会計データのIDを取得する
	 */
	public String[] getVisStoreIdArrayToBeDeleted()
	{
		// Returns the _id of each row that deleteAfterRegicheck would remove, with the threshold
		// taken at the moment of this call. With no DISTINCT, a visit that has refund rows appears
		// once per row. There is no ORDER BY, so the order is the cursor's. The result is an empty
		// array when nothing matches.
		String[] visStoreIdArray;
		Cursor cursor = mDb.query("CHECK_HIST", new String[] { "_id" },
				"REGI_CHECK_STATUS =? AND SEND_STATUS =? AND CHECK_DATE < ?", new String[] { String.valueOf(CHECKED),String.valueOf(CHECKED),String.valueOf(TimeUtil.get48HBeforeInUTC())}, null, null, null);
		visStoreIdArray = new String[cursor.getCount() > 0 ? cursor.getCount() : 0];
		int i = 0;
		while (cursor.moveToNext()) {
			visStoreIdArray[i] = cursor.getString(cursor.getColumnIndex("_id"));
			i++;
		}
		cursor.close();
		return visStoreIdArray;
	}

	/**
	 * 送信済かつ7日以上経過した会計データのIDを取得する
	 */
	public String[] getVisStoreIdArrayToBeSentAndOverSevenDays()
	{
		// Same as getVisStoreIdArrayToBeDeleted, but with the sent-and-7-days filter of
		// deleteSentAndOver7DaysData; duplicate ids per refund row occur here as well.
		String[] visStoreIdArray;
		Cursor cursor = mDb.query("CHECK_HIST", new String[] { "_id" },
				"SEND_STATUS =? AND CHECK_DATE < ?", new String[] { String.valueOf(CHECKED), String.valueOf(TimeUtil.get7DayBeforeInUTC())}, null, null, null);
		visStoreIdArray = new String[cursor.getCount() > 0 ? cursor.getCount() : 0];
		int i = 0;
		while (cursor.moveToNext()) {
			visStoreIdArray[i] = cursor.getString(cursor.getColumnIndex("_id"));
			i++;
		}
		cursor.close();
		return visStoreIdArray;
	}

	/** 会計データレジ連携済フラグを更新する */
	public int updateRegiChecked()
	{
		// Sets REGI_CHECK_STATUS to CHECKED on every paid row still at NOT_CHECKED, sale and
		// refund rows alike, and returns how many rows changed. Unpaid rows keep NOT_CHECKED.
		ContentValues values = new ContentValues();
		values.put("REGI_CHECK_STATUS", CHECKED);
		return mDb.update("CHECK_HIST", values, "CHECK_DATE IS NOT NULL AND CHECK_DATE > 0 AND REGI_CHECK_STATUS =?", new String[]{String.valueOf(NOT_CHECKED)});
	}

	/**
	 * Unlike get(visStoreId), this never returns a refund row.
	 */
	public CheckHistData findByVisStoreId(String visStoreId)
	{
		Cursor cursor = mDb.query("CHECK_HIST", null, "_id=? AND REFUND_ID IS NULL",
				new String[] { visStoreId }, null, null, null, "1");
		try {
			if (!cursor.moveToNext()) {
				return null;
			}
			return toCheckHist(cursor);
		} finally {
			cursor.close();
		}
	}

	/**
	 * Returns an unpaid sale row for the member. With no ORDER BY, SQLite decides which row comes
	 * first when several match.
	 */
	public CheckHistData findFirstCheckHistDataByMemberId(String memberId)
	{
		Cursor cursor = mDb
				.query("CHECK_HIST", null, "MEMBER_ID=? AND (CHECK_DATE IS NULL OR CHECK_DATE = 0) AND REFUND_ID IS NULL",
						new String[] { memberId }, null, null, null, "1");
		try {
			if (!cursor.moveToFirst()) {
				return null;
			}
			return toCheckHist(cursor);
		} finally {
			cursor.close();
		}

	}

	/**
	 * The query selects rows that are paid, have SEND_STATUS NOT_CHECKED, have a
	 * MINI_PROGRAM_STATUS other than the mini-program order type, and have a null REFUND_ID,
	 * oldest CHECK_DATE first. A NULL MINI_PROGRAM_STATUS fails the != test, so such rows are left
	 * out too.
	 */
	public ArrayList<UnsentCheckHistData> getPaidList(PostProcessor<UnsentCheckHistData> processor)
	{
		StringBuilder sql = new StringBuilder();
		sql.append(SQL_SELECT);
		sql.append(" FROM ");
		sql.append("CHECK_HIST");
		sql.append(" WHERE ");
		sql.append("CHECK_DATE");
		sql.append(" IS NOT NULL AND ");
		sql.append("CHECK_DATE");
		sql.append(" > 0 AND ");
		sql.append("SEND_STATUS");
		sql.append(" =? AND ");
		sql.append("MINI_PROGRAM_STATUS");
		sql.append(" !=? AND ");
		sql.append("REFUND_ID");
		sql.append(" IS NULL ORDER BY ");
		sql.append("CHECK_DATE");
		sql.append(" ASC");
		Cursor data = mDb.rawQuery(sql.toString(), new String[] { String.valueOf(NOT_CHECKED),
				String.valueOf(VisStoreData.OrderType.MINI_PROGRAM.getValue()) });

		try {
			return toUnsentCheckHistList(data, processor);
		} finally {
			data.close();
		}
	}

	/**
	 * Uses the same filter as getPaidList but with REFUND_ID IS NOT NULL. The two lists therefore
	 * split the unsent, non-mini-program paid rows into sales and refunds with no overlap.
	 */
	public ArrayList<UnsentRefundHistData> getRefundPaidList(PostProcessor<UnsentRefundHistData> processor)
	{
		StringBuilder sql = new StringBuilder();
		sql.append(SQL_SELECT);
		sql.append(" FROM ");
		sql.append("CHECK_HIST");
		sql.append(" WHERE ");
		sql.append("CHECK_DATE");
		sql.append(" IS NOT NULL AND ");
		sql.append("CHECK_DATE");
		sql.append(" > 0 AND ");
		sql.append("SEND_STATUS");
		sql.append(" =? AND ");
		sql.append("MINI_PROGRAM_STATUS");
		sql.append(" !=? AND ");
		sql.append("REFUND_ID");
		sql.append(" IS NOT NULL ORDER BY ");
		sql.append("CHECK_DATE");
		sql.append(" ASC");
		Cursor data = mDb.rawQuery(sql.toString(), new String[] { String.valueOf(NOT_CHECKED),
				String.valueOf((VisStoreData.OrderType.MINI_PROGRAM.getValue())) });

		try {
			return toUnsentRefundHistList(data, processor);
		} finally {
			data.close();
		}
	}

	/**
	 * レジ連携未済の会計データを取得する
	 */
	public ArrayList<UnsentCheckHistData> getUnRegiCheckedPaidList(PostProcessor<UnsentCheckHistData> processor)
	{
		StringBuilder sql = new StringBuilder();
		sql.append(SQL_SELECT);
		sql.append(" FROM ");
		sql.append("CHECK_HIST");
		sql.append(" WHERE ");
		sql.append("CHECK_DATE");
		sql.append(" IS NOT NULL AND ");
		sql.append("CHECK_DATE");
		sql.append(" > 0 AND ");
		sql.append("REGI_CHECK_STATUS");
		sql.append("=0");
		sql.append(" ORDER BY ");
		sql.append("CHECK_DATE");
		sql.append(" ASC");
		Cursor data = mDb.rawQuery(sql.toString(), null);
		try {
			return toUnsentCheckHistList(data, processor);
		} finally {
			data.close();
		}
	}

	/**
	 * Tries _id first and falls back to LS_VIS_STORE_ID, so an _id match wins over a match in the
	 * other column. Returns null when neither matches.
	 */
	public CheckHistData searchById(String id)
	{
		CheckHistData checkHistData = get(id);
		if (checkHistData == null) {
			checkHistData = getByLsVisStoreId(id);
		}
		return checkHistData;
	}

	/**
	 * A COUNT without GROUP BY yields one row, so 0 comes back only if the cursor is empty. A row
	 * counts once even when both flags are NOT_CHECKED. Refund and mini-program rows are included.
	 */
	public int countUnsentOrUnRegiChecked()
	{
		Cursor cursor = mDb.query("CHECK_HIST", new String[] { "COUNT(_id)" },
				"(SEND_STATUS=? OR REGI_CHECK_STATUS =? ) "
						+ " AND CHECK_DATE IS NOT NULL AND CHECK_DATE > 0",
				new String[] { String.valueOf(NOT_CHECKED), String.valueOf(NOT_CHECKED) }, null, null, null);
		try {
			if (!cursor.moveToFirst()) {
				return 0;
			}
			return cursor.getInt(0);
		} finally {
			cursor.close();
		}
	}

	/**
	 * Counts the rows that getPaidList and getRefundPaidList return together, because their
	 * REFUND_ID conditions split exactly this set.
	 */
	public int countUnsentPaidAll()
	{
		Cursor cursor = mDb.query("CHECK_HIST", new String[] { "COUNT(_id)" },
				"CHECK_DATE IS NOT NULL AND CHECK_DATE > 0 AND SEND_STATUS =? AND MINI_PROGRAM_STATUS !=?",
				new String[] { String.valueOf(NOT_CHECKED),
						String.valueOf(VisStoreData.OrderType.MINI_PROGRAM.getValue()) },
				null, null, null);
		try {
			if (!cursor.moveToFirst()) {
				return 0;
			}
			return cursor.getInt(0);
		} finally {
			cursor.close();
		}
	}

	/**
	 * Counts every paid row, sale or refund, whatever its send or register flags.
	 */
	public int countAll()
	{
		Cursor cursor = mDb.query("CHECK_HIST", new String[] { "COUNT(_id)" },
				"CHECK_DATE IS NOT NULL AND CHECK_DATE > 0", null, null,
				null, null);
		try {
			if (!cursor.moveToFirst()) {
				return 0;
			}
			return cursor.getInt(0);
		} finally {
			cursor.close();
		}
	}

	/**
	 * 返品も含め、直近の締め時刻から（現在時刻－売上遅延時間）までの会計済み注文を取る
	 */
	public List<CheckHistData> getTodaysSalesList()
	{
		// getStoreBaseInfoData must return non-null here, since the result is used without a
		// check.
		int salesDelayHours = AllMasterCache.getStoreBaseInfoData().getSalesDelayHours();
		// The window runs strictly after the most recent closing time and strictly before now
		// minus the sales delay. Example: a delay of 2 hours subtracts 2 * 3600 * 1000 = 7,200,000
		// ms from the current time. Both bounds are written into the SQL as numbers, not bound as
		// arguments.
		String whereCause =
				"CHECK_DATE IS NOT NULL AND CHECK_DATE > 0 AND " +
						CheckHistTable.fullName("CHECK_DATE") + " > " +
						DateUtil.getRecentClosingTime(TimeUtil.getUTC()) +
						" AND " +
						CheckHistTable.fullName("CHECK_DATE") + " < " + (System.currentTimeMillis() - salesDelayHours * 3600 * 1000L);
		Cursor cursor = mDb
				.query("CHECK_HIST", null, whereCause, null, null, null, "CHECK_DATE DESC, _id DESC");
		List<CheckHistData> checkHistList = new ArrayList<>();
		try {
			while (cursor.moveToNext()) {
				CheckHistData checkHist = toCheckHist(cursor);
				checkHistList.add(checkHist);
			}
		} finally {
			cursor.close();
		}
		return checkHistList;
	}

	/**
	 * 注文Noと注文種別をkeyにTransactionNoを返す
	 */
	public String getTransactionNoByOrderNoAndOrderType(String orderNo, int type)
	{
		Cursor cursor = mDb.query("CHECK_HIST", new String[] { "TRANSACTION_NO" },
				"ORDER_NO=? AND MINI_PROGRAM_STATUS =? ",
				new String[] { orderNo, String.valueOf(type) }, null, null, null);
		if (cursor == null)
			return null;
		try {
			if (!cursor.moveToFirst()) {
				return null;
			}
			return cursor.getString(cursor.getColumnIndex("TRANSACTION_NO"));
		} finally {
			cursor.close();
		}
	}

	/**
	 * Mind the parameter order: refundId comes first, but the query binds visStoreId first.
	 * refundId must be non-null, and a sale row (REFUND_ID NULL) never matches.
	 */
	public CheckHistData get(String refundId, String visStoreId)
	{
		Cursor cursor = mDb.query("CHECK_HIST", null,
				"_id=? AND REFUND_ID=?",
				new String[] { visStoreId, refundId }, null, null, null);
		try {
			if (!cursor.moveToFirst()) {
				return null;
			}
			return toCheckHist(cursor);
		} finally {
			cursor.close();
		}
	}

	/** テイクアウトタイプ更新 */
	public int updateTakeoutType(String ticketId, String takeoutType)
	{
		ContentValues value = new ContentValues();
		value.put("TAKEOUT_TYPE", takeoutType);
		return mDb.update("CHECK_HIST", value, "_id=?", new String[] { ticketId });
	}

	/** テイクアウトタイプ取得 */
	public QsrTakeoutType getTakeoutType(String ticketId)
	{
		QsrTakeoutType result = null;
		CheckHistData checkHistData = get(ticketId);
		if (checkHistData != null) {
			result = QsrTakeoutType.of(checkHistData.getTakeoutType());
		}
		return result;
	}

	/**
	 * packageFeeTotal must be non-null. Like the other amounts, it is stored as plain decimal
	 * text.
	 */
	public int updatePackageFeeTotal(String ticketId, BigDecimal packageFeeTotal)
	{
		ContentValues value = new ContentValues();
		value.put("PACKAGE_FEE_TOTAL", packageFeeTotal.toPlainString());
		return mDb.update("CHECK_HIST", value, "_id=?", new String[] { ticketId });
	}

	private void bindCheckHist(InsertSQLiteStatement insertSQLiteStatement, CheckHistData checkHist)
	{
		// Clearing first ensures that no value from an earlier bind on this statement remains for
		// a column this method leaves unset.
		insertSQLiteStatement.clearBindings();
		insertSQLiteStatement.bind("_id", checkHist.getVisStoreId());
		insertSQLiteStatement.bind("LS_VIS_STORE_ID", checkHist.getLsVisStoreId());
		insertSQLiteStatement.bind("TABLE_ID", checkHist.getTableId());
		insertSQLiteStatement.bind("VISITOR_NUM", checkHist.getVisitorNum());
		// Amounts are stored as BigDecimal.toPlainString text, so 1E+3 is written as 1000. Every
		// amount getter used here must return non-null. toUnsentCheckHist later parses several of
		// these columns with Double.parseDouble.
		insertSQLiteStatement.bind("ORDER_AMOUNT", checkHist.getOrderAmount().toPlainString());
		insertSQLiteStatement.bind("CHANGE", checkHist.getChange().toPlainString());
		insertSQLiteStatement.bind("PAYMENT_AMOUNT", checkHist.getPaymentAmount().toPlainString());
		insertSQLiteStatement.bind("TICKET_PAY", checkHist.getTicketPay().toPlainString());
		insertSQLiteStatement.bind("TICKET_NO_PAY", checkHist.getTicketNoPay().toPlainString());
		insertSQLiteStatement.bind("VIS_STORE_DATE", checkHist.getVisStoreDate());
		insertSQLiteStatement.bind("CHECK_DATE", checkHist.getCheckDate());
		insertSQLiteStatement.bind("RECEIPT_NO", checkHist.getReceiptNo());
		insertSQLiteStatement.bind("REGI_ID", checkHist.getRegiId());
		insertSQLiteStatement.bind("REGI_PERSON_ID", checkHist.getRegiPersonId());
		insertSQLiteStatement.bind("REGI_PERSON_NAME", checkHist.getRegiPersonName());
		insertSQLiteStatement.bind("SEND_STATUS", checkHist.getSendStatus());
		insertSQLiteStatement.bind("REGI_CHECK_STATUS", checkHist.getRegiCheckStatus());
		insertSQLiteStatement.bind("SUB_TOTAL", checkHist.getOrderSubTotal().toPlainString());
		insertSQLiteStatement.bind("DISC_EX_TOTAL", checkHist.getDiscExTotal().toPlainString());
		// Gson writes a null MemberData as the JSON text null. MEMBER_ID is not bound here;
		// updateMemberDataByVisStoreId sets it later.
		insertSQLiteStatement.bind("MEMBER_DATA_JSON",
				new Gson().toJson(checkHist.getMemberData()));
		insertSQLiteStatement.bind("ORDER_NO", checkHist.getOrderNo());
		insertSQLiteStatement.bind("TRANSACTION_NO", checkHist.getTransactionNo());
		insertSQLiteStatement.bind("ROUND_AMOUNT", checkHist.getRoundAmount().toPlainString());
		insertSQLiteStatement.bind("ROUND_TYPE", String.valueOf(checkHist.getRoundType()));
		// The order type is stored in MINI_PROGRAM_STATUS, the column the send lists and counts
		// compare against the mini-program type.
		insertSQLiteStatement.bind("MINI_PROGRAM_STATUS", checkHist.getOrderType());
		OrderMode orderMode = checkHist.getOrderMode();
		insertSQLiteStatement.bind("ORDER_MODE", orderMode == null ? null : orderMode.name());
		insertSQLiteStatement.bind("note", checkHist.getNote());
		insertSQLiteStatement.bind("TABLE_NAME", checkHist.getTableName());
		insertSQLiteStatement.bind("REFUND_ID", checkHist.getRefundId());
		insertSQLiteStatement.bind("REFUND_REASON", checkHist.getRefundReason());
		insertSQLiteStatement.bind("SETTLE_AMOUNT", checkHist.getSettleAmount().toPlainString());
		insertSQLiteStatement.bind("CORRECTION_AMOUNT",
				checkHist.getCorrectionAmount().toPlainString());
		insertSQLiteStatement.bind("SERIAL_NUMBER", checkHist.getSerialNumber());
		insertSQLiteStatement.bind("INVOICE_URL", checkHist.getInvoiceUrl());
		insertSQLiteStatement.bind("TAKEOUT_TYPE", checkHist.getTakeoutType());
		insertSQLiteStatement.bind("PACKAGE_FEE_TOTAL", checkHist.getPackageFeeTotal().toPlainString());
		insertSQLiteStatement.bind("DIFF_PACKAGE_FEE_TOTAL",
				checkHist.getDiffPackageFeeTotal().toPlainString());
		insertSQLiteStatement.bind("DELIVERY_FEE", checkHist.getDeliveryFee().toPlainString());
		insertSQLiteStatement.bind("DIFF_DELIVERY_FEE",
				checkHist.getDiffDeliveryFee().toPlainString());
		insertSQLiteStatement.bind("RESERVE_TIME", checkHist.getReserveTime());
		insertSQLiteStatement.bind("CUSTOMER_NAME", checkHist.getCustomerName());
		insertSQLiteStatement.bind("CUSTOMER_PHONE", checkHist.getCustomerPhone());
		insertSQLiteStatement.bind("CUSTOMER_ADDRESS", checkHist.getCustomerAddress());
		insertSQLiteStatement.bind("TAX_AMOUNT", checkHist.getTaxAmount().toPlainString());
		insertSQLiteStatement.bind("TAX_TYPE", checkHist.getTaxType());
		insertSQLiteStatement.bind("TAX_RATE", checkHist.getTaxRate().toPlainString());
		insertSQLiteStatement.bind("SERVICE_FEE_RATE", checkHist.getServiceFeeRate().toPlainString());
		insertSQLiteStatement.bind("SERVICE_FEE_AMOUNT",
				checkHist.getServiceFeeAmount().toPlainString());
		insertSQLiteStatement.bind("DIFF_SERVICE_FEE_AMOUNT",
				checkHist.getDiffServiceFeeAmount().toPlainString());
		insertSQLiteStatement.bind("DIFF_TAX_AMOUNT", checkHist.getDiffTaxAmount().toPlainString());
	}

	/**
	 * Reads every column by name, so the cursor must carry the full row (a query with a null
	 * column list). A cursor built from SQL_SELECT lacks MEMBER_DATA_JSON, SORT_ID and other
	 * columns read here. Amounts are passed to the setters as the stored text.
	 */
	private CheckHistData toCheckHist(Cursor cursor)
	{
		CheckHistData checkHist = new CheckHistData();
		checkHist.setVisStoreId(cursor.getString(cursor.getColumnIndex("_id")));
		checkHist.setLsVisStoreId(cursor.getString(cursor.getColumnIndex("LS_VIS_STORE_ID")));
		checkHist.setTableId(cursor.getString(cursor.getColumnIndex("TABLE_ID")));
		checkHist.setRegiId(cursor.getString(cursor.getColumnIndex("REGI_ID")));
		checkHist.setRegiPersonId(cursor.getString(cursor.getColumnIndex("REGI_PERSON_ID")));
		checkHist.setRegiPersonName(cursor.getString(cursor.getColumnIndex("REGI_PERSON_NAME")));
		checkHist.setVisitorNum(cursor.getInt(cursor.getColumnIndex("VISITOR_NUM")));
		checkHist.setOrderAmount(cursor.getString(cursor.getColumnIndex("ORDER_AMOUNT")));
		checkHist.setChange(cursor.getString(cursor.getColumnIndex("CHANGE")));
		checkHist.setPaymentAmount(cursor.getString(cursor.getColumnIndex("PAYMENT_AMOUNT")));
		checkHist.setTicketPay(cursor.getString(cursor.getColumnIndex("TICKET_PAY")));
		checkHist.setTicketNoPay(cursor.getString(cursor.getColumnIndex("TICKET_NO_PAY")));
		checkHist.setVisStoreDate(cursor.getLong(cursor.getColumnIndex("VIS_STORE_DATE")));
		checkHist.setCheckDate(cursor.getLong(cursor.getColumnIndex("CHECK_DATE")));
		checkHist.setReceiptNo(cursor.getString(cursor.getColumnIndex("RECEIPT_NO")));
		checkHist.setSendStatus(cursor.getInt(cursor.getColumnIndex("SEND_STATUS")));
		checkHist.setRegiCheckStatus(cursor.getInt(cursor.getColumnIndex("REGI_CHECK_STATUS")));
		checkHist.setSortId(cursor.getLong(cursor.getColumnIndex("SORT_ID")));
		checkHist.setOrderSubTotal(cursor.getString(cursor.getColumnIndex("SUB_TOTAL")));
		checkHist.setDiscExTotal(cursor.getString(cursor.getColumnIndex("DISC_EX_TOTAL")));
		String memberDataJson = cursor.getString(cursor.getColumnIndex("MEMBER_DATA_JSON"));
		// Gson returns null for a null JSON string, so a row without member data maps to a null
		// MemberData.
		checkHist.setMemberData(new Gson().fromJson(memberDataJson, MemberData.class));
		checkHist.setOrderNo(cursor.getString(cursor.getColumnIndex("ORDER_NO")));
		checkHist.setTransactionNo(cursor.getString(cursor.getColumnIndex("TRANSACTION_NO")));
		checkHist.setRoundAmount(cursor.getString(cursor.getColumnIndex("ROUND_AMOUNT")));
		checkHist.setRoundType(cursor.getString(cursor.getColumnIndex("ROUND_TYPE")));
		checkHist.setOrderType(cursor.getInt(cursor.getColumnIndex("MINI_PROGRAM_STATUS")));
		checkHist.setOrderMode(OrderMode.of(cursor.getString(cursor.getColumnIndex("ORDER_MODE"))));
		checkHist.setNote(cursor.getString(cursor.getColumnIndex("note")));
		checkHist.setTableName(cursor.getString(cursor.getColumnIndex("TABLE_NAME")));
		checkHist.setRefundId(cursor.getString(cursor.getColumnIndex("REFUND_ID")));
		checkHist.setRefundReason(cursor.getString(cursor.getColumnIndex("REFUND_REASON")));
		checkHist.setSettleAmount(cursor.getString(cursor.getColumnIndex("SETTLE_AMOUNT")));
		checkHist.setCorrectionAmount(
				cursor.getString(cursor.getColumnIndex("CORRECTION_AMOUNT")));
		checkHist.setSerialNumber(cursor.getString(cursor.getColumnIndex("SERIAL_NUMBER")));
		checkHist.setInvoiceUrl(cursor.getString(cursor.getColumnIndex("INVOICE_URL")));
		checkHist.setTakeoutType(cursor.getString(cursor.getColumnIndex("TAKEOUT_TYPE")));
		checkHist.setPackageFeeTotal(cursor.getString(cursor.getColumnIndex("PACKAGE_FEE_TOTAL")));
		checkHist.setDiffPackageFeeTotal(
				cursor.getString(cursor.getColumnIndex("DIFF_PACKAGE_FEE_TOTAL")));
		checkHist.setDeliveryFee(cursor.getString(cursor.getColumnIndex("DELIVERY_FEE")));
		checkHist.setDiffDeliveryFee(cursor.getString(cursor.getColumnIndex("DIFF_DELIVERY_FEE")));
		checkHist.setReserveTime(cursor.getString(cursor.getColumnIndex("RESERVE_TIME")));
		checkHist.setCustomerName(cursor.getString(cursor.getColumnIndex("CUSTOMER_NAME")));
		checkHist.setCustomerPhone(cursor.getString(cursor.getColumnIndex("CUSTOMER_PHONE")));
		checkHist.setCustomerAddress(cursor.getString(cursor.getColumnIndex("CUSTOMER_ADDRESS")));
		checkHist.setServiceFeeAmount(cursor.getString(cursor.getColumnIndex("SERVICE_FEE_AMOUNT")));
		checkHist.setTaxType(cursor.getInt(cursor.getColumnIndex("TAX_TYPE")));
		checkHist.setTaxAmount(cursor.getString(cursor.getColumnIndex("TAX_AMOUNT")));
		checkHist.setTaxRate(cursor.getString(cursor.getColumnIndex("TAX_RATE")));
		checkHist.setServiceFeeRate(cursor.getString(cursor.getColumnIndex("SERVICE_FEE_RATE")));
		checkHist.setDiffServiceFeeAmount(
				cursor.getString(cursor.getColumnIndex("DIFF_SERVICE_FEE_AMOUNT")));
		checkHist.setDiffTaxAmount(cursor.getString(cursor.getColumnIndex("DIFF_TAX_AMOUNT")));

		return checkHist;
	}

	/**
	 * Each row is handed to process along with the index it will take in the list, and the value
	 * process returns is what gets added.
	 */
	private ArrayList<UnsentCheckHistData> toUnsentCheckHistList(Cursor cursor,
			PostProcessor<UnsentCheckHistData> processor)
	{
		ArrayList<UnsentCheckHistData> checkHistList = new ArrayList<UnsentCheckHistData>();

		while (cursor.moveToNext()) {
			UnsentCheckHistData checkHist = toUnsentCheckHist(cursor);
			checkHistList.add(process(processor, checkHist, checkHistList.size()));
		}
		return checkHistList;
	}

	/**
	 * Same flow as toUnsentCheckHistList, for refund rows.
	 */
	private ArrayList<UnsentRefundHistData> toUnsentRefundHistList(Cursor cursor,
			PostProcessor<UnsentRefundHistData> processor)
	{
		ArrayList<UnsentRefundHistData> checkHistList = new ArrayList<>();

		while (cursor.moveToNext()) {
			UnsentRefundHistData checkHist = toUnsentRefundHist(cursor);
			checkHistList.add(process(processor, checkHist, checkHistList.size()));
		}
		return checkHistList;

	}

	/**
	 * Builds a payment DTO with amounts converted to double. Double.parseDouble throws on NULL or
	 * non-numeric text, so CHANGE, SUB_TOTAL, ORDER_AMOUNT, ROUND_AMOUNT, CORRECTION_AMOUNT and
	 * SETTLE_AMOUNT must hold numeric strings. bindCheckHist writes all of them on insert.
	 */
	private UnsentCheckHistData toUnsentCheckHist(Cursor cursor)
	{
		UnsentCheckHistData checkHist = new UnsentCheckHistData();
		checkHist.setType(SendTargetData.TYPE_PAYMENT);
		checkHist.setChange(
				Double.parseDouble(cursor.getString(cursor.getColumnIndex("CHANGE"))));
		checkHist.setVisitorNum(cursor.getInt(cursor.getColumnIndex("VISITOR_NUM")));
		checkHist.setRegiId(cursor.getString(cursor.getColumnIndex("REGI_ID")));
		checkHist.setRegiPersonId(cursor.getString(cursor.getColumnIndex("REGI_PERSON_ID")));
		checkHist.setRegiPersonName(cursor.getString(cursor.getColumnIndex("REGI_PERSON_NAME")));
		checkHist.setSubTotal(
				Double.parseDouble(cursor.getString(cursor.getColumnIndex("SUB_TOTAL"))));
		checkHist.setTotal(Double
				.parseDouble(cursor.getString(cursor.getColumnIndex("ORDER_AMOUNT"))));
		checkHist.setCheckDate(cursor.getLong(cursor.getColumnIndex("CHECK_DATE")));
		checkHist.setReceiptNo(cursor.getString(cursor.getColumnIndex("RECEIPT_NO")));
		checkHist.setVisStoreId(cursor.getString(cursor.getColumnIndex("_id")));
		checkHist.setTableId(cursor.getString(cursor.getColumnIndex("TABLE_ID")));
		checkHist.setOrderNo(cursor.getString(cursor.getColumnIndex("ORDER_NO")));
		checkHist.setTransactionNo(cursor.getString(cursor.getColumnIndex("TRANSACTION_NO")));
		checkHist.setTableName(cursor.getString(cursor.getColumnIndex("TABLE_NAME")));
		checkHist.setRegiCheckStatus(
				cursor.getInt(cursor.getColumnIndex("REGI_CHECK_STATUS")));
		checkHist.setRounding(Double
				.parseDouble(cursor.getString(cursor.getColumnIndex("ROUND_AMOUNT"))));
		checkHist.setRoundType(
				Integer.parseInt(cursor.getString(cursor.getColumnIndex("ROUND_TYPE"))));
		checkHist.setOrderType(cursor.getInt(cursor.getColumnIndex("MINI_PROGRAM_STATUS")));
		checkHist.setOrderMode(OrderMode.of(cursor.getString(cursor.getColumnIndex("ORDER_MODE"))));
		checkHist.setRefundId(cursor.getString(cursor.getColumnIndex("REFUND_ID")));
		checkHist.setCorrectAmount(
				Double.parseDouble(cursor.getString(cursor.getColumnIndex("CORRECTION_AMOUNT"))));
		checkHist.setSettleAmount(
				Double.parseDouble(cursor.getString(cursor.getColumnIndex("SETTLE_AMOUNT"))));
		checkHist.setSerialNumber(cursor.getString(cursor.getColumnIndex("SERIAL_NUMBER")));
		checkHist.setInvoiceUrl(cursor.getString(cursor.getColumnIndex("INVOICE_URL")));
		return checkHist;
	}

	/**
	 * Applies the same parsing rules as toUnsentCheckHist to CHANGE, SUB_TOTAL, ORDER_AMOUNT and
	 * ROUND_AMOUNT. It also reads REFUND_REASON and copies CHECK_DATE into the operation date, but
	 * does not read the correction, settle, serial or invoice columns.
	 */
	private UnsentRefundHistData toUnsentRefundHist(Cursor cursor)
	{
		UnsentRefundHistData checkHist = new UnsentRefundHistData();
		checkHist.setType(SendTargetData.TYPE_REFUND);
		checkHist.setChange(
				Double.parseDouble(cursor.getString(cursor.getColumnIndex("CHANGE"))));
		checkHist.setVisitorNum(cursor.getInt(cursor.getColumnIndex("VISITOR_NUM")));
		checkHist.setRegiId(cursor.getString(cursor.getColumnIndex("REGI_ID")));
		checkHist.setRegiPersonId(cursor.getString(cursor.getColumnIndex("REGI_PERSON_ID")));
		checkHist.setRegiPersonName(cursor.getString(cursor.getColumnIndex("REGI_PERSON_NAME")));
		checkHist.setSubTotal(
				Double.parseDouble(cursor.getString(cursor.getColumnIndex("SUB_TOTAL"))));
		checkHist.setTotal(Double
				.parseDouble(cursor.getString(cursor.getColumnIndex("ORDER_AMOUNT"))));
		checkHist.setCheckDate(cursor.getLong(cursor.getColumnIndex("CHECK_DATE")));
		checkHist.setOperationDate(checkHist.getCheckDate());
		checkHist.setReceiptNo(cursor.getString(cursor.getColumnIndex("RECEIPT_NO")));
		checkHist.setVisStoreId(cursor.getString(cursor.getColumnIndex("_id")));
		checkHist.setTableId(cursor.getString(cursor.getColumnIndex("TABLE_ID")));
		checkHist.setOrderNo(cursor.getString(cursor.getColumnIndex("ORDER_NO")));
		checkHist.setTransactionNo(cursor.getString(cursor.getColumnIndex("TRANSACTION_NO")));
		checkHist.setTableName(cursor.getString(cursor.getColumnIndex("TABLE_NAME")));
		checkHist.setRegiCheckStatus(
				cursor.getInt(cursor.getColumnIndex("REGI_CHECK_STATUS")));
		checkHist.setRounding(Double
				.parseDouble(cursor.getString(cursor.getColumnIndex("ROUND_AMOUNT"))));
		checkHist.setRoundType(
				Integer.parseInt(cursor.getString(cursor.getColumnIndex("ROUND_TYPE"))));
		checkHist.setOrderType(cursor.getInt(cursor.getColumnIndex("MINI_PROGRAM_STATUS")));
		checkHist.setOrderMode(OrderMode.of(cursor.getString(cursor.getColumnIndex("ORDER_MODE"))));
		checkHist.setRefundId(cursor.getString(cursor.getColumnIndex("REFUND_ID")));
		checkHist.setRefundReason(cursor.getString(cursor.getColumnIndex("REFUND_REASON")));

		return checkHist;
	}

	/**
	 * Removes every row with this ORDER_NO, sale and refund rows alike, and discards the deleted
	 * count.
	 */
	public void deleteByOrderNo(String orderNo)
	{
		mDb.delete("CHECK_HIST", "ORDER_NO=?", new String[] { orderNo });
	}

	/**
	 * Matches any row with this _id, refund rows included, and with no ORDER BY returns whichever
	 * comes first; findByVisStoreId restricts the match to the sale row.
	 */
	public CheckHistData get(String visStoreId)
	{
		Cursor cursor = mDb.query("CHECK_HIST", null, "_id=?", new String[] { visStoreId }, null,
				null, null);
		try {
			if (!cursor.moveToFirst()) {
				return null;
			}
			return toCheckHist(cursor);
		} finally {
			cursor.close();
		}
	}

	/**
	 * Returns the first row whose LS_VIS_STORE_ID matches, or null. It is reached only through
	 * searchById's fallback.
	 */
	private CheckHistData getByLsVisStoreId(String lsVisStoreId)
	{
		Cursor cursor = mDb
				.query("CHECK_HIST", null, "LS_VIS_STORE_ID=?", new String[] { lsVisStoreId },
						null, null, null);
		try {
			if (!cursor.moveToFirst()) {
				return null;
			}
			return toCheckHist(cursor);
		} finally {
			cursor.close();
		}
	}

}
