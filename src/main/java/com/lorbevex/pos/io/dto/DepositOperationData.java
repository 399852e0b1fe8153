/*
 * Builds an outgoing Gson record of an operation, written with snake_case keys. Only setters
 * exist, so values leave the object through Gson's field reflection; display, operation and
 * password types start preset, leaving date, staff and target text to fill in.
 */
package com.lorbevex.pos.io.dto;

import com.google.gson.annotations.SerializedName;

public class DepositOperationData {
    public static final String DISPLAY_TYPE_REGI_PAYMENT = "2";
    public static final String OPERATION_TYPE_DEPOSIT_PAY = "11";

    @SerializedName("display_type")
    private String displayType = DISPLAY_TYPE_REGI_PAYMENT;
    @SerializedName("operation_type")
    private String operationType = OPERATION_TYPE_DEPOSIT_PAY;
    @SerializedName("password_type")
    private String passwordType = "1";
    /**
     * operationDate is a primitive long, so if never set it is written as 0, while unset String
     * fields stay null, which Gson leaves out by default.
     */
    @SerializedName("operation_date")
    private long operationDate;
    @SerializedName("regi_person_id")
    private String regiPersonId;
    @SerializedName("regi_person_name")
    private String regiPersonName;
    @SerializedName("target_text")
    private String targetText;

    public void setDisplayType(String displayType) {
        this.displayType = displayType;
    }

    public void setOperationDate(long operationDate) {
        this.operationDate = operationDate;
    }

    public void setOperationType(String operationType) {
        this.operationType = operationType;
    }

    public void setPasswordType(String passwordType) {
        this.passwordType = passwordType;
    }

    public void setRegiPersonId(String regiPersonId) {
        this.regiPersonId = regiPersonId;
    }

    public void setRegiPersonName(String regiPersonName) {
        this.regiPersonName = regiPersonName;
    }

    public void setTargetText(String targetText) {
        this.targetText = targetText;
    }
}
