/*
 * Backs the dashboard screen. It builds dashboard items from local data via DashboardTask and
 * DashboardModel, answers the activity's queries on printed orders, tables, coupons and unsent or
 * sell-by-weight orders, and pushes slip changes to the server. Server calls go through
 * RetrofitManager with RxJava: they are subscribed on the io scheduler and observed on the main
 * thread. Callbacks check the activity for null because onDestroy clears it while a request may
 * still be in flight. Deleting a slip takes one of two paths: with coupons attached, the coupons
 * are unlocked first and the activity deletes the slip on success; otherwise deleteVisStoreData
 * runs at once. DAO reads and writes run synchronously on the caller's thread.
 */
package com.lorbevex.pos.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.lorbevex.pos.R;
import com.lorbevex.pos.cos.SyncAllTask;
import com.lorbevex.pos.dao.FsrNoteDao;
import com.lorbevex.pos.dao.VisStoreDao;
import com.lorbevex.pos.dao.preference.OldStoreDao;
import com.lorbevex.pos.dao.preference.OldUserAlertMessageInfoDao;
import com.lorbevex.pos.db.DaoFactory;
import com.lorbevex.pos.db.dao.DiscExHistDao;
import com.lorbevex.pos.db.dao.OrdersDao;
import com.lorbevex.pos.db.dao.StaffOperationHistDao;
import com.lorbevex.pos.db.dao.TblDao;
import com.lorbevex.pos.db.dao.IxdevoPaymentRequestHistDao;
import com.lorbevex.pos.db.task.DashboardTask;
import com.lorbevex.pos.db.task.VisStoreTask;
import com.lorbevex.pos.db.task.VoucherListTask;
import com.lorbevex.pos.io.cos.dto.SyncDto;
import com.lorbevex.pos.io.cos.dto.SyncTableResponseDto;
import com.lorbevex.pos.io.cos.response.SyncResponse;
import com.lorbevex.pos.io.cos.response.SyncTableResponse;
import com.lorbevex.pos.io.data.ChangeTableData;
import com.lorbevex.pos.io.data.VisStoreData;
import com.lorbevex.pos.io.dto.DiscExHistData;
import com.lorbevex.pos.io.dto.OrderData;
import com.lorbevex.pos.io.dto.StaffOperationHistData;
import com.lorbevex.pos.io.dto.TblData;
import com.lorbevex.pos.io.dto.mss.CouponCodeTransaction;
import com.lorbevex.pos.io.dto.mss.CouponCodeTransactions;
import com.lorbevex.pos.io.dto.renewal.SyncDataDto;
import com.lorbevex.pos.io.retrofit.RetrofitManager;
import com.lorbevex.pos.io.retrofit.observer.SimpleObserver;
import com.lorbevex.pos.io.retrofit.throwable.MssException;
import com.lorbevex.pos.model.Dashboard;
import com.lorbevex.pos.model.DashboardItem;
import com.lorbevex.pos.model.DashboardModel;
import com.lorbevex.pos.model.HttpResponseModel;
import com.lorbevex.pos.model.KdsRegisterModel;
import com.lorbevex.pos.model.PrinterSettingModel;
import com.lorbevex.pos.model.StaffOperationHistModel;
import com.lorbevex.pos.ui.DashboardActivity;
import com.lorbevex.pos.util.Debug;
import com.lorbevex.pos.util.DialogUtil;
import com.lorbevex.pos.util.LocalizeUtil;

import io.reactivex.CompletableObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;

public class DashBoardActivityPresenter implements Presenter {
    /**
     * Fragment tag of the loading dialog shown before the unlock request, so either callback can
     * dismiss that dialog by tag.
     */
    private static final String TAG_UNLOCK_COUPON = "TAG_UNLOCK_COUPON";
    private DashboardActivity activity;
    /**
     * Holds the dashboard logic this presenter delegates to; one instance is created per
     * presenter.
     */
    private final DashboardModel model = new DashboardModel();

    public DashBoardActivityPresenter(DashboardActivity activity) {
        this.activity = activity;
    }

