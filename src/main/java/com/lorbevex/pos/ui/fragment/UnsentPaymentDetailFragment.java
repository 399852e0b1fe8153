/*
 * Shows the detail of one unsent check by answering the base class's getters from a stored
 * UnsentCheckHistData and its history lookups through a presenter. onCreateView creates the
 * presenter. request(item) stores the item and hands its visStoreId to the base request with a
 * null refund id. Every getter reads item, so each one needs request to have stored an item first.
 * Amounts held as doubles are wrapped with BigDecimal.valueOf, which uses the double's shortest
 * decimal form: 1080.0 becomes 1080.0 with scale 1, and 0.1 stays 0.1 rather than its binary
 * expansion. Titles come from string resources.
 */
package com.lorbevex.pos.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lorbevex.pos.R;
import com.lorbevex.pos.io.dto.DiscExHistData;
import com.lorbevex.pos.io.dto.OrderHistDto;
import com.lorbevex.pos.io.dto.PaymentMethodHistData;
import com.lorbevex.pos.io.dto.SecondPrivilegeDiscountHist;
import com.lorbevex.pos.io.dto.UnsentCheckHistData;
import com.lorbevex.pos.presenter.UnsentPaymentDetailFragmentPresenter;

import java.math.BigDecimal;
import java.util.List;

public class UnsentPaymentDetailFragment extends BaseUnsentPaymentFragment {
    public static final String TAG = "UnsentPaymentDetailFragment";
    private UnsentCheckHistData item;
    /**
     * Created in onCreateView, so lookups made before the view exists would find it null.
     */
    private UnsentPaymentDetailFragmentPresenter presenter;

    public static UnsentPaymentDetailFragment newInstance() {
        return new UnsentPaymentDetailFragment();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        presenter = new UnsentPaymentDetailFragmentPresenter();
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    public void request(@NonNull UnsentCheckHistData item) {
        // When the fragment is detached nothing is stored, so any previously requested item stays
        // in place.
        if (getActivity() == null) return;
        this.item = item;
        // The refund id is null here; the lookup overrides below never read it.
        request(item.getVisStoreId(), null);
    }

    @Override
    public long getCheckDate() {
        return item.getCheckDate();
    }

    @Override
    public String getTableName() {
        return item.getTableName();
    }

    @Override
    public int getVisStoreNum() {
        // Returns the visitor count held on the item.
        return item.getVisitorNum();
    }

    @Override
    public BigDecimal getSubTotal() {
        return BigDecimal.valueOf(item.getSubTotal());
    }

    @Override
    public boolean isUseRounding() {
        return item.isUseRounding();
    }

    @Override
    public int getRoundType() {
        return item.getRoundType();
    }

    @Override
    public BigDecimal getRounding() {
        return BigDecimal.valueOf(item.getRounding());
    }

    @Override
    public BigDecimal getTotal() {
        return BigDecimal.valueOf(item.getTotal());
    }

    @Override
    public BigDecimal getChange() {
        return BigDecimal.valueOf(item.getChange());
    }

    @Override
    public String getRegiPersonName() {
        return item.getRegiPersonName();
    }

    @Override
    public String getRegiPersonId() {
        return item.getRegiPersonId();
    }

    /**
     * The refundId argument is not used here; the presenter looks histories up by visStoreId alone,
     * as do the discount and payment lookups below.
     */
    @Override
    public List<OrderHistDto> getOrderHists(@NonNull String visStoreId, @NonNull String refundId) {
        return presenter.getOrderHists(visStoreId);
    }

    @Override
    public List<DiscExHistData> getDiscExHistData(@NonNull String visStoreId, @NonNull String refundId) {
        return presenter.getDiscExHistData(visStoreId);
    }

    /**
     * The per-order lookups pass the order record straight to the presenter, with no visStoreId.
     */
    @Override
    public String getSellByWeightInfo(@NonNull OrderHistDto orderHistData) {
        return presenter.getSellByWeightInfo(orderHistData);
    }

    @Override
    public List<PaymentMethodHistData> getPaymentMethodHistData(@NonNull String visStoreId, @NonNull String refundId) {
        return presenter.getPaymentMethodHistData(visStoreId);
    }

    @Override
    public SecondPrivilegeDiscountHist getSecondPrivilegeDiscountHist(@NonNull OrderHistDto orderHistData) {
        return presenter.getSecondPrivilegeDiscountHist(orderHistData);
    }

    /**
     * getString needs an attached fragment; Fragment.getString throws IllegalStateException
     * otherwise.
     */
    @Override
    public String getHeaderTitle() {
        return getString(R.string.unsent_detail_customer_info);
    }

    @Override
    public String getDetailTitle() {
        return getString(R.string.title_activity_unsent_payment_detail);
    }

    @Override
    public String getOrderHistoryTitle() {
        return getString(R.string.unsent_detail_order_history);
    }
}
