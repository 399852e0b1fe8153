/*
 * Supplies the unsent-payment detail screen with order lines, discounts, payment methods and the
 * second-time discount record for one visStoreId, plus the display text for weighed items. Each
 * lookup delegates to OrderHistModel, DiscInfo or a DAO from DaoFactory. The only state is one
 * OrderHistModel, created in the constructor and reused by the order and payment lookups.
 */
package com.lorbevex.pos.presenter;

import com.lorbevex.pos.dao.SecondPrivilegeDiscountHistDao;
import com.lorbevex.pos.db.DaoFactory;
import com.lorbevex.pos.io.dto.DiscExHistData;
import com.lorbevex.pos.io.dto.OrderHistDto;
import com.lorbevex.pos.io.dto.PaymentMethodHistData;
import com.lorbevex.pos.io.dto.SecondPrivilegeDiscountHist;
import com.lorbevex.pos.model.DiscInfo;
import com.lorbevex.pos.model.OrderHistModel;

import java.util.List;

/**
 * 未送信決済詳細画面Presenter
 */
public class UnsentPaymentDetailFragmentPresenter {
    private OrderHistModel orderHistModel;

    public UnsentPaymentDetailFragmentPresenter() {
        this.orderHistModel = new OrderHistModel();
    }

    /**
     * @param visStoreId vis_store_id
     * @return 注文伝票
     */
    public List<OrderHistDto> getOrderHists(String visStoreId) {
        return orderHistModel.requestOrderHistSorted(visStoreId);
    }

    /**
     * @param visStoreId vis_store_id
     * @return 割引
     */
    public List<DiscExHistData> getDiscExHistData(String visStoreId) {
        return DiscInfo.getDiscExHistListByVisStoreId(visStoreId, null);
    }

    /**
     * @param visStoreId vis_store_id
     * @return 支払い方法
     */
    public List<PaymentMethodHistData> getPaymentMethodHistData(String visStoreId) {
        return orderHistModel.requestPaymentMethodHist(visStoreId);
    }

    /**
     * 量り売り情報
     * @param item 注文伝票
     * @return 重量
     */
    public String getSellByWeightInfo(OrderHistDto item) {
        // Quantity and unit are joined with no separator, e.g. quantity 250 with unit g gives
        // 250g. The quantity must be non-null or the call throws.
        return item.getSellByWeightQuantity().toPlainString() + item.getSellByWeightUnit();
    }

    /**
     * @param item 注文伝票
     * @return 2回目限定割引情報
     */
    public SecondPrivilegeDiscountHist getSecondPrivilegeDiscountHist(OrderHistDto item) {
        // The lookup is keyed by the item's own visStoreId and orderId fields, not by a separate
        // parameter.
        return DaoFactory.getDao(SecondPrivilegeDiscountHistDao.class)
                .get(item.visStoreId, item.orderId);
    }
}
