/*
 * Records staff operation history for order deletions and for quantity or price edits in the order
 * list. The shared StaffOperationBeforeData collects the operator from setPasswordInfo and the
 * item's before values from one of the set...BeforeData methods. saveStaffOperation then re-reads
 * the order, computes the after values and writes one history row through StaffOperationHistDao.
 * The before values must therefore be captured before the edit is applied, and setPasswordInfo
 * must run before any save. The lifecycle methods are empty.
 */
package com.lorbevex.pos.presenter;

import com.lorbevex.pos.db.DaoFactory;
import com.lorbevex.pos.db.dao.StaffOperationHistDao;
import com.lorbevex.pos.db.task.MenuInputTask;
import com.lorbevex.pos.io.dto.OrderData;
import com.lorbevex.pos.io.dto.OrderMenuOptionData;
import com.lorbevex.pos.io.dto.RegiPersonData;
import com.lorbevex.pos.io.dto.StaffOperationBeforeData;
import com.lorbevex.pos.io.dto.StaffOperationHistData;
import com.lorbevex.pos.model.OrderListItem;
import com.lorbevex.pos.model.StaffOperationHistModel;
import com.lorbevex.pos.util.PaymentUtil;

import java.math.BigDecimal;
import java.util.List;

/**
 * OrderListFragment用プレゼンタ.
 */
public class OrderListFragmentPresenter implements Presenter {

    /**
     * Set only by setOrderDeleteOperationBeforeData. The delete branch of saveStaffOperation uses
     * this stored order instead of the one it looks up.
     */
    private OrderData beforeDeleteOrderData;
    /**
     * Holds the operator and before values across calls. Each set...BeforeData method overwrites
     * only the fields it sets and leaves the rest from earlier calls.
     */
    private StaffOperationBeforeData data = new StaffOperationBeforeData();

    @Override
    public void onCreate() {

    }

    @Override
    public void onDestroy() {

    }

    @Override
    public void onPause() {

    }

    @Override
    public void onResume() {

    }

    public void setPasswordInfo(String regiPersonId, String staffName, String passwordType) {
        RegiPersonData regiPersonData = new RegiPersonData();
        regiPersonData.setRegiPersonId(regiPersonId);
        regiPersonData.setRegiPersonName(staffName);

        // Operator id, name and password type are copied into every history row written later.
        data.setRegiPersonId(regiPersonId);
        data.setRegiPersonName(staffName);
        data.setPasswordType(passwordType);
    }

    public void setOrderDeleteOperationBeforeData(OrderData orderData) {
        // Kept for the delete branch of saveStaffOperation, which dereferences it, so this must
        // run before a delete is saved.
        this.beforeDeleteOrderData = orderData;

        data.setItemName(orderData.getMenuName());
        data.setBeforeNum(String.valueOf(orderData.getOrderNum()));
        // The before price is the discounted line amount as computed by PaymentUtil.
        data.setBeforePrice(PaymentUtil.calculateDiscountedOrderAmount(orderData));
    }

    public void setEditOrderNumOperationBeforeData(OrderData orderData, long updateNum) {
        data.setItemName(orderData.getMenuName());
        // The before quantity is taken from updateNum, not from the order.
        data.setBeforeNum(String.valueOf(updateNum));

        // Undiscounted before price: unit price times order count, plus the option value. Example:
        // 500 × 2 + 100 = 1100.
        BigDecimal orderPrice = orderData.getPrice().multiply(BigDecimal.valueOf((orderData.getOrderNum())));
        orderPrice = orderPrice.add(PaymentUtil.calculateOrderOptionValue(orderData));
        data.setBeforePrice(orderPrice);
    }

    public void setEditSellByQuantityOperationBeforeData(OrderData orderData) {
        BigDecimal orderPrice = BigDecimal.ZERO;

        // A zero weight quantity records a zero before price instead of calling the discount
        // calculation.
        if(orderData.getSellByWeightQuantity().compareTo(BigDecimal.ZERO) != 0) {
            orderPrice = PaymentUtil.calculateDiscountedOrderAmount(orderData);
        }

        data.setItemName(orderData.getMenuName());
        data.setBeforeNum(orderData.getSellByWeightQuantity());
        data.setBeforePrice(orderPrice);
    }

    public void setEditPriceOperationBeforeData(OrderListItem item, String menuInputId) {
        OrderData orderData = getOrderData(item, menuInputId);
        // Unit price plus each option price, without quantity: 800 with options of 50 and 30 gives
        // 880. getOrderData returns null for an unknown id, which fails here.
        BigDecimal orderPrice = orderData.getPrice();
        for (OrderMenuOptionData option : orderData.getOrderMenuOptionDataList()) {
            orderPrice = orderPrice.add(option.getMenuOptionPrice());
        }
        data.setItemName(orderData.getMenuName());
        data.setBeforePrice(orderPrice);
    }

