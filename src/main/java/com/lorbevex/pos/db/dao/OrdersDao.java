/*
 * Reads and writes order-line rows in the ORDERS table on the shared SQLiteDatabase that
 * AbstractDao holds as mDb. Writes take three routes: addOrder fills a reusable insert statement
 * through bindOrder, add writes ContentValues through replace, and updateOrder and setOrderPrinted
 * change rows in place. Every list query hands its cursor to toOrderList, which builds each
 * OrderData with toOrder, loads its menu options through OrderMenuOptionDao and passes it through
 * the optional post-processor. Each cursor opened here is closed in a finally block. SORT_ID gives
 * list order and newSortId issues the next one, while onUpgrade applies data fixes as schema
 * versions are crossed.
 */
package com.lorbevex.pos.db.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import com.lorbevex.pos.db.DaoFactory;
import com.lorbevex.pos.db.InsertSQLiteStatement;
import com.lorbevex.pos.db.RegiSQLiteOpenHelper;
import com.lorbevex.pos.db.processor.PostProcessor;
import com.lorbevex.pos.db.table.OrdersTable;
import com.lorbevex.pos.exception.RegiDatabaseException;
import com.lorbevex.pos.io.dto.OrderData;
import com.lorbevex.pos.util.ArrayDataUtil;
import com.lorbevex.pos.util.RegiTextUtil;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * Bound to OrdersTable through AbstractDao, which supplies mDb, createInsertSQLiteStatement,
 * process and the base create and upgrade steps used below.
 */
public class OrdersDao extends AbstractDao<OrdersTable> {
    /**
     * コンストラクタ
     *
     * @param context  コンテキスト
     * @param db       グローバルでオープンされたDBオブジェクト
     * @param dbVesion DBバージョン
     */
    public OrdersDao(final Context context, final SQLiteDatabase db, final int dbVesion) {
        super(context, db, new OrdersTable(), dbVesion);
    }

    /**
     * 注文エントリの追加を行う。
     *
     * @param order 注文データ DTO
     * @return 追加の実行結果。
     */
    public long addOrder(OrderData order) throws RegiDatabaseException {
        // The insert comes from the table definition held by the base class; bindOrder fills it
        // and execute yields the long result that addOrder returns.
        InsertSQLiteStatement sqLiteStatement = createInsertSQLiteStatement();
        try {
            bindOrder(sqLiteStatement, order);
            return sqLiteStatement.execute();
        } catch (SQLiteException e) {
            throw new RegiDatabaseException("OrdersDao#addOrder", e);
        } finally {
            // Closed in finally, so the statement is released whether binding or execute succeeds
            // or throws.
            sqLiteStatement.close();
        }
    }

    /**
     * 注文エントリの更新を行う。
     *
     * @param order 注文データ DTO
     * @return 更新された件数。
     */
    public int updateOrder(OrderData order) {
        // Only these ten columns change; the store, order, category, menu, SORT_ID, COST, SKU and
        // refund columns keep their stored values. BigDecimal values go in as plain strings, so
        // 1E+3 is written as 1000 and not in exponent form.
        ContentValues updateValues = new ContentValues();
        updateValues.put("ORDER_NUM", order.getOrderNum());// 注文エントリの数量
        updateValues.put("PRICE", order.getPrice().toPlainString());// 単価（税込）
        updateValues.put("DISC_TYPE", order.getDiscType());// 割引の種類（1:割引金額 2:割引率(%)）
        updateValues.put("DISC_VAL", order.getDiscVal().toPlainString());// 割引額or割引率
        updateValues.put("NUM_DISC", order.getNumDisc());// 割引額
        updateValues.put("IS_DISCOUNT", order.getUseOrderDiscount());// 注文単位の割引ありフラグ
        updateValues.put("TOTAL_DISCOUNT_VALUE", order.getTotalDiscountValue()
                .toPlainString()); // 注文単位の割引を考慮した小計（税込）
        updateValues.put("ORDERS_ENTRY_DATE", order.getOrdersEntryDate());// 注文日時
        updateValues.put("SENT_KITCHEN_FLG", order.getPrintedFlg());// 送信済フラグ
        updateValues.put("SELL_BY_WEIGHT_QUANTITY", order.getSellByWeightQuantity()
                .toPlainString());// 秤対応
        StringBuilder sb = new StringBuilder();
        String orderId = order.getOrderId();
        // The match is on ORDER_ID alone, so every row sharing the id is updated whatever its
        // VIS_STORE_ID or REFUND_ID. The returned count tells how many; 0 means no row had that
        // id.
        sb.append("ORDER_ID").append("=?");
        String whereClause = new String(sb);
        String[] whereArgs = new String[]{
                orderId
        };
        return mDb.update("ORDERS", updateValues, whereClause, whereArgs);
    }

