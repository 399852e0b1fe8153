/*
 * Computes the money figures of a POS order and builds payment history records. Per-line parts
 * (base amount, discount, single-item options, set items) come from calculateOrderAmount,
 * calculateOrderDiscountValue, calculateOrderOptionValue and calculateComboOrderValue;
 * calculateDiscountedOrderAmount adds them, and the subtotal methods sum that over a list.
 * calculateTotal then applies coupon history and clamps at zero, and the rounding-adjustment, tax
 * and service-fee methods work on such totals. Discount and coupon values are always added, never
 * subtracted, so they lower a total only when negative. Decimal places come from
 * CurrencyUtil.getDigitsOfAfterDecimalPoint. Discounts and the service fee truncate with DOWN,
 * while tax uses HALF_UP.
 */
package com.lorbevex.pos.util;

import com.lorbevex.pos.db.DaoFactory;
import com.lorbevex.pos.db.dao.PaymentMethodDao;
import com.lorbevex.pos.io.data.ComboOrderData;
import com.lorbevex.pos.io.data.TaxInfoData;
import com.lorbevex.pos.io.dto.DiscExHistData;
import com.lorbevex.pos.io.dto.OrderData;
import com.lorbevex.pos.io.dto.OrderMenuOptionData;
import com.lorbevex.pos.io.dto.PaymentMethodData;
import com.lorbevex.pos.io.dto.PaymentMethodHistData;
import com.lorbevex.pos.io.dto.SecondPrivilegeDiscountHist;
import com.lorbevex.pos.io.dto.IxdevoPaymentRequestData;
import com.lorbevex.pos.io.retrofit.constant.IxdevoPayType;
import com.lorbevex.pos.model.AllMasterCache;
import com.lorbevex.pos.model.DiscountModel;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.List;

public final class PaymentUtil {
    /**
     * Divisor for every percentage here. A discount, service fee or tax rate of 15 therefore
     * yields 15% of the amount.
     */
    public static final BigDecimal PERCENT100 = BigDecimal.valueOf(100L);

    private PaymentUtil() {
    }

    /**
     * 割合割引の商品一点あたりの割引額を計算します。
     *
     * @param price           商品の値段
     * @param discVal         割引の割合
     * @param weightSaleType   計量商品かどうか
     * @param weightQuantity 商品の重量
     * @return 商品一点あたりの割引額
     */
    public static BigDecimal calcDiscountedPriceByPercent(BigDecimal price, BigDecimal discVal, boolean weightSaleType, BigDecimal weightQuantity) {
        BigDecimal discountedPrice;
        // A weighed item's base is its line price, price times weightQuantity, passed through
        // getCurrencyBigDecimal. The product with discVal is passed through it again before the
        // division by 100, so the result covers the whole weighed line, not one unit of weight.
        if (weightSaleType) {
            discountedPrice = CurrencyUtil.getCurrencyBigDecimal(CurrencyUtil.getCurrencyBigDecimal(price.multiply(weightQuantity)).multiply(discVal)).divide(PERCENT100, CurrencyUtil.getDigitsOfAfterDecimalPoint(), RoundingMode.DOWN);
        } else {
            // Counted items truncate toward zero to the currency digits. With zero digits, price
            // 999 and discVal 15 give 14985 / 100 = 149.85, returned as 149.
            discountedPrice = price.multiply(discVal).divide(PERCENT100, CurrencyUtil.getDigitsOfAfterDecimalPoint(), RoundingMode.DOWN);
        }
        return discountedPrice;
    }

    /**
     * 割引した商品の割引後の値段を計算します。
     *
     * @param price 商品の値段
     * @param num   割引した商品の個数
     * @return 割引された商品全体の値段
     */
    public static BigDecimal calcTotalDiscountedPriceByItem(BigDecimal price, int num) {
        // A num of zero gives zero. The scale of price is kept, because BigDecimal.valueOf of an
        // int has scale 0.
        return price.multiply(BigDecimal.valueOf(num));
    }

    /**
     * 割引された商品の全体の値段を計算します。
     *
     * @param data {@link OrderData}。必要な項目：discType, price, discVal, numDisc, sellByWeight, sellByWeightQuantity
     * @return 割引された商品の全体の値段
     */
    public static BigDecimal calcTotalOfOrderDiscountPrice(OrderData data) {
        // Unpacks the order fields and delegates. The per-unit discount is truncated first and
        // only then multiplied by numDisc.
        return calcTotalOfOrderDiscountPrice(data.getDiscType(), data.getPrice(), data.getDiscVal(), data.getNumDisc(), data.isSellByWeight(), data.getSellByWeightQuantity());
    }

