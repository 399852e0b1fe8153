package com.lorbevex.pos.db.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * {@link TextColumn}は、DBのTableの項目を示します。
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface TextColumn {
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
     * Default text for the column. An unset value looks the same as a chosen empty default, so
     * hasDefault marks whether one is set.
     */
    String defaultValue() default "";

}
