/*
 * Reads and writes the menu-entry screen's data through DAOs from DaoFactory: the menu button grid
 * for a category, SKU lists, and the orders and per-order menu options of a store visit. Creating
 * an order assigns a sort id and, if needed, an order id, inserts the row, then recalculates the
 * visit total. Option edits either update counts and prices in place or delete and reinsert an
 * order's whole option set, writing back the earlier rows if the insert throws. Pure helpers
 * build, scale and merge option rows, and no state is kept between calls.
 */
package com.lorbevex.pos.db.task;

import com.lorbevex.oes.model.HttpMenuInput;
import com.lorbevex.pos.dao.ComboOrderDao;
import com.lorbevex.pos.dao.KdsOrderDao;
import com.lorbevex.pos.dao.MenuDao;
import com.lorbevex.pos.dao.SecondPrivilegeDiscountHistDao;
import com.lorbevex.pos.dao.VisStoreDao;
import com.lorbevex.pos.db.DaoFactory;
import com.lorbevex.pos.db.dao.CategoryMatchingDao;
import com.lorbevex.pos.db.dao.InputIfDispInfoDao;
import com.lorbevex.pos.db.dao.MenuOptionDao;
import com.lorbevex.pos.db.dao.MenuOptionGroupDao;
import com.lorbevex.pos.db.dao.MenuSkuDao;
import com.lorbevex.pos.db.dao.OrderMenuOptionDao;
import com.lorbevex.pos.db.dao.OrdersDao;
import com.lorbevex.pos.db.processor.PostProcessor;
import com.lorbevex.pos.exception.RegiDatabaseException;
import com.lorbevex.pos.io.dto.MenuData;
import com.lorbevex.pos.io.dto.MenuOptionData;
import com.lorbevex.pos.io.dto.MenuOptionGroupData;
import com.lorbevex.pos.io.dto.MenuSkuData;
import com.lorbevex.pos.io.dto.OrderData;
import com.lorbevex.pos.io.dto.OrderMenuOptionData;
import com.lorbevex.pos.model.KdsRegisterModel;
import com.lorbevex.pos.model.MenuInput;
import com.lorbevex.pos.model.MenuInputInfo;
import com.lorbevex.pos.model.MenuOptionGroupResultData;
import com.lorbevex.pos.preference.dao.MenuInputInfoDao;
import com.lorbevex.pos.util.AnalyticsLog;
import com.lorbevex.pos.util.RegiTextUtil;
import com.lorbevex.pos.util.RegiUtil;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * メニュー入力に関するDBアクセス系メソッドを一括管理するクラス
 */
public final class MenuInputTask {
	/**
	 * Fixed length of the arrays returned by getMenuInputCategoryList and getMenuSkuList; slots
	 * beyond the query result stay null.
	 */
	public static final int ITEM_SIZE = 800;
	private static final int IPAD_COLUMN_COUNT = 8;
	private static final int IPAD_ROW_COUNT = 5;
	/**
	 * With 8 columns and 5 rows this is 40 items per page.
	 */
	private static final int IPAD_ITEM_COUNT = IPAD_COLUMN_COUNT * IPAD_ROW_COUNT;
	private static final int IPAD_PAGE_COUNT = 20;

	/**
	 * Private so the class is reached only through its static methods.
	 */
	private MenuInputTask() {
	}

	/**
	 * メニュー入力の1階層でメニュー表示するか、2階層でメニュー表示するかの最新の設定を確認する。
	 * 
	 * @return 2階層でメニュー入力する場合、true 1階層でメニュー入力する場合、false
	 */
	public static boolean isMenuInputSetting() {
		InputIfDispInfoDao inputIfDispInfoDao = DaoFactory
				.getDao(InputIfDispInfoDao.class);
		// The stored one- or two-level display setting is read fresh on each call.
		return inputIfDispInfoDao.isSetting();
	}

