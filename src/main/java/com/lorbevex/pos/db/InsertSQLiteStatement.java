/*
 * Wraps a compiled SQLite INSERT whose column list and ? placeholders are generated from a list of
 * column names, so callers bind values by column name instead of by position. Each bind also
 * stores a text copy of the value in mArgs, which is read only to log the statement and its values
 * when the insert fails. The expected use is to create once, then per row bind, execute and
 * clearBindings, and finally close.
 */
package com.lorbevex.pos.db;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteStatement;

import com.lorbevex.pos.util.AnalyticsLog;
import com.lorbevex.pos.util.RegiTextUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public final class InsertSQLiteStatement {
    private static final String INSERT = "INSERT INTO";
    private static final String INSERT_IGNORE = "INSERT OR IGNORE INTO";
    private static final String VALUES = "VALUES";
    private static final String LEFT_BRACKET = "(";
    private static final String RIGHT_BRACKET = ")";
    private static final String Q_MARK = "?";
    private static final String SPACE = " ";

    public static InsertSQLiteStatement create(SQLiteDatabase db, String tableName, ArrayList<String> columnNames) {
        final String columnString = RegiTextUtil.getCommaSeparatedValue(columnNames);
        final String valuesString = RegiTextUtil.getCommaSeparatedValue(Q_MARK, columnNames.size());
        // For table t and columns a and b this yields INSERT INTO t, the two names in brackets,
        // VALUES, and two ? marks in brackets, each list joined by RegiTextUtil.
        final String sql = INSERT + SPACE + tableName + SPACE + LEFT_BRACKET + columnString + RIGHT_BRACKET
                + SPACE + VALUES + SPACE + LEFT_BRACKET + valuesString + RIGHT_BRACKET;
        // Compiling checks the SQL against the schema, so an unknown table or column fails here
        // rather than at execute.
        final SQLiteStatement statement = db.compileStatement(sql);
        return new InsertSQLiteStatement(statement, tableName, columnNames);
    }

    /**
     * Same SQL as above, except that insertIgnore switches to INSERT OR IGNORE, where a row
     * hitting a constraint conflict is skipped instead of raising an error.
     */
    public static InsertSQLiteStatement create(SQLiteDatabase db, String tableName, ArrayList<String> columnNames, boolean insertIgnore) {
        final StringBuilder builder = new StringBuilder();
        if (insertIgnore) {
            builder.append(INSERT_IGNORE);
        } else {
            builder.append(INSERT);
        }
        builder.append(SPACE).append(tableName).append(SPACE)
                .append(LEFT_BRACKET).append(RegiTextUtil.getCommaSeparatedValue(columnNames)).append(RIGHT_BRACKET)
                .append(SPACE)
                .append(VALUES)
                .append(SPACE)
                .append(LEFT_BRACKET).append(RegiTextUtil.getCommaSeparatedValue(Q_MARK, columnNames.size())).append(RIGHT_BRACKET);

        final SQLiteStatement statement = db.compileStatement(builder.toString());
        return new InsertSQLiteStatement(statement, tableName, columnNames);
    }

    private final SQLiteStatement mStatement;
    /**
     * Position in this list gives the placeholder position, so the list must not be changed after
     * the statement is compiled.
     */
    private final ArrayList<String> mColumnNames;
    private final String mTableName;

    /**
     * Keyed by column, so binding one column twice keeps only the last value, just as the
     * statement does.
     */
    private Map<String, String> mArgs;

    private InsertSQLiteStatement(SQLiteStatement statement, String tableName, ArrayList<String> columnNames) {
        mStatement = statement;
        mTableName = tableName;
        mColumnNames = columnNames;

        mArgs = new HashMap<>();
    }

    public void bind(String columnName, long value) {
        // SQLite bind indexes start at 1 while list positions start at 0, so the first column
        // binds to index 1.
        mStatement.bindLong(indexOf(columnName) + 1, value);
        mArgs.put(columnName, String.valueOf(value));
    }

    public void bind(String columnName, int value) {
        // Widened to long so int and long values go through the same binding path.
        bind(columnName, (long) value);
    }

    public void bind(String columnName, Long value) {
        if (value != null) {
            mStatement.bindLong(indexOf(columnName) + 1, value);
        } else {
            mStatement.bindNull(indexOf(columnName) + 1);
        }
        // A null Long binds SQL NULL and is logged as the text "null".
        mArgs.put(columnName, String.valueOf(value));
    }

    public void bind(String columnName, double value) {
        mStatement.bindDouble(indexOf(columnName) + 1, value);
        mArgs.put(columnName, String.valueOf(value));
    }

    public void bind(String columnName, String value) {
        if (value != null) {
            mStatement.bindString(indexOf(columnName) + 1, value);
        } else {
            mStatement.bindNull(indexOf(columnName) + 1);
        }
        mArgs.put(columnName, String.valueOf(value));
    }

    /**
     * Call between rows so that a column not bound for the next row does not reuse the previous
     * row's value; it also empties the log map.
     */
    public void clearBindings() {
        mStatement.clearBindings();
        mArgs.clear();
    }

    /**
     * Returns the row id from executeInsert, which is -1 when no row was inserted, for example
     * when OR IGNORE skipped it.
     */
    public long execute() {
        long id;
        try {
            id = mStatement.executeInsert();
        } catch (SQLiteException e) {
            // Logs the SQL with its bound values, then rethrows the same exception so the caller
            // still sees the failure.
            AnalyticsLog.e(mStatement.toString() + "\n" + RegiTextUtil.mapToString(mArgs) + "\n" + " execute error: " + RegiTextUtil.getLogMessageFromException(e));
            throw e;
        }
        return id;
    }

    /**
     * The compiled statement cannot be used after close.
     */
    public void close() {
        mStatement.close();
        mArgs.clear();
    }

    /**
     * Linear search per bind; an undefined column fails before the statement is touched.
     */
    private int indexOf(String columnName) {
        final int index = mColumnNames.indexOf(columnName);
        if (index == -1) {
            throw new IllegalArgumentException("'" + columnName + "' column is not defined in '" + mTableName + "' table.");
        }
        return index;
    }
}
