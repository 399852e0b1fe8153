/*
 * Loads master category rows into CATEGORY and reads them back either as CategoryData or as
 * display-ordered MenuInputInfo maps with a "used" flag. That flag comes from a left join with
 * category-level rows of INPUT_IF_DISP_INFO. To detect categories added by a later load, call
 * saveCurrentCategoryTable first to snapshot the current ids, then checkNewlyCategory once the new
 * data is in place, then dropTemporaryTable. onUpgrade extends the shared schema upgrade with a
 * one-time purge of temporarily stopped categories.
 */
package com.lorbevex.pos.db.dao;

import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import com.lorbevex.pos.db.InsertSQLiteStatement;
import com.lorbevex.pos.db.RegiSQLiteOpenHelper;
import com.lorbevex.pos.db.processor.PostProcessor;
import com.lorbevex.pos.db.table.CategoryTable;
import com.lorbevex.pos.db.table.InputIfDispInfoTable;
import com.lorbevex.pos.io.dto.CategoryData;
import com.lorbevex.pos.io.dto.renewal.allMasterApi.MasterCategoryDto;
import com.lorbevex.pos.model.MenuInputInfo;
import com.lorbevex.pos.util.ArrayDataUtil;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class CategoryDao extends AbstractDao<CategoryTable> {
    /**
     * Only INPUT_IF_DISP_INFO rows with a null MENU_ID join, so USED is '1' when the category
     * itself has a display entry, not when only its menus do. Rows are ordered by DISP_NO. A
     * category with several such entries appears once per entry.
     */
    private static final String SQL_CATEGORY = "SELECT " + CategoryTable.fullNameAs("CATEGORY_ID")
            + ",CATEGORY_NAME_FOR_INPUT,COLOR_CD, "
            + " CASE WHEN " + InputIfDispInfoTable.fullName("CATEGORY_ID") + " IS NOT NULL AND " + InputIfDispInfoTable.fullName("MENU_ID") + " IS NULL " + "THEN '1' ELSE '0' END AS USED" + " FROM " + "CATEGORY" + " LEFT JOIN " + "INPUT_IF_DISP_INFO" + " ON " + CategoryTable.fullName("CATEGORY_ID") + "=" + InputIfDispInfoTable.fullName("CATEGORY_ID") + " AND " + InputIfDispInfoTable.fullName("MENU_ID") + " IS NULL" + " ORDER BY " + CategoryTable.fullName("DISP_NO");

    private static final String TEMP_SAVE_CATEGORY_TABLE = "temp_save_category_table";
    private static final String FULL_CATEGORY_ID = CategoryTable.fullName("CATEGORY_ID");
    private static final String FULL_TEMP_CATEGORY_ID = TEMP_SAVE_CATEGORY_TABLE + "." + "CATEGORY_ID";

    /**
     * Anti-join: returns the CATEGORY ids that have no match in the snapshot table, which are the
     * categories added since the snapshot was taken.
     */
    private static final String COMPARE_TEMP_CATEGORY = "select " + FULL_CATEGORY_ID + " from " + "CATEGORY" + " left outer join " + TEMP_SAVE_CATEGORY_TABLE + " on (" + FULL_TEMP_CATEGORY_ID + "=" + FULL_CATEGORY_ID + ") where " + FULL_TEMP_CATEGORY_ID + " is null";

    public CategoryDao(final Context context, final SQLiteDatabase db, final int version) {
        super(context, db, new CategoryTable(), version);
    }

    public void addCategoryList(final List<MasterCategoryDto> categoryList) {
        // An empty list returns before any insert statement is opened.
        if (ArrayDataUtil.isEmpty(categoryList)) {
            return;
        }
        InsertSQLiteStatement insertStatement = createInsertSQLiteStatement();
        try {
            // One prepared statement is reused for every row, and bindCategory clears its bindings
            // before each one. If one insert fails, the rows before it stay written.
            for (final MasterCategoryDto category : categoryList) {
                bindCategory(insertStatement, category);
                insertStatement.execute();
            }
        } finally {
            insertStatement.close();
        }
    }

    public List<CategoryData> getCategoryList() {
        // No ORDER BY, so the list follows SQLite's row order rather than DISP_NO.
        final Cursor cur = mDb.query("CATEGORY", null, null, null, null, null, null);

        try {
            return toCategoryList(cur);
        } finally {
            cur.close();
        }
    }

    public String getCategoryName(final String categoryId) {
        // The limit of "1" reads at most one row. The method returns null when no category has
        // that id.
        final Cursor cursor = mDb.query("CATEGORY", null,
                "CATEGORY_ID" + "=?", new String[]{categoryId},
                null, null, null, "1");

        String categoryName = null;

        if (cursor != null) {
            if (cursor.moveToFirst()) {
                categoryName = cursor.getString(cursor.getColumnIndex("CATEGORY_NAME"));
            }

            cursor.close();
        }

        return categoryName;
    }

    /**
     * カテゴリのリストを取得します（使用中フラグ付き）。
     *
     * @param processor 後処理
     * @return カテゴリIDをキーとしたカテゴリのリスト
     */
    @SuppressWarnings("unchecked")
    public Map<String, List<MenuInputInfo>> getMenuInputInfoListMap(final PostProcessor<MenuInputInfo> processor) {
        final Cursor cur = mDb.rawQuery(SQL_CATEGORY, null);
        try {
            // i counts cursor rows from 0 and is passed to the processor as the position in the
            // list.
            int i = 0;
            // 表示順を保持するためLinkedHashMapを使用
            final Map<String, List<MenuInputInfo>> listMap = new LinkedHashMap<>();
            while (cur.moveToNext()) {
                final List<MenuInputInfo> inputInfoList = toMenuInputInfoList(cur, i, processor);
                // Each list holds exactly one element, so get(0) is always present. LinkedHashMap
                // keeps the DISP_NO order, and a repeated id overwrites the value but keeps its
                // first position.
                listMap.put(inputInfoList.get(0).getCategoryId(), inputInfoList);
                i++;
            }
            return listMap;
        } finally {
            cur.close();
        }
    }

    /**
     * 編集用のカテゴリのリストを取得します（使用中フラグ付き）。
     *
     * @param processor 後処理
     * @return カテゴリIDをキーとしたカテゴリのリスト
     */
    @SuppressWarnings("unchecked")
    public Map<String, List<MenuInputInfo>> getNotUsedCategoryListMap(final PostProcessor<MenuInputInfo> processor) {
        final Cursor cur = mDb.rawQuery(SQL_CATEGORY, null);
        try {
            int i = 0;
            // 表示順を保持するためLinkedHashMapを使用
            final Map<String, List<MenuInputInfo>> listMap = new LinkedHashMap<>();
            while (cur.moveToNext()) {
                // Same loop as getMenuInputInfoListMap, but rows go through toEditMenuInfo.
                final List<MenuInputInfo> inputInfoList = toEditMenuInfoList(cur, i, processor);
                listMap.put(inputInfoList.get(0).getCategoryId(), inputInfoList);
                i++;
            }
            return listMap;
        } finally {
            cur.close();
        }
    }

    /**
     * CATEGORYテーブルを退避するテーブルを作成します。
     */
    public void saveCurrentCategoryTable() {
        // CATEGORYテーブルを退避させるテーブルを作成
        mDb.execSQL(createCreateTableSql(TEMP_SAVE_CATEGORY_TABLE, "CATEGORY_ID"));
        // CATEGORYテーブルのCATEGORY_IDを退避テーブルにコピー
        final String copySql = createCopySql(TEMP_SAVE_CATEGORY_TABLE, "CATEGORY_ID", "CATEGORY_ID", "CATEGORY");
        // Example: this runs "INSERT INTO temp_save_category_table (CATEGORY_ID) SELECT
        // CATEGORY_ID FROM CATEGORY". The table is created IF NOT EXISTS, so a snapshot that was
        // not dropped gets these ids appended.
        mDb.execSQL(copySql);
    }

    /**
     * 新規カテゴリを作成しているかチェックします。
     *
     * @return 新規カテゴリ作成済みならtrue
     */
    public boolean checkNewlyCategory() {
        // テーブルにデータが存在しないならfalse
        long entries = DatabaseUtils.queryNumEntries(mDb, TEMP_SAVE_CATEGORY_TABLE);
        // An empty snapshot returns false even if CATEGORY now has rows. The snapshot table must
        // exist, because queryNumEntries fails on a missing table.
        if (entries <= 0) {
            return false;
        }

        // 退避前と実際のデータの差分チェック
        final Cursor cur = mDb.rawQuery(COMPARE_TEMP_CATEGORY, null);

        boolean result = false;

        if (cur != null) {
            try {
                // moveToFirst is true when at least one CATEGORY id is missing from the snapshot.
                result = cur.moveToFirst();
            } finally {
                cur.close();
            }
        }

        return result;
    }

    /**
     * 一時的に作成した退避テーブルを削除します。
     */
    public void dropTemporaryTable() {
        dropTable(TEMP_SAVE_CATEGORY_TABLE);
    }

    private void bindCategory(final InsertSQLiteStatement insert, final MasterCategoryDto category) {
        insert.clearBindings();
        insert.bind("CATEGORY_ID", category.getCategoryId());
        insert.bind("CATEGORY_NAME", category.getCategoryName());
        insert.bind("CATEGORY_NAME_FOR_INPUT", category.getCategoryNameForInput());
        insert.bind("COLOR_CD", category.getColorCd());
        insert.bind("DISP_NO", category.getDispNo());
        // Every inserted category starts with TEMP_STOP_FLG "0".
        insert.bind("TEMP_STOP_FLG", "0");
    }

    private List<CategoryData> toCategoryList(final Cursor cur) {
        final List<CategoryData> result = new ArrayList<>();

        while (cur.moveToNext()) {
            result.add(toCategory(cur));
        }

        return result;
    }

    private CategoryData toCategory(final Cursor cur) {
        final CategoryData result = new CategoryData();

        result.setCategoryId(cur.getString(cur.getColumnIndex("CATEGORY_ID")));
        result.setCategoryName(cur.getString(cur.getColumnIndex("CATEGORY_NAME")));
        result.setCategoryNameForInput(cur.getString(cur.getColumnIndex("CATEGORY_NAME_FOR_INPUT")));
        result.setColorCd(cur.getString(cur.getColumnIndex("COLOR_CD")));
        result.setDispNo(cur.getInt(cur.getColumnIndex("DISP_NO")));

        return result;
    }

    /**
     * カテゴリデータ取得(カテゴリ)
     * (使用中フラグ付き)
     *
     * @param cur       カーソル
     * @param position  Listの位置
     * @param processor 後処理
     * @return カテゴリ情報のリスト
     */
    private List<MenuInputInfo> toMenuInputInfoList(final Cursor cur, final int position, final PostProcessor<MenuInputInfo> processor) {
        final List<MenuInputInfo> result = new ArrayList<>();
        // The row is wrapped in a one-element list so the map value type matches. The processor,
        // if any, sees the row's position.
        result.add(process(processor, toMenuInputInfo(cur), position));
        return result;
    }

    /**
     * カテゴリデータ取得(カテゴリ)
     *
     * @param cur カーソル
     * @return カテゴリ情報
     */
    private MenuInputInfo toMenuInputInfo(final Cursor cur) {
        final MenuInputInfo result = new MenuInputInfo();

        result.setColor(cur.getString(cur.getColumnIndex("COLOR_CD")));
        // "1" marks the entry as a category, as opposed to a menu.
        result.setCategoryMenuType("1");
        result.setName(cur.getString(cur.getColumnIndex("CATEGORY_NAME_FOR_INPUT")));
        result.setCategoryId(cur.getString(cur.getColumnIndex("CATEGORY_ID")));
        // USED is selected as the text '1' or '0', and getInt turns it into 1 or 0 for the
        // comparison.
        result.setUsed(cur.getInt(cur.getColumnIndex("USED")) == 1);

        return result;
    }

    private List<MenuInputInfo> toEditMenuInfoList(final Cursor cur, final int position, final PostProcessor<MenuInputInfo> processor) {
        final List<MenuInputInfo> result = new ArrayList<>();
        result.add(process(processor, toEditMenuInfo(cur), position));
        return result;
    }

    /**
     * 編集用のカテゴリ情報を取得します。
     *
     * @param cur カーソル
     * @return カテゴリ情報
     */
    private MenuInputInfo toEditMenuInfo(final Cursor cur) {
        final MenuInputInfo result = new MenuInputInfo();

        result.setColor(cur.getString(cur.getColumnIndex("COLOR_CD")));
        result.setCategoryMenuType("1");
        result.setName(cur.getString(cur.getColumnIndex("CATEGORY_NAME_FOR_INPUT")));
        result.setCategoryId(cur.getString(cur.getColumnIndex("CATEGORY_ID")));
        result.setUsed(cur.getInt(cur.getColumnIndex("USED")) == 1);

        return result;
    }

    // Database version 35のマスタ更新処理
    @Override
    public void onUpgrade(int oldVersion, int newVersion) {
        // The shared upgrade runs first, so the table and its columns exist before the delete
        // below.
        super.onUpgrade(oldVersion, newVersion);

        // The purge happens only on the upgrade that crosses GET_ALL_MASTER_DB_VERSION, that is
        // when oldVersion is below it and newVersion is at or above it. Later upgrades leave
        // TEMP_STOP_FLG rows alone.
        if (oldVersion < RegiSQLiteOpenHelper.GET_ALL_MASTER_DB_VERSION && newVersion >= RegiSQLiteOpenHelper.GET_ALL_MASTER_DB_VERSION) {
            // CATEGORYテーブルの仮停止ステータスが"1"(仮停止中)のレコードを一括削除
            mDb.delete("CATEGORY", "TEMP_STOP_FLG = 1", null);
        }
    }
}
