/*
 * Decides whether one Payment can be settled, and why not, by comparing its order amount with the
 * amounts entered per payment type. The getters report AVAILABLE and NO_ERROR until
 * checkPaymentState runs. Each run reads the Payment's planned and actual payment lines, its
 * processing orders and its order amount, sums cash and non-cash amounts, resets the result and
 * then applies the overpayment rules. The empty-order rule runs last, so it overrides whatever the
 * amount rules chose.
 */
package com.lorbevex.pos.model;

import com.lorbevex.pos.io.dto.OrderData;
import com.lorbevex.pos.io.dto.PaymentMethodData;
import com.lorbevex.pos.io.dto.PaymentMethodHistData;
import com.lorbevex.pos.util.ArrayDataUtil;

import java.math.BigDecimal;
import java.util.List;

/**
 * お会計の支払い状態を判定するために、必要なデータを一箇所にまとめたものです。
 */

public class PaymentStateInfo {

    private PaymentState paymentState = PaymentState.AVAILABLE;

    private PaymentMessage paymentError  = PaymentMessage.NO_ERROR;

    private final Payment payment;

    public PaymentStateInfo(Payment payment) {
        this.payment = payment;
    }


    public PaymentState getPaymentState() {
        return paymentState;
    }

    public PaymentMessage getPaymentError() {
        return paymentError;
    }

    /**
     * 支払いでのお会計可否をチェックするためのメソッド
     *
     */
    public void checkPaymentState() {
        List<PaymentMethodHistData> pmhlist = payment.getPaymentMethodHistDataList();
        List<PaymentMethodHistData> actualPmhlist = payment.getActualPaymentMethodHistDataList();
        List<OrderData> orderDataList = payment.getProcessingOrder();
        BigDecimal orderAmount = payment.getCheckHistData().getOrderAmount();

        BigDecimal typeMoneyTotal = getTypeMoneyTotal(pmhlist);
        // Cash is summed from the planned lines only, while non-cash amounts are summed from both
        // the planned and the actual lines; a line counts as cash only when its kinshu code equals
        // KINSHU_CD_MONEY.
        BigDecimal typeNotMoneyTotal = getTypeNotMoneyTotal(pmhlist, actualPmhlist);

        //状態を初期化する。
        paymentState = PaymentState.AVAILABLE;
        // The reset is needed because setPaymentStateForNotCash only assigns in failing cases, so
        // without it a result from an earlier call would survive a payment that is now valid.
        paymentError = PaymentMessage.NO_ERROR;

        setPaymentStateForNotCash(orderAmount, typeMoneyTotal, typeNotMoneyTotal, orderDataList);
    }

    /**
     * typeMoneyTotalを返します。
     * @param pmhlist 支払情報
     * @return 現金の現計
     */
    private BigDecimal getTypeMoneyTotal(List<PaymentMethodHistData> pmhlist) {
        BigDecimal typeMoneyTotal = BigDecimal.ZERO;
        for (PaymentMethodHistData item : pmhlist) {
            if (item.getKinshuCd().equals(PaymentMethodData.KINSHU_CD_MONEY)) {
                //現計
                typeMoneyTotal = typeMoneyTotal.add(item.getMoneyAmount());
            }
        }
        return typeMoneyTotal;
    }

    /**
     * typeNotMoneyTotalを返します。
     * @param pmhlist 支払情報
     * @param actualPmhlist 実際の支払情報
     * @return 現金以外の現計
     */
    private BigDecimal getTypeNotMoneyTotal(List<PaymentMethodHistData> pmhlist, List<PaymentMethodHistData> actualPmhlist) {
        BigDecimal typeNotMoneyTotal = BigDecimal.ZERO;
        for (PaymentMethodHistData item : pmhlist) {
            if (!item.getKinshuCd().equals(PaymentMethodData.KINSHU_CD_MONEY)) {
                //現計以外
                typeNotMoneyTotal = typeNotMoneyTotal.add(item.getMoneyAmount());
            }
        }
        // Actual lines are optional; when that list is empty, only planned lines count toward the
        // non-cash total.
        if (!ArrayDataUtil.isEmpty(actualPmhlist)) {
            for (PaymentMethodHistData item : actualPmhlist) {
                if (!item.getKinshuCd().equals(PaymentMethodData.KINSHU_CD_MONEY)) {
                    //現計以外
                    typeNotMoneyTotal = typeNotMoneyTotal.add(item.getMoneyAmount());
                }
            }
        }

        return typeNotMoneyTotal;
    }

