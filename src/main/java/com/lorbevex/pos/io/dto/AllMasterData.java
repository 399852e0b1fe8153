/*
 * Mutable container that holds each kind of master data in its own field, mostly lists, plus
 * single store, register, receipt and stamp records and a String-to-String map. The setters store
 * the caller's references and the getters return them without copying, so a change made through a
 * returned list also shows up in this object. Null handling differs between getters:
 * getAdditionalService returns a new empty ArrayList without storing it, and getComboGroup,
 * getComboGroupMatching and getComboItemDataList store Collections.emptyList() in place of null,
 * while every other getter returns null when its field was never set. Callers that add to one of
 * those stored empty lists get UnsupportedOperationException.
 */
package com.lorbevex.pos.io.dto;

import com.lorbevex.pos.io.data.ComboItemData;
import com.lorbevex.pos.io.data.SecondPrivilegeDiscountData;
import com.lorbevex.pos.io.data.TaxInfoData;
import com.lorbevex.pos.io.dto.renewal.allMasterApi.MasterStampDto;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * 全マスターデータ包含クラス。
 */
public final class AllMasterData
{
    /** テーブルデータリスト */
    private List<TblData> tbl;

    /** メニューデータリスト */
    private List<MenuData> menu;

    /** カテゴリーデータリスト */
    private List<CategoryData> category;

    /** カテゴリー紐づけデータリスト */
    private List<CategoryMatchingData> categoryMatching;

    /** カテゴリー別入力画面表示情報データリスト */
    private List<InputIfDispInfoData> inputIfDispInfo;

    /** 包括割引データリスト */
    private List<DiscExData> discEx;

    /** 店舗データ */
    private StoreData store;

    /** レジ担当者データリスト */
    private List<RegiPersonData> regiPerson;

    /** 支払区分データリスト */
    private List<PaymentMethodData> paymentMethod;

    /** 店舗基本情報データ */
    private StoreBaseInfoData storeBaseInfo;

    /** レジデータ */
    private RegisterData register;

    /** オプションデータリスト */
    private List<MenuOptionData> menuOption;

    /** オプション紐づけデータリスト */
    private List<MenuOptionMatchingData> menuOptionMatching;

    /** オプショングループデータリスト */
    private List<MenuOptionGroupData> menuOptionGroup;

    /** オプショングループ紐づけデータリスト */
    private List<MenuOptionGroupMatchingData> menuOptionGroupMatching;

    /** 明細割引データリスト */
    private List<DiscExForMenuData> discExForMenu;

    /** 明細割引紐づけデータリスト */
    private List<DiscExForMenuMatchingData> discExForMenuMatching;

    /** 特殊割引データ */
    private List<SecondPrivilegeDiscountData> secondPrivilegeDiscount;

    /** 特殊割引紐づきデータ */
    private Map<String, String> secondPrivilegeDiscountMatching;

    /** 印字設定データ */
    private ReceiptDto receipt;

    /** 付加サービスデータ */
    private List<String> additionalService;

    /**
     * Stamp settings record, which has no getter fallback, so it stays null until setStampSettings
     * runs.
     */
    private MasterStampDto stampSettings;

    /**
     * コンボグループ
     */
    private List<ComboGroupDto> comboGroup;
    /**
     * コンボグループマッチング
     */
    private List<ComboGroupMatchingDto> comboGroupMatching;

    /**
     * コンボアイテム
     */
    private List<ComboItemDto> comboItem;

    /**
     * Kept apart from comboItem: it holds ComboItemData rather than ComboItemDto, and its getter
     * never returns null.
     */
    private List<ComboItemData> comboItemDataList;

    /**
     * 非課税データ
     */
    private List<TaxInfoData> taxInfoList;

    /**
     * 取得したテーブルデータのリストを戻します。
     * 
     * @return テーブルデータのリスト
     */
    public List<TblData> getTbl()
    {
        // Returns the field itself, so the result is null when setTbl was never called, and the
        // caller's edits change this holder's list.
        return tbl;
    }

    /**
     * テーブルデータのリストをセットします。
     * 
     * @param tbl テーブルデータのリスト
     */
    public void setTbl(List<TblData> tbl)
    {
        // Stores the caller's list reference, so later changes made through either reference are
        // shared.
        this.tbl = tbl;
    }

    /**
     * 取得したメニューデータのリストを戻します。
     * 
     * @return メニューデータのリスト
     */
    public List<MenuData> getMenu()
    {
        // Null until set; unlike the combo getters there is no empty-list fallback, so a caller
        // that iterates the menu must check for null first.
        return menu;
    }