	/**
	 * メニュー入力画面上に表示するためのメニュー情報を取得する。
	 * 
	 * @param categoryId
	 *            カテゴリID
	 * @return カテゴリIDに応じたメニュー情報配列（800個）<br>
	 *         （定数ITEM_SIZEも参照）
	 */
	public static MenuInputInfo[] getMenuInputCategoryList(String categoryId) {
		CategoryMatchingDao categoryMatchingDao = DaoFactory
				.getDao(CategoryMatchingDao.class);
		// Each row passes through MenuInputInfoPostProcessor, so a row stored without a color
		// comes back with "ffffff".
		List<MenuInputInfo> list = categoryMatchingDao
				.getMenuInputInfoListByCategoryId(categoryId,
						new MenuInputInfoPostProcessor());
		// The result always has ITEM_SIZE slots: with three rows, indices 0 to 2 hold them in
		// query order and indices 3 to 799 are null.
		MenuInputInfo[] datas = new MenuInputInfo[ITEM_SIZE];
		for (int i = 0, size = list.size(); i < size; i++) {
			datas[i] = list.get(i);
		}
		return datas;
	}

	/**
	 * メニュー入力からSKU選択画面へ遷移する際に対象のメニューのSKUリストを取得する。
	 * 
	 * @param menuId
	 *            　メニューID
	 * @return SKUの一覧（800個）<br>
	 *         （定数ITEM_SIZEも参照）
	 */
	public static MenuSkuData[] getMenuSkuList(String menuId) {
		MenuSkuDao dao = DaoFactory.getDao(MenuSkuDao.class);
		ArrayList<MenuSkuData> list = dao.getMenuSkuListByMenuId(menuId, null);
		// Same fixed-size layout as getMenuInputCategoryList: SKUs fill the leading slots and the
		// rest stay null.
		MenuSkuData[] datas = new MenuSkuData[ITEM_SIZE];
		for (int i = 0, size = list.size(); i < size; i++) {
			datas[i] = list.get(i);
		}
		return datas;
	}

	public static int getPage(int index) {
		// The mapping from a grid index to a page number is computed entirely by MenuInputInfoDao.
		return MenuInputInfoDao.getPage(index);
	}

	/**
	 * メニュー入力の初期表示に必要なデータをDBから取得する。
	 * 対象のVisStoreIdに対する注文データ、その注文に含まれるメニューオプションも取得する。<br>
	 * <strong>Thread内にて行うこと！</strong>
	 * 
	 * @param visStoreId
	 *            　データの取得を行いたい来店情報ID
	 * @return DBから取得したデータを詰め込んだMenuInput
	 */
	public static MenuInput requestMenuInputData(String visStoreId) {
		// Filled in this order: the visit record, its orders each carrying their own options, the
		// full menu list, and the display layout for all categories.
		MenuInput menuInput = new MenuInput();
		menuInput.setVisStore(DaoFactory.getDao(VisStoreDao.class)
				.getVisStoreByVisStoreId(visStoreId));
		ArrayList<OrderData> orderDataList = DaoFactory.getDao(OrdersDao.class)
				.getOrderListByVisStoreId(visStoreId, null);
		for (OrderData orderData : orderDataList) {
			// One option query per order, keyed by that order's visit id and order id, so n orders
			// cost n extra queries.
			OrderMenuOptionDao optionDao = DaoFactory
					.getDao(OrderMenuOptionDao.class);
			List<OrderMenuOptionData> list = optionDao
					.getOrderMenuOptionList(orderData.getVisStoreId(),
							orderData.getOrderId(), null);
			orderData.setOrderMenuOptionDataList(list);
		}
		menuInput.setOrders(orderDataList);
		MenuDao menuDao = DaoFactory.getDao(MenuDao.class);
		ArrayList<MenuData> menuList = menuDao.getMenuList();
		menuInput.setMenuDataList(menuList);
		InputIfDispInfoDao inputIfDispInfoDao = DaoFactory
				.getDao(InputIfDispInfoDao.class);
		// Called without a category, this yields the full layout, the same list
		// getMenuInputInfoList("-2") returns.
		menuInput.setMenuInputInfo(inputIfDispInfoDao.getMenuInputInfoList());
		return menuInput;
	}

