package com.lorbevex.pos.db.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * {@link IntegerColumn}は、DBのTableの項目を示します。
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface IntegerColumn {
    /**
     * @return PRIMARY KEY指定の場合{@code true}。指定がない場合は{@code false}。
     */
    boolean primaryKey() default false;

    /**
     * @return AUTOINCREMENT指定の場合{@code true}。指定がない場合は{@code false}。
     */
    boolean autoincrement() default false;

    /**
     * @return NOT NULL指定の場合{@code true}。指定がない場合は{@code false}。
     */
    boolean notNull() default false;

    /**
     * @return DEFAULT指定の場合{@code true}。指定がない場合は{@code false}。
     */
    boolean hasDefault() default false;

    /**
     * Default for the column as a long, which covers the full 64-bit SQLite INTEGER range. It is 0
     * unless set; hasDefault says whether it applies.
     */
    long defaultValue() default 0;

}
