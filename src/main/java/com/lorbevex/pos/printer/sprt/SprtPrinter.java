/*
 * Drives a networked receipt or label printer through the PrinterInstance SDK: a static LAN search
 * turns discovered devices into PrintDeviceInfo records, and each instance opens a connection on
 * port 9100 using the port name in its printer setting. open must run first, because it stores the
 * drawer and print-wait flags and the PrinterInstance that print, drawer and close then use. print
 * and drawer each check printer status before acting, and they map SDK status codes through
 * SprtPrinterUtil into PrintErrorCode results, where 0 means success. close releases the
 * connection and clears the instance, so another open is needed before further calls.
 */
package com.lorbevex.pos.printer.sprt;

import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;

import com.lorbevex.pos.model.PrintDeviceInfo;
import com.lorbevex.pos.model.PrinterSetting;
import com.lorbevex.pos.printer.PrintErrorCode;
import com.lorbevex.pos.printer.Printer;
import com.lorbevex.pos.printer.PrinterBase;
import com.lorbevex.pos.printer.enums.PrinterModel;
import com.lorbevex.pos.util.AnalyticsLog;
import com.lorbevex.pos.util.Debug;
import com.android.print.sdk.PrinterInstance;
import com.android.print.sdk.wifi.WiFiPort;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * SPRT LAN printer
 *
 */
public final class SprtPrinter extends PrinterBase implements Printer {
    private static final String TAG = "SprtPrinter";
    /**
     * All durations below are in milliseconds; connect polls every 100 ms until the 5000 ms
     * connect timeout, so there are at most 50 polls per attempt.
     */
    private static final int DEFAULT_CONNECTION_INTERVAL = 100;
    private static final int DEFAULT_DRAWER_OPEN_TIMEOUT = 10000;
    private static final int DEFAULT_PRINTER_CONNECT_TIMEOUT = 5000;
    /**
     * The wait for the printer to report completion after data is sent; it applies only when open
     * was called with isPrint true.
     */
    private static final int DEFAULT_PRINTER_TIMEOUT = 60000;
    private static final int DEFAULT_PRINTER_SEARCH_TIMEOUT = 5000;
    /**
     * Raw printing port used for every connection, whatever the setting holds.
     */
    private static final int DEFAULT_PRINTER_PORT = 9100;

    /**
     * Created by open and set to null by close; print and drawer dereference it without a check,
     * so they require a successful open first.
     */
    private PrinterInstance mPrinter;
    /**
     * Set by open; it makes print open the cash box before sending data, and it gives drawer a
     * 10000 ms status wait instead of 0.
     */
    private boolean mIsDrawerOpen = false;
    /**
     * Set by open; it gives print its 60000 ms status wait and makes drawer skip all work.
     */
    private boolean mIsPrint = false;

    /**
     * constructor
     * @param context Context
     * @param printerSetting PrinterSetting
     */
    public SprtPrinter(Context context, PrinterSetting printerSetting) {
        super();
        this.mContext = context;
        this.mPrinterSetting = printerSetting;
    }

    /**
     * searching printer
     *
     * @return search list
     */
    public static List<PrintDeviceInfo> findPrinterList() {
        ArrayList<Map<String, String>> printerList =
                new ArrayList<Map<String, String>>();

        StringBuffer sbErrorMsg = new StringBuffer("");
        int rv = 0;

        printerList.clear();
        // Fills printerList in place with one map per device found within 5000 ms and appends any
        // failure text to sbErrorMsg.
        rv = WiFiPort.getLanPrinterDevices(printerList, sbErrorMsg, DEFAULT_PRINTER_SEARCH_TIMEOUT);

        if (!TextUtils.isEmpty(sbErrorMsg)) {
            AnalyticsLog.i("SprtPrinter getLanPrinterDevices msg:" + sbErrorMsg);
        }

        // Return codes -1 to -5 are only logged; whatever entries printerList already holds are
        // still converted and returned, so a failed search yields a partial or empty list rather
        // than an exception.
        if (rv == -5
                || rv == -4
                || rv == -3
                || rv == -2
                || rv == -1) {
            Debug.log(TAG, String.valueOf(rv));
        }
        return convertDeviceInfo(printerList);
    }