	/**
	 * 
	 * <strong>Thread内にて行うこと！</strong>
	 * 
	 * @param categoryId
	 *            カテゴリID。"-2"の場合は全件を取得する
	 * @return メニュー入力のAdapterに適用するMenuInputInfo
	 */
	public static List<MenuInputInfo> getMenuInputInfoList(String categoryId) {
		// "-2" is the value meaning all categories; any other value, null included, goes straight
		// to the per-category query.
		if ("-2".equals(categoryId)) {
			InputIfDispInfoDao inputIfDispInfoDao = DaoFactory
					.getDao(InputIfDispInfoDao.class);
			return inputIfDispInfoDao.getMenuInputInfoList();
		} else {
			InputIfDispInfoDao inputIfDispInfoDao = DaoFactory
					.getDao(InputIfDispInfoDao.class);
			return inputIfDispInfoDao
					.getMenuInputInfoListByCategoryId(categoryId);
		}
	}

	// *****************************************
	// 新規注文登録
	// *****************************************
	/**
	 * 新規注文を行うためのOrderDataを注文履歴に追加する。 <strong>Thread内にて行うこと！</strong><br>
	 * OrderIdが未設定の場合は新規OrderIdもここで生成する。
	 * 
	 * @param orderData
	 *            　新規注文情報
	 * @return -1：失敗
	 */
	public static long requestCreateOrder(OrderData orderData) {
		// Delegates with isUpdateTotalAmount set to true, so the visit total is recalculated after
		// the insert.
		return requestCreateOrder(orderData, true);
	}

	public static long requestCreateOrder(OrderData orderData,
			boolean isUpdateTotalAmount) {
		OrdersDao orderDao = DaoFactory.getDao(OrdersDao.class);
		// The sort id is taken before the insert and is what a successful call returns; for
		// example, if newSortId gives 57 and addOrder returns 0 or more, the caller gets 57.
		long sortId = orderDao.newSortId();
		// Only a null order id is replaced with a generated one; an id already set on orderData is
		// kept.
		if (orderData.getOrderId() == null) {
			String orderId = HttpMenuInput.generateOrderId(0);
			orderData.setOrderId(orderId);
		}
		orderData.setSortId(sortId);
		long result = -1;
		try {
			MenuDao dao = DaoFactory.getDao(MenuDao.class);
			// The category is copied from the menu master when the menu is found; otherwise the
			// order keeps the category it already carries.
			MenuData menuData = dao.getMenuByMenuId(orderData.getMenuId());
			if (menuData != null) {
				orderData.setCategoryId(menuData.getCategoryId());
			}
			result = DaoFactory.getDao(OrdersDao.class).addOrder(orderData);
		} catch (RegiDatabaseException e) {
			// A database error is logged and leaves result at -1 instead of propagating to the
			// caller.
			AnalyticsLog.w(RegiTextUtil.getLogMessageFromException(e));
		}
		// Runs whether or not the insert succeeded, so the visit total is refreshed even after a
		// logged failure.
		if (isUpdateTotalAmount) {
			VisStoreTask.setTotalAmount(orderData.getVisStoreId());
		}
		// A non-negative addOrder result counts as success and yields the sort id; otherwise -1,
		// or the negative value addOrder returned, goes back to the caller.
		return (result >= 0L) ? sortId : result;
	}

	/**
	 * 注文履歴編集に対してDBを更新するための、注文情報更新およびメニューオプションの個数更新。<br>
	 * <strong>Thread内にて行うこと！</strong>
	 * 
	 * @param orderData
	 *            　再設定する注文情報
	 */
	public static void requestUpdateOrder(OrderData orderData) {
		OrdersDao ordersDao = DaoFactory.getDao(OrdersDao.class);
		// The order row is written first, then the counts and totals already set on its option
		// list.
		ordersDao.updateOrder(orderData);
		requestUpdateOrderMenuOptionList(orderData.getOrderMenuOptionDataList());
		// The kitchen display quantity is synced only for orders already sent to the kitchen and
		// only when a KDS is registered.
		if (orderData.sentKitchen()
				&& KdsRegisterModel.Companion.existKds()) {
			KdsOrderDao kdsOrderDao = DaoFactory.getDao(KdsOrderDao.class);
			kdsOrderDao.updateQuantity(orderData.getOrderId(),
					orderData.getOrderNum());
		}
	}