    /**
     * 注文エントリを削除する。
     *
     * @param visStoreId vis店舗ID
     * @return 削除された件数。
     */
    public int deleteOrderListByVisStoreId(final String visStoreId) {
        // Removes every order row of the store in one statement; menu option rows of those orders
        // are not touched here.
        String whereClause = "VIS_STORE_ID=?";
        String[] whereArgs = new String[]{
                visStoreId
        };
        return mDb.delete("ORDERS", whereClause, whereArgs);
    }

    /**
     * SortIDに一致する注文エントリを削除する.
     *
     * @param sortId ソートID
     * @return 削除数
     */
    public int deleteOrderBySortId(final long sortId) {
        String whereClause = "SORT_ID=?";
        String[] whereArgs = new String[]{
                String.valueOf(sortId)
        };
        return mDb.delete("ORDERS", whereClause, whereArgs);
    }

    /**
     * すべての注文エントリ。
     *
     * @param postProcessor 後処理
     * @return 注文エントリ。
     */
    public ArrayList<OrderData> getNotDeleteOrderList(PostProcessor<OrderData> postProcessor) {
        // With no selection and no ordering, every row of every store and refund id comes back in
        // whatever order SQLite yields, each expanded with its menu options.
        Cursor cursor = mDb.query("ORDERS", null, null, null, null, null, null);
        try {
            return toOrderList(cursor, postProcessor);
        } finally {
            cursor.close();
        }
    }

    /**
     * vis店舗IDを持つすべての注文エントリを返す。
     *
     * @param visStoreId vis店舗ID
     * @param postProcessor 後処理
     * @return vis店舗IDを持つすべての注文エントリ。<br />
     */
    public ArrayList<OrderData> getOrderListByVisStoreId(
            final String visStoreId, PostProcessor<OrderData> postProcessor) {
        // Ascending SORT_ID gives the list order, and the post-processor sees each entry with its
        // position in that order.
        Cursor cursor = mDb.query("ORDERS", null, "VIS_STORE_ID=?", new String[]{
                visStoreId
        }, null, null, "SORT_ID ASC");
        try {
            return toOrderList(cursor, postProcessor);
        } finally {
            cursor.close();
        }
    }

    /**
     * vis店舗IDからすべての注文エントリを返す。
     *
     * @param visStoreId vis店舗ID
     * @param refundId 返品ID
     * @return vis店舗IDを持つすべてのレコード。<br />
     */
    public List<OrderData> getOrderList(
            final String visStoreId, final String refundId) {
        // Both ids must be equal; rows whose REFUND_ID is NULL never match, since SQL = is never
        // true against NULL.
        Cursor cursor = mDb.query("ORDERS", null,
                "VIS_STORE_ID=? and REFUND_ID=?",
                new String[]{
                        visStoreId,
                        refundId
                },
                null, null, "SORT_ID ASC");
        try {
            return toOrderList(cursor, null);
        } finally {
            cursor.close();
        }
    }

