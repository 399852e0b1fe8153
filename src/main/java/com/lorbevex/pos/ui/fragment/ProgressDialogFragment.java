/*
 * Shows a modal processing dialog whose title, message and caller bundle are carried in the
 * fragment arguments. newInstance packs them, onCreateDialog builds a dialog that cannot be
 * cancelled, and onCreateView reads the arguments to show the title and message. When there is no
 * message, onCreateView enlarges the bare progress bar instead. setMessage updates both the
 * visible text and the stored argument, so a recreated view shows the latest text.
 */
package com.lorbevex.pos.ui.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.lorbevex.pos.R;

/**
 * 処理中ダイアログのフラグメント。
 */
public class ProgressDialogFragment extends DialogFragment {

    /** 引数の名前（ダイアログ識別ID） */
    private static final String ARG_DIALOG_ID = "ARG_DIALOG_ID";
    /** 引数の名前（タイトル） */
    private static final String ARG_TITLE = "ARG_TITLE";
    /** 引数の名前（メッセージ） */
    private static final String ARG_MESSAGE = "ARG_MESSAGE";
    /** 引数の名前（引数） */
    private static final String ARG_ARGUMENTS = "ARG_ARGUMENTS";

    /** メッセージ表示領域 */
    private TextView mTextView;

    /**
     * インスタンスを生成して返却する。
     *
     * @param dialogId 識別ID
     * @param title タイトル
     * @param message メッセージ
     * @param args ダイアログに渡す引数
     * @return 生成したインスタンス。
     */
    public static ProgressDialogFragment newInstance(int dialogId, String title, String message, Bundle args) {
        ProgressDialogFragment dialog = new ProgressDialogFragment();
        // The capacity of four matches the four entries put below.
        Bundle bundle = new Bundle(4);
        bundle.putInt(ARG_DIALOG_ID, dialogId);
        bundle.putString(ARG_TITLE, title);
        bundle.putString(ARG_MESSAGE, message);
        bundle.putBundle(ARG_ARGUMENTS, args);
        dialog.setArguments(bundle);
        return dialog;
    }

    /**
     * 処理中メッセージの変更
     * @param message メッセージ
     */
    public void setMessage(String message) {
        // mTextView is set only when onCreateView found a non-empty message, so this call does
        // nothing before the view exists or for a dialog created without a message.
        if (mTextView != null) {
            mTextView.setText(message);
            // メッセージを変更した時にargumentsのMESSAGEも更新する。
            getArguments().putString(ARG_MESSAGE, message);
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // カスタムテーマを適用する。
        Dialog dialog = new Dialog(getActivity(), R.style.CustomDialog);

        // バックキーやコンテンツ領域外をタップした場合でもダイアログが消えないようにする。
        setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // With a null parent, the root's layout attributes are not resolved against any container.
        View view = inflater.inflate(R.layout.fragment_dialog_progress, null);

        // タイトル、メッセージは引数にあれば設定して表示する。
        String title = getArguments().getString(ARG_TITLE);
        if (!TextUtils.isEmpty(title)) {
            TextView titleView = (TextView)view.findViewById(R.id.title);
            titleView.setText(title);
            titleView.setVisibility(View.VISIBLE);
            // The rounded white background is applied when a title or a message is shown; with
            // neither, the layout's own background stays.
            view.setBackgroundResource(R.drawable.round_rect_white_background);
        }

        String message = getArguments().getString(ARG_MESSAGE);
        if (!TextUtils.isEmpty(message)) {
            mTextView = (TextView)view.findViewById(R.id.password_request_message);
            mTextView.setText(message);
            mTextView.setVisibility(View.VISIBLE);
            view.setBackgroundResource(R.drawable.round_rect_white_background);
        } else {
            // メッセージが無い場合はプログレスバーを74dp四方にする。
            ProgressBar progressBar = (ProgressBar)view.findViewById(R.id.progress_bar);
            final float scale = getResources().getDisplayMetrics().density;
            // Converts 74 dp to pixels, and adding 0.5 before the cast rounds instead of
            // truncating: at density 1.75, 74 × 1.75 = 129.5, plus 0.5 gives 130 rather than 129.
            int height = (int)(74 * scale + 0.5f);
            progressBar.getLayoutParams().height = height;
            progressBar.getLayoutParams().width = height;
        }
        return view;
    }

}
