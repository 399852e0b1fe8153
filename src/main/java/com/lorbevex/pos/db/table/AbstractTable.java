/*
 * Describes a table by reflection over the public static constants of a subclass. A @TableName
 * field holds the table name, String fields with a column annotation hold column names, and @Index
 * fields hold index definitions. The value of each constant, read by getName, is the name used in
 * SQL. The annotations carry the type, NOT NULL, key and default settings that getColumnType turns
 * into a column definition. An optional ColumnFilter narrows the column and index lists, for
 * example to primary keys or to the columns of a version range.
 */
package com.lorbevex.pos.db.table;

import com.lorbevex.pos.db.annotation.BlobColumn;
import com.lorbevex.pos.db.annotation.IntegerColumn;
import com.lorbevex.pos.db.annotation.RealColumn;
import com.lorbevex.pos.db.annotation.TableName;
import com.lorbevex.pos.db.annotation.TextColumn;
import com.lorbevex.pos.db.filter.ColumnFilter;
import com.lorbevex.pos.db.filter.IndexFilter;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public abstract class AbstractTable {

    /**
     * 全てのカラム（アノテーションが"Column"の）を取得
     * @return カラムリスト
     */
    public ArrayList<Field> getColumnList(ColumnFilter filter) {
        // getFields returns public fields, inherited ones included, in no fixed order, so the list
        // is not guaranteed to follow declaration order.
        return getColumnList(Arrays.asList(this.getClass().getFields()), filter);
    }

    /**
     * 全てのカラム（アノテーションが"Column"の）を取得
     * @param allFieldList 全て定義のフィールドリスト
     * @return カラムリスト
     */
    public ArrayList<Field> getColumnList(List<Field> allFieldList, ColumnFilter filter) {
        ArrayList<Field> fieldList = new ArrayList<>();
        for (Field field : allFieldList) {
            // Only String constants with a column annotation count, so String[] index definitions
            // and the @TableName constant are skipped.
            if (!isColumnField(field)) {
                continue;
            }
            // A null filter keeps every column field.
            if (filter != null && !filter.shouldAdd(field)) {
                continue;
            }
            fieldList.add(field);
        }
        return fieldList;
    }

    /**
     * カラムのフィールドか判断
     * @param field フィールド
     * @return true or false
     */
    private boolean isColumnField(Field field) {
        //定数個定義の無視
        if (!String.class.equals(field.getType())) {
            return false;
        }
        return field.isAnnotationPresent(TextColumn.class)
                || field.isAnnotationPresent(IntegerColumn.class)
                || field.isAnnotationPresent(RealColumn.class)
                || field.isAnnotationPresent(BlobColumn.class);
    }

    /**
     * 全てのカラム名を取得
     * @return カラム名リスト
     */
    public ArrayList<String> getColumnNameList(ColumnFilter filter)  {
        ArrayList<Field> fields = this.getColumnList(filter);
        ArrayList<String> nameList = new ArrayList<>(fields.size());
        for (Field field : fields) {
            nameList.add(getName(field));
        }

        return nameList;
    }

    public String getTableName() {
        // Returns the value of the first String field annotated @TableName, or null when the class
        // has none.
        for (Field field : this.getClass().getFields()) {
            if (isTableNameField(field)) {
                return getName(field);
            }
        }
        return null;
    }

    /**
     * テーブル名の定義かどうか
     * @param field フィールド
     * @return true or false
     */
    private boolean isTableNameField(Field field) {
        return String.class.equals(field.getType()) && field.isAnnotationPresent(TableName.class);
    }

    /**
     * フィールド中の定数値を取得（Table Name, Column Name）
     * @param field フィールド
     * @return 定数値
     */
    public String getName(Field field) {
        String name;
        try {
            // The fields are static constants, so null is passed as the instance; an inaccessible
            // field is rethrown as an unchecked RuntimeException.
            name = (String) field.get(null);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
        return name;
    }

    /**
     * カラムの型を取得
     * @param field フィールド
     * @return データタイプ
     */
    public String getColumnType(Field field) {
        if (field.isAnnotationPresent(TextColumn.class)) {
            TextColumn column = field.getAnnotation(TextColumn.class);
            // Text defaults are wrapped in single quotes, so a default of abc becomes DEFAULT
            // 'abc', while integer and real defaults are written bare.
            String defValue = (column.hasDefault()? "'" + column.defaultValue() + "'": null);
            return getColumnType("TEXT", column.notNull(), false, false, defValue);
        }
        if (field.isAnnotationPresent(IntegerColumn.class)) {
            IntegerColumn column = field.getAnnotation(IntegerColumn.class);
            String defValue = (column.hasDefault()? String.valueOf(column.defaultValue()): null);
            return getColumnType("INTEGER", column.notNull(), column.primaryKey(), column.autoincrement(), defValue);
        }
        if (field.isAnnotationPresent(RealColumn.class)) {
            RealColumn column = field.getAnnotation(RealColumn.class);
            String defValue = (column.hasDefault()? String.valueOf(column.defaultValue()): null);
            return getColumnType("REAL", column.notNull(), false, false, defValue);
        }
        if (field.isAnnotationPresent(BlobColumn.class)) {
            BlobColumn column = field.getAnnotation(BlobColumn.class);
            // Blob columns never get a default clause.
            return getColumnType("BLOB", column.notNull(), false, false, null);
        }
        return null;
    }

    /**
     * DBカラムの型を取得
     * @param typeName      型名
     * @param notNull       Not Null 制限かどうか
     * @param primaryKey    Primary Key 制限かどうか
     * @param autoincrement Auto Increment かどうか
     * @param defaultValue  デフォルト値
     * @return カラムの型
     */
    private String getColumnType(String typeName, boolean notNull, boolean primaryKey, boolean autoincrement, String defaultValue) {
        // PRIMARY KEY is written only together with autoincrement, so @IntegerColumn(notNull =
        // true, primaryKey = true, autoincrement = true) yields INTEGER NOT NULL PRIMARY KEY
        // AUTOINCREMENT. Primary keys of text, real, blob or non-autoincrement integer columns get
        // no key clause here.
        return typeName
                + (notNull? " NOT NULL": "")
                + (primaryKey && autoincrement? " PRIMARY KEY": "")
                + (autoincrement? " AUTOINCREMENT": "")
                + (defaultValue != null? " DEFAULT " + defaultValue: "");
    }

    /**
     * インデックスカラムリストを取得
     * @return フィールドリスト
     */
    public ArrayList<Field> getIndexList(ColumnFilter filter) {
        IndexFilter indexFilter = new IndexFilter();
        ArrayList<Field> list = new ArrayList<>();
        for (Field field : this.getClass().getFields()) {
            // Each field is tested against IndexFilter first and then against the caller's filter,
            // which may be null; unlike getColumnList, this accepts String[] fields.
            if (indexFilter.shouldAdd(field) && (filter == null || filter.shouldAdd(field))) {
                list.add(field);
            }
        }
        return list;
    }

}