    /**
     * メニューデータのリストをセットします。
     * 
     * @param menu メニューデータのリスト
     */
    public void setMenu(List<MenuData> menu)
    {
        // Stores the reference as given, and null is accepted.
        this.menu = menu;
    }

    /**
     * 取得したカテゴリーデータのリストを戻します。
     * 
     * @return カテゴリーデータのリスト
     */
    public List<CategoryData> getCategory()
    {
        // Null until setCategory runs.
        return category;
    }

    /**
     * カテゴリーデータのリストをセットします。
     * 
     * @param category カテゴリーデータのリスト
     */
    public void setCategory(List<CategoryData> category)
    {
        this.category = category;
    }

    /**
     * 取得したカテゴリー紐づけデータのリストを戻します。
     * 
     * @return カテゴリー紐づけデータのリスト
     */
    public List<CategoryMatchingData> getCategoryMatching()
    {
        // Null until set, with no fallback.
        return categoryMatching;
    }

    /**
     * カテゴリー紐づけデータのリストをセットします。
     * 
     * @param categoryMatching カテゴリー紐づけデータのリスト
     */
    public void setCategoryMatching(List<CategoryMatchingData> categoryMatching)
    {
        this.categoryMatching = categoryMatching;
    }

    /**
     * 取得したカテゴリー別入力画面表示情報データのリストを戻します。
     * 
     * @return カテゴリー別入力画面表示情報データのリスト
     */
    public List<InputIfDispInfoData> getInputIfDispInfo()
    {
        // Null until setInputIfDispInfo runs.
        return inputIfDispInfo;
    }

    /**
     * カテゴリー別入力画面表示情報データのリストをセットします。
     * 
     * @param inputIfDispInfo カテゴリー別入力画面表示情報データのリスト
     */
    public void setInputIfDispInfo(List<InputIfDispInfoData> inputIfDispInfo)
    {
        this.inputIfDispInfo = inputIfDispInfo;
    }

    /**
     * 取得した包括割引データのリストを戻します。
     * 
     * @return 包括割引データのリスト
     */
    public List<DiscExData> getDiscEx()
    {
        // Null until set, with no fallback.
        return discEx;
    }

    /**
     * 包括割引データのリストをセットします。
     * 
     * @param discEx 包括割引データのリスト
     */
    public void setDiscEx(List<DiscExData> discEx)
    {
        this.discEx = discEx;
    }

    /**
     * 取得した店舗データを戻します。
     * 
     * @return 店舗データ
     */
    public StoreData getStore()
    {
        // A single record rather than a list, and null until setStore runs.
        return store;
    }

    /**
     * 店舗データをセットします。
     * 
     * @param store 店舗データ
     */
    public void setStore(StoreData store)
    {
        this.store = store;
    }

    /**
     * 取得したレジ担当者データのリストを戻します。
     * 
     * @return レジ担当者データのリスト
     */
    public List<RegiPersonData> getRegiPerson()
    {
        // Null until setRegiPerson runs.
        return regiPerson;
    }

    /**
     * レジ担当者データのリストをセットします。
     * 
     * @param regiPerson レジ担当者データのリスト
     */
    public void setRegiPerson(List<RegiPersonData> regiPerson)
    {
        this.regiPerson = regiPerson;
    }

    /**
     * 取得した支払区分データのリストを戻します。
     * 
     * @return 支払区分データのリスト
     */
    public List<PaymentMethodData> getPaymentMethod()
    {
        // Null until set, with no fallback.
        return paymentMethod;
    }

    /**
     * 支払区分データのリストをセットします。
     * 
     * @param paymentMethod 支払区分データのリスト
     */
    public void setPaymentMethod(List<PaymentMethodData> paymentMethod)
    {
        this.paymentMethod = paymentMethod;
    }

    /**
     * 取得した店舗基本情報データを戻します。
     * 
     * @return 店舗基本情報データ
     */
    public StoreBaseInfoData getStoreBaseInfo()
    {
        // A single record, and null until setStoreBaseInfo runs.
        return storeBaseInfo;
    }

    /**
     * 店舗基本情報データをセットします。
     * 
     * @param storeBaseInfo 店舗基本情報データ
     */
    public void setStoreBaseInfo(StoreBaseInfoData storeBaseInfo)
    {
        this.storeBaseInfo = storeBaseInfo;
    }

    /**
     * 取得したレジデータを戻します。
     * 
     * @return レジデータ
     */
    public RegisterData getRegister()
    {
        // A single record, and null until setRegister runs.
        return register;
    }