    public void saveStaffOperation(String operationHist,
                                   String menuInputId,
                                   String orderId,
                                   String remarks) {

        // 編集したOrderData取得
        OrderData editOrderData = null;
        // Loads the current orders of the menu input so the after values reflect the edit already
        // applied. editOrderData stays null if orderId is absent.
        List<OrderData> orderDataList = MenuInputTask.requestMenuInputData(menuInputId).getOrders();

        for (OrderData orderData : orderDataList) {

            if (orderData.getOrderId().equals(orderId)) {
                editOrderData = orderData;
                break;
            }
        }

        // Codes are "1" for delete, "2" for quantity edit and "3" for price edit, and the same
        // code is passed as the operation kind of the written row. Any other code writes nothing.
        switch (operationHist) {
            case "1":
                // 注文削除
                saveDeleteOrderOperationHist(beforeDeleteOrderData, remarks);
                break;
            case "2":
                // 数量編集
                if (editOrderData == null) {
                    return;
                }

                String afterNum;
                BigDecimal afterPrice;

                if (editOrderData.isSellByWeight()) {

                    // A weighed item whose recorded before quantity is "0" writes no history.
                    if ("0".equals(data.getBeforeNum())) {
                        //もともと0の場合はログ取らない
                        return;
                    }
                    // 計り売りの場合
                    if (BigDecimal.ZERO.compareTo(editOrderData.getSellByWeightQuantity()) != 0
                            && BigDecimal.ZERO.compareTo(editOrderData.getPrice()) != 0) {
                        afterPrice = PaymentUtil.calculateDiscountedOrderAmount(editOrderData);
                    } else {
                        afterPrice = BigDecimal.ZERO;
                    }
                    afterNum = editOrderData.getSellByWeightQuantity().toPlainString();
                } else {
                    // 通常の数量
                    if (editOrderData.getOrderNum() != 0
                            && BigDecimal.ZERO.compareTo(editOrderData.getPrice()) != 0) {
                        afterPrice = PaymentUtil.calculateDiscountedOrderAmount(editOrderData);
                    } else {
                        afterPrice = BigDecimal.ZERO;
                    }
                    afterNum = String.valueOf(editOrderData.getOrderNum());
                }
                saveEditNumOperationHist(afterNum, afterPrice, editOrderData);
                break;
            case "3":
                // 価格編集
                if (editOrderData == null) {
                    return;
                }
                // Same formula as setEditPriceOperationBeforeData, so the before and after prices
                // compare like for like.
                BigDecimal orderPrice = editOrderData.getPrice();

                for (OrderMenuOptionData option : editOrderData.getOrderMenuOptionDataList()) {
                    orderPrice = orderPrice.add(option.getMenuOptionPrice());
                }

                saveEditPriceOperationHist(orderPrice, editOrderData);
                break;
            default:
                break;
        }
    }

    public void saveDeleteOrderOperationHist(OrderData orderData, String remarks) {
        String orderNum;
        // Flag "1" marks a weighed item whose quantity is a decimal weight. toPlainString avoids
        // exponent notation such as 1E+1.
        if (orderData.getSellByWeightFlg().equals("1")) {
            orderNum = orderData.getSellByWeightQuantity().toPlainString();
        } else {
            orderNum = String.valueOf(orderData.getOrderNum());
        }

        // A deletion records the item's quantity as the before value, "0" as the after value and a
        // zero after price. Only this kind of row receives remarks.
        StaffOperationHistData staffOperationHistData = StaffOperationHistModel.createOperationHistDto(
                data.getRegiPersonId(),
                data.getRegiPersonName(),
                data.getPasswordType(),
                "1",
                "1",
                null,
                data.getItemName(),
                null,
                orderNum,
                "0",
                new BigDecimal(data.getBeforePrice()),
                BigDecimal.ZERO,
                null,
                orderData,
                remarks
        );

        DaoFactory.getDao(StaffOperationHistDao.class).addOperationHist(staffOperationHistData);
    }

    private void saveEditNumOperationHist(String afterNum, BigDecimal afterPrice, OrderData orderData) {
        // The before quantity and price come from the captured data, and the after values from the
        // caller.
        StaffOperationHistData staffOperationHistData = StaffOperationHistModel.createOperationHistDto(
                data.getRegiPersonId(),
                data.getRegiPersonName(),
                data.getPasswordType(),
                "1",
                "2",
                null,
                data.getItemName(),
                null,
                data.getBeforeNum(),
                afterNum,
                new BigDecimal(data.getBeforePrice()),
                afterPrice,
                null,
                orderData
        );

        DaoFactory.getDao(StaffOperationHistDao.class).addOperationHist(staffOperationHistData);
    }

    private void saveEditPriceOperationHist(BigDecimal afterPrice, OrderData orderData) {

        // Price edits record no quantities, only the before and after prices.
        StaffOperationHistData staffOperationHistData = StaffOperationHistModel.createOperationHistDto(
                data.getRegiPersonId(),
                data.getRegiPersonName(),
                data.getPasswordType(),
                "1",
                "3",
                null,
                data.getItemName(),
                null,
                null,
                null,
                new BigDecimal(data.getBeforePrice()),
                afterPrice,
                null,
                orderData
        );
        DaoFactory.getDao(StaffOperationHistDao.class).addOperationHist(staffOperationHistData);
    }

    public OrderData getOrderData(OrderListItem orderListItem, String menuInputId) {
        // Linear search by order id; returns null when no order matches.
        List<OrderData> orderDataList = MenuInputTask.requestOrderDataList(menuInputId);
        for (OrderData orderData : orderDataList) {
            if (orderData.getOrderId().equals(orderListItem.getOrderId())) {
                return orderData;
            }
        }
        return null;
    }


}
