/*
 * Drives the dialog that chooses which printers print each category's order slips. A click on a
 * printer name stores the category, its printer id list and the dialog items, then opens a
 * checkbox dialog. The dialog's first row is a header that is checked when every printer is.
 * saveCategoryPrintSetting later reconciles the item checks with the stored list and writes to the
 * database only if something changed, so it must follow onClickPrinterName.
 */
package com.lorbevex.pos.presenter;

import android.util.LongSparseArray;

import com.lorbevex.pos.R;
import com.lorbevex.pos.db.DaoFactory;
import com.lorbevex.pos.db.dao.CategoryPrintSettingDao;
import com.lorbevex.pos.model.CategoryPrintSetting;
import com.lorbevex.pos.ui.OrderReceiptCategoryPrintSettingActivity;
import com.lorbevex.pos.ui.adapter.CategoryPrintSettingAdapter;
import com.lorbevex.pos.ui.fragment.ListWithCheckboxDialogFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 注文伝票カテゴリ設定Activity用プレゼンタ
 */
public class OrderReceiptCategoryPrintSettingActivityPresenter implements CategoryPrintSettingAdapter.OnClickPrinterNameListener {

    private OrderReceiptCategoryPrintSettingActivity activity;
    private String categoryId;
    private List<Long> printerIdList;
    private ListWithCheckboxDialogFragment.ListItem[] items;

    public OrderReceiptCategoryPrintSettingActivityPresenter(OrderReceiptCategoryPrintSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClickPrinterName(CategoryPrintSetting categoryPrintSetting) {
        categoryId = categoryPrintSetting.getCategoryId();
        // Keeps the list returned by the setting; createPrintTargetIdList later edits that list in
        // place.
        printerIdList = categoryPrintSetting.getPrinterIdList();
        LongSparseArray<String> printerSparseArray = categoryPrintSetting.getPrinterNameArray();
        List<ListWithCheckboxDialogFragment.ListItem> printerItemList = createPrinterItemList(printerIdList, printerSparseArray);
        items = createListItemArray(printerItemList);
        activity.showSelectPrinterDialog(items);
    }

    List<ListWithCheckboxDialogFragment.ListItem> createPrinterItemList(List<Long> printerIdList, LongSparseArray<String> printerSparseArray) {
        int length = printerSparseArray.size();
        List<ListWithCheckboxDialogFragment.ListItem> printerItemList = new ArrayList<>(length);
        // Builds one item per printer in the sparse array, in ascending key order. Each item uses
        // the id as a string and is checked when the id is in printerIdList.
        for (int i = 0; i < length; ++i) {
            long itemId = printerSparseArray.keyAt(i);
            String itemName = printerSparseArray.get(itemId);
            boolean itemChecked = printerIdList.contains(itemId);
            ListWithCheckboxDialogFragment.ListItem printerItem = new ListWithCheckboxDialogFragment.ListItem(String.valueOf(itemId), itemName, itemChecked);
            printerItemList.add(printerItem);
        }
        return printerItemList;
    }

    ListWithCheckboxDialogFragment.ListItem[] createListItemArray(List<ListWithCheckboxDialogFragment.ListItem> printerItemList) {
        List<ListWithCheckboxDialogFragment.ListItem> listItemList = new ArrayList<>(printerItemList.size() + 1);
        // Header row with an empty id, checked only when no printer is unchecked. Example: three
        // printers that are all checked give a checked header, and one unchecked printer clears
        // it.
        listItemList.add(new ListWithCheckboxDialogFragment.ListItem("", activity.getString(R.string.checkbox_list_first_item), !hasNoCheckedItem(printerItemList)));
        listItemList.addAll(printerItemList);
        return listItemList.toArray(new ListWithCheckboxDialogFragment.ListItem[listItemList.size()]);
    }

    boolean hasNoCheckedItem(List<ListWithCheckboxDialogFragment.ListItem> listItemList) {
        for (ListWithCheckboxDialogFragment.ListItem item : listItemList) {
            // Returns true on the first unchecked item, so an empty list returns false.
            if (!item.checked) {
                return true;
            }
        }
        return false;
    }

    public void saveCategoryPrintSetting() {
        boolean isUpdated = createPrintTargetIdList(printerIdList, items);
        if (isUpdated) {
            updateCategoryPrintSetting(categoryId, printerIdList);
        }
    }

    boolean createPrintTargetIdList(List<Long> printerIdList, ListWithCheckboxDialogFragment.ListItem[] items) {
        boolean isUpdated = false;
        // Starts at 1 to skip the header, whose empty id Long.valueOf would reject.
        for (int i = 1; i < items.length; i++) {
            Long printerId = Long.valueOf(items[i].itemId);
            if (items[i].checked) {
                if (!printerIdList.contains(printerId)) {
                    // Adds newly checked ids and removes unchecked ones. printerId is a Long, so
                    // remove deletes by value, not by index.
                    printerIdList.add(printerId);
                    isUpdated = true;
                }
            } else {
                if (printerIdList.contains(printerId)) {
                    printerIdList.remove(printerId);
                    isUpdated = true;
                }
            }
        }
        // True when at least one id was added or removed.
        return isUpdated;
    }

    private void updateCategoryPrintSetting(String categoryId, List<Long> printerIdList) {
        CategoryPrintSettingDao categoryPrintSettingDao = DaoFactory.getDao(CategoryPrintSettingDao.class);
        categoryPrintSettingDao.updateCategoryPrintSetting(categoryId, printerIdList);
    }

}
