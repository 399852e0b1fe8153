/*
 * Record of one staff operation: who did it, when, on which table and menu item, and the values
 * before and after the change. It extends SendTargetData and supplies its date through
 * getOperationDate, which reads operationTime. Prices enter as BigDecimal but are stored and
 * returned as plain strings. The menu option list is stored and restored as a JSON string with
 * Gson.
 */
package com.lorbevex.pos.io.dto;

import com.lorbevex.pos.io.data.renewal.SendTargetData;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.math.BigDecimal;
import java.util.List;

public class StaffOperationHistData extends SendTargetData {

    private int id;
    private long operationTime;
    private String regiPersonId;
    private String regiPersonName;
    private String passwordType;
    private String displayType;
    private String operationType;
    private String tableName;

    private String menuName;
    private String discExName;

    private String beforeNum;
    private String afterNum;
    private String beforePrice;
    private String afterPrice;
    private String discExType;

    private String remarks;

    /**
     * Has no direct setter. It is filled only by setOrderMenuOptionListJsonString and stays null
     * until that is called.
     */
    private List<String> menuOptionList;

    /**
     * Write-only here: there is no getter in this class.
     */
    private String regiId;

    /**
     * Boxes the primitive operationTime, so unlike a nullable Long field this never returns null.
     * An unset time comes back as 0.
     */
    @Override
    public Long getOperationDate() {
        return operationTime;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public long getOperationTime() {
        return operationTime;
    }

    public void setOperationTime(long operationTime) {
        this.operationTime = operationTime;
    }

    public String getRegiPersonId() {
        return regiPersonId;
    }

    public void setRegiPersonId(String regiPersonId) {
        this.regiPersonId = regiPersonId;
    }

    public String getRegiPersonName() {
        return regiPersonName;
    }

    public void setRegiPersonName(String regiPersonName) {
        this.regiPersonName = regiPersonName;
    }

    public String getPasswordType() {
        return passwordType;
    }

    public void setPasswordType(String passwordType) {
        this.passwordType = passwordType;
    }

    public String getDisplayType() {
        return displayType;
    }

    public void setDisplayType(String displayType) {
        this.displayType = displayType;
    }

    public String getOperationType() {
        return operationType;
    }

    public void setOperationType(String operationType) {
        this.operationType = operationType;
    }

    public String getTableName() {
        return tableName;
    }

    public void setTableName(String tableName) {
        this.tableName = tableName;
    }

    public String getMenuName() {
        return menuName;
    }

    public void setMenuName(String menuName) {
        this.menuName = menuName;
    }

    public String getDiscExName() {
        return discExName;
    }

    public void setDiscExName(String discExName) {
        this.discExName = discExName;
    }

    public String getBeforeNum() {
        return beforeNum;
    }

    public void setBeforeNum(String beforeNum) {
        this.beforeNum = beforeNum;
    }

    public String getAfterNum() {
        return afterNum;
    }

    public void setAfterNum(String afterNum) {
        this.afterNum = afterNum;
    }

    public String getBeforePrice() {
        return beforePrice;
    }

    /**
     * Stores toPlainString so no exponent form is kept; for example, new BigDecimal("1E+3") is
     * stored as "1000". A null argument throws NullPointerException. setAfterPrice below follows
     * the same rule.
     */
    public void setBeforePrice(BigDecimal beforePrice) {
        this.beforePrice = beforePrice.toPlainString();
    }

    public String getAfterPrice() {
        return afterPrice;
    }

    public void setAfterPrice(BigDecimal afterPrice) {
        this.afterPrice = afterPrice.toPlainString();
    }

    public String getDiscExType() {
        return discExType;
    }

    public void setDiscExType(String discExType) {
        this.discExType = discExType;
    }

    public List<String> getMenuOptionList() {
        return menuOptionList;
    }

    /**
     * Serializes the current list. An unset list yields the four-character string "null", and an
     * empty list yields "[]".
     */
    public String getOrderMenuOptionListJsonString(){
        final Gson gson = new Gson();
        return gson.toJson(menuOptionList);
    }

    public void setOrderMenuOptionListJsonString(String jsonStr) {
        final Gson gson = new Gson();
        // The anonymous TypeToken subclass keeps the generic argument, so Gson builds a List of
        // String instead of a raw list.
        Type listType = new TypeToken<List<String>>(){}.getType();
        // Replaces the whole list. Input "[]" gives an empty list, and a null or "null" input
        // leaves the field null. Malformed JSON throws Gson's JsonSyntaxException before the field
        // changes.
        menuOptionList = gson.fromJson(jsonStr, listType);
    }

    public void setRegiId(String regiId) {
        this.regiId = regiId;
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }
}
