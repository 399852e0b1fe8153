/*
 * Builds and maintains a table's SQLite schema from an AbstractTable description, and gives
 * subclasses shared helpers for inserts, deletes and counts. onCreate and onUpgrade compare the
 * table's @Version value with the database versions to choose between a full DROP/CREATE and
 * adding columns with ALTER TABLE, and then create the indexes for the same version range. Column
 * lists come from mTable filtered by ColumnFilter implementations and are turned into SQL text by
 * the two inner converters. For schema changes that ALTER TABLE cannot make, the rename, recreate,
 * copy and drop helpers must run in that order.
 */
package com.lorbevex.pos.db.dao;

import android.content.Context;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.lorbevex.pos.converter.Converter;
import com.lorbevex.pos.db.InsertSQLiteStatement;
import com.lorbevex.pos.db.annotation.Index;
import com.lorbevex.pos.db.annotation.Version;
import com.lorbevex.pos.db.filter.ColumnFilter;
import com.lorbevex.pos.db.filter.NotAutoincrementColumnFilter;
import com.lorbevex.pos.db.filter.PrimaryKeyColumnFilter;
import com.lorbevex.pos.db.filter.VersionColumnFilter;
import com.lorbevex.pos.db.processor.PostProcessor;
import com.lorbevex.pos.db.processor.PreProcessor;
import com.lorbevex.pos.db.table.AbstractTable;
import com.lorbevex.pos.util.RegiTextUtil;

import java.lang.reflect.Field;
import java.util.ArrayList;

public abstract class AbstractDao<T extends AbstractTable> {
    protected final Context mContext;
    protected final SQLiteDatabase mDb;
    /**
     * Table description that supplies the table name, columns, types and index fields; every
     * generated SQL string reads from it.
     */
    private final T mTable;
    /**
     * Database version passed in by the caller; onCreate uses it as the upper bound for the
     * columns and indexes it creates.
     */
    private final int mVersion;

    protected AbstractDao(final Context context, final SQLiteDatabase db, final T table, final int version) {
        mContext = context;
        mDb = db;
        mTable = table;
        mVersion = version;

        validate(table);
    }

    public void onCreate() {
        final int thisVersion = mVersion;

        // The table is built only when the database version is at or above the version the table
        // class declares. A table declared at version 5 is skipped while the database is at
        // version 4.
        if (getTableVersion() <= thisVersion) {
            createTable(mTable.getColumnList(new VersionColumnFilter(0, thisVersion)));
            createIndex(new VersionColumnFilter(0, thisVersion));
        }
    }

    public void onUpgrade(final int oldVersion, final int newVersion) {
        final int tableVersion = getTableVersion();

        // If the table already existed at oldVersion, only the columns and indexes that the filter
        // selects for oldVersion..newVersion are added. If the table first appears within the
        // upgrade range, it is built in full. Example: table version 3, old 2, new 5 takes the
        // second branch and creates the table with every column up to 5. A table version above
        // newVersion does nothing.
        if (tableVersion <= oldVersion) {
            addColumns(mTable.getColumnList(new VersionColumnFilter(oldVersion, newVersion)));
            createIndex(new VersionColumnFilter(oldVersion, newVersion));
        } else if (tableVersion <= newVersion) {
            createTable(mTable.getColumnList(new VersionColumnFilter(0, newVersion)));
            createIndex(new VersionColumnFilter(0, newVersion));
        }
    }


    /**
     * テーブルのバージョンを取得します。
     *
     * @return テーブルのバージョン
     */
    private int getTableVersion() {
        // The table class must carry @Version. Otherwise getAnnotation returns null and this line
        // throws NullPointerException.
        return mTable.getClass().getAnnotation(Version.class).value();
    }

    private void validate(final T table) {
    }

