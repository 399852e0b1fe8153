/*
 * A printer spinner that does not open its own list: it refills its PrinterDataAdapter in a
 * callback and then shows a dialog through DialogUtil. performClick shows fixed choices (not
 * selected, LAN, USB) plus the remembered printer, while findLanPrinter and findUsbPrinter show
 * devices found by background tasks. Each callback dismisses the dialog tagged
 * TAG_DIALOG_PROGRESS, clears and refills the adapter, and tries to reselect the earlier item
 * before showing the dialog. Label clicks are passed on to a LabelClickListener when one is set.
 */
package com.lorbevex.pos.ui.widget;

import android.content.Context;
import android.hardware.usb.UsbDevice;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.fragment.app.FragmentActivity;

import com.lorbevex.pos.R;
import com.lorbevex.pos.analytics.FirebaseMonitoring;
import com.lorbevex.pos.analytics.Page;
import com.lorbevex.pos.io.dto.PrinterMasterData;
import com.lorbevex.pos.model.PrintDeviceInfo;
import com.lorbevex.pos.printer.enums.PrinterModel;
import com.lorbevex.pos.ui.adapter.PrinterDataAdapter;
import com.lorbevex.pos.util.DialogUtil;
import com.lorbevex.pos.util.ixdevo108.Ixdevo108Util;

import java.util.ArrayList;
import java.util.List;

public class PrinterSearchSpinner extends CustomDialogSpinner {

    /**
     * The callbacks dismiss the dialog under this tag, so a progress dialog must use it to be
     * closed here.
     */
    public static final String TAG_DIALOG_PROGRESS = "TAG_DIALOG_PROGRESS";

    /**
     * Passed to LanFindAsyncTask; it stays null until setVendorId is called.
     */
    private List<PrinterMasterData> mPrinterMasterList;
    /**
     * Printer remembered from the spinner's selection in performClick. It is set only when none is
     * remembered yet and the selected item has a non-empty MAC address, and it is kept until
     * clearDefaultPrinter is called.
     */
    private PrinterDataAdapter.PrinterData mDefaultPrinter;

    private LabelClickListener labelClickListener;

    public PrinterSearchSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setVendorId(List<PrinterMasterData> printerMasterList) {
        this.mPrinterMasterList = printerMasterList;
    }

    public void setLabelClickListener(LabelClickListener _labelClickListener) {
        this.labelClickListener = _labelClickListener;
    }

    /**
     * プリンタの設定(USB設定ラベル押下).
     */
    public void onUsbPrinterClick(UsbDevice mUsbDevice) {

        // Clicks are dropped when no listener is set.
        if (null == labelClickListener) {
            return;
        }
        labelClickListener.onUsbClick(mUsbDevice);
    }

    /**
     * プリンタの設定(静的説明文押下時イベント).
     */
    public void onStaticPrinterInputClick(String portName) {

        if (null == labelClickListener) {
            return;
        }
        labelClickListener.onStaticPrinterInputClick(portName);
    }

    /**
     * プリンタの設定(プリンタ一覧設定ラベル押下).
     */
    public void onFindLanPrinterClick() {

        if (null == labelClickListener) {
            return;
        }
        labelClickListener.onFindLanPrinterClick();
    }

    public PrinterDataAdapter.PrinterData getDefaultPrinter() {
        return mDefaultPrinter;
    }

    public void clearDefaultPrinter() {
        mDefaultPrinter = null;
    }

    /**
     * プリンタ種別の選択ダイアログを表示する.
     */
    @Override
    public boolean performClick() {
        // The context must be a FragmentActivity, or this cast throws.
        FragmentActivity context = (FragmentActivity) this.getContext();
        // Runs from the task's onPostExecute on the main thread; the list it receives is not used
        // here.
        PrinterFindListener listener = list -> {

            // リストを更新
            DialogUtil.dismiss(context.getSupportFragmentManager(), TAG_DIALOG_PROGRESS);
            // Reuses the current adapter, so a PrinterDataAdapter must have been set on the
            // spinner before the first click.
            PrinterDataAdapter adapter = (PrinterDataAdapter) getAdapter();
            PrinterDataAdapter.PrinterData selectedItem = (PrinterDataAdapter.PrinterData) getSelectedItem();

            // 選択中のプリンタを記録
            if (mDefaultPrinter == null
                    && selectedItem != null
                    && !TextUtils.isEmpty(selectedItem.getMacAddress())) {
                mDefaultPrinter = (PrinterDataAdapter.PrinterData) getSelectedItem();
            }

            // The selected item is read before this line, because clearing the adapter removes it.
            adapter.clear();

            // 「プリンタを選択していない」の項目を表示
            adapter.add(new PrinterDataAdapter.PrinterData(
                    context.getString(R.string.printer_settings_printer_not_selected),
                    "",
                    PrinterModel.NO_USE.getVendorId(),
                    ""));

            // 「LANプリンタ」の項目を表示
            adapter.add(new PrinterDataAdapter.PrinterData(
                    context.getString(R.string.printer_settings_lan_printer),
                    "",
                    PrinterModel.LAN_PRINTER.getVendorId(),
                    ""));

            // 「USBプリンタ」の項目を表示
            adapter.add(new PrinterDataAdapter.PrinterData(
                    context.getString(R.string.printer_settings_usb_printer),
                    "",
                    PrinterModel.USB_PRINTER.getVendorId(),
                    ""));

            // 以前選択していたプリンタの項目を表示
            if (mDefaultPrinter != null) {
                // The remembered printer is appended after the three fixed items, so its index is
                // always 3.
                adapter.add(mDefaultPrinter);
            }

            // 一先ずアダタプタを差し替える
            setAdapter(adapter);

            int count = adapter.getCount();

            // 選択中のプリンタを再設定
            for (int i = 0; i < count; i++) {
                PrinterDataAdapter.PrinterData data = adapter.getItem(i);
                // Selects the first item whose port name equals the remembered one; if none
                // matches, setSelection is not called.
                if (mDefaultPrinter != null && data != null
                        && data.getPortName().equals(mDefaultPrinter.getPortName())) {
                    setSelection(i);
                    break;
                }
            }

            DialogUtil.showSpinnerDialog(this, DialogUtil.DIALOG_ID_PRINTER_TYPE_DIALOG);

            // Firebaseのスクリーントレッキング
            new FirebaseMonitoring(Page.PRINTER_TYPE_SELECT).track();
        };

        PrinterTypeFindAsyncTask task = new PrinterTypeFindAsyncTask(listener);
        task.execute();

        return true;
    }

