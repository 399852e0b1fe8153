/*
 * Builds DAO objects by reflection and caches them, so all DAOs share the context, database and
 * version captured by initialize. getDao first looks the class name up in a ten-entry LRU cache.
 * On a miss it calls the class's (Context, SQLiteDatabase, int) constructor with the stored
 * arguments and caches the result. initialize must run before getDao, and release drops the
 * singleton together with its cache.
 */
package com.lorbevex.pos.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import androidx.collection.LruCache;

import com.lorbevex.pos.db.dao.AbstractDao;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

public final class DaoFactory {
    private static final int MAX_SIZE = 10;
    /**
     * Constructor signature every DAO must declare; its order has to match mArgs.
     */
    private static final Class<?>[] TYPES = {Context.class, SQLiteDatabase.class, int.class};
    private static DaoFactory sInstance = null;

    public static void initialize(Context context, SQLiteDatabase database, int version) {
        // Replacing the instance throws away the old cache, so DAOs built against an earlier
        // database are never returned after this.
        sInstance = new DaoFactory(context, database, version);
    }

    public static boolean initialized() {
        return sInstance != null;
    }

    public static void release() {
        sInstance = null;
    }

    /**
     * Throws NullPointerException before initialize or after release; synchronized so two threads
     * missing on the same class cannot both build and cache one.
     */
    public static synchronized <E extends AbstractDao<?>> E getDao(Class<E> clazz) {
        // LruCache counts each entry as one, so with MAX_SIZE 10 an eleventh distinct class evicts
        // the least recently used DAO, and a later request for that class builds a new instance.
        AbstractDao<?> dao = sInstance.mCache.get(clazz.getName());
        if (dao == null) {
            dao = createDao(clazz);
            sInstance.mCache.put(clazz.getName(), dao);
        }
        // Unchecked cast that holds because the entry under this name was built from this very
        // class.
        return (E) dao;
    }

    private final LruCache<String, AbstractDao<?>> mCache = new LruCache<>(MAX_SIZE);
    private final Object[] mArgs;

    private DaoFactory(Context context, SQLiteDatabase database, int version) {
        mArgs = new Object[]{context, database, version};
    }

    private static <E extends AbstractDao<?>> E createDao(Class<E> clazz) {
        try {
            final Constructor<E> constructor = clazz.getDeclaredConstructor(TYPES);
            // The Integer version in mArgs is unboxed to match int.class.
            return constructor.newInstance(sInstance.mArgs);
        } catch (NoSuchMethodException e) {
            throw new RuntimeException(e);
        } catch (IllegalArgumentException e) {
            throw new RuntimeException(e);
        } catch (InstantiationException e) {
            throw new RuntimeException(e);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        } catch (InvocationTargetException e) {
            throw new RuntimeException(e);
        }
    }

}
