/*
 * Static helpers shared by the POS code: store-type checks read from AllMasterCache,
 * delivery-connection and chain flags cached in companion fields, conversions between strings,
 * Long and Boolean, and writing a Bitmap to a WebP file. The two cached flags are computed lazily
 * on first read, one from DeliverySettingDao and the other from the access token's JWT claims.
 * Each keeps its value until its setter is called again.
 */
package com.lorbevex.pos.util

import android.graphics.Bitmap
import com.lorbevex.pos.dao.DeliverySettingDao
import com.lorbevex.pos.db.DaoFactory
import com.lorbevex.pos.io.cos.dto.DeliverySettingDto
import com.lorbevex.pos.model.AllMasterCache
import com.lorbevex.pos.preference.dao.SessionCookieDao
import com.auth0.android.jwt.DecodeException
import com.auth0.android.jwt.JWT
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.IOException
import kotlin.jvm.JvmStatic

/**
 * POS共通ユーティリティクラス。
 * staticメソッドのみ持つこと。
 */
class RegiUtil private constructor() {

    companion object {
        private const val PREF_NAME_DASHBOARD = "dashboard_screen"
        private const val OLD_OR_NEW = "uses_old_or_new"

        private const val FALSE_LONG: Long = 0

        private const val JWT_KEY_GROUP_COMMON_ROLE = "groupcommonrole"
        private const val JWT_KEY_STORE_UNIQUE_ROLE = "storeuniquerole"
        private const val STORE_ROLE_EDITOR = "EDITOR"

        const val SINGAPORE_CODE = "SG"
        private const val TRUE_LONG: Long = 1

        /**
         * 現在の店舗形態がFSRか判定。
         *
         * @return FSRならtrue
         */
        @JvmStatic
        fun isFsr(): Boolean {
            // Uses the cached store's useTable(); when no store info is cached it falls back to
            // true.
            AllMasterCache.getStoreBaseInfoData()
                ?.let { return it.useTable() }
            return true
        }

        /**
         * Null means not yet computed. It is filled on the first call to isDeliveryConnected or by
         * setDeliveryConnected.
         */
        private var isDeliveryConnected: Boolean? = null

        @JvmStatic
        fun isDeliveryConnected(): Boolean {
            if (isDeliveryConnected == null) {
                val dao = DaoFactory.getDao(DeliverySettingDao::class.java)
                setDeliveryConnected(dao.deliverySettingDto)
            }
            return isDeliveryConnected!!
        }

        fun setDeliveryConnected(settingDto: DeliverySettingDto?) {
            // True when any of the four flags is true; a null dto gives false.
            isDeliveryConnected =
                settingDto?.isUsingEleme == true ||
                        settingDto?.isUsingMeituan == true ||
                        settingDto?.isUsingZhichi == true ||
                        settingDto?.isUsingJd == true
        }

        @JvmStatic
        fun getRemindBeforeInSeconds(): Long? {
            val dao = DaoFactory.getDao(DeliverySettingDao::class.java)
            // Read from the DAO on each call and not cached. Null when no setting exists.
            return dao.deliverySettingDto?.remindBefore
        }

        /**
         * Null until isChain or setChain computes it.
         */
        private var isChain: Boolean? = null

        fun isChain(): Boolean {
            if (isChain == null) {
                val accessToken = SessionCookieDao.getAccessToken()
                setChain(accessToken)
            }
            return isChain!!
        }

        @JvmStatic
        fun setChain(accessToken: String) {
            var storeUniqueRole: String? = null
            var groupCommonRole: String? = null
            try {
                val jwt = JWT(accessToken)
                groupCommonRole = jwt.getClaim(JWT_KEY_GROUP_COMMON_ROLE).asString()
                storeUniqueRole = jwt.getClaim(JWT_KEY_STORE_UNIQUE_ROLE).asString()
            } catch (e: DecodeException) {
            }

            // True only when both claims equal "EDITOR". A token that fails to decode leaves both
            // claims null, which gives false.
            this.isChain = (STORE_ROLE_EDITOR == groupCommonRole && STORE_ROLE_EDITOR == storeUniqueRole)
        }

        @JvmStatic
        fun parseTimestamp(timestamp: String?): Long {
            // Null gives 0, while a non-numeric string throws NumberFormatException from toLong.
            return timestamp?.toLong() ?: 0
        }

        @JvmStatic
        fun parseBoolean(flag: String?, default: Boolean = true): Boolean {
            var bool =  default
            // Only "0" and "1" are recognised. Any other value, null included, returns default;
            // for example, "2" with the default gives true.
            if (flag == "0") {
                bool = false
            } else if (flag == "1") {
                bool = true
            }

            return bool
        }

        @JvmStatic
        fun saveFile(image: Bitmap, dirName: String, fileName: String): Boolean {
            val imageFile = File(dirName, fileName)
            try {
                // Compresses the whole image into memory at quality 100, then writes the bytes in
                // one call. An IOException is logged and gives false.
                val stream = ByteArrayOutputStream()
                @Suppress("DEPRECATION")
                image.compress(Bitmap.CompressFormat.WEBP, 100, stream)
                imageFile.writeBytes(stream.toByteArray())
                return true
            } catch (e: IOException) {
                AnalyticsLog.w(e, "image file($dirName/${fileName}) write error")
            }
            return false
        }

        /**
         * 現在の店舗がシンガポール店舗か判定
         */
        @JvmStatic
        fun isSingaporeStore(): Boolean = AllMasterCache.getStoreBaseInfoData()?.countryCode == SINGAPORE_CODE

        @JvmStatic
        fun getBooleanFromLong(target: Long): Boolean{
            // Only 1 maps to true; 0, 2 and -1 all give false.
            return TRUE_LONG == target
        }

        @JvmStatic
        fun getLongFromBoolean(target: Boolean): Long{
            return if(target){TRUE_LONG}else{FALSE_LONG}
        }
    }
}
