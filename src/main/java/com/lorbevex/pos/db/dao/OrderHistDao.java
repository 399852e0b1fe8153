/*
 * Stores and reads order-history rows in the ORDER_HIST table of SQLite, either as OrderHistDto
 * values or as OrderData values. Each row belongs to a VIS_STORE_ID. A null REFUND_ID marks an
 * ordinary order row; a set REFUND_ID marks a row of a refund order, and the sign of ORDER_NUM
 * splits those rows into added items (zero or more) and returned items (below zero). Writes go
 * through one reused insert statement filled by bindOrderHist. Reads walk a cursor through
 * toOrderHist or toOrder, hand each row to an optional post-processor, and close the cursor in a
 * finally block. onUpgrade fills SELL_BY_WEIGHT_QUANTITY with "0" in existing rows, because both
 * readers parse that column into a BigDecimal.
 */
package com.lorbevex.pos.db.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.lorbevex.pos.dao.ComboOrderDao;
import com.lorbevex.pos.db.DaoFactory;
import com.lorbevex.pos.db.InsertSQLiteStatement;
import com.lorbevex.pos.db.RegiSQLiteOpenHelper;
import com.lorbevex.pos.db.processor.PostProcessor;
import com.lorbevex.pos.db.processor.PreProcessor;
import com.lorbevex.pos.db.table.OrderHistTable;
import com.lorbevex.pos.io.dto.OrderData;
import com.lorbevex.pos.io.dto.OrderHistDto;
import com.lorbevex.pos.util.ArrayDataUtil;
import com.lorbevex.pos.util.RegiTextUtil;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * 注文履歴Dao
 */
public class OrderHistDao extends AbstractDao<OrderHistTable> {

    /**
     * コンストラクタ
     *
     * @param context  Context
     * @param db       SQLiteDatabase
     * @param version  DBバージョン
     */
    public OrderHistDao(final Context context, final SQLiteDatabase db, final int version) {
        // A fresh OrderHistTable is handed to the base class together with the database and
        // version, so the base methods used here work on this table.
        super(context, db, new OrderHistTable(), version);
    }


    /**
     * 注文履歴データを追加<br>
     *
     * @param orderHistList 注文履歴リスト
     * @param preProcessor 処理前の処理
     */
    public void addOrderHistList(final List<OrderHistDto> orderHistList, final PreProcessor<OrderHistDto> preProcessor) {
        // A null or empty list returns before any statement is created, so nothing is opened and
        // nothing needs closing.
        if (ArrayDataUtil.isEmpty(orderHistList)) {
            return;
        }

        // One prepared insert is reused for every row. bindOrderHist clears the old bindings each
        // time, so no value from an earlier row carries over into a column the next row leaves
        // unset.
        final InsertSQLiteStatement statement = createInsertSQLiteStatement();
        try {
            int index = 0;
            for (OrderHistDto orderHist : orderHistList) {
                // The pre-processor gets the zero-based position of each element (0, 1, 2 …) and
                // may return a different DTO, which is then bound. The index goes up even when no
                // pre-processor is given.
                bindOrderHist(statement, process(preProcessor, orderHist, index++));
                // Each execute inserts one row. If a row fails, the rows already inserted stay,
                // unless the caller wrapped the call in a transaction, and the finally block still
                // closes the statement.
                statement.execute();
            }
        } finally {
            statement.close();
        }
    }

    /**
     * 注文履歴データを削除<br>
     * 返品注文を除いて、複数の来店店舗IDの注文履歴を削除<br>
     *
     * @param visStoreIds 来店店舗ID
     */
    public void deleteOrderHistByVisStoreId(String ...visStoreIds) {
        // The ids are bound by position, so the placeholder list must hold exactly
        // visStoreIds.length entries. For three ids the condition reads VIS_STORE_ID IN (?,?,?).
        final String placeHolder = RegiTextUtil.getCommaSeparatedValue("?", visStoreIds.length);
        mDb.delete("ORDER_HIST",
                "VIS_STORE_ID IN (" + placeHolder + ") AND REFUND_ID IS NULL",
                visStoreIds);
    }