    /**
     * テーブル削除の履歴を登録
     *
     * @param tableName  テーブル名。空の場合は仮テーブル名を使う
     * @param totalPrice 金額
     */
    public void saveDeleteTableOperationHist(String staffId, String staffName, String passwordType, String tableName, BigDecimal totalPrice, Context context) {
        // When tableName is null or empty, the temporary table name is read from a Context
        // localized to the receipt locale, not the device locale. Both price fields are set:
        // totalPrice and zero.
        StaffOperationHistData operationHistData = StaffOperationHistModel.createOperationHistDto(staffId, staffName, passwordType, "0",
                "0", TextUtils.isEmpty(tableName) ?
                        LocalizeUtil.createLocalizedContext(context, LocalizeUtil.getReceiptLocale())
                                .getString(R.string.temporary_table_name) : tableName, null, null,
                null, null, totalPrice, BigDecimal.ZERO, null, null);

        DaoFactory.getDao(StaffOperationHistDao.class).addOperationHist(operationHistData);
    }

    @Override
    public void onCreate() {
    }

    @Override
    public void onDestroy() {
        activity = null;
    }

    @Override
    public void onResume() {
    }

    @Override
    public void onPause() {
    }

    /**
     * 伝票に紐づくクーポンコードとクーポンコード検索トランザクションIDのペアを取得する。
     *
     * @param visStoreId 伝票SQLITEのID
     * @return クーポンコードとクーポンコード検索トランザクションIDのペアのリスト
     */
    public List<CouponCodeTransaction> getCouponCodeTransactionList(String visStoreId) {
        // Only history rows with a non-empty coupon code are kept; the transaction ID is passed
        // through as is. A slip without coupon history yields an empty list, which
        // deleteDashboardItem uses to skip the unlock call.
        List<DiscExHistData> histDataList = DaoFactory.getDao(DiscExHistDao.class).getDiscExHistListByVisStoreId(visStoreId);
        List<CouponCodeTransaction> couponCodeTransactionList = new ArrayList<>();
        for (DiscExHistData discExHistData : histDataList) {
            String couponCode = discExHistData.getCouponCode();
            if (!TextUtils.isEmpty(couponCode)) {
                String couponCodeTransactionId = discExHistData.getCouponCodeTransactionId();
                couponCodeTransactionList.add(new CouponCodeTransaction(couponCode, couponCodeTransactionId));
            }
        }
        return couponCodeTransactionList;
    }

