/*
 * Maps a printer master ID to a PrinterModel, then either builds and initializes the matching
 * Printer driver or runs that vendor's device search. initializePrinter returns null for a null
 * context, an empty master ID, an unknown ID, a built-in printer whose status check is nonzero, or
 * a model with no case. Otherwise it returns a driver on which initialize() has already been
 * called. findPrinterList searches only for built-in, Star LAN, SPRT LAN and MHT LAN models, and
 * returns null for any other model. The class is static-only, and the one object shared across
 * calls is a lock that makes SPRT LAN searches run one at a time.
 */
package com.lorbevex.pos.printer;

import android.content.Context;
import android.text.TextUtils;

import com.lorbevex.pos.io.dto.PrinterMasterData;
import com.lorbevex.pos.model.PrintDeviceInfo;
import com.lorbevex.pos.model.PrinterSetting;
import com.lorbevex.pos.printer.enums.PrinterModel;
import com.lorbevex.pos.printer.gprinter.Gprinter;
import com.lorbevex.pos.printer.mht.Mht80mmUsbPrinter;
import com.lorbevex.pos.printer.mht.MhtLabelPrinter;
import com.lorbevex.pos.printer.mht.MhtLanPrinter;
import com.lorbevex.pos.printer.mht.MhtUsbPrinter;
import com.lorbevex.pos.printer.sprt.SprtLanLabelPrinter;
import com.lorbevex.pos.printer.sprt.SprtPrinter;
import com.lorbevex.pos.printer.sprt.SprtUsbLabelPrinter;
import com.lorbevex.pos.printer.sprt.SprtUsbPrinter;
import com.lorbevex.pos.printer.star.StarPrinter;
import com.lorbevex.pos.printer.xprinter.Xprinter;
import com.lorbevex.pos.printer.xprinter.XprinterUsbLabelPrinter;
import com.lorbevex.pos.printer.xprinter.XprinterUsbPrinter;
import com.lorbevex.pos.printer.ixdevo108.Ixdevo108Printer;
import com.lorbevex.pos.util.AnalyticsLog;
import com.lorbevex.pos.util.Debug;

import java.util.List;

/**
 * Printerを生成するFactory
 * 静的メソッドのみのため、コンストラクタはprivateにする。
 */
public final class PrinterFactory {
    // デバッグ用TAG
    private static final String TAG = "PrinterFactory";

    /**
     * 構築防止
     */
    private PrinterFactory() {
    }

    // SPRTプリンタ検索の排他用オブジェクト
    private static final Object SPRINTER_FIND_LOCK = new Object();