    /**
     * visstoreidに一致する返品済以外の注文エントリーを取得.
     * @param visStoreId visstoreid
     * @param refundId 返品id
     * @return 注文リスト
     */
    public List<OrderData> getOrderListWithoutReturned(
            final String visStoreId, final String refundId) {
        // The != test drops rows in status RETURNED. It also drops rows whose REFUND_STATUS is
        // NULL, because a comparison with NULL is not true in SQL; setRefundStatus fills that
        // column for older rows during upgrade.
        Cursor cursor = mDb.query("ORDERS", null, "VIS_STORE_ID=? and REFUND_ID=? and REFUND_STATUS!=?",
                new String[]{
                        visStoreId, refundId,
                        OrderData.RefundStatus.RETURNED.name()},
                null, null, "SORT_ID ASC");
        try {
            return toOrderList(cursor, null);
        } finally {
            cursor.close();
        }
    }

    /**
     * visstoreidに一致する未変更以外の注文エントリーを取得.
     * @param visStoreId visstoreid
     * @param refundId 返品id
     * @return 注文リスト
     */
    public List<OrderData> getOrderListWithoutNotChanged(
            final String visStoreId, final String refundId) {
        // Same shape as getOrderListWithoutReturned but excludes NOT_CHANGED, so the result holds
        // only rows whose refund status was set to something else, in SORT_ID order.
        Cursor cursor = mDb.query("ORDERS", null, "VIS_STORE_ID=? and REFUND_ID=? and REFUND_STATUS!=?",
                new String[]{
                        visStoreId, refundId,
                        OrderData.RefundStatus.NOT_CHANGED.name()},
                null, null, "SORT_ID ASC");
        try {
            return toOrderList(cursor, null);
        } finally {
            cursor.close();
        }
    }

    /**
     * vis店舗IDに一致するレコード数を返す。
     *
     * @param visStoreId vis店舗ID
     * @return vis店舗IDに一致するレコード数。
     */
    public long getOrderNumByVisStoreId(final String visStoreId) {
        // Counts with a single COUNT query through DatabaseUtils, so no rows are loaded and no
        // option lookups run, unlike the list methods.
        return DatabaseUtils.queryNumEntries(mDb, "ORDERS", "VIS_STORE_ID=?",
                new String[]{
                        visStoreId
                });
    }

    /**
     * 秤で量り売りの注文エントリーを戻す。
     *
     * @param visStoreId vis店舗ID
     * @return 秤対応された注文エントリー
     */
    public List<OrderData> getSellByWeightOrderList(String visStoreId) {
        // Any non-zero SELL_BY_WEIGHT_FLG counts as weighed; with no ORDER BY, the row order is
        // not fixed.
        Cursor cursor = mDb.query("ORDERS", null, "VIS_STORE_ID=? and SELL_BY_WEIGHT_FLG<>0",
                new String[]{
                        visStoreId
                }, null, null, null);
        try {
            return toOrderList(cursor, null);
        } finally {
            cursor.close();
        }
    }

    /**
     * 未印刷の注文エントリが存在するかを返す.
     * @param visStoreId 店舗ID
     * @return 存在するときtrue、存在しないときfalse
     */
    public boolean checkNotPrintedOrderExistence(String visStoreId) {
        // Loads the full unsent list, option lookups included, only to test emptiness;
        // getUnprintedOrderCountByVisStoreId answers the same filter with a COUNT query.
        return !getNotPrintedOrderListByVisStoreId(visStoreId, null).isEmpty();
    }
    /**
     * 未印刷の注文を返す。
     *
     * @param visStoreId vis店舗ID
     * @param postProcessor 後処理
     * @return 未印刷の注文エントリ
     */
    public ArrayList<OrderData> getNotPrintedOrderListByVisStoreId(
            final String visStoreId, PostProcessor<OrderData> postProcessor) {
        // Unsent rows are those whose SENT_KITCHEN_FLG equals OrderData.NOT_SENT_KITCHEN, bound as
        // a string; setOrderPrinted moves rows out of this set by writing SENT_KITCHEN.
        Cursor cursor = mDb.query("ORDERS", null, "VIS_STORE_ID=? AND SENT_KITCHEN_FLG=?",
                new String[]{
                        visStoreId,
                        String.valueOf(OrderData.NOT_SENT_KITCHEN)
                }, null, null, "SORT_ID ASC");
        try {
            return toOrderList(cursor, postProcessor);
        } finally {
            cursor.close();
        }
    }