	/**
	 * 注文履歴編集に対してDBを更新するための、メニューオプションのリストの個数更新。 <strong>Thread内にて行うこと！</strong>
	 * 
	 * @param orderMenuOptionDataList
	 *            　再設定するメニューオプションリスト
	 */
	public static void requestUpdateOrderMenuOptionList(
			List<OrderMenuOptionData> orderMenuOptionDataList) {
		OrderMenuOptionDao dao = DaoFactory.getDao(OrderMenuOptionDao.class);
		// Counts and totals for every entry in the list are written in one DAO call.
		dao.updateOrderMenuOptionNumAndTotalPrice(orderMenuOptionDataList);
	}

	/**
	 * 登録済みの注文情報の更新のみ行う。
	 * 
	 * @param orderData
	 *            　更新注文情報
	 */
	public static final void requestUpdateOrderOnly(OrderData orderData) {
		// Unlike requestUpdateOrder, this touches neither the options nor the kitchen display.
		OrdersDao orderDao = DaoFactory.getDao(OrdersDao.class);
		orderDao.updateOrder(orderData);
	}

	/**
	 * すでに存在するOrderMenuOptionを削除して、与えられたメニューオプションリストで登録し直す。
	 * <strong>Thread内にて行うこと！</strong><br>
	 * 登録時にはorderIdおよびメニューオプショングループ・メニューオプションの表示順を設定する。
	 * 
	 * @param visStoreId
	 *            　来店（注文）情報のベースとなる来店情報ID
	 * @param orderId
	 *            取得される注文リストを定めるための、orderId
	 * @param orderMenuOptionDataList
	 *            登録時に使用するメニューオプションリスト
	 */
	public static void requestDeleteInsertOrderMenuOption(String visStoreId,
			String orderId, List<OrderMenuOptionData> orderMenuOptionDataList) {
		OrderMenuOptionDao optionDao = DaoFactory
				.getDao(OrderMenuOptionDao.class);

		// 削除前のデータを保持しておく。
		List<OrderMenuOptionData> previousList = optionDao
				.getOrderMenuOptionList(visStoreId, orderId, null);
		// いったん削除する。
		optionDao.deleteOrderMenuOptionByVisStoreIdAndOrderId(visStoreId,
				orderId);
		// 更新データを保存
		try {
			// Before inserting, each row gets orderId and display numbers looked up from the menu
			// of the first row; an empty list gives a null menu id.
			DaoFactory.getDao(OrderMenuOptionDao.class).addOrderMenuOptionList(
					addDispNoToOrderMenuOptionList(
							getMenuId(orderMenuOptionDataList), orderId,
							orderMenuOptionDataList), null);
		} catch (RegiDatabaseException e) {
			// A failed insert is logged, then the snapshot read before the delete is written back.
			AnalyticsLog.w(RegiTextUtil.getLogMessageFromException(e));
			// 登録に失敗した場合は削除前のデータに戻す
			try {
				// Deleting again first clears rows a partial insert may have left, so they do not
				// sit beside the restored ones.
				optionDao.deleteOrderMenuOptionByVisStoreIdAndOrderId(
						visStoreId, orderId);
				optionDao.addOrderMenuOptionList(previousList, null);
			} catch (RegiDatabaseException e2) {
				// If restoring also fails, the error is only logged and the method returns
				// normally with the options as they stand.
				AnalyticsLog.w(RegiTextUtil.getLogMessageFromException(e2));
			}
		}
	}

