/*
 * Keeps the last-modified time of advertisement files in pref_advertisement, together with a
 * one-shot flag saying that new images were saved. Saving a time raises the flag, and
 * isUpdatedImages consumes it.
 */
package com.lorbevex.pos.dao.preference

import com.lorbevex.pos.util.PreferenceUtil

object AdFilesDao {
    private const val NAME = "pref_advertisement"
    private const val LAST_MODIFIED_LONG = "last_modified_long"
    private const val IMAGES_HAS_BEEN_UPDATE = "images_has_been_update"

    /**
     * Also raises the update flag, so the next isUpdatedImages call returns true once.
     */
    @JvmStatic
    fun saveLastModified(lastModified: Long) {
        PreferenceUtil.putLong(NAME, LAST_MODIFIED_LONG, lastModified)
        PreferenceUtil.putBoolean(NAME, IMAGES_HAS_BEEN_UPDATE, true)
    }

    /**
     * Compares against the stored time, which defaults to 0. With nothing stored, any positive
     * value counts as modified, while an equal value never does.
     */
    @JvmStatic
    fun isModified(newest: Long): Boolean {
        return newest > PreferenceUtil.getLong(NAME, LAST_MODIFIED_LONG, 0)
    }

    /**
     * Reads the flag and then resets it, so only the first call after saveLastModified returns
     * true.
     */
    fun isUpdatedImages(): Boolean {
        val result = PreferenceUtil.getBoolean(NAME, IMAGES_HAS_BEEN_UPDATE, false)
        if (result) {
            PreferenceUtil.putBoolean(NAME, IMAGES_HAS_BEEN_UPDATE, false)
        }
        return result
    }
}
