/*
 * Stores and reads the option lines attached to ordered menu items in the ORDER_MENU_OPTION table,
 * keyed by store ID, order ID and option ID, with REFUND_ID telling sale rows (NULL) from refund
 * rows. Every read builds a selection, queries the inherited mDb, and maps the cursor through
 * toOrderMenuOptionList and toOrderMenuOption, with an optional PostProcessor applied to each row.
 * Inserts reuse a single InsertSQLiteStatement that bindOrderMenuOption fills per row, with an
 * optional PreProcessor applied first. Most sale-side reads and deletes add REFUND_ID IS NULL, and
 * the refund-side methods match a given refund ID. Batch updates and replace run inside a
 * RegiSQLiteOpenHelper transaction.
 */
package com.lorbevex.pos.db.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.text.TextUtils;

import com.lorbevex.pos.db.InsertSQLiteStatement;
import com.lorbevex.pos.db.RegiSQLiteOpenHelper;
import com.lorbevex.pos.db.processor.PostProcessor;
import com.lorbevex.pos.db.processor.PreProcessor;
import com.lorbevex.pos.db.table.OrderMenuOptionTable;
import com.lorbevex.pos.exception.RegiDatabaseException;
import com.lorbevex.pos.io.dto.OrderMenuOptionData;
import com.lorbevex.pos.util.AnalyticsLog;
import com.lorbevex.pos.util.ArrayDataUtil;
import com.lorbevex.pos.util.Debug;
import com.lorbevex.pos.util.RegiTextUtil;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * 注文メニューオプションのDAO
 */
public class OrderMenuOptionDao extends AbstractDao<OrderMenuOptionTable> {

    private OrderMenuOptionTable table = super.getmTable();
    private int version;


    /**
     * Hands a new OrderMenuOptionTable to AbstractDao, and also keeps the schema version in this
     * class.
     */
    public OrderMenuOptionDao(Context context, SQLiteDatabase db, int version) {
        super(context, db, new OrderMenuOptionTable(), version);
        this.version = version;
    }

    /**
     * 注文メニューオプションをリストで返却する
     *
     * @param visStoreId 店舗ID
     * @param orderId    注文ID
     */
    public List<OrderMenuOptionData> getOrderMenuOptionList(String visStoreId, String orderId, PostProcessor<OrderMenuOptionData> postProcessor) {

        // The WHERE clause and its bind arguments are built in step, so each '?' appended here
        // gets the key added in the same branch.
        StringBuilder select = new StringBuilder();
        List<String> keys = new ArrayList<>();

        // An empty store ID returns an empty list without touching the database. A null or empty
        // order ID only drops the order filter, so every sale option of the store is returned.
        if (TextUtils.isEmpty(visStoreId)) {
            return new ArrayList<>();
        } else {
            select.append("VIS_STORE_ID =?");
            keys.add(visStoreId);
        }

        if (!TextUtils.isEmpty(orderId)) {
            select.append(" AND ORDER_ID =?");
            keys.add(orderId);
        }

        // 返品データを除外
        select.append(" AND REFUND_ID IS NULL");

        // A null column list selects every column, which toOrderMenuOption needs. The display
        // numbers are cast to integers so they sort numerically: stored text "10" comes after "9",
        // where a text sort would put it between "1" and "2".
        Cursor cursor = mDb.query(
                "ORDER_MENU_OPTION",
                null,
                select.toString(),
                keys.toArray(new String[0]),
                null,
                null,
                // order by align display order of order item
                "CAST(MENU_OPTION_GROUP_DISP_NO AS INTEGER) ASC, CAST(MENU_OPTION_DISP_NO AS INTEGER) ASC"
        );

        // The cursor is closed in finally, so it is released even if mapping or the post-processor
        // throws.
        try {
            return toOrderMenuOptionList(cursor, postProcessor);
        } finally {
            cursor.close();
        }
    }

    /**
     * REFUND_ID=? never matches a NULL column in SQL, so this finds only rows of the given refund
     * and never sale rows. No ORDER BY is given, so row order is whatever SQLite returns.
     */
    public List<OrderMenuOptionData> getOptions(String visStoreId, String orderId, String refundId) {
        String[] selectionArgs = new String[] {
                visStoreId,
                orderId,
                refundId
        };

        String selection = "VIS_STORE_ID=? and ORDER_ID=? and REFUND_ID=?";

        Cursor cursor = mDb.query(
                "ORDER_MENU_OPTION",
                null,
                selection,
                selectionArgs,
                null,
                null,
                null
        );

        try {
            return toOrderMenuOptionList(cursor, null);
        } finally {
            cursor.close();
        }
    }