    private static ArrayList<PrintDeviceInfo> convertDeviceInfo
            (ArrayList<Map<String, String>> findPrinterList_result) {
        ArrayList<PrintDeviceInfo> deviceInfoList = new ArrayList<>();
        for (Map<String, String> printerRec : findPrinterList_result) {
            // A device whose printerName is exactly empty becomes the label model, and any other
            // name, including a missing (null) one, becomes the 80 mm model; for example
            // printerName "" gives SPRT_LABEL_LAN.
            if ("".equals(printerRec.get("printerName")))
                deviceInfoList.add(new PrintDeviceInfo(
                        PrinterModel.SPRT_LABEL_LAN.getId(),
                        PrinterModel.SPRT_LABEL_LAN.getVendorId(),
                        printerRec.get("printerIP"),
                        printerRec.get("PrinterMac"),
                        printerRec.get("printerName"),
                        printerRec.get("hasPaired")));
            else
                deviceInfoList.add(new PrintDeviceInfo(
                        PrinterModel.SPRT_80MM_LAN.getId(),
                        PrinterModel.SPRT_80MM_LAN.getVendorId(),
                        printerRec.get("printerIP"),
                        printerRec.get("PrinterMac"),
                        printerRec.get("printerName"),
                        printerRec.get("hasPaired")));
        }
        return deviceInfoList;
    }

    @Override
    public void initialize() {
    }

    /**
     * printer open
     *
     * @param isDrawerOpen Drawer action flag
     * @param isPrint      Print waiting flag
     * @return result
     */
    @Override
    public int open(boolean isDrawerOpen, boolean isPrint) {
        this.mIsDrawerOpen = isDrawerOpen;
        this.mIsPrint = isPrint;
        Debug.log("synchronized " + mPrinterSetting.getMacAddress() + " " + "SprtPrinter open");
        // Each open builds a fresh instance from the setting's port name on port 9100, replacing
        // any earlier one without closing it.
        mPrinter = new PrinterInstance(mContext,
                mPrinterSetting.getPortName(),
                DEFAULT_PRINTER_PORT,
                null
        );
        int rv = connect(mPrinter);
        // A timed-out first attempt is retried once with a new instance, while an interrupt or a
        // second timeout goes back to the caller as is, so open can block for about ten seconds in
        // the worst case.
        if (rv == PrintErrorCode.openLan(PrintErrorCode.TIMEOUT_OCCURRED)) {
            mPrinter = new PrinterInstance(mContext,
                    mPrinterSetting.getPortName(),
                    DEFAULT_PRINTER_PORT,
                    null
            );
            rv = connect(mPrinter);
        }
        return rv;
    }

    /**
     * printer close
     */
    @Override
    public void close() {
        Debug.log("synchronized " + mPrinterSetting.getMacAddress() + " " + "SprtPrinter close");
        // Does nothing when open never ran or close already ran; otherwise it closes the
        // connection and runs two PrinterBase sleep() pauses before dropping the instance.
        if (mPrinter != null) {
            mPrinter.closeConnection();
            Debug.log("SprtPrinter closeConnection() is completed");
            sleep();
            sleep();
            mPrinter = null;
        }
    }