    /**
     * 割引された商品の全体の値段を計算します。
     *
     * @param discType       割引タイプ。1 は割合割引。
     * @param price          商品の値段
     * @param discVal        割引の割合または値段
     * @param numDisc        割引した商品の個数
     * @param weightSaleType    被パーセント割引の場合、商品の計量を行うかどうか
     * @param weightQuantity 商品の重量
     * @return 割引された商品の全体の値段
     */
    public static BigDecimal calcTotalOfOrderDiscountPrice(int discType, BigDecimal price, BigDecimal discVal, int numDisc, boolean weightSaleType, BigDecimal weightQuantity) {
        BigDecimal discountedPrice;
        // Any discType other than the percent constant counts as a fixed amount. discVal is then
        // the per-unit reduction, and the weight arguments are ignored; discVal 50 with numDisc 3
        // gives 150.
        if (discType == OrderData.DISC_TYPE_PERCENT) {
            // 割合割引の場合。
            discountedPrice = calcDiscountedPriceByPercent(price, discVal, weightSaleType, weightQuantity);
        } else {
            // 値引金額の場合。
            discountedPrice = discVal;
        }

        // 割引商品の割引後の値段に割引をした商品の個数をかける。
        discountedPrice = calcTotalDiscountedPriceByItem(discountedPrice, numDisc);

        return discountedPrice;
    }

    /**
     * 調整額を計算します。
     *
     * @param amount             金額
     * @param roundingType       丸め方の種類。
     * @param currencyDecimalLen 通貨の小数化桁数。
     * @return 調整額
     */
    public static BigDecimal calcRoundingAdjustment(BigDecimal amount, int roundingType, int currencyDecimalLen) {
        BigDecimal result;
        // The result is a delta for the caller to add to amount, not the rounded amount. Type 1
        // truncates to a multiple of 10^(currencyDecimalLen + 1) and type 2 rounds half up to that
        // multiple. Type 0 and any unknown value give zero.
        switch (roundingType) {
            case 1:
                // 切り捨て
                result = calcCutOffAll(amount, currencyDecimalLen);
                break;
            case 2:
                // 四捨五入
                result = calcRounding(amount, currencyDecimalLen);
                break;
            // Case 0 has no break of its own and falls through to default.
            case 0:
                // 丸めなし
            default:
                result = BigDecimal.ZERO;
        }
        return result;
    }

    /**
     * 指定した金額の「丸めなし」を指定した位数で割った余りを計算します。
     *
     * @param amount             金額
     * @param currencyDecimalLen 通貨の小数化桁数。
     * @return 指定した金額の「丸めなし」を指定した位数で割った余り
     */
    private static BigDecimal calcCutOffAll(BigDecimal amount, int currencyDecimalLen) {
        // The negative scale truncates toward zero to a multiple of 10^(currencyDecimalLen + 1),
        // so the difference is the dropped part. With currencyDecimalLen 0, amount 1234 truncates
        // to 1230, leaving 4.
        BigDecimal adjustValue = amount.subtract(amount.setScale(-currencyDecimalLen - 1, RoundingMode.DOWN));
        // Negated so that adding it to amount yields the truncated value: 1234 + (-4) = 1230.
        adjustValue = adjustValue.negate();
        return adjustValue;
    }

    /**
     * 指定した金額の「四捨五入」を指定した位数で割った余りを計算します。
     *
     * @param amount             金額
     * @param currencyDecimalLen 通貨の小数化桁数。
     * @return 指定した金額の「四捨五入」を指定した位数で割った余り
     */
    private static BigDecimal calcRounding(BigDecimal amount, int currencyDecimalLen) {
        // This is the same remainder as in calcCutOffAll. baseValue is the rounding unit: 10 when
        // currencyDecimalLen is 0 and 100 when it is 1.
        BigDecimal adjustValue = amount.subtract(amount.setScale(-currencyDecimalLen - 1, RoundingMode.DOWN));
        BigDecimal baseValue = BigDecimal.ONE.movePointRight(currencyDecimalLen + 1);
        // Cuts the remainder down to its leading digit. With currencyDecimalLen 1 and amount 1256,
        // the remainder 56 becomes 5E+1, which moves left to 5. Digits up to 4 drop the remainder,
        // so 1234 gives -34 and ends at 1200. Digits from 5 add the gap to the next unit, so 1256
        // gets 100 - 56 = 44 and ends at 1300.
        if (adjustValue.setScale(-currencyDecimalLen, RoundingMode.DOWN).movePointLeft(currencyDecimalLen).intValue() <= 4) {
            // 4 以下
            adjustValue = adjustValue.negate();
        } else {
            // 5 以上
            adjustValue = baseValue.subtract(adjustValue);
        }
        return adjustValue;
    }

