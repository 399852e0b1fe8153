package com.lorbevex.pos.db.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * {@link Version}は、バージョンを示します。
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE, ElementType.FIELD})
public @interface Version {

    /**
     * a value indicating the version at which an object, interface, field or method was introduced.
     */
    int value() default 1;
}
