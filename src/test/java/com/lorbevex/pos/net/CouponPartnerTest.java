package com.lorbevex.pos.net;

import static org.junit.Assert.assertEquals;

import com.lorbevex.pos.AppDriver;
import com.lorbevex.pos.TestEnv;
import com.lorbevex.pos.model.YueHuiQuanCouponModel;
import com.lorbevex.pos.util.EncryptUtil;
import com.lorbevex.pos.util.YueHuiQuanCouponUtil;
import com.lorbevex.standin.server.StandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** A scanned partner coupon: the merchant verified, then the coupon written off, both calls signed with the store's key. */
@RunWith(RobolectricTestRunner.class)
public class CouponPartnerTest {

    @Test
    public void aCouponIsWrittenOffOnceAndOnlyAboveItsMinimum() throws Exception {
        StandIn server = TestEnv.server();
        String key = server.state().getAsJsonObject("coupon_partner").getAsJsonObject("agents")
                .getAsJsonObject("AG100").get("test_private_key").getAsString();
        server.setCouponKey("S001", EncryptUtil.INSTANCE.encryptAES(key));
        AppDriver.home("fsr-owner", "Harbour2024");

        // The 20 yuan voucher needs a bill of 50.00: 40.00 is refused, 60.00 takes it, a second use is refused.
        assertEquals("amount below the coupon's minimum", apply(4000, 100000000000000001L));
        assertEquals("20 yuan voucher 2000", apply(6000, 100000000000000001L));
        assertEquals("coupon already written off", apply(6000, 100000000000000001L));
        assertEquals("1", server.state().getAsJsonObject("coupon_partner").getAsJsonObject("coupons")
                .getAsJsonObject("100000000000000001").get("status").getAsString());
    }

    /** Applies the coupon as the payment screen does; gives back the coupon's name and amount, or the error shown. */
    private static String apply(int totalAmount, long couponId) {
        YueHuiQuanCouponModel model = new YueHuiQuanCouponModel();
        List<String> result = new ArrayList<>();
        model.verifyMerchant(model.getAgentId(), model.getMerchantId(), totalAmount, couponId, YueHuiQuanCouponUtil.getReqSerialNo(),
                new YueHuiQuanCouponModel.Callback() {
                    @Override public void onSuccess(String couponName, int couponAmount) {
                        result.add(couponName + " " + couponAmount);
                    }

                    @Override public void onError(String msg) {
                        result.add(msg);
                    }
                });
        TestEnv.idleUntil(() -> !result.isEmpty(), 10000);
        return result.get(0);
    }
}