    /**
     * 現金以外の場合の支払可不可、ステータスを設定します。
     * @param orderAmount 注文金額
     * @param typeMoneyTotal 現金での支払い額
     * @param typeNotMoneyTotal 現金以外での支払い額
     * @param orderList 注文内容
     */
    private void setPaymentStateForNotCash(BigDecimal orderAmount,
                                          BigDecimal typeMoneyTotal,
                                          BigDecimal typeNotMoneyTotal,
                                          List<OrderData> orderList) {
        // orderAmount<typeNotMoneyTotal かつ typeMoneyTotal=0：警告
        // orderAmount<typeNotMoneyTotal かつ typeMoneyTotal>0：不可
        // orderAmount==typeNotMoneyTotal かつ typeMoneyTotal>0：不可
        BigDecimal diff = orderAmount.subtract(typeNotMoneyTotal);

        // A negative diff means non-cash payments exceed the order. Example: order 1000 and
        // non-cash 1200 give diff -200; with cash 0 the result is WARNING with TOO_MUCH_PAYMENT,
        // and with cash 500 it is UNAVAILABLE with NOT_NEED_CASH because all the cash would come
        // back as change.
        if (diff.compareTo(BigDecimal.ZERO) < 0) {

            if (typeMoneyTotal.compareTo(BigDecimal.ZERO) == 0) {
                //現金が支払いに含まれていない→料金を受け取ることが可能
                paymentState = PaymentState.WARNING;
                paymentError = PaymentMessage.TOO_MUCH_PAYMENT;
            }else {
                //現金が支払いに含まれているので、お釣りが返って来てしまう。
                paymentState = PaymentState.UNAVAILABLE;
                paymentError = PaymentMessage.NOT_NEED_CASH;
            }
        } else if (diff.compareTo(BigDecimal.ZERO) == 0 && typeMoneyTotal.compareTo(BigDecimal.ZERO) > 0) {
            //現金以外で注文金額に達しているのに現金が含まれている。
            paymentState = PaymentState.UNAVAILABLE;
            // Example: order 1000, non-cash 1000 and cash 100 give diff 0 and UNAVAILABLE. A
            // positive diff, where non-cash is below the order, leaves the state AVAILABLE here
            // whatever the cash amount.
            paymentError = PaymentMessage.NOT_NEED_CASH;
        }

        // Checked after the amount rules, so an empty order always ends as UNAVAILABLE with
        // NO_ORDER, replacing a WARNING or NOT_NEED_CASH.
        if (!canCheckout(orderList)) {
            //注文が何もない場合は不可とする。
            paymentState = PaymentState.UNAVAILABLE;
            paymentError = PaymentMessage.NO_ORDER;
        }
    }

    /**
     * 注文内容がお会計可能か否か
     * @param orderList 注文内容
     * @return お会計可ならtrue
     */
    private boolean canCheckout(List<OrderData> orderList) {
        boolean result = true;
        // orderList must not be null, since isEmpty is called on it directly.
        if (orderList.isEmpty()) {
            result = false;
        }

        return result;
    }

    public enum PaymentState {
        /** 普通に支払い可能。 */
        AVAILABLE,
        //支払い可能だが、警告が必要。
        WARNING,
        /** 支払い不可 */
        UNAVAILABLE
    }

    public enum PaymentMessage {
        //エラー無し
        NO_ERROR,
        //お釣りが発生してしまう。
        NOT_NEED_CASH,
        //支払いが不足している。
        LACK_OF_PAYMENT,
        //支払額が注文金額を超えている。
        TOO_MUCH_PAYMENT,
        //合計金額が上限を超えている。
        OVER_MAX_TOTAL_AMOUNT,
        // 商品が一つも選択されてない。
        NO_ORDER,
        //返金の金額と実際の支払金額が違う
        REFUND_AMOUNT_NOT_MATCH
    }

}
