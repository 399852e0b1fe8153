/*
 * Creates, finds and updates visit records and their check-history rows in the local SQLite
 * database. Multi-table writes run in one non-exclusive transaction, so the VisStore, CheckHist
 * and KDS changes commit or roll back together. New visit IDs come from newVisStoreId, which joins
 * the register ID, the offset-applied visit time and a four-digit issue counter kept in
 * preferences. The last issued visit ID and time are also kept there, so the no-table flow can
 * reuse an unchecked visit or start a new one. Methods that create visits or open transactions are
 * synchronized on the class, which serializes counter updates and transaction starts.
 */
package com.lorbevex.pos.db.task;

import android.text.TextUtils;

import com.lorbevex.pos.dao.FsrNoteDao;
import com.lorbevex.pos.dao.KdsOrderDao;
import com.lorbevex.pos.dao.VisStoreDao;
import com.lorbevex.pos.dao.preference.LastVisStoreDao;
import com.lorbevex.pos.db.DaoFactory;
import com.lorbevex.pos.db.RegiSQLiteOpenHelper;
import com.lorbevex.pos.db.dao.CheckHistDao;
import com.lorbevex.pos.db.dao.OrdersDao;
import com.lorbevex.pos.io.data.VisStoreData;
import com.lorbevex.pos.io.dto.CheckHistData;
import com.lorbevex.pos.io.dto.TblData;
import com.lorbevex.pos.io.retrofit.constant.OrderMode;
import com.lorbevex.pos.model.AllMasterCache;
import com.lorbevex.pos.model.CheckHistModel;
import com.lorbevex.pos.model.DiscountModel;
import com.lorbevex.pos.model.OrderModel;
import com.lorbevex.pos.util.DateUtil;
import com.lorbevex.pos.util.Debug;
import com.lorbevex.pos.util.RegiTextUtil;
import com.lorbevex.pos.util.TimeUtil;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

/*
 * 来店系DBトランざクションを統括するクラス
 */
public final class VisStoreTask {
    private final static String TAG = VisStoreTask.class.getSimpleName();

    private VisStoreTask() {
        // インスタンス化を防ぐコンストラクタ
    }

    /**
     * 来店人数を更新する
     */
    public static final synchronized int requestUpdateVisStoreNum(String visstoreId, int curNum) {
        // Holds the VisStore update count, which is the value returned; the CheckHist count is
        // ignored.
        int ret = 0;
        // Both updates share one transaction, so if either throws, setTransactionSuccessful is
        // skipped and endTransaction rolls both back.
        RegiSQLiteOpenHelper.beginTransactionNonExclusive();
        try {
            // 「VisStore」テーブルを更新する
            ret = DaoFactory.getDao(VisStoreDao.class).updateVisitorNum(visstoreId, curNum);
            // 「CheckHist」テーブルを更新する
            DaoFactory.getDao(CheckHistDao.class).updateVisitorNum(visstoreId, curNum);
            RegiSQLiteOpenHelper.setTransactionSuccessful();
        } catch (Exception e) {
            // Reset because the VisStore update may already have returned a count before CheckHist
            // threw, and that change is rolled back.
            ret = 0;
            Debug.log(TAG, e.getMessage());
        } finally {
            RegiSQLiteOpenHelper.endTransaction();
        }
        return ret;
    }

    /**
     * 予定終了時刻を更新する
     */
    public static final synchronized int requestUpdateScheduleEndDate(String visstoreId, Long curValue) {
        // Runs outside any transaction and updates only the VisStore row, unlike the
        // visitor-number update, which also touches CheckHist.
        return DaoFactory.getDao(VisStoreDao.class).updateScheduleEndData(visstoreId, curValue);
    }

    /**
     * オーダーNOを更新する
     */
    public static int requestUpdateInCheckHistDao(String visstoreId, String orderNo) {
        // Touches only CheckHist, so changing the order number in both tables takes two separate
        // calls with no shared transaction.
        return DaoFactory.getDao(CheckHistDao.class).updateOrderNo(visstoreId, orderNo);
    }

    public static int requestUpdateInVisStoreDao(String visstoreId, String orderNo) {
        // Counterpart that touches only the VisStore row.
        return DaoFactory.getDao(VisStoreDao.class).updateOrderNo(visstoreId, orderNo);
    }

