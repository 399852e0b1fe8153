/*
 * Builds the totals printed on a register-check journal from histories not yet register-checked
 * and from deposit charges, and separately fetches delivery sales for the same journal
 * asynchronously. createJournalPrintData walks each unsent history and merges its payment-method
 * rows and its discount and extra rows into running lists by id. Along the way it sums change,
 * amounts, rounding and the transaction and visitor counts; refunds add their difference amount
 * and are not counted as transactions. The discount and extra totals live in fields that the
 * merging helpers add to, so createJournalPrintData resets them first. The journal's date range is
 * taken from the ends of the unsent and deposit lists.
 */
package com.lorbevex.pos.presenter;

import android.text.TextUtils;

import com.lorbevex.pos.db.DaoFactory;
import com.lorbevex.pos.db.dao.DiscExHistDao;
import com.lorbevex.pos.db.dao.PaymentMethodHistDao;
import com.lorbevex.pos.db.task.RegiCheckTask;
import com.lorbevex.pos.io.dto.DepositData;
import com.lorbevex.pos.io.dto.DiscExHistData;
import com.lorbevex.pos.io.dto.PaymentMethodHistData;
import com.lorbevex.pos.io.dto.ReJournalReceiptPrintDto;
import com.lorbevex.pos.io.dto.UnsentCheckHistData;
import com.lorbevex.pos.io.dto.renewal.regiCheckApi.DeliveryRegiCheckHistDto;
import com.lorbevex.pos.io.retrofit.RetrofitManager;
import com.lorbevex.pos.io.retrofit.observer.SimpleObserver;
import com.lorbevex.pos.io.retrofit.throwable.ClpException;
import com.lorbevex.pos.model.AllMasterCache;
import com.lorbevex.pos.model.HttpResponseModel;
import com.lorbevex.pos.util.ArrayDataUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class RegiCheckActivityPresenter implements Presenter {

    /**
     * Both running totals are fields, added to in createDiscExHistDataList and reset at the start
     * of each createJournalPrintData call.
     */
    private BigDecimal discountTotal = BigDecimal.ZERO; // レジチェック-ジャーナル印刷用。割引累計額
    private BigDecimal extraTotal = BigDecimal.ZERO; // レジチェック-ジャーナル印刷用。割増累計額

    // 公開 ------------------------------------------------------------ public //

    /**
     * ライフサイクル
     */
    @Override
    public void onCreate() {
    }

    @Override
    public void onResume() {
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onDestroy() {
    }

    /**
     * ジャーナル印刷用データ生成
     */
    public ReJournalReceiptPrintDto.OuterJournalData createJournalPrintData(long regiCheckDate, String regiStaffName) {
        // Resets the running totals so that amounts from an earlier call do not carry into this
        // journal.
        discountTotal = BigDecimal.ZERO;
        extraTotal = BigDecimal.ZERO;
        ReJournalReceiptPrintDto.OuterJournalTotal journalTotal = new ReJournalReceiptPrintDto.OuterJournalTotal();
        // 会計手段累計リスト
        ArrayList<PaymentMethodHistData> paymentMethodTotalList = new ArrayList<>();
        // 割引リスト
        List<DiscExHistData> discountList = new ArrayList<>();
        // 割増リスト
        List<DiscExHistData> extraList = new ArrayList<>();
        BigDecimal moneyAmountTotal = BigDecimal.ZERO; // 金額の累計
        BigDecimal changeTotal = BigDecimal.ZERO; // おつりの累計
        BigDecimal roundingTotal = BigDecimal.ZERO; // 端数累計

        // 未送信リスト取得
        List<UnsentCheckHistData> unRegiCheckedDataList = RegiCheckTask.getUnRegiCheckedDataList();
        // デポジット入金リスト取得
        List<DepositData.ChargeData> depositChargeList = RegiCheckTask.getDepositChargeFullList();

        // Returns null when there is neither an unsent history nor a deposit charge, so callers
        // must handle a null journal. When only deposits exist, the payment, discount and extra
        // sections stay unset and both counts stay zero.
        if (ArrayDataUtil.isEmpty(unRegiCheckedDataList) && ArrayDataUtil.isEmpty(depositChargeList)) {
            return null;
        }

        int totalVisitorNum = 0; // 客数合計
        int visStoreNum = 0; // 取引数
        // This index carries across histories: each call inserts newly seen payment methods at
        // this position and returns the advanced index, so the methods keep their first-seen order
        // until the sort below.
        int paymentMethodIndex = 0; // 会計手段の挿入位置

        boolean isRefunding; // 返品かどうか

        if (!ArrayDataUtil.isEmpty(unRegiCheckedDataList)) {
            for (UnsentCheckHistData unsentCheckHistData : unRegiCheckedDataList) {
                // A non-empty refund id marks a refund. Refunds add their refund difference amount
                // instead of the total, and they are left out of the transaction and visitor
                // counts. Example: two sales and one refund give visStoreNum 2.
                isRefunding = !TextUtils.isEmpty(unsentCheckHistData.getRefundId());
                // 会計手段
                paymentMethodIndex = addPaymentMethodToTotalList(paymentMethodTotalList, unsentCheckHistData.getVisStoreId(),
                        unsentCheckHistData.getRefundId(), paymentMethodIndex);

                // 割引・割増
                createDiscExHistDataList(discountList, extraList, unsentCheckHistData.getVisStoreId(), unsentCheckHistData.getRefundId());

                // おつり累計
                changeTotal = changeTotal.add(BigDecimal.valueOf(unsentCheckHistData.getChange()));

                if (isRefunding) {
                    moneyAmountTotal = moneyAmountTotal.add(BigDecimal.valueOf(unsentCheckHistData.getRefundDiffAmount()));
                } else {
                    moneyAmountTotal = moneyAmountTotal.add(BigDecimal.valueOf(unsentCheckHistData.getTotal()));
                }

                // 端数累計
                roundingTotal = roundingTotal.add(BigDecimal.valueOf(unsentCheckHistData.getRounding()));

                // 取引数
                if (!isRefunding) {
                    visStoreNum++;
                    // 精算時に入力された値を客数とみなす
                    totalVisitorNum += unsentCheckHistData.getVisitorNum();
                }
                // RegiCheckTask folds each history into journalTotal here, whether it is a refund
                // or not.
                RegiCheckTask.updateRefundInfo(unsentCheckHistData, journalTotal);
            }

            // おつり累計リスト作成
            PaymentMethodHistData cashPaymentMethodHistData = new PaymentMethodHistData();
            // The change total is appended as its own payment-method entry with kinshu code
            // "9999", after the merged methods, and the sort below places it.
            cashPaymentMethodHistData.setKinshuCd("9999"); // 会計手段ID
            cashPaymentMethodHistData.setMoneyAmount(changeTotal);
            paymentMethodTotalList.add(cashPaymentMethodHistData);

            // 会計手段のソート (会計手段ID順に並び替え)
            if (!ArrayDataUtil.isEmpty(paymentMethodTotalList)) {
                // Kinshu codes are compared as strings, so "10" sorts before "9"; only codes of
                // equal length sort in numeric order.
                Collections.sort(paymentMethodTotalList, new Comparator<PaymentMethodHistData>() {
                    @Override
                    public int compare(PaymentMethodHistData o1, PaymentMethodHistData o2) {
                        return o1.getKinshuCd().compareTo(o2.getKinshuCd());
                    }
                });
                journalTotal.setPaymentMethodTotal(paymentMethodTotalList);
            }

            // The discount and extra sections are filled only when at least one entry survived
            // merging. Entries whose merged amount reached zero were removed, so a list can be
            // empty even though the histories had rows.
            if (!discountList.isEmpty()) {
                journalTotal.setDiscountTotal(discountTotal);
                journalTotal.setDiscountList(discountList);
            }

            if (!extraList.isEmpty()) {
                journalTotal.setExtraTotal(extraTotal);
                journalTotal.setExtraList(extraList);
            }
        }

        journalTotal.setRegiId(AllMasterCache.getRegisterData().getRegiId());
        journalTotal.setRegiCheckDate(regiCheckDate);
        journalTotal.setRegiStaffName(regiStaffName);

        // 未送信リストと未送信デポジットリスト比較し、最小-最大日付を決める
        setJournalToCheckDate(unRegiCheckedDataList, depositChargeList, journalTotal);
        journalTotal.setTotalVisitorNum(totalVisitorNum); // 客数合計
        journalTotal.setVisStoreNum(visStoreNum); // 取引数
        // Both averages divide the amount total, once by visitors and once by transactions. Either
        // count can be zero, for example when only deposit charges exist.
        journalTotal.setAverageCustomerSpend(RegiCheckTask.getAverageCustomerSpend(moneyAmountTotal, BigDecimal.valueOf(totalVisitorNum)));
        journalTotal.setAveragePayment(RegiCheckTask.getAveragePayment(moneyAmountTotal, BigDecimal.valueOf(journalTotal.getVisStoreNum())));
        journalTotal.setMoneyAmountTotal(moneyAmountTotal);

        journalTotal.setDepositChargeTotal(RegiCheckTask.getDepositChargeTotal());

        journalTotal.setDepositChargeList(RegiCheckTask.getLatestDepositChargeList());
        journalTotal.setRoundingTotal(roundingTotal);

        // ジャーナル印刷用data作成
        ReJournalReceiptPrintDto.OuterJournalData journalPrintData = new ReJournalReceiptPrintDto.OuterJournalData();
        journalPrintData.setJournalTotal(journalTotal);
        return journalPrintData;
    }

    /**
     * デリバリー分のレジ履歴を取得する
     */
    public void requestDeliveryJournal(ReJournalReceiptPrintDto.OuterJournalData journalData, final DeliveryJournalCallback listener) {
        // Fetches delivery sales on an IO thread and calls the listener on the main thread.
        // journalData is passed unchanged to both callbacks so the caller can combine it with the
        // delivery result. Errors are converted to ClpException before onFailure is called.
        RetrofitManager.getDeliverySalesForRegi()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleObserver<DeliveryRegiCheckHistDto>() {

                    @Override
                    public void onNext(DeliveryRegiCheckHistDto dto) {
                        listener.onSuccess(journalData, dto);
                    }

                    @Override
                    public void onError(Throwable e) {
                        ClpException clpException = HttpResponseModel.getClpException(e);
                        listener.onFailure(clpException, journalData);
                    }
                });
    }

    public interface DeliveryJournalCallback {
        void onSuccess(ReJournalReceiptPrintDto.OuterJournalData journalData, DeliveryRegiCheckHistDto dto);

        void onFailure(ClpException e, ReJournalReceiptPrintDto.OuterJournalData journalData);
    }

    /**
     * ジャーナル印刷用データ生成 // 会計手段関連 -------------------------------------------------//
     */
    int addPaymentMethodToTotalList(ArrayList<PaymentMethodHistData> paymentMethodTotalList, String visStoreId,
                                    int insertIndex) {
        // A null refund id selects the non-refund payment-method query.
        return addPaymentMethodToTotalList(paymentMethodTotalList, visStoreId, null, insertIndex);
    }

    /**
     * Merges one visit's payment-method rows into paymentMethodTotalList by payment method id. A
     * matching entry gets the row's amount added, while an unseen id is inserted as a clone at
     * insertIndex, which then advances; the new index is returned for the next call. Example: the
     * list [cash 1000] with index 1 and rows [cash 500, card 300] become [cash 1500, card 300],
     * and the call returns 2.
     */
    int addPaymentMethodToTotalList(ArrayList<PaymentMethodHistData> paymentMethodTotalList, String visStoreId,
                                    String refundId, int insertIndex) {
        List<PaymentMethodHistData> paymentMethodHistDataList;
        if (refundId == null) {
            paymentMethodHistDataList = DaoFactory.getDao(PaymentMethodHistDao.class).
                    getPaymentMethodHistListByVisStoreId(visStoreId, null);
        } else {
            paymentMethodHistDataList = DaoFactory.getDao(PaymentMethodHistDao.class).
                    getRefundPaymentMethodHistListByVisStoreId(visStoreId, refundId);
        }
        for (PaymentMethodHistData paymentMethodHistData :
                paymentMethodHistDataList) {
            // Cloning means that later additions to a total change only the copy in the list, not
            // the row the DAO returned.
            PaymentMethodHistData copy = (PaymentMethodHistData) paymentMethodHistData.clone();
            if (!paymentMethodTotalList.isEmpty()) {
                int size = paymentMethodTotalList.size();
                PaymentMethodHistData total = null;
                int counter = 0;
                boolean isSameId = false;
                for (int i = 0; i < size; i++) {
                    total = paymentMethodTotalList.get(i);
                    if (copy.getPaymentMethodId().equals(total.getPaymentMethodId())) {
                        isSameId = true;
                        // 会計手段の累計に加算
                        total.setMoneyAmount(total.getMoneyAmount().add(copy.getMoneyAmount()));
                        break;
                    } else {
                        counter++;
                    }
                }

                if (isSameId) {
                    paymentMethodTotalList.set(counter, total);
                } else {
                    // 会計手段の種類追加
                    paymentMethodTotalList.add(insertIndex, copy);
                    insertIndex++;
                }
            } else {
                // 会計手段の種類追加
                paymentMethodTotalList.add(insertIndex, copy);
                insertIndex++;
            }
        }
        return insertIndex;
    }

    void createDiscExHistDataList(List<DiscExHistData> discountList, List<DiscExHistData> extraList,
                                  String visStoreId) {
        createDiscExHistDataList(discountList, extraList, visStoreId, null);
    }

    /**
     * Sorts a visit's rows by discExVal: above zero is an extra, while zero or below is a
     * discount. Each row's diffPrice is added to the matching running-total field, and its clone
     * is merged into the matching list. A null refundId selects the non-refund query.
     */
    void createDiscExHistDataList(List<DiscExHistData> discountList, List<DiscExHistData> extraList,
                                  String visStoreId, String refundId) {
        List<DiscExHistData> discExHistDataList;
        if (refundId == null) {
            discExHistDataList = DaoFactory.getDao(DiscExHistDao.class).getDiscExHistListByVisStoreId(visStoreId);
        } else {
            discExHistDataList = DaoFactory.getDao(DiscExHistDao.class).getRefundDiscExHistListByVisStoreId(visStoreId, refundId);
        }

        for (DiscExHistData discExHistData : discExHistDataList) {
            DiscExHistData copy = (DiscExHistData) discExHistData.clone();
            // 正なら割増と判断
            if (copy.getDiscExVal().compareTo(BigDecimal.ZERO) == 1) {
                extraTotal = extraTotal.add(copy.getDiffPrice());
                addDiscExHistDataList(extraList, copy);
            } else {
                discountTotal = discountTotal.add(copy.getDiffPrice());
                addDiscExHistDataList(discountList, copy);
            }
        }
    }

    /**
     * 引数で渡されたリストに履歴を追加する
     *
     * @param discExList 追加先のリスト
     * @param discExHistData
     */
    private void addDiscExHistDataList(List<DiscExHistData> discExList, DiscExHistData discExHistData) {
        // The merge key is discExId together with journalDiscountType. On a match, the new row's
        // diffPrice is added to the stored entry's discExPrice, and an entry whose merged price
        // becomes zero is removed. Example: a stored -100 plus a diffPrice of 100 gives 0, so the
        // entry is dropped, and a later row with that key is added again as new. The first row of
        // each key keeps its own discExPrice; only later rows contribute their diffPrice.
        if (!discExList.isEmpty()) {
            DiscExHistData alreadyAddedDiscExHistData = null;
            int size = discExList.size();
            int counter = 0;
            boolean isAdded = false;
            for (int i = 0; i < size; i++) {
                alreadyAddedDiscExHistData = discExList.get(i);
                if (discExHistData.getDiscExId().equals(alreadyAddedDiscExHistData.getDiscExId()) &&
                        discExHistData.getJournalDiscountType().equals(alreadyAddedDiscExHistData.getJournalDiscountType())) {
                    isAdded = true;
                    // 割引or割増の累計に加算
                    alreadyAddedDiscExHistData.setDiscExPrice(
                            alreadyAddedDiscExHistData.getDiscExPrice().add(discExHistData.getDiffPrice()));
                    break;
                } else {
                    counter++;
                }
            }

            if (isAdded) {
                if (alreadyAddedDiscExHistData.getDiscExPrice().compareTo(BigDecimal.ZERO) == 0) {
                    // 割引or割増の累計が0の場合、リストから削除し、ここで終了
                    discExList.remove(counter);
                } else {
                    discExList.set(counter, alreadyAddedDiscExHistData);
                }
            } else {
                // 割増・割引の種類追加
                discExList.add(discExHistData);
            }

        } else {
            // 割増・割引の種類追加
            discExList.add(discExHistData);
        }
    }

    /**
     * ジャーナル印刷用データ生成 --------------------------------------------- ここまで // 日付 -------------------------------------------------//
     */

    /**
     * 未送信リストと未送信デポジットリスト比較し、最小-最大日付を決める
     */
    private static void setJournalToCheckDate(List<UnsentCheckHistData> unRegiCheckedDataList,
                                              List<DepositData.ChargeData> depositChargeList, ReJournalReceiptPrintDto.OuterJournalTotal journalTotal) {
        // An empty list leaves its minimum at Long.MAX_VALUE and its maximum at Long.MIN_VALUE, so
        // it loses every comparison below and the other list's dates are used. The first and last
        // elements are taken as the earliest and latest dates, so each list must already be in
        // ascending date order. Example: checks from 100 to 300 and deposits from 50 to 200 give a
        // range of 50 to 300.
        long minCheckDate = Long.MAX_VALUE;
        long maxCheckDate = Long.MIN_VALUE;
        long minOperationDate = Long.MAX_VALUE;
        long maxOperationDate = Long.MIN_VALUE;
        boolean isDataOfUnRegiHist = !ArrayDataUtil.isEmpty(unRegiCheckedDataList);
        boolean isDataOfDeposit = !ArrayDataUtil.isEmpty(depositChargeList);

        if (isDataOfUnRegiHist) {
            minCheckDate = unRegiCheckedDataList.get(0).getCheckDate();
            maxCheckDate = unRegiCheckedDataList.get(unRegiCheckedDataList.size() - 1).getCheckDate();
        }

        if (isDataOfDeposit) {
            minOperationDate = depositChargeList.get(0).getOperationDate();
            maxOperationDate = depositChargeList.get(depositChargeList.size() - 1).getOperationDate();
        }

        if (minCheckDate <= minOperationDate) {
            journalTotal.setCheckDateFrom(minCheckDate);
        } else {
            journalTotal.setCheckDateFrom(minOperationDate);
        }

        if (maxCheckDate >= maxOperationDate) {
            journalTotal.setCheckDateTo(maxCheckDate);
        } else {
            journalTotal.setCheckDateTo(maxOperationDate);
        }
    }
}