    /**
     * レジデータをセットします。
     * 
     * @param register レジデータ
     */
    public void setRegister(RegisterData register)
    {
        this.register = register;
    }

    /**
     * 印字設定データを取得します。
     * 
     * @return 印字設定データ
     */
    public ReceiptDto getReceipt()
    {
        // Returns the stored receipt record, which is null until setReceipt runs.
        return receipt;
    }

    /**
     * 印字設定データをセットします。
     * 
     * @param receipt 印字設定データ
     */
    public void setReceipt(ReceiptDto receipt)
    {
        this.receipt = receipt;
    }

    /**
     * 取得したオプションデータのリストを戻します。
     * 
     * @return オプションデータのリスト
     */
    public List<MenuOptionData> getMenuOption()
    {
        // Null until set, with no fallback.
        return menuOption;
    }

    /**
     * オプションデータのリストをセットします。
     * 
     * @param menuOption オプションデータのリスト
     */
    public void setMenuOption(List<MenuOptionData> menuOption)
    {
        this.menuOption = menuOption;
    }

    /**
     * 取得したオプション紐づけデータのリストを戻します。
     * 
     * @return オプション紐づけデータのリスト
     */
    public List<MenuOptionMatchingData> getMenuOptionMatching()
    {
        // Null until setMenuOptionMatching runs.
        return menuOptionMatching;
    }

    /**
     * オプション紐づけデータのリストをセットします。
     * 
     * @param menuOptionMatching オプション紐づけデータのリスト
     */
    public void setMenuOptionMatching(List<MenuOptionMatchingData> menuOptionMatching)
    {
        this.menuOptionMatching = menuOptionMatching;
    }

    /**
     * 取得したオプショングループデータのリストを戻します。
     * 
     * @return オプショングループデータのリスト
     */
    public List<MenuOptionGroupData> getMenuOptionGroup()
    {
        // Null until set, with no fallback.
        return menuOptionGroup;
    }

    /**
     * オプショングループデータのリストをセットします。
     * 
     * @param menuOptionGroup オプショングループデータのリスト
     */
    public void setMenuOptionGroup(List<MenuOptionGroupData> menuOptionGroup)
    {
        this.menuOptionGroup = menuOptionGroup;
    }

    /**
     * 取得したオプショングループ紐づけデータのリストを戻します。
     * 
     * @return オプショングループ紐づけデータのリスト
     */
    public List<MenuOptionGroupMatchingData> getMenuOptionGroupMatching()
    {
        // Null until setMenuOptionGroupMatching runs.
        return menuOptionGroupMatching;
    }

    /**
     * オプショングループ紐づけデータのリストをセットします。
     * 
     * @param menuOptionGroupMatching オプショングループ紐づけデータのリスト
     */
    public void setMenuOptionGroupMatching(List<MenuOptionGroupMatchingData> menuOptionGroupMatching)
    {
        this.menuOptionGroupMatching = menuOptionGroupMatching;
    }

    /**
     * 明細割引データのリストを戻します。
     * 
     * @return 明細割引データのリスト
     */
    public List<DiscExForMenuData> getDiscExForMenu()
    {
        // Null until set, with no fallback.
        return discExForMenu;
    }

    /**
     * 明細割引データのリストをセットします。
     * 
     * @param discExForMenu 明細割引データのリスト
     */
    public void setDiscExForMenu(List<DiscExForMenuData> discExForMenu)
    {
        this.discExForMenu = discExForMenu;
    }

    /**
     * 明細割引紐づけデータのリストを戻します。
     * 
     * @return 明細割引紐づけデータのリスト
     */
    public List<DiscExForMenuMatchingData> getDiscExForMenuMatching()
    {
        // Null until setDiscExForMenuMatching runs.
        return discExForMenuMatching;
    }

    /**
     * 明細割引紐づけデータのリストをセットします。
     * 
     * @param discExForMenuMatching 明細割引紐づけデータのリスト
     */
    public void setDiscExForMenuMatching(List<DiscExForMenuMatchingData> discExForMenuMatching)
    {
        this.discExForMenuMatching = discExForMenuMatching;
    }

    /**
     * 特殊割引データのリストを戻します。
     * 
     * @return 特殊割引データのリスト
     */
    public List<SecondPrivilegeDiscountData> getSecondPrivilegeDiscount()
    {
        // Null until setSecondPrivilegeDiscount runs.
        return secondPrivilegeDiscount;
    }

    /**
     * 特殊割引データのリストをセットします。
     * 
     * @param secondPrivilegeDiscount 特殊割引データのリスト
     */
    public void setSecondPrivilegeDiscount(List<SecondPrivilegeDiscountData> secondPrivilegeDiscount)
    {
        this.secondPrivilegeDiscount = secondPrivilegeDiscount;
    }