    /**
     * テーブルを新規作成します。
     *
     * @param columns カラムリスト
     */
    private void createTable(final ArrayList<Field> columns) {
        // The DROP runs first, so recreating the table discards its rows and the indexes attached
        // to it. The IF NOT EXISTS in the CREATE then always finds the name free.
        mDb.execSQL("DROP TABLE IF EXISTS " + mTable.getTableName());
        mDb.execSQL(createCreateTableSql(columns));
    }

    /**
     * テーブルのカラムを追加します。
     *
     * @param columns カラムリスト
     */
    private void addColumns(final ArrayList<Field> columns) {
        // One ALTER statement per column, because SQLite's ADD adds a single column each time.
        // Columns added this way get the type from getColumnType but no primary key clause.
        for (final Field column : columns) {
            mDb.execSQL("ALTER TABLE " + mTable.getTableName() + " ADD " + mTable.getName(column) + " "
                    + mTable.getColumnType(column));
        }
    }

    /**
     * テーブルを新規作成するためのSQL文字列を作成します。
     *
     * @param columns カラムリスト
     * @return SQL文字列
     */
    private String createCreateTableSql(final ArrayList<Field> columns) {
        // The primary key fragment starts with its own comma, so it can be appended straight after
        // the column list. With no key columns it is empty and the list ends the parentheses.
        return "CREATE TABLE IF NOT EXISTS " + mTable.getTableName() + " (" + createColumnListSql(columns) + createPrimaryKeySql(columns) + ")";
    }

    /**
     * カラムリストのSQL文字列を作成します。
     *
     * @param columns カラムリスト
     * @return カラムリストのSQL文字列
     */
    private String createColumnListSql(final ArrayList<Field> columns) {
        return RegiTextUtil.getCommaSeparatedValue(columns, new ColumnNameAndTypeConverter());
    }

    /**
     * PRIMARY KEYのSQL文字列を作成します。
     *
     * @param columns カラムリスト
     * @return PRIMARY KEYのSQL文字列
     */
    private String createPrimaryKeySql(final ArrayList<Field> columns) {
        // Only the primary-key columns among the given list are kept. Several key columns produce
        // one composite PRIMARY KEY clause rather than one per column.
        String primaryKey = RegiTextUtil.getCommaSeparatedValue(mTable.getColumnList(columns, new PrimaryKeyColumnFilter()), new ColumnNameConverter());

        if (TextUtils.isEmpty(primaryKey)) {
            return "";
        } else {
            return ",PRIMARY KEY(" + primaryKey + ")";
        }
    }

    /**
     * INSERT用オブジェクトを作成します。
     * （AUTOINCREMENTのカラムは除く）
     *
     * @return INSERT用オブジェクト
     */
    public InsertSQLiteStatement createInsertSQLiteStatement() {
        // Autoincrement columns are left out of the insert column list, so SQLite assigns their
        // values.
        return InsertSQLiteStatement.create(mDb, mTable.getTableName(), mTable.getColumnNameList(new NotAutoincrementColumnFilter()));
    }

    /**
     * INSERT用オブジェクトを作成します。
     * （AUTOINCREMENTのカラムは除く）
     * コンフリクト発生時は無視されるオブジェクトです。
     *
     * @return INSERT用オブジェクト
     */
    public InsertSQLiteStatement createInsertIgnoreSQLiteStatement() {
        // Same column list as createInsertSQLiteStatement. The extra true flag asks
        // InsertSQLiteStatement for an insert that ignores conflicting rows.
        return InsertSQLiteStatement.create(mDb, mTable.getTableName(), mTable.getColumnNameList(new NotAutoincrementColumnFilter()), true);
    }

    public void deleteAll() {
        // A null where clause deletes every row, but the table and its indexes remain.
        mDb.delete(mTable.getTableName(), null, null);
    }

    /**
     * 前処理をします。
     *
     * @param processor 前処理
     * @param source    処理対象
     * @param index     0始まり。SQLiteとListのオフセットを合わせるために使用します。
     * @param <E>       処理対象の種類のクラス
     * @return 処理後の処理対象
     */
    protected <E> E process(final PreProcessor<E> processor, final E source, final int index) {
        // A null processor passes the source through unchanged, so callers may omit
        // post-processing.
        return (processor != null) ? processor.process(source, index) : source;
    }

