/*
 * Lays out delimiter-separated rows as fixed-width printer text lines and wraps cells that are too
 * wide onto following lines. The constructor stores the header row and the column widths, addRow
 * appends rows, and getTableText splits each row by the separator regex and renders it through
 * printTableLine. When a cell holds a newline or is wider than its column, printTableLine parks
 * the rest of the cell in unPrintColumnMap and recurses. printNewLine then turns the parked pieces
 * into the next line and clears the map.
 */
package com.lorbevex.pos.printer.sprt;

import com.android.print.sdk.Table;
import com.android.print.sdk.util.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 汎用プリンタのテーブル設定
 *
 */
public class SprtOrderTable extends Table {

	/**
	 * Index 0 is the header passed to the constructor; getTableText starts at 1, so the header is
	 * never printed.
	 */
	private List<String> tableRows = new ArrayList<>();
	private int[] tableColWidth;
	private String tableReg;
	private boolean alignRight;
	private HashMap<Integer, String> unPrintColumnMap = new HashMap<>();

	public SprtOrderTable(String colName, String colReg, int[] colWidth) {
		super(colName, colReg, colWidth);
		tableRows.add(colName);
		this.tableReg = colReg;
		// Without widths, each header column gets 8: a header "a;b;c" split by ";" yields three
		// widths of 8.
		if (colWidth == null) {
			tableColWidth = new int[colName.split(colReg).length];
			for (int i = 0; i < tableColWidth.length; i++) {
				tableColWidth[i] = 8;
			}
		} else {
			this.tableColWidth = colWidth;
		}
	}

	@Override
	public void setColumnAlignRight(boolean alignRight) {
		this.alignRight = alignRight;
	}

	@Override
	public void addRow(String rowStr) {
		if (tableRows != null) {
			tableRows.add(rowStr);
		}
	}

	@Override
	public String getTableText() {
		StringBuffer sbr = new StringBuffer();
		int size = tableRows.size();
		for (int i = 1; i < size; i++) {
			String colList = tableRows.get(i);
			String[] text = colList.split(tableReg);
			sbr.append(printTableLine(text));
			sbr.append("\n");
		}
		return sbr.toString();
	}

	private String printTableLine(String[] text) {
		int len = 0;
		int width = 0;
		StringBuffer sbr = new StringBuffer();
		for (int i = 0; i < text.length; i++) {
			text[i] = text[i].trim();
			int enterIndex = text[i].indexOf("\n");
			if (enterIndex != -1) {
				unPrintColumnMap.put(i, text[i].substring(enterIndex + 1));
				text[i] = text[i].substring(0, enterIndex);
				return new StringBuffer().append(printTableLine(text)).append(printNewLine(text)).toString();
			}
			len = Utils.getStringCharacterLength(text[i]);
			// Cells past the last configured width fall back to 8.
			width = i < tableColWidth.length ? tableColWidth[i] : 8;
			// The last cell is never cut. Any other overlong cell is cut where Utils.getSubLength
			// says it fits, and its tail continues on the next line.
			if (len > width && i != text.length - 1) {
				int subLength = Utils.getSubLength(text[i], width);
				unPrintColumnMap.put(i, text[i].substring(subLength, text[i].length()));
				text[i] = text[i].substring(0, subLength);
				return new StringBuffer().append(printTableLine(text)).append(printNewLine(text)).toString();
			}
			// The first cell is left-aligned and padded on the right. With alignRight the other
			// cells are right-aligned: widths {7,9} and "Total;500" give "Total" plus 2 spaces,
			// then 6 spaces and "500". Without it they are padded on the right, except the last
			// cell.
			if (i == 0) {
				sbr.append(text[i]);
				for (int j = 0; j < width - len; j++) {
					sbr.append(" ");
				}
			} else if (alignRight) {
				for (int j = 0; j < width - len; j++) {
					sbr.append(" ");
				}
				sbr.append(text[i]);
			} else {
				sbr.append(text[i]);
				for (int j = 0; j < width - len; j++) {
					if (i != text.length - 1) {
						sbr.append(" ");
					}
				}
			}
		}
		return sbr.toString();
	}

	private String printNewLine(String[] text) {
		if (unPrintColumnMap.isEmpty()) {
			return "";
		}
		StringBuffer sbr = new StringBuffer();
		// Parked pieces go back to their own column and unset cells become a single space. The map
		// is cleared before the recursive call so that the new line can park its own overflow.
		String[] array = new String[text.length];
		Iterator<Map.Entry<Integer, String>> iterator = unPrintColumnMap.entrySet().iterator();
		while (iterator.hasNext()) {
			Map.Entry<Integer, String> entry = iterator.next();
			Integer column = entry.getKey();
			String data = entry.getValue();
			if (column < text.length) {
				array[column] = data;
			}
		}
		unPrintColumnMap.clear();
		for (int i = 0; i < array.length; i++) {
			if (array[i] == null || array[i] == "") {
				array[i] = " ";
			}
		}
		return "\n" + sbr.append(printTableLine(array)).toString();
	}
}
