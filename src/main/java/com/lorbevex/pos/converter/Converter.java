package com.lorbevex.pos.converter;

/**
 * Converts one representation of an object into another.
 *
 * @param <T> source representation.
 * @param <U> target representation.
 */
public interface Converter<T, U> {

    /**
     * Transforms the given object into its new representation.
     *
     * @param object any object.
     * @return the transformed object.
     */
    U convert(T object);
}