    /**
     * 返品時の商品を取得する
     * @param orderId 元の注文ID
     */
    public List<OrderMenuOptionData> getRefundOrderMenuOptionList(String visStoreId, String orderId, String refundId) {

        StringBuilder select = new StringBuilder();
        List<String> keys = new ArrayList<>();

        // Both the store ID and the refund ID are required; if either is empty, the method returns
        // an empty list and runs no query. The order ID is optional, and without it every option
        // of that refund in the store is returned.
        if (TextUtils.isEmpty(visStoreId)) {
            return new ArrayList<>();
        }
        if (TextUtils.isEmpty(refundId)) {
            return new ArrayList<>();
        }

        select.append("VIS_STORE_ID =?");
        keys.add(visStoreId);

        if (!TextUtils.isEmpty(orderId)) {
            select.append(" AND ORDER_ID =?");
            keys.add(orderId);
        }

        select.append(" AND REFUND_ID=?");
        keys.add(refundId);

        Cursor cursor = mDb.query(
                "ORDER_MENU_OPTION",
                null,
                select.toString(),
                keys.toArray(new String[0]),
                null,
                null,
                // order by align display order of order item
                "CAST(MENU_OPTION_GROUP_DISP_NO AS INTEGER) ASC, CAST(MENU_OPTION_DISP_NO AS INTEGER) ASC"
        );

        try {
            return toOrderMenuOptionList(cursor, null);
        } finally {
            cursor.close();
        }
    }

    /**
     * 店舗IDに関する注文メニューオプションをリストで返却する
     *
     * @param visStoreId 店舗ID
     * @return 注文メニューオプションDTOリスト
     */
    public List<OrderMenuOptionData> getOrderMenuOptionList(String visStoreId, PostProcessor<OrderMenuOptionData> postProcessor) {
        // Passing a null order ID makes the main overload skip the order filter.
        return getOrderMenuOptionList(visStoreId, null, postProcessor);
    }

    /**
     * 注文メニューオプション情報を追加する
     *
     * @param orderMenuOptionDatumList 注文メニューオプション情報DTOリスト
     * @return true:追加成功 false:追加失敗
     * @throws RegiDatabaseException
     */
    public boolean addOrderMenuOptionList(List<OrderMenuOptionData> orderMenuOptionDatumList, PreProcessor<OrderMenuOptionData> preProcessor) throws RegiDatabaseException {

        // An empty or null list counts as success, and no statement is created.
        if (ArrayDataUtil.isEmpty(orderMenuOptionDatumList)) {
            return true;
        }

        boolean result = true;
        // One compiled insert statement is reused for every row and closed in finally, whether the
        // loop ends normally or throws.
        InsertSQLiteStatement inserter = createInsertSQLiteStatement();

        try {
            int i = 0;
            for (OrderMenuOptionData orderMenuOptionData : orderMenuOptionDatumList) {
                // The pre-processor gets the row and its 0-based position in the input list, and
                // the object it returns is what gets bound and inserted.
                orderMenuOptionData = process(preProcessor, orderMenuOptionData, i++);
                bindOrderMenuOption(inserter, orderMenuOptionData);
                final long execute = inserter.execute();
                // A negative row ID marks the batch as failed, but the loop goes on, so the other
                // rows are still inserted. Only a SQLiteException stops the loop, and it is
                // rethrown wrapped in RegiDatabaseException.
                if (execute < 0) {
                    result = false;
                }
            }
        } catch (SQLiteException e) {
            throw new RegiDatabaseException("OrderMenuOptionDao#addOrderMenuOptionList", e);
        } finally {
            inserter.close();
        }

        return result;
    }

    /**
     * 店舗ID,注文IDに関する注文メニューオプションを削除する
     *
     * @param visStoreId 店舗ID
     * @param orderId    注文ID
     */
    public void deleteOrderMenuOptionByVisStoreIdAndOrderId(String visStoreId, String orderId) {

        StringBuilder where = new StringBuilder();
        List<String> keys = new ArrayList<>();

        // Returns with no delete when the store ID is empty. A null order ID widens the delete to
        // every sale row of the store, and refund rows stay in every case.
        if (TextUtils.isEmpty(visStoreId)) {
            return;
        } else {
            where.append("VIS_STORE_ID =?");
            keys.add(visStoreId);
        }

        if (!TextUtils.isEmpty(orderId)) {
            where.append(" AND ORDER_ID =?");
            keys.add(orderId);
        }

        // 返品データを除外
        where.append(" AND REFUND_ID IS NULL");

        mDb.delete("ORDER_MENU_OPTION", where.toString(), keys.toArray(new String[0]));

    }

