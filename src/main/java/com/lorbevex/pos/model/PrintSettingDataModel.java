/*
 * Moves printer settings between the local database and a PrintSettingDto holding three lists:
 * printer settings, category-to-printer links, and table-to-printer links per receipt kind.
 * createBackupData fills the dto from the database. setPrintSettingData fills it from an incoming
 * dto after fitting that dto to the current device's built-in printer and USB support.
 * writePrintSettingDataToLocalDb then runs the three deleteAll calls and writes the dto's lists
 * back, so one of the two fill methods should run first. getBackupData returns the held dto
 * itself, not a copy.
 */
package com.lorbevex.pos.model;

import android.content.Context;

import com.lorbevex.oes.model.CategoryPrintPrinter;
import com.lorbevex.pos.R;
import com.lorbevex.pos.db.DaoFactory;
import com.lorbevex.pos.db.dao.CategoryPrintSettingDao;
import com.lorbevex.pos.db.dao.PrinterSettingDao;
import com.lorbevex.pos.db.dao.TablePrinterRelationsDao;
import com.lorbevex.pos.io.dto.PrintSettingDto;
import com.lorbevex.pos.printer.enums.PaperWidthType;
import com.lorbevex.pos.printer.enums.PrinterModel;
import com.lorbevex.pos.util.LocalizeUtil;
import com.lorbevex.pos.util.ixdevo108.Ixdevo108Util;

import java.util.ArrayList;
import java.util.List;

public class PrintSettingDataModel {

    /**
     * ID assigned to the built-in printer entry that createPrinterSetting builds.
     */
    private static final long PRE_ALWAYS_EXIST_PRINTER_ID = 0;

    /**
     * The one dto shared by all methods. The field is final, so only its lists are replaced, and
     * changes are visible to any caller holding the result of getBackupData.
     */
    private final PrintSettingDto dto;

    public PrintSettingDataModel() {
        dto = new PrintSettingDto();
    }

    public PrintSettingDto getBackupData() {
        return dto;
    }

    public void createBackupData() {

        List<PrinterSetting> printerSettingList = DaoFactory.getDao(PrinterSettingDao.class).getPrinterSettingList();
        List<CategoryPrintPrinter> categoryPrintPrinterList = DaoFactory.getDao(PrinterSettingDao.class).getCategoryPrintPrinterList();
        // Category print settings are built from the category-printer list read through
        // PrinterSettingDao, so the two reads must happen in this order.
        List<CategoryPrintSetting> categoryPrintSettingList = DaoFactory.getDao(CategoryPrintSettingDao.class).createCategoryPrintSettingList(categoryPrintPrinterList);

        createPrinterSettingList(printerSettingList);
        createCategoryPrinterRelation(categoryPrintSettingList);
        // Uses the same printer list as the settings backup, so table links are collected for
        // exactly the printers being saved.
        createTablePrinterRelation(printerSettingList);
    }

    private void createPrinterSettingList(List<PrinterSetting> printerSettingList) {
        dto.setPrinterSettingList(printerSettingList);
    }

    private void createCategoryPrinterRelation(List<CategoryPrintSetting> categoryPrintSettingList) {

        List<PrintSettingDto.CategoryPrinterRelation> categoryPrinter = new ArrayList<>();
        for (CategoryPrintSetting cps : categoryPrintSettingList) {
            categoryPrinter.add(new PrintSettingDto.CategoryPrinterRelation(cps.getCategoryId(), cps.getPrinterIdList()));
        }

        dto.setCategoryPrinterRelationList(categoryPrinter);
    }

    private void createTablePrinterRelation(List<PrinterSetting> printerSettingList) {
        TablePrinterRelationsDao dao = DaoFactory.getDao(TablePrinterRelationsDao.class);

        List<PrintSettingDto.TablePrinterRelation> list = new ArrayList<>();

        for(PrinterSetting ps: printerSettingList) {

            // Adds one entry per printer for every ReceiptKind, even when its table ID list is
            // empty. Example: 3 printers and 4 receipt kinds would give 12 entries. The kind is
            // stored by its id and restored with getEnum when writing.
            for (TablePrinterRelationsModel.ReceiptKind kind : TablePrinterRelationsModel.ReceiptKind.values()) {
                long printerId = ps.getId();
                List<String> tableIdList = dao.createRelatedTableIdList(printerId, kind);
                list.add(new PrintSettingDto.TablePrinterRelation(printerId, kind.id, tableIdList));
            }
        }

        dto.setTablePrinterRelationList(list);
    }