    /**
     * 後処理をします。
     *
     * @param processor 後処理
     * @param source    処理対象
     * @param index     0始まり。SQLiteとListのオフセットを合わせるために使用します。
     * @param <E>       処理対象の種類のクラス
     * @return 処理後の処理対象
     */
    protected <E> E process(final PostProcessor<E> processor, final E source, final int index) {
        return (processor != null) ? processor.process(source, index) : source;
    }

    @SuppressWarnings("unchecked")
    private ArrayList<String> getCreateIndexSqlList(final ColumnFilter filter) {
        final ArrayList<String> sqlList = new ArrayList<>();
        // Each index field yields at most one statement. Fields whose column array is empty
        // produce an empty string and are dropped here.
        final ArrayList<Field> indexList = mTable.getIndexList(filter);

        for (Field field : indexList) {
            String sql = getCreateIndexSql(field);
            if (!sql.isEmpty()) {
                sqlList.add(sql);
            }
        }

        return sqlList;
    }

    /**
     * Indexのフィールドをもとにインデックス作成用のSQL文字列を作成します。
     *
     * @param indexField インデックスのフィールド
     * @return SQL文字列。対象カラムがない場合は空文字列
     */
    private String getCreateIndexSql(Field indexField) {
        StringBuilder sb = new StringBuilder();
        sb.append("CREATE ");
        if (indexField.getAnnotation(Index.class).unique()) {
            sb.append("UNIQUE ");
        }
        sb.append("INDEX ");
        sb.append(indexField.getAnnotation(Index.class).indexName());
        sb.append(" ON ").append(mTable.getTableName()).append("(");
        String[] indexedColumns;
        try {
            // The index field is read with a null instance, so it must be a static String[]
            // holding column names. An inaccessible field turns into an unchecked
            // RuntimeException.
            indexedColumns = (String[]) indexField.get(null);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
        // Example: indexName IDX_A, unique, columns {"A","B"} on table T gives "CREATE UNIQUE
        // INDEX IDX_A ON T(A,B)". An empty array returns "" so no statement is run.
        if (indexedColumns.length > 0) {
            for (int i = 0; i < indexedColumns.length; i++) {
                sb.append(indexedColumns[i]);
                if (i < indexedColumns.length - 1) {
                    sb.append(",");
                }
            }
        } else {
            return "";
        }
        sb.append(")");
        return sb.toString();
    }

    /**
     * インデックスを作成します。
     *
     * @param columnFilter インデックスフィルター
     */
    protected void createIndex(ColumnFilter columnFilter) {
        // Statements run in the order getIndexList returns the fields. An SQL error in one stops
        // the rest.
        final ArrayList<String> indexSqlList = new ArrayList<>(getCreateIndexSqlList(columnFilter));
        if (!indexSqlList.isEmpty()) {
            for (String sql : indexSqlList) {
                mDb.execSQL(sql);
            }
        }
    }

    protected T getmTable() {
        return mTable;
    }

    protected T getColumn() {
        return mTable;
    }

    protected String getTableName() {
        return mTable.getTableName();
    }

    /**
     * 指定されたテーブル名の先頭に "temporary_" をつけて退避したテーブル名を返します。
     * 指定されたテーブル名の存在チェックは行いません。
     *
     * @param srcTableName 対象のテーブル名
     * @return 退避したテーブル名
     */
    protected String changeOldTableNameToTemporary(String srcTableName) {
        // 一時テーブル名の生成
        String temporaryTableName = "temporary_" + srcTableName;
        // 旧テーブルを一時テーブルにリネーム
        mDb.execSQL("ALTER TABLE '" + srcTableName + "' RENAME TO '" + temporaryTableName + "'");
        // Example: "ORDERS" is renamed to "temporary_ORDERS". The quotes let the name pass through
        // unchanged.
        return temporaryTableName;
    }

    /**
     * テーブルを削除します。
     * @param tableName テーブル名
     */
    protected void dropTable(String tableName) {
        mDb.execSQL("DROP TABLE IF EXISTS " + tableName);
    }

    /**
     * テーブルの新規作成をします。
     * 指定されたバージョンまでのカラム構成でテーブルを作成します。
     *
     * @param tableVersion 現在のバージョン
     */
    protected void createNewVersionTable(int tableVersion) {
        // Unlike createTable there is no DROP here, so this only creates the table when its name
        // is free, as it is after the rename in copyColumnsFromTemporaryTable.
        final ArrayList<Field> columns = mTable.getColumnList(new VersionColumnFilter(0, tableVersion));

        mDb.execSQL(createCreateTableSql(columns));
    }

    /**
     * 退避したテーブルからカラムをコピーします。
     * サブクラスでこのメソッドを呼び出す場合は新規作成したテーブルに存在するカラムのみコピーしてください。
     *
     * @param oldTableName  対象のテーブル名
     * @param tableVersion  現在のバージョン
     * @param copyColumn    コピーするカラム リネーム前のテーブルに存在するカラム名を指定してください。
     * @param insertColumn copyColumnで取得した値が挿入されるカラム 新規作成したテーブルに存在するカラム名を指定してください。
     */
    protected void copyColumnsFromTemporaryTable(String oldTableName, int tableVersion, String insertColumn, String copyColumn) {
        // 旧テーブルを一時テーブルにリネーム
        String temporaryTableName = changeOldTableNameToTemporary(oldTableName);
        // 新しいテーブルを作成
        createNewVersionTable(tableVersion);
        // 旧テーブルから新しいテーブルにデータのコピー
        mDb.execSQL(createCopySql(oldTableName, insertColumn, copyColumn, temporaryTableName));
        // 一時テーブルの削除
        dropTable(temporaryTableName);
    }

    /**
     * コピー元テーブルのカラムをコピー先テーブルに挿入するSQL文字列を作成します。
     */
    protected String createCopySql(String srcTableName, String insertColumn, String copyColumn, String temporaryTableName) {
        // insertColumn and copyColumn are comma-joined column fragments matched by position.
        // Example: ("T","A,B","X,Y","temporary_T") gives "INSERT INTO T (A,B) SELECT X,Y FROM
        // temporary_T".
        return "INSERT INTO " + srcTableName + " (" + insertColumn + ") SELECT " + copyColumn + " FROM " + temporaryTableName;
    }

    String createCreateTableSql(String tableName, String columns) {
        // Columns are pasted in as given, with no types or primary key added. CategoryDao uses
        // this for its one-column snapshot table.
        return "CREATE TABLE IF NOT EXISTS " + tableName + " (" + columns + ")";
    }
    /**
     * データ件数を取得
     * @return データ件数
     */
    public Long getDataCount() {
        // queryNumEntries returns a long, which is boxed into the Long result.
        return DatabaseUtils.queryNumEntries(mDb, mTable.getTableName());
    }

    /**
     * REFUND_IDを持っているデータを削除します
     */
    public void deleteRefundData() {
        StringBuilder whereClause = new StringBuilder();
        whereClause.append("REFUND_ID").append(" IS NOT NULL");
        // Every row with a non-null REFUND_ID is removed. The table must have a REFUND_ID column,
        // or SQLite raises an error.
        mDb.delete(mTable.getTableName(), whereClause.toString(), null);
    }

    private class ColumnNameConverter implements Converter<Field, String> {
        @Override
        public String convert(final Field source) {
            // Produces only the column name, for the PRIMARY KEY list.
            return mTable.getName(source);
        }
    }

    private class ColumnNameAndTypeConverter implements Converter<Field, String> {
        @Override
        public String convert(final Field source) {
            // Produces "name type" pairs for the CREATE TABLE column list.
            return mTable.getName(source) + " " + mTable.getColumnType(source);
        }
    }

}
