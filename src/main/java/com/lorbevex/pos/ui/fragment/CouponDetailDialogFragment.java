/*
 * Builds a titled alert dialog that shows one coupon's code and name. newInstance packs the title
 * and button string resource ids, the cancel flag and a nested caller Bundle into the fragment
 * arguments. onCreateDialog reads them back, inflates and binds the detail layout, and fills two
 * text views from the CouponItem stored under KEY_COUPON_ITEM. The binder kept from onCreateDialog
 * is released in onDestroyView.
 */
package com.lorbevex.pos.ui.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.lorbevex.pos.R;
import com.lorbevex.pos.io.dto.mss.CouponItem;

/**
 * クーポン詳細情報画面の DialogFragment
 */
public class CouponDetailDialogFragment extends AlertDialogFragment {

    /** クーポン詳細情報のキー */
    public static final String KEY_COUPON_ITEM = "KEY_COUPON_ITEM";

    /** ﾒﾝﾊﾞｰ情報 */
    public static final String KEY_MEMBER_DATA = "KEY_MEMBER_DATA";

    /**
     * Set in onCreateDialog and released in onDestroyView, so onCreateDialog must run before the
     * view is destroyed.
     */
    private Unbinder unbinder;

    /**
     * title, positiveButton and negativeButton are string resource ids, resolved with getString
     * only when the dialog is built. arguments is stored whole under ARG_ARGUMENTS and is where
     * showCouponDetail looks for the CouponItem.
     */
    public static CouponDetailDialogFragment newInstance(int dialogId, int title, int positiveButton, int negativeButton, boolean cancelable, Bundle arguments) {
        CouponDetailDialogFragment fragment = new CouponDetailDialogFragment();
        Bundle arg = new Bundle();
        arg.putInt("ARG_DIALOG_ID", dialogId);
        arg.putInt("ARG_TITLE", title);
        arg.putInt("ARG_POSITIVE_BUTTON", positiveButton);
        arg.putInt("ARG_NEGATIVE_BUTTON", negativeButton);
        arg.putBoolean("ARG_CANCELABLE", cancelable);
        arg.putBundle("ARG_ARGUMENTS", arguments);
        fragment.setArguments(arg);
        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle arg = getArguments();
        setTitle(getString(arg.getInt("ARG_TITLE")));
        View view = setView(R.layout.fragment_dialog_coupon_detail);
        // Binding happens on the view returned by setView, before the buttons and coupon text are
        // filled in.
        unbinder = ButterKnife.bind(this, view);
        setPositiveButton(getString(arg.getInt("ARG_POSITIVE_BUTTON")));
        setNegativeButton(getString(arg.getInt("ARG_NEGATIVE_BUTTON")));
        // The nested caller Bundle, not the outer arguments, holds the coupon.
        showCouponDetail(view, arg.getBundle("ARG_ARGUMENTS"));
        return createDialog(arg.getBoolean("ARG_CANCELABLE"));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    /**
     * ﾀﾞｲｱﾛｸﾞ引数からｸｰﾎﾟﾝ詳細情報を表示する
     * @param view ﾀﾞｲｱﾛｸﾞの view
     * @param arguments ﾀﾞｲｱﾛｸﾞの引数
     */
    private void showCouponDetail(View view, Bundle arguments) {
        // detail レイアウトの要素を引数のデータで更新
        CouponItem item = (CouponItem) arguments.getSerializable(KEY_COUPON_ITEM);
        // With no CouponItem under the key, both text views keep whatever the layout gives them.
        if (item != null) {
            TextView couponCode = view.findViewById(R.id.detail_coupon_code);
            TextView couponName = view.findViewById(R.id.detail_coupon_name);
            couponCode.setText(item.getCouponCode());
            couponName.setText(item.getCouponName());
        }
    }
}
