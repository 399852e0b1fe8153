/*
 * Keeps every field except an @IntegerColumn marked autoincrement; fields with any other column
 * annotation, or none, always pass.
 */
package com.lorbevex.pos.db.filter;

import com.lorbevex.pos.db.annotation.IntegerColumn;

import java.lang.reflect.Field;

public class NotAutoincrementColumnFilter implements ColumnFilter {
    @Override
    public boolean shouldAdd(Field field) {
        if (field.isAnnotationPresent(IntegerColumn.class)) {
            return !field.getAnnotation(IntegerColumn.class).autoincrement();
        }
        return true;
    }
}