    /**
     * テーブル番号を更新する
     *
     * @param visStoreId    来店ID。
     * @param table_list    テーブル情報のリスト
     */
    public static final synchronized int requestUpdateTable(String visStoreId, ArrayList<TblData> table_list) {
        // Returns -1 when the visit does not exist, before any table check or write.
        VisStoreData visStoreData = DaoFactory.getDao(VisStoreDao.class).getVisStoreByVisStoreId(visStoreId);
        if (visStoreData == null) {
            return -1;
        }

        // Tables already grouped under this visit's reservation are left out of the in-use check,
        // so reassigning the group's own tables does not fail.
        ArrayList<String> allGroupTable = DaoFactory.getDao(VisStoreDao.class).getGroupedTableIdList(visStoreData.getReserveId());
        for (TblData table : table_list) {
            String tableId = table.getTableId();
            // Empty table IDs are skipped; any other table held by a different visit aborts with
            // -1 before anything is written.
            if (!TextUtils.isEmpty(tableId)
                    && !allGroupTable.contains(tableId) && DaoFactory.getDao(VisStoreDao.class).checkVisStoreForTable(tableId)) {
                // 既にテーブルが使われている場合、テーブルの割当ができない
                return -1;
            }
        }

        // ダミーVisStoreを作成する
        ArrayList<VisStoreData> list = new ArrayList<>(table_list.size());
        // Starts at 1 because the first table goes to the real visit; for three tables, table 0
        // updates the visit and tables 1 and 2 each get a dummy visit with zero visitors.
        for (int i = 1; i < table_list.size(); i++) {
            VisStoreData temp = new VisStoreData();
            temp.setTableId(table_list.get(i).getTableId());
            temp.setTableName(table_list.get(i).getTableName());
            temp.setReserveId(visStoreData.getReserveId());
            temp.setVisStoreDate(visStoreData.getVisStoreDate());
            temp.setDummyFlg("1");
            // Each dummy takes an issue number here, before the transaction begins, so the counter
            // advances even if the writes later roll back.
            temp.setVisStoreId(VisStoreTask.newVisStoreId(visStoreData.getVisStoreDate()));
            temp.setNewFlg(visStoreData.getNewFlg());
            temp.setVisitorNum(0);
            temp.setOrderId(visStoreData.getOrderId());
            temp.setTransactionId(visStoreData.getTransactionId());
            list.add(temp);
        }

        int ret = 0;
        RegiSQLiteOpenHelper.beginTransactionNonExclusive();
        try {
            // 「VisStore」テーブルを更新する
            ret = DaoFactory.getDao(VisStoreDao.class).updateTable(visStoreId,
                    table_list.get(0).getTableId(), table_list.get(0).getTableName());
            // 「CheckHist」テーブルを更新する
            DaoFactory.getDao(CheckHistDao.class).updateTable(visStoreId,
                    table_list.get(0).getTableId(), table_list.get(0).getTableName());
            // The reservation's old dummies are deleted before the new list is inserted, so the
            // dummy set is replaced, not merged.
            updateDummyVisStoreDataList(visStoreData.getReserveId(), list);
            // 「KDS」テーブルを更新する
            DaoFactory.getDao(KdsOrderDao.class).updateTableName(visStoreId,table_list.get(0).getTableName());
            RegiSQLiteOpenHelper.setTransactionSuccessful();
        } catch (Exception e) {
            ret = 0;
            Debug.log(TAG, e.getMessage());
        } finally {
            RegiSQLiteOpenHelper.endTransaction();
        }
        return ret;
    }

    /**
     * テーブルオーダー用来店データを取得または生成する(オンライン)
     */
    public static synchronized VisStoreData requestCreateOnlineVisStore(int visitorNum, long visStoreDate, String tableId, String tableName) {
        // A visit already on the table is reused, so the online path never fails for an occupied
        // table.
        VisStoreData visStoreData = DaoFactory.getDao(VisStoreDao.class).getVisStoreByTableId(tableId);
        if (visStoreData != null) {
            // テーブルが来店済.
            // 注文方法が変換されたことを保存.
            if (visStoreData.getOrderType() != VisStoreData.OrderType.FSR_LITE_SOLUTION.getValue()){
                // The order type is changed in memory and persisted only when it differs, so
                // repeated calls do not write again.
                visStoreData.setOrderType(VisStoreData.OrderType.FSR_LITE_SOLUTION.getValue());
                DaoFactory.getDao(VisStoreDao.class).updateOrderType(visStoreData.visStoreId, visStoreData.getOrderType());
            }
        } else {
            // テーブルは未来店
            visStoreData = requestCreateOfflineVisStore(visitorNum, visStoreDate, null, tableId, tableName,
                    VisStoreData.OrderType.FSR_LITE_SOLUTION, OrderMode.FSR);
        }
        // Liteソリューションが有効な場合は、店内注文全般のメモを読み取る。
        if (AllMasterCache.isLiteSolutionValid()){
            // The all-order note is attached only to the returned object and is read only when the
            // lite solution is enabled.
            visStoreData.setNoteAll(DaoFactory.getDao(FsrNoteDao.class).getNoteAllByVisStoreId(visStoreData.visStoreId));
        }
        return visStoreData;
    }

