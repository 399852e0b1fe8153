/*
 * Drives Star printers through the StarIO port API. The static findPrinterList searches TCP and
 * then Bluetooth, logging and skipping a failed search, and turns each port found into a
 * PrintDeviceInfo. An instance is used as initialize, open, then print or drawer, then close.
 * initialize records the port name; open gets the port with a timeout built from the requests and
 * remembers those requests; print and drawer check printer status before writing inside a checked
 * block; close releases the port. A failed status check clears mPortName, so the next initialize
 * reads it again from the setting.
 */
package com.lorbevex.pos.printer.star;

import android.content.Context;
import android.util.Base64;

import com.lorbevex.pos.model.PrintDeviceInfo;
import com.lorbevex.pos.model.PrinterSetting;
import com.lorbevex.pos.printer.PrintErrorCode;
import com.lorbevex.pos.printer.Printer;
import com.lorbevex.pos.printer.PrinterBase;
import com.lorbevex.pos.printer.enums.PrinterModel;
import com.lorbevex.pos.util.AnalyticsLog;
import com.lorbevex.pos.util.Debug;
import com.lorbevex.pos.util.RegiTextUtil;
import com.starmicronics.stario.PortInfo;
import com.starmicronics.stario.StarIOPort;
import com.starmicronics.stario.StarIOPortException;
import com.starmicronics.stario.StarPrinterStatus;

import java.util.ArrayList;

/**
 * スタープリンタクラス
 */
public final class StarPrinter extends PrinterBase implements Printer {

    private static final String TAG = "StarPrinter";

    /**
     * TCPの識別子
     */
    private static final String TCP_IDENTIFIER = "TCP:";
    /**
     * BTの識別子
     */
    private static final String BT_IDENTIFIER  = "BT:";
    /**
     * 検索対象(bluetooth)
     */
    private static final String SEARCH_TARGET_BLUETOOTH = "BT:";
    /**
     * 検索対象(TCP)
     */
    private static final String SEARCH_TARGET_TCP       = "TCP:";
    /**
     * ドロワーを開くコマンド
     */
    private static final int PRINTER_COMMAND_OPEN_DRAWER = 0x07;
    /**
     * デフォルトのドロワー開閉タイムアウト(ミリ秒)
     */
    private static final int DEFAULT_DRAWER_OPEN_TIMEOUT = 10000;
    /**
     * プリンタのタイムアウト(ミリ秒)
     */
    private static final int DEFAULT_PRINTER_TIMEOUT = 60000;

    /**
     * ドロワーを開くフラグ
     */
    private boolean mIsDrawerOpen = false;
    /**
     * 印刷フラグ
     */
    private boolean mIsPrint = false;
    /**
     * プリンタ問い合わせ名
     */
    private String mPortName;
    /**
     * プリンタ接続時の設定情報
     */
    private String mPortSettings;
    /**
     * プリンタのポート
     */
    private StarIOPort mPort;

    /**
     * コンストラクタ
     * <p>
     * Printerオブジェクト生成時に呼ばれる。
     * </p>
     *
     * @param context        コンテキスト
     * @param printerSetting プリンタ情報
     */
    public StarPrinter(Context context, PrinterSetting printerSetting) {
        // Only stores the context and the setting; the port name is read later by initialize.
        mContext = context;
        mPrinterSetting = printerSetting;
    }

    /**
     * プリンタの探索を行う。
     */
    public static ArrayList<PrintDeviceInfo> findPrinterList() {
        ArrayList<PortInfo> portList = new ArrayList<>();

        try {
            //TCP接続のプリンタ検索
            ArrayList<PortInfo> tcpList = StarIOPort.searchPrinter(SEARCH_TARGET_TCP);
            // A null search result adds nothing. TCP ports come first in the returned list and
            // Bluetooth ports after them.
            if (tcpList != null) {
                portList.addAll(tcpList);
            }
        } catch (StarIOPortException e) {
            Debug.log(TAG, e.getMessage());
            AnalyticsLog.i("StarPrinter.findPrinterList() TCP Error: \n" + e.getMessage());
        }

        // Runs even when the TCP search threw, so the two searches fail independently. If both
        // fail, an empty list is returned.
        try {
            //Bluetooth接続のプリンタ検索
            ArrayList<PortInfo> bluetoothList = StarIOPort.searchPrinter(SEARCH_TARGET_BLUETOOTH);
            if (bluetoothList != null) {
                portList.addAll(bluetoothList);
            }
        } catch (StarIOPortException e) {
            Debug.log(TAG, e.getMessage());
            AnalyticsLog.i("StarPrinter.findPrinterList() BT Error: \n" + e.getMessage());
        }

        return convertDeviceInfo(portList);
    }