	/**
	 * OrderMenuOptionのうちorderId、menuOptionIdで特定されるものに対して
	 * MenuOptionPrice、個数、合計金額を更新する。
	 * <strong>Thread内にて行うこと！</strong>
	 * 
	 * @param orderMenuOption
	 *            　計算後の値段が設定された結果のメニューオプション
	 */
	public static void requestUpdateOrderMenuOptionPrice(
			OrderMenuOptionData orderMenuOption) {
		OrderMenuOptionDao dao = DaoFactory.getDao(OrderMenuOptionDao.class);
		// The row is matched by order id and option id only; the visit id plays no part in the
		// key.
		dao.updateOrderMenuOptionPrice(orderMenuOption.getOrderId(),
				orderMenuOption.getMenuOptionId(),
				orderMenuOption.getMenuOptionPrice(),
				orderMenuOption.getMenuOptionNum(),
				orderMenuOption.getMenuOptionTotalPrice());
	}

	// *****************************************
	// 注文履歴に対するデータ参照
	// *****************************************
	/**
	 * 注文履歴に存在する、対象の来店情報IDに対する注文情報、メニューオプションも取得する。<br>
	 * <strong>Thread内にて行うこと！</strong>
	 * 
	 * @param visStoreId
	 *            　来店情報ID
	 * @return対象の来店情報IDに対する注文情報。なければ空のArrayList
	 */
	public static ArrayList<OrderData> requestOrderDataList(String visStoreId) {
		// Defaults to loading options and combo rows along with the orders.
		return requestOrderDataList(visStoreId, true);
	}

	/**
	 * 注文履歴に存在する、対象の来店情報IDに対する注文情報を取得する。<br>
	 * <strong>Thread内にて行うこと！</strong>
	 * 
	 * @param visStoreId
	 *            　来店情報ID
	 * @param isGetOption
	 *            オプションデータも取得
	 * @return対象の来店情報IDに対する注文情報。なければ空のArrayList
	 */
	public static ArrayList<OrderData> requestOrderDataList(String visStoreId,
			boolean isGetOption) {
		OrdersDao ordersDao = DaoFactory.getDao(OrdersDao.class);
		ArrayList<OrderData> dataList = ordersDao.getOrderListByVisStoreId(
				visStoreId, null);

        // セカンド特典割引の履歴を設定する
        setSecondPrivilegeHist(visStoreId, dataList);

		// Discount history is attached before this early return, so it is present even when
		// options are skipped.
		if (!isGetOption) {
			return dataList;
		}

		OrderMenuOptionDao orderMenuOptionDao = DaoFactory
				.getDao(OrderMenuOptionDao.class);
		// All options of the visit come from one query and are grouped by order id below, rather
		// than one query per order.
		List<OrderMenuOptionData> optionDataList = orderMenuOptionDao
				.getOrderMenuOptionList(visStoreId, null);
		Boolean isExistOptionDataList = optionDataList != null
				&& !optionDataList.isEmpty();
		HashMap<String, List<OrderMenuOptionData>> optionDataListMap = new HashMap<String, List<OrderMenuOptionData>>();
		if (isExistOptionDataList) {
			// For example, options o1 and o2 on order A and o3 on order B give the map {A: [o1,
			// o2], B: [o3]}.
			for (OrderMenuOptionData optionData : optionDataList) {
				String orderId = optionData.getOrderId();
				if (optionDataListMap.containsKey(orderId)) {
					optionDataListMap.get(orderId).add(optionData);
				} else {
					List<OrderMenuOptionData> addOptionDataListMap = new ArrayList<OrderMenuOptionData>();
					addOptionDataListMap.add(optionData);
					optionDataListMap.put(orderId, addOptionDataListMap);
				}
			}
		}
		for (OrderData orderData : dataList) {
			String orderId = orderData.getOrderId();
			// An order with no matching options is left as the DAO returned it.
			if (optionDataListMap.containsKey(orderId)) {
				orderData.setOrderMenuOptionDataList(optionDataListMap
						.get(orderId));
			}
            // Combo rows are queried once per order, whether or not that order has options.
            orderData.setComboOrderDataList(DaoFactory.getDao(ComboOrderDao.class).getList(visStoreId, orderId));
		}
		return dataList;
	}

