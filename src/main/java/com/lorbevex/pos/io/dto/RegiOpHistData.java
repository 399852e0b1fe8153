/*
 * Records one register operation with its code, comment, staff, amount and time, as a
 * SendTargetData whose operation date is the execution time. Apart from that override, the class
 * only stores and returns values.
 */
package com.lorbevex.pos.io.dto;

import com.lorbevex.pos.io.data.renewal.SendTargetData;

public class RegiOpHistData extends SendTargetData {


    private int id;
    private String operationCode; // 操作コード
    private String operationComment; // 操作コメント
    private String regiPersonId;
    private String regiPersonName;
    /**
     * Stored as a double exactly as given; no sign or rounding rule is applied here.
     */
    private double moneyAmount; // (入金等の)金額
    private Long checkDate; // 操作実行日時
    private int sendStatus;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public Long getCheckDate() {
        return checkDate;
    }

    public void setCheckDate(Long checkDate) {
        this.checkDate = checkDate;
    }

    public double getMoneyAmount() {
        return moneyAmount;
    }

    public void setMoneyAmount(double moneyAmount) {
        this.moneyAmount = moneyAmount;
    }

    public String getOperationCode() {
        return operationCode;
    }

    public void setOperationCode(String operationCode) {
        this.operationCode = operationCode;
    }

    public String getOperationComment() {
        return operationComment;
    }

    public void setOperationComment(String operationComment) {
        this.operationComment = operationComment;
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

    /**
     * The execution time serves as the operation date for SendTargetData; it is null until
     * setCheckDate is called.
     */
    @Override
    public Long getOperationDate() {
        return checkDate;
    }
}