    /**
     * 注文履歴データを削除<br>
     * 返品注文IDが空なら返品注文以外を、指定されていればその返品注文を削除<br>
     *
     * @param visStoreId 来店店舗ID
     * @param refundId 返品注文ID
     */
    public void deleteOrderHist(String visStoreId, String refundId) {
        String placeHolder;
        String [] args;
        // TextUtils.isEmpty treats both null and "" as empty. Either one deletes only the ordinary
        // rows of the store and keeps every refund order.
        if (TextUtils.isEmpty(refundId)) {
            placeHolder = "VIS_STORE_ID=? AND REFUND_ID IS NULL";
            args = new String[]{visStoreId};
        } else {
            // A given refundId deletes only the rows of that one refund order, so ordinary rows
            // and other refund orders stay.
            placeHolder = "VIS_STORE_ID=? AND REFUND_ID=?";
            args = new String[]{visStoreId, refundId};
        }
        mDb.delete("ORDER_HIST", placeHolder, args);
    }


    /**
     * 来店店舗IDから注文履歴リストを取得<br>
     * 返品注文を除いて取得<br>
     *
     * @param visStoreId 来店店舗ID
     * @param postProcessor 後処理インスタンス
     * @return 注文履歴リスト
     */
    public ArrayList<OrderHistDto> getOrderHistListByVisStoreId(String visStoreId, PostProcessor<OrderHistDto> postProcessor) {
        String [] args = {visStoreId};
        // Passing null columns selects every column, which toOrderHist needs because it looks up
        // each column by name. No sort order is given, so rows come back in whatever order SQLite
        // returns them.
        final Cursor cursor = mDb.query(
                "ORDER_HIST",
                null,
                "VIS_STORE_ID=? AND REFUND_ID IS NULL",
                args,
                null, null, null);
        try {
            return toOrderHistList(cursor, postProcessor);

        } finally {
            cursor.close();
        }
    }


    /**
     * 来店店舗IDから返品注文履歴リストを取得<br>
     *
     * @param visStoreId 来店店舗ID
     * @param refundId 返品元注文ID
     * @return 返品注文履歴リスト
     */
    public ArrayList<OrderHistDto> getRefundOrderHistListByVisStoreId(String visStoreId, String refundId) {
        String [] args = {visStoreId, refundId};
        final Cursor cursor = mDb.query(
                "ORDER_HIST",
                null,
                "VIS_STORE_ID=? AND REFUND_ID=?",
                args,
                null, null, null);
        try {
            // No post-processor is passed here, so each DTO is returned exactly as read from the
            // row.
            return toOrderHistList(cursor, null);

        } finally {
            cursor.close();
        }
    }


    /**
     * 来店店舗IDに対応した返品注文リスト差分を取得<br>
     * 返品で変更があった注文履歴の返品注文データのみを返す<br>
     *
     * @param visStoreId 来店店舗ID
     * @param refundId 返品元注文ID
     * @return 返品注文差分リスト
     */
    public ArrayList<OrderHistDto> getRefundOrderHistDifferenceList(String visStoreId, String refundId) {
        // The status is compared by its enum name, the same text that toOrderHist reads back with
        // valueOf. Rows whose REFUND_STATUS is NULL fail the SQL inequality and are left out, even
        // though toOrderHist would read them as NOT_CHANGED.
        String [] args = {visStoreId, refundId, OrderData.RefundStatus.NOT_CHANGED.name()};
        final Cursor cursor = mDb.query(
                "ORDER_HIST",
                null,
                "VIS_STORE_ID=? AND REFUND_ID=? AND REFUND_STATUS!=?",
                args,
                null, null, null);
        try {
            return toOrderHistList(cursor, null);

        } finally {
            cursor.close();
        }
    }


