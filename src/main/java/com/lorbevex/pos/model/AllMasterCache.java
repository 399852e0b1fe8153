/*
 * Keeps one AllMasterData, read from the local database, in a static field and serves parts of it
 * to the rest of the app. getAllMasterData loads it lazily under the class monitor.
 * getAllMasterDataFromDb reads every master table through DaoFactory and attaches combo groups to
 * menus. It also pushes currency and date settings into CurrencyUtil and DateUtil as a side
 * effect. setAllMaster and refreshData replace the field without taking the lock, and the
 * is...Valid checks look for service codes in the cached additional-service list.
 */
package com.lorbevex.pos.model;

import com.lorbevex.pos.dao.ComboGroupDao;
import com.lorbevex.pos.dao.ComboGroupMatchingDao;
import com.lorbevex.pos.dao.ComboItemDao;
import com.lorbevex.pos.dao.MenuDao;
import com.lorbevex.pos.dao.SecondPrivilegeDiscountDao;
import com.lorbevex.pos.dao.SecondPrivilegeDiscountMatchingDao;
import com.lorbevex.pos.dao.preference.ShowAdDisplayDao;
import com.lorbevex.pos.db.DaoFactory;
import com.lorbevex.pos.db.dao.CategoryDao;
import com.lorbevex.pos.db.dao.CategoryMatchingDao;
import com.lorbevex.pos.db.dao.DiscExDao;
import com.lorbevex.pos.db.dao.DiscExForMenuDao;
import com.lorbevex.pos.db.dao.DiscExForMenuMatchingDao;
import com.lorbevex.pos.db.dao.InputIfDispInfoDao;
import com.lorbevex.pos.db.dao.MenuOptionDao;
import com.lorbevex.pos.db.dao.MenuOptionGroupDao;
import com.lorbevex.pos.db.dao.MenuOptionGroupMatchingDao;
import com.lorbevex.pos.db.dao.PaymentMethodDao;
import com.lorbevex.pos.db.dao.ReceiptDao;
import com.lorbevex.pos.db.dao.RegiPersonDao;
import com.lorbevex.pos.db.dao.RegisterDao;
import com.lorbevex.pos.db.dao.StoreBaseInfoDao;
import com.lorbevex.pos.db.dao.StoreDao;
import com.lorbevex.pos.db.dao.TblDao;
import com.lorbevex.pos.io.dto.AllMasterData;
import com.lorbevex.pos.io.dto.ComboGroupDto;
import com.lorbevex.pos.io.dto.ComboGroupMatchingDto;
import com.lorbevex.pos.io.dto.DiscExData;
import com.lorbevex.pos.io.dto.DiscExForMenuData;
import com.lorbevex.pos.io.dto.DiscExForMenuMatchingData;
import com.lorbevex.pos.io.dto.MenuData;
import com.lorbevex.pos.io.dto.MenuOptionGroupData;
import com.lorbevex.pos.io.dto.ReceiptDto;
import com.lorbevex.pos.io.dto.RegiPersonData;
import com.lorbevex.pos.io.dto.RegisterData;
import com.lorbevex.pos.io.dto.StampData;
import com.lorbevex.pos.io.dto.StoreBaseInfoData;
import com.lorbevex.pos.io.dto.StoreData;
import com.lorbevex.pos.preference.dao.AdditionalServiceDao;
import com.lorbevex.pos.util.ArrayDataUtil;
import com.lorbevex.pos.util.CurrencyUtil;
import com.lorbevex.pos.util.DateUtil;

import java.util.ArrayList;
import java.util.List;

public final class AllMasterCache {

  /**
   * This code and the SERVICE_ codes below are looked for in the additional-service list by the
   * is...Valid methods.
   */
  private static final String LITE_SOLUTION = "08";