    /**
     * 未印刷の注文数を返す。
     *
     * @param visStoreId vis店舗ID
     * @return 未印刷の注文数
     */
    public long getUnprintedOrderCountByVisStoreId(final String visStoreId) {
        // Counts exactly the rows that getNotPrintedOrderListByVisStoreId would return for the
        // same store.
        return DatabaseUtils.queryNumEntries(mDb, "ORDERS",
                "VIS_STORE_ID=? AND SENT_KITCHEN_FLG=?",
                new String[]{
                        visStoreId,
                        String.valueOf(OrderData.NOT_SENT_KITCHEN)
                });
    }

    /**
     * すべて印刷された注文を返す。
     *
     * @param visStoreId vis店舗ID
     * @return 印刷された注文を持つすべての注文エントリ
     */
    public ArrayList<OrderData> getPrintedOrderListByVisStoreId(final String visStoreId) {
        // Selects only SENT_KITCHEN rows; a flag holding any third value appears in neither this
        // list nor the unsent one.
        Cursor cursor = mDb.query("ORDERS", null, "VIS_STORE_ID=? AND SENT_KITCHEN_FLG=?",
                new String[]{
                        visStoreId,
                        String.valueOf(OrderData.SENT_KITCHEN)
                }, null, null, "SORT_ID ASC");
        try {
            return toOrderList(cursor, null);
        } finally {
            cursor.close();
        }
    }

    /**
     * ソートIDを検索
     * @param sortId ソートID
     * @return ソートIDにマッチするTABLEのDTO
     */
    public OrderData getOrderBySortId(long sortId) {
        // Every match is converted, option lookups included, but only the first is returned. The
        // result is null when no row has the sort id, and with no ORDER BY it is not fixed which
        // of several matches comes first.
        Cursor cursor = mDb.query("ORDERS", null,
                "SORT_ID=?", new String[]{
                        String.valueOf(sortId)
                }, null, null, null);
        try {
            List<OrderData> result = toOrderList(cursor, null);
            return result.isEmpty() ? null : result.get(0);
        } finally {
            cursor.close();
        }
    }

    /**
     * VIS店舗IDに一致する最小ソートIDを検索.
     * @return 最小ソートID
     */
    public long getMinSortIdByVisStoreId(String visStoreId) {
        // MIN over no matching rows still yields one row holding NULL, so the isNull check falls
        // through to 0. A result of 0 therefore means either no rows for the store or a stored
        // minimum of 0.
        Cursor cursor = mDb.query("ORDERS", new String[]{"MIN(SORT_ID)"}, "VIS_STORE_ID=?", new String[]{ visStoreId }, null, null, null);
        try {
            while (cursor.moveToNext()) {
                if (!cursor.isNull(0)) {
                    return cursor.getLong(0);
                }
            }
            return 0L;
        } finally {
            cursor.close();
        }
    }

    /**
     * 新しいソートIDを発行
     * @return ソートID
     */
    public long newSortId() {
        // The maximum is taken across all stores, not per store, so each new id exceeds every
        // SORT_ID in the table. Ids never go below 100_000_000_000: a stored maximum of 42 gives
        // 100_000_000_000, while 100_000_000_005 gives 100_000_000_006.
        Cursor cursor = mDb.query("ORDERS", new String[]{"MAX(SORT_ID)"}, null, null, null, null, null);
        try {
            while (cursor.moveToNext()) {
                if (!cursor.isNull(0)) {
                    long oldSortId = cursor.getLong(0);
                    return Math.max(100_000_000_000L, oldSortId + 1);
                }
            }
            // On an empty table MAX returns NULL and the same floor comes back; the double literal
            // converts exactly to 100_000_000_000L.
            return (long) (100_000_000_000d);
        } finally {
            cursor.close();
        }
    }