    /**
     * Changes the incoming dto in place: it may rewrite paper width and port name on its printer
     * entries, and it may insert a built-in entry at the front of its printer list, which must
     * therefore accept add. On built-in devices the held dto then takes those same list objects.
     */
    public void setPrintSettingData(Context context, PrintSettingDto printSettingDto) {

        // Strings for the built-in printer's port name and display name come from the receipt
        // locale, not the device locale.
        Context localizedContext = LocalizeUtil.createLocalizedContext(context, LocalizeUtil.getReceiptLocale());

        if (Ixdevo108Util.hasBuiltInPrinter()) {
            for (PrinterSetting printerSetting : printSettingDto.getPrinterSettingList()) {
                //内蔵プリンターの用紙幅とポート名を設定し直す。
                if (Ixdevo108Util.isDevice119BuildIn58()) {
                    if (com.lorbevex.pos.printer.enums.PrinterModel.BUILT_IN_58MM.getId().equals(printerSetting.getMasterId())) {
                        printerSetting.setPaperWidthType(PaperWidthType.WIDTH58MM);
                        printerSetting.setPortName(localizedContext.getString(R.string.ixdevo_108_local_printer_preset));
                    }
                } else {
                    if (com.lorbevex.pos.printer.enums.PrinterModel.BUILT_IN_80MM.getId().equals(printerSetting.getMasterId())) {
                        printerSetting.setPaperWidthType(PaperWidthType.WIDTH80MM);
                        printerSetting.setPortName(localizedContext.getString(R.string.ixdevo_108_local_printer_preset));
                    }
                }
            }
        }


        List<PrinterSetting> printerSettingList = printSettingDto.getPrinterSettingList();
        List<PrintSettingDto.CategoryPrinterRelation> categoryPrinterRelationList = printSettingDto.getCategoryPrinterRelationList();
        List<PrintSettingDto.TablePrinterRelation> tablePrinterRelationList = printSettingDto.getTablePrinterRelationList();

        // Only the first entry is checked. Example: on a 58mm device, [LAN printer] becomes
        // [built-in 58mm, LAN printer] and an empty list becomes [built-in 58mm]. A built-in entry
        // found later in the list does not stop the insertion.
        if (Ixdevo108Util.hasBuiltInPrinter()) {
            //先頭が端末の内蔵プリンターでなければ追加する。
            if (printerSettingList.isEmpty() ||
                    (Ixdevo108Util.isDevice119BuildIn58()
                            ? !com.lorbevex.pos.printer.enums.PrinterModel.BUILT_IN_58MM.getId().equals(printerSettingList.get(0).getMasterId())
                            : !com.lorbevex.pos.printer.enums.PrinterModel.BUILT_IN_80MM.getId().equals(printerSettingList.get(0).getMasterId()))) {
                PrinterSetting printerSetting = createPrinterSetting(localizedContext);
                printerSettingList.add(0, printerSetting);
            }

            //設定は更新する。
            dto.setPrinterSettingList(printerSettingList);
            dto.setCategoryPrinterRelationList(categoryPrinterRelationList);
            // Category and table links pass through unchanged on devices with a built-in printer.
            dto.setTablePrinterRelationList(tablePrinterRelationList);

        } else {
            // Ids of built-in printers, and of USB printers on devices without USB, are collected
            // here and removed from all three lists. Both the 80mm and the 58mm models are always
            // removed.
            List<Long> excludePrinterId = new ArrayList<>();

            // Both built-in models are dropped whatever the device. USB printer models are dropped
            // only when the device has no USB support. All other entries keep their order, and
            // each dropped ID is remembered for filtering the links below.
            List<PrinterSetting> newPrinterSettingList = new ArrayList<>();
            for (PrinterSetting printerSetting : printerSettingList) {
                if ((com.lorbevex.pos.printer.enums.PrinterModel.BUILT_IN_58MM.getId().equals(printerSetting.getMasterId()))
                        || (com.lorbevex.pos.printer.enums.PrinterModel.BUILT_IN_80MM.getId().equals(printerSetting.getMasterId()))) {
                    excludePrinterId.add(printerSetting.getId());
                } else if (!Ixdevo108Util.isUsbEnabledDevice() && com.lorbevex.pos.printer.enums.PrinterModel.isUsbPrinter(printerSetting.getMasterId())) {
                    excludePrinterId.add(printerSetting.getId());
                } else {
                    newPrinterSettingList.add(printerSetting);
                }
            }
            //設定は更新する。
            dto.setPrinterSettingList(newPrinterSettingList);


            List<PrintSettingDto.CategoryPrinterRelation> newCPRelList = new ArrayList<>();
            for (PrintSettingDto.CategoryPrinterRelation cpRel : categoryPrinterRelationList) {
                List<Long> printerIdList = cpRel.getPrinterIdList();

                List<Long> remainingPrinterIdList = new ArrayList<>();
                // contains compares Long values with equals, so boxed IDs match by value. A
                // category keeps its entry even when every printer is removed. Example: printer
                // IDs [1, 2] with 2 excluded become [1], and [2] becomes an empty list.
                for (Long printerId : printerIdList) {
                    if (!excludePrinterId.contains(printerId)) {
                        remainingPrinterIdList.add(printerId);
                    }
                }
                PrintSettingDto.CategoryPrinterRelation newCPRel = new PrintSettingDto.CategoryPrinterRelation(cpRel.getCategoryId(), remainingPrinterIdList);
                newCPRelList.add(newCPRel);
            }
            //設定は更新する。
            dto.setCategoryPrinterRelationList(newCPRelList);


            List<PrintSettingDto.TablePrinterRelation> newTPRelList = new ArrayList<>();
            for (PrintSettingDto.TablePrinterRelation tRel : tablePrinterRelationList) {
                // A table link is removed whole when its printer was excluded, since each link
                // names a single printer.
                if (!excludePrinterId.contains(tRel.getPrinterId())) {
                    newTPRelList.add(tRel);
                }
            }
            //設定は更新する。
            dto.setTablePrinterRelationList(newTPRelList);
        }

    }