    /**
     * テーブルオーダー用来店データを生成(オフライン)
     */
    public static synchronized VisStoreData requestCreateOfflineVisStore(int visitorNum, long visStoreDate, String tableId, String tableName) {
        // テーブルが来店済
        if (tableId != null && DaoFactory.getDao(VisStoreDao.class).checkVisStoreForTable(tableId)) {
            // Returns null when the table is occupied; a null tableId skips the check and always
            // creates a visit.
            return null;
        }
        // Uses no scheduled end time, the default order type and a null order mode.
        return VisStoreTask.requestCreateOfflineVisStore(visitorNum, visStoreDate, null, tableId, tableName, VisStoreData.OrderType.DEFAULT);
    }

    /**
     * チェック伝票の新規生成(オフライン)
     */
    public static synchronized VisStoreData requestCreateOfflineVisStore(int visitorNum, long visStoreDate, Long scheduleEndDate,
            String tableId, String tableName, VisStoreData.OrderType orderType) {
        // Passes a null order mode through to the check-history creation.
        return requestCreateOfflineVisStore(visitorNum, visStoreDate, scheduleEndDate, tableId, tableName, orderType, null);
    }

    /**
     * 来店データとチェック伝票の新規生成(オフライン)
     */
    public static synchronized VisStoreData requestCreateOfflineVisStore(int visitorNum, long visStoreDate, Long scheduleEndDate,
            String tableId, String tableName, VisStoreData.OrderType orderType, OrderMode orderMode) {
        VisStoreData visStoreData;
        RegiSQLiteOpenHelper.beginTransactionNonExclusive();
        try {
            // Generating the ID inside the transaction keeps the counter update and the row insert
            // in the same synchronized call.
            String newId = newVisStoreId(visStoreDate);
            // トランザクションIDは来店IDの末尾４桁
            String transactionId = newId.substring(newId.length() - 4);
            visStoreData = new VisStoreData();
            visStoreData.setVisStoreId(newId);
            visStoreData.setTableId(tableId);
            visStoreData.setTableName(tableName);
            // The reservation ID equals the visit ID, so a single visit forms its own group for
            // the grouped-table lookup in requestUpdateTable.
            visStoreData.setReserveId(newId);
            visStoreData.setVisitorNum(visitorNum);
            visStoreData.setVisStoreDate(visStoreDate);
            visStoreData.setScheduleEndDate(scheduleEndDate);
            visStoreData.setTransactionId(transactionId);
            visStoreData.setOrderType(orderType.getValue());
            DaoFactory.getDao(VisStoreDao.class).addVisStore(visStoreData);
            // The default check-history row is written in the same transaction, so a visit is
            // never committed without it.
            CheckHistModel.createDefaultCheckHistData(visStoreData, orderMode);
            RegiSQLiteOpenHelper.setTransactionSuccessful();
        } finally {
            RegiSQLiteOpenHelper.endTransaction();
        }
        return visStoreData;
    }