    /**
     * 割引券を使用したときの割引券合計値を計算します。
     *
     * @param discExList 割引券の履歴
     * @return 割引券金額の合計
     */
    public static BigDecimal calcDiscExTotal(List<DiscExHistData> discExList) {
        BigDecimal discExPrice;
        BigDecimal result = BigDecimal.ZERO;

        // Sums getDiscExPrice as is, with no rounding. An empty list gives zero, and a null list
        // throws when iterated.
        for (DiscExHistData discExData : discExList) {
            discExPrice = discExData.getDiscExPrice();

            // 割引券金額を加算する。
            result = result.add(discExPrice);
        }

        return result;
    }

    /**
     * OrderData 単体の金額（割引・値引なし）を計算します。
     *
     * @param orderData OrderData
     * @return OrderData単体 (セット・オプション無しの) の金額
     */
    public static BigDecimal calculateOrderAmount(OrderData orderData) {
        // Weighed lines ignore orderNum and the second-privilege amount. Their amount is price
        // times weight, passed through getCurrencyBigDecimal.
        if (orderData.isSellByWeight()) {
            // 計量商品
            return CurrencyUtil.getCurrencyBigDecimal(orderData.getPrice().multiply(orderData.getSellByWeightQuantity()));
        } else {
            SecondPrivilegeDiscountHist secondPrivilegeDiscountHist = orderData.getSecondPrivilegeDiscountHist();
            // Whatever DiscountModel derives from the second-privilege history is added to unit
            // price times orderNum. Options, sets and discounts are left to the other
            // calculateOrder methods.
            BigDecimal freeItemPrice = DiscountModel.Companion.calculateSecondPrivilegeTotalAmount(secondPrivilegeDiscountHist);
            // 非計量商品
            // 単価 * 個数
            return orderData.getPrice().multiply(BigDecimal.valueOf(orderData.getOrderNum())).add(freeItemPrice);
        }
    }

    /**
     * 金額値引きを計算します。
     *
     * @param orderData OrderData
     * @return 金額値引金額
     */
    public static BigDecimal calculateOrderDiscountValueByAmount(OrderData orderData) {
        // discVal per discounted unit times numDisc, with no rounding: discVal 30 and numDisc 2
        // give 60.
        return orderData.getDiscVal().multiply(BigDecimal.valueOf(orderData.getNumDisc()));
    }

    /**
     * 割合値引きを計算します。
     *
     * @param orderData OrderData
     * @return 割合値引金額
     */
    public static BigDecimal calculateOrderDiscountValueByRate(OrderData orderData) {
        // Both branches truncate the per-unit discount to the currency digits before multiplying
        // by numDisc. With zero digits, price 999, discVal 15 and numDisc 2 give 149 x 2 = 298,
        // not the 299 that truncating 299.7 would give. For a weighed item the unit is the whole
        // rounded line price.
        if (orderData.isSellByWeight()) {
            //計量商品
            return CurrencyUtil.getCurrencyBigDecimal(orderData.getPrice().multiply(orderData.getSellByWeightQuantity()))
                    .multiply(orderData.getDiscVal())
                    .divide(PERCENT100, CurrencyUtil.getDigitsOfAfterDecimalPoint(), RoundingMode.DOWN)
                    .multiply(BigDecimal.valueOf(orderData.getNumDisc()));
        } else {
            //非計量商品
            return orderData.getPrice().multiply(orderData.getDiscVal())
                    .divide(PERCENT100, CurrencyUtil.getDigitsOfAfterDecimalPoint(), RoundingMode.DOWN)
                    .multiply(BigDecimal.valueOf(orderData.getNumDisc()));

        }
    }

