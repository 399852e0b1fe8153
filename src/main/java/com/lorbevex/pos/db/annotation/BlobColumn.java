package com.lorbevex.pos.db.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * {@link BlobColumn}は、DBのTableの項目を示します。
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface BlobColumn {
    /**
     * @return PRIMARY KEY指定の場合{@code true}。指定がない場合は{@code false}。
     */
    boolean primaryKey() default false;

    /**
     * @return NOT NULL指定の場合{@code true}。指定がない場合は{@code false}。
     */
    boolean notNull() default false;

    /**
     * @return DEFAULT指定の場合{@code true}。指定がない場合は{@code false}。
     */
    boolean hasDefault() default false;

    /**
     * Numeric default for the column, 0 unless set. It is typed double, so a blob column's default
     * can only be given as a number.
     */
    double defaultValue() default 0;

}