    /**
     * Searches for LAN printers in the background with LanFindAsyncTask and the printer master
     * list, then lists the devices found, minus one built-in model.
     */
    public void findLanPrinter() {
        FragmentActivity context = (FragmentActivity) this.getContext();
        PrinterFindListener listener = list -> {
            // リストを更新
            DialogUtil.dismiss(context.getSupportFragmentManager(), TAG_DIALOG_PROGRESS);
            PrinterDataAdapter adapter = (PrinterDataAdapter) getAdapter();
            // Read before the clear so that the earlier choice can be found again by MAC address.
            PrinterDataAdapter.PrinterData selectedItem = (PrinterDataAdapter.PrinterData) getSelectedItem();

            adapter.clear();

            if (!list.isEmpty()) {
                for (PrintDeviceInfo info : list) {

                    // 端末の種類に応じて内蔵プリンタをリストから外す
                    if (Ixdevo108Util.isDevice119BuildIn58()) {

                        if (PrinterModel.BUILT_IN_58MM.getVendorId().equals(info.getVendorId())) {
                            continue;
                        }
                    } else {
                        if (PrinterModel.BUILT_IN_80MM.getVendorId().equals(info.getVendorId())) {
                            continue;
                        }
                    }

                    adapter.add(new PrinterDataAdapter.PrinterData(info.getPortName(), info.getMacAddress(),
                            info.getVendorId(), info.getPrinterId(), info.getUsbDevice()));
                }
            }

            setAdapter(adapter);

            int count = adapter.getCount();

            for (int i = 0; i < count; i++) {
                PrinterDataAdapter.PrinterData data = adapter.getItem(i);
                // Items are matched by MAC address, so every item checked needs a non-null one.
                if (selectedItem != null && data != null && data.getMacAddress().equals(selectedItem.getMacAddress())) {
                    setSelection(i);

                    break;
                }
            }

            DialogUtil.showSpinnerDialog(this, DialogUtil.DIALOG_ID_SPINNER_IP_DIALOG);
        };
        LanFindAsyncTask task = new LanFindAsyncTask(getContext(), listener, mPrinterMasterList);
        task.execute();
    }

    /**
     * Lists USB printers found by UsbFindAsyncTask. Unlike the LAN list, a non-empty result is
     * headed by the not-selected item, and an empty result leaves the adapter empty.
     */
    public void findUsbPrinter() {
        FragmentActivity context = (FragmentActivity) this.getContext();
        PrinterFindListener listener = list -> {
            // リストを更新
            DialogUtil.dismiss(context.getSupportFragmentManager(), TAG_DIALOG_PROGRESS);
            PrinterDataAdapter adapter = (PrinterDataAdapter) getAdapter();
            PrinterDataAdapter.PrinterData selectedItem = (PrinterDataAdapter.PrinterData) getSelectedItem();

            adapter.clear();

            if (!list.isEmpty()) {
                adapter.add(new PrinterDataAdapter.PrinterData(
                        context.getString(R.string.printer_settings_printer_not_selected),
                        "",
                        PrinterModel.NO_USE.getVendorId(),
                        ""));
                for (PrintDeviceInfo info : list) {
                    adapter.add(new PrinterDataAdapter.PrinterData(info.getPortName(),
                            info.getMacAddress(),
                            info.getVendorId(),
                            info.getPrinterId(),
                            info.getUsbDevice()));
                }
            }

            setAdapter(adapter);

            int count = adapter.getCount();

            for (int i = 0; i < count; i++) {
                PrinterDataAdapter.PrinterData data = adapter.getItem(i);
                // The not-selected item has an empty MAC address, so an earlier selection with an
                // empty MAC address matches it at index 0.
                if (selectedItem != null && data != null && data.getMacAddress().equals(selectedItem.getMacAddress())) {
                    setSelection(i);

                    break;
                }
            }
            DialogUtil.showSpinnerDialog(this, DialogUtil.DIALOG_ID_SPINNER_USB_DIALOG);
        };

        UsbFindAsyncTask task = new UsbFindAsyncTask(getContext(), listener);
        task.execute();
    }

    /**
     * The callback to which the find tasks pass their result list.
     */
    public interface PrinterFindListener {
        void onFind(ArrayList<PrintDeviceInfo> list);
    }

    /**
     * Receives the three label click handlers above.
     */
    public interface LabelClickListener {

        void onStaticPrinterInputClick(String portName);

        void onUsbClick(UsbDevice usbDevice);

        void onFindLanPrinterClick();
    }
}