    /**
     * テーブルを使わない来店データを取得または生成する
     */
    public static synchronized VisStoreData requestCreateVisStoreAtNoUseTable(int visitorNum, long visStoreDate) {
        // The ID of the previously created visit is read from preferences.
        String key = LastVisStoreDao.getLastVisStoreId();

        if (!TextUtils.isEmpty(key)) {
            // 前回来店ありの場合、前回来店IDの伝票はチェック済みかを確認する。
            // 未チェックで注文modeがQSRでない場合、注文modeをQSRに更新する
            CheckHistData checkHistData = DaoFactory.getDao(CheckHistDao.class).findByVisStoreId(key);
            // A check date of 0 means the slip is not yet checked; such a slip is switched to QSR
            // mode before it is reused.
            if (checkHistData != null && checkHistData.getCheckDate().longValue() == 0L
                    && checkHistData.getOrderMode() != OrderMode.QSR) {
                checkHistData.setOrderMode(OrderMode.QSR);
                DaoFactory.getDao(CheckHistDao.class).updateCheckHist(checkHistData);
            }
            // A checked slip's visit is deleted and a fresh one is created below; an unchecked
            // slip, or no slip at all, leads to reuse of the visit row.
            if (checkHistData != null && checkHistData.getCheckDate().longValue() != 0L) {
                // 削除して、新規生成したのを取得する
                DaoFactory.getDao(VisStoreDao.class).deleteVisStoreByVisStoreId(key);
            } else {
                // 未チェックの場合、そのまま使う
                VisStoreData visStoreData = DaoFactory.getDao(VisStoreDao.class).getVisStoreByVisStoreId(key);
                // If the stored ID has no visit row, control falls through to create a new visit.
                if (visStoreData != null) {
                    return visStoreData;
                }
            }
        }
        // 前回来店が締め前の場合、発券IDをリセットする
        if (isLastVisStoreBeforeClosing()) {
            // Resetting to 0 makes the next ID end in 0001 once the last visit predates the most
            // recent closing time.
            LastVisStoreDao.setLastVisStoreIssueId(0);
        }
        return createNewVisStoreData(visitorNum, visStoreDate, VisStoreData.OrderType.DEFAULT.getValue(), null, null, null, null, null, false);
    }

    /**
     * COSモードの時に、来店データを生成する
     */
    public static synchronized VisStoreData requestCreateVisStoreFromCos(int visitorNum, long visStoreDate,
            String transactionId, String orderId, int orderType, String orderNotes, String tableId, String tableName, boolean sameId) {
        // With sameId true, the COS order ID becomes the visit ID instead of a generated one.
        return createNewVisStoreData(visitorNum, visStoreDate, orderType, transactionId, orderId, orderNotes, tableId, tableName, sameId);
    }

    /*
     * 来店データを生成する
     */
    public static synchronized VisStoreData createVisStoreData(int visitorNum, long visStoreDate) {
        return createNewVisStoreData(visitorNum, visStoreDate, VisStoreData.OrderType.DEFAULT.getValue(), null, null, null, null, null, false);
    }

    /**
     * Shared by the no-table, COS and plain creation paths; order types other than mini-program
     * and QSR lite keep no external order data.
     */
    private static synchronized VisStoreData createNewVisStoreData(int visitorNum, long visStoreDate, int orderType,
            String transactionId, String orderId, String orderNotes, String tableId, String tableName, boolean sameId) {
        //  来店日時からの来店データを登録
        String newId;
        VisStoreData visStoreData;
        RegiSQLiteOpenHelper.beginTransactionNonExclusive();
        try {
            // When sameId is true, no issue number is consumed and the counter is left unchanged.
            if (sameId) {
                // 注文IDを来店IDとして使う
                newId = orderId;
            } else {
                newId = newVisStoreId(visStoreDate);
            }
            visStoreData = new VisStoreData();
            visStoreData.setVisStoreId(newId);
            visStoreData.setReserveId(newId); // 予約IDは来店IDと同じ
            visStoreData.setVisitorNum(visitorNum);
            visStoreData.setVisStoreDate(visStoreDate);
            // Pending時刻は、来店時刻と同様
            visStoreData.setPendingDate(visStoreDate);
            // Mini-program and QSR-lite visits keep the caller's transaction and order IDs; only
            // QSR lite also stores the note and table.
            if (orderType == VisStoreData.OrderType.MINI_PROGRAM.getValue()) {
                visStoreData.setTransactionId(transactionId);
                visStoreData.setOrderId(orderId);
                visStoreData.setOrderType(orderType);
            } else if (orderType == VisStoreData.OrderType.QSR_LITE_SOLUTION.getValue()) {
                visStoreData.setTransactionId(transactionId);
                visStoreData.setOrderId(orderId);
                visStoreData.setOrderType(orderType);
                // Liteのメモを保存
                visStoreData.setNote(orderNotes);
                // テーブル領域
                visStoreData.setTableId(tableId);
                visStoreData.setTableName(tableName);
            } else {
                // トランザクションID(来店IDの末尾４桁)
                visStoreData.setTransactionId(newId.substring(newId.length() - 4));
            }
            DaoFactory.getDao(VisStoreDao.class).addVisStore(visStoreData);

            RegiSQLiteOpenHelper.setTransactionSuccessful();
            //今回生成した来店IDと生成時刻を保持
            LastVisStoreDao.setLastVisStoreId(newId);
            // The UTC creation time saved here is what isLastVisStoreBeforeClosing compares
            // against.
            LastVisStoreDao.setLastVisStoreTime(TimeUtil.getUTC());
        } finally {
            RegiSQLiteOpenHelper.endTransaction();
        }
        return visStoreData;
    }