    /**
     * プリンタ結果をPrintDeviceInfoに変換
     *
     * @param list ポートの一覧
     * @return 変換したPrintDeviceInfo
     */
    private static ArrayList<PrintDeviceInfo> convertDeviceInfo(ArrayList<PortInfo> list) {
        ArrayList<PrintDeviceInfo> result = new ArrayList<>();
        for (PortInfo portInfo : list) {
            // Every port found is reported with the STAR_58_80MM_LAN model id and vendor id,
            // whichever search found it. Name, MAC, model name and USB serial are taken from the
            // PortInfo.
            result.add(new PrintDeviceInfo(PrinterModel.STAR_58_80MM_LAN.getId(),
                    PrinterModel.STAR_58_80MM_LAN.getVendorId(), portInfo.getPortName(),
                    portInfo.getMacAddress(), portInfo.getModelName(), portInfo.getUSBSerialNumber()));
        }
        return result;
    }

    /**
     * プリンタの初期設定
     * <p>
     * プリンタの接続情報を設定する。
     * ここではプリンタに接続するわけではないので、複数回呼ばれてもいい想定。
     * </p>
     */
    @Override
    public void initialize() {
        // Once a port name is set, later calls keep it. print and drawer set mPortName back to
        // null after a failed status check, which makes the next call reload it from the setting.
        if (mPortName != null) {
            return;
        }

        mPortName = mPrinterSetting.getPortName();
        // The port settings passed to StarIOPort.getPort are null.
        mPortSettings = null;
    }

    /**
     * プリンタ接続処理
     *
     * @param drawerReq ドロワーフラグ(true:ドロワーを開く)
     * @param printReq  印刷フラグ(true:印刷する)
     * @return プリンタエラーコード
     */
    @Override
    public int open(boolean drawerReq, boolean printReq) {
        Debug.log("synchronized " + mPrinterSetting.getMacAddress() + " star Open");
        // The timeout sums the requested actions: drawer only gives 10000 ms, print only 60000 ms,
        // both 70000 ms, and neither 0.
        int socketTimeout = 0;
        int errorCode = 0;

        // These flags are set on every open() call, so they hold only the current request.
        mIsDrawerOpen = drawerReq;
        mIsPrint = printReq;
        if (drawerReq) {
            socketTimeout += DEFAULT_DRAWER_OPEN_TIMEOUT;
        }
        if (printReq) {
            socketTimeout += DEFAULT_PRINTER_TIMEOUT;
        }

        try {
            // On failure, mPort keeps its previous value and errorCode 4 is passed to
            // PrintErrorCode.openLan. On success, errorCode stays 0.
            mPort = StarIOPort.getPort(mPortName, mPortSettings, socketTimeout);
        } catch (StarIOPortException e) {
            AnalyticsLog.e(e, "Cannot connect to StarPrinter:");
            errorCode = 4;
        }

        return PrintErrorCode.openLan(errorCode);
    }

    /**
     * プリンタ接続解除処理
     * <p>
     * プリンタの接続を解除する。
     * </p>
     */
    @Override
    public void close() {
        Debug.log("synchronized " + mPrinterSetting.getMacAddress() + " star close");

        // Only an open port is released. mPort is cleared and sleep() runs in finally, so even a
        // failed release leaves the instance closed, and the next open gets a new port.
        if (null != mPort) {
            try {
                StarIOPort.releasePort(mPort);
            } catch (StarIOPortException e) {
                Debug.log(TAG, e.getMessage());
                AnalyticsLog.e("StarIOPort.releasePort() error: " + RegiTextUtil.getLogMessageFromException(e));
            } finally {
                mPort = null;
                sleep();
            }
        }
    }

    /**
     * プリンタ出力処理
     *
     * @param data プリンタデータ
     * @return プリンタエラーコード
     */
    @Override
    public int print(String data) {
        Debug.log("synchronized " + mPrinterSetting.getMacAddress() + " star print");
        // Open must have succeeded first. If mPort is null, the NullPointerException from the
        // status call is caught like a port error, and print returns through prePrint without
        // writing.
        int errorCode = PrintErrorCode.EXCEPTION_WAS_THROWN;
        int printerStatus;

        //印刷前ステータス取得
        try {
            printerStatus = convertStarStatus(mPort.retreiveStatus());

        } catch (StarIOPortException | NullPointerException e) {
            // Clearing the port name makes the next initialize read it again from the printer
            // setting.
            mPortName = null;
            printerStatus = PrintErrorCode.EXCEPTION_WAS_THROWN;
            AnalyticsLog.w(e, "StarIOPort.retreiveStatus() error:");
        }
        // Any non-zero status stops the print before a checked block begins.
        if (0 != printerStatus) {
            return PrintErrorCode.prePrint(printerStatus);
        }

        //印刷実行
        try {
            errorCode = convertStarStatus(mPort.beginCheckedBlock());
            if (0 == errorCode) {
                // The data string is the Base64 form of the command stream. The first decoded byte
                // is dropped, and when open() was asked to open the drawer, byte 0x07 is placed at
                // the front. For example, 10 decoded bytes send 9 bytes, or 10 bytes with 0x07
                // first.
                byte[] commandData = Base64.decode(data, Base64.DEFAULT);

                //Starプリンタ用に先頭1バイトを除き、ドロワーを開く場合はコマンドを先頭に付ける
                int dataOffset = 0;
                if (mIsDrawerOpen) {
                    dataOffset = 1;
                }

                byte[] sendData = new byte[commandData.length - 1 + dataOffset];
                if (mIsDrawerOpen) {
                    sendData[0] = (byte) PRINTER_COMMAND_OPEN_DRAWER;
                }
                System.arraycopy(commandData, 1, sendData, dataOffset, commandData.length - 1);

                //印刷実行
                mPort.writePort(sendData, 0, sendData.length);
                // The status from endCheckedBlock becomes the result, so postPrint sees any error
                // raised while the data was being printed.
                errorCode = convertStarStatus(mPort.endCheckedBlock());
            }
        } catch (StarIOPortException e) {
            errorCode = PrintErrorCode.EXCEPTION_WAS_THROWN;
            Debug.log(TAG, e.getMessage());
            AnalyticsLog.w(e, "Printing error:");
        }

        //印刷後ステータス取得
        return PrintErrorCode.postPrint(errorCode);
    }

