/*
 * Loads order-history rows for a store visit, either current rows or rows tied to a refund. It
 * attaches each row's menu options and combo items and returns the list in the order the DAO gave
 * it. Each row's refundId decides, row by row, whether the normal or the refund option and combo
 * queries run. Private routines copy rows and merge those that match on menu, price, discount and
 * either SKU or options, summing their counts; the store's target type picks which rule applies.
 * Payment-method history comes straight from its DAO.
 */
package com.lorbevex.pos.model;

import android.text.TextUtils;

import com.lorbevex.pos.dao.ComboOrderDao;
import com.lorbevex.pos.db.DaoFactory;
import com.lorbevex.pos.db.dao.OrderHistDao;
import com.lorbevex.pos.db.dao.OrderMenuOptionDao;
import com.lorbevex.pos.db.dao.PaymentMethodHistDao;
import com.lorbevex.pos.db.dao.StoreBaseInfoDao;
import com.lorbevex.pos.db.task.MenuInputTask;
import com.lorbevex.pos.io.dto.OrderHistDto;
import com.lorbevex.pos.io.dto.OrderMenuOptionData;
import com.lorbevex.pos.io.dto.PaymentMethodHistData;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class OrderHistModel {

    /**
     * 未会計注文履歴リストを取得
     *
     * @return ArrayList<OrderHist>
     */
    public ArrayList<OrderHistDto> requestOrderHistSorted(String visStoreId) {
        // Both enrichment steps change the DTOs in place and return the same list, so reassigning
        // list is harmless. Each row triggers one option query and one combo query.
        OrderHistDao dao = DaoFactory.getDao(OrderHistDao.class);
        ArrayList<OrderHistDto> list = dao.getOrderHistListByVisStoreId(visStoreId, null);

        // オプション履歴情報一覧をセット
        list = addOptionDataToOrderHistList(list);
        // コンボ商品を設定
        list = addComboOrderDataToOrderHistList(list);

        return list;
    }

    /**
     * 未会計注文履歴リストを取得
     * @return ArrayList<OrderHist>
     */
    public ArrayList<OrderHistDto> requestRefundOrderHistSorted(String visStoreId, String orderId) {

        // orderId only narrows the history query. The rows' own refundId values decide which
        // option and combo queries run.
        OrderHistDao dao = DaoFactory.getDao(OrderHistDao.class);
        ArrayList<OrderHistDto> list = dao.getRefundOrderHistListByVisStoreId(visStoreId, orderId);

        // オプション履歴情報一覧をセット
        list = addOptionDataToOrderHistList(list);
        // コンボ商品を設定
        list = addComboOrderDataToOrderHistList(list);

        return list;
    }
    /**
     * 未会計注文追加返金履歴リストを取得
     *
     * @return ArrayList<OrderHist>
     */
    public ArrayList<OrderHistDto> requestRefundAddOrderHistSorted(String visStoreId, String orderId) {

        // Follows the same load-then-enrich sequence as the other request methods; only the
        // history query differs.
        OrderHistDao dao = DaoFactory.getDao(OrderHistDao.class);
        ArrayList<OrderHistDto> historyList = dao.getRefundAddOrderHistListByVisStoreId(visStoreId, orderId);

        // オプション履歴情報一覧をセット
        historyList = addOptionDataToOrderHistList(historyList);
        // コンボ商品を設定
        historyList = addComboOrderDataToOrderHistList(historyList);

        return historyList;
    }

    /**
     * 未会計注文返金履歴リストを取得
     *
     * @return ArrayList<OrderHist>
     */
    public ArrayList<OrderHistDto> requestRefundReturnedOrderHistSorted(String visStoreId, String orderId) {

        // Only the DAO query differs from requestRefundAddOrderHistSorted.
        OrderHistDao dao = DaoFactory.getDao(OrderHistDao.class);
        ArrayList<OrderHistDto> historyList = dao.getRefundReturnedOrderHistListByVisStoreId(visStoreId, orderId);

        // オプション履歴情報一覧をセット
        historyList = addOptionDataToOrderHistList(historyList);
        // コンボ商品を設定
        historyList = addComboOrderDataToOrderHistList(historyList);

        return historyList;
    }

    /**
     * payment_method_histを取得
     */
    public ArrayList<PaymentMethodHistData> requestPaymentMethodHist(String visStoreId) {
        PaymentMethodHistDao dao = DaoFactory.getDao(PaymentMethodHistDao.class);
        // Passes null where the refund overload passes orderId, and uses the non-refund query.
        return dao.getPaymentMethodHistListByVisStoreId(visStoreId, null);
    }

    /**
     * 返金のpayment_method_histを取得
     */
    public ArrayList<PaymentMethodHistData> requestPaymentMethodHist(String visStoreId, String orderId) {
        PaymentMethodHistDao dao = DaoFactory.getDao(PaymentMethodHistDao.class);
        return dao.getRefundPaymentMethodHistListByVisStoreId(visStoreId, orderId);
    }

    /**
     * OrderHistにOrderMenuOptionHistをセット
     * @param orderHistList OrderHist一覧
     * @return OrderHist一覧(OrderMenuOptionHist設定済み)
     */
    private ArrayList<OrderHistDto> addOptionDataToOrderHistList(ArrayList<OrderHistDto> orderHistList) {
        // Rows with an empty or null refundId load options with a null third argument, and other
        // rows load refund options keyed by that refundId. The row's order id fills the second
        // argument in both cases.
        for (OrderHistDto orderHistData : orderHistList) {

            String visStoreId = orderHistData.getVisStoreId();
            String visOrderedHistId = orderHistData.getOrderId();
            String refundId = orderHistData.getRefundId();

            if (TextUtils.isEmpty(refundId)) {
                // refundIdが空のとき
                OrderMenuOptionDao dao = DaoFactory.getDao(OrderMenuOptionDao.class);
                List<OrderMenuOptionData> orderMenuOptionDataList = dao.getOrderMenuOptionList(visStoreId, visOrderedHistId, null);
                orderHistData.setOrderMenuOptionDataList(orderMenuOptionDataList);
            } else {
                // refundIdが空でないとき
                OrderMenuOptionDao dao = DaoFactory.getDao(OrderMenuOptionDao.class);
                List<OrderMenuOptionData> orderMenuOptionDataList = dao.getRefundOrderMenuOptionList(visStoreId, visOrderedHistId, refundId);
                orderHistData.setOrderMenuOptionDataList(orderMenuOptionDataList);
            }
        }
        return orderHistList;
    }

    /**
     * OrderHistにコンボ商品をセット
     * @param orderHistList OrderHist一覧
     * @return OrderHist一覧(コンボ商品設定済み)
     */
    private ArrayList<OrderHistDto> addComboOrderDataToOrderHistList(ArrayList<OrderHistDto> orderHistList) {
        // Uses the same refundId routing as the option step, so a row's options and combos always
        // come from the same side.
        for (OrderHistDto orderHistData : orderHistList) {

            String visStoreId = orderHistData.getVisStoreId();
            String visOrderedHistId = orderHistData.getOrderId();
            String refundId = orderHistData.getRefundId();

            // refundIdが空のときは通常、それ以外は返金のコンボ商品
            orderHistData.setComboOrderDataList(TextUtils.isEmpty(refundId)
                    ? DaoFactory.getDao(ComboOrderDao.class).getList(visStoreId, visOrderedHistId)
                    : DaoFactory.getDao(ComboOrderDao.class).getRefundList(visStoreId, visOrderedHistId, refundId));
        }
        return orderHistList;
    }

    /** 履歴リストを表示系にあわせて並び替え */
    private ArrayList<OrderHistDto> sortOrdersHist(List<OrderHistDto> ordersHist) {

        String targetTypeCd = AllMasterCache.getStoreBaseInfoData().getTargetTypeCd();

        // Any target type code other than SKU_TYPE_CD falls through to option-based merging.
        if (targetTypeCd.equals(StoreBaseInfoDao.SKU_TYPE_CD)) {
            return sortOrdersHistForSku(ordersHist);
        } else {
            return sortOrdersHistForOption(ordersHist);
        }
    }

    /** 履歴リストを表示系にあわせて並び替え(SKUメニュー) */
    private ArrayList<OrderHistDto> sortOrdersHistForSku(List<OrderHistDto> ordersHist) {
        // Works on fresh copies so the summed counts never touch the caller's rows. Only the
        // fields set here carry over, so options and refund ids are absent from the result.
        ArrayList<OrderHistDto> ordersHistRevised = new ArrayList<>();
        for (OrderHistDto orderHist : ordersHist) {
            OrderHistDto hist = new OrderHistDto();
            hist.setCategoryId(orderHist.getCategoryId());
            hist.setMenuId(orderHist.getMenuId());
            hist.setMenuName(orderHist.getMenuName());
            hist.setSkuId(orderHist.getSkuId());
            hist.setSkuAxis1Name(orderHist.getSkuAxis1Name());
            hist.setSkuAxis2Name(orderHist.getSkuAxis2Name());
            hist.setPrice(orderHist.getPrice());
            hist.setMenuNameForReceipt(orderHist.getMenuNameForReceipt());
            hist.setOrderNum(orderHist.getOrderNum());
            hist.setDiscExVal(orderHist.getDiscExVal());
            hist.setDiscExNum(orderHist.getDiscExNum());
            hist.setMoneyPercentType(orderHist.getMoneyPercentType());
            ordersHistRevised.add(hist);
        }

        // Each copy either adds into the first earlier row that matches or is appended, so the
        // output keeps first-appearance order. Example: A (menu M, SKU S, price 500, count 2), B
        // (same as A, count 1) and C (SKU T) give [A with count 3, C].
        ArrayList<OrderHistDto> sortedOrdersHistList = new ArrayList<>();
        for (OrderHistDto orderHist : ordersHistRevised) {
            OrderHistDto sortedHist = findOrderSku(sortedOrdersHistList, orderHist);
            // 既に同じSKUが一覧に存在する場合はそれに併合する
            // 見つからない場合は新しく項目を追加する
            if (sortedHist != null) {
                // Only orderNum and discExNum are summed. Price and discount fields stay those of
                // the first row, which the match rule already requires to be equal.
                sortedHist.setOrderNum(orderHist.getOrderNum() +  sortedHist.getOrderNum());
                sortedHist.setDiscExNum(orderHist.getDiscExNum() + sortedHist.getDiscExNum());
            } else {
                sortedOrdersHistList.add(orderHist);
            }
        }

        return sortedOrdersHistList;
    }

    /** 履歴リストを表示系にあわせて並び替え(SKUなしメニュー) */
    private ArrayList<OrderHistDto> sortOrdersHistForOption(List<OrderHistDto> ordersHist) {
        // 更新を防ぐためあらかじめコピーを作成
        ArrayList<OrderHistDto> ordersHistRevised = new ArrayList<>();
        // Option lists are copied too, because the merge below changes option counts and totals in
        // place. menuOptionTotalPrice is not copied and is set only when a row absorbs another.
        for (OrderHistDto orderHist : ordersHist) {
            OrderHistDto hist = new OrderHistDto();
            hist.setCategoryId(orderHist.getCategoryId());
            hist.setMenuId(orderHist.getMenuId());
            hist.setMenuName(orderHist.getMenuName());
            hist.setPrice(orderHist.getPrice());
            hist.setMenuNameForReceipt(orderHist.getMenuNameForReceipt());
            hist.setOrderNum(orderHist.getOrderNum());
            hist.setDiscExVal(orderHist.getDiscExVal());
            hist.setDiscExNum(orderHist.getDiscExNum());
            hist.setMoneyPercentType(orderHist.getMoneyPercentType());
            hist.setSellByWeightQuantity(orderHist.getSellByWeightQuantity());
            hist.setSellByWeightUnit(orderHist.getSellByWeightUnit());
            hist.setSellByWeightFlg(orderHist.getSellByWeightFlg());
            // オプション
            List<OrderMenuOptionData> optionDataList = orderHist.getOrderMenuOptionDataList();
            ArrayList<OrderMenuOptionData> revisedOptionDataList = new ArrayList<>();
            for (OrderMenuOptionData option : optionDataList) {
                OrderMenuOptionData nOrderMenuOptionData = new OrderMenuOptionData();
                nOrderMenuOptionData.setMenuOptionNum(option.getMenuOptionNum());
                nOrderMenuOptionData.setMenuOptionId(option.getMenuOptionId());
                nOrderMenuOptionData.setMenuOptionPrice(option.getMenuOptionPrice());
                nOrderMenuOptionData.setMenuOptionName(option.getMenuOptionName());
                revisedOptionDataList.add(nOrderMenuOptionData);
            }
            hist.setOrderMenuOptionDataList(revisedOptionDataList);
            ordersHistRevised.add(hist);
        }

        ArrayList<OrderHistDto> sortedOrdersHistList = new ArrayList<>();
        for (OrderHistDto orderHist : ordersHistRevised) {
            OrderHistDto sortedHist = findOrderOption(sortedOrdersHistList, orderHist);
            // 既に同じ商品が一覧に存在する場合はそれに併合する
            // 見つからない場合は新しく項目を追加する
            // ただし、重量売りの商品は併合しない
            if (!orderHist.isSellByWeight() && sortedHist != null) {
                sortedHist.setOrderNum(orderHist.getOrderNum() + sortedHist.getOrderNum());
                sortedHist.setDiscExNum(orderHist.getDiscExNum() + sortedHist.getDiscExNum());
                List<OrderMenuOptionData> orderOptionList = orderHist.getOrderMenuOptionDataList();
                List<OrderMenuOptionData> sortedHistOptionList = sortedHist.getOrderMenuOptionDataList();

                // findOrderOption already confirmed equal list sizes and, after this same sort,
                // matching ids and prices at each index, so index i refers to the same option in
                // both lists.
                MenuInputTask.sortOrderMenuOptionList(orderOptionList);
                MenuInputTask.sortOrderMenuOptionList(sortedHistOptionList);

                for (int i = 0; i < orderOptionList.size(); i++) {
                    int curNum = sortedHistOptionList.get(i).getMenuOptionNum();
                    int addNum = orderOptionList.get(i).getMenuOptionNum();
                    sortedHistOptionList.get(i).setMenuOptionNum(curNum + addNum);
                    // The total is recomputed as unit price times the merged count; for example,
                    // price 50 with counts 1 and 2 gives a count of 3 and a total of 150.
                    sortedHistOptionList.get(i).setMenuOptionTotalPrice(sortedHistOptionList.get(i).getMenuOptionPrice().multiply(new BigDecimal(sortedHistOptionList.get(i).getMenuOptionNum())));
                }
            } else {
                sortedOrdersHistList.add(orderHist);
            }
        }

        return sortedOrdersHistList;
    }

    /**
     * A row with a null menuId never merges. Prices and discount values are compared with
     * compareTo rather than equals, and TextUtils.equals treats two null SKU ids as equal.
     */
    private OrderHistDto findOrderSku(ArrayList<OrderHistDto> sortedHistList, OrderHistDto orderHist) {
        if(orderHist.getMenuId() == null){
            return null;
        }
        for (OrderHistDto sortedHist : sortedHistList) {
            if (sortedHist.getMenuId().equals(orderHist.getMenuId())
                    && sortedHist.getPrice().compareTo(orderHist.getPrice()) == 0
                    && TextUtils.equals(sortedHist.getSkuId(), orderHist.getSkuId())
                    && equalsDiscountTypeAndValue(sortedHist, orderHist)) {
                return sortedHist;
            }
        }
        return null;
    }

    /**
     * Matching needs the same menu id, price and discount. The option lists must then be the same
     * size and agree on id and price position by position after sorting.
     */
    private OrderHistDto findOrderOption(ArrayList<OrderHistDto> sortedHistList, OrderHistDto orderHist) {
        if(orderHist.getMenuId() == null){
            return null;
        }
        for (OrderHistDto sortedHist : sortedHistList) {
            if (!sortedHist.getMenuId().equals(orderHist.getMenuId())
                    || !equalsDiscountTypeAndValue(sortedHist, orderHist)
                    || sortedHist.getPrice().compareTo(orderHist.getPrice()) != 0) {
                continue;
            }

            List<OrderMenuOptionData> sortedHistOptionList = sortedHist.getOrderMenuOptionDataList();
            List<OrderMenuOptionData> orderOptionList = orderHist.getOrderMenuOptionDataList();
            // Checking the sizes first keeps the index loop below in bounds for both lists.
            if (sortedHistOptionList.size() != orderOptionList.size()) {
                continue;
            }

            // Sorting reorders both stored lists in place, so a search leaves the rows' option
            // lists in sorted order.
            MenuInputTask.sortOrderMenuOptionList(sortedHistOptionList);
            MenuInputTask.sortOrderMenuOptionList(orderOptionList);

            int i;
            for (i = 0; i < orderOptionList.size(); i++) {
                OrderMenuOptionData opt1 = sortedHistOptionList.get(i);
                OrderMenuOptionData opt2 = orderOptionList.get(i);
                if (!opt1.getMenuOptionId().equals(opt2.getMenuOptionId())
                        || opt1.getMenuOptionPrice().compareTo(opt2.getMenuOptionPrice()) != 0) {
                    break;
                }
            }
            // i reaches the size only when no pair broke the loop, so two rows with no options
            // match here at once.
            if (i == orderOptionList.size()) {
                return sortedHist;
            }
        }
        return null;
    }

    private boolean equalsDiscountTypeAndValue(OrderHistDto orderHist1, OrderHistDto orderHist2) {
        // Discount type is compared with == and value with compareTo; both must agree for rows to
        // merge.
        return (orderHist1.getMoneyPercentType() == orderHist2.getMoneyPercentType()
                && orderHist1.getDiscExVal().compareTo(orderHist2.getDiscExVal()) == 0);
    }
}