  private static final String SERVICE_CRM = "03";
  private static final String SERVICE_CUSTOMER_MGT = "02";
  private static final String SERVICE_DELIVERY = "05";
  private static final String SERVICE_KDS = "07";
  private static final String SERVICE_WECHAT_ORDER = "01";
  /**
   * Null until the first load. cacheAllMasterFromDb writes it under the lock; setAllMaster and
   * refreshData write it without the lock.
   */
  private static AllMasterData allMasterData;
  private static List<StampData> stampDataList;

  /**
   * Never called by the code shown; all access goes through the static methods.
   */
  private AllMasterCache() {
    getAllMasterData();
  }

  public static AllMasterData getAllMasterData() {
    AllMasterData data;
    synchronized (AllMasterCache.class) {
      data = allMasterData;
      // getAllMasterDataFromDb never returns null, so one load normally ends the loop; it only
      // repeats if another thread sets the field back to null in between.
      while (data == null) {
        cacheAllMasterFromDb();
        data = allMasterData;
      }
    }

    return data;
  }

  /**
   * Takes the same class monitor as the block in getAllMasterData, which already holds it; the
   * lock is reentrant, so the nested call does not block.
   */
  private static synchronized void cacheAllMasterFromDb() {
    allMasterData = getAllMasterDataFromDb();
  }

  private static AllMasterData getAllMasterDataFromDb() {
    final AllMasterData data = new AllMasterData();
    final StoreBaseInfoData storeBaseInfo = DaoFactory.getDao(StoreBaseInfoDao.class)
        .getStoreBaseInfo();

    // Without store base info no other table is read and no currency or date settings are applied.
    // The empty object is still cached, so isEmptyCache returns true and later calls do not retry
    // the load.
    if (storeBaseInfo == null) {
      return data;
    }

    data.setTbl(DaoFactory.getDao(TblDao.class).getTableList());
    data.setMenu(DaoFactory.getDao(MenuDao.class).getMenuList());
    data.setMenuOption(DaoFactory.getDao(MenuOptionDao.class).getMenuOptionList());
    data.setMenuOptionGroup(DaoFactory.getDao(MenuOptionGroupDao.class).getMenuOptionGroupList());
    data.setMenuOptionGroupMatching(DaoFactory.getDao(MenuOptionGroupMatchingDao.class)
        .getMenuOptionGroupMatchingList());
    data.setCategory(DaoFactory.getDao(CategoryDao.class).getCategoryList());
    data.setCategoryMatching(DaoFactory.getDao(CategoryMatchingDao.class)
        .getCategoryMatchingList());
    data.setInputIfDispInfo(DaoFactory.getDao(InputIfDispInfoDao.class).getInputIfDispInfoList());
    data.setDiscEx(DaoFactory.getDao(DiscExDao.class).getDiscExList());
    data.setDiscExForMenu(DaoFactory.getDao(DiscExForMenuDao.class).getAllDiscExForMenuData());
    data.setDiscExForMenuMatching(
        DaoFactory.getDao(DiscExForMenuMatchingDao.class).getAllDiscExForMenuMatchingData());
    data.setSecondPrivilegeDiscount(
        DaoFactory.getDao(SecondPrivilegeDiscountDao.class).get());
    data.setSecondPrivilegeDiscountMatching(
        DaoFactory.getDao(SecondPrivilegeDiscountMatchingDao.class).get());
    data.setStore(DaoFactory.getDao(StoreDao.class).getStore());
    data.setRegiPerson(DaoFactory.getDao(RegiPersonDao.class).getRegiPersonList());
    data.setPaymentMethod(DaoFactory.getDao(PaymentMethodDao.class).getPaymentMethodList());
    data.setStoreBaseInfo(storeBaseInfo);
    data.setRegister(DaoFactory.getDao(RegisterDao.class).getRegisterData());
    data.setReceipt(DaoFactory.getDao(ReceiptDao.class).getReceiptDto());
    data.setAdditionalService(AdditionalServiceDao.getAdditionalServiceData());
    data.setComboGroup(DaoFactory.getDao(ComboGroupDao.class).getComboGroupList());
    data.setComboGroupMatching(DaoFactory.getDao(ComboGroupMatchingDao.class)
        .getComboGroupMatchingList());
    data.setComboItemDataList(DaoFactory.getDao(ComboItemDao.class).getComboItemList());
    // Combo groups are attached only after both the menu list and the matching list are loaded,
    // because addComboGroupToMenuData needs both.
    final List<ComboGroupMatchingDto> comboGroupMatchingDtoList = data.getComboGroupMatching();
    if (!ArrayDataUtil.isEmpty(comboGroupMatchingDtoList)) {
      ComboItemModel.addComboGroupToMenuData(data.getMenu(), comboGroupMatchingDtoList);
    }

    // Every load, including each refreshData call, resets the global currency and date formatting
    // from the store settings.
    CurrencyUtil.setCurrencySetting(storeBaseInfo.getCurrencyCode(),
        storeBaseInfo.getCurrencyFormat(), storeBaseInfo.getCurrencyDeciPoint());
    DateUtil.setDateFormatSetting(storeBaseInfo.getDateFormat(), storeBaseInfo.getClosingTime());

    return data;
  }