    /**
     * ドロワーを開く
     *
     * @return プリンタエラーコード
     */
    @Override
    public int drawer() {
        //ドロワー設定をチェック、すでに印刷予約されている場合は何もしない
        if (!mPrinterSetting.useDrawer() || mIsPrint) {
            // print() already puts the drawer byte in front of the data when both a drawer and a
            // print were requested, so this returns SUCCESS without writing. A setting that does
            // not use a drawer also returns SUCCESS here.
            return PrintErrorCode.postDrawer(PrintErrorCode.SUCCESS);
        }

        //印刷前ステータス取得
        int printerStatus;
        try {
            // A null mPort is caught below and reported as code 30.
            printerStatus = convertStarStatus(mPort.retreiveStatus());

        } catch (StarIOPortException | NullPointerException e) {
            printerStatus = PrintErrorCode.EXCEPTION_WAS_THROWN;
            // As in print, a failed status check clears the port name for the next initialize.
            mPortName = null;
        }
        if (0 != printerStatus) {
            return PrintErrorCode.preDrawer(printerStatus);
        }

        //ドロワー関知
        int errorCode = PrintErrorCode.EXCEPTION_WAS_THROWN;
        try {
            errorCode = convertStarStatus(mPort.beginCheckedBlock());
            if (0 == errorCode) {
                // Only the single drawer command byte is sent inside the checked block, and its
                // end status becomes the result.
                byte[] data = new byte[1];

                //ドロワーを開くコマンド
                data[0] = (byte) PRINTER_COMMAND_OPEN_DRAWER;
                mPort.writePort(data, 0, data.length);
                errorCode = convertStarStatus(mPort.endCheckedBlock());
            }
        } catch (StarIOPortException e) {
            errorCode = PrintErrorCode.EXCEPTION_WAS_THROWN;
            Debug.log(TAG, e.getMessage());
        }

        //ドロワーの閉じるのを検知した後のステータス取得
        return PrintErrorCode.postDrawer(errorCode);
    }

    /**
     * スタープリンタの戻り値をエラーコードに変換する
     *
     * @param status プリンター状態
     * @return エラーステータス
     */
    private int convertStarStatus(StarPrinterStatus status) {
        // Flags are tested in a fixed priority order, and the first one set decides the single
        // returned code. For example, a status with both cover open and paper empty reports only
        // COVER_IS_OPEN. A result of 0 means none of the checked flags is set.
        int result = 0;

        // ドアOPENエラー
        if (status.coverOpen) {
            result = PrintErrorCode.COVER_IS_OPEN;
            // カッターエラー
        } else if (status.cutterError) {
            result = PrintErrorCode.CUTTER_ERROR;
            // ヘッドサーミスタ
        } else if (status.headThermistorError) {
            result = PrintErrorCode.HEAD_THERMISTOR_ERROR;
            // 過熱
        } else if (status.overTemp) {
            result = PrintErrorCode.STOPPED_DUE_TO_HEAD_HIGH_HEAT;
            // プレゼンタ紙詰まり
        } else if (status.presenterPaperJamError) {
            result = PrintErrorCode.PAPER_JAMMING;
            // ペーパーエンプティ（紙切れ）
        } else if (status.receiptPaperEmpty) {
            result = 54;
            // 受信バッファオーバーフロー
        } else if (status.receiveBufferOverflow) {
            result = PrintErrorCode.BUFFER_OVERFLOW;
            // unrecoverable error
        } else if (status.unrecoverableError) {
            result = PrintErrorCode.BROKEN;
            // オフラインステータス
        } else if (status.offline == true) {
            result = PrintErrorCode.OFFLINE;
        }

        return result;
    }
}