    /**
     * 来店店舗IDから注文追加リストを取得<br>
     *
     * @param visStoreId 来店店舗ID
     * @param refundId 返品元注文ID
     * @return 返品注文履歴リスト
     */
    public ArrayList<OrderHistDto> getRefundAddOrderHistListByVisStoreId(String visStoreId, String refundId) {
        String [] args = {visStoreId, refundId};
        final Cursor cursor = mDb.query(
                "ORDER_HIST",
                null,
                "VIS_STORE_ID=? AND REFUND_ID=? AND ORDER_NUM>=0",
                args,
                null, null, null);
        try {
            return toOrderHistList(cursor, null);

        } finally {
            cursor.close();
        }
    }


    /**
     * 来店店舗IDから返品対象注文リストを取得<br>
     *
     * @param visStoreId 来店店舗ID
     * @param refundId 返品元注文ID
     * @return 返品注文履歴リスト
     */
    public ArrayList<OrderHistDto> getRefundReturnedOrderHistListByVisStoreId(String visStoreId, String refundId) {
        String [] args = {visStoreId, refundId};
        final Cursor cursor = mDb.query(
                "ORDER_HIST",
                null,
                "VIS_STORE_ID=? AND REFUND_ID=? AND ORDER_NUM<0",
                args,
                null, null, null);
        try {
            return toOrderHistList(cursor, null);

        } finally {
            cursor.close();
        }
    }


    /**
     * 返品注文IDから注文リストを取得<br>
     *
     * @param visStoreId 来店店舗ID
     * @param refundId 返品注文ID
     * @return 返品注文リスト
     */
    public ArrayList<OrderData> getRefundOrderListByVisStoreId(String visStoreId, String refundId) {
        String [] args = {visStoreId, refundId};
        final Cursor cursor = mDb.query(
                "ORDER_HIST",
                null,
                "VIS_STORE_ID=? AND REFUND_ID=?",
                args,
                null, null, null);
        try {
            // toOrder runs two more lookups for each row, so this call costs more than the
            // OrderHistDto readers.
            return toOrderList(cursor, null);

        } finally {
            cursor.close();
        }
    }


    /**
     * 来店店舗IDに対応する注文データ取得<br>
     *
     * @param visStoreId 来店店舗ID
     * @param postProcessor 後処理
     * @return 注文履歴リスト
     */
    public ArrayList<OrderData> getOrderListByVisStoreId(String visStoreId, PostProcessor<OrderData> postProcessor) {
        String [] args = {visStoreId};
        final Cursor cursor = mDb.query(
                "ORDER_HIST",
                null,
                "VIS_STORE_ID=? AND REFUND_ID IS NULL",
                args,
                null, null, null);
        try {
            // Only ordinary rows (REFUND_ID IS NULL) are turned into OrderData here, each with its
            // menu options and combo entries attached.
            return toOrderList(cursor, postProcessor);

        } finally {
            cursor.close();
        }
    }