    /**
     * 注文メニューオプションの数量と合計金額を更新する
     *
     * @param orderMenuOptionList 注文メニューオプションリスト
     */
    public void updateOrderMenuOptionNumAndTotalPrice(List<OrderMenuOptionData> orderMenuOptionList) {
        // All updates share one transaction. Any exception is logged and rethrown, and the commit
        // is skipped, so none of the updates persist.
        RegiSQLiteOpenHelper.beginTransactionNonExclusive();
        try {
            for (OrderMenuOptionData option : orderMenuOptionList) {
                ContentValues values = new ContentValues(2);
                values.put("MENU_OPTION_NUM", option.getMenuOptionNum());
                // toPlainString keeps exponent notation out of the stored text: a BigDecimal of
                // 1E+3 is written as "1000", not "1E+3".
                values.put("MENU_OPTION_TOTAL_PRICE", option.getMenuOptionTotalPrice().toPlainString());

                // Only rows with the option's own REFUND_ID (or NULL when it has none) are updated.
                mDb.update(
                        "ORDER_MENU_OPTION",
                        values,
                        "VIS_STORE_ID =? AND "
                                + "ORDER_ID =? AND "
                                + "MENU_OPTION_ID =? AND "
                                + "IFNULL(REFUND_ID, '') =?",
                        new String[]{
                                option.getVisStoreId(),
                                option.getOrderId(),
                                option.getMenuOptionId(),
                                TextUtils.isEmpty(option.getRefundId()) ? "" : option.getRefundId()}
                );
            }
            RegiSQLiteOpenHelper.setTransactionSuccessful();
        } catch(Exception e) {
            AnalyticsLog.e(RegiTextUtil.getLogMessageFromException(e));
            throw e;
        } finally {
            RegiSQLiteOpenHelper.endTransaction();
        }
    }

    /**
     * 注文メニューオプションリストに変換する
     */
    private ArrayList<OrderMenuOptionData> toOrderMenuOptionList(Cursor cursor,
            PostProcessor<OrderMenuOptionData> postProcessor) {
        // Each row's index passed to the post-processor is the count of rows already collected, so
        // it is the 0-based position in the returned list.
        ArrayList<OrderMenuOptionData> results = new ArrayList<>();
        while (cursor.moveToNext()) {
            OrderMenuOptionData data = toOrderMenuOption(cursor);
            data = process(postProcessor, data, results.size());
            results.add(data);
        }
        return results;
    }

    /**
     * 注文メニューオプションDTOに変換する
     */
    private OrderMenuOptionData toOrderMenuOption(Cursor cursor) {
        OrderMenuOptionData orderMenuOptionDatum = new OrderMenuOptionData();

        orderMenuOptionDatum.setVisStoreId(cursor.getString(cursor.getColumnIndex("VIS_STORE_ID")));
        orderMenuOptionDatum.setOrderId(cursor.getString(cursor.getColumnIndex("ORDER_ID")));
        orderMenuOptionDatum.setMenuId(cursor.getString(cursor.getColumnIndex("MENU_ID")));

        orderMenuOptionDatum.setMenuOptionGroupId(cursor.getString(cursor.getColumnIndex("MENU_OPTION_GROUP_ID")));
        orderMenuOptionDatum.setMenuOptionGroupName(cursor.getString(cursor.getColumnIndex("MENU_OPTION_GROUP_NAME")));
        orderMenuOptionDatum.setMenuOptionId(cursor.getString(cursor.getColumnIndex("MENU_OPTION_ID")));
        orderMenuOptionDatum.setMenuOptionName(cursor.getString(cursor.getColumnIndex("MENU_OPTION_NAME")));
        orderMenuOptionDatum.setMenuOptionPrice(cursor.getString(cursor.getColumnIndex("MENU_OPTION_PRICE")));
        orderMenuOptionDatum.setMenuOptionNum(cursor.getInt(cursor.getColumnIndex("MENU_OPTION_NUM")));
        orderMenuOptionDatum.setMenuOptionTotalPrice(cursor.getString(cursor.getColumnIndex("MENU_OPTION_TOTAL_PRICE")));

        // IS_OPTION_GROUP is written as 1 or 0 by bindOrderMenuOption, and any stored value other
        // than 1 reads back as false.
        orderMenuOptionDatum.setGroup(cursor.getInt(cursor.getColumnIndex("IS_OPTION_GROUP")) == 1);
        orderMenuOptionDatum.setMenuOptionGroupDispNo(cursor.getString(cursor.getColumnIndex("MENU_OPTION_GROUP_DISP_NO")));
        orderMenuOptionDatum.setMenuOptionDispNo(cursor.getString(cursor.getColumnIndex("MENU_OPTION_DISP_NO")));

        // REFUND_ID stays null for sale rows, and callers use that to tell them from refund lines.
        orderMenuOptionDatum.setRefundId(cursor.getString(cursor.getColumnIndex("REFUND_ID")));

        return orderMenuOptionDatum;
    }

