/*
 * Manages stored printer settings and the catalogue of supported printer models, delegating
 * storage to DAOs obtained from DaoFactory. A lazily built in-memory list holds one
 * PrinterMasterData per PrinterModel constant, and lookups by master id scan it. Port refresh
 * collects the master ids of the external settings and searches for devices of those models. When
 * a found device has the same MAC address as a setting, the setting's port name is rewritten, and
 * a fresh print-setting snapshot is then stored in preferences. Other methods create default
 * settings, query capability flags across all settings, and snapshot the table and category
 * tables.
 */
package com.lorbevex.pos.model;

import android.content.Context;
import android.text.TextUtils;

import com.lorbevex.oes.model.CategoryPrintPrinter;
import com.lorbevex.oes.model.OrderReceiptPrinter;
import com.lorbevex.pos.R;
import com.lorbevex.pos.dao.MenuDao;
import com.lorbevex.pos.dao.preference.PrintSettingDao;
import com.lorbevex.pos.db.DaoFactory;
import com.lorbevex.pos.db.dao.CategoryDao;
import com.lorbevex.pos.db.dao.PrinterSettingDao;
import com.lorbevex.pos.db.dao.TblDao;
import com.lorbevex.pos.io.dto.MenuData;
import com.lorbevex.pos.io.dto.PrinterMasterData;
import com.lorbevex.pos.io.dto.delivery.PrintTypeDto;
import com.lorbevex.pos.printer.PrinterFactory;
import com.lorbevex.pos.printer.enums.PaperWidthType;
import com.lorbevex.pos.printer.enums.PrinterModel;
import com.lorbevex.pos.util.ArrayDataUtil;
import com.lorbevex.pos.util.Debug;
import com.lorbevex.pos.util.Monitoring;
import com.lorbevex.pos.util.PreferenceUtil;
import com.lorbevex.pos.util.RequestBodyUtil;
import com.lorbevex.pos.util.ixdevo108.Ixdevo108Util;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class PrinterSettingModel {
    private static final String TAG = "PrinterSettingModel";

    /**
     * Id given to the default setting created by initializePrinterSetting when no setting exists;
     * the default table relations are created against the same id.
     */
    private static final long ALWAYS_EXIST_PRINTER_ID = 1L;

    /**
     * Filled once from PrinterModel.values() by the first getPrinterMasterList call, while it is
     * still empty. The same list instance is handed to every caller, so a change made through it
     * is seen by later lookups.
     */
    private static final ArrayList<PrinterMasterData> masterCache = new ArrayList<>();
    /**
     * Serialises the device search and port rewrite of concurrent updatePrinterIp calls, so two
     * refreshes do not search and update at the same time.
     */
    private static final Object updateIpLock = new Object();

    /**
     * Every member is static; the constructor only allows subclassing.
     */
    protected PrinterSettingModel() {
        // do nothing.
    }

    /**
     * Builds the entries in PrinterModel declaration order on the first call only, then returns
     * the shared cached list rather than a copy.
     */
    public static ArrayList<PrinterMasterData> getPrinterMasterList() {
        // 初回のみ生成
        if (masterCache.isEmpty()) {
            PrinterModel[] printerModels = PrinterModel.values();
            for (PrinterModel printerModel : printerModels) {
                masterCache.add(createPrinterMasterData(printerModel));
            }
        }
        return masterCache;
    }

    /**
     * Linear search of the cached list, calling equals on each stored id, so a null masterId
     * simply matches nothing. Returns null when no model has the id.
     */
    public static PrinterMasterData getPrinterMasterData(String masterId) {
        ArrayList<PrinterMasterData> printerMasterDataList = getPrinterMasterList();
        for (PrinterMasterData data : printerMasterDataList) {
            if (data.getPrinterId().equals(masterId)) {
                return data;
            }
        }
        return null;
    }

    /**
     * Asks PrinterFactory for devices of each model in turn and concatenates the results. A model
     * whose search throws is logged and skipped, so one failure does not stop the others. An empty
     * input gives an empty result.
     */
    public static ArrayList<PrintDeviceInfo> findPrinter(Context context, List<PrinterMasterData> printerMasterDataList) {
        ArrayList<PrintDeviceInfo> result = new ArrayList<>();
        for (PrinterMasterData data : printerMasterDataList) {
            try {
                List<PrintDeviceInfo> infoList = PrinterFactory.findPrinterList(context, data);
                if (ArrayDataUtil.isEmpty(infoList)) continue;
                result.addAll(infoList);
            } catch (Exception e) {
                Debug.log(TAG, e.getMessage());
            }
        }
        return result;
    }

    /**
     * Takes master ids instead of master data. One PrinterMasterData is reused, and only its
     * printer id is reset before each search, so no other field of it is ever set. A label-model
     * id is searched as the 80mm LAN model, and it is skipped when that id is already in the set.
     * For example, {LABEL} searches 80MM once, and {80MM, LABEL} also searches 80MM only once.
     */
    private static ArrayList<PrintDeviceInfo> findPrinter(Context context, Set<String> printers) {
        ArrayList<PrintDeviceInfo> result = new ArrayList<>();
        PrinterMasterData data = new PrinterMasterData();
        for (String masterId : printers) {
            if ( PrinterModel.SPRT_LABEL_LAN.getId().equals(masterId) ) {
                // ラベルプリンターはSPRT_80MM_LANとして検索する（既に対象の場合は重複させない）
                if (printers.contains(PrinterModel.SPRT_80MM_LAN.getId())) {
                    continue;
                }
                masterId = PrinterModel.SPRT_80MM_LAN.getId();
            }
            data.setPrinterId(masterId);
            try {
                List<PrintDeviceInfo> infoList = PrinterFactory.findPrinterList(context, data);
                if (ArrayDataUtil.isEmpty(infoList)) continue;
                result.addAll(infoList);
            } catch (Exception e) {
                Debug.log(TAG, e.getMessage());
            }
        }
        return result;
    }

    /**
     * Passing null as the id selects every stored setting.
     */
    public static boolean updateAllPrinterIp(Context context) {
        return updatePrinterIpByPrinterId(context, null);
    }

    /**
     * Returns false without searching when the filtered list is empty, for example when the only
     * setting is the device's built-in printer. Only when a port actually changed is the save data
     * rebuilt and written to preferences.
     */
    public static boolean updatePrinterIpByPrinterId(Context context, Long id) {
        List<PrinterSetting> printerSettingList = getOuterPrinterList(id);
        if (printerSettingList.isEmpty()) {
            return false;
        }
        boolean updated = updatePrinterIp(context, printerSettingList);
        if (updated) {
            PrintSettingDao.putPrintSettingSaveData(RequestBodyUtil.buildPrintSettingSaveData());
        }
        return updated;
    }

    /**
     * Master ids go into an insertion-ordered set, so each model is searched once even when
     * several settings share it. The search and all writes happen inside the lock. Returns true if
     * at least one setting was saved.
     */
    private static boolean updatePrinterIp(Context context, List<PrinterSetting> printerSettingList) {
        boolean updated = false;
        Set<String> printers = new LinkedHashSet<>();
        for (PrinterSetting printerSetting : printerSettingList) {
            printers.add(printerSetting.getMasterId());
        }
        synchronized (updateIpLock) {
            List<PrintDeviceInfo> foundDeviceInfoList = findPrinter(context, printers);
            for (PrinterSetting printerSetting : printerSettingList) {
                for (PrintDeviceInfo deviceInfo : foundDeviceInfoList) {
                    // A setting with a null MAC address is never matched, and one with a null port
                    // name is matched but never rewritten.
                    if (printerSetting.getMacAddress() != null && printerSetting.getMacAddress().equals(deviceInfo.getMacAddress())) {
                        if (printerSetting.getPortName() != null && !printerSetting.getPortName().equals(deviceInfo.getPortName())) {
                            printerSetting.setPortName(deviceInfo.getPortName());

                            updatePrinterSetting(printerSetting);
                            updated = true;
                        }
                        // Stops at the first device with a matching MAC address, whether or not
                        // the port changed, so later devices with the same MAC are ignored.
                        break;
                    }
                }
            }
        }
        return updated;
    }

    /**
     * With an id, the list holds just that setting; with null, it holds every stored setting. Only
     * the built-in model matching the device type (58mm when isDevice119BuildIn58 is true,
     * otherwise 80mm) is excluded. A setting with the other built-in id stays in the result.
     */
    private static List<PrinterSetting> getOuterPrinterList(Long printerId) {
        List<PrinterSetting> printerSettingList;
        if (printerId != null) {
            printerSettingList = new ArrayList<>();
            printerSettingList.add(getPrinterSetting(printerId));
        } else {
            printerSettingList = getPrinterSettingList();
        }

        List<PrinterSetting> outerPrinterList = new ArrayList<>();
        for (PrinterSetting printerSetting : printerSettingList) {
            if (Ixdevo108Util.isDevice119BuildIn58()) {
                if (!PrinterModel.BUILT_IN_58MM.getId().equals(printerSetting.getMasterId())) {
                    outerPrinterList.add(printerSetting);
                }
            } else {
                if (!PrinterModel.BUILT_IN_80MM.getId().equals(printerSetting.getMasterId())) {
                    outerPrinterList.add(printerSetting);
                }
            }
        }
        return outerPrinterList;
    }

    /**
     * Writes through the DAO first, then logs to Monitoring, and returns the DAO's result
     * unchanged.
     */
    public static int updatePrinterSetting(PrinterSetting printerSetting){
        PrinterSettingDao printerSettingDao = DaoFactory.getDao(PrinterSettingDao.class);
        int retVal = printerSettingDao.updatePrinterSetting(printerSetting);
        Monitoring.logUpdatePrinterSetting(printerSetting);
        return retVal;
    }

    /**
     * Each has* check reads the full list and returns true on the first match; an empty list gives
     * false.
     */
    public static boolean hasPaymentBillPrinter() {
        List<PrinterSetting> printerSettingList = DaoFactory.getDao(PrinterSettingDao.class).getPrinterSettingList();
        for (PrinterSetting printer : printerSettingList) {
            if (printer.isAvailablePaymentBill()) {
                return true;
            }
        }
        return false;
    }

    public static boolean hasOrderReceiptPrinter() {
        List<PrinterSetting> printerSettingList = DaoFactory.getDao(PrinterSettingDao.class).getPrinterSettingList();
        for (PrinterSetting printer : printerSettingList) {
            if (printer.isAvailableOrderReceipt()) {
                return true;
            }
        }
        return false;
    }

    public static boolean hasLabelPrinter() {
        List<PrinterSetting> printerSettingList = DaoFactory.getDao(PrinterSettingDao.class).getPrinterSettingList();
        for (PrinterSetting printer : printerSettingList) {
            if (printer.isLabelPrint()) {
                return true;
            }
        }
        return false;
    }

    public static boolean hasTableReceiptPrinter() {
        List<PrinterSetting> printerSettingList = DaoFactory.getDao(PrinterSettingDao.class).getPrinterSettingList();
        for (PrinterSetting printer : printerSettingList) {
            if (printer.isAvailableTableReceipt()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Needs a non-empty port name as well as one of table receipt, order receipt or label
     * printing. A setting with those flags but no port does not count.
     */
    public static boolean hasOrderSendPrinter() {
        List<PrinterSetting> printerSettingList = DaoFactory.getDao(PrinterSettingDao.class).getPrinterSettingList();
        for (PrinterSetting printer : printerSettingList) {
            if (printer.getPortName() != null && !printer.getPortName().isEmpty()) {
                if (printer.isAvailableTableReceipt() || printer.isAvailableOrderReceipt() || printer.isLabelPrint()) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * TextUtils.isEmpty treats a null port and an empty port alike, so either one disqualifies the
     * setting.
     */
    public static boolean hasJournalPrinter() {
        List<PrinterSetting> printerSettingList = DaoFactory.getDao(PrinterSettingDao.class).getPrinterSettingList();
        for (PrinterSetting printer : printerSettingList) {
            if (printer.enableJournal()
                    && !TextUtils.isEmpty(printer.getPortName())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns the id of the first setting, in DAO list order, that is flagged for delivery
     * tickets, or -1 when none is.
     */
    public static long getDeliveryTicketPrinterId() {
        PrinterSettingDao printerSettingDao = DaoFactory.getDao(PrinterSettingDao.class);
        List<PrinterSetting> printerSettingList = printerSettingDao.getPrinterSettingList();
        for (PrinterSetting printerData : printerSettingList) {
            if (printerData.isPrintDeliveryTicket()) {
                return printerData.getId();
            }
        }
        return -1;
    }

    /**
     * Same first-match rule as getDeliveryTicketPrinterId, but for the delivery-order flag;
     * returns -1 when no setting has it.
     */
    public static long getDeliveryOrderTicketPrinterId() {
        PrinterSettingDao printerSettingDao = DaoFactory.getDao(PrinterSettingDao.class);
        List<PrinterSetting> printerSettingList = printerSettingDao.getPrinterSettingList();
        for (PrinterSetting printerData : printerSettingList) {
            if (printerData.isPrintDeliveryOrder()) {
                return printerData.getId();
            }
        }
        return -1;
    }

    /**
     * Same first-match rule as getDeliveryTicketPrinterId, but for the label delivery flag;
     * returns -1 when no setting has it.
     */
    public static long getDeliveryOrderTicketLabelPrinterId() {
        PrinterSettingDao printerSettingDao = DaoFactory.getDao(PrinterSettingDao.class);
        List<PrinterSetting> printerSettingList = printerSettingDao.getPrinterSettingList();
        for (PrinterSetting printerData : printerSettingList) {
            if (printerData.isLabelDeliveryPrint()) {
                return printerData.getId();
            }
        }
        return -1;
    }

    /**
     * True when any setting has the drawer enabled, whether or not that setting has a port.
     */
    public static boolean enableDrawer() {
        List<PrinterSetting> printerSettingList = DaoFactory.getDao(PrinterSettingDao.class).getPrinterSettingList();
        for (PrinterSetting printer : printerSettingList) {
            if (printer.useDrawer()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Inserts a default setting only when no setting exists, so later calls do nothing. isInitData
     * sets table receipt and payment bill printing to 1 (true) or 0 (false), and the paper width
     * follows the device type. With a built-in printer, the model, MAC and port are filled in from
     * the matching built-in model and a preset from resources. Without one, only the name is set.
     */
    public static void initializePrinterSetting(Context context, boolean isInitData) {
        List<PrinterSetting> printerSettingList = getPrinterSettingList();
        if (printerSettingList.size() == 0) {
            // デフォルトデータの生成
            PrinterSetting printerSetting = new PrinterSetting();
            // A fixed id is used here instead of an id returned by the insert, and the same
            // constant is passed to createDefaultRelations below.
            printerSetting.setId(ALWAYS_EXIST_PRINTER_ID);
            if (Ixdevo108Util.isDevice119BuildIn58()) {
                printerSetting.setPaperWidthType(PaperWidthType.WIDTH58MM);
            } else {
                printerSetting.setPaperWidthType(PaperWidthType.WIDTH80MM);
            }
            printerSetting.setCutPaperType(PrinterSetting.PAPER_OUTPUT_TYPE_EACH_ORDER);
            printerSetting.setTableReceiptNum(1);
            printerSetting.setOrderReceipt(0);
            if (isInitData) {
                printerSetting.setTableReceipt(1);
                printerSetting.setPaymentBill(1);
            } else {
                printerSetting.setTableReceipt(0);
                printerSetting.setPaymentBill(0);
            }
            printerSetting.setPaymentReceipt(1);
            printerSetting.setPrintReceipt(1);
            printerSetting.setUseDrawer(1);
            printerSetting.setPrintInvoice(1);
            printerSetting.setJournal(1);
            printerSetting.setDepositReceipt(1);
            printerSetting.setDeliveryTicket(0);
            printerSetting.setDeliveryHealthCard(0);
            printerSetting.setDeliveryBarcode(0);
            printerSetting.setDeliveryOrder(0);
            printerSetting.setDeliveryTicketNum(1);
            printerSetting.setLabelReceipt(0);
            printerSetting.setLabelDeliveryReceipt(0);

            if (Ixdevo108Util.hasBuiltInPrinter()) {
                if (Ixdevo108Util.isDevice119BuildIn58()) {
                    printerSetting.setMasterId(PrinterModel.BUILT_IN_58MM.getId());
                } else {
                    printerSetting.setMasterId(PrinterModel.BUILT_IN_80MM.getId());
                }
                printerSetting.setMacAddress("macAddress");
                printerSetting.setPortName(context.getString(R.string.ixdevo_108_local_printer_preset));
                printerSetting.setName(context.getString(R.string.ixdevo_108_local_printer));
            } else {
                printerSetting.setName(context.getString(R.string.printer_setting_receipt_printer));
            }
            // printerSettingの生成
            DaoFactory.getDao(PrinterSettingDao.class).addPrinterSetting(printerSetting);
            // 紐づけテーブル生成
            TablePrinterRelationsModel.createDefaultRelations(ALWAYS_EXIST_PRINTER_ID);
            Monitoring.logCreatePrinterSetting(printerSetting);
        }
    }

    private static final String PRINTER_NUMBER_KEY = "preference_key_add_printer_number";
    private static final String PRINTER_NUMBER = "printer_number";

    /**
     * The name suffix comes from a preference counter that starts at 1. For example, a stored 3
     * gives the suffix "3" and stores 4 for the next call. The counter is never decreased here, so
     * deleting a printer does not make this method reuse its number. Unlike the first printer,
     * order receipt is on, while payment, receipt, drawer and journal are off.
     */
    public static PrinterSetting addPrinter(Context context) {
        PrinterSetting printerSetting = new PrinterSetting();

        // 名称を取得（次の連番を決定）
        int printerNumber = PreferenceUtil.getInt(PRINTER_NUMBER_KEY, PRINTER_NUMBER, 1);
        printerSetting.setName(context.getString(R.string.kitchen_printer_default_name) + String.valueOf(printerNumber));
        // The pre-increment stores the number for the next call; the current number is already in
        // the name.
        PreferenceUtil.putInt(PRINTER_NUMBER_KEY, PRINTER_NUMBER, ++printerNumber);

        // デフォルトデータの生成
        printerSetting.setPaperWidthType(PaperWidthType.WIDTH80MM);
        printerSetting.setCutPaperType(PrinterSetting.PAPER_OUTPUT_TYPE_EACH_ORDER);
        printerSetting.setTableReceiptNum(1);
        printerSetting.setOrderReceipt(1);
        printerSetting.setTableReceipt(0);
        printerSetting.setPaymentBill(0);
        printerSetting.setPaymentReceipt(0);
        printerSetting.setPrintReceipt(0);
        printerSetting.setUseDrawer(0);
        printerSetting.setPrintInvoice(1);
        printerSetting.setJournal(0);
        printerSetting.setDepositReceipt(1);
        printerSetting.setDeliveryTicket(0);
        printerSetting.setDeliveryHealthCard(0);
        printerSetting.setDeliveryBarcode(0);
        printerSetting.setDeliveryOrder(0);
        printerSetting.setDeliveryTicketNum(1);
        printerSetting.setLabelReceipt(0);
        printerSetting.setLabelDeliveryReceipt(0);

        // printerSettingの生成
        long printerId = DaoFactory.getDao(PrinterSettingDao.class).addPrinterSetting(printerSetting);
        // The id returned by the insert is copied back, so the returned object and the relation
        // rows refer to the stored row.
        printerSetting.setId(printerId);
        // 紐づけテーブル生成
        TablePrinterRelationsModel.createDefaultRelations(printerId);
        Monitoring.logCreatePrinterSetting(printerSetting);
        return printerSetting;
    }

    /**
     * Removes the setting row and logs the id; table relations are not touched in this method.
     */
    public static void deletePrinterSetting(long printerId) {
        PrinterSettingDao printerSettingDao = DaoFactory.getDao(PrinterSettingDao.class);
        printerSettingDao.deletePrinterSetting(printerId);
        Monitoring.logDeletePrinterSetting(printerId);
    }

    public static List<PrinterSetting> getPrinterSettingList() {
        PrinterSettingDao printerSettingDao = DaoFactory.getDao(PrinterSettingDao.class);
        return printerSettingDao.getPrinterSettingList();
    }

    /**
     * Adds one entry per delivery role a setting has. A setting flagged for both ticket and order
     * contributes two entries with the same id and name.
     */
    public static List<PrintTypeDto> getPrinterList() {
        PrinterSettingDao printerSettingDao = DaoFactory.getDao(PrinterSettingDao.class);
        List<PrinterSetting> printerSettingList = printerSettingDao.getPrinterSettingList();
        List<PrintTypeDto> printTypeDtoList = new ArrayList<>();
        for (PrinterSetting printerSetting : printerSettingList) {
            String printerId = String.valueOf(printerSetting.getId());
            String printerName = printerSetting.getName();
            if (!TextUtils.isEmpty(printerId)) {
                if (printerSetting.isPrintDeliveryTicket()) {
                    printTypeDtoList.add(new PrintTypeDto(printerId, DeliveryPrinterType.ReceiptType.DELIVERY_TICKET, printerName));
                }
                if (printerSetting.isPrintDeliveryOrder()) {
                    printTypeDtoList.add(new PrintTypeDto(printerId, DeliveryPrinterType.ReceiptType.DELIVERY_ORDER, printerName));
                }
            }
        }
        return printTypeDtoList;
    }

    /**
     * Settings without a port are skipped. Among the rest, either delivery flag equal to 1 gives
     * true. The result is a boxed Boolean but is never null here.
     */
    public static Boolean hasDeliverySetted() {
        // 各プリンター選択済みチェック
        List<PrinterSetting> printerSettingList = DaoFactory.getDao(PrinterSettingDao.class).getPrinterSettingList();
        for (PrinterSetting printer : printerSettingList) {
            if (TextUtils.isEmpty(printer.getPortName())) {
                continue;
            }
            if (printer.getDeliveryOrder() == 1
                    || printer.getDeliveryTicket() == 1) {
                return true;
            }
        }
        return false;
    }

    public static PrinterSetting getPrinterSetting(long printerId){
        return DaoFactory.getDao(PrinterSettingDao.class).getPrinterSetting(printerId);
    }

    /**
     * Returns an empty string rather than null when no menu matches menuId.
     */
    public static String getCategoryIdForMenuId(String menuId) {
        MenuDao menuDao = DaoFactory.getDao(MenuDao.class);
        MenuData menuData = menuDao.getMenuByMenuId(menuId);
        if(null == menuData){
            return "";
        }
        return menuData.getCategoryId();
    }

    public static List<OrderReceiptPrinter> getOrderReceiptPrinterList() {
        PrinterSettingDao printerSettingDao = DaoFactory.getDao(PrinterSettingDao.class);
        return printerSettingDao.getOrderReceiptPrinterList();
    }

    public static List<CategoryPrintPrinter> getContainCategoryPrinterList() {
        PrinterSettingDao printerSettingDao = DaoFactory.getDao(PrinterSettingDao.class);
        return printerSettingDao.getCategoryPrintPrinterList();
    }


    /**
     * Drops any temporary tables left from an earlier save before copying, so the table and
     * category copies are made fresh. hasNewlyCreated queries the same two DAOs.
     */
    public static void saveCurrentTables() {
        // 残存の一時テーブルがあった場合は破棄する
        dropTemporaryTables();

        // テーブルデータの退避
        DaoFactory.getDao(TblDao.class).saveCurrentTblTable();
        DaoFactory.getDao(CategoryDao.class).saveCurrentCategoryTable();
    }

    private static void dropTemporaryTables() {
        DaoFactory.getDao(TblDao.class).dropTemporaryTable();
        DaoFactory.getDao(CategoryDao.class).dropTemporaryTable();
    }

    /**
     * The category check runs first, and the table check is skipped when it already returns true.
     */
    public static boolean hasNewlyCreated() {
        return hasNewlyCreatedCategory() || hasNewlyCreatedTbl();
    }

    private static boolean hasNewlyCreatedTbl() {
        TblDao tblDao = DaoFactory.getDao(TblDao.class);
        return tblDao.checkNewlyTbl();
    }

    private static boolean hasNewlyCreatedCategory() {
        CategoryDao categoryDao = DaoFactory.getDao(CategoryDao.class);
        return categoryDao.checkNewlyCategory();
    }

    /**
     * Settings using one of the four models listed in isInvalidSetting have their master id, MAC
     * and port cleared to empty strings. They are saved directly through the DAO, so unlike
     * updatePrinterSetting nothing is logged to Monitoring.
     */
    public static void updateInvalidPrinter() {
        List<PrinterSetting> printerSettings = getPrinterSettingList();
        for (PrinterSetting printerSetting : printerSettings) {
            if (isInvalidSetting(printerSetting)) {
                printerSetting.setMasterId("");
                printerSetting.setMacAddress("");
                printerSetting.setPortName("");
                DaoFactory.getDao(PrinterSettingDao.class).updatePrinterSetting(printerSetting);
            }
        }
    }

    /**
     * A null setting or a null master id counts as valid, so updateInvalidPrinter leaves it alone.
     */
    private static boolean isInvalidSetting(PrinterSetting printerSetting) {
        if (printerSetting == null) {
            return false;
        }
        if (printerSetting.getMasterId() == null) {
            return false;
        }
        return printerSetting.getMasterId().equals(PrinterModel.STATIC_PRINTER.getId())
                || printerSetting.getMasterId().equals(PrinterModel.USB_PRINTER.getId())
                || printerSetting.getMasterId().equals(PrinterModel.NO_USE.getId())
                || printerSetting.getMasterId().equals(PrinterModel.LAN_PRINTER.getId());
    }

    /**
     * Copies each descriptive field of the model into new master data; the vendor name is taken
     * from getDisplay.
     */
    private static PrinterMasterData createPrinterMasterData(PrinterModel printerModel) {
        PrinterMasterData data = new PrinterMasterData();
        data.setPrinterId(printerModel.getId());
        data.setPrinterName(printerModel.getPrinterName());
        data.setVendorId(printerModel.getVendorId());
        data.setVendorName(printerModel.getDisplay());
        data.setPrinterSearchType(printerModel.getSearchType());
        data.setPrinterCommandType(printerModel.getType());
        data.setDrawerConnectFlg(printerModel.getDrawerConnectFlg());
        data.setVendorSetting1(printerModel.getVendorSetting1());
        data.setVendorSetting2(printerModel.getVendorSetting2());
        data.setPaperWidthType(printerModel.getPaperWidthType());
        data.setPresetRequired(printerModel.getPresetRequired());
        return data;
    }
}
