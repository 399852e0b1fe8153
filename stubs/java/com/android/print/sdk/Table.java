// Stand-in for the SPRT printer SDK (com.android.print.sdk, not served by any registry): the table
// base class. The app's SprtOrderTable supplies the column layout.
package com.android.print.sdk;

public abstract class Table {
    /** colName: header row; colReg: column separator (a regular expression); colWidth: widths. */
    public Table(String colName, String colReg, int[] colWidth) {
    }

    public abstract void setColumnAlignRight(boolean alignRight);

    public abstract void addRow(String row);

    public abstract String getTableText();
}
