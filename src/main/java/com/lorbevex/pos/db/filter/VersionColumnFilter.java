/*
 * Selects fields whose @Version value is above oldVersion and at most newVersion: with 9 and 19,
 * version 9 is excluded and version 19 included. Every field tested must carry @Version, otherwise
 * getAnnotation returns null and shouldAdd throws.
 */
package com.lorbevex.pos.db.filter;

import com.lorbevex.pos.db.annotation.Version;

import java.lang.reflect.Field;

/**
 * バージョンフィルタ
 */
public class VersionColumnFilter implements ColumnFilter {

    private final int mOldVersion;
    private final int mNewVersion;

    /**
     * 古いバージョンより新しく、新しいバージョン以下のカラムを追加対象とする
     * @param oldVersion 古いバージョン
     * @param newVersion 新しいバージョン
     */
    public VersionColumnFilter(int oldVersion, int newVersion) {
        this.mOldVersion = oldVersion;
        this.mNewVersion = newVersion;
    }

    @Override
    public boolean shouldAdd(Field field) {
        int version = field.getAnnotation(Version.class).value();
        return this.mOldVersion < version && version <= this.mNewVersion;
    }

}
