/*
 * Saves the receipt settings delivered by the master API into the RECEIPT table through a prepared
 * insert, and reads one row back as a ReceiptDto. Flag fields are stored as 1 or 0 and compared
 * with 1 when read.
 */
package com.lorbevex.pos.db.dao;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.lorbevex.pos.db.InsertSQLiteStatement;
import com.lorbevex.pos.db.table.ReceiptTable;
import com.lorbevex.pos.io.dto.ReceiptDto;
import com.lorbevex.pos.io.dto.renewal.allMasterApi.MasterReceiptDto;
import com.lorbevex.pos.util.RegiUtil;

public class ReceiptDao extends AbstractDao<ReceiptTable> {

	/** フォントサイズ(大) */
	public static final String FONT_SIZE_LARGE = "2";

	public ReceiptDao(Context context, SQLiteDatabase db, int newVersion) {
		super(context, db, new ReceiptTable(), newVersion);
	}

	/** レシート設定の登録を実行します。
	 * @param receiptDto レシート設定
	 */
	public void addReceiptDto(final MasterReceiptDto receiptDto) {
		// The statement is closed in finally, so it is released even if binding or execute throws.
		InsertSQLiteStatement insertstatement = createInsertSQLiteStatement();
		try {
			bindReceiptDto(insertstatement, receiptDto);
			insertstatement.execute();
		} finally {
			insertstatement.close();
		}
	}

	public ReceiptDto getReceiptDto() {
		ReceiptDto receiptDto = null;
		// Reads a single row with limit 1 and no ordering; an empty table returns null.
		Cursor cursor = mDb.query("RECEIPT", null, null, null, null, null, null, "1");
		try {
			if (!cursor.moveToFirst()) return receiptDto;
			receiptDto = toReceiptDto(cursor);
		} finally {
			cursor.close();
		}
		return receiptDto;
	}

	/** Dtoをステートメントにバインドします。
	 * @param insertStatement インサートステートメント
	 * @param receiptDto レシート設定
	 */
	private void bindReceiptDto(final InsertSQLiteStatement insertStatement, final MasterReceiptDto receiptDto) {

		// Clears earlier bindings so that no value from a previous use of the statement carries
		// into this row.
		insertStatement.clearBindings();
		insertStatement.bind("ADDRESS", receiptDto.getAddress());
		insertStatement.bind("TEL", receiptDto.getTel());
		insertStatement.bind("FREETEXT", receiptDto.getFreeText());
		insertStatement.bind("LOGO_IMG", receiptDto.getLogoImg());
		insertStatement.bind("LOGO_IMG2", receiptDto.getLogoImg2());
		insertStatement.bind("PRINT_ZERO_AMOUNT_FLG", receiptDto.getPrintZeroAmountFlg());	//レシート印刷の条件
		insertStatement.bind("PRINT_FONT_SIZE", receiptDto.getPrintFontSize());				//フォントサイズ

		//レシートロゴ画像
		insertStatement.bind("LOGO_IMAGE_URL", receiptDto.getLogoImageUrl());
		// The timestamp is parsed by RegiUtil before binding; toReceiptDto reads it back as a
		// long.
		insertStatement.bind("LOGO_IMAGE_UPDATE_TIMESTAMP", RegiUtil.parseTimestamp(receiptDto.getLogoImageUpdateTimestamp()));
		// The two flags are parsed with different second arguments, false for the weight unit and
		// true for the unit price, then stored as 1L or 0L; the reader treats only 1 as true.
		insertStatement.bind("SHOW_WEIGHT_UNIT_FLG", RegiUtil.parseBoolean(receiptDto.getShowWeightUnitFlg(), false) ? 1L : 0L);
		insertStatement.bind("SHOW_UNIT_PRICE_FLG", RegiUtil.parseBoolean(receiptDto.getShowUnitPriceFlg(), true) ? 1L : 0L);

		insertStatement.bind("TEMP_STOP_FLG", "0");			//マスタから取得した後には、臨時休業状態は解除される
	}

	/**
	 * Maps the row by column name; TEMP_STOP_FLG is written on insert but not read here.
	 */
	private ReceiptDto toReceiptDto(Cursor cursor) {
		ReceiptDto receiptDto = new ReceiptDto();
		receiptDto.setAddress(cursor.getString(cursor.getColumnIndex("ADDRESS")));
		receiptDto.setStrLogoImg(cursor.getString(cursor.getColumnIndex("LOGO_IMG")));
		receiptDto.setStrLogoImg2(cursor.getString(cursor.getColumnIndex("LOGO_IMG2")));
		receiptDto.setTel(cursor.getString(cursor.getColumnIndex("TEL")));
		receiptDto.setFreeText(cursor.getString(cursor.getColumnIndex("FREETEXT")));
		receiptDto.setPrintZeroAmountFlg(cursor.getString(cursor.getColumnIndex("PRINT_ZERO_AMOUNT_FLG")));
		receiptDto.setPrintFontSize(cursor.getString(cursor.getColumnIndex("PRINT_FONT_SIZE")));
		receiptDto.setLogoImageUrl(cursor.getString(cursor.getColumnIndex("LOGO_IMAGE_URL")));
		receiptDto.setLogoImageUpdateTimeStamp(cursor.getLong(cursor.getColumnIndex("LOGO_IMAGE_UPDATE_TIMESTAMP")));
		receiptDto.setShowWeightUnitFlg(cursor.getInt(cursor.getColumnIndex("SHOW_WEIGHT_UNIT_FLG")) == 1);
		receiptDto.setShowUnitPriceFlg(cursor.getInt(cursor.getColumnIndex("SHOW_UNIT_PRICE_FLG")) == 1);
		return receiptDto;
	}
}
