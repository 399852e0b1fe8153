/*
 * Accepts a field only if its column annotation marks it primaryKey, but drops integer keys that
 * are also autoincrement. The annotations are checked in the order text, integer, real, blob, and
 * the first one present decides.
 */
package com.lorbevex.pos.db.filter;

import com.lorbevex.pos.db.annotation.BlobColumn;
import com.lorbevex.pos.db.annotation.IntegerColumn;
import com.lorbevex.pos.db.annotation.RealColumn;
import com.lorbevex.pos.db.annotation.TextColumn;

import java.lang.reflect.Field;

/**
 * 主キーフィルタ
 */
public class PrimaryKeyColumnFilter implements ColumnFilter {
    /**
     * カラムの列挙に時に追加するかどうか
     * 但し、Autoincrement指定有りPrimaryKeyを除外
     * @param field カラム
     * @return true：追加, false：除外
     */
    @Override
    public boolean shouldAdd(Field field) {
        if (field.isAnnotationPresent(TextColumn.class)) {
            return field.getAnnotation(TextColumn.class).primaryKey();
        }
        if (field.isAnnotationPresent(IntegerColumn.class)) {
            //auto_incrementは除外
            return field.getAnnotation(IntegerColumn.class).primaryKey()
                    && !field.getAnnotation(IntegerColumn.class).autoincrement();
        }
        if (field.isAnnotationPresent(RealColumn.class)) {
            return field.getAnnotation(RealColumn.class).primaryKey();
        }
        if (field.isAnnotationPresent(BlobColumn.class)) {
            return field.getAnnotation(BlobColumn.class).primaryKey();
        }
        // Fields with no column annotation, such as the table-name constant, end up here and are
        // excluded.
        return false;
    }
}
