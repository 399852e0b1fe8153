/*
 * Remembers which page of the item-adding screen was last selected, as an int in its own
 * preference file.
 */
package com.lorbevex.pos.preference.dao;

import com.lorbevex.pos.util.PreferenceUtil;

/**
 * 商品追加ページの情報を保持
 */
public final class MenuInputInfoDao {

    private static final String NAME = "pref_name_menu_input_info";
    private static final String MENU_ITEM_PAGER = "pref_menu_item_page";

    private MenuInputInfoDao() {
    }

    /**
     * 最後に選択されていたページを返す
     *
     * @param defaultPage 選択されていたページが存在しなかったときに返すデフォルト値
     * @return 最後に選択されていたページ
     */
    public static int getPage(int defaultPage) {
        // The caller picks the fallback, e.g. getPage(0) returns 0 when no page has been saved.
        return PreferenceUtil.getInt(NAME, MENU_ITEM_PAGER, defaultPage);
    }

    /**
     * 最後に選択されていたページを保存
     *
     * @param page 選択されていたページ
     * @return 処理結果
     */
    public static boolean setPage(int page) {
        return PreferenceUtil.putInt(NAME, MENU_ITEM_PAGER, page);
    }


    /**
     * 商品追加ページの情報の削除
     *
     * @return 処理結果
     */
    public static boolean clear() {
        // Removes the saved page, so getPage returns the caller's default afterwards.
        return PreferenceUtil.clear(NAME);
    }
}
