/*
 * Computes register settlement figures and writes settlement and cash-operation records to the
 * register database. Each displayed total is a database sum plus the matching unchecked total kept
 * by UncheckedTotalDao, added in BigDecimal and returned mostly as double. getRegiExpectedAmount
 * and checkAmountOver both build on getCashPaymentTotal, getDepositTotal and getWithdrawalTotal,
 * and both start from the last amount in the register. Writes run inside RegiSQLiteOpenHelper
 * transactions. requestCreateRegiCheckHistory saves a settlement and flags history rows as
 * regi-checked. deleteDataAfterCheckAndOverTime purges rows selected by the DAOs, in batches of
 * 100 store visits.
 */
package com.lorbevex.pos.db.task;

import android.text.TextUtils;

import com.lorbevex.pos.dao.ComboOrderDao;
import com.lorbevex.pos.dao.KdsOrderDao;
import com.lorbevex.pos.dao.KdsPackageDao;
import com.lorbevex.pos.dao.SecondPrivilegeDiscountHistDao;
import com.lorbevex.pos.db.DaoFactory;
import com.lorbevex.pos.db.RegiSQLiteOpenHelper;
import com.lorbevex.pos.db.dao.CheckHistDao;
import com.lorbevex.pos.db.dao.DepositDao;
import com.lorbevex.pos.db.dao.DiscExHistDao;
import com.lorbevex.pos.db.dao.OrderHistDao;
import com.lorbevex.pos.db.dao.OrderMenuOptionDao;
import com.lorbevex.pos.db.dao.PaymentMethodDao;
import com.lorbevex.pos.db.dao.PaymentMethodHistDao;
import com.lorbevex.pos.db.dao.RegiCheckHistDao;
import com.lorbevex.pos.db.dao.RegiOpHistDao;
import com.lorbevex.pos.db.dao.RegiPersonDao;
import com.lorbevex.pos.io.data.DeliveryRegiCheckHistData;
import com.lorbevex.pos.io.dto.DepositData;
import com.lorbevex.pos.io.dto.OrderHistDto;
import com.lorbevex.pos.io.dto.PaymentMethodData;
import com.lorbevex.pos.io.dto.ReJournalReceiptPrintDto;
import com.lorbevex.pos.io.dto.RegiCheckHistData;
import com.lorbevex.pos.io.dto.RegiOpHistData;
import com.lorbevex.pos.io.dto.RegiPersonData;
import com.lorbevex.pos.io.dto.UnsentCheckHistData;
import com.lorbevex.pos.model.RegiPersonDisp;
import com.lorbevex.pos.preference.dao.LastRegiCheckDao;
import com.lorbevex.pos.preference.dao.UncheckedTotalDao;
import com.lorbevex.pos.printdb.PrintDbDaoFactory;
import com.lorbevex.pos.printdb.dao.PrintFailedDataDao;
import com.lorbevex.pos.util.AnalyticsLog;
import com.lorbevex.pos.util.ArrayDataUtil;
import com.lorbevex.pos.util.CurrencyUtil;
import com.lorbevex.pos.util.TimeUtil;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * RegiCheck取得Task.
 * 
 */
public final class RegiCheckTask {

    /**
     * Digit limit for checkAmountOver: a sum of exactly 999,999,999.99 still passes, and
     * 999,999,999.995 or more counts as over, because only compareTo < 0 triggers.
     */
    private static final BigDecimal limitNumber = BigDecimal.valueOf(999_999_999.99);
    
    /** レジ精算情報登録 operation code. */
    public static final String REGI_CHECK_OPERATION_CODE = "02";

    /** 払い戻し operation code. */
    private static final String REFUND_OPERATION_CODE = "03";
    
    

    /** インスタンス化不可。 */
    private RegiCheckTask() {
    }

    /**
     * The stored value becomes the reserve fund read by createRegiCheckHist and the starting point
     * of getRegiExpectedAmount and checkAmountOver; the DAO's success flag is returned unchanged.
     */
    public static boolean setLastAmountInRegi(double amountInRegi) {
    	return LastRegiCheckDao.setLastAmountInRegi(amountInRegi);
    }
    