    /**
     * マスターIDを指定して初期化されたPrinterクラスを返すメソッド
     * @param context コンテキスト
     * @param settingPrinter プリンター設定
     * @param isReceiptPrint 内蔵プリンターに渡すフラグ
     * @return PrinterModelによって、Override実装された各プリンタインスタンスを返す
     */
    public static Printer initializePrinter(Context context, PrinterSetting settingPrinter, boolean isReceiptPrint) {
        // Printer object.
        Printer printer = null;
        // The body runs exactly once. The early checks return directly instead of breaking, so
        // every path either returns null or reaches the final return.
        do {
            // Contextがnullの場合
            if (context == null) {
                // Only context is null-checked, so settingPrinter must be non-null before
                // getMasterId is read below.
                AnalyticsLog.i("initializePrinter Context is null.");
                return null;
            }
            // プリンターマスターIDが空の場合
            if (TextUtils.isEmpty(settingPrinter.getMasterId())) {
                // An empty master ID is rejected before lookup, so getById is never called with
                // it.
                AnalyticsLog.i("initializePrinter getMasterId is empty.");
                return null;
            }
            // PrinterModelクラスを取得
            PrinterModel model = PrinterModel.getById(settingPrinter.getMasterId());

            // 存在しないPrinterModelを指定 = 該当するModelがサポートしていない場合
            if (model == null) {
                // An ID that PrinterModel.getById cannot resolve ends here with null, and no
                // driver is built.
                AnalyticsLog.i("initializePrinter MasterId " + settingPrinter.getMasterId() + " not support.");
                return null;
            }

            // Every case below constructs its driver and calls initialize() before the break, so
            // callers never need to initialize the returned instance themselves.
            switch (model) {
                // 内蔵プリンター58mm/80mm
                case BUILT_IN_58MM:
                // Both built-in sizes share one driver, and it is the only one given
                // isReceiptPrint. It is also the only case that checks status after initializing:
                // a nonzero status leaves printer null, so the caller sees the same result as an
                // unsupported model.
                case BUILT_IN_80MM:
                    // 内蔵プリンター
                    Ixdevo108Printer ixdevoPrinter = new Ixdevo108Printer(context, settingPrinter, isReceiptPrint);
                    // initialize() must run before getAndCheckPrinterStatus(), because the status
                    // is read from the initialized device.
                    ixdevoPrinter.initialize();
                    // プリンタの状態チェック
                    if (ixdevoPrinter.getAndCheckPrinterStatus() == 0) {
                        printer = ixdevoPrinter;
                    }
                    // 内蔵プリンターの処理終了
                    break;
                case STAR_58_80MM_LAN:
                    // スタープリンター
                    printer = new StarPrinter(context, settingPrinter);
                    printer.initialize();
                    break;
                case SPRT_58_80MM_USB:
                case SPRT_58MM_USB:
                // Three SPRT USB IDs share one driver class; any width difference comes from
                // settingPrinter, not from the class chosen here.
                case SPRT_80MM_USB:
                    // SPRTプリンター
                    printer = new SprtUsbPrinter(context, settingPrinter);
                    printer.initialize();
                    break;
                case X_PRINTER_58MM_USB:
                    // X-Printer(レシートプリンター58mm)
                    printer = new XprinterUsbPrinter(context, settingPrinter);
                    printer.initialize();
                    break;
                case X_PRINTER_LABEL_USB:
                    // X-Printer(ラベルプリンター)
                    printer = new XprinterUsbLabelPrinter(context, settingPrinter);
                    printer.initialize();
                    break;
                case X_PRINTER_80MM_LAN:
                    // X-Printer(80mm)LAN版
                    printer = new Xprinter(context, settingPrinter);
                    printer.initialize();
                    break;
                case MHT_PRINTER_58MM_USB:
                    // MHT 58mm USB
                    printer = new MhtUsbPrinter(context, settingPrinter);
                    printer.initialize();
                    break;
                case MHT_PRINTER_80MM_USB:
                    // MHT 80mm USB
                    printer = new Mht80mmUsbPrinter(context, settingPrinter);
                    printer.initialize();
                    break;
                case MHT_PRINTER_LABEL_USB:
                    // MHTラベルプリンター
                    printer = new MhtLabelPrinter(context, settingPrinter);
                    printer.initialize();
                    break;
                case MHT_PRINTER_80MM_LAN:
                    // MhtLan Printer
                    printer = new MhtLanPrinter(context, settingPrinter);
                    printer.initialize();
                    break;
                case SPRT_80MM_LAN:
                    // SPRT LAN
                    printer = new SprtPrinter(context, settingPrinter);
                    printer.initialize();
                    break;
                case SPRT_LABEL_USB:
                    // SPRT Label(Usb)
                    printer = new SprtUsbLabelPrinter(context, settingPrinter);
                    printer.initialize();
                    break;
                case SPRT_LABEL_LAN:
                    // SPRT Label(LAN)
                    printer = new SprtLanLabelPrinter(context, settingPrinter);
                    printer.initialize();
                    break;
                case G_PRINTER_80MM_LAN:
                    // GPrinter LAN
                    printer = new Gprinter(context, settingPrinter);
                    printer.initialize();
                    break;
                default:
                    // 該当するモデルが無い場合、何もしない
                    AnalyticsLog.i("initializePrinter MasterId " + settingPrinter.getMasterId() + " not support.");
                    // This is reached by models that exist in PrinterModel but have no case here.
                    // It logs the same message as an unknown ID, and printer stays null.
                    break;
            }
        } while (false);
        return printer;
    }

    /**
     * プリンター検出、各メーカーのfindPrinterListを呼び出す
     * @param context コンテキスト
     * @param pm プリンターマスター情報
     * @return List<PrintDeviceInfo> 検出したプリンタ一覧
     */
    public static List<PrintDeviceInfo> findPrinterList(Context context, PrinterMasterData pm) {
        List<PrintDeviceInfo> printDeviceList = null;
        // pm must be non-null. Its printer ID is resolved with the same getById lookup that
        // initializePrinter uses for the master ID.
        PrinterModel model = PrinterModel.getById(pm.getPrinterId());
        if (model == null) {
            Debug.log(TAG, "VendorId not match.");
            return null;
        }
        switch (model) {
            case BUILT_IN_58MM:
            case BUILT_IN_80MM:
                // 内蔵プリンター
                printDeviceList = Ixdevo108Printer.findPrinterList(context);
                break;
            case STAR_58_80MM_LAN:
                // スタープリンター
                printDeviceList = StarPrinter.findPrinterList();
                break;
            case SPRT_80MM_LAN:
                // The SPRT LAN search holds the static lock, so two threads calling this at the
                // same time run that search one after the other. The other vendors' searches take
                // no lock.
                synchronized (SPRINTER_FIND_LOCK) {
                    // SPRT LAN
                    printDeviceList = SprtPrinter.findPrinterList();
                }
                break;
            case MHT_PRINTER_80MM_LAN:
                // MhtLan
                printDeviceList = MhtLanPrinter.findPrinterList(context);
                break;
            default:
                // USB and label models have no search here and yield null, the same result as an
                // unknown ID.
                Debug.log(TAG, "VendorId not match.");
                break;
        }
        // A null result means an unknown ID or a model without discovery. Otherwise the caller
        // gets whatever list the vendor's findPrinterList returned.
        return printDeviceList;
    }

}