    /**
     * 注文履歴データをDBにセット<br>
     *
     * @param statement SQLiteStatement
     * @param orderHist 注文履歴
     */
    private void bindOrderHist(final InsertSQLiteStatement statement, final OrderHistDto orderHist) {
        // Clearing first matters because the statement is reused across rows in addOrderHistList.
        statement.clearBindings();
        statement.bind("VIS_STORE_ID", orderHist.getVisStoreId());
        statement.bind("ORDER_ID", orderHist.getOrderId());
        statement.bind("CATEGORY_ID", orderHist.getCategoryId());
        statement.bind("MENU_ID", orderHist.getMenuId());
        statement.bind("MENU_NAME", orderHist.getMenuName());
        statement.bind("MENU_NAME_FOR_RECEIPT", orderHist.getMenuNameForReceipt());
        // BigDecimal values are stored as plain strings, so an amount such as 1E+3 is written as
        // "1000" and never in exponent form. A null price, cost, discount value or weight quantity
        // throws a NullPointerException here, before anything is inserted.
        statement.bind("PRICE", orderHist.getPrice().toPlainString());
        statement.bind("COST", orderHist.getCost().toPlainString());
        statement.bind("ORDER_NUM", orderHist.getOrderNum());
        statement.bind("DISC_TYPE", orderHist.getMoneyPercentType());
        statement.bind("DISC_VAL", orderHist.getDiscExVal().toPlainString());
        statement.bind("NUM_DISC", orderHist.getDiscExNum());
        statement.bind("SKU_ID", orderHist.getSkuId());
        statement.bind("SKU_AXIS_1_NAME", orderHist.getSkuAxis1Name());
        statement.bind("SKU_AXIS_2_NAME", orderHist.getSkuAxis2Name());
        statement.bind("SELL_BY_WEIGHT_FLG", orderHist.getSellByWeightFlg());
        statement.bind("SELL_BY_WEIGHT_UNIT", orderHist.getSellByWeightUnit());
        statement.bind("SELL_BY_WEIGHT_QUANTITY", orderHist.getSellByWeightQuantity().toPlainString());
        statement.bind("REFUND_ID", orderHist.getRefundId());
        // REFUND_STATUS is written with toString but read back with valueOf, so the stored text
        // must equal an enum constant name, or reading the row throws IllegalArgumentException.
        statement.bind("REFUND_STATUS", orderHist.getRefundStatus().toString());

    }

    /**
     * Cursorオブジェクトから注文履歴リストに変換<br>
     *
     * @param cursor Cursor
     * @param postProcessor 後処理
     * @return 注文履歴リスト
     */
    private ArrayList<OrderHistDto> toOrderHistList(final Cursor cursor, PostProcessor<OrderHistDto> postProcessor) {
        final ArrayList<OrderHistDto> orderHistList = new ArrayList<>();
        OrderHistDto orderHist;

        while (cursor.moveToNext()) {
            orderHist = toOrderHist(cursor);

            // 後処理
            orderHist = process(postProcessor, orderHist, orderHistList.size());
            orderHistList.add(orderHist);
        }

        // A query with no matching rows returns an empty list, never null.
        return orderHistList;
    }

    /**
     * Cursorオブジェクトから注文履歴に変換<br>
     *
     * @param cursor Cursor
     * @return 注文履歴
     */
    private OrderHistDto toOrderHist(final Cursor cursor) {
        final OrderHistDto orderHist = new OrderHistDto();

        // getColumnIndex returns -1 for a column the cursor does not have, and the get call then
        // fails, so the query must select every column named here.
        orderHist.setVisStoreId(cursor.getString(cursor.getColumnIndex(
                "VIS_STORE_ID")));
        orderHist.setOrderId(cursor.getString(cursor.getColumnIndex(
                "ORDER_ID")));
        orderHist.setCategoryId(cursor.getString(cursor.getColumnIndex(
                "CATEGORY_ID")));
        orderHist.setMenuId(cursor.getString(cursor.getColumnIndex(
                "MENU_ID")));
        orderHist.setMenuName(cursor.getString(cursor.getColumnIndex(
                "MENU_NAME")));
        orderHist.setMenuNameForReceipt(cursor.getString(cursor.getColumnIndex(
                "MENU_NAME_FOR_RECEIPT")));
        // Price, cost and discount value are passed on as the stored strings, and the DTO setters
        // convert them.
        orderHist.setPrice(cursor.getString(cursor.getColumnIndex(
                "PRICE")));
        orderHist.setCost(cursor.getString(cursor.getColumnIndex(
                "COST")));
        orderHist.setOrderNum(cursor.getInt(cursor.getColumnIndex(
                "ORDER_NUM")));
        orderHist.setMoneyPercentType(cursor.getInt(cursor.getColumnIndex(
                "DISC_TYPE")));
        orderHist.setDiscExVal(cursor.getString(cursor.getColumnIndex(
                "DISC_VAL")));
        orderHist.setDiscExNum(cursor.getInt(cursor.getColumnIndex(
                "NUM_DISC")));

        orderHist.setSkuId(cursor.getString(cursor.getColumnIndex(
                "SKU_ID")));
        orderHist.setSkuAxis1Name(cursor.getString(cursor.getColumnIndex(
                "SKU_AXIS_1_NAME")));
        orderHist.setSkuAxis2Name(cursor.getString(cursor.getColumnIndex(
                "SKU_AXIS_2_NAME")));
        // NUM_DISC is read into the same field a second time with the same value, so the DTO ends
        // up with the same result.
        orderHist.setDiscExNum(cursor.getInt(cursor.getColumnIndex(
                "NUM_DISC")));

        orderHist.setSellByWeightFlg(cursor.getString(cursor.getColumnIndex(
                "SELL_BY_WEIGHT_FLG")));
        orderHist.setSellByWeightUnit(cursor.getString(cursor.getColumnIndex(
                "SELL_BY_WEIGHT_UNIT")));
        // Parsing a NULL column throws a NullPointerException, which is why onUpgrade fills this
        // column in rows that existed before it.
        orderHist.setSellByWeightQuantity(new BigDecimal(cursor.getString(cursor.getColumnIndex(
                "SELL_BY_WEIGHT_QUANTITY"))));
        orderHist.setRefundId(cursor.getString(cursor.getColumnIndex(
                "REFUND_ID")));

        String refundStatus = cursor.getString(cursor.getColumnIndex(
                "REFUND_STATUS"));
        // Rows with a NULL status are read as NOT_CHANGED instead of failing in valueOf.
        if (refundStatus == null) {
            refundStatus = OrderData.RefundStatus.NOT_CHANGED.name();
        }
        orderHist.setRefundStatus(OrderData.RefundStatus.valueOf(refundStatus));

        return orderHist;
    }