    /**
     * レジ金操作情報登録
     * @param moneyAmount
     * @param regiPersonId
     * @param regiPersonName
     * @param reserveFund
     * @param operationComment
     */
    public static void requestRegiOpHist(final BigDecimal moneyAmount, final String regiPersonId , final String regiPersonName ,final double reserveFund, final String operationComment) {
        // 登録値取得
        final RegiOpHistData regiOpHistData = new RegiOpHistData();
        // The insert and the regi_checked update share one transaction, so either both are
        // committed or neither is.
        RegiSQLiteOpenHelper.beginTransactionNonExclusive();
        try{
            regiOpHistData.setRegiPersonId(regiPersonId);
            regiOpHistData.setRegiPersonName(regiPersonName);
            regiOpHistData.setMoneyAmount(moneyAmount.doubleValue());
            regiOpHistData.setOperationComment(operationComment);
            regiOpHistData.setCheckDate(TimeUtil.getUTC());
            // Entries written here carry REFUND_OPERATION_CODE "03", while RegiOpHistTask writes
            // "01".
            regiOpHistData.setOperationCode(REFUND_OPERATION_CODE);
            // 登録
            DaoFactory.getDao(RegiOpHistDao.class).addRegiOpHist(regiOpHistData);
            // RegiOpHistのregi_checked更新
            DaoFactory.getDao(RegiOpHistDao.class).updateRegiChecked();
            RegiSQLiteOpenHelper.setTransactionSuccessful();
            // The preference write is reached only if both database calls returned without
            // throwing.
            LastRegiCheckDao.setLastAmountInRegi(reserveFund);
        }finally{
            // In finally, so the transaction is closed on every path, including exceptions from
            // the DAO calls.
            RegiSQLiteOpenHelper.endTransaction();
        }
    }

    /**
     * レジ精算履歴作成
     * @return
     */
    public static RegiCheckHistData createRegiCheckHist() {
        //現金支払い
    	final BigDecimal cashTotal = BigDecimal.valueOf(DaoFactory.getDao(PaymentMethodHistDao.class).getCashPaymentTotal());
    	
    	//現金入金
    	final BigDecimal depositTotal = BigDecimal.valueOf(DaoFactory.getDao(RegiOpHistDao.class).getDepositTotal());
    	//現金出金
    	final BigDecimal withdrawalTotal = BigDecimal.valueOf(DaoFactory.getDao(RegiOpHistDao.class).getWithdrawalTotal());
    	
        // Each field is the database sum plus the matching unchecked total, for example database
        // cash 1200.5 plus unchecked 300 gives a cashTotal of 1500.5; the reserve fund is the last
        // stored register amount.
        final RegiCheckHistData regiCheckHistData = new RegiCheckHistData();
        regiCheckHistData.setReserveFund(BigDecimal.valueOf(LastRegiCheckDao.getLastAmountInRegi()).doubleValue());
        regiCheckHistData.setCashTotal(cashTotal.add(UncheckedTotalDao.getSalesBigDecimalCashTotal()).doubleValue());
        regiCheckHistData.setDepositTotal(depositTotal.add(UncheckedTotalDao.getDepositBigDecimalTotal()).doubleValue());
        regiCheckHistData.setWithdrawalTotal(withdrawalTotal.add(UncheckedTotalDao.getWithdrawalBigDecimalTotal()).doubleValue());
        regiCheckHistData.setWithdrawalTotal(withdrawalTotal.add(UncheckedTotalDao.getWithdrawalBigDecimalTotal()).doubleValue());
        return regiCheckHistData;
    }

    /**
     * レジ担当者選択肢取得
     */
    public static List<RegiPersonDisp> getRegiPersonDispList() {
        //選択肢作成
        final List<RegiPersonData> regiPersonList =
                DaoFactory.getDao(RegiPersonDao.class).getRegiPersonList();
        // Builds one display entry per register person in DAO order; an empty person list yields
        // an empty list.
        final List<RegiPersonDisp> regiPersonDispList = new ArrayList<RegiPersonDisp>();

        for(RegiPersonData each : regiPersonList) {
            final RegiPersonDisp regiPersonDisp = new RegiPersonDisp();
            regiPersonDisp.regiPersonId = each.getRegiPersonId();
            regiPersonDisp.regiPersonName = each.getRegiPersonName();
            regiPersonDispList.add(regiPersonDisp);
        }
        return regiPersonDispList;
    }
    /**
     * BigDecimal.valueOf(double) goes through the double's shortest decimal string, so 0.1 plus
     * 0.2 becomes exactly 0.3 before the final doubleValue.
     */
    public static double getCashPaymentTotal(){
        final BigDecimal cashPaymentTotal = BigDecimal.valueOf(DaoFactory.getDao(PaymentMethodHistDao.class).getCashPaymentTotal());
        return cashPaymentTotal.add(BigDecimal.valueOf(UncheckedTotalDao.getSalesCashTotal())).doubleValue();
    }
    
