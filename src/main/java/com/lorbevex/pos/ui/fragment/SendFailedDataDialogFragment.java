/*
 * Dialog that shows progress while unsent data is sent. Its seek bar's maximum is the count in the
 * NUM_FAILED_DATAS argument. The sender calls onProgress once per item and onFinished at the end.
 * Both need the views that onCreateDialog sets up. Cancel stops SendOfflineDataUtil and closes the
 * dialog. After onFinished, cancel is disabled, and one second later the bar gives way to a done
 * message and an OK button that closes the dialog.
 */
package com.lorbevex.pos.ui.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.SeekBar;
import android.widget.TextView;

import com.lorbevex.pos.R;
import com.lorbevex.pos.util.DisplayUtil;
import com.lorbevex.pos.util.SendOfflineDataUtil;

/**
 * 未送信データ送信ダイアログ
 */
public class SendFailedDataDialogFragment extends AlertDialogFragment{

    /**
     * Delay in milliseconds between reaching full progress and showing the done state.
     */
    private static final int WAIT_FINISHED_PERIOD = 1000;

    public static final String NUM_FAILED_DATAS = "NUM_FAILED_DATAS";

    private Button mBtnOk;
    private Button mBtnCancel;
    private SeekBar mSeekBar;
    private TextView mTvDone;

    /**
     * A no-argument Handler is tied to the Looper of the thread that creates the fragment, so the
     * delayed switch runs on that thread.
     */
    private Handler mHandler = new Handler();

    public static SendFailedDataDialogFragment newInstance(
            int numFailedDatas,
            Bundle arguments) {
        SendFailedDataDialogFragment fragment = new SendFailedDataDialogFragment();
        // numFailedDatas is not stored. The seek bar maximum is read only from the
        // NUM_FAILED_DATAS entry of this bundle, so callers must put the count there.
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        // If the key is missing, getInt returns 0, so the bar starts full at a maximum of zero.
        int maxNum = getArguments().getInt(NUM_FAILED_DATAS);

        setTitle(super.getString(R.string.unsent_send_dialog_title));
        View inflate = getActivity().getLayoutInflater().inflate(R.layout.fragment_dialog_send_faild_data, null);
        mSeekBar = (SeekBar) inflate.findViewById(R.id.progress_send_failed_data_dialog);
        mSeekBar.setMax(maxNum);
        DisplayUtil.setThumbBalloon(mSeekBar);
        mBtnCancel = (Button) inflate.findViewById(R.id.btn_send_failed_data_dialog_cancel);
        mBtnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SendOfflineDataUtil.INSTANCE.cancel();
                dismissAllowingStateLoss();
            }
        });
        // Cancel is shown while sending. OK stays hidden until the delayed runnable in onFinished
        // swaps them.
        mBtnCancel.setVisibility(View.VISIBLE);
        mBtnOk = (Button) inflate.findViewById(R.id.btn_send_failed_data_dialog_ok);
        mBtnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SendFailedDataDialogFragment.this.getDialog().dismiss();
            }
        });
        mTvDone = (TextView) inflate.findViewById(R.id.send_failed_data_done);
        setView(inflate);
        return createDialog(false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // The check allows for detach without onCreateDialog ever having run.
        if(mSeekBar != null) {
            mSeekBar.setProgressDrawable(null);
            mSeekBar.setThumb(null);
        }
    }

    public void onProgress() {
        // Each call adds one step. ProgressBar clamps progress at the maximum, so extra calls do
        // not overflow the bar.
        mSeekBar.setProgress(mSeekBar.getProgress() + 1);
        DisplayUtil.setThumbBalloon(mSeekBar);
    }

    public void onFinished() {
        mSeekBar.setProgress(mSeekBar.getMax());
        DisplayUtil.setThumbBalloon(mSeekBar);
        // Disabled at once so cancel cannot be pressed during the one-second wait after everything
        // is sent.
        mBtnCancel.setEnabled(false);
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                mSeekBar.setVisibility(View.INVISIBLE);
                mTvDone.setVisibility(View.VISIBLE);
                mBtnCancel.setVisibility(View.GONE);
                mBtnOk.setVisibility(View.VISIBLE);
            }
        }, WAIT_FINISHED_PERIOD);
    }
}