    /**
     * Order のDtoのデータをStatementに設定します。
     *
     * @param sqLiteStatement
     *            保存するStatementのインスタンス
     * @param order
     *            Orderのデータ
     */
    private void bindOrder(final InsertSQLiteStatement sqLiteStatement,
                           final OrderData order) {
        // Clears bindings left from any earlier use before the columns below are set.
        sqLiteStatement.clearBindings();

        sqLiteStatement.bind("VIS_STORE_ID", order.getVisStoreId());
        sqLiteStatement.bind("ORDER_ID", order.getOrderId());
        sqLiteStatement.bind("CATEGORY_ID", order.getCategoryId());
        sqLiteStatement.bind("MENU_ID", order.getMenuId());
        sqLiteStatement.bind("MENU_NAME", order.getMenuName());
        sqLiteStatement.bind("MENU_NAME_FOR_RECEIPT", order.getMenuNameForReceipt());
        // Decimal amounts are bound as plain strings, the same text form that updateOrder and add
        // write and that toOrder reads back.
        sqLiteStatement.bind("PRICE", order.getPrice().toPlainString()); // 単価（税込）
        sqLiteStatement.bind("ORDER_NUM", order.getOrderNum()); // 注文エントリの数量
        sqLiteStatement.bind("DISC_TYPE", order.getDiscType()); // 割引の種類
        // （1:割引金額
        // 2:割引率(%)）
        sqLiteStatement.bind("DISC_VAL", order.getDiscVal().toPlainString()); // 割引率or割引金額
        sqLiteStatement.bind("NUM_DISC", order.getNumDisc()); // 割引額
        sqLiteStatement.bind("IS_DISCOUNT", order.getUseOrderDiscount()); // 注文単位の割引ありフラグ
        sqLiteStatement.bind("TOTAL_DISCOUNT_VALUE",
                order.getTotalDiscountValue().toPlainString()); // 注文単位の割引を考慮した小計（税込）
        sqLiteStatement.bind("ORDERS_ENTRY_DATE", order.getOrdersEntryDate());
        sqLiteStatement.bind("SORT_ID", order.getSortId());
        sqLiteStatement.bind("COST", order.getCost().toPlainString()); // 原価
        sqLiteStatement.bind("SKU_ID", order.getSkuId());
        sqLiteStatement.bind("SKU_AXIS_1_NAME", order.getSkuAxis1Name());
        sqLiteStatement.bind("SKU_AXIS_2_NAME", order.getSkuAxis2Name());
        sqLiteStatement.bind("SENT_KITCHEN_FLG", order.getPrintedFlg());
        sqLiteStatement.bind("SELL_BY_WEIGHT_FLG", order.getSellByWeightFlg());
        sqLiteStatement.bind("SELL_BY_WEIGHT_UNIT", order.getSellByWeightUnit());
        sqLiteStatement.bind("SELL_BY_WEIGHT_QUANTITY",
                order.getSellByWeightQuantity()
                        .toPlainString());
        sqLiteStatement.bind("REFUND_ID", order.getRefundId());
        // Stored as text, and toOrder reads it back through RefundStatus.valueOf.
        sqLiteStatement.bind("REFUND_STATUS", order.getRefundStatus().toString());
    }

    /**
     * The index handed to process is the zero-based position the entry will take, read before add.
     * The list holds whatever process returns, and a null postProcessor is passed through as is.
     */
    private ArrayList<OrderData> toOrderList(Cursor cursor, PostProcessor<OrderData> postProcessor) {
        ArrayList<OrderData> orders = new ArrayList<>();
        while (cursor.moveToNext()) {
            OrderData data = toOrder(cursor);
            orders.add(process(postProcessor, data, orders.size()));
        }
        return orders;
    }