    /**
     * OrderData 単体の割引金額を計算します。
     *
     * @param orderData OrderData
     * @return 割引金額
     */
    public static BigDecimal calculateOrderDiscountValue(OrderData orderData) {
        // The branch is chosen by isDiscTypeByRate on the order, not by comparing discType with
        // DISC_TYPE_PERCENT as calcTotalOfOrderDiscountPrice does.
        if (orderData.isDiscTypeByRate()) {
            //割合値引
            return calculateOrderDiscountValueByRate(orderData);
        } else {
            //金額値引
            return calculateOrderDiscountValueByAmount(orderData);
        }
    }

    /**
     * 画面に表示する値引値を取得します。プレーンテキストの値を返すため三桁おきに区切って返します
     *
     * @return 三桁おきに区切った割引値
     */
    public static String getOrderDiscountValueForDisplay(OrderData orderData) {
        // Formats the value from calculateOrderDiscountValue, so the figure shown is the one added
        // in calculateDiscountedOrderAmount.
        return RegiTextUtil.getCommaSeparatedValue(calculateOrderDiscountValue(orderData));
    }


    /**
     * OrderData 単体の単品オプション金額を計算します。
     *
     * @param orderData OrderData
     * @return OrderData単体の単品オプション金額
     */
    public static BigDecimal calculateOrderOptionValue(OrderData orderData) {
        List<OrderMenuOptionData> menuOptionDataList = orderData.getOrderMenuOptionDataList();

        BigDecimal menuOptionTotalResult = BigDecimal.ZERO;
        // Adds each getMenuOptionTotalPrice as is, without multiplying by orderNum. An empty list
        // gives zero.
        for (OrderMenuOptionData menuOption : menuOptionDataList) {
            //メニューオプションの合計額
            BigDecimal menuOptionTotalPrice = menuOption.getMenuOptionTotalPrice();
            //合計額に加算
            menuOptionTotalResult = menuOptionTotalResult.add(menuOptionTotalPrice);
        }
        return menuOptionTotalResult;
    }

    /**
     * OrderDataのセットメニューの金額を計算する
     *
     * @param orderData OrderData
     * @return セットメニューの金額
     */
    public static BigDecimal calculateComboOrderValue(OrderData orderData) {
        List<ComboOrderData> comboOrderDataList = orderData.getComboOrderDataList();
        BigDecimal comboOrderTotalResult = BigDecimal.ZERO;
        for (ComboOrderData orderComboData : comboOrderDataList) {
            //セットの価格
            comboOrderTotalResult = comboOrderTotalResult.add(orderComboData.getPrice().multiply(BigDecimal.valueOf(orderData.getOrderNum())));
            //セット商品のオプション価格
            List<OrderMenuOptionData> orderMenuOptionDataListWithCombo = orderComboData.getOptionList();
            for (OrderMenuOptionData orderMenuOptionDataWithCombo : orderMenuOptionDataListWithCombo) {
                comboOrderTotalResult = comboOrderTotalResult.add(orderMenuOptionDataWithCombo.getMenuOptionPrice().multiply(BigDecimal.valueOf(orderMenuOptionDataWithCombo.getMenuOptionNum())));
            }
        }
        return comboOrderTotalResult;
    }

    /**
     * OrderData 単体を割引適用した場合の金額を計算します。
     *
     * @param orderData OrderData
     * @return 割引された OrderData単体 の金額
     */
    public static BigDecimal calculateDiscountedOrderAmount(OrderData orderData) {
        //単品・セットオプション値引・セット値引値を算出
        BigDecimal orderDiscountValue = calculateOrderDiscountValue(orderData);
        BigDecimal orderOptionValue = calculateOrderOptionValue(orderData);
        BigDecimal comboOrderValue = calculateComboOrderValue(orderData);

        Debug.v("discountType: " + orderData.getDiscType()
                + ", discount = " + orderDiscountValue.toPlainString()
                + ", option = " + orderOptionValue.toPlainString()
                + ", combo = " + comboOrderValue.toPlainString());
        // Amount 1000 with discount -100, options 50 and sets 0 gives 950.
        return calculateOrderAmount(orderData).add(orderDiscountValue).add(orderOptionValue).add(comboOrderValue);
    }

