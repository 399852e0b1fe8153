/*
 * Connects the fields of PaymentOptionSkuGridAdapter.ViewHolder to the views of one inflated row
 * for the ButterKnife library, and releases them again. The constructor looks up each required
 * view by id in the source view and stores it in the matching holder field. unbind clears those
 * fields and the stored target, and may run only once per binding.
 */
package com.lorbevex.pos.ui.adapter;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorbevex.pos.R;

/**
 * Provides unbinding capabilities for {@link PaymentOptionSkuGridAdapter.ViewHolder}
 */
public class PaymentOptionSkuGridAdapter$ViewHolder_ViewBinding implements Unbinder {
    /**
     * a target to unbind
     */
    private PaymentOptionSkuGridAdapter.ViewHolder target;

    /**
     * 生成処理とデータバインドを行うコンストラクタ
     *
     * @param target a target to binding
     * @param source a root view to search for injection target
     */
    public PaymentOptionSkuGridAdapter$ViewHolder_ViewBinding(PaymentOptionSkuGridAdapter.ViewHolder target, View source) {
        // The target is kept so that unbind can later clear the same holder.
        this.target = target;

        // findRequiredViewAsType fails if the id is absent from source or the view is of another
        // type; the quoted field name identifies the field in that error.
        target.name = Utils.findRequiredViewAsType(source, R.id.option_sku_name, "field 'name'", TextView.class);
        target.price = Utils.findRequiredViewAsType(source, R.id.option_sku_price, "field 'price'", TextView.class);
        target.sellByWeightLayout = Utils.findRequiredViewAsType(source, R.id.sellByWeightLayout, "field 'sellByWeightLayout'", RelativeLayout.class);
        target.sellByWeightQuantityTextView = Utils.findRequiredViewAsType(source, R.id.sellByWeightQuantityTextView, "field 'sellByWeightQuantityTextView'", TextView.class);
        target.sellByWeightPriceTextView = Utils.findRequiredViewAsType(source, R.id.sellByWeightPriceTextView, "field 'sellByWeightPriceTextView'", TextView.class);
    }

    @Override
    public void unbind() {
        PaymentOptionSkuGridAdapter.ViewHolder target = this.target;
        // A null target means unbind has already run, so a second call throws
        // IllegalStateException.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // The target reference is dropped before the fields are nulled, so any later unbind call
        // hits the check above.
        this.target = null;

        target.name = null;
        target.price = null;
        target.sellByWeightLayout = null;
        target.sellByWeightQuantityTextView = null;
        target.sellByWeightPriceTextView = null;
    }
}