    /**
     * {@link Cursor}から注文データを組み立てて返す。
     *
     * @param cursor
     *            注文テーブルが含まれているカーソル
     * @return 生成されたオーダーデータ。
     */
    private OrderData toOrder(final Cursor cursor) {
        // Turns the current row into one OrderData, so the cursor must already be on a row.
        // Columns are found by name, so the query's projection must include every column read
        // here.
        OrderData data = new OrderData();
        data.setVisStoreId(cursor.getString(cursor.getColumnIndex("VIS_STORE_ID")));
        data.setOrderId(cursor.getString(cursor.getColumnIndex("ORDER_ID")));
        data.setCategoryId(cursor.getString(cursor.getColumnIndex("CATEGORY_ID")));
        data.setMenuId(cursor.getString(cursor.getColumnIndex("MENU_ID")));
        data.setMenuName(cursor.getString(cursor.getColumnIndex("MENU_NAME")));
        data.setMenuNameForReceipt(cursor.getString(cursor
                .getColumnIndex("MENU_NAME_FOR_RECEIPT")));
        data.setPrice(cursor.getString(cursor.getColumnIndex("PRICE"))); // 単価（税込）
        data.setCost(cursor.getString(cursor.getColumnIndex("COST"))); // 原価
        data.setOrderNum(cursor.getInt(cursor.getColumnIndex("ORDER_NUM"))); // 注文エントリの数量

        data.setDiscType(cursor.getInt(cursor.getColumnIndex("DISC_TYPE"))); // 割引の種類（1:割引金額
        // 2:割引率(%)）
        data.setDiscVal(cursor.getString(cursor.getColumnIndex("DISC_VAL"))); // 割引率or割引金額
        data.setNumDisc(cursor.getInt(cursor.getColumnIndex("NUM_DISC"))); // 割引額
        data.setUseOrderDiscount(cursor.getInt(cursor.getColumnIndex("IS_DISCOUNT"))); // 注文単位の割引ありフラグ
        data.setTotalDiscountValue(cursor.getString(cursor
                .getColumnIndex("TOTAL_DISCOUNT_VALUE"))); // 注文単位の割引を考慮した小計（税込）
        data.setOrdersEntryDate(cursor.getLong(cursor
                .getColumnIndex("ORDERS_ENTRY_DATE"))); // 注文日時
        data.setSortId(cursor.getLong(cursor.getColumnIndex("SORT_ID")));
        data.setSkuId(cursor.getString(cursor.getColumnIndex("SKU_ID")));
        data.setSkuAxis1Name(cursor.getString(cursor.getColumnIndex("SKU_AXIS_1_NAME")));
        data.setSkuAxis2Name(cursor.getString(cursor.getColumnIndex("SKU_AXIS_2_NAME")));
        data.setPrintedFlg(cursor.getInt(cursor.getColumnIndex("SENT_KITCHEN_FLG")));
        data.setSellByWeightFlg(cursor.getString(cursor.getColumnIndex("SELL_BY_WEIGHT_FLG")));
        data.setSellByWeightUnit(cursor.getString(cursor.getColumnIndex("SELL_BY_WEIGHT_UNIT")));
        // The quantity text is parsed with new BigDecimal, which throws on NULL or non-numeric
        // text; onUpgrade writes 0 into rows that predate the sell-by-weight version.
        data.setSellByWeightQuantity(new BigDecimal(cursor.getString(cursor
                .getColumnIndex("SELL_BY_WEIGHT_QUANTITY"))));

        // OrderMenuOptionDataの初期化
        OrderMenuOptionDao orderMenuOptionDao = DaoFactory
                .getDao(OrderMenuOptionDao.class);
        // Each row issues a further query through OrderMenuOptionDao for this store and order id,
        // with null as the third argument, so a list of n orders costs n extra queries.
        data.setOrderMenuOptionDataList(orderMenuOptionDao.getOrderMenuOptionList(
                data.getVisStoreId(), data.getOrderId(), null));

        data.setRefundId(cursor.getString(cursor.getColumnIndex("REFUND_ID")));
        String refundStatus = cursor.getString(cursor.getColumnIndex("REFUND_STATUS"));
        // A NULL status is read as NOT_CHANGED; any text that names no RefundStatus constant makes
        // valueOf throw IllegalArgumentException.
        data.setRefundStatus(OrderData.RefundStatus.valueOf(
                refundStatus == null ? OrderData.RefundStatus.NOT_CHANGED.name() : refundStatus));
        return data;
    }