    /**
     * Deposits from register operation history plus the unchecked deposit total;
     * getWithdrawalTotal below follows the same pattern.
     */
    public static double getDepositTotal(){
        final BigDecimal depositTotal = BigDecimal.valueOf(DaoFactory.getDao(RegiOpHistDao.class).getDepositTotal());
        return depositTotal.add(BigDecimal.valueOf(UncheckedTotalDao.getDepositTotal())).doubleValue();
    }
    
    public static double getWithdrawalTotal(){
        final BigDecimal withdrawalTotal = BigDecimal.valueOf(DaoFactory.getDao(RegiOpHistDao.class).getWithdrawalTotal());
        return withdrawalTotal.add(BigDecimal.valueOf(UncheckedTotalDao.getWithdrawalTotal())).doubleValue();
    }
    
    //入金合計取得
	public static BigDecimal getDepositChargeTotal()
	{
		return DaoFactory.getDao(DepositDao.class).getDepositChargeTotal();
	}
	
    //現金入金合計取得
	public static BigDecimal getDepositChargeTotalCash()
	{
		// Only the cash part of deposit charges. getRegiExpectedAmount adds this one, not
		// getDepositChargeTotal, so non-cash charges never change the expected drawer amount.
		return DaoFactory.getDao(DepositDao.class).getDepositChargeTotalCash();
	}
	
	//入金完全リストを取得
	public static List<DepositData.ChargeData> getDepositChargeFullList()
	{
		return DaoFactory.getDao(DepositDao.class).getDepositChargeFullList();
	}
	
	//入金最新リスト取得
	public static List<DepositData.ChargeData> getLatestDepositChargeList()
	{
    	return DaoFactory.getDao(DepositDao.class).getLatestDepositChargeList();
	}
	
	//現金以外の入金最新リストを取得
	public static List<DepositData.ChargeData> getLatestDepositChargeNotCashList()
	{
		return DaoFactory.getDao(DepositDao.class).getLatestDepositChargeNotCashList();
	}
	
	public static Map<String, String> getSumDepositChargeMap(){
		return DaoFactory.getDao(DepositDao.class).getSumDepositChargeMap();
	}

    /**
     * レジ精算金額の予想金額を取得する。
     * @return レジ精算金額の予想金額。
     */
    public static BigDecimal getRegiExpectedAmount(){

        // Expected amount is the last register amount plus cash payments, deposits, withdrawals
        // and cash deposit charges, truncated to the currency's decimal digits. For example, with
        // 0 digits, 1000 + 250.6 + 0 + 0 + 0 gives 1250.6, and truncation gives 1250.
        BigDecimal expectedAmount = BigDecimal.valueOf(LastRegiCheckDao.getLastAmountInRegi());

        final BigDecimal cashPaymentTotal = BigDecimal.valueOf(getCashPaymentTotal());
        final BigDecimal depositTotal = BigDecimal.valueOf(getDepositTotal());
        final BigDecimal withdrawalTotal = BigDecimal.valueOf(getWithdrawalTotal());

        // Withdrawals are added here, the same as in checkAmountOver, so this sum uses the
        // withdrawal total with whatever sign its DAO stores.
        expectedAmount = expectedAmount.add(cashPaymentTotal).add(depositTotal).add(withdrawalTotal);
        
        //入金合計を足す・現金以外はカウントなし・現金入金合計分だけ足す
        expectedAmount = expectedAmount.add(getDepositChargeTotalCash());

    	int digit = CurrencyUtil.getDigitsOfAfterDecimalPoint();
    	// ROUND_DOWN truncates toward zero, so 12.349 becomes 12.34 and -12.349 becomes -12.34 at
    	// two digits.
    	expectedAmount = expectedAmount.setScale(digit, BigDecimal.ROUND_DOWN);

        return expectedAmount;
    }