    /**
     * セカンド特典割引の履歴を設定する
     */
    private static void setSecondPrivilegeHist(String visStoreId, List<OrderData> dataList) {
        SecondPrivilegeDiscountHistDao dao = DaoFactory.getDao(SecondPrivilegeDiscountHistDao.class);

        // One history lookup per order, keyed by the visit id and that order's id.
        for (OrderData data : dataList) {
            data.setSecondPrivilegeDiscountHist(dao.get(visStoreId, data.getOrderId()));
        }
    }

	/**
	 * 注文がまだ印刷されてないことを確認させる
	 * 
	 * @param visStoreId
	 *            来店情報ID
	 * @return 注文履歴に存在する、対象の来店情報IDに対する未印刷注文があるかどうか
	 */
	public static boolean existNotPrintedOrder(String visStoreId) {
		OrdersDao ordersDao = DaoFactory.getDao(OrdersDao.class);
		// The DAO decides what counts as not printed; this method only passes the visit id
		// through.
		return ordersDao.checkNotPrintedOrderExistence(visStoreId);
	}

	// メニューオプションを更新用のものに変換するメソッド
	/**
	 * メニュー変更した注文情報に対して、注文履歴修正時に使用する数量変更後の結果のメニューオプションリストを返す。
	 * 
	 * @param orderData
	 *            注文修正するためのOrderData
	 * @return OrderDataのデータをもとに倍率を掛けたメニューオプションリスト
	 */
	public static ArrayList<OrderMenuOptionData> getMenuOptionDataListByOrderDataForUpdate(
			OrderData orderData) {
		OrderMenuOptionDao optionDao = DaoFactory
				.getDao(OrderMenuOptionDao.class);
		List<OrderMenuOptionData> orderMenuOptionDataList = optionDao
				.getOrderMenuOptionList(orderData.getVisStoreId(),
						orderData.getOrderId(), null);
		// The options are read fresh from the database, so earlier in-memory edits to them are not
		// reflected here.
		for (OrderMenuOptionData orderMenuOption : orderMenuOptionDataList) {
			// In FSR mode each option's count becomes the order count; otherwise the stored count
			// is multiplied by it. With order count 3, option count 2 and price 100, FSR gives
			// count 3 and total 300, the other mode count 6 and total 600.
			if (RegiUtil.isFsr()) {
				orderMenuOption.setMenuOptionNum(orderData.getOrderNum());
				BigDecimal menuOptionTotalPrice = orderMenuOption
						.getMenuOptionPrice().multiply(
								BigDecimal.valueOf(orderData.getOrderNum()));
				orderMenuOption.setMenuOptionTotalPrice(menuOptionTotalPrice);
				continue;
			}
			orderMenuOption.setMenuOptionNum(orderData.getOrderNum()
					* orderMenuOption.getMenuOptionNum());
			BigDecimal menuOptionTotalPrice = orderMenuOption
					.getMenuOptionPrice().multiply(
							BigDecimal.valueOf(orderMenuOption
									.getMenuOptionNum()));
			orderMenuOption.setMenuOptionTotalPrice(menuOptionTotalPrice);
		}
		// The new list holds the same option objects that were modified above.
		return new ArrayList<OrderMenuOptionData>(orderMenuOptionDataList);
	}

	/**
	 * 対象のメニューオプションリストをメニューオプションID順にソートする。
	 * 
	 * @param list
	 *            ソート対象のメニューオプションリスト
	 */
	public static void sortOrderMenuOptionList(List<OrderMenuOptionData> list) {
		Collections.sort(list, new Comparator<OrderMenuOptionData>() {
			@Override
			public int compare(OrderMenuOptionData object1,
					OrderMenuOptionData object2) {
				// Ids are compared as integers, so "9" sorts before "10"; an id that is not an
				// integer makes parseInt throw NumberFormatException. The list is sorted in place.
				return Integer.parseInt(object1.getMenuOptionId())
						- Integer.parseInt(object2.getMenuOptionId());
			}
		});
	}