    /**
     * Cursorオブジェクトから注文リストに変換<br>
     *
     * @param cursor Cursor
     * @param postProcessor 後処理
     * @return 注文リスト
     */
    private ArrayList<OrderData> toOrderList(final Cursor cursor, PostProcessor<OrderData> postProcessor) {
        final ArrayList<OrderData> orderList = new ArrayList<>();
        OrderData order;

        while (cursor.moveToNext()) {
            order = toOrder(cursor);

            // 後処理
            order = process(postProcessor, order, orderList.size());
            orderList.add(order);
        }

        return orderList;
    }



    /**
     * Cursorオブジェクトから注文に変換<br>
     *
     * @param cursor Cursor
     * @return 注文
     */
    private OrderData toOrder(final Cursor cursor) {
        // Builds a full order from one row, including its options and combo entries from other
        // tables, unlike toOrderHist, which reads only this table.
        final OrderData order = new OrderData();

        order.setVisStoreId(cursor.getString(cursor.getColumnIndex(
                "VIS_STORE_ID")));
        order.setOrderId(cursor.getString(cursor.getColumnIndex(
                "ORDER_ID")));
        order.setCategoryId(cursor.getString(cursor.getColumnIndex(
                "CATEGORY_ID")));
        order.setMenuId(cursor.getString(cursor.getColumnIndex(
                "MENU_ID")));
        order.setMenuName(cursor.getString(cursor.getColumnIndex(
                "MENU_NAME")));
        order.setMenuNameForReceipt(cursor.getString(cursor.getColumnIndex(
                "MENU_NAME_FOR_RECEIPT")));
        // The price is parsed from the stored plain string, so its value and scale are kept, as
        // in toOrderHist.
        order.setPrice(new BigDecimal(cursor.getString(cursor.getColumnIndex(
                "PRICE"))));
        order.setOrderNum(cursor.getInt(cursor.getColumnIndex(
                "ORDER_NUM")));
        order.setDiscType(cursor.getInt(cursor.getColumnIndex(
                "DISC_TYPE")));
        // DISC_VAL is parsed here, not in a setter, so a NULL value throws a NullPointerException.
        order.setDiscVal(new BigDecimal(cursor.getString(cursor.getColumnIndex(
                "DISC_VAL"))));
        order.setNumDisc(cursor.getInt(cursor.getColumnIndex(
                "NUM_DISC")));


        order.setSkuId(cursor.getString(cursor.getColumnIndex(
                "SKU_ID")));
        order.setSkuAxis1Name(cursor.getString(cursor.getColumnIndex(
                "SKU_AXIS_1_NAME")));
        order.setSkuAxis2Name(cursor.getString(cursor.getColumnIndex(
                "SKU_AXIS_2_NAME")));

        // 注文ごとに紐づいたオプションを取得
        final OrderMenuOptionDao orderMenuOptionDao = DaoFactory.getDao(OrderMenuOptionDao.class);
        // Options are looked up with the visit store id and order id already set above, so those
        // two setters must stay before this call. A null post-processor is passed, so the options
        // come back as read.
        order.setOrderMenuOptionDataList(orderMenuOptionDao.getOrderMenuOptionList(
                order.getVisStoreId(), order.getOrderId(), null));

        order.setSellByWeightFlg(cursor.getString(cursor.getColumnIndex(
                "SELL_BY_WEIGHT_FLG")));
        order.setSellByWeightUnit(cursor.getString(cursor.getColumnIndex(
                "SELL_BY_WEIGHT_UNIT")));
        order.setSellByWeightQuantity(new BigDecimal(cursor.getString(cursor.getColumnIndex(
                "SELL_BY_WEIGHT_QUANTITY"))));

        // Combo entries are found by the same store and order id pair, with one more query for
        // each row.
        final ComboOrderDao comboOrderDao = DaoFactory.getDao(ComboOrderDao.class);
        order.setComboOrderDataList(comboOrderDao.getList(order.getVisStoreId(), order.getOrderId()));

        order.setRefundId(cursor.getString(cursor.getColumnIndex(
                "REFUND_ID")));

        String refundStatus = cursor.getString(cursor.getColumnIndex(
                "REFUND_STATUS"));
        // As in toOrderHist, a NULL status becomes NOT_CHANGED before valueOf runs.
        if (refundStatus == null) {
            refundStatus = OrderData.RefundStatus.NOT_CHANGED.name();
        }
        order.setRefundStatus(OrderData.RefundStatus.valueOf(refundStatus));

        return order;
    }