    /**
     * 注文メニューオプションBind
     */
    private void bindOrderMenuOption(InsertSQLiteStatement inserter, OrderMenuOptionData orderMenuOptionDatum) {
        // The statement is shared across the whole insert loop, so bindings from the previous row
        // are cleared before this row's values are bound.
        inserter.clearBindings();

        inserter.bind("VIS_STORE_ID", orderMenuOptionDatum.getVisStoreId());
        inserter.bind("ORDER_ID", orderMenuOptionDatum.getOrderId());
        inserter.bind("MENU_ID", orderMenuOptionDatum.getMenuId());

        inserter.bind("MENU_OPTION_GROUP_ID", orderMenuOptionDatum.getMenuOptionGroupId());
        inserter.bind("MENU_OPTION_GROUP_NAME", orderMenuOptionDatum.getMenuOptionGroupName());
        inserter.bind("MENU_OPTION_ID", orderMenuOptionDatum.getMenuOptionId());
        inserter.bind("MENU_OPTION_NAME", orderMenuOptionDatum.getMenuOptionName());
        // Both prices are bound as plain decimal strings, matching how toOrderMenuOption reads
        // them back with getString. A null price throws here before anything is bound for the
        // remaining columns.
        inserter.bind("MENU_OPTION_PRICE", orderMenuOptionDatum.getMenuOptionPrice().toPlainString());
        inserter.bind("MENU_OPTION_NUM", orderMenuOptionDatum.getMenuOptionNum());
        inserter.bind("MENU_OPTION_TOTAL_PRICE", orderMenuOptionDatum.getMenuOptionTotalPrice().toPlainString());

        inserter.bind("MENU_OPTION_GROUP_DISP_NO", orderMenuOptionDatum.getMenuOptionGroupDispNo());
        inserter.bind("MENU_OPTION_DISP_NO", orderMenuOptionDatum.getMenuOptionDispNo());

        // The boolean is stored as 1 or 0, the encoding toOrderMenuOption reads back.
        inserter.bind("IS_OPTION_GROUP", orderMenuOptionDatum.isGroup() ? 1L : 0L);

        inserter.bind("REFUND_ID", orderMenuOptionDatum.getRefundId());
    }

    /**
     * The update filters only on order ID and option ID, so matching rows in every store and both
     * sale and refund rows get the new unit price, quantity and total.
     */
    public void updateOrderMenuOptionPrice(String orderId, String menuOptionId, BigDecimal menuOptionPrice, int menuOptionNum, BigDecimal menuOptionTotalPrice) {
        ContentValues values = new ContentValues(1);
        values.put("MENU_OPTION_PRICE", menuOptionPrice.toPlainString());
        values.put("MENU_OPTION_NUM", menuOptionNum);
        values.put("MENU_OPTION_TOTAL_PRICE", menuOptionTotalPrice.toPlainString());

        mDb.update("ORDER_MENU_OPTION", values, "ORDER_ID =? AND MENU_OPTION_ID =?", new String[]{orderId, menuOptionId});
    }

    public void deleteOrderMenuOptionByVisStoreId(String... visStoreIds) {
        // One '?' per store ID is built, so the varargs array can be passed as the bind arguments
        // without change.
        String placeholders = RegiTextUtil.getCommaSeparatedValue("?", visStoreIds.length);

        // 返品データを除外
        String selection = "VIS_STORE_ID IN (" + placeholders + ") AND "
                + "REFUND_ID IS NULL";

        mDb.delete("ORDER_MENU_OPTION", selection, visStoreIds);
    }

