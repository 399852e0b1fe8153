/*
 * Static read-only helpers that fetch dashboard data through DAOs from DaoFactory, plus
 * PrintDbDaoFactory for print failures. The class keeps no shared state and cannot be
 * instantiated. Most methods pass a single DAO call straight through. requestDashboardData makes
 * several calls and puts the results into one new Dashboard: the table list, the vis-store list,
 * the print-failed list when requested, and the payment-request records.
 */
package com.lorbevex.pos.db.task;

import com.lorbevex.pos.dao.VisStoreDao;
import com.lorbevex.pos.db.DaoFactory;
import com.lorbevex.pos.db.dao.TblDao;
import com.lorbevex.pos.db.dao.IxdevoPaymentRequestHistDao;
import com.lorbevex.pos.io.data.VisStoreData;
import com.lorbevex.pos.io.dto.TblData;
import com.lorbevex.pos.model.Dashboard;
import com.lorbevex.pos.printdb.PrintDbDaoFactory;
import com.lorbevex.pos.printdb.dao.PrintFailedDataDao;

import java.util.ArrayList;

/**
 * ダッシュボード情報作成（取得）処理をまとめたクラス
 *
 */
public final class DashboardTask {

    private static final String TAG = DashboardTask.class.getSimpleName();

    /**
     * Non Instance.
     */
    private DashboardTask() {
    }

    /**
     * テーブル一覧を取得します。
     *
     * @return テーブル一覧
     */
    public static ArrayList<TblData> getTableList() {
        // The DAO result is wrapped in a new ArrayList, so callers get their own list container
        // while its elements stay shared; getEmptyTableIdList below returns the DAO list as is,
        // with no such wrapper.
        return new ArrayList<TblData>(DaoFactory.getDao(TblDao.class).getTableList());
    }

    /**
     * テーブルIDを取得します。注文データがないテーブルのみです。
     *
     * @return 注文データがないテーブルのみが取得されます。
     */
    public static ArrayList<String> getEmptyTableIdList() {
        return DaoFactory.getDao(TblDao.class).getEmptyTableIdList();
    }

    /**
     * グループ化されたテーブルIDのリストを取得します。
     */
    public static ArrayList<String> getGroupedTableIdList(String deliveryId) {
        return DaoFactory.getDao(VisStoreDao.class).getGroupedTableIdList(deliveryId);
    }

    public static VisStoreData getVisStoreByVisStoreId(String visStoreId) {
        return DaoFactory.getDao(VisStoreDao.class).getVisStoreByVisStoreId(visStoreId);
    }

    /**
     * 注文に該当するテーブル名を取得します。
     */
    public static String getMainVisStoreTblName(String visStoreId) {
        return DaoFactory.getDao(VisStoreDao.class).getMainVisStoreTblName(visStoreId);
    }

    /**
     * ダッシュボード作成処理で使用するデータ群を呼び出します。
     *
     * @param withPrintFailedData true の場合、印刷失敗データも取得を行います。false を設定すると、データ取得は行い
     *                            ません。
     */
    public static Dashboard requestDashboardData(boolean withPrintFailedData) {
        final Dashboard dashboard = new Dashboard();
        // Each call fetches a fresh DAO and queries it on the spot, so the Dashboard is a snapshot
        // assembled from separate reads rather than one transaction.
        dashboard.setTbl(DaoFactory.getDao(TblDao.class).getTableList());
        dashboard.setVisStore(DaoFactory.getDao(VisStoreDao.class).getNotDeleteVisStoreList(null));
        if (withPrintFailedData) {
            // Print failures live in the separate print database, hence the different factory; -1L
            // is passed as the handy ID. When the flag is false this setter is never called and
            // the Dashboard keeps whatever default it has.
            dashboard.setPrintFailedDataList(PrintDbDaoFactory.getDao(PrintFailedDataDao.class).getPrintFailedDataListByHandyId(-1L));
        }
        // Fetched whatever the flag is, unlike the print-failed data above.
        dashboard.setIxdevoPaymentRequestDataList(DaoFactory.getDao(IxdevoPaymentRequestHistDao.class).getIxdevoPaymentRequestDataListNeedAlert());

        return dashboard;
    }
}
