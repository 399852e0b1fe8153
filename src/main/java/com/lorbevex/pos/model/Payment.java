/*
 * Holds the checkout of one visit while it is being paid. The constructor loads the visit's
 * orders, discounts and payment rows from the DAOs and makes sure a check row exists. After that,
 * every change to orders, discounts or entered amounts recalculates the totals and change in the
 * check and notifies weakly held listeners. executePaymentProcess then writes the order history,
 * payment rows and discounts in one database transaction. Split mode moves the check to a new
 * visit id and expands each unit into its own order row. Only the rows marked as in processing are
 * paid, and the source orders are reduced by one per paid unit.
 */
package com.lorbevex.pos.model;

import android.text.TextUtils;

import com.lorbevex.oes.model.HttpMenuInput;
import com.lorbevex.pos.R;
import com.lorbevex.pos.app.AirRegiApplication;
import com.lorbevex.pos.dao.ComboOrderDao;
import com.lorbevex.pos.dao.FsrNoteDao;
import com.lorbevex.pos.dao.OrderMemoDao;
import com.lorbevex.pos.dao.SecondPrivilegeDiscountHistDao;
import com.lorbevex.pos.dao.VisStoreDao;
import com.lorbevex.pos.dao.preference.KdsOrderTypePreference;
import com.lorbevex.pos.db.DaoFactory;
import com.lorbevex.pos.db.RegiSQLiteOpenHelper;
import com.lorbevex.pos.db.dao.CheckHistDao;
import com.lorbevex.pos.db.dao.DiscExHistDao;
import com.lorbevex.pos.db.dao.OrderHistDao;
import com.lorbevex.pos.db.dao.OrderMenuOptionDao;
import com.lorbevex.pos.db.dao.OrdersDao;
import com.lorbevex.pos.db.dao.PaymentMethodDao;
import com.lorbevex.pos.db.dao.PaymentMethodHistDao;
import com.lorbevex.pos.db.dao.StampDao;
import com.lorbevex.pos.db.dao.IxdevoPaymentRequestHistDao;
import com.lorbevex.pos.db.task.VisStoreTask;
import com.lorbevex.pos.exception.RegiDatabaseException;
import com.lorbevex.pos.io.data.OrderMemoData;
import com.lorbevex.pos.io.data.SecondPrivilegeDiscountData;
import com.lorbevex.pos.io.data.TaxInfoData;
import com.lorbevex.pos.io.data.VisStoreData;
import com.lorbevex.pos.io.data.IxdevoPaymentParam;
import com.lorbevex.pos.io.dto.CheckHistData;
import com.lorbevex.pos.io.dto.DiscExData;
import com.lorbevex.pos.io.dto.DiscExForMenuData;
import com.lorbevex.pos.io.dto.DiscExForMenuMatchingData;
import com.lorbevex.pos.io.dto.DiscExHistData;
import com.lorbevex.pos.io.dto.MemberData;
import com.lorbevex.pos.io.dto.OrderData;
import com.lorbevex.pos.io.dto.OrderHistDto;
import com.lorbevex.pos.io.dto.OrderMenuOptionData;
import com.lorbevex.pos.io.dto.PaymentMethodData;
import com.lorbevex.pos.io.dto.PaymentMethodHistData;
import com.lorbevex.pos.io.dto.RegiPersonData;
import com.lorbevex.pos.io.dto.SecondPrivilegeDiscountHist;
import com.lorbevex.pos.io.dto.StampData;
import com.lorbevex.pos.io.dto.StoreBaseInfoData;
import com.lorbevex.pos.io.dto.mss.CouponItem;
import com.lorbevex.pos.io.dto.mss.MemberSearchResultData;
import com.lorbevex.pos.io.dto.renewal.LsDiscountDto;
import com.lorbevex.pos.io.dto.renewal.LsPaymentMethodDto;
import com.lorbevex.pos.io.dto.renewal.QsrLiteSolutionOrderDto;
import com.lorbevex.pos.io.retrofit.RetrofitManager;
import com.lorbevex.pos.io.retrofit.constant.OrderMode;
import com.lorbevex.pos.io.retrofit.constant.IxdevoSuccessType;
import com.lorbevex.pos.printdb.PrintDbDaoFactory;
import com.lorbevex.pos.printdb.dao.PrintFailedDataDao;
import com.lorbevex.pos.util.AnalyticsLog;
import com.lorbevex.pos.util.COSUtil;
import com.lorbevex.pos.util.CurrencyUtil;
import com.lorbevex.pos.util.DateUtil;
import com.lorbevex.pos.util.Monitoring;
import com.lorbevex.pos.util.PaymentUtil;
import com.lorbevex.pos.util.RegiTextUtil;
import com.lorbevex.pos.util.RegiUtil;
import com.lorbevex.pos.util.TaxInfoUtil;
import com.lorbevex.pos.util.IxdevoUtil;
import com.lorbevex.pos.util.ixdevo108.Ixdevo108Util;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.lang.ref.WeakReference;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.WeakHashMap;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 決済モデル
 */
public class Payment {

    public static final String IXDEVO_AUTO_PAY_TYPE = "IXDEVO_AUTO_PAY_TYPE";
    /**
     * Number of decimal places kept by getDisAmount when it turns a percentage into an amount.
     */
    public static final int SCALE = 2;
    /**
     * Divisor that turns a percentage value into a fraction in getDisAmount.
     */
    public static final BigDecimal PERCENT100 = BigDecimal.valueOf(100);
    public static final BigDecimal MAX_TOTAL_VALUE = new BigDecimal("9999999.99");

    private static final String DISC_EX_TYPE_MONEY = "0";   //割引の種別 0:金額
    private static final String DISC_EX_TYPE_PERCENT = "1";  //割引の種別 1:割合

    /**
     * The ConcurrentHashMap is seeded from an empty WeakHashMap, so its keys are held strongly and
     * only the listener values are weak. A collected listener leaves its entry in place; the
     * notify methods skip it, and only the matching remove call drops the key.
     */
    private final Map<String, WeakReference<PaymentOrderListChanged>> orderResultChangeListeners = new ConcurrentHashMap<>(new WeakHashMap<>());
    private final Map<String, WeakReference<PaymentOrderListChanged>> orderAndDiscExChangeListeners = new ConcurrentHashMap<>(new WeakHashMap<>());
    private final Map<String, WeakReference<PaymentMethodValueChanged>> paymentMethodChangeListeners = new ConcurrentHashMap<>(new WeakHashMap<>());
    private final String visStoreId;
    /**
     * When true, the order list holds one row per unit and only rows marked in processing count
     * toward totals and payment.
     */
    private boolean splitMode = false;
    /**
     * Rows priced by updateCheckHistData. In split mode they belong to the split visit id, and
     * each row has an order count of 1.
     */
    private List<OrderData> orderDataList;
    /**
     * Rows the cashier is entering now. getPaymentAmount adds their amounts to those already saved
     * for the in-progress visit id.
     */
    private List<PaymentMethodHistData> paymentMethodHistDataList;
    /**
     * Payment rows already stored under the in-progress visit id. They are summed into the payment
     * amount but are never written again by this class.
     */
    private List<PaymentMethodHistData> actualPaymentMethodHistDataList;
    private List<DiscExData> effectiveDiscExDataList;
    private List<DiscExForMenuData> effectiveDiscExForMenuDataList;
    /**
     * Maps a discount id to every menu id it may apply to. Built once from the master cache and
     * read by the per-menu discount calculation.
     */
    private HashMap<String, List<String>> discExForMenuMatchingDataMap;
    /**
     * Every menu id that appears in any per-menu discount mapping. It lets an order be skipped
     * before each discount is tested.
     */
    private HashSet<String> menuIdListMatchedDiscExForMenu;
    private List<DiscExHistData> discExHistDataList;
    private CheckHistData checkHistData;
    private IxdevoPaymentParam ixdevoPaymentParam;
    /**
     * Method id chosen by the Ixdevo payment flow. savePaymentMethodHistDataToDb writes it in
     * place of the row's id, and it is cleared after a successful commit.
     */
    private String ixdevoPaymentMethodId;
    private Boolean isAutoPay = false;
    private Boolean isForcedSuccess = false;
    private MemberSearchResultData.Deposit deposit;
    private OrderMemoData orderMemoData;

    public void setIxdevoPaymentParam(IxdevoPaymentParam ixdevoPaymentParam) {
        this.ixdevoPaymentParam = ixdevoPaymentParam;
    }

    /**
     * Uses no LS order and the local payment-method filter.
     */
    public Payment(String visStoreId) {
        this(visStoreId, null, false);
    }

    public Payment(String visStoreId, boolean useLsPaymentMethodAvailable) {
        this(visStoreId, null, useLsPaymentMethodAvailable);
    }

    /**
     * The flag is passed as true here, but when an LS order is given the constructor takes its LS
     * branch, which never reads the flag.
     */
    public Payment(String visStoreId, QsrLiteSolutionOrderDto qsrLsOrder) {
        this(visStoreId, qsrLsOrder, true);
    }

    /**
     * The steps run in this order: master data, then orders and saved payments, then the check and
     * discounts for either the LS or the local path, then the memo. The discount values and the
     * check are then written back.
     */
    public Payment(String visStoreId, QsrLiteSolutionOrderDto qsrLsOrder, boolean useLsPaymentMethodAvailable) {
        this.visStoreId = visStoreId;

        //来店データがない場合は初期化しない
        final VisStoreDao visStoreDao = DaoFactory.getDao(VisStoreDao.class);
        final VisStoreData validVisStore = visStoreDao.getVisStoreByVisStoreId(visStoreId);
        // On a missing visit the constructor returns with only visStoreId set. Every list and
        // checkHistData stay null, so methods that iterate them or read the check will throw.
        if (validVisStore == null) { return; }

        //各種マスターデータ
        this.effectiveDiscExDataList = CheckHistModel.getEffectiveDiscExDataList();
        effectiveDiscExForMenuDataList = CheckHistModel.getEffectiveDiscExForMenuDataList();
        // The matching map and menu set must exist before any total is computed, because
        // updateCheckHistData passes them to the per-menu discount calculation.
        discExForMenuMatchingDataMap = getDiscExForMenuMatchingDataMap();
        menuIdListMatchedDiscExForMenu = getMenuIdListMatchedDiscExForMenu();

        this.orderDataList = loadOrderDataList(visStoreId);
        final PaymentMethodHistDao paymentMethodHistDao = DaoFactory.getDao(PaymentMethodHistDao.class);
        // Payments already saved for this visit are loaded before the check is built, so the first
        // change calculation already includes them.
        actualPaymentMethodHistDataList = paymentMethodHistDao.getPaymentMethodHistListByVisStoreId(visStoreId, null);
        if (qsrLsOrder != null) {
            // When no check row is stored, the new one is filled from the LS order and inserted.
            // Otherwise the stored row is reused.
            this.checkHistData = createCheckHistData(visStoreId, qsrLsOrder);
            paymentMethodHistDataList =  new ArrayList<>();
            for (LsPaymentMethodDto lsPaymentMethodDto : qsrLsOrder.getPaymentMethodHistories()) {
                // Each LS payment becomes one row built from its cent amount as an int and its id.
                // The master payment list is not consulted on this path.
                PaymentMethodHistData paymentMethodHistData = PaymentUtil.createCOSPaymentMethodHist(
                        visStoreId, lsPaymentMethodDto.getAmountInCent().intValue(),
                        "", lsPaymentMethodDto.getId());
                paymentMethodHistDataList.add(paymentMethodHistData);
            }
            // LS discounts are copied with the name, value, type and amount LS sent; no discount
            // is recalculated locally on this path.
            this.discExHistDataList = new ArrayList<>();
            for (LsDiscountDto lsDiscountDto : qsrLsOrder.getDiscounts()) {
                DiscExHistData discExHistData = new DiscExHistData();
                discExHistData.setVisStoreId(visStoreId);
                discExHistData.setDiscExName(lsDiscountDto.getName());
                discExHistData.setDiscExId(lsDiscountDto.getId());
                discExHistData.setDiscExVal(lsDiscountDto.getValue());
                discExHistData.setMoneyPercentType(lsDiscountDto.getMoneyPercentType());
                discExHistData.setDiscExPrice(lsDiscountDto.getAmount());
                this.discExHistDataList.add(discExHistData);
            }
            // The totals come straight from the LS order instead of from updateCheckHistData.
            updateCheckHistDataForQsrLs(qsrLsOrder);
            // The member's deposit balance is exposed through getDeposit only when the LS check
            // carries a member.
            if (this.checkHistData.getMemberData() != null) {
                deposit = new MemberSearchResultData.Deposit();
                deposit.setAmount(this.checkHistData.getMemberData().getDepositAmount());
            }
        } else {
            final PaymentMethodAvailableFilter paymentMethodFilter = useLsPaymentMethodAvailable ?
                    new LsPaymentMethodAvailableFilter() : new RegiLocalPaymentMethodAvailableFilter();
            // Rows start with no amount, one per method that passes the filter, with all Ixdevo
            // methods folded into one row.
            paymentMethodHistDataList = createPaymentMethodHistDataList(paymentMethodFilter);
            final DiscExHistDao discExHistDao = DaoFactory.getDao(DiscExHistDao.class);
            discExHistDataList = discExHistDao.getDiscExHistListByVisStoreId(visStoreId);
            // If this call has to create the check, the default path replaces discExHistDataList
            // with the list from CheckHistModel.addCheckHistDataDefault. That replaces what was
            // just read from the DAO, which is why it runs after the DAO read.
            this.checkHistData = createCheckHistData(visStoreId);
            // Computes subtotal, discounts, service fee, tax, rounding and change into the check
            // before it is written below.
            updateCheckHistData(orderDataList, discExHistDataList);
        }
        orderMemoData = DaoFactory.getDao(OrderMemoDao.class).getMemoByVisStoreId(visStoreId);

        //割引リストを更新
        final DiscExHistDao discExHistDao = DaoFactory.getDao(DiscExHistDao.class);
        // Writes back the discount prices computed above. On the LS path it writes the copied LS
        // amounts.
        discExHistDao.updateDiscExValByVisStoreId(discExHistDataList, visStoreId);
        // Runs only for LS orders. It deletes stored discounts whose id is not in the LS order,
        // after the write above, so the in-memory list is not changed.
        removeDiscExNotInQsrLsOrder(qsrLsOrder, visStoreId);
        final CheckHistDao checkHistDao = DaoFactory.getDao(CheckHistDao.class);
        // Saves the recalculated totals to the check row, which exists by now because
        // createCheckHistData inserts it when it is missing.
        checkHistDao.updateCheckHist(checkHistData);
    }

