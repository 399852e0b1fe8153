/*
 * Builds StaffOperationHistData records of staff operations and supplies the identity data used
 * when no password is requested. createOperationHistDto stamps the build time in UTC and copies
 * the given fields. For weighed items it appends the weight unit to both counts, and it serialises
 * option names to JSON. Many constants share values: "0" is used by DASH_BOARD,
 * PASSWORD_SETTING_OFF, DELETE_TABLE, DISCOUNT and ZERO. A stored value alone therefore does not
 * tell which constant produced it. needPassword and getStaffOperationHistNoPassword read
 * preference DAOs.
 */
package com.lorbevex.pos.model;

import android.os.Bundle;

import com.lorbevex.pos.io.dto.OrderData;
import com.lorbevex.pos.io.dto.OrderMenuOptionData;
import com.lorbevex.pos.io.dto.StaffOperationHistData;
import com.lorbevex.pos.preference.dao.PasswordRequestSettingDao;
import com.lorbevex.pos.preference.dao.RegiPersonDispDao;
import com.lorbevex.pos.util.TimeUtil;
import com.google.gson.Gson;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class StaffOperationHistModel {

    public static final String DASH_BOARD = "0";
    public static final String LOGIN_PASSWORD = "1";
    public static final String REGI_PERSON_PASSCODE = "2";

    /**
     * REGI_PERSON_ID, REGI_PERSON_NAME and PASSWORD_TYPE are the Bundle keys written by
     * getStaffOperationHistNoPassword.
     */
    public static final String REGI_PERSON_ID = "regiPersonId";
    public static final String REGI_PERSON_NAME = "regiPersonName";
    public static final String PASSWORD_TYPE = "passwordType";
    /**
     * Value put under PASSWORD_TYPE when no password is requested.
     */
    public static final String PASSWORD_SETTING_OFF = "0";
    public static final String DELETE_TABLE = "0";
    public static final String DELETE_ORDER = "1";
    public static final String EDIT_NUM = "2";
    public static final String EDIT_PRICE = "3";
    public static final String DISC_EX = "4";
    public static final String ZERO_SELECT_IN_SPLIT = "7";
    public static final String REGISTER_MEMBER = "8";
    public static final String UPDATE_MEMBER = "9";
    public static final String OPERATION_TYPE_DEPOSIT_CHARGE = "10";
    public static final String UPDATE_STAMP = "13";
    public static final String DISC_EX_FOR_PRICE_TICKETS = "12";
    public static final String DISC_EX_FOR_MENU = "6";
    public static final String DELETE_MEMBER = "16";
    public static final String DISCOUNT="0";
    public static final String PAYMENT="2";
    public static final String MENU_INPUT = "1";
    public static final String EXTRA_CHARGE= "1";
    public static final String FORCED_SUCCESS= "20";
    public static final String SECOND_PRIVILEGE_DISCOUNT = "14";
    public static final String ZERO = "0";
    public static final String DISPLAY_TYPE_DEPOSIT = "0303";
    public static final String UPDATE_MEMBER_SCREEN = "0302";
    public static final String REGISTER_MEMBER_SCREEN = "0301";


    /**
     * 取引履歴登録のエンティティ生成処理（備考なし）
     */
    public static StaffOperationHistData createOperationHistDto(
            String regiPersonId,
            String regiPersonName,
            String passwordType,
            String displayType,
            String operationType,
            String tableName,
            String menuName,
            String discName,
            String beforeNum,
            String afterNum,
            BigDecimal beforePrice,
            BigDecimal afterPrice,
            String discExType,
            OrderData removeNumAndPrice
    ) {
        // The discName value is stored as the discount name, and the note is left null.
        return createOperationHistDto(regiPersonId, regiPersonName, passwordType, displayType, operationType, tableName, menuName, discName, beforeNum, afterNum, beforePrice, afterPrice, discExType, removeNumAndPrice, null);
    }

    /**
     * 取引履歴登録のエンティティ生成処理
     */
    public static StaffOperationHistData createOperationHistDto(
            String regiPersonId,
            String regiPersonName,
            String passwordType,
            String displayType,
            String operationType,
            String tableName,
            String menuName,
            String discName,
            String beforeNum,
            String afterNum,
            BigDecimal beforePrice,
            BigDecimal afterPrice,
            String discExType,
            OrderData removeNumAndPrice,
            String note
    ) {
        // A new record is built on each call, and the operation time is taken from TimeUtil.getUTC
        // at the moment of building.
        StaffOperationHistData dto = new StaffOperationHistData();
        dto.setOperationTime(TimeUtil.getUTC());
        dto.setRegiPersonId(regiPersonId);
        dto.setRegiPersonName(regiPersonName);
        dto.setPasswordType(passwordType);
        dto.setDisplayType(displayType);
        dto.setOperationType(operationType);
        dto.setTableName(tableName);
        dto.setMenuName(menuName);
        // discName goes into the disc-ex name field of the record.
        dto.setDiscExName(discName);
        // For weighed items, the unit is appended directly after each count with no separator. For
        // example, "1.5" with the unit "kg" becomes "1.5kg". Otherwise the counts are stored
        // unchanged.
        if (removeNumAndPrice != null && removeNumAndPrice.isSellByWeight()) {
            String unit = removeNumAndPrice.getSellByWeightUnit();
            dto.setBeforeNum(beforeNum + unit);
            dto.setAfterNum(afterNum + unit);
        } else {
            dto.setBeforeNum(beforeNum);
            dto.setAfterNum(afterNum);
        }
        dto.setBeforePrice(beforePrice);
        dto.setAfterPrice(afterPrice);
        dto.setDiscExType(discExType);
        // removeNumAndPrice がNULLの場合は空リストになる
        dto.setOrderMenuOptionListJsonString(getOptionNameList(removeNumAndPrice));
        // note may be null; the overload without a note passes null.
        dto.setRemarks(note);

        return dto;
    }

    /**
     * オプション情報のJSON（List<String> optionNameList） を取得
     */
    private static String getOptionNameList(OrderData orderData) {
        // Gson writes an empty list as "[]", so null order data still yields a JSON array.
        if (orderData == null) {
            return new Gson().toJson(new ArrayList<String>());
        }
        List<String> optionNameList = new ArrayList<>();
        // Option names keep the order of the option list, and duplicates are kept.
        for (OrderMenuOptionData option : orderData.getOrderMenuOptionDataList()) {
            optionNameList.add(option.getMenuOptionName());
        }
        return new Gson().toJson(optionNameList);
    }

    /**
     * PW認証が必要な設定がされているかを確認
     */
    public static boolean needPassword() {
        // Only the dashboard setting is consulted; no other password preference affects the
        // result.
        return PasswordRequestSettingDao.isDashboardSettingOn();
    }


    /**
     * 認証無しの場合、参照ログに必要な情報を設定（一部固定、一部認証済みスタッフ情報設定）
     */
    public static Bundle getStaffOperationHistNoPassword() {
        // The password type is fixed to PASSWORD_SETTING_OFF, while the id and name come from the
        // stored RegiPersonDisp read through RegiPersonDispDao.
        Bundle bundle = new Bundle();
        bundle.putString(PASSWORD_TYPE, PASSWORD_SETTING_OFF);

        RegiPersonDisp regiPersonDisp = RegiPersonDispDao.getRegiPersonDisp();

        bundle.putString(REGI_PERSON_ID, regiPersonDisp.regiPersonId);
        bundle.putString(REGI_PERSON_NAME, regiPersonDisp.regiPersonName);
        return bundle;
    }
}
