/*
 * Holds the whole response body of a master-data request, binding each top-level JSON key to a
 * Kotlin property through Gson's SerializedName annotations. Most fields are lists of records,
 * such as tables, menus, categories, options, discounts, combos, staff and payment methods.
 * Separate "matching" lists sit beside them to relate records across those lists. Single objects
 * carry the store, register, receipt and base settings. Nothing here checks or joins the lists;
 * callers read them after Gson fills the object.
 */
package com.lorbevex.pos.io.dto.renewal.allMasterApi

import com.lorbevex.pos.io.dto.InvoiceAccountDto
import com.lorbevex.pos.io.dto.MenuSkuData
import com.lorbevex.pos.io.dto.MobilePaymentDto
import com.lorbevex.pos.io.dto.SecondPrivilegeDiscountDto
import com.lorbevex.pos.io.dto.SecondPrivilegeDiscountMatchingDto
import com.lorbevex.pos.io.dto.TaxInfoDto
import com.google.gson.annotations.SerializedName

/**
 * Nullable properties such as menuSkuList, labelPrintingSettings, wechatLinkedFlg, mobilePayment,
 * invoiceAccount and taxInfoList must be null-checked by callers. Renaming a property leaves JSON
 * reading unchanged because the annotation fixes the key, but editing an annotation string changes
 * which key is read. oldStoreFlg becomes "0" only when Kotlin code calls the constructor without
 * that argument. lastMasterRequestTime stays a raw String and is not parsed here. Being a data
 * class, it gets equals, hashCode and copy over every parameter. The trailing comma lets new
 * fields be appended cleanly.
 */
data class AllMasterResponseDto(
    @SerializedName("tbl")
    val tableList: List<MasterTableDto>,

    @SerializedName("menu")
    val menuList: List<MasterMenuDto>,

    @SerializedName("category")
    val categoryList: List<MasterCategoryDto>,

    @SerializedName("category_matching")
    val categoryMatchingList: List<MasterCategoryMatchingDto>,

    @SerializedName("input_if_disp_info")
    val inputIfDispInfo: List<MasterInputIfDispInfoDto>,

    @SerializedName("input_if_disp_info_by_category")
    val inputIfDispInfoByCategory: List<MasterInputIfDispInfoDto>,

    @SerializedName("menu_sku")
    val menuSkuList: List<MenuSkuData>?,

    @SerializedName("disc_ex")
    val discExForAllList: List<MasterDiscExForAllDto>,

    @SerializedName("store")
    val store: MasterStoreDto,

    @SerializedName("regi_person")
    val regiPersonList: List<MasterRegiPersonDto>,

    @SerializedName("payment_method")
    val paymentMethodList: List<MasterPaymentMethodDto>,

    @SerializedName("store_base_info")
    val storeBaseInfo: MasterStoreBaseInfoDto,

    @SerializedName("register")
    val register: MasterRegisterDto,

    @SerializedName("receipt")
    val receipt: MasterReceiptDto,

    @SerializedName("menu_option")
    val menuOptionList: List<MasterMenuOptionDto>,

    @SerializedName("menu_option_matching")
    val menuOptionMatchingList: List<MasterMenuOptionMatchingDto>,

    @SerializedName("menu_option_group")
    val menuOptionGroupList: List<MasterMenuOptionGroupDto>,

    @SerializedName("menu_option_group_matching")
    val menuOptionGroupMatchingList: List<MasterMenuOptionGroupMatchingDto>,

    @SerializedName("disc_ex_for_menu")
    val discExForMenuList: List<MasterDiscExForMenuDto>,

    @SerializedName("disc_ex_for_menu_matching")
    val discExForMenuMatchingList: List<MasterDiscExForMenuMatchingDto>,

    @SerializedName("second_discount")
    val secondPrivilegeDiscountList: List<SecondPrivilegeDiscountDto>,

    @SerializedName("second_discount_matching")
    val secondPrivilegeDiscountMatchingList: List<SecondPrivilegeDiscountMatchingDto>,

    @SerializedName("additional_service")
    val additionalServiceList: List<String>,

    @SerializedName("combo_group")
    val comboGroupList: List<MasterComboGroupDto>,

    @SerializedName("combo_group_matching")
    val comboGroupMatchingList: List<MasterComboGroupMatchingDto>,

    @SerializedName("combo_item")
    val comboItemList: List<MasterComboItemDto>,

    @SerializedName("label_printing_settings")
    val labelPrintingSettings: MasterLabelPrintingSettingsDto?,

    @SerializedName("wechat_linked_flg")
    val wechatLinkedFlg: String?,

    @SerializedName("last_master_request_time")
    val lastMasterRequestTime: String,

    @SerializedName("old_store_flg")
    val oldStoreFlg: String? = "0",

    @SerializedName("menu_sku_stock")
    val menuSkuStockList: List<MasterMenuSkuStockDto>?,

    @SerializedName("yue_hui_quan_agent_id")
    val yueHuiQuanAgentId: String?,

    @SerializedName("yue_hui_quan_merchant_id")
    val yueHuiQuanMerchantId: String?,

    @SerializedName("yue_hui_quan_encrypted_private_key")
    val yueHuiQuanEncryptedPrivateKey: String?,

    @SerializedName("mobile_payment")
    val mobilePayment: MobilePaymentDto?,

    @SerializedName("invoice_account")
    val invoiceAccount: InvoiceAccountDto?,

    @SerializedName("tax_info_list")
    val taxInfoList: List<TaxInfoDto>?,
)
