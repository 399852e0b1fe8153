/*
 * Searches for printers off the main thread while a progress dialog is shown, then hands the found
 * devices to a listener on the main thread. The activity is held through a weak reference so the
 * running task does not keep it alive. If the activity has been collected, the pre-step shows no
 * dialog and the search returns an empty list.
 */
package com.lorbevex.pos.ui.widget;

import android.content.Context;
import android.os.AsyncTask;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.lorbevex.pos.io.dto.PrinterMasterData;
import com.lorbevex.pos.model.PrintDeviceInfo;
import com.lorbevex.pos.model.PrinterSettingModel;
import com.lorbevex.pos.ui.fragment.ProgressDialogFragment;
import com.lorbevex.pos.util.DialogUtil;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

class LanFindAsyncTask extends AsyncTask<Void, Void, ArrayList<PrintDeviceInfo>> {
    private PrinterSearchSpinner.PrinterFindListener mListener;
    private List<PrinterMasterData> mPrinterMasterList;
    private WeakReference<FragmentActivity> mWeakReferenceFragmentActivity;

    LanFindAsyncTask(Context context,
                     PrinterSearchSpinner.PrinterFindListener listener,
                     List<PrinterMasterData> printerMasterList) {
        super();
        // The cast throws ClassCastException unless the context is a FragmentActivity.
        mWeakReferenceFragmentActivity = new WeakReference<>((FragmentActivity) context);
        mListener = listener;
        mPrinterMasterList = printerMasterList;
    }

    @Override
    protected void onPreExecute() {
        FragmentActivity fragmentActivity = mWeakReferenceFragmentActivity.get();
        if (fragmentActivity == null) {
            return;
        }
        Fragment fragment = fragmentActivity.getSupportFragmentManager()
                .findFragmentByTag("TAG_DIALOG_PROGRESS");

        // Runs on the main thread, before the search. Reuses a progress dialog already shown under
        // the same tag instead of adding another.
        if (fragment == null) {
            DialogUtil.showWithCustomMessage(
                    fragmentActivity, DialogUtil.DIALOG_ID_PROGRESS, "", "TAG_DIALOG_PROGRESS");
        } else {
            ((ProgressDialogFragment) fragment).setMessage("");
        }
    }

    @Override
    protected ArrayList<PrintDeviceInfo> doInBackground(Void... params) {
        FragmentActivity fragmentActivity = mWeakReferenceFragmentActivity.get();
        if (fragmentActivity == null) {
            // Returning an empty list instead of null gives onFind a list when the activity is
            // gone.
            return new ArrayList<>();
        }
        return PrinterSettingModel.findPrinter(fragmentActivity, mPrinterMasterList);
    }

    @Override
    protected void onPostExecute(ArrayList<PrintDeviceInfo> result) {
        // Called even when the activity has been collected; in that case the list is empty.
        mListener.onFind(result);
    }
}
