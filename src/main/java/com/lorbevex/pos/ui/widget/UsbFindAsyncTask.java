/*
 * Searches for USB printers off the main thread, showing a progress dialog first and passing the
 * found list to the listener. The activity is held weakly, so the task does not keep a destroyed
 * activity alive. If the activity is gone, the dialog step is skipped and the background step
 * returns an empty list. The listener is then called on the main thread with that list.
 */
package com.lorbevex.pos.ui.widget;

import android.content.Context;
import android.os.AsyncTask;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.lorbevex.pos.model.PrintDeviceInfo;
import com.lorbevex.pos.printer.UsbPrinterUtil;
import com.lorbevex.pos.ui.fragment.ProgressDialogFragment;
import com.lorbevex.pos.util.DialogUtil;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

class UsbFindAsyncTask extends AsyncTask<Void, Void, ArrayList<PrintDeviceInfo>> {

    private final WeakReference<FragmentActivity> mWeakReferenceFragmentActivity;
    private final PrinterSearchSpinner.PrinterFindListener mListener;

    /**
     * コンストラクタ
     *
     * @param context コンテキスト
     * @param listener プリンター検索リスナー
     */
    UsbFindAsyncTask(Context context, PrinterSearchSpinner.PrinterFindListener listener) {
        // The context must be a FragmentActivity; any other type throws ClassCastException here.
        mWeakReferenceFragmentActivity = new WeakReference<>((FragmentActivity) context);
        mListener = listener;
    }

    @Override
    protected void onPreExecute() {
        // 進行中ダイアログが表示されていなければ表示
        FragmentActivity context = mWeakReferenceFragmentActivity.get();
        if (context == null) {
            return;
        }
        // Runs on the main thread, before the search. An existing dialog with this tag is reused
        // so only one progress dialog shows.
        Fragment progressFragment = context.getSupportFragmentManager().findFragmentByTag(
                "TAG_DIALOG_PROGRESS");
        // The else branch assumes the fragment under this tag is a ProgressDialogFragment.
        if (progressFragment == null) {
            DialogUtil.showWithCustomMessage(
                    context,
                    DialogUtil.DIALOG_ID_PROGRESS,
                    "",
                    "TAG_DIALOG_PROGRESS");
        } else {
            // 既存の場合、メッセージを更新
            ((ProgressDialogFragment) progressFragment).setMessage("");
        }
    }

    @Override
    protected ArrayList<PrintDeviceInfo> doInBackground(Void... params) {
        FragmentActivity context = mWeakReferenceFragmentActivity.get();
        if (context == null) {
            // Returns an empty list rather than null when the activity has already been collected.
            return new ArrayList<>();
        }
        return UsbPrinterUtil.findPrinterList(context);
    }

    @Override
    protected void onPostExecute(ArrayList<PrintDeviceInfo> result) {
        // Runs on the main thread; the listener is held strongly, so it is called whether or not
        // the activity still exists.
        mListener.onFind(result);
    }
}
