package com.lorbevex.pos.io.dto.oes

import com.lorbevex.oes.model.PreProcessResults
import com.lorbevex.pos.io.dto.MenuSkuData
import com.google.gson.annotations.SerializedName

/**
 * OES全マスターレスポンス
 */
data class OesAllMasterResponseDto(
    /**
     * テーブルマスタ
     */
    @SerializedName("tbl")
    val tableList: List<OesMasterTableDto>,
    /**
     * メニューマスタ
     */
    @SerializedName("menu")
    val menuList: List<OesMasterMenuDto>,
    /**
     * メニューSKUマスタ
     */
    @SerializedName("menuSku")
    val menuSkuList: List<MenuSkuData>?,
    /**
     * メニューオプションマスタ
     */
    @SerializedName("menuOption")
    val menuOptionList: List<OesMasterMenuOptionDto>,
    /**
     * メニューオプショングループマスタ
     */
    @SerializedName("menuOptionGroup")
    val menuOptionGroupList: List<OesMasterMenuOptionGroupDto>,
    /**
     * メニューオプショングループマスタとメニューオプションマスタ連携データ
     */
    @SerializedName("menuOptionGroupMatching")
    val menuOptionGroupMatchingList: List<OesMasterMenuOptionGroupMatchingDto>,
    /**
     * カテゴリマスタ
     */
    @SerializedName("category")
    val categoryList: List<OesMasterCategoryDto>,
    /**
     * カテゴリマスタメニューマスタ連携データ
     */
    @SerializedName("categoryMatching")
    val categoryMatchingList: List<OesMasterCategoryMatchingDto>,
    /**
     * 店舗基本情報
     */
    @SerializedName("storeBaseInfo")
    val storeBaseInfo: OesMasterStoreBaseInfoDto,
    /**
     * ハンディ名
     */
    @SerializedName("handyName")
    val handyName: String,
    /**
     * ストアID
     */
    @SerializedName("storeId")
    val storeId: String,
    @SerializedName("results")
    val results: PreProcessResults
)
