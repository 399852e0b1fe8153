/*
 * Holds one category's print routing: its id and name, the ids of the printers it goes to, and a
 * map from printer id to printer name.
 */
package com.lorbevex.pos.model;

import android.util.LongSparseArray;

import com.lorbevex.oes.model.CategoryPrintPrinter;

import java.util.ArrayList;
import java.util.List;

public class CategoryPrintSetting {
  private String categoryId;
  private String categoryName;
  /**
   * Null until set or read; the getter creates an empty list on first read, so callers never get
   * null.
   */
  private List<Long> printerIdList;
  private LongSparseArray<String> printerNameArray = new LongSparseArray<>();

  public String getCategoryId() {
    return categoryId;
  }

  public void setCategoryId(String categoryId) {
    this.categoryId = categoryId;
  }

  public String getCategoryName() {
    return categoryName;
  }

  public void setCategoryName(String itemName) {
    this.categoryName = itemName;
  }

  public List<Long> getPrinterIdList() {
    if (printerIdList == null) {
      printerIdList = new ArrayList<>();
    }

    return printerIdList;
  }

  public void setPrinterIdList(List<Long> printerIdList) {
    // Copies the argument, so later changes to the caller's list do not show here; a null argument
    // throws NullPointerException.
    this.printerIdList = new ArrayList<>(printerIdList);
  }

  public LongSparseArray<String> getPrinterNameArray() {
    return printerNameArray;
  }

  public void setPrinterNameArray(List<CategoryPrintPrinter> printerList) {
    for (CategoryPrintPrinter printer : printerList) {
      // Adds to the existing entries instead of replacing them. A repeated printer id keeps the
      // last name, because append falls back to put when a key is not larger than the last one.
      printerNameArray.append(printer.getPrinterId(), printer.getPrinterName());
    }
  }
}