    /**
     * 内蔵プリンターの設定を作成します。
     *
     * @param context コンテキストクラス
     * @return プリンター設定
     */
    private PrinterSetting createPrinterSetting(Context context) {
        // Builds the default entry for the device's built-in printer: ID 0, and paper width and
        // model ID matching the 58mm or 80mm device type. Invoice printing is on, table receipt
        // and delivery ticket counts are 1, and the other print and drawer flags are 0.
        PrinterSetting printerSetting = new PrinterSetting();
        printerSetting.setId(PRE_ALWAYS_EXIST_PRINTER_ID);
        printerSetting.setPaperWidthType(Ixdevo108Util.isDevice119BuildIn58() ? PaperWidthType.WIDTH58MM : PaperWidthType.WIDTH80MM); //58mm or 80mm
        printerSetting.setCutPaperType(PrinterSetting.PAPER_OUTPUT_TYPE_EACH_ORDER);
        printerSetting.setTableReceiptNum(1);
        printerSetting.setOrderReceipt(0);
        printerSetting.setTableReceipt(0);
        printerSetting.setPaymentBill(0);
        printerSetting.setPaymentReceipt(0);
        printerSetting.setPrintReceipt(0);
        printerSetting.setUseDrawer(0);
        printerSetting.setPrintInvoice(1);
        printerSetting.setJournal(0);
        printerSetting.setDepositReceipt(0);
        printerSetting.setDeliveryTicket(0);
        printerSetting.setDeliveryHealthCard(0);
        printerSetting.setDeliveryBarcode(0);
        printerSetting.setDeliveryOrder(0);
        printerSetting.setDeliveryTicketNum(1);
        printerSetting.setLabelReceipt(0);
        printerSetting.setLabelDeliveryReceipt(0);
        if (Ixdevo108Util.isDevice119BuildIn58()) {
            printerSetting.setMasterId(com.lorbevex.pos.printer.enums.PrinterModel.BUILT_IN_58MM.getId());
        } else {
            printerSetting.setMasterId(com.lorbevex.pos.printer.enums.PrinterModel.BUILT_IN_80MM.getId());
        }
        printerSetting.setMacAddress("macAddress");
        printerSetting.setPortName(context.getString(R.string.ixdevo_108_local_printer_preset));
        printerSetting.setName(context.getString(R.string.ixdevo_108_local_printer));

        return printerSetting;
    }

    public void writePrintSettingDataToLocalDb() {
        // Runs the three deleteAll calls before any write, then writes printers, category links
        // and table links from the held dto.
        deleteOldSettings();
        DaoFactory.getDao(PrinterSettingDao.class).addPrinterSettings(dto.getPrinterSettingList());
        writeCategoryPrintSettings(dto.getCategoryPrinterRelationList());
        writeTablePrinterRelations(dto.getTablePrinterRelationList());
    }

    private void writeCategoryPrintSettings(List<PrintSettingDto.CategoryPrinterRelation> categoryPrinterRelationList) {

        CategoryPrintSettingDao dao = DaoFactory.getDao(CategoryPrintSettingDao.class);

        for (PrintSettingDto.CategoryPrinterRelation relation : categoryPrinterRelationList) {
            // One update per category, passing its remaining printer IDs.
            dao.updateCategoryPrintSetting(relation.getCategoryId(), relation.getPrinterIdList());
        }
    }

    private void writeTablePrinterRelations(List<PrintSettingDto.TablePrinterRelation> tablePrinterRelationList) {

        TablePrinterRelationsDao dao = DaoFactory.getDao(TablePrinterRelationsDao.class);

        for (PrintSettingDto.TablePrinterRelation relation : tablePrinterRelationList) {
            // The dto stores the receipt kind as its id; getEnum maps it back to the ReceiptKind
            // the DAO expects.
            TablePrinterRelationsModel.ReceiptKind kind = TablePrinterRelationsModel.ReceiptKind.getEnum(relation.getReceiptKind());
            dao.updateRelation(relation.getPrinterId(), kind, relation.getTableIdList());
        }
    }


    private void deleteOldSettings() {
        DaoFactory.getDao(PrinterSettingDao.class).deleteAll();
        DaoFactory.getDao(CategoryPrintSettingDao.class).deleteAll();
        DaoFactory.getDao(TablePrinterRelationsDao.class).deleteAll();
    }

}