    /**
     * OrderData リスト全体を割引適用した場合の小計金額を計算します。
     *
     * @param orderDataList OrderData リスト
     * @return 割引された OrderData リスト全体の小計
     */
    public static BigDecimal calculateSubtotal(List<OrderData> orderDataList) {
        BigDecimal result = BigDecimal.ZERO;
        for (OrderData orderData : orderDataList) {
            // Sums each order's discounted amount, and an empty list gives zero. Coupon history is
            // not applied here; calculateTotal does that.
            BigDecimal orderTotal = calculateDiscountedOrderAmount(orderData);
            Debug.v("orderTotal = " + orderTotal.toPlainString());

            result = result.add(orderTotal);
        }
        Debug.v("subtotal = " + result.toPlainString());
        return result;
    }

    /**
     * パッケージを除くOrderListを計算します。
     *
     * @return パッケージを除くリスト
     */
    public static BigDecimal calculateSubtotalExcludePackage(List<OrderData> orderDataList) {
        BigDecimal result = BigDecimal.ZERO;
        for (OrderData orderData : orderDataList) {
            //パッケージの場合は無視する
            if ("9998".equals(orderData.getMenuId())) {
                continue;
            }
            BigDecimal orderTotal = calculateDiscountedOrderAmount(orderData);
            Debug.v("orderTotal = " + orderTotal.toPlainString());

            result = result.add(orderTotal);
        }
        Debug.v("subtotal = " + result.toPlainString());
        return result;
    }

    /**
     * 支払いにおける総合計金額を計算します。
     *
     * @param allOrderAmount 全体の注文金額 （セット・オプション含む、割引・値引非対応の OrderData 全ての金額、割引券による値引を含まない）
     * @param discExList     割引券履歴
     * @return 割引券による値引を適用した支払合計金額
     */
    public static BigDecimal calculateTotal(BigDecimal allOrderAmount, List<DiscExHistData> discExList) {

        // The coupon sum is cut to the currency digits with FLOOR, which moves toward negative
        // infinity. With zero digits, 10.5 becomes 10 and -10.5 becomes -11.
        return calculateTotal(allOrderAmount, calcDiscExTotal(discExList)
                .setScale(CurrencyUtil.getDigitsOfAfterDecimalPoint(), RoundingMode.FLOOR));
    }

    /**
     * 支払いにおける総合計金額を計算します。
     *
     * @param allOrderAmount 全体の注文金額 （セット・オプション含む、割引・値引非対応の OrderData 全ての金額、割引券による値引を含まない）
     * @param discExAmount   割引券による値引
     * @return 割引券による値引を適用した支払合計金額
     */
    public static BigDecimal calculateTotal(BigDecimal allOrderAmount, BigDecimal discExAmount) {
        // 合計からクーポン金額を引く。
        BigDecimal total = allOrderAmount.add(discExAmount);

        Debug.v("total = " + total.toPlainString());
        // An amount of 500 with a coupon value of -700 gives -200, so 0 is returned. A total of
        // exactly zero is returned as is.
        if (total.compareTo(BigDecimal.ZERO) >= 0) {
            return total;
        } else {
            // ゼロ未満の場合は、ゼロを返す。
            return BigDecimal.ZERO;
        }
    }

    /**
     * Subtotal at list price: unit price times orderNum, set prices times orderNum, set option
     * totals and single-item option totals. It includes no discount and no second-privilege
     * amount. Weighed items add only their rounded weight price and their single-item options, and
     * their set items are not visited.
     */
    public static BigDecimal getSubTotalWithOutDiscount(List<OrderData> orderDataList) {
        BigDecimal subTotal = BigDecimal.ZERO;
        for (OrderData data : orderDataList) {
            if (data.isSellByWeight()) {
                //計量商品
                subTotal = subTotal.add(CurrencyUtil.getCurrencyBigDecimal(data.getPrice().multiply(data.getSellByWeightQuantity())));
            } else {
                //非計量商品
                subTotal = subTotal.add(data.getPrice().multiply(BigDecimal.valueOf(data.getOrderNum())));
                //セット価格
                for (ComboOrderData combo : data.getComboOrderDataList()) {
                    subTotal = subTotal.add(combo.getPrice().multiply(BigDecimal.valueOf(data.getOrderNum())));
                    //セット商品のオプション価格
                    for (OrderMenuOptionData comboOption : combo.getOptionList()) {
                        subTotal = subTotal.add(comboOption.getMenuOptionTotalPrice());
                    }
                }
            }
            //単品商品のオプション価格
            for (OrderMenuOptionData option : data.getOrderMenuOptionDataList()) {
                subTotal = subTotal.add(option.getMenuOptionTotalPrice());
            }
        }
        return subTotal;
    }

