/*
 * Runs housekeeping and start-up checks: it purges sent histories older than seven days and old
 * deposit data inside database transactions, prunes kitchen-monitor orders against the current UTC
 * time, and asks the server whether the privacy policy still needs agreeing. Child history rows
 * are deleted by visit id in batches before the parent tables are purged. The invalid-printer
 * update is delegated to PrinterSettingModel. Existing users who have store base info but are at
 * onboarding step 0 are moved to step 3.
 */
package com.lorbevex.pos.presenter;

import com.lorbevex.pos.dao.ComboOrderDao;
import com.lorbevex.pos.dao.SecondPrivilegeDiscountHistDao;
import com.lorbevex.pos.dao.preference.FirstStartDao;
import com.lorbevex.pos.db.DaoFactory;
import com.lorbevex.pos.db.RegiSQLiteOpenHelper;
import com.lorbevex.pos.db.dao.CheckHistDao;
import com.lorbevex.pos.db.dao.DepositDao;
import com.lorbevex.pos.db.dao.DiscExHistDao;
import com.lorbevex.pos.db.dao.OrderHistDao;
import com.lorbevex.pos.db.dao.OrderMenuOptionDao;
import com.lorbevex.pos.db.dao.PaymentMethodHistDao;
import com.lorbevex.pos.db.dao.RegiCheckHistDao;
import com.lorbevex.pos.db.dao.RegiOpHistDao;
import com.lorbevex.pos.db.dao.StoreBaseInfoDao;
import com.lorbevex.pos.db.dao.IxdevoPaymentRequestHistDao;
import com.lorbevex.pos.io.dto.PrivacyPolicyDto;
import com.lorbevex.pos.io.retrofit.RetrofitManager;
import com.lorbevex.pos.io.retrofit.throwable.ClpException;
import com.lorbevex.pos.model.HttpResponseModel;
import com.lorbevex.pos.model.PrinterSettingModel;
import com.lorbevex.pos.preference.dao.SessionCookieDao;
import com.lorbevex.pos.util.AnalyticsLog;
import com.lorbevex.pos.util.ArrayDataUtil;
import com.lorbevex.pos.util.KdsUtil;
import com.lorbevex.pos.util.TimeUtil;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class SplashActivityPresenter {

    // 定数 ----------------------------------- //

    /**
     * 一度に削除する件数
     */
    private static final int DELETE_THRESHOLD = 100;

    // 公開メソッド ----------------------------------- //

    /**
     * データベースの古いデータを削除する
     */
    public void deleteSentAndOver7DaysData() {

        // 非排他のトランザクションを開始する
        RegiSQLiteOpenHelper.beginTransactionNonExclusive();
        // The visit ids are read before the check-history purge below, so the child rows are
        // removed while their ids can still be found. All of these deletes share one transaction.
        try {
            // 送信済みかつ7日を過ぎたvis_store_idを取得する
            String[] visStoreIdList = DaoFactory.getDao(CheckHistDao.class).getVisStoreIdArrayToBeSentAndOverSevenDays();
            // vis_store_idが取得できれば履歴データは削除対象となる
            if (!ArrayDataUtil.isEmpty(visStoreIdList)) {
                // Ids are deleted in batches of at most DELETE_THRESHOLD. Example: 250 ids give
                // batches of 100 and 100 inside the loop, then the remaining 50 right after it.
                List<String> list = new ArrayList<>();
                for (String visStoreId : visStoreIdList) {
                    list.add(visStoreId);
                    if (list.size() >= DELETE_THRESHOLD) {
                        deleteHistByVisStoreIds(list);
                        list.clear();
                    }
                }
                if (list.size() > 0) deleteHistByVisStoreIds(list);
            }

            // 送達済み本体の削除メソッドを呼ぶ
            DaoFactory.getDao(CheckHistDao.class).deleteSentAndOver7DaysData();
            DaoFactory.getDao(RegiOpHistDao.class).deleteSentAndOver7DaysData();
            DaoFactory.getDao(RegiCheckHistDao.class).deleteSentAndOver7DaysData();
            // 7日を過ぎたらリクエスト履歴は削除
            DaoFactory.getDao(IxdevoPaymentRequestHistDao.class).deleteOver7DaysData();

            // コミット
            RegiSQLiteOpenHelper.setTransactionSuccessful();
        } catch(Exception e) {
            // The error is logged and rethrown, which skips setTransactionSuccessful, so
            // endTransaction in the finally block closes the transaction without marking it
            // successful.
            AnalyticsLog.i("DB exception: " + e.getMessage());
            throw e;
        } finally {
            RegiSQLiteOpenHelper.endTransaction();
        }
    }

    /**
     * 7日を過ぎたデポジットデータを削除する
     */
    public void deleteOver7DaysDepositData() {
        // Uses the same begin, mark and end pattern: the delete is marked successful only if it
        // returns normally.
        RegiSQLiteOpenHelper.beginTransactionNonExclusive();
        try {
            DaoFactory.getDao(DepositDao.class).deleteOver7DaysData();
            RegiSQLiteOpenHelper.setTransactionSuccessful();
        } finally {
            RegiSQLiteOpenHelper.endTransaction();
        }
    }

    /**
     * キッチンモニタ用の注文データを整理する
     */
    public void cleanupKdsOrderData() {
        // Passes the current UTC time to KdsUtil as the reference time for its cleanup.
        KdsUtil.deleteByStatusAndPassedTime(TimeUtil.getUTC());
    }

    /**
     * 利用規約に同意してるか確認する
     */
    public void checkAgreementToPrivacyPolicy(final PrivacyPolicyAgreement callBack) {
        // The policy version is requested for the stored client user id, and the results are
        // delivered on the main thread.
        String internalId = SessionCookieDao.getClientUserId();
        RetrofitManager.INSTANCE.getPrivacyPolicyVersion(internalId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<PrivacyPolicyDto>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(PrivacyPolicyDto privacyPolicyDto) {
                        // A version of zero or less, or a missing URL, counts as agreed; otherwise
                        // the caller receives the version and URL to show.
                        int version = privacyPolicyDto.getTosVersion();
                        String tosUrl = privacyPolicyDto.getTosUrl();
                        if (version <= 0 || tosUrl == null) {
                            callBack.agreed();
                        } else {
                            callBack.notYet(version, tosUrl);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Network and server failures reach the caller as a ClpException.
                        ClpException clpException = HttpResponseModel.getClpException(e);
                        callBack.onError(clpException);
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    public void updateInvalidPrinterSetting() {
        PrinterSettingModel.updateInvalidPrinter();
    }

    public interface PrivacyPolicyAgreement {
        void agreed();
        void notYet(int version, String privacyPolicyUrl);
        void onError(ClpException clpException);
    }

    public void setOnBoardingStepOfExistingUser() {
        // Only a user who already has store base info and is still at step 0 is moved to step 3;
        // all other steps are left as they are.
        boolean existsStoreBaseInfo = DaoFactory.getDao(StoreBaseInfoDao.class).getStoreBaseInfo() != null;
        int currentStep = FirstStartDao.getOnBoardingStep();
        if (existsStoreBaseInfo && currentStep == 0) { // 既存ユーザである
            FirstStartDao.setOnBoardingStep(3);
        }
    }


    // プライベートなメソッド ----------------------------------- //

    /**
     * vis_store_idの一覧からデータベースの古いデータを削除
     *
     * @param visStoreIdList vis_store_idの一覧
     */
    private void deleteHistByVisStoreIds(List<String> visStoreIdList) {
        // An empty batch returns without touching any table. The second-privilege DAO receives the
        // list itself, while the other DAOs receive the array.
        if (ArrayDataUtil.isEmpty(visStoreIdList)) return;

        String[] visStoreIdArray = visStoreIdList.toArray(new String[visStoreIdList.size()]);

        // 割引割増履歴を削除
        DaoFactory.getDao(DiscExHistDao.class).deleteDiscExHistByVisStoreId(visStoreIdArray);

        // 注文履歴を削除
        DaoFactory.getDao(OrderHistDao.class).deleteOrderHistByVisStoreId(visStoreIdArray);

        // 注文単位オプション情報を削除
        DaoFactory.getDao(OrderMenuOptionDao.class).deleteOrderMenuOptionByVisStoreId(visStoreIdArray);

        // コンボ注文履歴を削除
        DaoFactory.getDao(ComboOrderDao.class).delete(visStoreIdArray);

        // 会計手段履歴を削除
        DaoFactory.getDao(PaymentMethodHistDao.class).deletePaymentOrderHistByVisStoreId(visStoreIdArray);

        // 第二優待割引適用履歴の削除
        DaoFactory.getDao(SecondPrivilegeDiscountHistDao.class).delete(visStoreIdList);
    }
}