    /**
     * MSSに対してクーポンのロック状態を解除するAPIを呼び出す。
     *
     * @param dto        クーポンコードとクーポンコード検索トランザクションIDのペアのリストを保持したbody要求
     * @param visStoreId 伝票SQLITEのID。解除後に伝票を削除するために使用する
     */
    public void unlockCoupon(final CouponCodeTransactions dto, final String visStoreId) {
        // The loading dialog is shown before the request starts and dismissed in both callbacks,
        // but only while the activity is still attached.
        DialogUtil.show(activity, DialogUtil.DIALOG_ID_LOADING, TAG_UNLOCK_COUPON);
        RetrofitManager.requestCouponUnlock(dto)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CompletableObserver() {
                    // The Disposable is not kept, so onDestroy does not cancel the request; the
                    // null checks below guard the callbacks instead.
                    @Override
                    public void onSubscribe(Disposable d) {
                        //NOP
                    }

                    @Override
                    public void onComplete() {
                        if (activity == null) {
                            return;
                        }
                        DialogUtil.dismiss(activity.getSupportFragmentManager(), TAG_UNLOCK_COUPON);
                        activity.deleteVisStore(visStoreId);
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (activity == null) {
                            return;
                        }
                        DialogUtil.dismiss(activity.getSupportFragmentManager(), TAG_UNLOCK_COUPON);
                        MssException mssException = HttpResponseModel.getMssException(e);
                        // Code 409 deletes the slip exactly as a success does, and shows no
                        // dialog. Codes 408, 500 and 1001 show dedicated dialogs, and any other
                        // code shows the dialog built by HttpResponseModel.
                        switch (mssException.getCode()) {
                            case 408:
                                DialogUtil.show(activity, DialogUtil.DIALOG_ID_MEMBER_SYSTEM_CONNECTION_TIMEOUT);
                                return;
                            case 500:
                                DialogUtil.show(activity, DialogUtil.DIALOG_ID_UNDER_MAINTENANCE);
                                return;
                            case 409:
                                activity.deleteVisStore(visStoreId);
                                return;
                            case 1001:
                                DialogUtil.show(activity, DialogUtil.DIALOG_ID_MEMBER_SYSTEM_CONNECTION_ERROR);
                                return;
                            default:
                                DialogUtil.show(activity, HttpResponseModel.getErrorDialog(mssException));
                        }
                    }
                });
    }

    /**
     * 伝票を削除して、伝票が使用していたクーポンを解除する。
     *
     * @param visStoreId 伝票SQLITEのID
     */
    public void deleteDashboardItem(String visStoreId) {
        // A null or empty ID does nothing.
        if (TextUtils.isEmpty(visStoreId)) {
            return;
        }

        List<CouponCodeTransaction> couponCodeTransactionList = getCouponCodeTransactionList(visStoreId);
        // Without coupons the slip is deleted at once. With coupons, deletion waits for the unlock
        // result, so the slip is kept when the unlock fails with a code other than 409.
        if (couponCodeTransactionList.isEmpty()) {
            deleteVisStoreData(visStoreId);
        } else {
            unlockCoupon(new CouponCodeTransactions(couponCodeTransactionList), visStoreId);
        }
    }

    /**
     * 伝票を削除する
     *
     * @param visStoreId 伝票SQLITEのID
     */
    private void deleteVisStoreData(String visStoreId) {

        //ボウチャ関連のデータを削除する。
        VoucherListTask.deleteVoucherData(visStoreId);

        // The server delete is fire-and-forget: onErrorComplete swallows errors, and the local
        // status update below runs immediately instead of waiting for the server.
        RetrofitManager.INSTANCE.requestDeleteVisStore(visStoreId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .onErrorComplete()
                .subscribe();

        DaoFactory.getDao(IxdevoPaymentRequestHistDao.class).setVisStoreStatus(visStoreId, 2);
    }

    /**
     * 伝票のリストを作成する
     *
     * @return 伝票のリスト
     */
    public List<DashboardItem> createDashboardItemList(boolean loadVisibleTable) {
        // Reads the tables and slips synchronously, passing loadVisibleTable through. The model
        // then groups the slips into a map and pairs each table with its slips.
        Dashboard dashboard = DashboardTask.requestDashboardData(loadVisibleTable);
        Map<String, Set<VisStoreData>> visStoreMap = model.createVisStoreMap(dashboard.getVisStore());
        return model.createDashboardItemList(dashboard.getTbl(), visStoreMap);
    }

    /**
     * 伝票を取得する
     *
     * @param visStoreId 伝票ID
     * @return 伝票
     */
    public VisStoreData getVisStoreData(String visStoreId) {
        return DaoFactory.getDao(VisStoreDao.class).getVisStoreByVisStoreId(visStoreId);
    }

    /**
     * 注文listを取得する
     *
     * @param visstoreId 伝票visStoreId
     * @return 同じ伝票の印刷済み注文listを返す
     */
    public List<OrderData> getPrintedOrderList(String visstoreId) {
        OrdersDao dao = DaoFactory.getDao(OrdersDao.class);
        return dao.getPrintedOrderListByVisStoreId(visstoreId);
    }

    /**
     * 伝票のstateをサーバーにアップロード
     */
    public void syncCosTable(VisStoreData data) {
        // SyncAllTask converts the slip into the request body.
        SyncDataDto dto = SyncAllTask.createSyncData(data);
        RetrofitManager.INSTANCE.requestUpdateSyncTable(dto)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleObserver<SyncTableResponseDto>() {
                    @Override
                    public void onNext(SyncTableResponseDto dto) {
                        // The response is applied before the activity null check, so the result is
                        // stored even when the screen is already gone; only the UI update is
                        // skipped.
                        SyncTableResponse.INSTANCE.onResponse(dto.getVisStoreData());
                        if (activity == null) {
                            return;
                        }
                        activity.showCompleteToast();
                        activity.hideVisStoreDetailView();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The error is logged even when the activity is gone; the failure dialog
                        // needs the activity.
                        Debug.log("syncCosTable error", e);
                        if (activity == null) {
                            return;
                        }
                        activity.showSyncCosFailDialog();
                    }
                });
    }

    /**
     * 伝票の情報をサーバーにアップロード
     */
    public void syncCos(VisStoreData data, List<OrderData> printedOrderList) {
        // Same flow as syncCosTable, but it sends the slip together with its printed orders, and
        // SyncResponse handles the result.
        RetrofitManager.INSTANCE.requestSync(data, printedOrderList)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleObserver<SyncDto>() {
                    @Override
                    public void onNext(SyncDto syncDto) {
                        SyncResponse.INSTANCE.onResponse(syncDto);
                        if (activity == null) {
                            return;
                        }
                        activity.showCompleteToast();
                        activity.hideVisStoreDetailView();
                    }

                    @Override
                    public void onError(Throwable e) {
                        Debug.log("requestSync error", e);
                        if (activity == null) {
                            return;
                        }
                        activity.showSyncCosFailDialog();
                    }
                });
    }

    /**
     * 使用可能なテーブルのlistを取得する
     */
    public ArrayList<TblData> getVisibleTableList() {
        return DashboardTask.getTableList();
    }

    /**
     * テーブルの変更dialogに表示するテーブルのリストを作成する。
     *
     * @param dashboardItem 伝票　又は 仮伝票
     * @param tableDataList テーブルのリスト
     * @return テーブルのリスト
     */
    public ArrayList<ChangeTableData> createChangeTableDataList(DashboardItem dashboardItem, List<TblData> tableDataList) {
        // One entry per table, in input order; setFlags then marks each entry from the selected
        // and empty table IDs.
        ArrayList<ChangeTableData> changeTableDataList = new ArrayList<>();
        for (TblData tableData : tableDataList) {
            changeTableDataList.add(new ChangeTableData(tableData));
        }
        setFlags(dashboardItem, changeTableDataList);
        return changeTableDataList;
    }

    /**
     * flgをセットする。
     *
     * @param dashboardItem       伝票
     * @param changeTableDataList テーブルのリスト
     */
    private void setFlags(DashboardItem dashboardItem, List<ChangeTableData> changeTableDataList) {
        // Combines the tables the selected item already uses with the empty tables from TblDao,
        // and the model derives each entry's flags from both lists.
        List<String> selectedTableIdList = getSelectedTableIdList(dashboardItem);
        ArrayList<String> emptyTableIdList = DaoFactory.getDao(TblDao.class).getEmptyTableIdList();
        model.setFlags(selectedTableIdList, emptyTableIdList, changeTableDataList);
    }

    /**
     * 選択された伝票のテーブルID listを作成する
     */
    private List<String> getSelectedTableIdList(DashboardItem dashboardItem) {
        // A reservation ID takes precedence and returns every table grouped under it. Otherwise
        // the single table of the item's slip is used. The result is an empty list when there is
        // no slip ID, no stored slip, or no table on the slip.
        String selectedReservationId = dashboardItem.getReserveId();
        if (selectedReservationId != null) {
            return DaoFactory.getDao(VisStoreDao.class).getGroupedTableIdList(selectedReservationId);
        }

        String selectedVisStoreId = dashboardItem.getVisStoreId();
        List<String> selectedTableIdList = new ArrayList<>();

        if (selectedVisStoreId == null) {
            return selectedTableIdList;
        }

        VisStoreData selectedVisStoreData = getVisStoreData(selectedVisStoreId);
        if (selectedVisStoreData == null) {
            return selectedTableIdList;
        }
        String tableId = selectedVisStoreData.getTableId();
        if (tableId != null) {
            selectedTableIdList.add(tableId);
        }
        return selectedTableIdList;
    }

    /**
     * 伝票のテーブルを更新する。
     *
     * @return 更新に成功した場合はtrue
     */
    public boolean updateTableStatus(ArrayList<TblData> selectedTableDataList, DashboardItem selectedItem) {
        //テーブルがない場合はテンポラリーテーブルにする。
        if (selectedTableDataList.isEmpty()) {
            // An empty selection adds the temporary table to the caller's list, which changes the
            // argument. Otherwise the first selected table becomes the item's displayed table.
            selectedTableDataList.add(model.createTempTableData());
        } else {
            selectedItem.setTableID(selectedTableDataList.get(0).getTableId());
            selectedItem.setTableName(selectedTableDataList.get(0).getTableName());
        }
        int result = VisStoreTask.requestUpdateTable(selectedItem.getVisStoreId(), selectedTableDataList);
        // Only a negative result counts as failure, so a result of 0 still returns true.
        return result >= 0;
    }

    /**
     * 予約の伝票を取得する。選択している伝票は除く。
     *
     * @return 予約の伝票
     */
    public List<DashboardItem> getCombinedTableItemList(String combinedTableId, List<DashboardItem> allItemList) {
        List<DashboardItem> combinedTableItemList = new ArrayList<>();
        for (DashboardItem item : allItemList) {
            // combinedTableId must not be null. For example, with reservation "R1" and items whose
            // slip IDs are "R1" and "S2" both reserved under "R1", only the "S2" item is returned.
            if (combinedTableId.equals(item.getReserveId()) && !combinedTableId.equals(item.getVisStoreId())) {
                combinedTableItemList.add(item);
            }
        }
        return combinedTableItemList;
    }

    /**
     * 現在時刻(UTC)に延長時間(秒)を加えたScheduleの終了時刻を取得する。
     *
     * @return Scheduleの終了時刻
     */
    public long getScheduleEndDate(int extendTime) {
        // Epoch milliseconds do not depend on the time zone, so the UTC calendar does not change
        // the result. An extendTime of 1800 gives now plus 1,800,000 ms, and a negative value
        // moves the time back.
        Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        calendar.add(Calendar.SECOND, extendTime);
        return calendar.getTimeInMillis();
    }

    public void updateElapsedTime(List<DashboardItem> itemList) {
        model.updateElapsedTime(itemList);
    }

    public DashboardItem getTemporaryDashboardItem() {
        return model.createAddTemporaryDashboardItem();
    }

    /**
     * 量り売りの注文でまだ実際の値を入力していない注文が存在するかどうかを返します。
     *
     * @param visStoreId visStoreのId.
     * @return 存在すればtrue.
     */
    public boolean hasMissingInputSellByWeightOrder(String visStoreId) {
        List<OrderData> orderList = model.getSellByWeightOrderList(visStoreId);
        return model.hasMissingInputSellByWeightOrder(orderList);
    }

    /**
     * KDSまたはオーダー送信プリンタがある場合に、未送信の注文の確認を出すかどうか。
     *
     * @param visStoreId 伝票ID
     * @return 確認を出さなくていい場合はfalse.
     */
    public boolean needUnsentOrderConfirmDialog(String visStoreId) {
        // Unsent orders matter only when a KDS or an order-send printer exists; otherwise the
        // method returns false without querying orders.
        if (KdsRegisterModel.existKds()//kds
                || PrinterSettingModel.hasOrderSendPrinter()) {
            return model.existsUnsentOrder(visStoreId);
        }
        return false;
    }

    /**
     * synchronized serializes calls to this method on the presenter. The DAO result is returned
     * right away, while the upload continues asynchronously.
     */
    synchronized public int updateScheduleEndDate(String visStoreId, Long scheduleEndDate, String strScheduleEndDate) {
        int result = DaoFactory.getDao(VisStoreDao.class).updateScheduleEndData(visStoreId, scheduleEndDate, strScheduleEndDate);
        sendUpdateToCos(visStoreId);
        return result;
    }

    /**
     * 人数をアップデートする
     *
     * @param selectedOrderNo 選択した伝票ID
     * @param num             人数
     */
    public void updateVisitorNum(String selectedOrderNo, int num) {
        // The local visitor count is updated first, so sendUpdateToCos reads and uploads the new
        // value.
        VisStoreTask.requestUpdateVisStoreNum(selectedOrderNo, num);
        sendUpdateToCos(selectedOrderNo);
    }

    public void sendUpdateToCos(String visStoreId) {
        VisStoreData data = getVisStoreData(visStoreId);
        if (data == null || TextUtils.isEmpty(data.getTableId())) {
            //伝票がないか、あってもテーブルに乗っていない場合はアップロードしない。
            return;
        }

        // The slip's notes are attached from FsrNoteDao before upload, so the server receives the
        // current note text.
        data.setNoteAll(DaoFactory.getDao(FsrNoteDao.class).getNoteAllByVisStoreId(data.visStoreId));
        // Fire-and-forget: errors are swallowed and the caller does not wait.
        RetrofitManager.INSTANCE.requestUpdateVisStore(data)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .onErrorComplete()
                .subscribe();
    }

    public boolean showsUiSwitch() {
        // Both conditions must hold: the stored switch flag, and at least one remaining day.
        return OldStoreDao.INSTANCE.showsUiSwitch() && OldUserAlertMessageInfoDao.getRemainingDays() > 0;
    }

    /**
     * 2つ目の特別割引履歴を削除
     */
    public void removeSecondPrivilegeDiscountHist() {
        model.removeSecondPrivilegeDiscountHist();
    }

}
