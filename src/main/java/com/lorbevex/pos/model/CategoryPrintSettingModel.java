/*
 * Static helpers for category-to-printer assignments. Most calls pass straight through to
 * CategoryPrintSettingDao. getCategoryNamesForPrinter also resolves category names through
 * CategoryDao and builds a display label for one printer.
 */
package com.lorbevex.pos.model;

import android.content.Context;

import com.lorbevex.oes.model.CategoryPrintPrinter;
import com.lorbevex.pos.R;
import com.lorbevex.pos.db.DaoFactory;
import com.lorbevex.pos.db.dao.CategoryDao;
import com.lorbevex.pos.db.dao.CategoryPrintSettingDao;
import com.lorbevex.pos.util.LocalizeUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class CategoryPrintSettingModel {

  private CategoryPrintSettingModel() {

  }

  public static List<CategoryPrintSetting> createCategoryPrintSettingList(
      final List<CategoryPrintPrinter> printerList) {
    return DaoFactory.getDao(CategoryPrintSettingDao.class).createCategoryPrintSettingList(printerList);
  }

  public static List<String> getCategoryIdList(final long printerId) {
    return DaoFactory.getDao(CategoryPrintSettingDao.class).getCategoryIdList(printerId);
  }

  public static int deleteCategoryPrintSetting(final long printerId) {
    return DaoFactory.getDao(CategoryPrintSettingDao.class).deleteCategoryPrintSetting(printerId);
  }

  /**
   * Ids with no stored name are skipped. When the count of names found equals the total category
   * count, the localized "all categories" text in the receipt locale is returned instead.
   * Otherwise the names are joined, so "Drinks" and "Food" give "Drinks/Food". With no categories
   * in the database and none assigned, 0 equals 0 and the "all categories" text is returned.
   */
  public static String getCategoryNamesForPrinter(final Context context, final long printerId) {
    final List<String> categoryIdList = DaoFactory.getDao(CategoryPrintSettingDao.class).getCategoryIdList(printerId);
    final List<String> categoryNames = new ArrayList<>();
    final CategoryDao categoryDao = DaoFactory.getDao(CategoryDao.class);
    for (String v : categoryIdList) {
      final String name = categoryDao.getCategoryName(v);
      if (name != null) {
        categoryNames.add(name);
      }
    }
    if (DaoFactory.getDao(CategoryDao.class).getCategoryList().size() == categoryNames.size()) {
      final Context ctx = LocalizeUtil.createLocalizedContext(context, LocalizeUtil.getReceiptLocale());
      return ctx.getString(R.string.printer_setting_all_categories);
    }
    return listToString(categoryNames);
  }

  private static String listToString(final List<?> list) {
    // Removes every square bracket and turns every ", " into "/", including ones inside names: "A,
    // B" and "C" give "A/B/C".
    return Arrays.toString(list.toArray())
        .replaceAll("[\\[\\]]", "")
        .replaceAll(", ", "/");
  }
}
