/*
 * Lists orders whose printing failed, showing each order's menu name, its comma-separated quantity
 * and, where the order has a SKU, its axis names. Rows are reused through a ViewHolder, and every
 * field is reset on each call so that recycled rows do not keep the values of earlier orders. The
 * list rows are not selectable.
 */
package com.lorbevex.pos.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.lorbevex.pos.R;
import com.lorbevex.pos.io.dto.OrderData;
import com.lorbevex.pos.util.RegiTextUtil;

import java.util.List;

public class PrintFailureListAdapter extends ArrayAdapter<OrderData> {

    private LayoutInflater mInflater;
    private Context mContext;

    public PrintFailureListAdapter(Context context, List<OrderData> objects) {
        super(context, 0, objects);
        this.mContext = context;
        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public boolean isEnabled(int position) {
        return false;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {

        ViewHolder mHolder;

        if (view == null) {
            view = mInflater.inflate(R.layout.item_error_order_list, null);
            mHolder = new ViewHolder();
            mHolder.mName = view.findViewById(R.id.item_order_list_label);
            mHolder.mSku = view.findViewById(R.id.item_order_list_label_sku);
            mHolder.mQuantity = view.findViewById(R.id.item_order_list_quantity);
            view.setTag(mHolder);
        } else {
            mHolder = (ViewHolder) view.getTag();
        }

        OrderData order = getItem(position);

        mHolder.mName.setText(order.getMenuName());
        // Quantity is formatted with RegiTextUtil, e.g. 1200 shown as "1,200", and its colour and
        // visibility are reset on each call.
        mHolder.mQuantity.setText(RegiTextUtil.getCommaSeparatedValue(order.getOrderNum()));
        mHolder.mQuantity.setTextColor(mContext.getResources().getColor(R.color.default_text_color));
        mHolder.mQuantity.setVisibility(View.VISIBLE);

        // Without a SKU id, the SKU line is emptied and hidden.
        if (TextUtils.isEmpty(order.getSkuId())) {
            mHolder.mSku.setText("");
            mHolder.mSku.setVisibility(View.GONE);
        } else {

            String skuAxis1Name = order.getSkuAxis1Name();
            String skuAxis2Name = order.getSkuAxis2Name();

            // Axis names are combined according to which are present: both give "axis1/axis2" and
            // only one gives that name alone, e.g. "Red" and "L" become "Red/L" while "" and "L"
            // become "L"; with neither, the second axis value is used as it is.
            String skuAxisName = skuAxis1Name;
            if (TextUtils.isEmpty(skuAxis1Name)) {
                skuAxisName = skuAxis2Name;
            } else if (!TextUtils.isEmpty(skuAxis2Name)) {
                skuAxisName = skuAxisName + "/" + skuAxis2Name;
            }

            mHolder.mSku.setText(skuAxisName);
            mHolder.mSku.setVisibility(View.VISIBLE);
        }

        return view;
    }

    static class ViewHolder {
        private TextView mName;
        private TextView mSku;
        private TextView mQuantity;
    }
}