    /**
     * print
     *
     * @param command print command
     * @return result
     */
    @Override
    public int print(String command) {
        Debug.log("synchronized " + mPrinterSetting.getMacAddress() + " " + "SprtPrinter print");
        StringBuffer error = new StringBuffer();
        int rtn = 0;
        // 0 is passed as the wait when the session was opened without isPrint.
        int timeout = mIsPrint ? DEFAULT_PRINTER_TIMEOUT : 0;
        // Status is checked before any output; a nonzero mapped code returns at once, so nothing
        // is sent and the cash box is not opened.
        rtn = PrintErrorCode.prePrint(SprtPrinterUtil.preCheck(mPrinter.getPrinterStatus()));
        if (rtn != 0) {
            return rtn;
        }

        if (mIsDrawerOpen) {
            mPrinter.openCashbox(true, true);
        }

        // The command arrives Base64 encoded and is decoded to raw printer bytes; the length
        // logged below is that of the encoded text, about four thirds of the byte count.
        byte[] str = Base64.decode(command, Base64.DEFAULT);
        // A send result of -1 becomes the data-send-failure code without any status query; any
        // other result falls through to wait up to timeout ms for the printer's completion status,
        // and its message is logged when the mapped result is nonzero.
        if (mPrinter.sendByteData(str) == -1) {
            rtn = PrintErrorCode.postPrint(SprtPrinterUtil.postCheck(SprtPrinterUtil.CODE_PRINTING_DATA_SEND_FAILED));
        } else {
            Debug.log("SprtPrinter length:" + command.length());
            int printingStatus = mPrinter.getPrintingStatus(error, timeout);
            Debug.log("SprtPrinter printing status:MSG" + error);
            rtn = PrintErrorCode.postPrint(SprtPrinterUtil.postCheck(printingStatus));

            if (rtn != 0) {
                AnalyticsLog.i("SprtPrinter printing status error MSG: " + error);
            }
        }
        return rtn;
    }

    /**
     * Open the drawer.
     *
     * @return result
     */
    @Override
    public int drawer() {
        StringBuffer strMsg = new StringBuffer();
        int rtn = 0;

        int timeout = mIsDrawerOpen ? DEFAULT_DRAWER_OPEN_TIMEOUT : 0;

        // Returns 0 without touching the printer when the setting disables the drawer or when this
        // session was opened with isPrint; in the print case, print itself opens the cash box when
        // mIsDrawerOpen is set.
        if (mPrinterSetting.useDrawer() && !mIsPrint) {
            rtn = PrintErrorCode.preDrawer(SprtPrinterUtil.preCheck(mPrinter.getPrinterStatus()));
            if (rtn != 0) {
                return rtn;
            }

            mPrinter.openCashbox(true, true);
            int printingStatus = mPrinter.getPrintingStatus(strMsg, timeout);
            Debug.log("SprtPrinter printingStatus:MSG" + strMsg);
            rtn = PrintErrorCode.postDrawer(SprtPrinterUtil.postCheck(printingStatus));
        }
        return rtn;
    }

    /**
     * Starts the connection and polls isConnected every 100 ms, returning 0 once it is connected.
     * It closes the connection and returns the mapped timeout code after 5000 ms, or the interrupt
     * code if a sleep is interrupted. Because connection is checked only between sleeps, a printer
     * that connects at 250 ms is seen at the fourth check and elapsed is logged as 300.
     */
    private static int connect(PrinterInstance printer) {
        printer.openConnection();
        int elapsed = 0;
        int rtn = 0;
        while (printer.isConnected() == false) {

            try {
                Thread.sleep(DEFAULT_CONNECTION_INTERVAL);
                elapsed += DEFAULT_CONNECTION_INTERVAL;
                if (elapsed >= DEFAULT_PRINTER_CONNECT_TIMEOUT) {
                    rtn = PrintErrorCode.openLan(PrintErrorCode.TIMEOUT_OCCURRED);
                    printer.closeConnection();
                    break;
                }
            } catch (InterruptedException e) {
                rtn = PrintErrorCode.openLan(PrintErrorCode.INTERRUPT_OCCURRED_WAITING_CONNECTION);
                printer.closeConnection();
                break;
            }
        }
        Debug.log("SprtPrinter connection use time:" + elapsed);
        return rtn;
    }
}
