/*
 * Supplies discount-history lists for a store visit. It takes the caller's list when that list is
 * not empty and otherwise runs the matching DiscExHistDao query. Every result then goes through
 * sortDiscExHistList, so per-menu discounts come first, then whole-order ones, then price tickets.
 * The refund variants differ only in which DAO query runs, and they forward orderId to it. The
 * remaining methods fetch single discount records by id and filter coupon lists into arrays.
 */
package com.lorbevex.pos.model;

import com.lorbevex.pos.db.DaoFactory;
import com.lorbevex.pos.db.dao.DiscExDao;
import com.lorbevex.pos.db.dao.DiscExForMenuDao;
import com.lorbevex.pos.db.dao.DiscExHistDao;
import com.lorbevex.pos.io.dto.DiscExData;
import com.lorbevex.pos.io.dto.DiscExForMenuData;
import com.lorbevex.pos.io.dto.DiscExHistData;
import com.lorbevex.pos.io.dto.mss.CouponData;
import com.lorbevex.pos.io.dto.mss.CouponItem;
import com.lorbevex.pos.util.ArrayDataUtil;

import java.util.ArrayList;
import java.util.List;

public class DiscInfo {
    /**
     * The caller's list wins whenever ArrayDataUtil.isEmpty says it is not empty. visStoreId is
     * used only on the database path, so a supplied list is never checked against it.
     */
    public static ArrayList<DiscExHistData> getDiscExHistListByVisStoreId(
            String visStoreId, List<DiscExHistData> discExHistList) {

        if(ArrayDataUtil.isEmpty(discExHistList)) {
            DiscExHistDao dao = DaoFactory.getDao(DiscExHistDao.class);
            return sortDiscExHistList(dao.getDiscExHistListByVisStoreId(visStoreId));
        }

        return sortDiscExHistList(discExHistList);
    }

    /**
     * orderId, like visStoreId, is read only when the database is queried. A non-empty supplied
     * list is regrouped as it is.
     */
    public static ArrayList<DiscExHistData> getRefundDiscExHistListByVisStoreId(
            String visStoreId, String orderId, List<DiscExHistData> discExHistList) {

        if (ArrayDataUtil.isEmpty(discExHistList)) {
            DiscExHistDao dao = DaoFactory.getDao(DiscExHistDao.class);
            return sortDiscExHistList(dao.getRefundDiscExHistListByVisStoreId(visStoreId, orderId));
        }

        return sortDiscExHistList(discExHistList);
    }

    public static ArrayList<DiscExHistData> getRefundAddDiscExHistListByVisStoreId(
            String visStoreId, String orderId, List<DiscExHistData> discExHistList) {

        if(ArrayDataUtil.isEmpty(discExHistList)) {
            DiscExHistDao dao = DaoFactory.getDao(DiscExHistDao.class);
            return sortDiscExHistList(dao.getRefundAddDiscExHistListByVisStoreId(visStoreId, orderId));
        }

        return sortDiscExHistList(discExHistList);
    }

    public static ArrayList<DiscExHistData> getRefundReturnedDiscExHistListByVisStoreId(
            String visStoreId, String orderId, List<DiscExHistData> discExHistList) {

        if(ArrayDataUtil.isEmpty(discExHistList)) {
            DiscExHistDao dao = DaoFactory.getDao(DiscExHistDao.class);
            return sortDiscExHistList(dao.getRefundReturnedDiscExHistListByVisStoreId(visStoreId, orderId));
        }

        return sortDiscExHistList(discExHistList);
    }

    /**
     * Buckets records by discount type, keeping each record's relative order inside its bucket,
     * then joins the buckets. Example: [FOR_ALL a, FOR_MENU b, REFUND_PRICE_TICKETS c,
     * REFUND_FOR_MENU d] becomes [b, d, a, c]. A record whose type matches none of the six cases
     * is left out of the result.
     */
    public static ArrayList<DiscExHistData> sortDiscExHistList(List<DiscExHistData> discExHistDataList) {
        // 割引種別ごとにListを分割
        ArrayList<DiscExHistData> forMenuList = new ArrayList<>();
        ArrayList<DiscExHistData> forAllList = new ArrayList<>();
        ArrayList<DiscExHistData> forPriceTicketList = new ArrayList<>();

        for (DiscExHistData hist : discExHistDataList) {
            switch (hist.getDiscountType()) {
                case FOR_MENU:
                case REFUND_FOR_MENU:
                    forMenuList.add(hist);
                    break;
                case FOR_ALL:
                case REFUND_FOR_ALL:
                    forAllList.add(hist);
                    break;
                case FOR_PRICE_TICKETS:
                case REFUND_PRICE_TICKETS:
                    forPriceTicketList.add(hist);
                    break;
            }
        }

        // 割引明細表示順にListを連結
        forMenuList.addAll(forAllList);
        // forMenuList doubles as the result, so the order of these two addAll calls sets the final
        // order.
        forMenuList.addAll(forPriceTicketList);

        return forMenuList;
    }

    public static DiscExData getDiscExData(String discExId) {
        DiscExDao dao = DaoFactory.getDao(DiscExDao.class);
        return dao.getDiscExData(discExId);
    }

    public static DiscExForMenuData getDiscExForMenuData(String discExForMenuId) {
        DiscExForMenuDao dao = DaoFactory.getDao(DiscExForMenuDao.class);
        return dao.getDiscExForMenuData(discExForMenuId);
    }

    /**
     * Keeps coupons that are usable and not already selected, wrapping each in a new CouponItem.
     * An empty input and an input where nothing qualifies both give a zero-length array.
     */
    public static CouponItem[] getUsableCouponItems(List<CouponData> couponDataList) {
        if(couponDataList.isEmpty()) {
            return new CouponItem[0];
        }

        List<CouponItem> couponItemList = new ArrayList<>(couponDataList.size());
        for(CouponData couponData : couponDataList) {
            if(!couponData.isSelected() && couponData.isUsable()) {
                couponItemList.add(new CouponItem(couponData));
            }
        }

        return couponItemList.toArray(new CouponItem[couponItemList.size()]);
    }

    /**
     * Null or empty input gives null, but a non-empty array with nothing selected gives a
     * zero-length array, so callers must handle both.
     */
    public static CouponItem[] getSelectedCouponItem(CouponItem[] couponItemArr) {
        if(couponItemArr == null || couponItemArr.length == 0 ) {
            return null;
        }

        List<CouponItem> selectedCouponList = new ArrayList<>(couponItemArr.length);
        for(CouponItem couponItem : couponItemArr) {
            if(couponItem.isSelected()) {
                selectedCouponList.add(couponItem);
            }
        }

        return selectedCouponList.toArray(new CouponItem[selectedCouponList.size()]);

    }
}