    /**
     * 金額の桁超えチェックを行う。
     * @return 桁数制限を超えている場合<b>true</b>。<br>
     *         桁数制限の範囲内の場合は<b>false</b>。
     */
    public static boolean checkAmountOver() {

        // Same sum as getRegiExpectedAmount but without cash deposit charges and without
        // truncation, so it can differ from the displayed expected amount.
        BigDecimal regiExpectedAmount = BigDecimal.valueOf(LastRegiCheckDao.getLastAmountInRegi());

        final BigDecimal cashPaymentTotal = BigDecimal.valueOf(getCashPaymentTotal());
        final BigDecimal depositTotal = BigDecimal.valueOf(getDepositTotal());
        final BigDecimal withdrawalTotal = BigDecimal.valueOf(getWithdrawalTotal());

        regiExpectedAmount = regiExpectedAmount.add(cashPaymentTotal).add(depositTotal).add(withdrawalTotal);

        return limitNumber.compareTo(regiExpectedAmount) < 0;
    }
    
    /**
     * レジ精算情報登録
     * @param regiCheckHistData
     */
    public static long requestCreateRegiCheckHistory(final RegiCheckHistData regiCheckHistData) {
        // The -1 start value is overwritten by addRegiCheckHistory's result; if a DAO call throws,
        // the exception propagates instead of returning -1.
        long checkHistId = -1;

        RegiSQLiteOpenHelper.beginTransactionNonExclusive();
        try{
            // まず精算履歴の保存
            checkHistId = DaoFactory.getDao(RegiCheckHistDao.class).addRegiCheckHistory(regiCheckHistData);

            // CheckHistのregi_checked更新
            DaoFactory.getDao(CheckHistDao.class).updateRegiChecked();
            // RegiOpHistのregi_checked更新
            DaoFactory.getDao(RegiOpHistDao.class).updateRegiChecked();

            RegiSQLiteOpenHelper.setTransactionSuccessful();
        }finally{
            RegiSQLiteOpenHelper.endTransaction();
        }
        return checkHistId;
    }
    
    /**
     * checkHistId identifies a settlement history row, such as the id returned by
     * requestCreateRegiCheckHistory.
     */
    public static void updateRegiCheckHistDelivery(long checkHistId, DeliveryRegiCheckHistData delivery) {
        DaoFactory.getDao(RegiCheckHistDao.class).updateDelivery(checkHistId, delivery);
    }
    
    
    /**
     * 現金を除く決済方法のリストを取得する。
     * @return 現金を除く決済方法のリスト。
     */
    public static ArrayList<PaymentMethodData> getPaymentMethodListWithoutCash(){
    	return DaoFactory.getDao(PaymentMethodDao.class).getPaymentMethodListWithoutCash();
    }
    
    /**
     * Map value keyed by payment method id. Gson fills it by field name (mPaymentMethodName,
     * mAmount) when reading the unchecked other-total JSON.
     */
    public static class RegiCheckValue {
    	private String mPaymentMethodName;
    	private double mAmount;
    	
    	public RegiCheckValue(String paymentMethodName, double amount) {
    		mPaymentMethodName = paymentMethodName;
    		mAmount = amount;
    	}
    	
    	public String getPaymentMethodName() {
    		return mPaymentMethodName;
    	}
    	
    	public void setPaymentMethodName(String paymentMethodName) {
    		mPaymentMethodName = paymentMethodName;
    	}
    	
    	public double getAmount() {
    		return mAmount;
    	}
    	
    	public void setAmount(double amount) {
    		mAmount = amount;
    	}
    }
    
    /**
     * 現金以外の決済方法がキー<br>
     * JSONが空または不正な場合は空のマップを返す
     * @return
     */
    public static LinkedHashMap<String, RegiCheckValue> getUncheckedOtherTotals() {
		String otherTotalJson = UncheckedTotalDao.getOtherTotal();
		
		LinkedHashMap<String, RegiCheckValue> otherTotalMap;
			
		// A null or empty JSON string and malformed JSON both give a new empty map, so callers can
		// add to the result without a null check for these cases.
		if (TextUtils.isEmpty(otherTotalJson)) {
			otherTotalMap = new LinkedHashMap<String, RegiCheckValue>();
		} else {
			try {
				otherTotalMap = new Gson().fromJson(otherTotalJson, new TypeToken<LinkedHashMap<String, RegiCheckValue>>(){}.getType());
			} catch (JsonSyntaxException e) {
				otherTotalMap = new LinkedHashMap<String, RegiCheckValue>();
			}
		}
		
		return otherTotalMap;
	}
    