    /**
     * 上次来店是否还处在本次营业期之前
     */
    public synchronized static Boolean isLastVisStoreBeforeClosing() {
        // Takes the closing time computed from the current UTC time and reports true when the last
        // visit time is strictly earlier.
        Long lastClosingTime = DateUtil.getRecentClosingTime(TimeUtil.getUTC());
        Long lastVisTime = LastVisStoreDao.getLastVisStoreTime();
        return lastVisTime < lastClosingTime;
    }

    /**
     * ダミーVisStoreを更新する
     *
     * @param reserveId        予約番号
     * @param visStoreDataList    追加するダミーVisStoreのリスト
     */
    private static final void updateDummyVisStoreDataList(String reserveId, ArrayList<VisStoreData> visStoreDataList) {
        // 該当予約のダミーVisStoreを削除する
        DaoFactory.getDao(VisStoreDao.class).deleteDummyVisStoreByReserveId(reserveId);
        // DBにダミーVisStoreを追加する
        DaoFactory.getDao(VisStoreDao.class).addVisStoreList(visStoreDataList, null);
    }

    /*
     * 来店IDを生成
     * 来店日時からの来店IDを生成する
     */
    public synchronized static String newVisStoreId(long visStoreDate) {

        // The counter wraps after 9999 back to 1, so 9999 is followed by 0001; zero is never
        // issued.
        long lastId = LastVisStoreDao.getLastVisStoreIssueId() + 1;
        if (lastId > 9999)
            lastId = 1;
        // The new counter is persisted before the ID is built, so even an ID that is never saved
        // uses up its number.
        LastVisStoreDao.setLastVisStoreIssueId(lastId);

        //端末ID+日時(年月日時分秒)+発券ID
        return AllMasterCache.getRegisterData().getRegiId()
                + RegiTextUtil.getDisplayYmdHmsStringFromLong(DateUtil.applyOffset(visStoreDate)).substring(2)
                + String.format("%04d", lastId);
    }

    public static boolean hasOrder(String id) {
        //このidのオーダーがあるかを取得する
        return DaoFactory.getDao(OrdersDao.class).getOrderNumByVisStoreId(id) != 0;
    }

    public static void setTotalAmount(String id, BigDecimal newTotal) {
        // Overwrites the stored total with the given value and performs no calculation.
        DaoFactory.getDao(VisStoreDao.class).updateTotalAmount(id, newTotal);
    }

    public static void setTotalAmount(String id) {
        // A null or empty ID returns without touching the database.
        if (TextUtils.isEmpty(id)) {
            return;
        }
        OrderModel orderModel = new OrderModel(id);
        BigDecimal subtotal = orderModel.calculateSubtotal();
        DiscountModel discountModel = new DiscountModel(id);
        Set<String> targetSet = DiscountModel.createDiscountMenuSet();
        Map<String, List<String>> discountMenuMap = DiscountModel.createDiscountMatchingMap();
        // Previous discount prices are cleared first, so reapplying the menu, whole-order and
        // ticket discounts does not stack them.
        discountModel.clearDiscountPrice();
        discountModel.setDiscountPriceForMenu(orderModel.getOrderList(), targetSet, discountMenuMap);
        // The whole-order and ticket discounts are both based on the subtotal computed before any
        // discount.
        discountModel.setDiscountPriceForAll(subtotal);
        discountModel.setDiscountPriceForTicket(subtotal);
        discountModel.updateDiscountValue();
        BigDecimal discountAmount = discountModel.getTotalDiscountAmount(null);
        // The stored total is the subtotal plus the discount amount exactly as returned by the
        // discount model.
        VisStoreTask.setTotalAmount(id, subtotal.add(discountAmount));
    }

    /**
     * 返金された回数を取得する
     *
     * @return オーダーNo後ろの2桁
     */
    public static int getRefundCount(String orderId) {
        if (orderId == null) {
            // A null order ID counts as one refund.
            return 1;
        }
        // Parses the last two characters, so "...03" gives 3; an ID shorter than two characters or
        // with non-digits there throws.
        return Integer.parseInt(orderId.substring(orderId.length() - 2));
    }
}