	/**
	 * 入力されたメニューオプションを注文履歴に反映するためデータを急造する。
	 * 
	 * @param visStoreId
	 *            　新規に作成する注文情報に対する来店情報ID
	 * @param menuId
	 *            　新規に作成する注文情報に対するメニューID
	 * @param orderId
	 *            　新規に作成する注文情報に対する注文ID
	 * @param groupDataList
	 *            　選択されたメニューオプションを含むメニューオプショングループリスト
	 * @return groupDataListに含まれる、選択されたメニューオプションを含む注文メニューオプション履歴リスト
	 */
	public static ArrayList<OrderMenuOptionData> convertToOrderMenuOptionData(
			String visStoreId, String menuId, String orderId,
			ArrayList<MenuOptionGroupResultData> groupDataList) {
		ArrayList<OrderMenuOptionData> dataList = new ArrayList<OrderMenuOptionData>();
		for (MenuOptionGroupResultData data : groupDataList) {
			for (MenuOptionData optionData : data.getMenuOptionList()) {
				// Only selected options become rows; the order id is not set on them here.
				if (optionData.isSelected()) {
					OrderMenuOptionData insertData = new OrderMenuOptionData();
					insertData.setVisStoreId(visStoreId);
					insertData.setMenuId(menuId);
					insertData.setMenuOptionGroupId(data
							.getMenuOptionGroupId());
					insertData.setMenuOptionGroupName(data
							.getMenuOptionGroupName());
					insertData.setMenuOptionId(optionData.getMenuOptionId());
					insertData
							.setMenuOptionName(optionData.getMenuOptionName());
					insertData.setMenuOptionPrice(optionData
							.getMenuOptionPrice());
					// The visit's orders are reloaded for each selected option to find the order
					// quantity, which falls back to 1 if orderId is not among them; a price of 50
					// with quantity 2 gives a total of 100.
					ArrayList<OrderData> orderDataList = requestOrderDataList(visStoreId);
					int menuOptionNum = getOrderNum(orderDataList, orderId);
					insertData.setMenuOptionNum(menuOptionNum);
					BigDecimal menuOptionTotalPrice = optionData
							.getMenuOptionPrice().multiply(
									new BigDecimal(menuOptionNum));
					insertData.setMenuOptionTotalPrice(menuOptionTotalPrice);
					dataList.add(insertData);
				}
			}
		}
		return dataList;
	}

	/**
	 * 入力されたメニューオプションを注文履歴に反映するためデータを更新対象OrderMenuOptionDataと結びつける。
	 * 同じMenuOptionIdのデータが既存リストに存在する場合は既存のデータを使う。
	 * 
	 * @param visStoreId
	 *            　新規に作成する注文情報に対する来店情報ID
	 * @param orderId
	 *            　新規に作成する注文情報に対する注文ID
	 * @param orderMenuOptionDatas
	 *            　VisStoreId、OrderIdをもとにデータベースから抽出したOrderMenuOptionDataのリスト
	 * @param updateOrderMenuOptionDatas
	 *            　入力後新規作成したOrderMenuOptionDataのリスト
	 * @return 更新対象のOrderMenuOptionDataのリスト
	 */
	public static List<OrderMenuOptionData> createUpdateOrderMenuOptionData(
			String visStoreId, String orderId,
			List<OrderMenuOptionData> orderMenuOptionDatas,
			List<OrderMenuOptionData> updateOrderMenuOptionDatas) {
		// Stored rows keyed by option id; if two share an id, the later one in the list wins.
		Map<String, OrderMenuOptionData> noOptionDatas = new HashMap<String, OrderMenuOptionData>(
				orderMenuOptionDatas.size());
		for (OrderMenuOptionData data : orderMenuOptionDatas) {
			noOptionDatas.put(data.getMenuOptionId(), data);
		}

		ArrayList<OrderMenuOptionData> list = new ArrayList<OrderMenuOptionData>();
		for (OrderMenuOptionData data : updateOrderMenuOptionDatas) {
			// The incoming object is stamped with the visit and order id even when the stored row
			// then takes its place.
			data.setVisStoreId(visStoreId);
			data.setOrderId(orderId);
			OrderMenuOptionData tmpData = noOptionDatas.get(data
					.getMenuOptionId());
			// A match keeps the stored row with its saved counts and prices; for new input [X, Y]
			// where X is stored, the result is [stored X, new Y], in input order.
			if (tmpData != null) {
				// 存在する場合は既存のデータを使う
				list.add(tmpData);
			} else {
				// 存在しないのでそのまま追加
				list.add(data);
			}
		}
		return list;
	}