    /**
     * A stored discount is kept only if its discount id appears among the LS order's discounts.
     * For example, stored ids A and B with LS ids B and C delete A only; C is not added here.
     */
    private void removeDiscExNotInQsrLsOrder(QsrLiteSolutionOrderDto qsrLiteSolutionOrderDto,
                                      String visStoreId) {
        if (qsrLiteSolutionOrderDto == null) {
            return;
        }

        final DiscountModel discountModel = new DiscountModel(visStoreId);
        final List<String> lsDiscountIds = new ArrayList<>();
        for (LsDiscountDto lsDiscountDto : qsrLiteSolutionOrderDto.getDiscounts()) {
            lsDiscountIds.add(lsDiscountDto.getId());
        }

        // A copy of the list is iterated so that deletions made through discountModel cannot
        // disturb the loop.
        for (DiscExHistData discExHistData : new ArrayList<>(discountModel.getDiscountList())) {
            if (!lsDiscountIds.contains(discExHistData.getDiscExId())) {
                discountModel.delete(discExHistData);
            }
        }
    }

    /**
     * Reads the visit's orders and sets each one's discount count to its order count and its
     * discount type to percent. Each order then gets its combo rows and its second-privilege
     * discount, using two DAO lookups per order.
     */
    public List<OrderData> loadOrderDataList(String visStoreId) {
        final OrdersDao orderDao = DaoFactory.getDao(OrdersDao.class);
        final List<OrderData> orderDataList = orderDao.getOrderListByVisStoreId(visStoreId, null);

        for (OrderData orderData : orderDataList) {
            orderData.setNumDisc(orderData.getOrderNum());
            orderData.setDiscType(OrderData.DISC_TYPE_PERCENT);

            final ComboOrderDao comboOrderDao = DaoFactory.getDao(ComboOrderDao.class);
            orderData.setComboOrderDataList(comboOrderDao.getList(visStoreId, orderData.getOrderId()));

            final SecondPrivilegeDiscountHistDao secondDao = DaoFactory.getDao(SecondPrivilegeDiscountHistDao.class);
            SecondPrivilegeDiscountHist secondPrivilegeDiscountHist = secondDao.get(visStoreId, orderData.getOrderId());
            orderData.setSecondPrivilegeDiscountHist(secondPrivilegeDiscountHist);
        }
        return orderDataList;
    }

    private CheckHistData createCheckHistData(String visStoreId) {
        return createCheckHistData(visStoreId, null);
    }

    /**
     * 注文データを管理するテーブルのデータを取得して返します。<br/>
     * 対応する注文データが存在しない場合はnullを返します。<br/>
     *
     * @param visStoreId 注文データのVISSTOREID
     * @return 対応する注文データ。対応するデータが存在しない場合は {@code null}
     */
    public CheckHistData getCheckHistData(String visStoreId) {
        CheckHistDao dao = DaoFactory.getDao(CheckHistDao.class);
        return dao.findByVisStoreId(visStoreId);
    }

    /**
     * With no stored check, a new one is built from the visit, filled for LS or default, and
     * inserted at once. A stored check instead refreshes the rank-filtered discount list from its
     * member and, in FSR mode, reloads its note.
     */
    private CheckHistData createCheckHistData(String visStoreId, QsrLiteSolutionOrderDto qsrLiteSolutionOrderDto) {
        CheckHistData checkHistData = getCheckHistData(visStoreId);

        if (checkHistData == null) {
            final VisStoreDao visStoreDao = DaoFactory.getDao(VisStoreDao.class);
            VisStoreData visStoreData = visStoreDao.getVisStoreByVisStoreId(visStoreId);

            checkHistData = CheckHistModel.createCheckHistData(visStoreData);
            if (qsrLiteSolutionOrderDto != null) {
                addCheckHistDataQsrWechatOrder(checkHistData, visStoreData, qsrLiteSolutionOrderDto);
            } else {
                // Replaces the field with the discounts CheckHistModel adds by default; the
                // caller's DAO-loaded list is discarded at this point.
                discExHistDataList = CheckHistModel.addCheckHistDataDefault(checkHistData, visStoreData, null);
            }
            saveNewCheckHistDataToDb(checkHistData);
        } else {
            updateEffectiveDiscExDataList(checkHistData.getMemberData());
            if (RegiUtil.isFsr()) {
                final FsrNoteDao noteDao = DaoFactory.getDao(FsrNoteDao.class);
                checkHistData.setNote(noteDao.getNoteAllByVisStoreId(visStoreId));
            }
        }
        return checkHistData;
    }

    /**
     * Copies table, member, takeout, delivery and customer fields from the LS order into a new
     * check. A missing package fee or delivery fee is stored as zero.
     */
    private void addCheckHistDataQsrWechatOrder(CheckHistData checkHistData, VisStoreData visStoreData,
                                                QsrLiteSolutionOrderDto qsrLiteSolutionOrderDto) {
        checkHistData.setSendStatus(0);
        checkHistData.setTransactionNo(visStoreData.getTransactionId());
        checkHistData.setOrderNo(qsrLiteSolutionOrderDto.getOrderId());
        checkHistData.setOrderType(VisStoreData.OrderType.QSR_LITE_SOLUTION.getValue());
        checkHistData.setOrderMode(OrderMode.QSR);
        checkHistData.setNote(qsrLiteSolutionOrderDto.getNote());
        checkHistData.setTableId(qsrLiteSolutionOrderDto.getTableId());
        checkHistData.setTableName(qsrLiteSolutionOrderDto.getTableName());
        if (qsrLiteSolutionOrderDto.getMember() != null) {
            checkHistData.setMemberData(qsrLiteSolutionOrderDto.getMember().getData());
        }
        checkHistData.setTakeoutType(qsrLiteSolutionOrderDto.getTakeoutType());
        BigDecimal packageFeeTotal = qsrLiteSolutionOrderDto.getPackageFeeTotal();
        checkHistData.setPackageFeeTotal(packageFeeTotal == null ? BigDecimal.ZERO : packageFeeTotal);
        BigDecimal deliveryFee = qsrLiteSolutionOrderDto.getDeliveryFee();
        checkHistData.setDeliveryFee(deliveryFee == null ? BigDecimal.ZERO : deliveryFee);
        checkHistData.setReserveTime(qsrLiteSolutionOrderDto.getReserveTime());
        checkHistData.setCustomerName(qsrLiteSolutionOrderDto.getCustomerName());
        checkHistData.setCustomerPhone(qsrLiteSolutionOrderDto.getCustomerPhone());
        checkHistData.setCustomerAddress(qsrLiteSolutionOrderDto.getCustomerAddress());
    }

    /**
     * Builds one empty payment row per available master method. All IxdevoPayType methods collapse
     * into a single row with id "YWC" and the localized name. That row sits where the first of
     * them appears and takes its kinshu code; three such methods in the master give one row. This
     * variant neither drops the deposit method nor sets the cash-drawer flag.
     */
    public static List<PaymentMethodHistData> createPaymentMethodHistDataList(PaymentMethodAvailableFilter paymentMethodAvailableFilter) {
        final PaymentMethodDao paymentMethodDao = DaoFactory.getDao(PaymentMethodDao.class);
        final List<PaymentMethodData> paymentMethodDataList = paymentMethodDao.getPaymentMethodList();
        boolean isIxdevoPaymentAdded = false;
        List<PaymentMethodHistData> paymentMethodHistDataList = new ArrayList<>();
        for (PaymentMethodData paymentMethodData : paymentMethodDataList) {
            String paymentMethodId = paymentMethodData.getPaymentMethodId();
            // The filter runs before the Ixdevo test, so an Ixdevo method hidden by the filter
            // cannot become the folded row.
            if (!paymentMethodAvailableFilter.isPaymentMethodAvailable(paymentMethodId)) {
                continue;
            }
            final boolean isIxdevo = isIxdevoPayment(paymentMethodId);
            // After the first Ixdevo method has produced the row, every later one is dropped.
            if (isIxdevo && isIxdevoPaymentAdded) {
                continue;
            }
            String paymentMethodName = paymentMethodData.getPaymentMethodName();
            if (isIxdevo) {
                paymentMethodName = AirRegiApplication.getSettingLocalizedContext()
                        .getString(R.string.payment_method_name_ixdevo_pay);
                isIxdevoPaymentAdded = true;
                paymentMethodId = PaymentMethodData.PAYMENT_METHOD_ID_IXDEVO;
            }
            PaymentMethodHistData paymentMethodHistData = new PaymentMethodHistData();
            paymentMethodHistData.setPaymentMethodId(paymentMethodId);
            paymentMethodHistData.setPaymentMethodName(paymentMethodName);
            paymentMethodHistData.setKinshuCd(paymentMethodData.getKinshuCd());
            paymentMethodHistDataList.add(paymentMethodHistData);
        }
        return paymentMethodHistDataList;
    }

