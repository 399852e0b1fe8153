/*
 * Shows a delete-order dialog in which the user picks a reason from a list. newInstance stores
 * plain strings for the title, message and buttons plus a nested Bundle. onCreateDialog sets the
 * title and buttons, and onCreateView inflates the content, shows the message and fills the list
 * from DIALOG_ARG_REASON_DELETE_ORDER_DATA. onViewCreated then disables the positive button.
 * Tapping a row marks it selected in the adapter and sends an analytics event, and the positive
 * button stays off until enablePositiveButton is called.
 */
package com.lorbevex.pos.ui.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnItemClick;
import butterknife.Unbinder;

import com.lorbevex.pos.R;
import com.lorbevex.pos.analytics.Action;
import com.lorbevex.pos.analytics.FirebaseMonitoring;
import com.lorbevex.pos.ui.adapter.ReasonDeleteOrderListAdapter;

import java.util.ArrayList;

/**
 * 注文削除理由入力の AlertDialog の DialogFragment
 */
public class DeleteOrderAlertDialogFragment extends AbstractAlertDialogFragment<String> {
    @BindView(R.id.delete_order_name)
    TextView deleteOrderName;
    @BindView(R.id.reason_delete_order)
    ListView reasonDeleteOrder;


    /**
     * Found in onViewCreated, so enablePositiveButton may be called only after the view exists.
     */
    private View positiveButton;
    /**
     * Holds the reason rows and the selected index. It is built in onCreateView, so list clicks
     * rely on that having run.
     */
    private ReasonDeleteOrderListAdapter adapter;

    private Unbinder unbinder;

    /**
     * インスタンスを生成します。
     * @param dialogId ダイアログID
     * @param title ダイアログタイトル
     * @param message ダイアログメッセージ
     * @param positiveButton positive ボタンの名前
     * @param negativeButton negative ボタンの名前
     * @param cancelable ダイアログ枠外クリック/タップを可能とするなら true
     * @param arguments ダイアログの引数
     * @return 生成したインスタンス
     */
    public static DeleteOrderAlertDialogFragment newInstance(int dialogId, String title, String message, String positiveButton, String negativeButton, boolean cancelable, Bundle arguments) {
        // Unlike the coupon dialog, the texts are passed as strings, not resource ids, and read
        // back with getString.
        DeleteOrderAlertDialogFragment fragment = new DeleteOrderAlertDialogFragment();
        Bundle arg = new Bundle();
        arg.putInt("ARG_DIALOG_ID", dialogId);
        arg.putString("ARG_TITLE", title);
        arg.putString("ARG_MESSAGE", message);
        arg.putString("ARG_POSITIVE_BUTTON", positiveButton);
        arg.putString("ARG_NEGATIVE_BUTTON", negativeButton);
        arg.putBoolean("ARG_CANCELABLE", cancelable);
        arg.putBundle("ARG_ARGUMENTS", arguments);
        fragment.setArguments(arg);
        return fragment;
    }


    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        setTitle(getArguments().getString("ARG_TITLE"));
        setPositiveButton(getArguments().getString("ARG_POSITIVE_BUTTON"));
        setNegativeButton(getArguments().getString("ARG_NEGATIVE_BUTTON"));
        return createDialog(getArguments().getBoolean("ARG_CANCELABLE"));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The content layout is set, bound and filled before delegating to super.onCreateView for
        // the returned view.
        View view = setView(R.layout.fragment_delete_order);
        unbinder = ButterKnife.bind(this, view);

        deleteOrderName.setText(getArguments().getString("ARG_MESSAGE"));
        // A raw ArrayList read from the nested Bundle. Its element type is not checked here and is
        // left to the adapter.
        ArrayList reasonDataList = (ArrayList) getArguments().getBundle("ARG_ARGUMENTS").getSerializable("DIALOG_ARG_REASON_DELETE_ORDER_DATA");
        // The adapter receives this fragment as well as the list.
        adapter = new ReasonDeleteOrderListAdapter(getActivity(), this, reasonDataList);
        reasonDeleteOrder.setAdapter(adapter);

        return super.onCreateView(inflater, container, savedInstanceState);
    }

    public void enablePositiveButton(){
        positiveButton.setEnabled(true);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        positiveButton = view.findViewById(R.id.positive);
        // The positive button starts disabled. Reason clicks here do not re-enable it; only
        // enablePositiveButton does.
        positiveButton.setEnabled(false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @OnItemClick(R.id.reason_delete_order)
    public void onClickReasonDelete(AdapterView<?> parent, int position){
        // position is the tapped row's index, which the adapter records as the selection.
        adapter.setSelectedIndex(position);
        new FirebaseMonitoring(Action.FSRV2_REASON196).track(FirebaseMonitoring.StoreType.FSR);
    }
}