	/**
	 * 対象のorderIdのデータについての数量を調べる。引数の注文情報リストの中からorderIdが一致するものを取得して数量を判定する。
	 * 
	 * @param orderDataList
	 *            調査する注文情報リスト
	 * @param orderId
	 *            調査対象のorderId
	 * @return orderDataListのなかにorderIdが見つかれば登録されている個数。なければ1を返す。
	 */
	public static int getOrderNum(List<OrderData> orderDataList, String orderId) {
		// A null or empty list falls back to a quantity of 1.
		if (orderDataList == null || orderDataList.size() == 0) {
			return 1;
		}
		for (OrderData orderData : orderDataList) {
			// Orders without an id are skipped; a null orderId argument matches nothing and so
			// also yields 1.
			if (orderData.getOrderId() == null) {
				continue;
			}
			if (orderData.getOrderId().equals(orderId)) {
				return orderData.getOrderNum();
			}
		}
		return 1;
	}

	/**
	 * メニューオプションリストにorderIdと、メニューオプショングループ・メニューオプションの表示順を設定する。
	 */
	private static List<OrderMenuOptionData> addDispNoToOrderMenuOptionList(
			String menuId, String orderId, List<OrderMenuOptionData> list) {
		// Display numbers are kept as strings: group numbers by group id and option numbers by
		// option id, both limited to the groups of menuId.
		MenuOptionGroupDao groupDao = DaoFactory
				.getDao(MenuOptionGroupDao.class);
		ArrayList<MenuOptionGroupData> groupList = groupDao
				.getMenuOptionGroupByMenuId(menuId);
		Map<String, String> groupMapByMenuOptionGroupId = new HashMap<String, String>();
		for (MenuOptionGroupData data : groupList) {
			groupMapByMenuOptionGroupId.put(data.getMenuOptionGroupId(),
					String.valueOf(data.getDispNo()));
		}
		MenuOptionDao optionDao = DaoFactory.getDao(MenuOptionDao.class);
		ArrayList<MenuOptionData> optionList = optionDao
				.getMenuOptionListByMenuOptionGroupDataList(groupList);
		Map<String, String> optionMapByMenuOptionId = new HashMap<String, String>();
		for (MenuOptionData data : optionList) {
			optionMapByMenuOptionId.put(data.getMenuOptionId(),
					String.valueOf(data.getDispNo()));
		}
		for (OrderMenuOptionData data : list) {
			data.setOrderId(orderId);
			// A group or option not found for this menu gets a null display number; the list is
			// changed in place and returned.
			data.setMenuOptionGroupDispNo(groupMapByMenuOptionGroupId.get(data
					.getMenuOptionGroupId()));
			data.setMenuOptionDispNo(optionMapByMenuOptionId.get(data
					.getMenuOptionId()));
		}
		return list;
	}

	/**
	 * OrderMenuOptionDataからmenuIdを取り出す。
	 * 
	 * @param optionList
	 *            メニューオプションリスト
	 * @return 先頭要素のmenuId。リストが空の場合はnull
	 */
	private static String getMenuId(List<OrderMenuOptionData> optionList) {
		// Only the first element is read, so the menu id of later rows plays no part.
		if (optionList.size() > 0) {
			return optionList.get(0).getMenuId();
		}
		return null;
	}

	/**
	 * 色が未設定の場合にデフォルトの色を設定するPostProcessor
	 */
	public static class MenuInputInfoPostProcessor implements
			PostProcessor<MenuInputInfo> {
		/**
		 * A missing color becomes "ffffff" and the same object is returned; the position argument
		 * is not read.
		 */
		@Override
		public MenuInputInfo process(MenuInputInfo data, int position) {
			if (data.getColor() == null) {
				data.setColor("ffffff");
			}
			return data;
		}
	}

}