    /**
  	 * レジの精算画面用、現金以外の決済方法一用の画面表示
  	 * 現金以外の決済方法がキー
  	 * レジ精算画面のリスト表示においては、現金以外の決済方法のみ必要なので、フィルタする 
  	 * @return
  	 */
 	public static LinkedHashMap<String, RegiCheckValue> getPaymentTotalWithoutCash() {
 		// Starts from the unchecked totals and builds a method list of the non-cash methods plus
 		// any method from payment history whose id is not already listed. Each listed method's
 		// entry becomes the unchecked amount (0 if absent) plus its history total, for example
 		// unchecked 500 and history 1200 give 1700. Keys only in the unchecked map keep their
 		// stored values.
 		LinkedHashMap<String, RegiCheckValue> uncheckedTotals = getUncheckedOtherTotals();
 		//現金以外
 		ArrayList<PaymentMethodData> paymentMethodList = getPaymentMethodListWithoutCash();
 		
 		List<PaymentMethodData> paymentMethodDataHist = DaoFactory.getDao(PaymentMethodHistDao.class).getPaymentMethodDataHists();
 		
 		for (PaymentMethodData phist : paymentMethodDataHist) {
 			boolean exist = false;
 			for (PaymentMethodData pm : paymentMethodList) {
 				if (phist.getPaymentMethodId().equals(pm.getPaymentMethodId())) {
 					exist = true;
 					break;
 				}
 			}
 			if (!exist) {
 				paymentMethodList.add(phist);
 			}
 		}
        
        //決済方法ごとの合計を取る
        for(PaymentMethodData val : paymentMethodList){
            final String key = val.getPaymentMethodId();
            
            RegiCheckValue preval = uncheckedTotals.get(key);
            final BigDecimal br = BigDecimal.valueOf(
                preval != null
                    ? preval.getAmount(): 0
            )
            .add(
                BigDecimal.valueOf(DaoFactory.getDao(PaymentMethodHistDao.class).getPaymentTotalWithMethod(key))
            );
            // Re-putting an existing key keeps its place in LinkedHashMap order, and new keys are
            // appended at the end; the name always comes from the method list.
            uncheckedTotals.put(key, new RegiCheckValue(val.getPaymentMethodName(),br.doubleValue()));
        }
        
        return uncheckedTotals;
    }
 	
 	public static ArrayList<UnsentCheckHistData> getUnRegiCheckedDataList() {
        return DaoFactory.getDao(CheckHistDao.class).getUnRegiCheckedPaidList(null);
 	}
 	
	/**
	 * Rows without a refund id are skipped. Each refunded row adds one refund, then each refund
	 * order line adds its quantity. For example, lines of -2 and 1 add 2 to the returned count and
	 * 1 to the added count.
	 */
	public static void updateRefundInfo(UnsentCheckHistData row, ReJournalReceiptPrintDto.OuterJournalTotal journalTotal) {
		if (TextUtils.isEmpty(row.getRefundId())) {
			return;
		}
		journalTotal.setRefundCounts(journalTotal.getRefundCounts() + 1);
		
		List<OrderHistDto> orderHists = DaoFactory.getDao(OrderHistDao.class).getRefundOrderHistListByVisStoreId(row.getVisStoreId(), row.getRefundId());
		for (OrderHistDto orderHist : orderHists) {
			if (orderHist.getOrderNum() < 0) {
				journalTotal.setReturnOrderCounts(journalTotal.getReturnOrderCounts() + Math.abs(orderHist.getOrderNum()));
			} else {
				journalTotal.setAddOrderCounts(journalTotal.getAddOrderCounts() + orderHist.getOrderNum());
			}
		}
    }
    