  /**
   * Also triggers the first load if nothing is cached yet.
   */
  public static boolean isEmptyCache() {
    return getStoreBaseInfoData() == null;
  }

  public static StoreData getStoreData() {
    return getAllMasterData().getStore();
  }

  public static StoreBaseInfoData getStoreBaseInfoData() {
    return getAllMasterData().getStoreBaseInfo();
  }

  /**
   * Never returns null: a missing list becomes a new empty list, so items added to the result do
   * not reach the cache.
   */
  public static List<DiscExData> getDiscExList() {
    final List<DiscExData> list = getAllMasterData().getDiscEx();
    if (list == null) {
      return new ArrayList<>();
    }
    return list;
  }

  public static List<DiscExForMenuData> getDiscExForMenuList() {
    final List<DiscExForMenuData> list = getAllMasterData().getDiscExForMenu();
    if (list == null) {
      return new ArrayList<>();
    }
    return list;
  }

  public static List<DiscExForMenuMatchingData> getDiscExForMenuMatchingList() {
    final List<DiscExForMenuMatchingData> list = getAllMasterData()
        .getDiscExForMenuMatching();
    if (list == null) {
      return new ArrayList<>();
    }
    return list;
  }

  /**
   * Returns the cached list as it is, without the empty-list substitution the discount getters
   * use.
   */
  public static List<RegiPersonData> getRegiPersonList() {
    return getAllMasterData().getRegiPerson();
  }

  public static ReceiptDto getReceipt() {
    return getAllMasterData().getReceipt();
  }

  public static RegisterData getRegisterData() {
    return getAllMasterData().getRegister();
  }

  public static String getRegiId() {
    final RegisterData register = getAllMasterData().getRegister();
    if (register != null) {
      return register.getRegiId();
    }
    return null;
  }

  /**
   * Selects by position in the list, not by an id field. For example, 1 with three persons returns
   * the second one. A negative index, an index at or past the size, or an empty list gives null.
   */
  public static RegiPersonData getAvailableRegiPerson(int selectedRegiPerson) {
    final List<RegiPersonData> regiPersonList = getRegiPersonList();
    if (ArrayDataUtil.isEmpty(regiPersonList)) {
      return null;
    }

    int i = 0;
    for (RegiPersonData v : regiPersonList) {
      if (i == selectedRegiPerson) {
        return v;
      }
      i++;
    }
    return null;
  }

  /**
   * Names come out in list order, so an index into this array is the position
   * getAvailableRegiPerson expects. With no persons the result is an empty array.
   */
  public static String[] getRegiPersonStringArray() {
    final List<String> stringList = new ArrayList<>();
    final List<RegiPersonData> regiPersonList = getRegiPersonList();
    if (ArrayDataUtil.isEmpty(regiPersonList)) {
      return stringList.toArray(new String[] {});
    }

    for (RegiPersonData v : regiPersonList) {
      stringList.add(v.getRegiPersonName());
    }
    return stringList.toArray(new String[stringList.size()]);
  }