    public void deleteOrderMenuOptions(String visStoreId, String refundId) {
        String[] selectionArgs;
        String selection;

        // An empty refund ID deletes the store's sale rows, and a non-empty one deletes only that
        // refund's rows.
        if (TextUtils.isEmpty(refundId)) {
            selectionArgs = new String[]{visStoreId};
            selection = "VIS_STORE_ID=? AND "
                    + "REFUND_ID IS NULL";
        } else {
            selectionArgs = new String[]{visStoreId, refundId};
            selection = "VIS_STORE_ID=? AND "
                    + "REFUND_ID=?";
        }

        mDb.delete("ORDER_MENU_OPTION", selection, selectionArgs);
    }
    
    public void deleteRefundData(String visStoreId, String refundId, List<String> orderIds) {
        // Bind arguments must follow placeholder order: the store ID first, then one entry per
        // order ID, then the refund ID last.
        String where = "VIS_STORE_ID=? and ORDER_ID in ("
                + RegiTextUtil.getCommaSeparatedValue("?", orderIds.size())
                + ") and REFUND_ID=?";
        
        ArrayList<String> whereArgs = new ArrayList<>();
        whereArgs.add(visStoreId);
        whereArgs.addAll(orderIds);
        whereArgs.add(refundId);
        
        mDb.delete("ORDER_MENU_OPTION",
                where,
                whereArgs.toArray(new String[0]));
    }

    public List<OrderMenuOptionData> getAll() {
        List<OrderMenuOptionData> result;
        // No selection is given, so sale and refund rows of every store are returned.
        // try-with-resources closes the cursor.
        try (Cursor c = mDb.query("ORDER_MENU_OPTION", null, null,
                null, null, null, null, null)) {
            result = toOrderMenuOptionList(c, null);
        }

        return result;
    }

    /**
     * An empty list returns before any transaction starts.
     */
    public void replace(List<OrderMenuOptionData> refundOptions) {
        if(refundOptions.isEmpty()) {
            return;
        }

        RegiSQLiteOpenHelper.beginTransactionNonExclusive();

        // The delete key comes only from the first element. All entries are expected to share its
        // order and refund ID, and rows with other IDs are inserted without any earlier delete of
        // their own.
        String where = "ORDER_ID=? and REFUND_ID=?";
        String[] whereArgs = new String[] {
            refundOptions.get(0).getOrderId(),
            refundOptions.get(0).getRefundId()
        };

        // The delete and the insert share one transaction. A RegiDatabaseException is only logged,
        // and the commit is skipped, so the delete does not persist either. A false return from
        // addOrderMenuOptionList is not checked and does not stop the commit.
        try {
            mDb.delete("ORDER_MENU_OPTION", where, whereArgs);

            addOrderMenuOptionList(refundOptions, null);
            RegiSQLiteOpenHelper.setTransactionSuccessful();
        } catch (RegiDatabaseException e) {
            Debug.w("exception occurred add refund option", e);
        } finally {
            RegiSQLiteOpenHelper.endTransaction();
        }
    }

    /**
     * オプションIDに関する注文メニューオプションを削除する
     *
     * @param menuId   メニューID
     * @param groupId  オプショングループID
     * @param optionId オプションID
     */
    public void deleteOrderMenuOptionByOptionId(String menuId, String groupId, String optionId) {
        StringBuilder where = new StringBuilder();
        List<String> keys = new ArrayList<String>();

        // An empty option ID deletes nothing. Otherwise, the option's rows under that menu and
        // group go from every store, order and refund.
        if (TextUtils.isEmpty(optionId)) {
            return;
        }

        where.append("MENU_ID =? AND MENU_OPTION_GROUP_ID =? AND MENU_OPTION_ID =?");
        keys.add(menuId);
        keys.add(groupId);
        keys.add(optionId);

        mDb.delete("ORDER_MENU_OPTION", where.toString(), keys.toArray(new String[0]));
    }

    /**
     * Every argument is matched exactly. REFUND_ID=? never matches NULL, so sale rows are never
     * deleted here.
     */
    public void delete(String visStoreId, String orderId, String refundId) {
        String[] whereArgs = new String[]{
                visStoreId,
                orderId,
                refundId
        };
        String where = "VIS_STORE_ID=? and ORDER_ID=? and REFUND_ID=?";

        mDb.delete("ORDER_MENU_OPTION", where, whereArgs);
    }
}