    /**
     * Returns the stored map itself, not a copy, and it is null until set; edits made through the
     * result change this object.
     */
    public Map<String, String> getSecondPrivilegeDiscountMatching()
    {
        return secondPrivilegeDiscountMatching;
    }

    public void setSecondPrivilegeDiscountMatching(
        Map<String, String> secondPrivilegeDiscountMatching)
    {
        // Stores the caller's map reference without copying it.
        this.secondPrivilegeDiscountMatching = secondPrivilegeDiscountMatching;
    }

    /**
     * 付加サービスを設定します。
     * 
     * @param additionalService 付加サービス
     */
    public void setAdditionalService(List<String> additionalService)
    {
        // Null is accepted here, because getAdditionalService turns a null field into an empty
        // list.
        this.additionalService = additionalService;
    }

    /**
     * 付加サービスを取得します。
     * 
     * @return 付加サービス
     */
    public List<String> getAdditionalService()
    {
        // A null field gives a new ArrayList on each call, and that list is not stored back, so
        // two calls return different lists and adding to one does not change this object; once a
        // list has been set, that same list is returned.
        return this.additionalService == null ? new ArrayList<String>() : this.additionalService;
    }

    public MasterStampDto getStampSettings()
    {
        // Null until setStampSettings runs, with no fallback.
        return stampSettings;
    }

    public void setStampSettings(MasterStampDto stampSettings)
    {
        this.stampSettings = stampSettings;
    }

    /**
     * コンボグループを取得します。
     * 
     * @return comboGroup
     */
    public List<ComboGroupDto> getComboGroup()
    {
        // Replaces null with Collections.emptyList() and keeps it, so later calls return the same
        // immutable empty list; adding to it throws UnsupportedOperationException until
        // setComboGroup supplies a mutable list.
        if (comboGroup == null)
        {
            comboGroup = Collections.emptyList();
        }
        return comboGroup;
    }

    /**
     * コンボグループを設定します。
     * 
     * @param comboGroup comboGroup
     */
    public void setComboGroup(List<ComboGroupDto> comboGroup)
    {
        // Null is accepted, and the getter turns it back into the empty list on the next read.
        this.comboGroup = comboGroup;
    }

    /**
     * コンボグループマッチングを取得します。
     * 
     * @return comboGroupMatching
     */
    public List<ComboGroupMatchingDto> getComboGroupMatching()
    {
        // Uses the same stored empty-list fallback as getComboGroup, so callers can iterate the
        // result without a null check but cannot add to it.
        if (comboGroupMatching == null)
        {
            comboGroupMatching = Collections.emptyList();
        }

        return comboGroupMatching;
    }

    /**
     * コンボグループマッチングを設定します。
     * 
     * @param comboGroupMatching comboGroupMatching
     */
    public void setComboGroupMatching(List<ComboGroupMatchingDto> comboGroupMatching)
    {
        // A later call replaces any stored empty list with the caller's list.
        this.comboGroupMatching = comboGroupMatching;
    }

    /**
     * コンボアイテムデータを取得します。
     * 
     * @return comboItem
     */
    public List<ComboItemDto> getComboItem()
    {
        // Unlike the neighbouring combo getters this one has no fallback, so it returns null until
        // setComboItem runs.
        return comboItem;
    }

    /**
     * コンボアイテムデータを設定します。
     * 
     * @param comboItem comboItem
     */
    public void setComboItem(List<ComboItemDto> comboItem)
    {
        this.comboItem = comboItem;
    }

    /**
     * @return comboItemDataList
     */
    public List<ComboItemData> getComboItemDataList()
    {
        // Uses the same stored immutable empty-list fallback as getComboGroup.
        if (comboItemDataList == null)
        {
            comboItemDataList = Collections.emptyList();
        }
        return comboItemDataList;
    }

    /**
     * @param comboItemDataList セットする comboItemDataList
     */
    public void setComboItemDataList(List<ComboItemData> comboItemDataList)
    {
        this.comboItemDataList = comboItemDataList;
    }

    /**
     * @return taxInfoList
     */
    public List<TaxInfoData> getTaxInfoList()
    {
        // Null until setTaxInfoList runs, with no fallback.
        return taxInfoList;
    }

    /**
     * @param taxInfoList セットする taxInfoList
     */
    public void setTaxInfoList(List<TaxInfoData> taxInfoList)
    {
        this.taxInfoList = taxInfoList;
    }

}
