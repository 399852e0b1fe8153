/*
 * Creates and caches DAO instances for the print database by reflection, so each DAO class is
 * built with one shared Context, SQLiteDatabase and version. initialize stores those three
 * arguments in a singleton that every getDao call reads, so initialize must run before getDao or a
 * NullPointerException follows. release drops the singleton together with its cache.
 */
package com.lorbevex.pos.printdb;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import androidx.collection.LruCache;

import com.lorbevex.pos.db.dao.AbstractDao;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

public final class PrintDbDaoFactory {

    private static final int MAX_LRU_CACHE_SIZE = 10;

    private static PrintDbDaoFactory sInstance;
    private static final Class<?>[] TYPES =
            { Context.class, SQLiteDatabase.class, int.class };

    private final Object[] mArgs;
    /**
     * Keyed by class name. Once more than 10 classes have been requested, the least recently used
     * DAO is evicted and rebuilt on its next request.
     */
    private final LruCache<String, AbstractDao<?>> mCache = new LruCache<>(MAX_LRU_CACHE_SIZE);

    public static void initialize(Context context, SQLiteDatabase database, int version) {
        sInstance = new PrintDbDaoFactory(context, database, version);
    }

    public static boolean initialized() {
        return sInstance != null;
    }

    public static void release() {
        sInstance = null;
    }

    @SuppressWarnings("unchecked")
    public static synchronized <E extends AbstractDao<?>> E getDao(final Class<E> clazz) {
        E dao = (E) sInstance.mCache.get(clazz.getName());
        if (dao == null) {
            dao = createDao(clazz);
            sInstance.mCache.put(clazz.getName(), dao);
        }
        return dao;
    }

    private PrintDbDaoFactory(Context context, SQLiteDatabase database, int version) {
        // The int version is boxed to Integer here, and newInstance unboxes it to match the int
        // parameter in TYPES.
        mArgs = new Object[] { context, database, version };
    }

    private static <E extends AbstractDao<?>> E createDao(Class<E> clazz) {
        try {
            // Each DAO needs a constructor taking exactly (Context, SQLiteDatabase, int). Any
            // reflection failure is rethrown as an unchecked RuntimeException.
            final Constructor<E> constructor = clazz.getDeclaredConstructor(TYPES);
            return constructor.newInstance(sInstance.mArgs);
        } //CHECKSTYLE:OFF IllegalCatch
        catch (NoSuchMethodException | InstantiationException | IllegalAccessException | InvocationTargetException | IllegalArgumentException e) {
        //CHECKSTYLE:ON
            throw new RuntimeException(e);
        }
    }
}
