/*
 * Bundles menus, categories, menu-to-category links and a delivery-connection flag into one
 * KdsBaseResponseDto. The JSON keys are given by SerializedName.
 */
package com.lorbevex.pos.io.dto

import com.lorbevex.pos.util.VersionNumberUtil
import com.google.gson.annotations.SerializedName

/**
 * When built in code, result defaults to 0 and regiAppVer to whatever
 * VersionNumberUtil.getAppVersion() returns at construction.
 */
class KdsAllMasterResponseDto(
    @SerializedName("menu")
    val menuList: List<KdsMasterMenuDto>,
    @SerializedName("category")
    val categoryList: List<KdsMasterCategoryDto>,
    @SerializedName("categoryMatching")
    val categoryMatchingList: List<KdsMasterCategoryMatchingDto>,
    @SerializedName("isDeliveryConnected")
    val isDeliveryConnected: Boolean,
    override val result: Int = 0,
    override val regiAppVer: String = VersionNumberUtil.getAppVersion()
    ): KdsBaseResponseDto