    /**
     * レジ精算済みの履歴を消去するロジック
     */
    public static void deleteDataAfterCheckAndOverTime() {
    	
        // The whole purge is one transaction; any exception is logged with its message and
        // rethrown, and finally closes the transaction.
        RegiSQLiteOpenHelper.beginTransactionNonExclusive();
        
        try {
			final String[] deleteVisStoreIds = DaoFactory.getDao(CheckHistDao.class).getVisStoreIdArrayToBeDeleted();
			if (deleteVisStoreIds != null && deleteVisStoreIds.length > 0) {
				// 100件ずつまとめて削除する
				final ArrayList<String> arg = new ArrayList<String>();
				// Ids are grouped into batches of 100, for example 250 ids give batches of 100 and
				// 100, and the check after the loop sends the last 50.
				for (String str : deleteVisStoreIds) {
					arg.add(str);
					if (arg.size() >= 100) {
						deleteHistByVisStoreIds(arg);
						// The same list object is cleared and refilled, and KdsOrderDao,
						// KdsPackageDao and SecondPrivilegeDiscountHistDao receive it directly, so
						// they must not keep a reference to it.
						arg.clear();
					}
				}
				if (arg.size() > 0) {
					deleteHistByVisStoreIds(arg);
				}
			}
			//精算後削除担当
	        DaoFactory.getDao(CheckHistDao.class).deleteAfterRegicheck();
			//精算済みのregi_op_hist情報をDELETEします。
			DaoFactory.getDao(RegiOpHistDao.class).deleteAfterRegicheck();
			DaoFactory.getDao(RegiCheckHistDao.class).deleteAfterRegicheck();
	        // 入金テーブル【DELETE】処理
			DaoFactory.getDao(DepositDao.class).deleteAll();      
	        
			RegiSQLiteOpenHelper.setTransactionSuccessful();
        } catch (Exception e) {
            AnalyticsLog.i("DB exception: " + e.getMessage());
            throw e;
        } finally {
            RegiSQLiteOpenHelper.endTransaction();
        }
    }
    
    /**
     * deleteDataAfterCheckAndOverTime内部処理
     * @param visStoreIds
     */
    private static void deleteHistByVisStoreIds(List<String> visStoreIds) {
    	// Returns early for an empty batch, so no DAO is called with an empty argument.
    	if (ArrayDataUtil.isEmpty(visStoreIds)) {
    		return;
    	}
    	// The array copy serves the DAOs that take String[]; the print-failure data is removed
    	// through PrintDbDaoFactory rather than DaoFactory.
    	String[] arg = visStoreIds.toArray(new String[visStoreIds.size()]);
    	DaoFactory.getDao(DiscExHistDao.class).deleteDiscExHistByVisStoreId(arg);
        DaoFactory.getDao(OrderHistDao.class).deleteOrderHistByVisStoreId(arg);
        DaoFactory.getDao(OrderMenuOptionDao.class).deleteOrderMenuOptionByVisStoreId(arg);
        DaoFactory.getDao(ComboOrderDao.class).delete(arg);
        DaoFactory.getDao(PaymentMethodHistDao.class).deletePaymentOrderHistByVisStoreId(arg);
        DaoFactory.getDao(KdsOrderDao.class).delete(visStoreIds);
        DaoFactory.getDao(KdsPackageDao.class).delete(visStoreIds);
        PrintDbDaoFactory.getDao(PrintFailedDataDao.class).delete(arg);
        DaoFactory.getDao(SecondPrivilegeDiscountHistDao.class).delete(visStoreIds);
    }
    
    /**
     * A zero count returns zero instead of dividing. Otherwise the division truncates to the
     * currency's digits, for example 1000 / 3 at 0 digits gives 333.
     */
    public static BigDecimal getAverageCustomerSpend(BigDecimal cashTotal, BigDecimal savedOrderCount) {
    	if (savedOrderCount.compareTo(BigDecimal.ZERO) == 0) {
    		return BigDecimal.ZERO;
    	}
    	return cashTotal.divide(savedOrderCount, CurrencyUtil.getDigitsOfAfterDecimalPoint(), RoundingMode.DOWN);
    }
    
    /**
     * Same rule as getAverageCustomerSpend: a zero count gives zero, and other quotients are
     * truncated toward zero.
     */
    public static BigDecimal getAveragePayment(BigDecimal paymentTotal, BigDecimal paymentCount) {
    	if (paymentCount.compareTo(BigDecimal.ZERO) == 0) {
    		return BigDecimal.ZERO;
    	}
    	return paymentTotal.divide(paymentCount, CurrencyUtil.getDigitsOfAfterDecimalPoint(), RoundingMode.DOWN);
    }
}
