package com.lorbevex.pos.db.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * {@link Index}は、Indexを示します。
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE, ElementType.FIELD})
public @interface Index {

    // Has no default, so every @Index must name its index. AbstractDao writes this name unquoted
    // into CREATE INDEX.
    String indexName();

    /**
     * @return <code>true</code> the index is unique, otherwise <code>false</code>. The default is <code>false</code>.
     */
    boolean unique() default false;
}
