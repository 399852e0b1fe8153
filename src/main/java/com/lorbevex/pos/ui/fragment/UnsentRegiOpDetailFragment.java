/*
 * Shows one register cash operation: its direction, amount, comment and the person who made it.
 * onCreateView inflates the layout and caches the views, and request fills them from a
 * RegiOpHistData. Unlike the check-detail fragment, request does no attachment check and no
 * hide/show. The sign of the amount picks the label. For example, -500.0 shows the making-payment
 * label, and the signed value -500.0 is passed to getAmountTextValue.
 */
package com.lorbevex.pos.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.lorbevex.pos.R;
import com.lorbevex.pos.io.dto.RegiOpHistData;
import com.lorbevex.pos.util.RegiTextUtil;

import java.math.BigDecimal;

public class UnsentRegiOpDetailFragment extends Fragment {
    public static final String TAG = "UnsentRegiOpDetailFragment";

    private ScrollView mScrollView;
    private TextView mTvRegiOpType;
    private TextView mTvRegiOpAmonut;
    private TextView mTvComment;
    private TextView mTvRegiPerson;

    public static UnsentRegiOpDetailFragment newInstance() {
        return new UnsentRegiOpDetailFragment();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable final ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        ViewGroup layout = (ViewGroup) inflater.inflate(R.layout.fragment_unsent_regi_op_detail, container, false);
        mScrollView = layout.findViewById(R.id.unsent_detail_op_scroll);
        mTvRegiOpType = layout.findViewById(R.id.unsent_detail_regi_op_type);
        mTvRegiOpAmonut = layout.findViewById(R.id.unsent_detail_regi_op_amount);
        mTvComment = layout.findViewById(R.id.unsent_detail_comment);
        mTvRegiPerson = layout.findViewById(R.id.unsent_detail_regi_person_name);

        return layout;
    }

    public void request(final RegiOpHistData pRegiOpHistData) {
        // Resets the scroll so each new operation starts at the top.
        if (mScrollView != null) {
            mScrollView.scrollTo(0, 0);
        }

        double moneyAmount = pRegiOpHistData.getMoneyAmount();
        // Zero counts as receiving payment; only strictly negative amounts are shown as making
        // payment.
        if (moneyAmount >= 0) {
            mTvRegiOpType.setText(R.string.receiving_payment);
        } else {
            mTvRegiOpType.setText(R.string.making_payment);
        }
        mTvRegiOpAmonut.setText(RegiTextUtil.getAmountTextValue(BigDecimal.valueOf(moneyAmount)));
        mTvComment.setText(pRegiOpHistData.getOperationComment());
        // getString requires an attached fragment; nothing here checks that before the call.
        String name = pRegiOpHistData.getRegiPersonName() + getString(R.string.voucher_detail_regi_person_id,
                pRegiOpHistData.getRegiPersonId());
        mTvRegiPerson.setText(name);
    }

}