    /**
     * Compares the id against each IxdevoPayType's register id, so only those enum ids count.
     */
    private static boolean isIxdevoPayment(String paymentMethodId) {
        PaymentMethodData.IxdevoPayType[] ixdevoPayShows = PaymentMethodData.IxdevoPayType.values();
        for (PaymentMethodData.IxdevoPayType type : ixdevoPayShows) {
            if (type.getRegiPayMethodId().equals(paymentMethodId)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Same folding as the filter variant, but it always uses the non-LS display rule. The deposit
     * method is skipped unless isDisplayDeposit is true, and each row's cash-drawer flag is copied
     * from the master.
     */
    public static List<PaymentMethodHistData> createPaymentMethodHistDataList(boolean isDisplayDeposit) {
        final PaymentMethodDao paymentMethodDao = DaoFactory.getDao(PaymentMethodDao.class);
        final List<PaymentMethodData> paymentMethodDataList = paymentMethodDao.getPaymentMethodList();
        boolean isIxdevoPaymentAdded = false;
        List<PaymentMethodHistData> paymentMethodHistDataList = new ArrayList<>();
        for (PaymentMethodData paymentMethodData: paymentMethodDataList) {
            String paymentMethodId = paymentMethodData.getPaymentMethodId();
            if (!isDisplayablePayment(paymentMethodId, false)) {
                continue;
            }
            // Both the deposit kinshu code and the deposit id must match for a method to count as
            // deposit; see isDepositPayment.
            if (!isDisplayDeposit && isDepositPayment(paymentMethodData.getKinshuCd(), paymentMethodData.getPaymentMethodId())) {
                continue;
            }
            final boolean isIxdevo = isIxdevoPayment(paymentMethodId);
            if (isIxdevo && isIxdevoPaymentAdded) {
                continue;
            }
            String paymentMethodName = paymentMethodData.getPaymentMethodName();
            if (isIxdevo) {
                paymentMethodName = AirRegiApplication.getSettingLocalizedContext()
                        .getString(R.string.payment_method_name_ixdevo_pay);
                isIxdevoPaymentAdded = true;
                paymentMethodId = PaymentMethodData.PAYMENT_METHOD_ID_IXDEVO;
            }
            PaymentMethodHistData paymentMethodHistData = new PaymentMethodHistData();
            paymentMethodHistData.setPaymentMethodId(paymentMethodId);
            paymentMethodHistData.setPaymentMethodName(paymentMethodName);
            paymentMethodHistData.setKinshuCd(paymentMethodData.getKinshuCd());
            paymentMethodHistData.setNeedCashDrawerOpen(paymentMethodData.isOpenCashDrawer());
            paymentMethodHistDataList.add(paymentMethodHistData);
        }
        return paymentMethodHistDataList;
    }

    /**
     * A discount with no rank id is always effective. A ranked one needs a member whose rank
     * matches, or a rank id of "0", which matches any member but never a null member.
     */
    private boolean isEffectiveDiscEx(MemberData memberData, DiscExData discExData) {
        if (!TextUtils.isEmpty(discExData.getRankId())) {
            return isMemberDiscEx(memberData, discExData.getRankId());
        }
        return true;
    }

    /**
     * Builds the id-to-menus map from the master cache. Repeated pairs add repeated menu ids, and
     * a null cache list gives an empty map.
     */
    HashMap<String, List<String>> getDiscExForMenuMatchingDataMap() {
        final HashMap<String, List<String>> discExForMenuMatchingData = new HashMap<>();
        final List<DiscExForMenuMatchingData> discExForMenuMatchingDataList = AllMasterCache.getDiscExForMenuMatchingList();
        if (discExForMenuMatchingDataList != null) {
            for (DiscExForMenuMatchingData discExForMenuMatchingDataItem: discExForMenuMatchingDataList) {
                final String discExId = discExForMenuMatchingDataItem.getDiscExId();
                final String menuId = discExForMenuMatchingDataItem.getMenuId();

                if (discExForMenuMatchingData.containsKey(discExId)) {
                    discExForMenuMatchingData.get(discExId).add(menuId);
                } else {
                    final List<String> menuIdList = new ArrayList<>();
                    menuIdList.add(menuId);
                    discExForMenuMatchingData.put(discExId, menuIdList);
                }
            }
        }
        return discExForMenuMatchingData;
    }

    /**
     * Collects the menu side of every mapping into a set, so repeated menu ids collapse; a null
     * cache list gives an empty set.
     */
    HashSet<String> getMenuIdListMatchedDiscExForMenu() {
        final HashSet<String> menuIdListMatchedDiscExForMenu = new HashSet<>();
        final List<DiscExForMenuMatchingData> discExForMenuMatchingDataList = AllMasterCache.getDiscExForMenuMatchingList();
        if (discExForMenuMatchingDataList != null) {
            for (DiscExForMenuMatchingData discExForMenuMatchingDataItem: discExForMenuMatchingDataList) {
                menuIdListMatchedDiscExForMenu.add(discExForMenuMatchingDataItem.getMenuId());
            }
        }
        return menuIdListMatchedDiscExForMenu;
    }

    public String getVisStoreId() {
        return visStoreId;
    }

    /**
     * Differs from getVisStoreId after setSplitMode, because the split check carries a newly
     * generated visit id.
     */
    public String getInProgressVisStoreId() {
        return checkHistData.getVisStoreId();
    }

    /**
     * "CWC" and "CAP" are shown only on the LS path. IxdevoPayType methods are shown only when
     * Ixdevo108Util reports the device and IxdevoUtil reports a binding. Every other id is shown.
     */
    private static boolean isDisplayablePayment(String paymentId, boolean isLs) {
        if (PaymentMethodData.PAYMENT_METHOD_ID_COS_WECHAT.equals(paymentId)) {
            return isLs;
        }
        if (PaymentMethodData.PAYMENT_METHOD_ID_COS_ALIPAY.equals(paymentId)) {
            return isLs;
        }

        final boolean isIxdeVoDevice = Ixdevo108Util.isIxdevoDevice();
        final boolean isBindIxdevo = IxdevoUtil.isBindIxdevo();
        PaymentMethodData.IxdevoPayType[] ixdevoPayShows = PaymentMethodData.IxdevoPayType.values();
        for (PaymentMethodData.IxdevoPayType type : ixdevoPayShows) {
            if (type.getRegiPayMethodId().equals(paymentId)) {
                return (isIxdeVoDevice && isBindIxdevo);
            }
        }
        // それ以外は常に表示させる
        return true;
    }

    /**
     * @return 金額が入力されたYeahkaの支払方式。ない場合は {@code null}
     */
    public PaymentMethodData.IxdevoPayType getIxdevoPayType() {
        // Rows are searched in list order, and the first IxdevoPayType row above zero wins. Zero
        // and negative amounts never count.
        for (PaymentMethodHistData paymentMethodHistData: paymentMethodHistDataList) {
            for (PaymentMethodData.IxdevoPayType type : PaymentMethodData.IxdevoPayType.values()) {
                if (type.getRegiPayMethodId().equals(paymentMethodHistData.getPaymentMethodId())) {
                    if (paymentMethodHistData.getMoneyAmount().compareTo(BigDecimal.ZERO) > 0) {
                        return type;
                    }
                }
            }
        }
        return null;
    }

    /**
     * Returns the first row whose id equals the type's register id, even if its amount is zero;
     * zero is returned when no row matches.
     */
    public BigDecimal getIxdevoPaymentValue(PaymentMethodData.IxdevoPayType payTypeValue) {
        for (PaymentMethodHistData paymentMethodHistData: paymentMethodHistDataList) {
            if (payTypeValue.getRegiPayMethodId().equals(paymentMethodHistData.getPaymentMethodId())) {
                return paymentMethodHistData.getMoneyAmount();
            }
        }
        return BigDecimal.ZERO;
    }

    public static boolean isDepositPayment(String paymentMethodKinshuCd, String paymentMethodId) {
        return PaymentMethodData.KINSHU_CD_DEPOSIT.equals(paymentMethodKinshuCd)
                && PaymentMethodData.PAYMENT_METHOD_ID_DEPOSIT.equals(paymentMethodId);
    }

    public boolean isMemberInfoSet() {
        return checkHistData.getMemberData() != null;
    }

    public CheckHistData getCheckHistData() {
        return checkHistData;
    }

    public void setCheckHistData(CheckHistData checkHistData) {
        this.checkHistData = checkHistData;
    }

    public List<OrderData> getOrderDataList() {
        return orderDataList;
    }
    public void setOrderDataList(List<OrderData> orderDataList) {
        // Stores a copy, so later changes to the caller's list do not reach this model.
        this.orderDataList = new ArrayList<>(orderDataList);
    }

    /**
     * Only the first order with this id is updated and repriced; an unknown id changes nothing and
     * notifies no one.
     */
    public void updateSecondPrivilegeHist(String orderId, SecondPrivilegeDiscountHist hist) {
        for (OrderData data : orderDataList) {
            if (orderId.equals(data.getOrderId())) {
                data.setSecondPrivilegeDiscountHist(hist);
                updateCheckHistDataByOrder();
                break;
            }
        }
    }

    /**
     * A null list is replaced by an empty one. Otherwise the field itself is replaced by the
     * sorted result, so callers holding the old list do not see the new order.
     */
    public List<DiscExHistData> getDiscExHistDataList() {
        if (discExHistDataList == null) {
            discExHistDataList = new ArrayList<>();
        } else {
            discExHistDataList = DiscInfo.sortDiscExHistList(discExHistDataList);
        }
        return discExHistDataList;
    }

    /**
     * Stores a copy, and null becomes an empty list.
     */
    public void setDiscExHistDataList(List<DiscExHistData> discExHistDataList) {
        if (discExHistDataList == null) {
            this.discExHistDataList = new ArrayList<>();
        } else {
            this.discExHistDataList = new ArrayList<>(discExHistDataList);
        }
    }

    public List<PaymentMethodHistData> getPaymentMethodHistDataList() {
        return paymentMethodHistDataList;
    }

    public void setPaymentMethodHistDataList(List<PaymentMethodHistData> paymentMethodHistDataList) {
        if (paymentMethodHistDataList == null) {
            this.paymentMethodHistDataList = new ArrayList<>();
        } else {
            this.paymentMethodHistDataList = new ArrayList<>(paymentMethodHistDataList);
        }
    }

    public List<DiscExData> getDiscExDataList() {
        return effectiveDiscExDataList;
    }

    public boolean isSplitMode() {
        return splitMode;
    }

    /**
     *
     * @return 更新した注文。該当する注文がない場合は {@code null}
     */
    public OrderData updateOrderDiscountValue(OrderData orderData) {
        // Split rows of one order share the original sortId and differ only in splitSortId, so
        // split mode must match on splitSortId to hit the right unit.
        long targetSortId = splitMode ? orderData.getSplitSortId() : orderData.getSortId();
        for (OrderData order : orderDataList) {
            long currentSortId = splitMode ? order.getSplitSortId() : order.getSortId();
            if (targetSortId == currentSortId) {
                order.setUseOrderDiscount(orderData.getUseOrderDiscount());
                order.setDiscType(orderData.getDiscType());
                order.setDiscVal(orderData.getDiscVal());
                order.setNumDisc(orderData.getNumDisc());
                order.setShowOrderDiscArea(orderData.getShowOrderDiscArea());
                // The order's total discount is recomputed from the fields just copied, before the
                // check totals are rebuilt.
                order.setTotalDiscountValue(PaymentUtil.calculateOrderDiscountValue(order));
                // Only order-result listeners are notified here; discount listeners are not.
                updateCheckHistDataByOrder();
                return order;
            }
        }
        return null;
    }

    /**
     * Sets whether one split unit is part of the current partial payment. getProcessingOrder
     * filters on this flag, so totals are rebuilt right away.
     */
    public void updateOderInProcessingForSplitMode(OrderData orderData) {
        for (OrderData order : orderDataList) {
            if (order.getSplitSortId() == orderData.getSplitSortId()) {
                order.setInProcessing(orderData.isInProcessing());
                updateCheckHistDataByOrder();
                return;
            }
        }
    }


    /**
     * Lowers the visit's stored visitor count by one without going below zero; 3 becomes 2 and 0
     * stays 0. The new count is handed to VisStoreTask, and the visit row must exist.
     */
    private void decreaseVisitorNumber() {
        final VisStoreDao visStoreDao = DaoFactory.getDao(VisStoreDao.class);
        int visitorNum = visStoreDao.getVisStoreByVisStoreId(visStoreId).getVisitorNum();
        if (visitorNum > 0) {
            visitorNum--;
        } else {
            visitorNum = 0;
        }
        VisStoreTask.requestUpdateVisStoreNum(this.visStoreId, visitorNum);
    }

    /**
     * The split check must be created first, since its new visit id is used to build the split
     * rows. Totals are then recomputed over the units in processing, and saved payments are
     * reloaded for that new id.
     */
    public void setSplitMode() {
        splitMode = true;
        checkHistData = createCheckHistDataForSplitMode();
        orderDataList = createOrderDataForSplitMode(checkHistData.getVisStoreId());
        updateCheckHistDataByOrderAndDiscEx();
        refreshActualPaymentMethodHist();
    }

    /**
     * The split visit id is read from checkHistData before the stored check replaces it. The
     * request history is marked with status 3 and the second-privilege discounts are restored
     * under that id. Only then is the original check reloaded.
     */
    public void setNonSplitMode() {
        splitMode = false;
        DaoFactory.getDao(IxdevoPaymentRequestHistDao.class).setVisStoreStatus(getInProgressVisStoreId(), 3);
        orderDataList = loadOrderDataList(visStoreId);
        restoreSecondPrivilegeDiscount(checkHistData.getVisStoreId(), orderDataList);
        checkHistData = DaoFactory.getDao(CheckHistDao.class).findByVisStoreId(visStoreId);
        updateCheckHistDataByOrderAndDiscEx();
        refreshActualPaymentMethodHist();
    }

    /**
     * The map is keyed by the original sortId, and its first split entry serves as a template. The
     * number is the count of split entries, so 3 split units that carried the discount give number
     * 3. Split rows are then deleted and the rebuilt ones stored.
     */
    private void restoreSecondPrivilegeDiscount(final String oldVisStoreId, final List<OrderData> nonSplitOrderDataList) {
        final SecondPrivilegeDiscountHistDao dao = DaoFactory.getDao(SecondPrivilegeDiscountHistDao.class);
        Map<Long, List<SecondPrivilegeDiscountHist>> splitHistListMap = dao.get(oldVisStoreId);
        for (OrderData order : nonSplitOrderDataList) {
            long originalSortId = order.getSortId();
            List<SecondPrivilegeDiscountHist> histList = splitHistListMap.get(originalSortId);
            if (histList == null) {
                continue;
            }
            final SecondPrivilegeDiscountHist defaultHist = histList.get(0);
            final String discountId = histList.get(0).getDiscountId();
            SecondPrivilegeDiscountHist hist = new SecondPrivilegeDiscountHist(order.getOrderId(), visStoreId,
                    discountId, originalSortId, defaultHist.getName(), defaultHist.getType(), defaultHist.getValue());
            hist.setNumber(histList.size());
            hist.setAmount(defaultHist.getAmount());
            order.setSecondPrivilegeDiscountHist(hist);
        }
        dao.deleteSplitData(oldVisStoreId);
        dao.add(nonSplitOrderDataList);
    }

    /**
     * An order of 3 becomes three rows with order count 1, and each keeps its original id and
     * sortId. Order discounts are reset on every row, and each row gets its own copies of the
     * options at count 1.
     */
    List<OrderData> createOrderDataForSplitMode(String visStoreId) {
        final List<OrderData> splitOrderList = new ArrayList<>();

        final OrdersDao orderDao = DaoFactory.getDao(OrdersDao.class);
        // One new sortId is taken and the rest count up from it. With start 100 and orders of 2
        // and 1, the splitSortIds are 100, 101 and 102.
        long startSortId = orderDao.newSortId();

        int orderNumIndex = 0;
        for (OrderData data : orderDataList) {
            // 注文数が2以上の注文は、注文数を分割して注文データに展開する。
            int orderNum = data.getOrderNum();
            for (int i = 0; i < orderNum; i++) {
                OrderData orderData = new OrderData();
                orderData.setVisStoreId(visStoreId);
                orderData.setCategoryId(data.getCategoryId());
                orderData.setMenuId(data.getMenuId());
                orderData.setMenuName(data.getMenuName());
                orderData.setMenuNameForReceipt(data.getMenuNameForReceipt());
                orderData.setPrice(data.getPrice());
                orderData.setCost(data.getCost());
                // The index runs across all source orders, not per order, so each split row is
                // given a different index.
                orderData.setOrderId(HttpMenuInput.generateOrderId(orderNumIndex));
                // Kept so that a paid unit can reduce its source order in decreaseOrder.
                orderData.setOriginalOrderId(data.getOrderId());
                orderData.setSortId(data.getSortId());
                orderData.setSplitSortId(startSortId + orderNumIndex);
                orderData.setOrderNum(1);
                orderData.setOrdersEntryDate(data.getOrdersEntryDate());
                orderData.setSkuId(data.getSkuId());
                orderData.setSkuAxis1Name(data.getSkuAxis1Name());
                orderData.setSkuAxis2Name(data.getSkuAxis2Name());
                orderData.setSellByWeightFlg(data.getSellByWeightFlg());
                orderData.setSellByWeightQuantity(data.getSellByWeightQuantity());
                orderData.setSellByWeightUnit(data.getSellByWeightUnit());
                orderData.setDiscType(OrderData.DISC_TYPE_PERCENT);
                // 割引金額、個数初期化
                orderData.setDiscVal(BigDecimal.ZERO);
                orderData.setNumDisc(1);
                orderData.setUseOrderDiscount(0);
                orderData.setShowOrderDiscArea(0);

                List<OrderMenuOptionData> optionDataList = createOrderMenuOptionDataForSplitMode(data, visStoreId);
                orderData.setOrderMenuOptionDataList(optionDataList);
                splitOrderList.add(orderData);
                orderNumIndex++;
            }
            // Runs after this order's units are appended, so the last rows of splitOrderList are
            // exactly this order's units.
            createSplitSecondPrivilegeDiscount(visStoreId, data, splitOrderList);
        }
        DaoFactory.getDao(SecondPrivilegeDiscountHistDao.class).add(splitOrderList);
        return splitOrderList;
    }

    /**
     * The discount goes to the last getNumber() units of the order. For an order of 3 with number
     * 2, the 2nd and 3rd units get it with number 1 each. The non-split record is then deleted
     * under the original visit id.
     */
    private void createSplitSecondPrivilegeDiscount(String visStoreId, OrderData nonSplitOrder,
                                                    List<OrderData> splitOrderList) {
        SecondPrivilegeDiscountHist secondPrivilegeNonSplitHist = nonSplitOrder.getSecondPrivilegeDiscountHist();
        if (secondPrivilegeNonSplitHist == null) {
            return;
        }

        final String discountId = secondPrivilegeNonSplitHist.getDiscountId();
        final String discountName = secondPrivilegeNonSplitHist.getName();
        final SecondPrivilegeDiscountData.SecondPrivilegeDiscountType type = secondPrivilegeNonSplitHist.getType();

        int splitOrderListSize = splitOrderList.size();
        int startIndex = splitOrderListSize - secondPrivilegeNonSplitHist.getNumber();
        for (int i = startIndex; i < splitOrderListSize; i++) {
            OrderData data = splitOrderList.get(i);
            SecondPrivilegeDiscountHist hist = new SecondPrivilegeDiscountHist(data.getOrderId(), visStoreId,
                    discountId, nonSplitOrder.getSortId(), discountName, type, secondPrivilegeNonSplitHist.getValue());
            hist.setNumber(1);
            hist.setAmount(secondPrivilegeNonSplitHist.getAmount());
            data.setSecondPrivilegeDiscountHist(hist);
        }
        DaoFactory.getDao(SecondPrivilegeDiscountHistDao.class).delete(this.visStoreId, nonSplitOrder.getOrderId());
    }

    /**
     * Each option is copied once per unit with count 1 and a total equal to its unit price. It
     * keeps the source order id until saveOrderMenuOptionData sets the history id.
     */
    private List<OrderMenuOptionData> createOrderMenuOptionDataForSplitMode(OrderData nonSplitOrder, String visStoreId) {
        List<OrderMenuOptionData> optionDataList = new ArrayList<>();

        List<OrderMenuOptionData> originalOptionList = nonSplitOrder.getOrderMenuOptionDataList();
        for (OrderMenuOptionData nonSplitOrderMenuOptionData: originalOptionList) {
            OrderMenuOptionData optionData = new OrderMenuOptionData();
            optionData.setVisStoreId(visStoreId);
            optionData.setOrderId(nonSplitOrderMenuOptionData.getOrderId());
            optionData.setMenuId(nonSplitOrderMenuOptionData.getMenuId());
            optionData.setMenuOptionGroupId(nonSplitOrderMenuOptionData.getMenuOptionGroupId());
            optionData.setMenuOptionGroupName(nonSplitOrderMenuOptionData.getMenuOptionGroupName());
            optionData.setMenuOptionId(nonSplitOrderMenuOptionData.getMenuOptionId());
            optionData.setMenuOptionName(nonSplitOrderMenuOptionData.getMenuOptionName());
            optionData.setMenuOptionPrice(nonSplitOrderMenuOptionData.getMenuOptionPrice());
            optionData.setMenuOptionNum(1);
            optionData.setMenuOptionTotalPrice(nonSplitOrderMenuOptionData.getMenuOptionPrice());
            optionDataList.add(optionData);
        }
        return optionDataList;
    }

    public void updateDiscExHist(final DiscExData discExData) {
        updateDiscExHist(discExData, null);
    }

    /**
     * A null discount or one with an empty id is ignored. Otherwise the new discount is inserted
     * in the DAO, appended to the list and priced with all others.
     */
    public void updateDiscExHist(final DiscExData discExData, final CouponItem couponItem) {
        if ((discExData == null) || TextUtils.isEmpty(discExData.getDiscExId())) {
            return;
        }
        final DiscExHistData discExHistData = DiscountModel.createDiscountData(discExData, visStoreId, null, couponItem);

        final DiscExHistDao discExHistDao = DaoFactory.getDao(DiscExHistDao.class);
        discExHistDao.addDiscExHist(discExHistData);

        discExHistDataList.add(discExHistData);
        updateCheckHistDataByOrderAndDiscEx();
    }

    /**
     * 会員ランクに対応した割引をセットする。
     */
    public void addDiscExHistOfRank(MemberData memberData) {

        // Only default discounts from the rank-filtered list are considered. The totals are
        // recomputed once at the end, even if nothing was added.
        final List<DiscExData> discExDataList = getDiscExDataList();
        for (DiscExData discExData: discExDataList) {
            if (!discExData.isDiscExDefault()) {
                continue;
            }

            if (isMemberDiscEx(memberData, discExData.getRankId())) {
                // 既にセット済みの場合スルーする。
                if (isSetDiscEx(visStoreId, discExData.getDiscExId())) { continue; }

                final DiscExHistData discExHistData = CheckHistModel.createDiscExHistData(discExData, visStoreId, null);
                final DiscExHistDao discExHistDao = DaoFactory.getDao(DiscExHistDao.class);
                discExHistDao.addDiscExHist(discExHistData);
                discExHistDataList.add(discExHistData);
            }
        }
        updateCheckHistDataByOrderAndDiscEx();
    }

    /**
     * 割引がセット済みかをチェックする
     */
    private boolean isSetDiscEx(String visStoreId, String discExId) {
        // True when the DAO holds a discount with this id for the given visit.
        final DiscExHistDao discExHistDao = DaoFactory.getDao(DiscExHistDao.class);
        final DiscExHistData discExHistData = discExHistDao.getDiscExData(visStoreId, discExId);
        return discExHistData != null;
    }

    public void updateDiscExHist(final DiscExForMenuData discExForMenuData) {
        updateDiscExHist(discExForMenuData, null);
    }

    /**
     * Same flow as the DiscExData overload, for a per-menu discount.
     */
    public void updateDiscExHist(final DiscExForMenuData discExForMenuData, final CouponItem couponItem) {
        if ((discExForMenuData == null) || TextUtils.isEmpty(discExForMenuData.getDiscExId())) {
            return;
        }
        final DiscExHistData discExHistData = DiscountModel.createDiscountData(discExForMenuData, visStoreId, null, couponItem);

        final DiscExHistDao discExHistDao = DaoFactory.getDao(DiscExHistDao.class);
        discExHistDao.addDiscExHist(discExHistData);

        discExHistDataList.add(discExHistData);
        updateCheckHistDataByOrderAndDiscEx();
    }

    /**
     * Removes the item from the list by equals, deletes the stored row by that item's own visit id
     * and sort id, then reprices.
     */
    public void removeDiscExHist(final DiscExHistData discExHistData) {
        discExHistDataList.remove(discExHistData);

        final DiscExHistDao discExHistDao = DaoFactory.getDao(DiscExHistDao.class);
        discExHistDao.deleteDiscExHistByVisStoreIdAndSortId(discExHistData.getVisStoreId(), discExHistData.getSortId());

        updateCheckHistDataByOrderAndDiscEx();
    }

    /**
     * For the three IxdevoPayType ids, the disabled flags are set first. Only the first row with
     * this id takes the value. An unknown id changes nothing and leaves the totals untouched.
     */
    public void updatePaymentAmount(String paymentMethodId, BigDecimal value) {
        if (paymentMethodId.equals(PaymentMethodData.IxdevoPayType.UnionPay.getRegiPayMethodId())
                || paymentMethodId.equals(PaymentMethodData.IxdevoPayType.Alipay.getRegiPayMethodId())
                || paymentMethodId.equals(PaymentMethodData.IxdevoPayType.WeChat.getRegiPayMethodId())) {
            setIxdevoPaymentMethodIfDisable(paymentMethodId, value);
        }
        // The amount replaces the row's previous amount rather than adding to it. Change is then
        // recomputed and payment listeners are notified.
        for (PaymentMethodHistData paymentMethodHistData: paymentMethodHistDataList) {
            if (paymentMethodId.equals(paymentMethodHistData.getPaymentMethodId())) {
                paymentMethodHistData.setMoneyAmount(value);
                updatePaymentAmountAndChangeInCheckHistData();
                return;
            }
        }
    }

    /**
     * Keeps only one IxdevoPayType row usable while it holds an amount. A non-zero value enables
     * the entered type and disables the others; zero re-enables them all. The loop stops once
     * enableCount such rows have been touched.
     */
    private void setIxdevoPaymentMethodIfDisable(String paymentMethodId, BigDecimal value) {
        // Yeahka端末の場合は3つ、それ以外は2つのYeahka決済方法を処理対象とする
        final int enableCount = Ixdevo108Util.isIxdevoDevice() ? 3 : 2;

        // 金額が0の場合は、Yeahka決済方法をすべてenableさせる
        if (value.compareTo(BigDecimal.ZERO) == 0) {
            // Counts only Ixdevo rows and returns once enableCount of them have been enabled. On a
            // non-Ixdevo device a third such row is never reached.
            int ixdevoPaymentCount = 0;
            for (PaymentMethodHistData paymentMethodHistData: paymentMethodHistDataList) {
                if (paymentMethodHistData.getPaymentMethodId().equals(PaymentMethodData.IxdevoPayType.UnionPay.getRegiPayMethodId())
                        || paymentMethodHistData.getPaymentMethodId().equals(PaymentMethodData.IxdevoPayType.Alipay.getRegiPayMethodId())
                        || paymentMethodHistData.getPaymentMethodId().equals(PaymentMethodData.IxdevoPayType.WeChat.getRegiPayMethodId())) {

                    paymentMethodHistData.setViewDisable(false);
                    ixdevoPaymentCount++;
                }
                if (ixdevoPaymentCount >= enableCount) {
                    return;
                }
            }

        } else {
            // 入力した決済方法はenableさせ、他のYeahka決済方法はdisableさせる
            int enablePaymentMethodCount = 0;
            // The entered row counts too. On an Ixdevo device, entering 50 for UnionPay enables
            // UnionPay, disables Alipay and WeChat, and stops after those three rows.
            for (PaymentMethodHistData paymentMethodHistData: paymentMethodHistDataList) {
                if (paymentMethodId.equals(paymentMethodHistData.getPaymentMethodId())) {
                    paymentMethodHistData.setViewDisable(false);
                    enablePaymentMethodCount++;
                } else if (paymentMethodHistData.getPaymentMethodId().equals(PaymentMethodData.IxdevoPayType.UnionPay.getRegiPayMethodId())
                        || paymentMethodHistData.getPaymentMethodId().equals(PaymentMethodData.IxdevoPayType.Alipay.getRegiPayMethodId())
                        || paymentMethodHistData.getPaymentMethodId().equals(PaymentMethodData.IxdevoPayType.WeChat.getRegiPayMethodId())) {
                    paymentMethodHistData.setViewDisable(true);
                    enablePaymentMethodCount++;
                }
                if (enablePaymentMethodCount >= enableCount) {
                    return;
                }
            }
        }
    }

    /**
     * Only rows being entered are zeroed and enabled. Amounts already saved under the visit still
     * count in getPaymentAmount.
     */
    public void clearPaymentAmount() {
        for (PaymentMethodHistData paymentMethodHistData: paymentMethodHistDataList) {
            paymentMethodHistData.setMoneyAmount(BigDecimal.ZERO);
            paymentMethodHistData.setViewDisable(false);
        }
        updatePaymentAmountAndChangeInCheckHistData();
    }

    /**
     * The first row with this id wins, and zero is returned when none matches.
     */
    public BigDecimal getPaymentAmountById(String paymentMethodId) {
        for (PaymentMethodHistData paymentMethodHistData: paymentMethodHistDataList) {
            if (paymentMethodId.equals(paymentMethodHistData.getPaymentMethodId())) {
                return paymentMethodHistData.getMoneyAmount();
            }
        }
        return BigDecimal.ZERO;
    }

    /**
     * Only a strictly positive entered amount counts; negative rows and saved payments are
     * ignored.
     */
    public boolean hasAmountAnyPaymentMethod() {
        for (PaymentMethodHistData paymentMethodHistData: paymentMethodHistDataList) {
            if (paymentMethodHistData.getMoneyAmount().compareTo(BigDecimal.ZERO) > 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * When any non-cash row has a non-zero amount, the change is moved aside. On payment it is
     * copied to ticketPay and the change is kept. Otherwise it is copied to ticketNoPay and the
     * change is set to zero. It must run before the change is recomputed.
     */
    private void setTicketChange(boolean isPayment) {
        BigDecimal ticketAmount = checkHistData.getChange();
        if (existTicketPay()) {
            if (isPayment) {
                checkHistData.setTicketPay(ticketAmount);
            } else {
                checkHistData.setChange(BigDecimal.ZERO);
                checkHistData.setTicketNoPay(ticketAmount);
            }
        }
    }

    /**
     * Updates the check in memory and in the database, keyed by the original visit id.
     */
    public void updateRegiPerson(RegiPersonData regiPersonData) {
        final String regiPersonId = regiPersonData.getRegiPersonId();
        final String regiPersonName = regiPersonData.getRegiPersonName();
        checkHistData.setRegiPersonId(regiPersonId);
        checkHistData.setRegiPersonName(regiPersonName);
        DaoFactory.getDao(CheckHistDao.class).updateRegiPersonByVisStoreId(regiPersonId, regiPersonName, visStoreId);
    }

    public void updateInvoiceInfo(String invoiceNumber, String invoiceUrl) {
        checkHistData.setSerialNumber(invoiceNumber);
        checkHistData.setInvoiceUrl(invoiceUrl);
        DaoFactory.getDao(CheckHistDao.class).updateInvoiceInfoByVisStoreId(invoiceNumber, invoiceUrl, visStoreId);
    }

    /**
     * Entered amounts plus amounts already saved for the in-progress visit; 300 entered and 700
     * saved give 1000.
     */
    public BigDecimal getPaymentAmount() {
        return getPaymentAmountExcludeActualPayment().add(getActualPaymentAmount());
    }

    public BigDecimal getPaymentAmountExcludeActualPayment() {
        BigDecimal paymentAmount = BigDecimal.ZERO;
        for (PaymentMethodHistData paymentMethodHistData: paymentMethodHistDataList) {
            paymentAmount = paymentAmount.add(paymentMethodHistData.getMoneyAmount());
        }
        return paymentAmount;
    }

    public BigDecimal getActualPaymentAmount() {
        BigDecimal paymentAmount = BigDecimal.ZERO;

        for (PaymentMethodHistData paymentMethodHistData: actualPaymentMethodHistDataList) {
            paymentAmount = paymentAmount.add(paymentMethodHistData.getMoneyAmount());
        }
        return paymentAmount;
    }

    /**
     * True when any row outside the cash kinshu code has a non-zero amount, negative included.
     */
    private boolean existTicketPay() {
        for (PaymentMethodHistData paymentMethodHistData: paymentMethodHistDataList) {
            String kinshuCd = paymentMethodHistData.getKinshuCd();
            BigDecimal payment = paymentMethodHistData.getMoneyAmount();
            if (!kinshuCd.equals(PaymentMethodData.KINSHU_CD_MONEY) && payment.compareTo(BigDecimal.ZERO) != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Steps run in order inside one transaction. Ticket change and receipt number come first, then
     * order history, split bookkeeping or order deletion, stamps, check, payment rows, discounts
     * and visit cleanup. After the commit, the visit is reported to COS once no orders remain.
     * Returns false on a missing visit or a caught database error.
     */
    public boolean executePaymentProcess(boolean isPayment, long checkDate) {
        Monitoring.logPaymentInternalProcess("Post");
        RegiSQLiteOpenHelper.beginTransactionNonExclusive();

        final VisStoreDao visStoreDao = DaoFactory.getDao(VisStoreDao.class);
        final VisStoreData visStoreData = visStoreDao.getVisStoreByVisStoreId(visStoreId);
        // A missing visit ends the transaction that was just begun and reports failure before any
        // data is touched.
        if (visStoreData == null) {
            RegiSQLiteOpenHelper.endTransaction();
            return false;
        }

        try {
            setTicketChange(isPayment);
            checkHistData.setCheckDate(checkDate);
            // The receipt number needs the check date, so it is set after the date.
            final String receiptNo = getReceiptNo(checkDate, checkHistData.getRegiId());
            checkHistData.setReceiptNo(receiptNo);

            // Only the rows being paid become history. In non-split mode that is every order.
            final List<OrderHistDto> orderHistList = copyOrderListToOrderHistList();
            saveOrderHistData(orderHistList);
            if (splitMode) {
                final List<OrderData> processingOrder = getProcessingOrder();
                for (OrderData processOrder : processingOrder) {
                    // Each paid unit takes one off its source order, deleting the source and its
                    // options when it reaches zero.
                    decreaseOrder(processOrder.getOriginalOrderId(), 1);
                    updateSecondPrivilegeDiscountStatus(processOrder);
                }
                saveOrderMenuOptionData(orderHistList);
                updateVisStoreIdOnDiscExHist(checkHistData.getVisStoreId());
                decreaseVisitorNumber();
                // The split check was built only in memory by setSplitMode, so it is inserted here
                // before the update below.
                saveNewCheckHistDataToDb(checkHistData);
            } else {
                final OrdersDao orderDao = DaoFactory.getDao(OrdersDao.class);
                // Non-split payment clears every order of the visit together with its KDS package
                // and order-type preference.
                orderDao.deleteOrderListByVisStoreId(visStoreId);
                new KdsPackageModel(visStoreId).delete();
                KdsOrderTypePreference.clear();
            }

            // Only default-type checks take the visit's transaction id. The visit is known to be
            // non-null by this point.
            if (checkHistData.getOrderType() == VisStoreData.OrderType.DEFAULT.getValue()) {
                if (visStoreData != null) {
                    checkHistData.setTransactionNo(visStoreData.getTransactionId());
                }
            }

            // Stamps are counted before the check is saved, and calcStamp also writes the member
            // through updateMember.
            calcStampCount();
            updateCheckHistToDb();
            savePaymentMethodHistDataToDb();
            saveDiscExHistDataToDb();
            // Deletes the visit only when no orders remain, so after a partial split payment the
            // visit stays open.
            deleteVisStore();

            RegiSQLiteOpenHelper.setTransactionSuccessful();
            // The IxdevoPayType method id is cleared only after a successful payment.
            setPaymentMethodIdByIxdevo(null);
        } catch (RegiDatabaseException e) {
            AnalyticsLog.w("Exception occurred at payment execute\n" + RegiTextUtil.getLogMessageFromException(e));
            FirebaseCrashlytics.getInstance().recordException(new Exception("Exception occurred at payment execute", e));
            return false;
        } finally {
            RegiSQLiteOpenHelper.endTransaction();
        }

        // Runs after the transaction. The visit data read at the start is still sent even though
        // deleteVisStore may have removed its row.
        final OrdersDao orderDao = DaoFactory.getDao(OrdersDao.class);
        final List<OrderData> orderDataList = orderDao.getOrderListByVisStoreId(visStoreId, null);
        if (orderDataList.isEmpty() && visStoreData != null) {
            sendCheckInfoToCos(visStoreData);

            DaoFactory.getDao(FsrNoteDao.class).deleteByVisStoreId(visStoreId);
        }
        return true;
    }

    /**
     * Acts only when the visit has no orders left. It deletes the visit, its dummy visit by
     * reserve id, its failed print data and its check rows that are not checked out.
     */
    public void deleteVisStore() {
        final OrdersDao orderDao = DaoFactory.getDao(OrdersDao.class);
        List<OrderData> orderList = orderDao.getOrderListByVisStoreId(visStoreId, null);
        if (orderList.isEmpty()) {
            final VisStoreDao visStoreDao = DaoFactory.getDao(VisStoreDao.class);
            VisStoreData visStoreData = visStoreDao.getVisStoreByVisStoreId(visStoreId);
            if (visStoreData != null) {
                visStoreDao.deleteVisStoreByVisStoreId(visStoreData.visStoreId);
                AnalyticsLog.i("visStoreData is deleted - visStoreId: " + visStoreData.visStoreId);

                visStoreDao.deleteDummyVisStoreByReserveId(visStoreData.getReserveId());

                final PrintFailedDataDao printFailedDataDao = PrintDbDaoFactory.getDao(PrintFailedDataDao.class);
                printFailedDataDao.deletePrintFailedDataByVisStoreId(visStoreData.visStoreId);

                final CheckHistDao checkHistDao = DaoFactory.getDao(CheckHistDao.class);
                checkHistDao.deleteByVisStoreIdOfNonCheckOut(visStoreData.visStoreId);

            }
        }
    }

    /**
     * Only table visits are reported. The request runs on the io scheduler, and onErrorComplete
     * turns any error into completion, so the payment result never depends on it.
     */
    private void sendCheckInfoToCos(final VisStoreData visStoreData) {
        if (TextUtils.isEmpty(visStoreData.getTableId())) { return; }

        visStoreData.setStatusToCheckout();
        visStoreData.setPaymentAmount(COSUtil.Companion.convertToCosPaymentAmount(visStoreData.getTotalAmount()));
        if (ixdevoPaymentParam != null) {
            visStoreData.setIxdevoPaymentParam(ixdevoPaymentParam);
        }
        final FsrNoteDao fsrNoteDao = DaoFactory.getDao(FsrNoteDao.class);
        visStoreData.setNoteAll(fsrNoteDao.getNoteAllByVisStoreId(visStoreData.visStoreId));

        RetrofitManager.INSTANCE.requestUpdateVisStore(visStoreData)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .onErrorComplete()
                .subscribe();
    }

    /**
     * Stamps are counted only when the CRM master is valid and a member is set on the check.
     */
    private void calcStampCount() {
        if (!AllMasterCache.isCrmValid()) { return; }

        if (isMemberInfoSet()) {
            HashMap<String, Integer> categoryStampList = new HashMap<>();
            HashMap<String, Integer> productStampList = new HashMap<>();
            createStampMap(categoryStampList, productStampList);
            calcStamp(categoryStampList, productStampList);
        }
    }

    /**
     * An exact match deletes the order and its options. Otherwise the count drops and each option
     * count is scaled with integer division. With an order of 3 and an option count of 6,
     * decreasing by 1 gives 6×2/3 = 4, while an option count of 1 drops to 0.
     */
    private void decreaseOrder(String orderId, int decreaseNum) {
        final OrdersDao orderDao = DaoFactory.getDao(OrdersDao.class);
        OrderData order = orderDao.getOrderByOrderId(orderId);
        if (order == null) {
            return;
        }

        int currentOrderNum = order.getOrderNum();
        if (currentOrderNum == decreaseNum) {
            DaoFactory.getDao(OrderMenuOptionDao.class).deleteOrderMenuOptionByVisStoreIdAndOrderId(
                    order.getVisStoreId(), order.getOrderId());

            DaoFactory.getDao(OrdersDao.class).deleteOrderByOrderId(orderId);
        } else {
            int newOrderNum = currentOrderNum - decreaseNum;
            order.setOrderNum(newOrderNum);
            List<OrderMenuOptionData> optionDataList = order.getOrderMenuOptionDataList();
            for (OrderMenuOptionData optionData: optionDataList) {
                int currentOptionNum = optionData.getMenuOptionNum();
                optionData.setMenuOptionNum(currentOptionNum * newOrderNum / currentOrderNum);
            }
            DaoFactory.getDao(OrdersDao.class).updateOrder(order);
            DaoFactory.getDao(OrderMenuOptionDao.class).updateOrderMenuOptionNumAndTotalPrice(optionDataList);
        }
    }

    /**
     * Orders without a second-privilege discount are skipped; others have their record updated by
     * visit id and order id.
     */
    private void updateSecondPrivilegeDiscountStatus(OrderData order) {
        final SecondPrivilegeDiscountHist secondPrivilegeDiscountHist = order.getSecondPrivilegeDiscountHist();
        if (secondPrivilegeDiscountHist == null) {
            return;
        }
        DaoFactory.getDao(SecondPrivilegeDiscountHistDao.class).update(
                secondPrivilegeDiscountHist.getVisStoreId(), secondPrivilegeDiscountHist.getOrderId());
    }


    // 分割会計でVisStoreIdが変わった場合、割引履歴を新しいVisStoreIdと新しいsort idで登録する
    private void updateVisStoreIdOnDiscExHist(String updatedVisStoreId) {
        // In a non-split payment the ids match, so nothing is copied. In split mode each discount
        // gets a new sort id and the split visit id and is inserted again; the in-memory objects
        // are changed in place.
        if (updatedVisStoreId.equals(visStoreId)) {
            return;
        }

        final DiscExHistDao daoObj = DaoFactory.getDao(DiscExHistDao.class);
        for (DiscExHistData discExHist : discExHistDataList) {
            discExHist.setSortId(daoObj.newSortId());
            discExHist.setVisStoreId(updatedVisStoreId);
            DaoFactory.getDao(DiscExHistDao.class).addDiscExHist(discExHist);
        }
    }

    private List<OrderHistDto> copyOrderListToOrderHistList() {
        final List<OrderData> processingOrder = getProcessingOrder();
        final List<OrderHistDto> orderHistList = new ArrayList<>(processingOrder.size());
        for (OrderData order : processingOrder) {
            OrderHistDto orderHist = convertToOrderHist(order);
            orderHistList.add(orderHist);
        }
        return orderHistList;
    }

    /**
     * Maps the order's discount type, value and count onto the history's money-percent type,
     * discount value and discount count. Options and combos are passed through as the same list
     * objects.
     */
    public static OrderHistDto convertToOrderHist(OrderData order) {
        OrderHistDto orderHist = new OrderHistDto();
        orderHist.setVisStoreId(order.getVisStoreId());
        orderHist.setOrderId(order.getOrderId());
        orderHist.setCategoryId(order.getCategoryId());
        orderHist.setMenuId(order.getMenuId());
        orderHist.setMenuName(order.getMenuName());
        orderHist.setMenuNameForReceipt(order.getMenuNameForReceipt());
        orderHist.setPrice(order.getPrice());
        orderHist.setCost(order.getCost());
        orderHist.setOrderNum(order.getOrderNum());
        orderHist.setSkuId(order.getSkuId());
        orderHist.setSkuAxis1Name(order.getSkuAxis1Name());
        orderHist.setSkuAxis2Name(order.getSkuAxis2Name());
        orderHist.setOrderMenuOptionDataList(order.getOrderMenuOptionDataList());
        orderHist.setMoneyPercentType(order.getDiscType());
        orderHist.setDiscExVal(order.getDiscVal());
        orderHist.setDiscExNum(order.getNumDisc());
        orderHist.setSellByWeightFlg(order.getSellByWeightFlg());
        orderHist.setSellByWeightUnit(order.getSellByWeightUnit());
        orderHist.setSellByWeightQuantity(order.getSellByWeightQuantity());
        orderHist.setComboOrderDataList(order.getComboOrderDataList());
        orderHist.setRefundId(order.getRefundId());
        orderHist.setRefundStatus(order.getRefundStatus());
        return orderHist;
    }

    // 注文履歴をDBに保存する
    private void saveOrderHistData(List<OrderHistDto> orderHistList) {
        DaoFactory.getDao(OrderHistDao.class).addOrderHistList(orderHistList, null);
    }

    // 注文履歴の注文IDをオプションにセットしてDBに保存する
    private void saveOrderMenuOptionData(List<OrderHistDto> orderHistList) throws RegiDatabaseException {

        for (OrderHistDto orderHistData : orderHistList) {
            String orderId = orderHistData.getOrderId();
            List<OrderMenuOptionData> optionDataList = orderHistData.getOrderMenuOptionDataList();
            for (OrderMenuOptionData optionData : optionDataList) {
                optionData.setOrderId(orderId);
            }
            DaoFactory.getDao(OrderMenuOptionDao.class).addOrderMenuOptionList(optionDataList, null);
        }
    }

    /**
     * Every row is stamped with the in-progress visit id and stored, including rows with zero
     * amount.
     */
    private void savePaymentMethodHistDataToDb() {
        for (PaymentMethodHistData paymentMethodHistData: paymentMethodHistDataList) {
            // 支払い方法がid固定のYEAHKA決済は対応するPAYMENTMETHOD_IDを保存する
            if (isIxdevoPayment(paymentMethodHistData.paymentMethodId)) {
                // The IxdevoPayType row takes the method id chosen at payment, its forced-success
                // flag and the master name. Without an id from setPaymentMethodIdByIxdevo it is
                // saved unchanged.
                if (ixdevoPaymentMethodId != null) {
                    paymentMethodHistData.paymentMethodId = ixdevoPaymentMethodId;
                    paymentMethodHistData.setIxdevoForcedSuccessFlg(isForcedSuccess? IxdevoSuccessType.FORCED.getCode():IxdevoSuccessType.NOT_FORCED.getCode());
                    PaymentMethodData paymentMethodData = DaoFactory.getDao(PaymentMethodDao.class).getPaymentMethod(ixdevoPaymentMethodId);
                    if(paymentMethodData != null) {
                        paymentMethodHistData.setPaymentMethodName(paymentMethodData.getPaymentMethodName());
                    }
                }
            }
            paymentMethodHistData.setVisStoreId(checkHistData.getVisStoreId());
        }

        DaoFactory.getDao(PaymentMethodHistDao.class).addPaymentMethodHistList(paymentMethodHistDataList, null);
        // With auto pay, the entered rows are replaced by a copy of what is now stored under the
        // original visit id.
        if (isAutoPay) {
            paymentMethodHistDataList = DaoFactory.getDao(PaymentMethodHistDao.class)
                    .getPaymentMethodHistListByVisStoreId(visStoreId, null);
            setPaymentMethodHistDataList(paymentMethodHistDataList);
        }
    }

    private void saveNewCheckHistDataToDb(CheckHistData checkHistData) {
        DaoFactory.getDao(CheckHistDao.class).addCheckHist(checkHistData);
    }

    public void updateCheckHistToDb() {
        DaoFactory.getDao(CheckHistDao.class).updateCheckHist(checkHistData);
    }

    /**
     * The new visit id is built from the check's visit date, and its last four characters become
     * the transaction number, so an id ending "0123" gives "0123". The visitor count is 1 unless
     * it was 0. Table, register, cashier and member are copied, but the check is not stored here.
     */
    private CheckHistData createCheckHistDataForSplitMode() {
        int currentVisitorNum = checkHistData.getVisitorNum();

        CheckHistData splitCheckHistData = new CheckHistData();
        String splitVisStoreId = VisStoreTask.newVisStoreId(checkHistData.getVisStoreDate());
        String transactionNo = splitVisStoreId.substring(splitVisStoreId.length() - 4);
        splitCheckHistData.setVisStoreId(splitVisStoreId);
        splitCheckHistData.setTransactionNo(transactionNo);
        splitCheckHistData.setVisitorNum(currentVisitorNum == 0 ? 0 : 1);
        splitCheckHistData.setVisStoreDate(checkHistData.getVisStoreDate());
        splitCheckHistData.setTableId(checkHistData.getTableId());
        splitCheckHistData.setRegiId(checkHistData.getRegiId());
        splitCheckHistData.setRegiPersonId(checkHistData.getRegiPersonId());
        splitCheckHistData.setRegiPersonName(checkHistData.getRegiPersonName());
        splitCheckHistData.setMemberData(checkHistData.getMemberData());
        return splitCheckHistData;
    }

    /**
     * checkHistDataをorderの状態にあわせてupdateする
     */
    public void updateCheckHistDataByOrder() {
        // Totals cover only the rows being paid, and only order-result listeners are notified.
        updateCheckHistData(getProcessingOrder(), discExHistDataList);
        notifyOrderResultChange();
    }

    /**
     * Also writes discount prices under the original visit id and notifies order-and-discount
     * listeners instead.
     */
    private void updateCheckHistDataByOrderAndDiscEx() {
        updateCheckHistData(getProcessingOrder(), discExHistDataList);
        DaoFactory.getDao(DiscExHistDao.class).updateDiscExValByVisStoreId(discExHistDataList, visStoreId);
        notifyOrderAndDiscExChange();
    }

    /**
     * Change is the payment minus the order amount, floored to the currency's decimal digits, so a
     * negative value means money is still owed. With 2 digits, 10 − 3.333 gives 6.66, while 3 −
     * 6.333 gives −3.34.
     */
    private void updatePaymentAmountAndChangeInCheckHistData() {
        final BigDecimal paymentAmount = getPaymentAmount();
        final BigDecimal changeValue = paymentAmount.subtract(checkHistData.getOrderAmount()).
                setScale(CurrencyUtil.getDigitsOfAfterDecimalPoint(), RoundingMode.FLOOR);
        checkHistData.setPaymentAmount(paymentAmount);
        checkHistData.setChange(changeValue);
        notifyPaymentMethodChange();
    }

    /**
     * Discounts are recalculated only if 0 equals OrderType.DEFAULT's value; otherwise the stored
     * discount prices are summed as they are.
     */
    private void updateCheckHistData(List<OrderData> orderDataList, List<DiscExHistData> discExHistDataList) {
        updateCheckHistData(orderDataList, discExHistDataList, 0);
    }

    /**
     * 最終金額計算
     *
     * orderDataListから全ての注文の小計を計算する。
     * discExHistDataListから全ての割引を計算する。
     * サービス料、税金、端数調整を加えて最終金額を計算する。
     * @param orderDataList 注文データ
     * @param discExHistDataList 割引データ
     * @param orderType 注文種類
     */
    private void updateCheckHistData(List<OrderData> orderDataList, List<DiscExHistData> discExHistDataList,
                                    int orderType) {
        // The subtotal without package fees is the base for discounts, while the full subtotal is
        // what the discount total is applied to.
        BigDecimal subtotalExcludePackage = PaymentUtil.calculateSubtotalExcludePackage(orderDataList);
        BigDecimal subTotal = PaymentUtil.calculateSubtotal(orderDataList);

        if (orderType == VisStoreData.OrderType.DEFAULT.getValue()) {
            // Per-menu discounts are priced first, because calculateDiscEx adds their prices into
            // its starting total. FOR_ALL discounts must likewise come before price tickets.
            calculateDiscExForMenu(orderDataList, discExHistDataList, menuIdListMatchedDiscExForMenu,
                    discExForMenuMatchingDataMap);
            calculateDiscEx(subtotalExcludePackage, discExHistDataList, DiscExHistData.DiscountType.FOR_ALL);
            calculateDiscEx(subtotalExcludePackage, discExHistDataList, DiscExHistData.DiscountType.FOR_PRICE_TICKETS);
        }

        // The summed discount is floored to the currency's decimal digits before it is used or
        // stored.
        BigDecimal totalDiscountValue = PaymentUtil.calcDiscExTotal(discExHistDataList)
                .setScale(CurrencyUtil.getDigitsOfAfterDecimalPoint(), RoundingMode.FLOOR);

        BigDecimal packageFeeTotal = checkHistData.getPackageFeeTotal();
        packageFeeTotal = packageFeeTotal == null ? BigDecimal.ZERO : packageFeeTotal;

        BigDecimal afterDiscountAndFee = PaymentUtil.calculateTotal(subTotal, totalDiscountValue);
        afterDiscountAndFee = PaymentUtil.calculateTotal(afterDiscountAndFee, packageFeeTotal);

        // The rate is read only to store it on the check; the fee itself is computed by
        // PaymentUtil from the amount after discounts and package fees.
        BigDecimal serviceFeeRate = AllMasterCache.getStoreBaseInfoData().getServiceFeeRate();
        BigDecimal serviceFeeAmount = PaymentUtil.calculateServiceFee(afterDiscountAndFee);

        final TaxInfoData taxInfo = TaxInfoUtil.getTaxInfo();
        BigDecimal taxAmount = PaymentUtil.calculateTaxAmountFee(afterDiscountAndFee, taxInfo);

        BigDecimal orderAmountIncludingTax = afterDiscountAndFee.add(serviceFeeAmount);
        // Tax is added to the amount only under exclusive tax; otherwise it is stored but already
        // part of the price.
        if (taxInfo.getTaxType() == TaxInfoData.TaxType.EXCLUSIVE_TAX.getCode()) {
            orderAmountIncludingTax = orderAmountIncludingTax.add(taxAmount);
        }
        // Rounding follows the check's own order type, not the orderType argument.
        BigDecimal roundAmount = calculateRoundAmount(orderAmountIncludingTax, checkHistData.getOrderType());
        BigDecimal orderAmountRound = orderAmountIncludingTax.add(roundAmount);

        checkHistData.setOrderSubTotal(subTotal);
        checkHistData.setDiscExTotal(totalDiscountValue);
        checkHistData.setRoundAmount(roundAmount);
        checkHistData.setRoundType(getRoundType());
        checkHistData.setOrderAmount(orderAmountRound);
        checkHistData.setServiceFeeAmount(serviceFeeAmount);
        checkHistData.setServiceFeeRate(serviceFeeRate);
        checkHistData.setTaxType(taxInfo.getTaxType());
        checkHistData.setTaxAmount(taxAmount);
        checkHistData.setTaxRate(taxInfo.getTaxRate());
        // The visit's stored total is set from the rounded amount. The payment and change update
        // that follows notifies payment listeners.
        VisStoreTask.setTotalAmount(visStoreId, orderAmountRound);

        updatePaymentAmountAndChangeInCheckHistData();
    }

    /**
     * LS注文の金額情報から最終金額情報を計算する
     */
    private void updateCheckHistDataForQsrLs(QsrLiteSolutionOrderDto qsrLiteSolutionOrderDto) {
        // Lsから渡す情報がそのまま使える
        BigDecimal orderSubTotal = qsrLiteSolutionOrderDto.getOrderSubTotal();
        // LS amounts are used as sent, with rounding and change fixed at zero. Unlike the
        // new-check path, the package fee here is stored even when it is null.
        BigDecimal discExTotal = qsrLiteSolutionOrderDto.getDiscExTotal();
        BigDecimal orderAmount = qsrLiteSolutionOrderDto.getOrderAmount();
        BigDecimal roundAmount = BigDecimal.ZERO;
        BigDecimal paymentAmount = qsrLiteSolutionOrderDto.getPaymentAmount();
        BigDecimal changeValue = BigDecimal.ZERO;

        checkHistData.setOrderSubTotal(orderSubTotal);
        checkHistData.setTakeoutType(qsrLiteSolutionOrderDto.getTakeoutType());
        checkHistData.setPackageFeeTotal(qsrLiteSolutionOrderDto.getPackageFeeTotal());
        checkHistData.setDiscExTotal(discExTotal);
        checkHistData.setRoundAmount(roundAmount);
        checkHistData.setRoundType(getRoundType());
        checkHistData.setOrderAmount(orderAmount);
        VisStoreTask.setTotalAmount(visStoreId, orderAmount);
        checkHistData.setPaymentAmount(paymentAmount);
        checkHistData.setChange(changeValue);

        notifyPaymentMethodChange();
    }

    /**
     * @return 端数処理の種類
     */
    private int getRoundType() {
        final StoreBaseInfoData storeBaseInfoData = AllMasterCache.getStoreBaseInfoData();
        if (storeBaseInfoData == null) {
            AnalyticsLog.e("Payment#getRoundType storeBaseInfoData is null");
            return 0;
        } else {
            return storeBaseInfoData.getRoundType();
        }
    }

    /**
     * Only default and FSR-Lite orders are rounded. Other types, and a missing store master, give
     * zero adjustment.
     */
    public static BigDecimal calculateRoundAmount(BigDecimal orderAmount, int orderType) {
        if ((orderType == VisStoreData.OrderType.DEFAULT.getValue()) ||
                (orderType == VisStoreData.OrderType.FSR_LITE_SOLUTION.getValue())) {   // FSR-Lite対応
            StoreBaseInfoData storeBaseInfoData = AllMasterCache.getStoreBaseInfoData();
            if (storeBaseInfoData == null) {
                AnalyticsLog.e("Payment#calculateRoundAmount storeBaseInfoData is null");
                return BigDecimal.ZERO;
            } else {
                return PaymentUtil.calcRoundingAdjustment(
                                orderAmount,
                                storeBaseInfoData.getRoundType(),
                                storeBaseInfoData.getRoundDigits());
            }
        } else {
            return BigDecimal.ZERO;
        }
    }

    /**
     * Outside split mode the live list itself is returned, so changes to it reach the model. In
     * split mode a new list of the rows in processing is returned.
     */
    public List<OrderData> getProcessingOrder() {
        if (!splitMode) {
            return orderDataList;
        } else {
            List<OrderData> processOrderList = new ArrayList<>();
            for (OrderData orderData: orderDataList) {
                if (orderData.isInProcessing()) {
                    processOrderList.add(orderData);
                }
            }
            return processOrderList;
        }
    }

    private void notifyOrderResultChange() {
        // Listeners whose reference has been cleared are skipped, and their keys stay in the map.
        for (WeakReference<PaymentOrderListChanged> changedWkListener : orderResultChangeListeners.values()) {
            PaymentOrderListChanged listener = changedWkListener.get();
            if (listener != null) {
                listener.onUpdateOrderResult();
            }
        }
    }

    private void notifyOrderAndDiscExChange() {
        for (WeakReference<PaymentOrderListChanged> changedWkListener : orderAndDiscExChangeListeners.values()) {
            PaymentOrderListChanged listener = changedWkListener.get();
            if (listener != null) {
                listener.onUpdateOrderAndDiscEx();
            }
        }
    }

    private void notifyPaymentMethodChange() {
        for (WeakReference<PaymentMethodValueChanged> changedWkListener : paymentMethodChangeListeners.values()) {
            PaymentMethodValueChanged listener = changedWkListener.get();
            if (listener != null) {
                listener.onUpdatePaymentMethodValue();
            }
        }
    }

    /**
     * The first registration for a key wins. Registering again under the same key is ignored even
     * if the old listener was collected, so the key must be removed first.
     */
    public void registerOrderResultChange(String key, PaymentOrderListChanged changed) {
        if (changed != null && !orderResultChangeListeners.containsKey(key)) {
            orderResultChangeListeners.put(key, new WeakReference<>(changed));
        }
    }

    public void registerOrderAndDiscExChange(String key, PaymentOrderListChanged changed) {
        if (changed != null && !orderAndDiscExChangeListeners.containsKey(key)) {
            orderAndDiscExChangeListeners.put(key, new WeakReference<>(changed));
        }
    }

    public void registerPaymentMethodChanged(String key, PaymentMethodValueChanged changed) {
        if (changed != null && !paymentMethodChangeListeners.containsKey(key)) {
            paymentMethodChangeListeners.put(key, new WeakReference<>(changed));
        }
    }

    public void removeOrderResultChange(String key) {
        orderResultChangeListeners.remove(key);
    }

    public void removeOrderAndDiscExChange(String key) {
        orderAndDiscExChangeListeners.remove(key);
    }

    public void removePaymentMethodChanged(String key) {
        paymentMethodChangeListeners.remove(key);
    }

    /**
     * 割引を計算する(対象:FOR_MENU以外の割引)。
     */
    public void calculateDiscEx(
            final BigDecimal baseTotal,
            final List<DiscExHistData> discExHistDataList,
            final DiscExHistData.DiscountType discountType) {
        // Per-menu discount prices already computed are added to the base. For price tickets the
        // FOR_ALL prices are added too, so the zero floor sees every earlier discount.
        final BigDecimal discExForMenuValue = getTotalDisValOfDiscEx(discExHistDataList, DiscExHistData.DiscountType.FOR_MENU);
        final BigDecimal discExForAllValue = ((discountType == DiscExHistData.DiscountType.FOR_PRICE_TICKETS) ?
                getTotalDisValOfDiscEx(discExHistDataList, DiscExHistData.DiscountType.FOR_ALL) : BigDecimal.ZERO);
        // Prices of this type are zeroed first, so an entry skipped below keeps zero instead of a
        // stale amount.
        resetDiscForAllCalculateResult(discExHistDataList, discountType);

        //小計に計算済みの割引金額を加えた金額
        BigDecimal orderTotal = baseTotal.add(discExForMenuValue).add(discExForAllValue);

        //値が0以上の割引を計算する
        for (DiscExHistData discExHistData: discExHistDataList) {
            // 対象外の割引なら処理しない
            if (discExHistData.getDiscountType() != discountType) {
                continue;
            }
            if (discExHistData.getDiscountType() == DiscExHistData.DiscountType.FOR_PRICE_TICKETS) {
                // A price ticket applies only when the subtotal is at least its available amount.
                // With a subtotal of 800 and 1000 required it is skipped in both passes.
                if (baseTotal.compareTo(discExHistData.getAvailableAmount()) < 0) {
                    continue; // 配信設定の金額以上じゃないと使えない
                }
            }

            BigDecimal discExValue = discExHistData.getDiscExVal();
            //割引の種別が割合の場合
            if (DISC_EX_TYPE_PERCENT.equals(discExHistData.getMoneyPercentType()) && (discExValue.compareTo(BigDecimal.ZERO) >= 0)) {
                //割引金額
                BigDecimal disAmount = getDisAmount(baseTotal, discExValue);

                discExHistData.setDiscExPrice(disAmount);
                orderTotal = orderTotal.add(disAmount);
            //割引の種別が金額の場合
            } else if (DISC_EX_TYPE_MONEY.equals(discExHistData.getMoneyPercentType()) && (discExValue.compareTo(BigDecimal.ZERO) >= 0)) {
                discExHistData.setDiscExPrice(discExValue);
                orderTotal = orderTotal.add(discExValue);
            }
        }

        //値引きを計算する（合計金額が0未満にならないようにする）
        for (DiscExHistData discExHistData: discExHistDataList) {
            // 対象外の割引なら処理しない
            if (discExHistData.getDiscountType() != discountType) {
                continue;
            }
            // Once the running total reaches zero, the remaining discounts of this type keep the
            // zero set by the reset.
            if (orderTotal.compareTo(BigDecimal.ZERO) <= 0) {
                break; // 算出する割引がないので処理しない
            }
            if (discExHistData.getDiscountType() == DiscExHistData.DiscountType.FOR_PRICE_TICKETS) {
                if (baseTotal.compareTo(discExHistData.getAvailableAmount()) < 0) {
                    continue; // 配信設定の金額以上じゃないと使えない
                }
            }

            BigDecimal discExValue = discExHistData.getDiscExVal();
            //割引の種別が割合の場合
            if (DISC_EX_TYPE_PERCENT.equals(discExHistData.getMoneyPercentType()) && (discExValue.compareTo(BigDecimal.ZERO) < 0)) {
                //割引金額
                BigDecimal disAmount = getDisAmount(baseTotal, discExValue);

                //注文合計金額から割引金額を引く
                if (orderTotal.add(disAmount).compareTo(BigDecimal.ZERO) < 0) {
                    //値引きで最大0円にされる場合
                    discExHistData.setDiscExPrice(orderTotal.negate());
                    break;
                }

                discExHistData.setDiscExPrice(disAmount);
                orderTotal = orderTotal.add(disAmount);
            //割引の種別が金額の場合
            } else if (DISC_EX_TYPE_MONEY.equals(discExHistData.getMoneyPercentType()) && (discExValue.compareTo(BigDecimal.ZERO) < 0)) {
                //注文合計金額から割引金額を引く
                if (orderTotal.add(discExValue).compareTo(BigDecimal.ZERO) < 0) {
                    //値引きで最大0円にされる場合
                    discExHistData.setDiscExPrice(orderTotal.negate());
                    break;
                }
                discExHistData.setDiscExPrice(discExValue);
                orderTotal = orderTotal.add(discExValue);
            }
        }
    }

    /**
     * 単品割引を計算する
     * @param orderDataList 注文データ
     * @param discExHistDataList 割引データ
     */
    public void calculateDiscExForMenu(List<OrderData> orderDataList, List<DiscExHistData> discExHistDataList, HashSet<String> menuIdListMatchedDiscExForMenu, HashMap<String, List<String>> discExForMenuMatchingData){
        // 計算結果を0に初期化
        resetDiscForMenuCalculateResult(discExHistDataList);

        for(OrderData orderData: orderDataList) {
            //選択可能なメニューか一致しなかった場合にこれ以降の処理は行わない
            if(!menuIdListMatchedDiscExForMenu.contains(orderData.getMenuId())) {continue;}

            //値段に割引を加味しない注文の合計金額
            final BigDecimal orderTotalPrice = getOrderTotalPrice(orderData);
            BigDecimal totalDiscountValue = orderTotalPrice;

            for (DiscExHistData discExHistData : discExHistDataList) {

                //割引可能な商品ではない場合は値引き対象にしない
                if(!isNeedCalculateDisForMenu(orderData, discExHistData, discExForMenuMatchingData)){
                    continue;
                }
                BigDecimal discExValue = discExHistData.getDiscExVal();

                //割引の種別が割合の場合
                if (DISC_EX_TYPE_PERCENT.equals(discExHistData.getMoneyPercentType()) && (discExValue.compareTo(BigDecimal.ZERO) >= 0)) {
                    BigDecimal disAmount = getDisAmount(orderTotalPrice, discExValue);
                    totalDiscountValue = totalDiscountValue.add(disAmount);
                    //割引後の最終金額にセット
                    discExHistData.setDiscExPrice(disAmount.add(discExHistData.getDiscExPrice()));
                    //割引の種別が金額の場合
                } else if (DISC_EX_TYPE_MONEY.equals(discExHistData.getMoneyPercentType()) && (discExValue.compareTo(BigDecimal.ZERO) >= 0)) {
                    BigDecimal orderNum = BigDecimal.valueOf(orderData.getOrderNum());
                    //注文データ分の割引金額
                    BigDecimal singleDiscExValue = discExValue.multiply(orderNum);

                    totalDiscountValue = totalDiscountValue.add(singleDiscExValue);
                    //割引後の最終金額にセット
                    discExHistData.setDiscExPrice(singleDiscExValue.add(discExHistData.getDiscExPrice()));
                }
            }

            for (DiscExHistData discExHistData : discExHistDataList) {

                //割引可能な商品ではない場合は値引き対象にしない
                if(!isNeedCalculateDisForMenu(orderData, discExHistData, discExForMenuMatchingData)){
                    continue;
                }
                BigDecimal discExValue = discExHistData.getDiscExVal();

                //割引の種別が割合の場合
                if (DISC_EX_TYPE_PERCENT.equals(discExHistData.getMoneyPercentType()) && (discExValue.compareTo(BigDecimal.ZERO) < 0)) {
                    BigDecimal disAmount = getDisAmount(orderTotalPrice, discExValue);

                    //注文合計金額から割引金額を引く
                    if (totalDiscountValue.add(disAmount).compareTo(BigDecimal.ZERO) < 0) {
                        //値引きで最大0円にされる場合
                        discExHistData.setDiscExPrice(totalDiscountValue.negate().add(discExHistData.getDiscExPrice()));
                        // Clamps this order's remaining price to zero and stops the negative pass
                        // for this order only; later orders are still processed.
                        break;
                    }

                    totalDiscountValue = totalDiscountValue.add(disAmount);
                    //割引後の最終金額にセット
                    discExHistData.setDiscExPrice(disAmount.add(discExHistData.getDiscExPrice()));
                    //割引の種別が金額の場合
                } else if (DISC_EX_TYPE_MONEY.equals(discExHistData.getMoneyPercentType()) && (discExValue.compareTo(BigDecimal.ZERO) < 0)) {
                    BigDecimal orderNum = BigDecimal.valueOf(orderData.getOrderNum());
                    //注文データ分の割引金額
                    BigDecimal singleDiscExValue = discExValue.multiply(orderNum);

                    if (totalDiscountValue.add(singleDiscExValue).compareTo(BigDecimal.ZERO) < 0) {
                        //値引きで最大0円にされる場合
                        discExHistData.setDiscExPrice(totalDiscountValue.negate().add(discExHistData.getDiscExPrice()));
                        break;
                    }

                    totalDiscountValue = totalDiscountValue.add(singleDiscExValue);
                    //割引後の最終金額にセット
                    discExHistData.setDiscExPrice(singleDiscExValue.add(discExHistData.getDiscExPrice()));
                }
            }
        }
    }

    /**
     *　単品割引の計算結果を0に初期化
     */
    void resetDiscForMenuCalculateResult(final List<DiscExHistData> discExHistDataList){
        // Zeroes every discount except FOR_ALL, including price tickets, which calculateDiscEx
        // resets again before pricing them.
        if(discExHistDataList == null) {
            return;
        }

        for (DiscExHistData discExHistData : discExHistDataList) {
            if (discExHistData.getDiscountType() == DiscExHistData.DiscountType.FOR_ALL) {
                    continue;
            }
            discExHistData.setDiscExPrice(BigDecimal.ZERO);
        }
    }

    /**
     * 引数の会員が会員ランク対象かチェック
     * 会員がnullの場合は常にfalse(対象外)
     */
    public static boolean isMemberDiscEx(final MemberData memberData, final String memberRankId) {
        // A null member never matches. Otherwise the ranks must be equal, or the discount's rank
        // must be "0", which matches any member.
        if (memberData == null) { return false; }

        return Objects.equals(memberData.getRankId(), memberRankId) ||
                "0".equals(memberRankId);
    }

    /**
     * 各OrderDataに対して値引きを加味しない合計金額を取得。
     * @param orderData 値引き対象のOrderData
     * @return 値引きを加味しない合計金額
     */
    public BigDecimal getOrderTotalPrice(final OrderData orderData){
        // Adds the order's totalDiscountValue back to PaymentUtil's amount and then adds every
        // option's total, giving the price before order discounts.
        BigDecimal totalPrice = PaymentUtil.calculateOrderAmount(orderData).add(orderData.getTotalDiscountValue());
        if (!orderData.getOrderMenuOptionDataList().isEmpty()) {
            for (OrderMenuOptionData optionData : orderData.getOrderMenuOptionDataList()) {
                totalPrice = totalPrice.add(optionData.getMenuOptionTotalPrice());
            }
        }
        return totalPrice;
    }

    /**
     * 単品割引が計算するかチェック。
     * @param orderData 値引き対象のOrderData
     * @param discExHistData 割引情報
     * @param discExForMenuMatchingData discExとmenuの紐づいた情報
     * @return 割引値引きの計算をする場合true 計算をしない場合false
     */
    public boolean isNeedCalculateDisForMenu(final OrderData orderData, final DiscExHistData discExHistData,
                                             final HashMap<String, List<String>> discExForMenuMatchingData){

        //商品ごとの割引か
        if(discExHistData.getDiscountType() != DiscExHistData.DiscountType.FOR_MENU) {
            return false;
        }

        final String discExId = discExHistData.getDiscExId();

        List<String> selectableMenuIdList = discExForMenuMatchingData.get(discExId);
        return selectableMenuIdList != null && selectableMenuIdList.contains(orderData.getMenuId());

    }

    /**
     * 割引金額を計算。
     * @return 割引金額
     */
    public BigDecimal getDisAmount(BigDecimal totalPrice, BigDecimal discExValue){
        // Multiplies by the percentage and divides by 100, keeping 2 decimals and cutting toward
        // zero. 333.33 at −15 gives −49.9995, which becomes −49.99.
        return totalPrice.multiply(discExValue).divide(PERCENT100, SCALE, RoundingMode.DOWN);
    }

    /**
     * 選択した種別の割引金額を合計したものを取得
     * @return 割引金額の合計
     */
    public BigDecimal getTotalDisValOfDiscEx(List<DiscExHistData> discExHistDataList, DiscExHistData.DiscountType discountType) {
        // Sums the current prices of all discounts of one type; it holds whatever the last
        // calculation left.
        BigDecimal discExValue = BigDecimal.ZERO;
        for (DiscExHistData discExHistData: discExHistDataList) {
            if(discExHistData.getDiscountType() == discountType) {
                discExValue = discExValue.add(discExHistData.getDiscExPrice());
            }
        }
        return discExValue;
    }

    void resetDiscForAllCalculateResult(final List<DiscExHistData> discExHistDataList, DiscExHistData.DiscountType discountType){
        if(discExHistDataList == null) {
            return;
        }

        for (DiscExHistData discExHistData : discExHistDataList) {
            if (discExHistData.getDiscountType() == discountType) {
                discExHistData.setDiscExPrice(BigDecimal.ZERO);
            }
        }
    }

    /**
     * Writes the in-memory discount prices under the original visit id.
     */
    void saveDiscExHistDataToDb() {
        DaoFactory.getDao(DiscExHistDao.class).updateDiscExValByVisStoreId(discExHistDataList, visStoreId);
    }

    /**
     * ランクに合った割引を抽出し、インスタンス変数に更新する。
     */
    public void updateEffectiveDiscExDataList(final MemberData memberData) {

        // Replaces the list with a new one. A null member keeps only discounts without a rank id.
        final List<DiscExData> discExDataList = new ArrayList<>();
        for (DiscExData discExData: AllMasterCache.getDiscExList()) {
            if (!isEffectiveDiscEx(memberData, discExData)) { continue; }

            discExDataList.add(discExData);
        }
        effectiveDiscExDataList = discExDataList;
    }

    // 領収書番号は＜レジ端末ID＞＋＜伝票日時＞の形式
    private String getReceiptNo(long checkDate, String regiId) {
        // Concatenates the register id with the check date after DateUtil's offset, as formatted
        // by RegiTextUtil.
        return regiId + RegiTextUtil.getDisplayYmdHmsStringFromLong(DateUtil.applyOffset(checkDate));
    }

    /**
     * The member is written both to this visit's check and to every check row stored for the same
     * member id.
     */
    public void updateMember(MemberData memberData) {
        checkHistData.setMemberData(memberData);
        DaoFactory.getDao(CheckHistDao.class).updateMemberDataByVisStoreId(visStoreId, memberData);
        DaoFactory.getDao(CheckHistDao.class).updateMemberDataByMemberId(memberData.getMemberId(), memberData);
    }

    /**
     * Only the member is cleared; rank discounts already in the discount list remain.
     */
    public void removeMember() {
        checkHistData.setMemberData(null);
        DaoFactory.getDao(CheckHistDao.class).removeMemberData(visStoreId);
    }

    /**
     * Coupons are skipped. A discount counts if its rank equals the given rank or is "0", so a
     * null rank returns only the "0" discounts.
     */
    public List<DiscExHistData> getMemberDiscountList(String userRankId) {
        List<DiscExHistData> memberDiscountList = new ArrayList<>();
        for (DiscExHistData discExHistData: discExHistDataList) {
            if (isCoupon(discExHistData)) { continue; }
            if (isMemberDiscount(userRankId, discExHistData)) {
                memberDiscountList.add(discExHistData);
            }
        }
        return memberDiscountList;
    }

    private boolean isMemberDiscount(String userRankId, DiscExHistData discExHistData) {
        return (userRankId != null && userRankId.equals(discExHistData.getRankId())) ||
                "0".equals(discExHistData.getRankId());
    }

    private boolean isCoupon(DiscExHistData discExHistData) {
        // A row counts as a coupon only with both a positive coupon id and a non-empty code.
        return discExHistData.getCouponId() > 0 && !TextUtils.isEmpty(discExHistData.getCouponCode());
    }

    /**
     * True only when a deposit-kinshu row has a strictly positive entered amount.
     */
    public boolean includeDepositPaymentMethod() {
        for (PaymentMethodHistData paymentMethodHistData: paymentMethodHistDataList) {
            if (PaymentMethodData.KINSHU_CD_DEPOSIT.equals(paymentMethodHistData.getKinshuCd())) {
                if (paymentMethodHistData.getMoneyAmount().compareTo(BigDecimal.ZERO) > 0) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Returns the id of the first deposit-kinshu row whatever its amount, or a blank string when
     * there is none.
     */
    public String getDepositPaymentMethodId() {
        for (PaymentMethodHistData paymentMethodHistData: paymentMethodHistDataList) {
            if (PaymentMethodData.KINSHU_CD_DEPOSIT.equals(paymentMethodHistData.getKinshuCd())) {
                return paymentMethodHistData.getPaymentMethodId();
            }
        }
        return "";
    }

    public MemberSearchResultData.Deposit getDeposit() {
        return deposit;
    }

    public void setDeposit(MemberSearchResultData.Deposit deposit) {
        this.deposit = deposit;
    }

    /**
     * Reloads saved payments for the in-progress visit id and recomputes change. Needed after a
     * visit-id switch or after payments are saved elsewhere.
     */
    public void refreshActualPaymentMethodHist() {
        final PaymentMethodHistDao paymentMethodHistDao = DaoFactory.getDao(PaymentMethodHistDao.class);
        actualPaymentMethodHistDataList = paymentMethodHistDao.getPaymentMethodHistListByVisStoreId(
                getInProgressVisStoreId(), null);
        updatePaymentAmountAndChangeInCheckHistData();
    }

    /**
     * Entered rows are replaced by the stored ones and the saved list is emptied, so the same
     * amounts are not counted twice in getPaymentAmount.
     */
    public void refreshPaymentMethodHist() {
        final PaymentMethodHistDao paymentMethodHistDao = DaoFactory.getDao(PaymentMethodHistDao.class);
        paymentMethodHistDataList = paymentMethodHistDao.getPaymentMethodHistListByVisStoreId(
                getInProgressVisStoreId(), null);
        actualPaymentMethodHistDataList.clear();
        updatePaymentAmountAndChangeInCheckHistData();
    }

    public List<PaymentMethodHistData> getActualPaymentMethodHistDataList() {
        return actualPaymentMethodHistDataList;
    }

    /**
     * 有効なスタンプ設定をカテゴリー別、商品別のマップに格納する
     */
    void createStampMap(final Map<String, Integer> category, final Map<String, Integer> product) {
        // Only active stamps are kept, keyed by menuCategoryId in both maps. When two active
        // stamps share a key, the later one wins.
        final StampDao stampDao = DaoFactory.getDao(StampDao.class);
        final List<StampData> stampList = stampDao.getStampDataList();

        // スタンプの有効設定商品のみリストに格納
        for (StampData stamp: stampList) {
            if (!stamp.isStatusOn()) { continue; }

            if (stamp.isStampTypeCategory()) {
                category.put(stamp.getMenuCategoryId(), stamp.getCount());
            } else {
                product.put(stamp.getMenuCategoryId(), stamp.getCount());
            }
        }
    }

    void calcStamp(final Map<String, Integer> category, final Map<String, Integer> product) {

        // Counts every row being paid, with category and product stamps adding up. 2 per
        // category plus 1 per product on an order of 3 gives 9. A member is required; the count is
        // added to the member's total and stored.
        int acquiredStampCount = 0;
        for (OrderData orderData : getProcessingOrder()) {
            String categoryId = orderData.getCategoryId();
            String  productId = orderData.getMenuId();
            int orderCount = orderData.getOrderNum();

            // カテゴリーIDが格納されている場合
            if (!TextUtils.isEmpty(categoryId)) {
                // スタンプ有効化カテゴリー確認と加算
                if  (category.containsKey(categoryId)) {
                    int catStamp = category.get(categoryId);
                    acquiredStampCount += catStamp * orderCount;
                }
            }

            // スタンプ有効化製品確認と付与する合計数計算
            if (product.containsKey(productId)) {
                int proStamp = product.get(productId);
                acquiredStampCount += proStamp * orderCount;
            }
        }

        MemberData memberData = checkHistData.getMemberData();
        memberData.setAcquiredStampCount(acquiredStampCount);
        memberData.setTotalStampCount(memberData.getTotalStampCount() + acquiredStampCount);
        updateMember(memberData);
    }

    /**
     * キャッシュドロアを開けるかを返す。
     * 金額が0ではない決済方法のうち、キャッシュドロアを開くフラグが立っているものが
     * 一つでもある場合true,ない場合はfalseを返す。
     * @return キャッシュドロアを開けるならtrue 開けないならfalse
     */
    public boolean getCashDrawerOpenFlag() {
        // Ids come from entered rows with any non-zero amount, negative included, and saved
        // payments are ignored. The master decides whether the drawer opens.
        final List<String> paymentMethodIdList = getPaymentMethodHasAmountList();
        final PaymentMethodDao paymentMethodDao = DaoFactory.getDao(PaymentMethodDao.class);
        final List<PaymentMethodData> paymentMethodDataList
                = paymentMethodDao.getPaymentMethodList(paymentMethodIdList);

        for (PaymentMethodData paymentMethodData : paymentMethodDataList) {
            if (paymentMethodData.isOpenCashDrawer()) {
                return true;
            }
        }

        return false;
    }

    /**
     * 入力した決済方法のそれぞれの金額が0ではない決済方法のIDをすべて取得するメソッド
     * @return リストの値（入力した決済方法のそれぞれの金額が0ではない決済方法のID）
     */
    private List<String> getPaymentMethodHasAmountList() {
        final List<String> paymentMethodIdList = new ArrayList<>();
        for (PaymentMethodHistData paymentMethodHistData: paymentMethodHistDataList) {
            if (paymentMethodHistData.getMoneyAmount().compareTo(BigDecimal.ZERO) != 0) {
                paymentMethodIdList.add(paymentMethodHistData.paymentMethodId);
            }
        }
        return paymentMethodIdList;
    }

    /**
     *決済Idを仮保存。完了時に保存。
     */
    public void setPaymentMethodIdByIxdevo(String paymentMethodId){
        // Read by savePaymentMethodHistDataToDb during commit; executePaymentProcess sets it back
        // to null once the transaction is marked successful.
        ixdevoPaymentMethodId = paymentMethodId;
    }

    /**
     * When set, savePaymentMethodHistDataToDb reloads the entered rows from the database after
     * saving them.
     */
    public void setAutoPayFlag(boolean isAutoPay){
        this.isAutoPay = isAutoPay;
    }

    /**
     * Chooses the forced or not-forced success code stored on the Ixdevo row at commit.
     */
    public void setIsForcedSuccess(boolean isForcedSuccess) {
        this.isForcedSuccess = isForcedSuccess;
    }

    public OrderMemoData getOrderMemoData() {
        return orderMemoData;
    }

    /**
     * Decides which master payment methods get a row in the constructor's non-LS branch.
     */
    private interface PaymentMethodAvailableFilter {
        boolean isPaymentMethodAvailable(String paymentMethodId);
    }

    /**
     * Shows the COS WeChat and Alipay methods and applies the Ixdevo device rules.
     */
    private static class LsPaymentMethodAvailableFilter implements PaymentMethodAvailableFilter {
        @Override
        public boolean isPaymentMethodAvailable(String paymentMethodId) {
            return isDisplayablePayment(paymentMethodId, true);
        }
    }

    /**
     * Hides the COS WeChat and Alipay methods and applies the same Ixdevo rules.
     */
    private static class RegiLocalPaymentMethodAvailableFilter implements PaymentMethodAvailableFilter {
        @Override
        public boolean isPaymentMethodAvailable(String paymentMethodId) {
            return isDisplayablePayment(paymentMethodId, false);
        }
    }

}
