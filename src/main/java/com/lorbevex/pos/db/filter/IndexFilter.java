/*
 * Accepts a field only when it carries @Index with a non-empty indexName and rejects fields
 * without that annotation, which lets AbstractTable.getIndexList pick out index definitions.
 */
package com.lorbevex.pos.db.filter;

import com.lorbevex.pos.db.annotation.Index;

import java.lang.reflect.Field;

public class IndexFilter implements ColumnFilter {

    /**
     * カラムの列挙に時に追加するかどうか
     *
     * @param field カラム
     * @return true：追加, false：除外
     */
    @Override
    public boolean shouldAdd(Field field) {
        if (field.isAnnotationPresent(Index.class)) {
            String indexName = String.valueOf(field.getAnnotation(Index.class).indexName());
            return !indexName.isEmpty();
        }
        return false;
    }

}