    @Override
    public void onUpgrade(int oldVersion, int newVersion) {
        // Reaching exactly MENU_OPTION_RELEASE_DB_VERSION runs the base create step for this table
        // instead of the base upgrade, and every other target version uses the base upgrade. The
        // data fixes below run after either branch.
        switch (newVersion) {
            case RegiSQLiteOpenHelper.MENU_OPTION_RELEASE_DB_VERSION:
                super.onCreate();
                break;
            default:
                super.onUpgrade(oldVersion, newVersion);
                break;
        }
        // Runs on any upgrade that crosses version 15, so rows from before it get zero quantities.
        if (oldVersion < RegiSQLiteOpenHelper.SELL_BY_WEIGHT_RELEASE_DB_VERSION && newVersion >= RegiSQLiteOpenHelper.SELL_BY_WEIGHT_RELEASE_DB_VERSION) {
            // The null where clause updates every row; the plain-string 0 is text that toOrder's
            // new BigDecimal can parse.
            ContentValues updateValues = new ContentValues(1);
            updateValues.put("SELL_BY_WEIGHT_QUANTITY", BigDecimal.ZERO.toPlainString());
            mDb.update("ORDERS", updateValues, null, null);
        }
        // Crossing REFUND_FUNCTION stamps every existing row NOT_CHANGED, so the REFUND_STATUS !=
        // filters and valueOf in toOrder meet a set value instead of NULL.
        if (oldVersion < RegiSQLiteOpenHelper.REFUND_FUNCTION && newVersion >= RegiSQLiteOpenHelper.REFUND_FUNCTION) {
            setRefundStatus();
        }
    }

    /**
     * Writes the same status to all rows with no where clause; it is only called from the refund
     * upgrade step.
     */
    private void setRefundStatus() {
        ContentValues updateValues = new ContentValues();
        updateValues.put("REFUND_STATUS", OrderData.RefundStatus.NOT_CHANGED.toString());
        mDb.update("ORDERS", updateValues, null, null);
    }

    /**
     * A null id returns null without querying. Only the first matching row is converted, and with
     * no ORDER BY it is not fixed which one that is when several rows share the ORDER_ID.
     */
    public OrderData getOrderByOrderId(String targetOrderId) {
        if (targetOrderId == null) return null;
        Cursor cursor = mDb.query("ORDERS", null, "ORDER_ID=?",
                new String[]{targetOrderId}, null, null, null);
        try {
            if (cursor.moveToFirst()) {
                return toOrder(cursor);
            }
            return null;
        } finally {
            cursor.close();
        }
    }

    /**
     * キッチンプリンター印刷済みに更新
     *
     * @param orderList 印刷済みに更新
     * @return 更新件数
     */
    public int setOrderPrinted(List<OrderData> orderList) {
        // Returns 0 before any SQL when ArrayDataUtil.isEmpty reports the list empty, so the IN
        // clause below always has at least one placeholder.
        if (ArrayDataUtil.isEmpty(orderList)) return 0;
        ContentValues updateValues = new ContentValues();
        updateValues.put("SENT_KITCHEN_FLG", OrderData.SENT_KITCHEN);
        int sizeOrders = orderList.size();
        // Uses one placeholder per order: three orders yield three placeholders and a whereArgs of
        // length three, filled in list order from each ORDER_ID. Rows that share an id are all
        // marked.
        String whereClause = "ORDER_ID in (" + RegiTextUtil.getCommaSeparatedValue(
                "?",
                sizeOrders)
                + ")";
        String[] whereArgs = new String[sizeOrders];
        int i = 0;
        for (OrderData orderData : orderList) {
            whereArgs[i++] = orderData.getOrderId();
        }
        return mDb.update("ORDERS", updateValues, whereClause, whereArgs);
    }

