package com.lorbevex.pos.db.filter;

import java.lang.reflect.Field;

/**
 * Decides which annotated fields AbstractTable returns when it lists columns or indexes.
 */
public interface ColumnFilter {

    /**
     * カラムの列挙に時に追加するかどうか
     * @param field カラム
     * @return true：追加, false：除外
     */
    boolean shouldAdd(Field field);
}
