/*
 * Runs an empty background step that returns an empty list, then hands that list to the listener
 * on the main thread in onPostExecute. As a result, PrinterSearchSpinner's type dialog opens only
 * after one task round trip.
 */
package com.lorbevex.pos.ui.widget;

import android.os.AsyncTask;

import com.lorbevex.pos.model.PrintDeviceInfo;

import java.util.ArrayList;

class PrinterTypeFindAsyncTask extends AsyncTask<Void, Void, ArrayList<PrintDeviceInfo>> {

    private PrinterSearchSpinner.PrinterFindListener mListener;

    PrinterTypeFindAsyncTask(PrinterSearchSpinner.PrinterFindListener _listener) {
        mListener = _listener;
    }

    @Override
    protected ArrayList<PrintDeviceInfo> doInBackground(Void... params) {
        return new ArrayList<>();
    }

    @Override
    protected void onPostExecute(ArrayList<PrintDeviceInfo> list) {
        mListener.onFind(list);
    }
}
