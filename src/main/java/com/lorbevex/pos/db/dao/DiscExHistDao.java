/*
 * Stores and reads the discount and surcharge lines recorded for a visit (VIS_STORE_ID) in the
 * DISC_EX_HIST table, keeping the live rows (REFUND_ID NULL) apart from the rows written for a
 * refund. Writes go through one reused insert statement that bindDiscExHist refills for each row,
 * and reads go through toDiscExHistList/toDiscExHist, which rebuild DiscExHistData from the same
 * column names. Each list query orders by SORT_ID, and newSortId hands out the next SORT_ID across
 * the whole table. Only addDiscExHistList and replace open transactions; the other writers run in
 * whatever transaction the caller holds.
 */
package com.lorbevex.pos.db.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.lorbevex.oes.model.HttpMenuInput;
import com.lorbevex.pos.db.InsertSQLiteStatement;
import com.lorbevex.pos.db.RegiSQLiteOpenHelper;
import com.lorbevex.pos.db.processor.PostProcessor;
import com.lorbevex.pos.db.table.DiscExHistTable;
import com.lorbevex.pos.io.dto.DiscExHistData;
import com.lorbevex.pos.util.RegiTextUtil;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class DiscExHistDao extends AbstractDao<DiscExHistTable> {

    public DiscExHistDao(Context context, SQLiteDatabase db, int version){
        super(context, db, new DiscExHistTable(), version);
    }
    
    /**
     * Inserts every element inside one transaction opened through RegiSQLiteOpenHelper. If any
     * insert throws, setTransactionSuccessful is skipped, so endTransaction in the finally block
     * ends the transaction without marking it successful. The statement is closed before the
     * transaction ends.
     */
    public void addDiscExHistList(List<DiscExHistData> discExHistList){
        // トランザクション内でまとめて登録
        RegiSQLiteOpenHelper.beginTransactionNonExclusive();
        InsertSQLiteStatement insertStmt = createInsertSQLiteStatement();

        try {
            // The loop index is passed to bindDiscExHist, which uses it only to number a missing
            // DISC_ON_ORDER_ID, so an id generated for one row differs from the ids generated for
            // its neighbours in the same batch.
            int i = 0;
            for (DiscExHistData discExHist : discExHistList) {
                bindDiscExHist(insertStmt, discExHist, i);
                insertStmt.execute();
                i++;
            }

            // Reached only after every row has been inserted; an empty list marks an empty
            // transaction successful.
            RegiSQLiteOpenHelper.setTransactionSuccessful();

        } finally{
            insertStmt.close();
            RegiSQLiteOpenHelper.endTransaction();
        }
       
    }
    
	// トランザクションをタッチしないメソッド
	public void addDiscExHist(DiscExHistData discExHist) {
		// Same bind and insert as one step of addDiscExHistList, with index 0, so the caller must
		// own any transaction needed.
		InsertSQLiteStatement insertStmt = createInsertSQLiteStatement();
		try {
			bindDiscExHist(insertStmt, discExHist, 0);
			insertStmt.execute();
		} finally {
			insertStmt.close();
		}
	}

	/**
	 * Issues one UPDATE per element, each keyed by the element's SORT_ID and the shared
	 * visStoreId; the row counts returned by each update are dropped.
	 */
	public void updateDiscExValByVisStoreId(List<DiscExHistData> discExHistList, String visStoreId){
	    // 1行ずつ更新
	    for (DiscExHistData discExHist : discExHistList) {
	        updateDiscExValByVisStoreIdAndSortId(discExHist.getDiscExPrice(), visStoreId, discExHist.getSortId());
        }
	}
	
	/**
	 * Only DISC_EX_VAL (the computed price) changes, while DISC_EX_VAL_RAW keeps its value. The
	 * filter has no REFUND_ID condition, so live rows and refund rows with the same store id and
	 * sort id are all updated.
	 */
	public int updateDiscExValByVisStoreIdAndSortId(BigDecimal discExPrice, String visStoreId, long sortId) {
		ContentValues cv = new ContentValues(1);
		cv.put("DISC_EX_VAL", discExPrice.toPlainString());

		String where = "VIS_STORE_ID=? AND SORT_ID=?";

		String[] whereArgs = new String[] { visStoreId, String.valueOf(sortId) };

		return mDb.update("DISC_EX_HIST", cv, where, whereArgs);

	}
	
	/**
	 * The length of visStoreIds sets how many placeholders are requested, and the same array is
	 * passed as bind arguments, so the two must line up. Refund rows are kept; the deleted row
	 * count is returned.
	 */
	public int deleteDiscExHistByVisStoreId(String... visStoreIds) {
		String placeHolders = RegiTextUtil.getCommaSeparatedValue("?", visStoreIds.length);

		String where = "VIS_STORE_ID IN (" + placeHolders + ") AND REFUND_ID IS NULL";

		return mDb.delete("DISC_EX_HIST", where, visStoreIds);
	}
	
	/**
	 * An empty or null refund id selects the visit's live rows (REFUND_ID IS NULL); any other
	 * value deletes only the rows of that refund.
	 */
	public void deleteDiscExHist(String strVisStoreId, String strRefundId) {

        String[] args;
        String where;
        if(TextUtils.isEmpty(strRefundId)){

            args = new String[] { strVisStoreId };
            where = "VIS_STORE_ID=? AND REFUND_ID IS NULL";

        } else {
            args = new String[] { strVisStoreId, strRefundId };
            where = "VIS_STORE_ID=? AND REFUND_ID=?";
        }

        mDb.delete("DISC_EX_HIST", where, args);

	}
    /**
     * Deletes by exact store, sort and refund id and returns the deleted row count.
     */
    public int deleteDiscExHist(String visStoreId, String sortId, String refundId) {

        String[] args = new String[]{visStoreId, sortId, refundId};

        String where = "VIS_STORE_ID=? and SORT_ID=? and REFUND_ID=?";

        return mDb.delete("DISC_EX_HIST", where, args);

    }
	
    /** 返金データのみ削除 */
    public void deleteRefundData(String strVisStoreId, String strRefundId) {

        // Unlike the two-argument deleteDiscExHist, there is no fallback to the REFUND_ID IS NULL
        // rows.
        String[] args = new String[]{strVisStoreId, strRefundId};

        String where = "VIS_STORE_ID=? and REFUND_ID=?";

        mDb.delete("DISC_EX_HIST", where, args);

    }
    
	/**
	 * Swaps stored rows for the given ones: first it deletes each row matching an element's
	 * SORT_ID, then it inserts the whole list through addDiscExHistList, all between this method's
	 * own begin and end calls. An empty list returns before any transaction is opened.
	 */
	public void replace(List<DiscExHistData> discExs) {

		if(discExs.isEmpty()){
		    return;
		}

		RegiSQLiteOpenHelper.beginTransactionNonExclusive();

		// Store id and refund id are taken from the first element only and applied to every
		// deletion, so the list is expected to hold rows of a single visit and refund.
		String strVisStoreId = discExs.get(0).getVisStoreId();
        String strRefundId = discExs.get(0).getRefundId();

        // 一度削除
        String[] args;
        String where;
        
        try {
            for (DiscExHistData d : discExs) {

                args = new String[] { strVisStoreId, strRefundId, String.valueOf(d.getSortId()) };
                where = "VIS_STORE_ID=? and REFUND_ID=? and SORT_ID=?";

                mDb.delete("DISC_EX_HIST", where, args);
            }

            addDiscExHistList(discExs);
            RegiSQLiteOpenHelper.setTransactionSuccessful();

        } finally {
            RegiSQLiteOpenHelper.endTransaction();
        }

	}

	/**
	 * 返金IDがないもののみ削除
	 */
	public int deleteDiscExHistByVisStoreIdAndSortId(String visStoreId, long sortId) {

		// Deletes one live row. Refund rows with the same sort id stay in place.
		String where = "VIS_STORE_ID=? AND SORT_ID=? AND REFUND_ID IS NULL";

		String[] whereArgs = new String[] { visStoreId, String.valueOf(sortId) };

		return mDb.delete("DISC_EX_HIST", where, whereArgs);
	}

	/**
	 * Returns the visit's live rows in SORT_ID order. The list is empty, never null, when nothing
	 * matches.
	 */
	public ArrayList<DiscExHistData> getDiscExHistListByVisStoreId(String visStoreId) {

		String where = "VIS_STORE_ID=? AND REFUND_ID IS NULL";

		String[] whereArgs = new String[] { visStoreId };

		String orderBy = "SORT_ID ASC";

		Cursor c = mDb.query("DISC_EX_HIST", null, where, whereArgs, null, null, orderBy);

		try {
			return toDiscExHistList(c, null);

		} finally {
			c.close();
		}

	}
	/**
	 * Keeps the refund's rows whose REFUND_STATUS is not NOT_CHANGED, comparing against the enum
	 * constant's name().
	 */
	public ArrayList<DiscExHistData> getRefundChangedDiscExHistListByVisStoreId(String visStoreId, String refundId) {

		String where = "VIS_STORE_ID=? AND REFUND_ID=? AND REFUND_STATUS!=?";

		String[] whereArgs = new String[] { visStoreId, refundId, DiscExHistData.RefundStatus.NOT_CHANGED.name() };

		String orderBy = "SORT_ID ASC";

		Cursor c = mDb.query("DISC_EX_HIST", null, where, whereArgs, null, null, orderBy);

		try {
			return toDiscExHistList(c, null);

		} finally {
			c.close();
		}

	}
	/**
	 * Every row of the refund, whatever its status, ordered by SORT_ID.
	 */
	public ArrayList<DiscExHistData> getRefundDiscExHistListByVisStoreId(String visStoreId, String refundId) {

		String where = "VIS_STORE_ID=? AND REFUND_ID=?";

		String[] whereArgs = new String[] { visStoreId, refundId };

		String orderBy = "SORT_ID ASC";

		Cursor c = mDb.query("DISC_EX_HIST", null, where, whereArgs, null, null, orderBy);

		try {
			return toDiscExHistList(c, null);

		} finally {
			c.close();
		}

	}
	/** 返金で、追加・変更された割引割増を取得する */
	public ArrayList<DiscExHistData> getRefundAddDiscExHistListByVisStoreId(String visStoreId, String refundId) {

		// Two placeholders carry the ADDED and CHANGED status strings, so a row passes if its
		// REFUND_STATUS equals either one.
		String where = "VIS_STORE_ID=? AND REFUND_ID=? AND REFUND_STATUS IN(?,?)";

		String[] whereArgs = new String[] { visStoreId, refundId, DiscExHistData.RefundStatus.ADDED.toString(),
				DiscExHistData.RefundStatus.CHANGED.toString() };

		String orderBy = "SORT_ID ASC";

		Cursor c = mDb.query("DISC_EX_HIST", null, where, whereArgs, null, null, orderBy);

		try {
			return toDiscExHistList(c, null);

		} finally {
			c.close();
		}

	}

	/** 返金で、ステータスがRETURNEDのオブジェクトを取得する */
	public ArrayList<DiscExHistData> getRefundReturnedDiscExHistListByVisStoreId(String visStoreId, String refundId) {

		// Returns only the refund's rows whose REFUND_STATUS is RETURNED.
		String where = "VIS_STORE_ID=? AND REFUND_ID=? AND REFUND_STATUS=?";

		String[] whereArgs = new String[] { visStoreId, refundId, DiscExHistData.RefundStatus.RETURNED.toString() };

		String orderBy = "SORT_ID ASC";

		Cursor c = mDb.query("DISC_EX_HIST", null, where, whereArgs, null, null, orderBy);

		try {
			return toDiscExHistList(c, null);

		} finally {
			c.close();
		}
	}

	/**
	 * 返金時、ステータスがRETURNED以外のデータを取得する
	 */

	public ArrayList<DiscExHistData> getDiscExHistListWithoutReturned(String visStoreId, String refundId) {
		// The complement of getRefundReturnedDiscExHistListByVisStoreId within the same refund.
		String where = "VIS_STORE_ID=? AND REFUND_ID=? AND REFUND_STATUS!=?";

		String[] whereArgs = new String[] { visStoreId, refundId, DiscExHistData.RefundStatus.RETURNED.toString() };

		String orderBy = "SORT_ID ASC";

		Cursor c = mDb.query("DISC_EX_HIST", null, where, whereArgs, null, null, orderBy);

		try {
			return toDiscExHistList(c, null);

		} finally {
			c.close();
		}

	}

	/**
	 * Takes MAX(SORT_ID) over the whole table, not per visit, and adds one. For example, a stored
	 * maximum of 7 gives 8.
	 */
	public long newSortId() {

		long newSortId = 0;

		String[] columns = new String[] { "MAX(SORT_ID)" };

		Cursor c = mDb.query("DISC_EX_HIST", columns, null, null, null, null, null);

		try {
			// An empty table makes MAX return SQL NULL, so the check on isNull keeps the default
			// of 0 as the first id.
			if (c.moveToNext() && !c.isNull(0)) {
				newSortId = c.getLong(0) + 1;
			}
			return newSortId;
		} finally {
			c.close();
		}

	}

	/**
	 * Fills the reused insert statement from one DTO, writing money values as plain BigDecimal
	 * strings and enums as their toString text.
	 */
	private void bindDiscExHist(InsertSQLiteStatement stmt, DiscExHistData discExHist, int i) {

	    // 注文IDが未設定なら採番する
	    if (TextUtils.isEmpty(discExHist.getDiscOnOrderId())) {
	        // Writes the generated id back into the caller's DTO, so the same object keeps that id
	        // after the insert.
	        discExHist.setDiscOnOrderId(HttpMenuInput.generateOrderId(i));
	    }
	    // The statement is shared across loop iterations, and clearing it stops a value bound for
	    // the previous row from staying on this one.
	    stmt.clearBindings();

	    stmt.bind("VIS_STORE_ID", discExHist.getVisStoreId());
	    stmt.bind("DISC_EX_ID", discExHist.getDiscExId());
	    stmt.bind("DISC_EX_NAME", discExHist.getDiscExName());
	    stmt.bind("MONEY_PERCENT_TYPE", discExHist.getMoneyPercentType());

	    stmt.bind("DISC_EX_VAL_RAW", discExHist.getDiscExVal().toPlainString());
	    stmt.bind("DISC_EX_VAL", discExHist.getDiscExPrice().toPlainString());

	    stmt.bind("SORT_ID", discExHist.getSortId());
	    
	    stmt.bind("DISCOUNT_TYPE", discExHist.getDiscountType().toString());
	    stmt.bind("RANK_ID", discExHist.getRankId());
	    stmt.bind("AVAILABLE_AMOUNT", discExHist.getAvailableAmount().toPlainString());
	    // The boolean is stored as 1 or 0; toDiscExHist turns it back into true only for 1.
	    stmt.bind("APPLY_BY_DEFAULT", discExHist.getApplyByDefault() ? 1L : 0L);
	    // クーポン
	    stmt.bind("COUPON_CODE", discExHist.getCouponCode());
	    stmt.bind("COUPON_ID", discExHist.getCouponId());
	    stmt.bind("COUPON_NAME", discExHist.getCouponName());
	    stmt.bind("COUPON_CODE_TRANSACTION_ID", discExHist.getCouponCodeTransactionId());
	    stmt.bind("REFUND_ID", discExHist.getRefundId());
	    
	    stmt.bind("REFUND_STATUS", discExHist.getRefundStatus().toString());
	    stmt.bind("REFUND_SOURCE_DISCOUNT", discExHist.getRefundSourceDiscount().toPlainString());
	    
        stmt.bind("DISC_ON_ORDER_ID", discExHist.getDiscOnOrderId());
	}
	
	/**
	 * Each row is passed through process with the current list size as its position. Every caller
	 * here passes a null post-processor.
	 */
	private ArrayList<DiscExHistData> toDiscExHistList(Cursor c, PostProcessor<DiscExHistData> postProcessor) {
		ArrayList<DiscExHistData> discExHistList = new ArrayList<DiscExHistData>();

		while (c.moveToNext()) {
			DiscExHistData discExHist = toDiscExHist(c);
			discExHist = process(postProcessor, discExHist, discExHistList.size());
			discExHistList.add(discExHist);
		}

		return discExHistList;
	}

	/**
	 * Reads columns by name, so the column order of the query does not matter. The two valueOf
	 * calls throw if the stored DISCOUNT_TYPE or REFUND_STATUS text is not a constant name of its
	 * enum.
	 */
	private DiscExHistData toDiscExHist(Cursor c) {

		DiscExHistData discExHist = new DiscExHistData();

		discExHist.setVisStoreId(c.getString(c.getColumnIndex("VIS_STORE_ID")));
		discExHist.setDiscExId(c.getString(c.getColumnIndex("DISC_EX_ID")));
		discExHist.setDiscExName(c.getString(c.getColumnIndex("DISC_EX_NAME")));

		discExHist.setMoneyPercentType(c.getString(c.getColumnIndex("MONEY_PERCENT_TYPE")));
        discExHist.setDiscExVal(c.getString(c.getColumnIndex("DISC_EX_VAL_RAW")));
		discExHist.setDiscExPrice(c.getString(c.getColumnIndex("DISC_EX_VAL")));

		discExHist.setSortId(c.getLong(c.getColumnIndex("SORT_ID")));
		
        // A NULL DISCOUNT_TYPE reaches valueOf as null, and valueOf throws for null as well as for
        // unknown text.
        discExHist.setDiscountType(DiscExHistData.DiscountType.valueOf(c.getString(
                c.getColumnIndex("DISCOUNT_TYPE"))));
        discExHist.setRankId(c.getString(c.getColumnIndex("RANK_ID")));
        discExHist.setAvailableAmount(c.getString(c.getColumnIndex("AVAILABLE_AMOUNT")));
        discExHist.setApplyByDefault(c.getInt(c.getColumnIndex("APPLY_BY_DEFAULT")) == 1 ? true : false);
        // クーポン
        discExHist.setCouponCode(c.getString(c.getColumnIndex("COUPON_CODE")));
        discExHist.setCouponId(c.getLong(c.getColumnIndex("COUPON_ID")));
        discExHist.setCouponName(c.getString(c.getColumnIndex("COUPON_NAME")));
        discExHist.setCouponCodeTransactionId(c.getString(c.getColumnIndex("COUPON_CODE_TRANSACTION_ID")));
        discExHist.setRefundId(c.getString(c.getColumnIndex("REFUND_ID")));

        discExHist.setRefundStatus(DiscExHistData.RefundStatus.valueOf(
                c.getString(c.getColumnIndex("REFUND_STATUS"))));

        discExHist.setRefundSourceDiscount(
                c.getString(c.getColumnIndex("REFUND_SOURCE_DISCOUNT")));

        discExHist.setDiscOnOrderId(c.getString(c.getColumnIndex("DISC_ON_ORDER_ID")));

		return discExHist;
	}
	
	@Override
	public void onUpgrade(int oldVer, int newVer) {
		// At MENU_OPTION_RELEASE_DB_VERSION the base class's onCreate runs in place of its
		// onUpgrade; for any other target the base class's onUpgrade runs.
		if(newVer == RegiSQLiteOpenHelper.MENU_OPTION_RELEASE_DB_VERSION){
			super.onCreate();
		} else {
			super.onUpgrade(oldVer, newVer);
		}

		// The check fires only when the step crosses REFUND_FUNCTION, so later upgrades leave the
		// refund statuses alone.
		if (oldVer < RegiSQLiteOpenHelper.REFUND_FUNCTION && newVer >= RegiSQLiteOpenHelper.REFUND_FUNCTION) {
			// ver.62未満からの更新時、全件の返金ステータスを初期化
			setRefundStatus();
		}
	}
	
	/**
	 * With a null where clause, every row of the table, live and refund alike, gets NOT_CHANGED.
	 */
	private void setRefundStatus() {
		ContentValues cv = new ContentValues();
		cv.put("REFUND_STATUS", DiscExHistData.RefundStatus.NOT_CHANGED.toString());
		mDb.update("DISC_EX_HIST", cv, null, null);
	}

	/*
     * 割引割増IDから返金IDのないデータを取得
     */
    public DiscExHistData getDiscExData(String strVisStoreId, String strDiscExId){
        
        String[] columns = null;
        // Several live rows can share one DISC_EX_ID; ordering by SORT_ID means the one with the
        // lowest sort id is returned, or null when none match.
        String where = "VIS_STORE_ID=? AND REFUND_ID IS NULL AND DISC_EX_ID=?";
        String[] wArgs = new String[] {strVisStoreId, strDiscExId};
        String orderBy = "SORT_ID ASC";
        Cursor c = mDb.query(
                "DISC_EX_HIST",
                columns,
                where,
                wArgs,
                null,
                null,
                orderBy);

        try {
            DiscExHistData ret = null;
            if(c.moveToNext()){
                ret = toDiscExHist(c);
            }
            return ret;
        } finally{
            c.close();
        }

    }
}