    /**
     * IxdevoPaymentRequestDataとYeahkaPayTypeから支払履歴Objectを作成します。
     *
     * @param requestData  IxdevoPaymentRequestData
     * @param ixdevoPayType IxdevoPayType
     * @return PaymentMethodHistData
     */
    public static PaymentMethodHistData createPaymentMethodHist(IxdevoPaymentRequestData requestData, IxdevoPayType ixdevoPayType) {
        String payMethodId;
        // Only Wechat selects the WeChat method ID. Any other pay type, null included, falls to
        // Alipay.
        if (IxdevoPayType.Wechat == ixdevoPayType) {
            payMethodId = PaymentMethodData.IxdevoPayType.WeChat.getRegiPayMethodId();
        } else {
            payMethodId = PaymentMethodData.IxdevoPayType.Alipay.getRegiPayMethodId();
        }
        PaymentMethodDao dao = DaoFactory.getDao(PaymentMethodDao.class);
        PaymentMethodData paymentMethodData = dao.getPaymentMethod(payMethodId);
        // No record is built when the DAO finds no method for the ID, so callers must handle null.
        if (paymentMethodData == null) {
            return null;
        }
        PaymentMethodHistData data = new PaymentMethodHistData();
        data.setPaymentMethodId(payMethodId);
        data.setPaymentMethodName(paymentMethodData.getPaymentMethodName());
        data.setKinshuCd(paymentMethodData.getKinshuCd());
        data.setVisStoreId(requestData.getVisStoreId());
        // The request amount is read as hundredths, so 1234 becomes 12.34. divide without a scale
        // is exact here, because division by 100 always terminates.
        data.setMoneyAmount(new BigDecimal(requestData.getRequestAmount()).divide(BigDecimal.valueOf(100)));
        data.setPaymentDate(TimeUtil.getUTC());
        data.setTransactionId(requestData.getMatchOrderId());
        return data;
    }

    /**
     * Unlike the Ixdevo variant, an unknown method ID still yields a record, with the name and
     * kinshuCd left unset.
     */
    public static PaymentMethodHistData createCOSPaymentMethodHist(String visStoreId, Integer paymentAmount, String orderId, String paymentMethodId) {
        PaymentMethodDao dao = DaoFactory.getDao(PaymentMethodDao.class);
        PaymentMethodData paymentMethodData = dao.getPaymentMethod(paymentMethodId);
        PaymentMethodHistData data = new PaymentMethodHistData();
        data.setPaymentMethodId(paymentMethodId);
        if (paymentMethodData != null) {
            data.setPaymentMethodName(paymentMethodData.getPaymentMethodName());
            data.setKinshuCd(paymentMethodData.getKinshuCd());
        }
        data.setVisStoreId(visStoreId);
        // The integer amount is converted by COSUtil, not by the fixed division by 100 used in
        // createPaymentMethodHist.
        data.setMoneyAmount(COSUtil.convertFromCosPaymentAmount(paymentAmount));
        data.setPaymentDate(TimeUtil.getUTC());
        data.setTransactionId(orderId);
        return data;

    }

    /**
     * オプション込みの商品一点あたりの値段を返します。
     *
     * @param orderData orderData
     * @return オプション込みの値段(単価）
     */
    public static BigDecimal getPriceWithinOption(OrderData orderData) {
        BigDecimal priceTotal = BigDecimal.ZERO;
        List<OrderMenuOptionData> optionDataList = orderData.getOrderMenuOptionDataList();
        for (OrderMenuOptionData option : optionDataList) {
            // When RegiUtil.isFsr() is true, the option's unit price is added. Otherwise the
            // option total is spread over orderNum, so a total of 150 with orderNum 3 adds 50.
            // That division has no scale, so orderNum must be non-zero and the quotient must
            // terminate, or BigDecimal throws ArithmeticException.
            if (RegiUtil.isFsr()) {
                priceTotal = priceTotal.add(option.getMenuOptionPrice());
            } else {
                priceTotal = priceTotal.add(option.getMenuOptionTotalPrice().divide(BigDecimal.valueOf(orderData.getOrderNum())));
            }
        }
        return priceTotal.add(orderData.getPrice());
    }

