/*
 * Finds which printers are tied to a table for a given receipt kind, and keeps those
 * table-to-printer relations through a TablePrinterRelationsDao taken from DaoFactory. Slips with
 * no table, and QSR Lite orders, fall back to the shared TEMPORARY_TABLE_ID key, so printer
 * lookups and table-ID extraction use the same placeholder. A printer's relations can be deleted
 * across every ReceiptKind, or created against the whole table list. ReceiptKind maps stored
 * integer ids back to its enum constants.
 */
package com.lorbevex.pos.model;

import android.text.TextUtils;
import android.util.SparseArray;

import com.lorbevex.pos.dao.VisStoreDao;
import com.lorbevex.pos.db.DaoFactory;
import com.lorbevex.pos.db.dao.TablePrinterRelationsDao;
import com.lorbevex.pos.db.task.DashboardTask;
import com.lorbevex.pos.io.data.VisStoreData;
import com.lorbevex.pos.io.dto.TblData;

import java.util.ArrayList;
import java.util.List;

/**
 * テーブルプリンタ関連データを扱うクラス
 */
public class TablePrinterRelationsModel {

    /**
     * Placeholder table key used wherever no real table ID applies, so printer lookups for such
     * slips are made under this key.
     */
    public static final String TEMPORARY_TABLE_ID = "temporary_table_id";

    /**
     * テーブルIDから対応付けられたプリンタのリストを返す
     *
     * @param kind    レシート種別
     * @param tableId テーブルID
     * @return プリンタIDリスト
     */
    public static List<Long> createPrinterIdList(ReceiptKind kind, String tableId) {
        // Passes the DEFAULT order type, so here only an empty tableId triggers the placeholder.
        return createPrinterIdList(kind, tableId, VisStoreData.OrderType.DEFAULT.getValue());
    }

    /**
     * Example: tableId "" with the DEFAULT order type, or any tableId with QSR_LITE_SOLUTION,
     * queries under TEMPORARY_TABLE_ID; any other case uses the given tableId as is.
     */
    public static List<Long> createPrinterIdList(ReceiptKind kind, String tableId, int orderType) {
        String targetTableId = tableId;

        // テーブルIDが空、またはQSR Liteの場合は仮のテーブルIDを使う
        if (TextUtils.isEmpty(targetTableId) || orderType == VisStoreData.OrderType.QSR_LITE_SOLUTION.getValue()) {
            targetTableId = TEMPORARY_TABLE_ID;
        }

        TablePrinterRelationsDao tablePrinterRelationsDao = DaoFactory.getDao(TablePrinterRelationsDao.class);
        return tablePrinterRelationsDao.createRelatedPrinterIdList(kind, targetTableId);
    }

    /**
     * vis_store_id から table_idを取得
     * @param visStoreId 伝票ID
     * @return String
     */
    public static String getTableId(String visStoreId) {
        VisStoreDao visStoreDao = DaoFactory.getDao(VisStoreDao.class);
        VisStoreData data = visStoreDao.getVisStoreByVisStoreId(visStoreId);
        // A slip that can't be found gives null through the overload below, while a found slip
        // with no table gives the placeholder.
        return getTableId(data);
    }

    /**
     * visStoreDataデータから tableIdを取り出す。
     * @param visStoreData 対象となるレコード
     * @return tableId
     */
    public static String getTableId(VisStoreData visStoreData) {
        if (visStoreData == null) {
            // 取得不可能である。
            return null;
        }

        String tableId = visStoreData.getTableId();
        if (TextUtils.isEmpty(tableId)) {
            // テーブルIDが無い場合は仮のテーブルIDを返す
            return TEMPORARY_TABLE_ID;
        }

        return tableId;
    }

    /**
     * プリンタ設定を削除
     * @param printerId 対象となるプリンタID
     */
    public static void deleteTablePrintRelation(long printerId) {
        TablePrinterRelationsDao dao = DaoFactory.getDao(TablePrinterRelationsDao.class);
        // Makes one delete call per receipt kind, which is three calls with the current constants,
        // so the printer is cleared for every kind.
        for(ReceiptKind kind : ReceiptKind.values()){
            dao.deleteRelation(printerId, kind);
        }

    }

    /**
     * 指定プリンタに対して全テーブルとの対応付けを作成する
     */
    static void createDefaultRelations(long printerId) {

        // DBからテーブルリスト取得
        ArrayList<TblData> tblDataList = DashboardTask.getTableList();

        // デフォルトプリンタ設定
        TablePrinterRelationsDao dao = DaoFactory.getDao(TablePrinterRelationsDao.class);
        // Hands the full table list to the DAO so this printer's relations can be built against
        // each table.
        dao.createDefaultRelations(printerId, tblDataList);
    }

    /**
     * レシート種別
     */
    public enum ReceiptKind {
        /**
         * getEnum looks these ids up, so keep them unique: a duplicate id would overwrite the
         * earlier constant in idToEnum.
         */
        PAYMENT_BILL(0),
        TABLE_RECEIPT(1),
        ORDER_RECEIPT(2);

        public final int id;
        ReceiptKind(int id) {
            this.id = id;
        }

        /**
         * The capacity of 3 matches the constant count, and the static block fills the array after
         * the constants exist.
         */
        private static final SparseArray<ReceiptKind> idToEnum = new SparseArray<ReceiptKind>(3);
        static {
            for (ReceiptKind value : values()) {
                idToEnum.put(value.id, value);
            }
        }

        /**
         * Returns null for an id with no constant, e.g. getEnum(5).
         */
        public static ReceiptKind getEnum(int id) {
            return idToEnum.get(id);
        }

    }
}