    /**
     * Upgrading to exactly MENU_OPTION_RELEASE_DB_VERSION calls the base onCreate instead of the
     * base upgrade. Every other target version goes through the base upgrade. After either step,
     * if the upgrade crosses SELL_BY_WEIGHT_RELEASE_DB_VERSION, every row gets
     * SELL_BY_WEIGHT_QUANTITY = "0". Calling that version V: going from V-2 to V+1 runs the fill;
     * going from V to V+1 skips it.
     */
    @Override
    public void onUpgrade(int oldVersion, int newVersion) {
        // バージョンアップ処理
        if (newVersion == RegiSQLiteOpenHelper.MENU_OPTION_RELEASE_DB_VERSION) {
            super.onCreate();
        } else {
            super.onUpgrade(oldVersion, newVersion);
        }

        // 15への更新時：既存レコードのSELL_BY_WEIGHT_QUANTITYを"0"で埋める
        if (oldVersion < RegiSQLiteOpenHelper.SELL_BY_WEIGHT_RELEASE_DB_VERSION && newVersion >= RegiSQLiteOpenHelper.SELL_BY_WEIGHT_RELEASE_DB_VERSION) {
            // The value is BigDecimal.ZERO written in plain form, "0", so both readers can parse
            // it.
            ContentValues values = new ContentValues(1);
            values.put("SELL_BY_WEIGHT_QUANTITY", BigDecimal.ZERO.toPlainString());
            // A null where clause updates every row of ORDER_HIST, refund rows included.
            mDb.update("ORDER_HIST", values, null, null);
        }
    }


}