  public static String getStoreId() {
    final StoreData storeData = getStoreData();
    if (storeData != null) {
      return storeData.getStoreId();
    }
    return null;
  }

  public static String getStoreGroupId() {
    final StoreData storeData = getStoreData();
    if (storeData != null) {
      return storeData.getStoreGroupId();
    }
    return null;
  }

  public static void setAllMaster(AllMasterData allMaster) {
    // Replaces the cache without locking. Passing null makes the next getAllMasterData call reload
    // from the database.
    allMasterData = allMaster;
  }

  /**
   * Always reloads, discarding anything stored through setAllMaster. The tables are read outside the
   * class monitor: a thread in a DB transaction (a visit created from the websocket) may wait for it.
   */
  public static void refreshData() {
    // The field is assigned only after the whole read finishes, so callers keep getting the old
    // data while the tables load.
    allMasterData = getAllMasterDataFromDb();
  }

  public static boolean isMemberSystemValid() {
    return getAdditionalServiceData().contains(SERVICE_CUSTOMER_MGT);
  }

  public static boolean isCrmValid() {
    return getAdditionalServiceData().contains(SERVICE_CRM);
  }

  public static boolean isDeliveryValid() {
    return getAdditionalServiceData().contains(SERVICE_DELIVERY);
  }

  public static boolean isKdsValid() {
    return getAdditionalServiceData().contains(SERVICE_KDS);
  }

  public static boolean isLiteSolutionValid() {
    return getAdditionalServiceData().contains(LITE_SOLUTION);
  }

  /**
   * When the cached service list is empty, it is read again from AdditionalServiceDao and stored
   * in the cached object. A non-empty list is then reused, while an empty one is read again on
   * every check.
   */
  private static List<String> getAdditionalServiceData() {
    if (ArrayDataUtil.isEmpty(getAllMasterData().getAdditionalService())) {
      getAllMasterData().setAdditionalService(AdditionalServiceDao.getAdditionalServiceData());
    }
    return getAllMasterData().getAdditionalService();
  }

  public static String getStoreNameQa() {
    StoreBaseInfoData storeBaseInfo = getAllMasterData().getStoreBaseInfo();
    if (storeBaseInfo != null) {
      return storeBaseInfo.getStoreNameQa();
    }

    return null;
  }

  public static RegisterData getRegister() {
    return getAllMasterData().getRegister();
  }

  public static List<MenuData> getMenuDataList() {
    return getAllMasterData().getMenu();
  }

  /**
   * Linear scan that returns the first menu whose id equals menuId, or null when none matches.
   */
  public static MenuData getMenuData(String menuId) {
    for (MenuData menuData : getAllMasterData().getMenu()) {
      if (menuData.getMenuId().equals(menuId)) {
        return menuData;
      }
    }

    return null;
  }

  public static List<ComboGroupDto> getComboGroupList() {
    return getAllMasterData().getComboGroup();
  }

  public static List<ComboGroupMatchingDto> getComboGroupMatchingList() {
    return getAllMasterData().getComboGroupMatching();
  }

  public static List<MenuOptionGroupData> getMenuOptionGroupList() {
    return getAllMasterData().getMenuOptionGroup();
  }

  public static boolean hasMenu() {
    return !getAllMasterData().getMenu().isEmpty();
  }

  /**
   * True only when the store flag is exactly "1" and the time since the last ad is at least the
   * interval; an elapsed time equal to the interval qualifies.
   */
  public static boolean isAdDisplay() {
    final String adDisplayFlg = getAllMasterData().getStoreBaseInfo().getAdDisplayFlg();
    return adDisplayFlg.equals("1") && ShowAdDisplayDao.getElapsedTimeSinceLastAdDisplay()
        >= ShowAdDisplayDao.getAdDisplayInterval();
  }

  public static int getAdDisplayTimeInSeconds() {
    return getAllMasterData().getStoreBaseInfo().getAdDisplayTime();
  }

  public static String getDeviceId() {
    return getAllMasterData().getRegister().getDeviceId();
  }

}
