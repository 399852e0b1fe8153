/*
 * Builds one table order through OrderModel and DiscountModel on a new offline visit, then reads
 * its totals back through Payment, so the three objects meet only through the visit id. The order
 * holds one M101, two M108 with a second-item discount, one menu discount and one discount for the
 * whole order, and each total is checked against a worked figure.
 */
package com.lorbevex.pos.data;

import static org.junit.Assert.assertEquals;

import com.lorbevex.pos.db.task.VisStoreTask;
import com.lorbevex.pos.io.dto.CheckHistData;
import com.lorbevex.pos.io.dto.DiscExData;
import com.lorbevex.pos.io.dto.DiscExHistData;
import com.lorbevex.pos.model.DiscountModel;
import com.lorbevex.pos.model.MenuModel;
import com.lorbevex.pos.model.OrderModel;
import com.lorbevex.pos.model.Payment;
import com.lorbevex.pos.util.TimeUtil;

import com.lorbevex.pos.AppDriver;
import com.lorbevex.pos.TestEnv;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.math.BigDecimal;

/** An order's totals as the order screen builds it and the payment screen settles it. */
@RunWith(RobolectricTestRunner.class)
public class OrderTotalsTest {

    @Test
    public void discountsAndSecondItemDiscountMakeTheTotal() throws Exception {
        TestEnv.server();
        AppDriver.home("fsr-owner", "Harbour2024");
        // The visit id returned here keys every later model, so orders, discounts and the check
        // all read the same visit.
        String visStoreId = VisStoreTask.requestCreateOfflineVisStore(2, TimeUtil.getUTC(), "T01", "Table 1").getVisStoreId();

        OrderModel orders = new OrderModel(visStoreId);
        DiscountModel discounts = new DiscountModel(visStoreId);
        orders.addOrder("M101", null);
        String juice = orders.addOrder("M108", null);
        // Raises the M108 line to two, so there is a second unit for the second-item discount on
        // the next line.
        orders.addQuantity(juice);
        orders.addSecondPrivilegeDiscount(juice, new MenuModel().getSecondPrivilegeData("M108"));
        discounts.add(DiscountModel.Companion.getDiscountForMenu().get(0), null, null, DiscExHistData.RefundStatus.NOT_CHANGED);
        DiscExData staff = DiscountModel.Companion.getDiscountForAll(null).get(0);
        discounts.add(staff, null, null, DiscExHistData.RefundStatus.NOT_CHANGED);
        // Runs after every order line and discount has been added; the subtotal and check below
        // are read only after it.
        discounts.updateDiscount(orders);
        // The second juice at half price lowers the subtotal: 32 + 10 + 5.
        assertEquals(new BigDecimal("47.00"), orders.calculateSubtotal());

        // Noodles 5 off, then 10% of the subtotal off; no tax in this store; cut to 0.1 yuan.
        CheckHistData check = new Payment(visStoreId).getCheckHistData();
        // 47.00 less the 5.00 menu discount and less 10% of the full 47.00 subtotal (4.70) gives
        // -9.70, so the 10% is taken before the menu discount comes off.
        assertEquals(new BigDecimal("-9.70"), check.getDiscExTotal());
        assertEquals(new BigDecimal("37.30"), check.getOrderAmount());
        assertEquals(0, check.getTaxAmount().signum());
        // Rounding is checked on 37.35, not on the check's own amount: cutting to 0.1 leaves
        // 37.30, a rounding amount of -0.05.
        assertEquals(new BigDecimal("-0.05"), Payment.calculateRoundAmount(new BigDecimal("37.35"), check.getOrderType()));
    }
}
