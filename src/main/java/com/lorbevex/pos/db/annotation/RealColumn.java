package com.lorbevex.pos.db.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * {@link RealColumn}は、DBのTableの項目を示します。
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface RealColumn {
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
     * Default as a double, 0 unless given. A value of 0 alone cannot tell whether a default was
     * set; hasDefault carries that.
     */
    double defaultValue() default 0;
}