    /**
     * @param orderData OrderData
     * @return セットメニューの金額
     */
    public static BigDecimal getPriceWithinCombo(OrderData orderData) {
        BigDecimal priceTotal = BigDecimal.ZERO;
        List<ComboOrderData> comboOrderDataList = orderData.getComboOrderDataList();
        for (ComboOrderData comboOrderData : comboOrderDataList) {
            // A set item's price is added once, because the result is per unit.
            priceTotal = priceTotal.add(comboOrderData.getPrice());
            if (!comboOrderData.getOptionList().isEmpty()) {
                for (OrderMenuOptionData orderMenuOptionData : comboOrderData.getOptionList()) {
                    // Each set option's price times its count is spread over orderNum, so option
                    // 50 x 3 with orderNum 3 adds 50. The same exact-division rule as in
                    // getPriceWithinOption applies.
                    priceTotal = priceTotal.add(orderMenuOptionData.getMenuOptionPrice().multiply(
                            BigDecimal.valueOf(orderMenuOptionData.getMenuOptionNum())).divide(BigDecimal.valueOf(orderData.getOrderNum())));
                }
            }
        }
        return priceTotal.add(orderData.getPrice());
    }


    /**
     * 計量商品のオプション込みの値段を返します。
     *
     * @param orderData orderData
     * @return オプション込みの値段
     */
    public static BigDecimal getPriceSellByWeightWithinOption(OrderData orderData) {
        BigDecimal priceTotal = BigDecimal.ZERO;
        List<OrderMenuOptionData> optionDataList = orderData.getOrderMenuOptionDataList();
        for (OrderMenuOptionData option : optionDataList) {
            priceTotal = priceTotal.add(option.getMenuOptionPrice());
        }
        // Options add their unit price once. The weight price is not passed through
        // getCurrencyBigDecimal, so it can keep more decimal places than the currency.
        return priceTotal.add(orderData.getPrice().multiply(orderData.getSellByWeightQuantity()));
    }

    /**
     * 注文の合計値に対してサービス料金を算出します
     *
     * @param price 商品合計金額。また、内税の時は内税金額を含めた金額で計算します。
     */
    public static BigDecimal calculateServiceFee(BigDecimal price) {
        //サービス料をパーセンテージによる計算
        return price.multiply(AllMasterCache.getStoreBaseInfoData().getServiceFeeRate()).divide(PERCENT100, CurrencyUtil.getDigitsOfAfterDecimalPoint(), RoundingMode.DOWN);
    }

    /**
     * 注文の合計値によって税金の値を計算します
     *
     * @param price 商品合計金額。また、外税の時は外税金額を含めずに計算します。
     */
    public static BigDecimal calculateTaxAmountFee(BigDecimal price, TaxInfoData taxInfoData) {
        BigDecimal taxRate = taxInfoData.getTaxRate();
        // Inclusive tax extracts the tax already inside price, as price x rate / (100 + rate). So
        // 1100 at rate 10 gives 100, and 1000 at rate 8 gives 74.07…, rounded HALF_UP to 74 with
        // zero digits.
        if (taxInfoData.getTaxType() == TaxInfoData.TaxType.INCLUSIVE_TAX.getCode()) { //内税
            BigDecimal taxRatePlusHundred = taxRate.add(PERCENT100);
            return price.multiply(taxRate).divide(taxRatePlusHundred, CurrencyUtil.getDigitsOfAfterDecimalPoint(), RoundingMode.HALF_UP);
        } else if (taxInfoData.getTaxType() == TaxInfoData.TaxType.EXCLUSIVE_TAX.getCode()) { //外税
            // Exclusive tax is computed on top of price, so 1000 at rate 8 gives 80. Unlike the
            // discount and service-fee paths, tax rounds HALF_UP.
            return price.multiply(taxRate).divide(PERCENT100, CurrencyUtil.getDigitsOfAfterDecimalPoint(), RoundingMode.HALF_UP);
        } else { //非課税
            // Any other tax type yields zero at the currency scale, so all three branches return
            // the same scale.
            return BigDecimal.ZERO.setScale(CurrencyUtil.getDigitsOfAfterDecimalPoint(), RoundingMode.DOWN);
        }
    }
}
