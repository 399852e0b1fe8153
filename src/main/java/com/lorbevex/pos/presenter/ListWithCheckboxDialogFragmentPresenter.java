/*
 * Keeps the check states of a checkbox list whose first row acts as "select all". A click on row 0
 * copies its inverted state to every row; a click on any other row toggles that row and keeps row
 * 0 in sync. The ListItem objects passed in hold all state and are changed in place, so the
 * presenter keeps no list state of its own. The fragment reference is only stored and cleared in
 * onDestroy.
 */
package com.lorbevex.pos.presenter;

import com.lorbevex.pos.ui.fragment.ListWithCheckboxDialogFragment;

public class ListWithCheckboxDialogFragmentPresenter {
    private ListWithCheckboxDialogFragment fragment;

    public ListWithCheckboxDialogFragmentPresenter(ListWithCheckboxDialogFragment fragment) {
        this.fragment = fragment;
    }

    public void onDestroy() {
        this.fragment = null;
    }

    public void onItemCellClick(int position, ListWithCheckboxDialogFragment.ListItem listItem, ListWithCheckboxDialogFragment.ListItem[] listItemArray) {
        // Position 0 is the select-all row; every other position is an ordinary row.
        if (position == 0) {
            changeAllCellCheckedCondition(listItemArray);
        } else {
            changeClickedCell(position, listItem, listItemArray);
        }
    }

    /**
     * 先頭のcellがクリックされた場合に呼ばれます。
     * 先頭のcellのcheck状態を反転した値をすべてのcellに設定します。
     *
     * @param listItemArray listItem配列
     */
    void changeAllCellCheckedCondition(ListWithCheckboxDialogFragment.ListItem[] listItemArray) {
        // The new value is computed before the loop because the loop also overwrites row 0. For
        // example, if row 0 is unchecked, every row becomes checked.
        boolean toggleCheckedOfAllCell = !listItemArray[0].checked;

        for (ListWithCheckboxDialogFragment.ListItem listItem : listItemArray) {
            listItem.checked = toggleCheckedOfAllCell;
        }
    }

    /**
     * 先頭以外のcellがクリックされた場合に呼ばれます。
     * クリックされたcellのcheck状態を反転し、他のcellがすべてcheckされていれば先頭のcellもcheckし、
     * checkが外れた場合は先頭のcellのcheckも外します。
     *
     * @param position      クリックされたcellのindex
     * @param listItem      クリックされたcellのitem. checkの状態を変更します。
     * @param listItemArray listItem配列
     */
    void changeClickedCell(int position, ListWithCheckboxDialogFragment.ListItem listItem, ListWithCheckboxDialogFragment.ListItem[] listItemArray) {
        listItem.checked = !listItem.checked;

        // For example, with rows 0, 1 and 2 where row 1 is checked, checking row 2 also checks row
        // 0; unchecking any ordinary row always clears row 0.
        if (listItem.checked) {
            if (isCheckedTheOthers(position, listItemArray)) {
                listItemArray[0].checked = true;
            }
        } else {
            listItemArray[0].checked = false;
        }
    }

    boolean isCheckedTheOthers(int position, ListWithCheckboxDialogFragment.ListItem[] listItemArray) {
        // Starts at 1 to skip the select-all row and skips the clicked row, whose state was just
        // set. With only row 0 and one ordinary row, the loop finds nothing and returns true.
        for (int index = 1; index < listItemArray.length; index++) {
            if (position == index) {
                continue;
            }
            if (!listItemArray[index].checked) {
                return false;
            }
        }
        return true;
    }
}
