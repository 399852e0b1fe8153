/*
 * Feeds the voucher detail fragment with order lines, discounts, payment methods and second-time
 * discount records for one vis_store_id. Order-line and discount queries each have a plain form
 * plus refund-add and refund-returned forms that take an extra id. Payment-method and
 * discount-record queries each have one refund form. Order and payment data come from two models
 * created once per presenter, discounts come from static DiscInfo calls, and discount records come
 * from the DAO obtained through DaoFactory.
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
import com.lorbevex.pos.model.VoucherList;
import com.lorbevex.pos.ui.fragment.VoucherDetailFragment;

import java.util.ArrayList;

public class VoucherDetailFragmentPresenter {

    private VoucherDetailFragment fragment;

    private VoucherList voucherListModel;
    private OrderHistModel orderHistModel;

    public VoucherDetailFragmentPresenter(VoucherDetailFragment fragment) {

        this.fragment = fragment;

        voucherListModel = new VoucherList();
        orderHistModel = new OrderHistModel();

    }

    public ArrayList<OrderHistDto> getOrderHistDtos(String vis_store_id) {

        return orderHistModel.requestOrderHistSorted(vis_store_id);
    }

    public ArrayList<OrderHistDto> getRefundAddOrderHistDtos(String vis_store_id, String refund_order_id) {

        return orderHistModel.requestRefundAddOrderHistSorted(vis_store_id, refund_order_id);
    }

    public ArrayList<OrderHistDto> getRefundReturnedOrderHistDtos(String vis_store_id, String refund_order_id) {

        return orderHistModel.requestRefundReturnedOrderHistSorted(vis_store_id, refund_order_id);
    }

    public ArrayList<DiscExHistData> getDiscExHistDatas(String vis_store_id) {

        return DiscInfo.getDiscExHistListByVisStoreId(vis_store_id, null);

    }

    /**
     * Unlike the order-line refund variants, the discount refund variants take orderId rather than
     * a refund order id, and they pass null as the last argument just as the plain query does.
     */
    public ArrayList<DiscExHistData> getRefundAddDiscExHistDatas(String vis_store_id, String orderId) {

        return DiscInfo.getRefundAddDiscExHistListByVisStoreId(vis_store_id, orderId, null);
    }

    public ArrayList<DiscExHistData> getRefundReturnedDiscExHistDatas(String vis_store_id, String orderId) {

        return DiscInfo.getRefundReturnedDiscExHistListByVisStoreId(vis_store_id, orderId, null);
    }

    public SecondPrivilegeDiscountHist getSecondPrivilegeDiscountHist(String vis_store_id, String order_id) {
        return DaoFactory.getDao(SecondPrivilegeDiscountHistDao.class).get(vis_store_id, order_id);
    }

    public SecondPrivilegeDiscountHist getRefundSecondPrivilegeDiscountHist(String vis_store_id, String order_id, String refund_order_id) {
        // The three-argument DAO get adds refund_order_id to the store and order ids used by
        // getSecondPrivilegeDiscountHist.
        return DaoFactory.getDao(SecondPrivilegeDiscountHistDao.class).get(vis_store_id, order_id, refund_order_id);
    }

    public ArrayList<PaymentMethodHistData> getPaymentMethodHistDatas(String vis_store_id) {

        // Payment methods come from VoucherList here, whereas the unsent-payment presenter reads
        // them from OrderHistModel.
        return voucherListModel.getPaymentMethodHistListByVisStoreId(vis_store_id, null);

    }

    public ArrayList<PaymentMethodHistData> getRefundPaymentMethodHistDatas(String vis_store_id, String refund_order_id) {

        return voucherListModel.getRefundPaymentMethodHistListByVisStoreId(vis_store_id, refund_order_id);

    }

    /**
     * 量り売りの
     * 重量
     *
     * @param item
     * @return
     */
    public String getSellByWeightInfo(OrderHistDto item) {
        // Uses the same joining as the unsent-payment presenter: the plain quantity digits
        // followed directly by the unit, e.g. 1.5 and kg give 1.5kg.
        return item.getSellByWeightQuantity().toPlainString() + item.getSellByWeightUnit();
    }
}