    /**
     * 追加
     * @param order 注文データ
     */
    public void add(OrderData order) {

        // Unlike addOrder, this writes through SQLiteDatabase.replace, which deletes any row that
        // conflicts on a unique constraint and inserts this one. It reports failure by returning
        // -1 instead of throwing, and that result is not passed back to the caller.
        ContentValues addValues = new ContentValues();
        addValues.put("VIS_STORE_ID", order.getVisStoreId());
        addValues.put("ORDER_ID", order.getOrderId());
        addValues.put("CATEGORY_ID", order.getCategoryId());
        addValues.put("MENU_ID", order.getMenuId());
        addValues.put("MENU_NAME", order.getMenuName());
        addValues.put("MENU_NAME_FOR_RECEIPT", order.getMenuNameForReceipt());
        addValues.put("PRICE", order.getPrice().toPlainString());// 単価（税込）
        addValues.put("ORDER_NUM", order.getOrderNum());// 注文エントリの数量
        addValues.put("DISC_TYPE", order.getDiscType());// 割引の種類（1:割引金額 2:割引率(%)）
        addValues.put("DISC_VAL", order.getDiscVal().toPlainString());// 割引率or割引額
        addValues.put("NUM_DISC", order.getNumDisc());// 割引額
        addValues.put("IS_DISCOUNT", order.getUseOrderDiscount());// 注文単位の割引ありフラグ
        addValues.put("TOTAL_DISCOUNT_VALUE", order.getTotalDiscountValue()
                .toPlainString()); // 注文単位の割引を考慮した小計（税込）
        addValues.put("ORDERS_ENTRY_DATE", order.getOrdersEntryDate());
        addValues.put("SORT_ID", order.getSortId());// 並び順ID
        addValues.put("COST", order.getCost().toPlainString());// 原価
        addValues.put("SKU_ID", order.getSkuId());// SKU ID
        addValues.put("SKU_AXIS_1_NAME", order.getSkuAxis1Name());// SKU 軸名1
        addValues.put("SKU_AXIS_2_NAME", order.getSkuAxis2Name());// SKU 軸名2
        addValues.put("SENT_KITCHEN_FLG", order.getPrintedFlg());// 送信済フラグ
        addValues.put("SELL_BY_WEIGHT_FLG", order.getSellByWeightFlg());// 量り売り商品フラグ
        addValues.put("SELL_BY_WEIGHT_UNIT", order.getSellByWeightUnit());// SKU量り売り単位
        // 秤対応
        addValues.put("SELL_BY_WEIGHT_QUANTITY", order.getSellByWeightQuantity()
                .toPlainString());// SKU量り売り量
        addValues.put("REFUND_ID", order.getRefundId());
        addValues.put("REFUND_STATUS", order.getRefundStatus().toString());
        mDb.replace("ORDERS", null, addValues);
    }

    /**
     * 注文削除
     * @param trueOrderId 注文ID
     * @return 削除件数
     */
    public int deleteOrderByOrderId(String trueOrderId) {
        // Removes every row with this ORDER_ID regardless of REFUND_ID; delete(orderId, refundId)
        // removes only rows matching both.
        String whereClause = "ORDER_ID=?";
        String[] whereArgs = new String[] {
                trueOrderId
        };
        return mDb.delete("ORDERS", whereClause, whereArgs);
    }

    /**
     * 注文削除
     * @param orderId 注文ID
     * @param refundId 返品ID
     * @return count deleted
     */
    public int delete(String orderId, String refundId) {
        // Both ids must match; a row with a NULL REFUND_ID is never removed by this equality.
        String whereClause = "ORDER_ID=? and REFUND_ID=?";
        String[] whereArgs = new String[] {
                orderId, refundId
        };
        return mDb.delete("ORDERS", whereClause, whereArgs);
    }
}
