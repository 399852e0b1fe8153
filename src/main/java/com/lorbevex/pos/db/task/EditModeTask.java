/*
 * Reads and rewrites the data behind the menu input screen. Read methods either return the entries
 * already used on the screen or build a map of unused items per category. Each map is built in two
 * steps: CategoryDao supplies the category map, and each list is then extended with that
 * category's items through CategoryMatchingDao. Of the two updateInputDisp overloads, the array
 * version filters its entries and converts them to DTOs, then delegates to the list version, which
 * replaces every stored row inside one transaction.
 */
package com.lorbevex.pos.db.task;

import com.lorbevex.pos.db.DaoFactory;
import com.lorbevex.pos.db.RegiSQLiteOpenHelper;
import com.lorbevex.pos.db.dao.CategoryDao;
import com.lorbevex.pos.db.dao.CategoryMatchingDao;
import com.lorbevex.pos.db.dao.InputIfDispInfoDao;
import com.lorbevex.pos.io.dto.renewal.allMasterApi.MasterInputIfDispInfoDto;
import com.lorbevex.pos.model.MenuInputInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 編集モード作成処理をまとめたクラス
 *
 */
public final class EditModeTask {

    /**
     * Non Instance.
     */
    private EditModeTask() {
    }

    /**
     * 入力画面に使用されているデータ一覧を取得します。
     *
     * @return 使用されている商品カテゴリー/商品一覧を取得します。
     */
    public static ArrayList<MenuInputInfo> getUsedList() {
        return DaoFactory.getDao(InputIfDispInfoDao.class).getMenuInputInfoList();
    }

    public static List<MenuInputInfo> getUsedListForQsr() {
        return DaoFactory.getDao(InputIfDispInfoDao.class).getMenuInputInfoListForQsr();
    }

    /**
     * 未使用の商品一覧を、商品カテゴリー単位でまとめた Map を返します。
     *
     * @return key: 商品カテゴリーID, value: 各商品カテゴリーに紐づく商品一覧
     */
    public static Map<String, List<MenuInputInfo>> getUnusedItemMap() {
        final Map<String, List<MenuInputInfo>> itemListMap = DaoFactory.getDao(CategoryDao.class).getNotUsedCategoryListMap(null);
        // The lists inside the DAO's map are extended in place and the same map is returned, so
        // those lists must be modifiable; each category costs one more query.
        for (Map.Entry<String, List<MenuInputInfo>> entry : itemListMap.entrySet()) {
            final String categoryId = entry.getKey();
            entry.getValue().addAll(DaoFactory.getDao(CategoryMatchingDao.class).getMenuInputInfoListByCategoryId(categoryId, null));
        }
        return itemListMap;
    }

    /**
     * 未使用の商品一覧を、商品カテゴリー単位でまとめた Map を返します。
     *
     * @return key: 商品カテゴリーID, value: 各商品カテゴリーに紐づく商品一覧
     */
    public static Map<String, List<MenuInputInfo>> getUnusedItemMapForCategory() {
        final Map<String, List<MenuInputInfo>> itemListMap = DaoFactory.getDao(CategoryDao.class).getNotUsedCategoryListMap(null);
        for (Map.Entry<String, List<MenuInputInfo>> entry : itemListMap.entrySet()) {
            final String categoryId = entry.getKey();
            // Identical to getUnusedItemMap except for the ForCategory query used to fill each
            // list.
            entry.getValue().addAll(DaoFactory.getDao(CategoryMatchingDao.class).getMenuInputInfoListByCategoryIdForCategory(categoryId, null));
        }
        return itemListMap;
    }

    /**
     * 入力画面表示データ情報を保存します。
     */
    public static void updateInputDisp(MenuInputInfo[] menuInfoList) {
        ArrayList<MasterInputIfDispInfoDto> inputIfDispList = new ArrayList<MasterInputIfDispInfoDto>();
        for (MenuInputInfo info : menuInfoList) {
            // Null slots and entries whose isNull() is true are dropped. An empty or all-skipped
            // array still reaches the list overload, which then clears every stored row and adds
            // none.
            if (info != null && !info.isNull()) {
                inputIfDispList.add(new MasterInputIfDispInfoDto(info, null));
            }
        }
        updateInputDisp(inputIfDispList);
    }

    /**
     * 入力画面表示データ情報を保存します。
     */
    public static void updateInputDisp(List<MasterInputIfDispInfoDto> inputIfDispList) {
        // Delete and re-insert share one transaction. If either step throws,
        // setTransactionSuccessful is skipped, while endTransaction in finally always runs, so the
        // reset is not left half done.
        RegiSQLiteOpenHelper.beginTransactionNonExclusive();
        try {
            // 入力画面表示データのリセット
            DaoFactory.getDao(InputIfDispInfoDao.class).deleteAll();
            // The category matching list is read inside the same transaction and handed to the
            // insert along with the new rows.
            DaoFactory.getDao(InputIfDispInfoDao.class).addInputIfDispInfoList(inputIfDispList, DaoFactory.getDao(CategoryMatchingDao.class).getMasterCategoryMatchingList());
            RegiSQLiteOpenHelper.setTransactionSuccessful();
        } finally {
            RegiSQLiteOpenHelper.endTransaction();
        }
    }
}
