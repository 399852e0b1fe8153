/*
 * Shows the option and SKU entries of a payment order as grid cells and reports a tapped cell's
 * PaymentOrderListValue to the OnClickOptionForSplitMode listener. getView reuses cells through a
 * ViewHolder whose fields ButterKnife binds, then setDisplayItems decides which price views
 * appear. Prices stay hidden unless the item asks for them. For the entry whose display name
 * equals the single-item string, a sell-by-weight order shows its quantity with unit and its own
 * price in a separate layout instead of the plain price.
 */
package com.lorbevex.pos.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lorbevex.pos.R;
import com.lorbevex.pos.io.dto.OrderData;
import com.lorbevex.pos.model.PaymentOptionSkuDisplayData;
import com.lorbevex.pos.model.PaymentOrderListValue;
import com.lorbevex.pos.util.RegiTextUtil;

import java.util.List;

public class PaymentOptionSkuGridAdapter extends ArrayAdapter<PaymentOptionSkuDisplayData> {

    private final LayoutInflater inflater;
    private final OnClickOptionForSplitMode listener;

    public PaymentOptionSkuGridAdapter(Context context, List<PaymentOptionSkuDisplayData> objects, OnClickOptionForSplitMode listener) {
        super(context, 0, objects);
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.listener = listener;
    }

    /**
     * Grid cells are not selectable as items; each cell handles taps through its own click
     * listener set in getView.
     */
    @Override
    public boolean isEnabled(int position) {
        return false;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {

        ViewHolder viewHolder;
        if (view == null) {
            view = inflater.inflate(R.layout.item_payment_order_option_and_sku, null);
            viewHolder = new ViewHolder(view);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }

        PaymentOptionSkuDisplayData item = getItem(position);
        setDisplayItems(viewHolder, item);

        // The handler reads the item at click time through getItem(position), so it reports
        // whatever entry sits at that position when tapped.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onClickOptionSku(getItem(position).getPaymentOrderListValue());
            }
        });

        return view;
    }

    /**
     * Every branch sets the visibility of both price and sellByWeightLayout, so a recycled cell
     * never keeps the price views of the entry it showed before.
     */
    private void setDisplayItems(ViewHolder viewHolder, PaymentOptionSkuDisplayData item) {
        viewHolder.name.setText(item.getDisplayName());
        if (item.isShowPrice()) {
            OrderData orderData = item.getPaymentOrderListValue().getOrderData();

            // The single-item entry is recognised by comparing its display name with the localised
            // string, so both must use the same text.
            if (item.getDisplayName().equals(getContext().getString(R.string.payment_option_single_item))) {
                if (orderData.isSellByWeight()) {
                    viewHolder.sellByWeightLayout.setVisibility(View.VISIBLE);
                    // E.g. a quantity of 1.50 with unit "kg" shows as "1.50kg"; toPlainString
                    // writes the decimal without exponent notation.
                    viewHolder.sellByWeightQuantityTextView.setText(orderData.getSellByWeightQuantity().toPlainString() + orderData.getSellByWeightUnit());
                    viewHolder.sellByWeightPriceTextView.setText(RegiTextUtil.getCommaSeparatedValue(orderData.getPrice()));
                    viewHolder.price.setVisibility(View.GONE);
                }  else {
                    viewHolder.sellByWeightLayout.setVisibility(View.GONE);
                    viewHolder.price.setText(RegiTextUtil.getCommaSeparatedValue(item.getPrice()));
                    viewHolder.price.setVisibility(View.VISIBLE);
                }
            } else {
                viewHolder.sellByWeightLayout.setVisibility(View.GONE);
                viewHolder.price.setText(RegiTextUtil.getCommaSeparatedValue(item.getPrice()));
                viewHolder.price.setVisibility(View.VISIBLE);
            }
        } else {
            viewHolder.price.setVisibility(View.GONE);
            viewHolder.sellByWeightLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Fields are filled by ButterKnife.bind in the constructor, so the holder is usable only once
     * it is built from a row of item_payment_order_option_and_sku.
     */
    static class ViewHolder {
        @BindView(R.id.option_sku_name)
        TextView name;
        @BindView(R.id.option_sku_price)
        TextView price;
        @BindView(R.id.sellByWeightLayout)
        RelativeLayout sellByWeightLayout;
        @BindView(R.id.sellByWeightQuantityTextView)
        TextView sellByWeightQuantityTextView;
        @BindView(R.id.sellByWeightPriceTextView)
        TextView sellByWeightPriceTextView;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    public interface OnClickOptionForSplitMode {
        void onClickOptionSku(final PaymentOrderListValue paymentOrderListValue);
    }
}
