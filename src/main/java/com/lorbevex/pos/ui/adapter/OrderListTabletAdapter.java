/*
 * Fills each row of a tablet payment list that mixes two kinds of item: an ordered menu line
 * (OrderData) and an applied discount or extra-charge entry (DiscExHistData). getView reuses a row
 * through ViewHolder and resets the visibility, colours and listeners each time, because a
 * recycled row may last have shown the other kind of item. Order rows show price, count, subtotal,
 * an option/SKU grid and, when opened, a per-order discount panel with a type spinner and a
 * discount/extra-charge spinner. Each tap or selection is handled by a small listener class that
 * changes the shared OrderData in place and then reports it, with the row position, to
 * OrderListTabletAdapterListener. In split mode, tapping a row or its grid toggles the order's "in
 * processing" flag, and the discount count becomes read-only.
 */
package com.lorbevex.pos.ui.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lorbevex.pos.R;
import com.lorbevex.pos.app.AirRegiApplication;
import com.lorbevex.pos.io.dto.DiscExHistData;
import com.lorbevex.pos.io.dto.OrderData;
import com.lorbevex.pos.io.dto.OrderMenuOptionData;
import com.lorbevex.pos.model.AllMasterCache;
import com.lorbevex.pos.model.PaymentOptionSkuDisplayData;
import com.lorbevex.pos.model.PaymentOrderListValue;
import com.lorbevex.pos.ui.widget.CommaTextView;
import com.lorbevex.pos.util.CurrencyUtil;
import com.lorbevex.pos.util.Debug;
import com.lorbevex.pos.util.PaymentUtil;
import com.lorbevex.pos.util.RegiTextUtil;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class OrderListTabletAdapter extends ArrayAdapter<PaymentOrderListValue> {

    private static final String PERCENT_SIGN = "%";
    /**
     * Position 0 is the percent sign and position 1 is the currency code; updateOrderDiscountItem
     * selects by these positions and the spinner listeners compare against PERCENT_SIGN, so the
     * order must stay this way.
     */
    private static final List<String> spinnerList = Arrays.asList(PERCENT_SIGN, CurrencyUtil.getCurrencyCode());
    private static final String NOT_USE_DISCOUNT = AirRegiApplication.getSettingLocalizedContext()
            .getString(R.string.payment_order_discount_do_not_discount);
    private static final String USE_DISCOUNT = AirRegiApplication.getSettingLocalizedContext()
            .getString(R.string.payment_order_discount_use_discount);
    private static final String USE_EXTRA = AirRegiApplication.getSettingLocalizedContext()
            .getString(R.string.payment_order_discount_use_extra);
    /**
     * updateOrderDiscountItem selects entries of this list through
     * OrderData.UseOrderDiscount.*.selected, so those indexes have to match the positions here.
     */
    private static final List<String> plusMinusSpinnerList = Arrays.asList(
            NOT_USE_DISCOUNT, USE_DISCOUNT, USE_EXTRA);

    /**
     * Colours are resolved once when the class loads. COLOR_DISC is used for a discount entry's
     * subtotal and for an order's discount total, and COLOR_NORMAL restores an order row's
     * subtotal.
     */
    private static final int COLOR_DISC = AirRegiApplication.getApplicationResources().getColor(R.color.common_negative_value);
    private static final int COLOR_NORMAL = AirRegiApplication.getApplicationResources().getColor(R.color.default_text_color);

    private LayoutInflater mInflater;
    private OrderListTabletAdapterListener mListener;
    /**
     * Fixed for the adapter's lifetime. It controls row clicks, the row background and whether the
     * discount count can be edited.
     */
    private boolean mIsSplitMode;

    /**
     * The list backs the ArrayAdapter; the grid click handler later finds a row's position by
     * looking up its value in this same list.
     */
    public OrderListTabletAdapter(OrderListTabletAdapterListener listener, Context context, List<PaymentOrderListValue> list, boolean isSplitMode) {
        super(context, R.layout.item_payment_order_tablet, list);
        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mListener = listener;
        mIsSplitMode = isSplitMode;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PaymentOrderListValue value = getItem(position);
        View view;
        ViewHolder holder;
        // A fresh row is inflated only when there is nothing to recycle; otherwise the holder
        // stored in the view's tag is reused and every state below has to be set again.
        if (convertView == null) {
            view = mInflater.inflate(R.layout.item_payment_order_tablet, null);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (ViewHolder) view.getTag();
        }

        // An item without orderData is treated as a discount entry, so every item is expected to
        // carry exactly one of the two.
        boolean isOrderData = value.orderData != null;
        if (isOrderData) {
            final OrderData orderData = value.orderData;

            // The time view is made visible again because setDiscExHist hides it on rows that may
            // be recycled here.
            holder.time.setVisibility(View.VISIBLE);
            holder.time.setText(RegiTextUtil.getDisplayHmStringFromUtcTimeStamp(orderData.getOrdersEntryDate()));

            setTriangleStatus(holder, orderData);
            holder.tapToOrderDiscount.setVisibility(View.VISIBLE);
            holder.orderName.setText(orderData.getMenuName());

            // A SKU is shown when either axis name is non-empty; createOptionSkuList gives the SKU
            // precedence over options.
            boolean hasSkuMenu = !TextUtils.isEmpty(orderData.getSkuAxis1Name()) || !TextUtils.isEmpty(orderData.getSkuAxis2Name());
            boolean hasMenuOption = !orderData.getOrderMenuOptionDataList().isEmpty();

            List<PaymentOptionSkuDisplayData> list = createOptionSkuList(orderData, hasSkuMenu, hasMenuOption, value);

            // A new grid adapter is built on every bind. Its click callback only acts in split
            // mode.
            PaymentOptionSkuGridAdapter adapter = new PaymentOptionSkuGridAdapter(getContext(), list, click);
            holder.optionSku.setVisibility(View.VISIBLE);
            holder.optionSku.setAdapter(adapter);

            // Without options the price shown is the unit price. With options it becomes the whole
            // line price computed below.
            BigDecimal price = orderData.getPrice();

            BigDecimal optionPrice = BigDecimal.ZERO;
            if (hasMenuOption) {
                // Sold by weight with options: price = quantity × unit price + option value. For
                // example, 0.5 × 1000 + 100 = 600.
                if (orderData.isSellByWeight()) {
                    optionPrice = PaymentUtil.calculateOrderOptionValue(orderData);
                    price = orderData.getSellByWeightQuantity().multiply(orderData.getPrice()).add(optionPrice);
                } else {
                    price = PaymentUtil.getPriceWithinOption(orderData);
                }
            }

            holder.price.setText(RegiTextUtil.getCommaSeparatedValue(price));

            // With weight and options the count is blanked, because the price above already
            // includes the quantity. Without options it shows the quantity with its unit, such as
            // "0.5kg", followed by the multiply sign.
            if (orderData.isSellByWeight()) {
                if (hasMenuOption) {
                    holder.count.setText("");
                    holder.multipleSignTextView.setText("  ");
                } else {
                    holder.count.setText(String.valueOf(orderData.getSellByWeightQuantity().toPlainString() + orderData.getSellByWeightUnit()));
                    holder.multipleSignTextView.setText(getContext().getString(R.string.payment_list_price_by_count));
                }
            } else {
                holder.count.setText(String.valueOf(orderData.getOrderNum()));
                holder.multipleSignTextView.setText(getContext().getString(R.string.payment_list_price_by_count));
            }
            holder.countAndPrice.setVisibility(View.VISIBLE);
            holder.subTotal.setTextColor(COLOR_NORMAL);

            // Sold by weight without options: subtotal = unit price × quantity, rounded as
            // currency, e.g. 1000 × 0.5 = 500. In every other case the shown price is multiplied
            // by getOrderNum().
            if (orderData.isSellByWeight() && !hasMenuOption) {
                holder.subTotal.setText(RegiTextUtil.getCommaSeparatedValue(
                        CurrencyUtil.getCurrencyBigDecimal(price.multiply(orderData.getSellByWeightQuantity()))));
            } else {
                holder.subTotal.setText(RegiTextUtil.getCommaSeparatedValue(price.multiply(BigDecimal.valueOf(orderData.getOrderNum()))));
            }
            // Outside split mode the listener is cleared, so a recycled row does not keep the
            // click handler of an earlier order.
            view.setOnClickListener(mIsSplitMode ? new OnClickOrderInSplitMode(orderData, position) : null);

            // In split mode, orders marked in processing get the selected background and the
            // others get the normal one.
            if (mIsSplitMode && orderData.isInProcessing()) {
                holder.orderArea.setBackgroundColor(
                        getContext().getResources().getColor(R.color.payment_order_selected_bg_in_split));
            } else {
                holder.orderArea.setBackgroundColor(
                        getContext().getResources().getColor(R.color.regi_background_color_on_content));
            }


            //割引区画以外
            holder.discountInfo.setVisibility(View.GONE);
            // The discount-entry area is hidden, and its delete handler from a recycled entry row
            // is dropped.
            holder.deleteDiscountButton.setOnClickListener(null);

            // Tapping the info area opens or closes this order's discount panel through
            // ToggleOrderDiscountArea.
            holder.tapToOrderDiscount.setOnClickListener(new ToggleOrderDiscountArea(orderData, position, holder));

            // Both spinner adapters are rebuilt on each bind from the fixed static lists.
            final ArrayAdapter<String> percentSpinnerAdapter = new ArrayAdapter<>(
                    getContext(), R.layout.item_order_discount_spinner_dropdown, spinnerList);

            holder.percentSpinner.setAdapter(percentSpinnerAdapter);

            final ArrayAdapter<String> settingSpinnerAdapter = new ArrayAdapter<>(
                    getContext(), R.layout.item_order_discount_spinner_dropdown, plusMinusSpinnerList);

            holder.settingSpinner.setAdapter(settingSpinnerAdapter);

            // Handlers are removed before updateOrderDiscountItem sets the selections, so a stale
            // handler from a recycled row is not fired by those selections. The new handlers are
            // attached only at the end of this branch.
            holder.percentSpinner.setOnItemSelectedListener(null);
            holder.settingSpinner.setOnItemSelectedListener(null);

            //注文割引が表示提示する
            if (orderData.isShowOrderDiscArea()) {
                holder.orderDiscountArea.setVisibility(View.VISIBLE);
                // Clickability is restored here because setDiscExHist turns the spinners off on
                // rows that may be reused.
                holder.percentSpinner.setClickable(true);
                holder.settingSpinner.setClickable(true);
                holder.orderDiscountCount.setClickable(true);
                holder.orderDiscountValue.setClickable(true);
                updateOrderDiscountItem(holder, orderData);
            } else {
                holder.orderDiscountArea.setVisibility(View.GONE);
            }

            // The value handler is attached whether or not the panel is open.
            holder.orderDiscountValue.setOnClickListener(new OnClickOrderDiscountValue(orderData, holder, position));

            // In split mode, and for orders sold by weight, the count cannot be edited and loses
            // its background. Otherwise the background saved in the holder is put back and the
            // count handler is attached.
            if (mIsSplitMode) {
                holder.orderDiscountCount.setClickable(false);
                holder.orderDiscountCount.setBackground(null);
                holder.orderDiscountCount.setTextColor(getContext().getResources().getColor(R.color.regi_black));
            } else if (!orderData.isSellByWeight()) {
                holder.orderDiscountCount.setBackground(holder.orderDiscountCountBackground);
                holder.orderDiscountCount.setOnClickListener(new OnClickOrderDiscountCount(orderData, holder, position));
            } else {
                holder.orderDiscountCount.setClickable(false);
                holder.orderDiscountCount.setBackground(null);
                holder.orderDiscountCount.setTextColor(getContext().getResources().getColor(R.color.regi_black));
            }
            // These handlers are attached after the selections above, so they react to the user's
            // later choices.
            holder.percentSpinner.setOnItemSelectedListener(new OnSelectPercentSpinner(orderData, position));
            holder.settingSpinner.setOnItemSelectedListener(new OnSelectOrderDiscountSettingSpinner(orderData, position));

        } else {
            // Discount-entry rows have no row click in either mode.
            view.setOnClickListener(null);
            DiscExHistData discExHistData = value.discExHistData;
            setDiscExHist(holder, discExHistData);
        }
        Debug.log("list position = " + String.valueOf(position));
        return view;
    }

    /**
     * Renders a discount or extra-charge entry. It removes every order-only handler and hides the
     * order-only views, because the holder may be reused from an order row.
     */
    private void setDiscExHist(ViewHolder holder, DiscExHistData discExHistData) {
        // In split mode, discount entries always get the selected background.
        if (mIsSplitMode) {
            holder.orderArea.setBackgroundColor(
                    getContext().getResources().getColor(R.color.payment_order_selected_bg_in_split));
        } else {
            holder.orderArea.setBackgroundColor(
                    getContext().getResources().getColor(R.color.regi_background_color_on_content));
        }

        holder.tapToOrderDiscount.setOnClickListener(null);

        holder.percentSpinner.setOnItemSelectedListener(null);
        holder.settingSpinner.setOnItemSelectedListener(null);
        holder.orderDiscountValue.setOnClickListener(null);

        holder.orderDiscountCount.setOnClickListener(null);
        // The spinners stop reacting to taps while the count and value views stay clickable. Their
        // handlers are already null, so a tap does nothing.
        holder.percentSpinner.setClickable(false);
        holder.settingSpinner.setClickable(false);
        holder.orderDiscountCount.setClickable(true);
        holder.orderDiscountValue.setClickable(true);

        holder.time.setVisibility(View.GONE);
        holder.tapToOrderDiscount.setVisibility(View.GONE);

        holder.discountName.setText(discExHistData.getDiscExName());
        // The entry's amount goes in the subtotal column in the negative colour.
        holder.subTotal.setTextColor(COLOR_DISC);
        holder.subTotal.setText(RegiTextUtil.getCommaSeparatedValue(discExHistData.getDiscExPrice()));
        holder.countAndPrice.setVisibility(View.GONE);

        holder.tapToOrderDiscount.setVisibility(View.GONE);
        holder.orderDiscountArea.setVisibility(View.GONE);

        holder.optionSku.setVisibility(View.GONE);

        // The discount area and its delete button are the only parts specific to this row kind.
        holder.discountInfo.setVisibility(View.VISIBLE);
        holder.deleteDiscountButton.setOnClickListener(new OnClickRemoveDiscExHist(discExHistData));
    }

    /**
     * Copies the order's discount settings into the open panel, using selections that do not
     * animate. The value is always shown as an absolute number, while its sign lives in the
     * discount/extra-charge setting.
     */
    private void updateOrderDiscountItem(ViewHolder holder, OrderData orderData) {
        BigDecimal discVal = orderData.getDiscVal();
        int numDisc = orderData.getNumDisc();
        //	  割引率あるいは割引金額のアイテムを更新する。
        if (orderData.isDiscTypeByRate()) {
            // By rate: the value is cut to two decimals, e.g. -12.345 is shown as "12.34".
            holder.percentSpinner.setSelection(0, false);
            holder.orderDiscountValue.setText(discVal.abs().setScale(2, BigDecimal.ROUND_DOWN).toPlainString());
        } else {
            holder.percentSpinner.setSelection(1, false);
            // By amount: decimals are used only when the store's currency setting is 1. The value
            // is cut to the currency's digits, or to a whole number otherwise, e.g. -150.7 becomes
            // 150.
            boolean isUseDeciPoint = AllMasterCache.getStoreBaseInfoData().getCurrencyDeciPoint() == 1;
            holder.orderDiscountValue.setUseDeciPoint(isUseDeciPoint);
            holder.orderDiscountValue.setNumericValueNotSetTextColor(isUseDeciPoint
                    ? discVal.abs().setScale(CurrencyUtil.getDigitsOfAfterDecimalPoint(), BigDecimal.ROUND_DOWN).doubleValue()
                    : discVal.abs().longValue());
        }

        //	  割引/割増設定に応じて項目を更新する
        switch (orderData.getUseOrderDiscount()) {
            case 0:    //  割引しない
                holder.settingSpinner.setSelection(OrderData.UseOrderDiscount.NO_USE.selected, false);
                // With no discount, the count and value views are shown but disabled.
                holder.orderDiscountCount.setEnabled(false);
                holder.orderDiscountValue.setEnabled(false);
                break;

            case 1:    //  金額を割増
                holder.settingSpinner.setSelection(OrderData.UseOrderDiscount.EXTRA_CHARGE.selected, false);
                holder.orderDiscountCount.setEnabled(true);
                holder.orderDiscountValue.setEnabled(true);
                break;

            case -1:   //  金額を割引
                holder.settingSpinner.setSelection(OrderData.UseOrderDiscount.DISCOUNT.selected, false);
                holder.orderDiscountCount.setEnabled(true);
                holder.orderDiscountValue.setEnabled(true);
                break;
        }

        // The count and total are updated for every setting, including no discount.
        holder.orderDiscountCount.setNumericValueNotSetTextColor(numDisc);
        holder.orderDiscountTotal.setTextColor(COLOR_DISC);
        holder.orderDiscountTotal.setText(RegiTextUtil.getCommaSeparatedValue(orderData.getTotalDiscountValue()));
    }

    /**
     * Builds the grid entries. A SKU gives one entry, a name without a price. Otherwise, options
     * give a base "single item" entry at the unit price followed by one entry per option with its
     * price. With neither, the list is empty. Each entry keeps the row's value so a grid tap can
     * find its row.
     */
    private List<PaymentOptionSkuDisplayData> createOptionSkuList(OrderData orderData, boolean hasMenuSku, boolean hasMenuOption, PaymentOrderListValue value) {
        List<OrderMenuOptionData> optionDataList = orderData.getOrderMenuOptionDataList();
        List<PaymentOptionSkuDisplayData> result = new ArrayList<>();
        if (hasMenuSku) {
            PaymentOptionSkuDisplayData data = new PaymentOptionSkuDisplayData();
            data.setDisplayName(createSkuName(orderData.getSkuAxis1Name(), orderData.getSkuAxis2Name()));
            data.setShowPrice(false);
            data.setPaymentOrderListValue(value);
            result.add(data);
        } else if (hasMenuOption) {
            PaymentOptionSkuDisplayData data = new PaymentOptionSkuDisplayData();
            data.setDisplayName(getContext().getString(R.string.payment_option_single_item));
            data.setPrice(orderData.getPrice());
            data.setPaymentOrderListValue(value);
            result.add(data);

            for (OrderMenuOptionData optionData : optionDataList) {
                PaymentOptionSkuDisplayData displayData = new PaymentOptionSkuDisplayData();
                displayData.setDisplayName(optionData.getMenuOptionName());
                displayData.setPrice(optionData.getMenuOptionPrice());
                displayData.setPaymentOrderListValue(value);
                result.add(displayData);
            }
        }
        return result;
    }

    /**
     * Joins the two SKU axis names with "/" and skips empty parts. For example, "Red" and "L" give
     * "Red/L", only "L" gives "L", only "Red" gives "Red", and two empty names give "".
     */
    private String createSkuName(String skuName1, String skuName2) {
        StringBuilder builder = new StringBuilder("");
        if (TextUtils.isEmpty(skuName2)) {
            if (!TextUtils.isEmpty(skuName1)) {
                builder.append(skuName1);
            }
        } else {
            if (!TextUtils.isEmpty(skuName1)) {
                builder.append(skuName1);
                builder.append("/");
            }
            builder.append(skuName2);
        }
        return builder.toString();
    }

    /**
     * The triangle is disabled while the discount panel is open and enabled while it is closed;
     * ToggleOrderDiscountArea flips it the same way on tap.
     */
    private void setTriangleStatus(ViewHolder holder, OrderData orderData) {
        if (orderData.isShowOrderDiscArea()) {
            holder.triangle.setEnabled(false);
        } else {
            holder.triangle.setEnabled(true);
        }
    }

    /**
     * A tap on an option/SKU grid entry, handled only in split mode. Like a row tap, it flips the
     * order's in-processing flag and reports it. The position comes from getPosition on the
     * backing list, which gives -1 if the value is not in it.
     */
    PaymentOptionSkuGridAdapter.OnClickOptionForSplitMode click = value -> {
        if (!mIsSplitMode) {
            return;
        }

        int position = OrderListTabletAdapter.this.getPosition(value);
        OrderData orderData = value.getOrderData();
        orderData.setInProcessing(!orderData.isInProcessing());
        mListener.onClickSplitOrder(orderData, position);
    };

    /**
     * Applies the discount/extra-charge choice to the order. "No discount" resets the value to
     * zero and the discount count to the full order count. "Discount" makes a positive value
     * negative, and "extra charge" makes a negative value positive. For example, 200 becomes -200
     * when switching to a discount.
     */
    private class OnSelectOrderDiscountSettingSpinner implements AdapterView.OnItemSelectedListener {

        private OrderData orderData;
        private int position;

        public OnSelectOrderDiscountSettingSpinner(OrderData data, int pos) {
            this.orderData = data;
            this.position = pos;
        }

        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            // The choice is made by the selected label, not by its index, so these checks rely on
            // the labels in plusMinusSpinnerList being distinct.
            String string = (String) parent.getSelectedItem();
            Debug.log("spinner selected = " + String.valueOf(parent.getSelectedItemPosition()));
            if (string.equals(NOT_USE_DISCOUNT)) {
                orderData.setUseOrderDiscount(OrderData.UseOrderDiscount.NO_USE.value);
                orderData.setDiscVal(BigDecimal.ZERO);
                orderData.setNumDisc(orderData.getOrderNum());   //リセットする
            } else if (string.equals(USE_DISCOUNT)) {
                orderData.setUseOrderDiscount(OrderData.UseOrderDiscount.DISCOUNT.value);
                //割引金額を負向きにする
                BigDecimal discVal = orderData.getDiscVal();
                if (discVal.compareTo(BigDecimal.ZERO) > 0) {
                    orderData.setDiscVal(discVal.negate());
                }
            } else {
                orderData.setUseOrderDiscount(OrderData.UseOrderDiscount.EXTRA_CHARGE.value);
                //割増金額を正向きにする
                BigDecimal discVal = orderData.getDiscVal();
                if (discVal.compareTo(BigDecimal.ZERO) < 0) {
                    orderData.setDiscVal(discVal.negate());
                }
            }

            // The row index stored in this listener is reported here, not the spinner's own
            // position parameter.
            mListener.onClickDiscountSettingSpinner(orderData, this.position);
        }

        @Override
        public void onNothingSelected(AdapterView<?> arg0) {
            //何もしない
        }
    }

    /**
     * Switching between percent and amount always resets the discount value to zero, so a number
     * entered under one type is not read as the other.
     */
    private class OnSelectPercentSpinner implements AdapterView.OnItemSelectedListener {
        private OrderData orderData;
        private int position;

        public OnSelectPercentSpinner(OrderData data, int pos) {
            this.orderData = data;
            this.position = pos;
        }

        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            String string = (String) parent.getSelectedItem();

            // Any entry other than the percent sign, meaning the currency code, selects a money
            // discount.
            if (string.equals(PERCENT_SIGN)) {
                orderData.setDiscType(OrderData.DISC_TYPE_PERCENT);
            } else {
                orderData.setDiscType(OrderData.DISC_TYPE_MONEY);
            }
            orderData.setDiscVal(BigDecimal.ZERO);

            mListener.onClickPercentSpinner(orderData, this.position);
        }

        @Override
        public void onNothingSelected(AdapterView<?> arg0) {
            //何もしない
        }
    }

    /**
     * Asks the listener to open count entry. It passes the displayed count as the default and the
     * order quantity as the maximum, along with the count view's prefix, suffix and colours.
     */
    private class OnClickOrderDiscountCount implements View.OnClickListener {
        private OrderData orderData;
        private ViewHolder holder;
        private int position;

        public OnClickOrderDiscountCount(OrderData data, ViewHolder holder, int pos) {
            this.orderData = data;
            this.holder = holder;
            this.position = pos;
        }

        /**
         * Called when a view has been clicked.
         *
         * @param v The view that was clicked.
         */
        @Override
        public void onClick(View v) {
            // The count view's text must parse as a plain integer here; updateOrderDiscountItem
            // sets it from getNumDisc().
            mListener.onClickInputOrderDiscountCount(position,
                    Integer.parseInt(holder.orderDiscountCount.getText().toString()),
                    orderData.getOrderNum(),
                    holder.orderDiscountCount.getPrefix(),
                    holder.orderDiscountCount.getSuffix(),
                    holder.orderDiscountCount.getZeroColor(),
                    holder.orderDiscountCount.getNonZeroColor(),
                    orderData);
        }
    }

    /**
     * Asks the listener to open value entry, with an upper limit that depends on the current
     * spinner choices.
     */
    private class OnClickOrderDiscountValue implements View.OnClickListener {
        private OrderData orderData;
        private ViewHolder holder;
        private int position;

        public OnClickOrderDiscountValue(OrderData data, ViewHolder holder, int pos) {
            this.orderData = data;
            this.holder = holder;
            this.position = pos;

        }

        /**
         * Called when a view has been clicked.
         *
         * @param v The view that was clicked.
         */
        @Override
        public void onClick(View v) {
            String string = holder.percentSpinner.getSelectedItem().toString();
            BigDecimal maxValue;
            // Percent is capped at 100. An extra charge is capped at the maximum payment minus
            // 0.01, e.g. 1000000 gives 999999.99. A discount is capped at the unit price, or at
            // the rounded price × quantity for orders sold by weight.
            if (string.equals(PERCENT_SIGN)) {
                maxValue = new BigDecimal("100.0");
            } else {
                String settingString = holder.settingSpinner.getSelectedItem().toString();
                if (settingString.equals(USE_EXTRA)) {
                    maxValue = BigDecimal.valueOf(AirRegiApplication.getMaxPayment())
                            .subtract(new BigDecimal("0.01"));
                } else {
                    maxValue = orderData.isSellByWeight()
                            ? CurrencyUtil.getCurrencyBigDecimal(orderData.getPrice().multiply(orderData.getSellByWeightQuantity()))
                            : orderData.getPrice();
                }
            }


            // Percent always accepts decimals; an amount accepts them only when the store's
            // currency setting is 1.
            boolean isUseDeciPoint = string.equals(PERCENT_SIGN)
                    || AllMasterCache.getStoreBaseInfoData().getCurrencyDeciPoint() == 1;

            mListener.onClickInputOrderDiscount(position,
                    holder.orderDiscountValue.getNumericValue(),
                    maxValue,
                    holder.orderDiscountCount.getPrefix(),
                    holder.orderDiscountCount.getSuffix(),
                    holder.orderDiscountCount.getZeroColor(),
                    holder.orderDiscountCount.getNonZeroColor(),
                    isUseDeciPoint,
                    orderData);
        }
    }

    /**
     * Opens or closes the order's discount panel. It sets the flag on the OrderData and the
     * triangle at once, and leaves redrawing the panel to the listener.
     */
    private class ToggleOrderDiscountArea implements View.OnClickListener {

        private OrderData orderData;
        private int position;
        private ViewHolder holder;

        public ToggleOrderDiscountArea(OrderData data, int pos, ViewHolder holder) {
            orderData = data;
            position = pos;
            this.holder = holder;
        }

        /**
         * Called when a view has been clicked.
         *
         * @param v The view that was clicked.
         */
        @Override
        public void onClick(View v) {
            if (orderData.isShowOrderDiscArea()) {
                orderData.setShowOrderDiscArea(OrderData.HIDE_ORDER_DISCOUNT_AREA);
                holder.triangle.setEnabled(true);
            } else {
                orderData.setShowOrderDiscArea(OrderData.SHOW_ORDER_DISCOUNT_AREA);
                holder.triangle.setEnabled(false);
            }
            mListener.toggleOrderDiscount(orderData, position);
        }
    }

    /**
     * Row tap in split mode: flips the order's in-processing flag, which getView turns into the
     * selected background, and reports the order.
     */
    private class OnClickOrderInSplitMode implements View.OnClickListener {

        private OrderData orderData;
        private int position;

        public OnClickOrderInSplitMode(OrderData orderData, int position) {
            this.orderData = orderData;
            this.position = position;
        }

        /**
         * Called when a view has been clicked.
         *
         * @param v The view that was clicked.
         */
        @Override
        public void onClick(View v) {
            orderData.setInProcessing(!orderData.isInProcessing());

            if (mListener != null) {
                mListener.onClickSplitOrder(orderData, position);
            }
        }
    }

    /**
     * Delete button on a discount entry; it hands the entry to the listener for removal.
     */
    private class OnClickRemoveDiscExHist implements View.OnClickListener {
        private DiscExHistData mDiscExHistData;

        public OnClickRemoveDiscExHist(DiscExHistData data) {
            this.mDiscExHistData = data;
        }

        /**
         * Called when a view has been clicked.
         *
         * @param v The view that was clicked.
         */
        @Override
        public void onClick(View v) {
            Debug.v("remove " + mDiscExHistData.getDiscExName());
            if (mListener != null) {
                mListener.deleteDiscExHistButton(mDiscExHistData);
            }
        }
    }


    /**
     * Holds the views of one row, filled by the matching ViewBinding class. One holder serves both
     * row kinds, so every bind must reset what the other kind changes.
     */
    static class ViewHolder {

        /*=======================DISC_EXITEM==============================*/
        @BindView(R.id.payment_item_discount_info_area)
        LinearLayout discountInfo;
        @BindView(R.id.payment_item_delete_discount)
        LinearLayout deleteDiscountButton;
        @BindView(R.id.payment_item_discount_name)
        TextView discountName;

        @BindView(R.id.payment_item_order_time)
        TextView time;

        @BindView(R.id.payment_item_order_info_area)
        LinearLayout tapToOrderDiscount;
        @BindView(R.id.payment_item_triangle_button)
        ImageView triangle;

        @BindView(R.id.payment_item_order_name)
        TextView orderName;
        @BindView(R.id.payment_item_order_price_information)
        RelativeLayout countAndPrice;
        @BindView(R.id.payment_item_order_count)
        TextView count;
        @BindView(R.id.payment_item_order_price)
        TextView price;
        @BindView(R.id.payment_item_order_multiple_sign)
        TextView multipleSignTextView;
        @BindView(R.id.payment_item_order_subtotal)
        TextView subTotal;

        /*======================ORDER DISC AREA======================*/
        @BindView(R.id.payment_item_order_discount_info_area)
        RelativeLayout orderDiscountArea;
        @BindView(R.id.payment_item_order_discount_value)
        CommaTextView orderDiscountValue;
        @BindView(R.id.payment_item_order_discount_total)
        TextView orderDiscountTotal;
        @BindView(R.id.payment_item_order_discount_count)
        CommaTextView orderDiscountCount;
        @BindView(R.id.payment_item_order_discount_percent_or_amount_spinner)
        Spinner percentSpinner;
        @BindView(R.id.payment_item_order_discount_setting_spinner)
        Spinner settingSpinner;

        @BindView(R.id.payment_order_item)
        LinearLayout orderArea;

        @BindView(R.id.payment_item_order_options)
        GridView optionSku;

        // The count view's background as inflated, restored when it is editable.
        Drawable orderDiscountCountBackground;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
            // This must run after bind, since orderDiscountCount is set only there. The saved
            // background is what getView puts back after split mode or a weight-based order
            // removed it.
            orderDiscountCountBackground = orderDiscountCount.getBackground();
        }
    }

    /**
     * Receives each user action. In every case the OrderData passed has already been changed by
     * the adapter, and the position is the row index captured when the row was bound.
     */
    public interface OrderListTabletAdapterListener {
        void onClickSplitOrder(OrderData orderData, int position);

        void toggleOrderDiscount(OrderData orderData, int position);

        void onClickPercentSpinner(OrderData data, int position);

        void onClickDiscountSettingSpinner(OrderData data, int position);

        /**
         * defaultCount is the count currently displayed; maxCount is the order's quantity.
         */
        void onClickInputOrderDiscountCount(int position, long defaultCount, long maxCount, String prefix, String suffix,
                                            int zeroColor, int nonZeroColor, OrderData orderData);

        /**
         * maxValue follows the spinner choices in OrderListTabletAdapter's value handler, and
         * useDeciPoint says whether decimals may be entered.
         */
        void onClickInputOrderDiscount(int position, Number defaultValue, Number maxValue, String prefix, String suffix,
                                       int zeroColor, int nonZeroColor, boolean useDeciPoint, OrderData orderData);

        void deleteDiscExHistButton(DiscExHistData data);
    }
}
