/*
 * Builds and reads back the rows of a checkbox dialog that picks which tables a printer prints
 * for, and formats the chosen tables as a one-line label. Table rows come from the table DAO and
 * get a temporary-table row appended. insertCellAllTable then prepends an "all tables" row at
 * index 0, which every method taking a ListItem array either skips or reads as that row. Stored
 * printer-table relations are loaded and saved through TablePrinterRelationsDao. The fragment is
 * kept only to look up label strings and is cleared in onDestroy, so the label methods are used
 * while it is still set.
 */
package com.lorbevex.pos.presenter;

import android.text.TextUtils;

import com.lorbevex.pos.R;
import com.lorbevex.pos.app.AirRegiApplication;
import com.lorbevex.pos.db.DaoFactory;
import com.lorbevex.pos.db.dao.TablePrinterRelationsDao;
import com.lorbevex.pos.db.dao.TblDao;
import com.lorbevex.pos.io.dto.TblData;
import com.lorbevex.pos.model.PrinterSetting;
import com.lorbevex.pos.model.PrinterSettingModel;
import com.lorbevex.pos.model.TablePrinterRelationsModel;
import com.lorbevex.pos.ui.fragment.ListWithCheckboxDialogFragment;
import com.lorbevex.pos.ui.fragment.PrinterSettingFragment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class PrinterSettingFragmentPresenter {

    // 共通 ----------------------------------- //

    private PrinterSettingFragment fragment;

    public PrinterSettingFragmentPresenter(PrinterSettingFragment fragment) {
        this.fragment = fragment;
    }

    public void onDestroy() {
        fragment = null;
    }

    // バックエンド同期ダイアログ --------------------------------- //

    public ListWithCheckboxDialogFragment.ListItem[] insertCellAllTable(List<ListWithCheckboxDialogFragment.ListItem> tableList, String allTableName) {
        List<ListWithCheckboxDialogFragment.ListItem> withCellAllTableList = new ArrayList<>(tableList.size() + 1);
        withCellAllTableList.add(new ListWithCheckboxDialogFragment.ListItem("", allTableName, !hasNotCheckedItem(tableList)));
        withCellAllTableList.addAll(tableList);
        return withCellAllTableList.toArray(new ListWithCheckboxDialogFragment.ListItem[withCellAllTableList.size()]);
    }

    private boolean hasNotCheckedItem(List<ListWithCheckboxDialogFragment.ListItem> tableData) {
        for (ListWithCheckboxDialogFragment.ListItem itemData : tableData) {
            if (!itemData.checked) {
                return true;
            }
        }
        return false;
    }

    /**
     * Maps each table to a row that is checked when its id appears in tableIdList; row order
     * follows tblDatas.
     */
    public List<ListWithCheckboxDialogFragment.ListItem> createTableItemList(List<TblData> tblDatas, List<String> tableIdList) {
        List<ListWithCheckboxDialogFragment.ListItem> tableItemDataList = new ArrayList<>(tblDatas.size());
        for (TblData tblData : tblDatas) {
            String tableId = tblData.getTableId();
            boolean checked = tableIdList.contains(tableId);
            tableItemDataList.add(new ListWithCheckboxDialogFragment.ListItem(tableId, tblData.getTableName(), checked));
        }
        return tableItemDataList;
    }

    /**
     * Sorts a copy by display number in ascending order, leaving the caller's list unchanged.
     */
    List<TblData> createSortedTblDataList(List<TblData> visibleTblDataList) {
        List<TblData> copyVisibleTblDataList = new ArrayList<>(visibleTblDataList);
        Collections.sort(copyVisibleTblDataList, new Comparator<TblData>(){
            @Override
            public int compare(TblData o1, TblData o2) {
                return o1.getDispNo() - o2.getDispNo();
            }
        });
        return copyVisibleTblDataList;
    }

    /**
     * Loads the stored table ids for this printer and receipt kind and drops any id not found
     * among tblDatas, so relations to tables that are no longer listed do not show as selected.
     * The temporary table id is kept even when tblDatas has no such row. Removals go to the copy
     * in ret, which keeps the loop over the loaded list valid.
     */
    public List<String> createRelatedTableIdList(long printerId, TablePrinterRelationsModel.ReceiptKind kind, List<TblData> tblDatas) {
        TablePrinterRelationsDao dao = DaoFactory.getDao(TablePrinterRelationsDao.class);
        List<String> tablePrinterTableIds = dao.createRelatedTableIdList(printerId, kind);
        List<String> ret = new ArrayList<>(tablePrinterTableIds);
        for (String related : tablePrinterTableIds) {
            if (related.equals("temporary_table_id")) continue; // 一時テーブルは常に残す
            boolean found = false;
            for (TblData thisTableData : tblDatas) {
                if (related.equals(thisTableData.getTableId())) {
                    found = true;
                    break;
                }
            }
            if (!found) {
                ret.remove(related);
            }
        }
        return ret;
    }

    public List<TblData> getVisibleTblList() {
        TblDao tblDao = DaoFactory.getDao(TblDao.class);
        return tblDao.getTableList();
    }

    /**
     * Returns a copy with a temporary-table row appended, leaving the caller's list unchanged. Its
     * display number is Integer.MAX_VALUE, the largest int, so no real table has a higher one.
     */
    public List<TblData> addTemporaryTableData(List<TblData> tblDatas) {
        List<TblData> tblDataList = new ArrayList<>(tblDatas);
        TblData temporaryTableData = new TblData();
        temporaryTableData.setTableId("temporary_table_id");
        temporaryTableData.setTableName(AirRegiApplication.getTempTableName());
        temporaryTableData.setDispNo(Integer.MAX_VALUE); // 一定最後に
        tblDataList.add(temporaryTableData);
        return tblDataList;
    }

    /**
     * Collects the ids of checked rows from index 1 onward, skipping the "all tables" row at index
     * 0. The array must hold at least that row, because a length of 0 would give the ArrayList
     * constructor a capacity of -1, which it rejects.
     */
    public List<String> createPrintTargetTableIdList(ListWithCheckboxDialogFragment.ListItem[] tableItems) {
        List<String> ret = new ArrayList<>(tableItems.length - 1); // 全テーブルチェック分
        for (int i = 1; i < tableItems.length; i++) {
            if (tableItems[i].checked) {
                ret.add(tableItems[i].itemId);
            }
        }
        return ret;
    }

    public void savePrintTargetTables(long printerId, TablePrinterRelationsModel.ReceiptKind kind, List<String> tableIds) {
        TablePrinterRelationsDao dao = DaoFactory.getDao(TablePrinterRelationsDao.class);
        dao.updateRelation(printerId, kind, tableIds);
    }


    /**
     * Returns the "all tables" string when the selection covers every table. Otherwise it looks up
     * the table names by id and joins them, or returns the "no table" string when nothing is
     * selected.
     */
    public String getFormattedTablesName(List<TblData> tblDatas, List<String> printTargetTableIdList) {
        if (isContainAllTable(tblDatas, printTargetTableIdList)) {
            return fragment.getString(R.string.printer_setting_all_table);
        } else {
            return getFormattedTablesName(createPrintTargetTableNameList(printTargetTableIdList));
        }
    }

    /**
     * Builds the same label from dialog rows: a checked row 0 means all tables; otherwise the
     * texts of the checked rows from index 1 are joined.
     */
    public String getFormattedTablesName(ListWithCheckboxDialogFragment.ListItem[] tableItems) {
        if (tableItems[0].checked) { // 全テーブルチェックあり
            return fragment.getString(R.string.printer_setting_all_table);
        } else {
            return getFormattedTablesName(createPrintTargetTableNameList(tableItems));
        }
    }

    /**
     * Example: with 5 visible tables, 6 selected ids (the 5 tables plus the temporary table) count
     * as all tables. Only the sizes are compared, not the ids themselves.
     */
    private boolean isContainAllTable(List<TblData> visibleTblDatas, List<String> printTargetTableIdList) {
        // 全テーブルのみならず一時テーブルも含むサイズと同じなら全テーブルとみなす
        return printTargetTableIdList.size() == visibleTblDatas.size() + 1;
    }

    /**
     * Each name comes from its own TblDao lookup, in the same order as the ids.
     */
    List<String> createPrintTargetTableNameList(List<String> printTargetTableIdList) {
        List<String> printTargetTableNameList = new ArrayList<>(printTargetTableIdList.size());
        TblDao tblDao = DaoFactory.getDao(TblDao.class);
        for (String printTargetTableId : printTargetTableIdList) {
            printTargetTableNameList.add(tblDao.getTblName(printTargetTableId));
        }
        return printTargetTableNameList;
    }

    /**
     * Returns the texts of the checked rows after row 0, in row order; the array needs at least
     * one element for the capacity to be valid.
     */
    List<String> createPrintTargetTableNameList(ListWithCheckboxDialogFragment.ListItem[] tableItems) {
        List<String> printTargetTableNameList = new ArrayList<>(tableItems.length - 1);
        for (int i = 1; i < tableItems.length; i++) {
            if (tableItems[i].checked) {
                printTargetTableNameList.add(tableItems[i].itemText);
            }
        }
        return printTargetTableNameList;
    }

    private String getFormattedTablesName(List<String> printTargetTableNameList) {
        if (printTargetTableNameList.isEmpty()) {
            return fragment.getString(R.string.printer_setting_selected_no_table);
        } else {
            // Example: ["A", "B"] becomes "A/B".
            return TextUtils.join("/", printTargetTableNameList);
        }
    }

    /**
     * Compares the lists without regard to order: the sizes must match, then sorted copies are
     * compared position by position, so duplicates count. Example: ["b","a"] equals ["a","b"],
     * while ["a","a"] does not equal ["a","b"].
     */
    public boolean equalTo(List<String> first, List<String> second) {
        int firstSize = first.size();
        int secondSize = second.size();
        if (firstSize != secondSize) return false;
        List<String> copyFirst = new ArrayList<>(first);
        List<String> copySecond = new ArrayList<>(second);
        sortList(copyFirst);
        sortList(copySecond);
        for (int i = 0; i < firstSize; i++) {
            if (!copyFirst.get(i).equals(copySecond.get(i))) return false;
        }
        return true;
    }

    private void sortList(List<String> list) {
        Collections.sort(list, new Comparator<String>() {
            @Override
            public int compare(String o1, String o2) {
                return o1.compareTo(o2);
            }
        });
    }

    /**
     * Only on the initial call, returns the id of the first printer setting flagged to print
     * delivery tickets. Otherwise, or when no setting is flagged, it returns -1.
     */
    public long getAlreadySetDeliveryTicketPrinterId(boolean isInitialCall) {
        if (isInitialCall) {
            List<PrinterSetting> printerSettings = PrinterSettingModel.getPrinterSettingList();
            for (PrinterSetting printerSetting : printerSettings) {
                if (printerSetting.isPrintDeliveryTicket()) {
                    return printerSetting.getId();
                }
            }
        }
        return -1;
    }

    public void updatePrinterSetting(PrinterSetting printerSetting) {
        PrinterSettingModel.updatePrinterSetting(printerSetting);
    }

}
