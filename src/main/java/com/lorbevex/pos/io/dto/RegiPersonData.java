/*
 * Holds one register staff member's passcode, ID, name and display order, and its string form is
 * just the name.
 */
package com.lorbevex.pos.io.dto;

import java.io.Serializable;

public class RegiPersonData implements Serializable {

    private String passCode;        // パスコード
    private String regiPersonId;    // 担当者ID
    private String regiPersonName;  // 担当者名
    /**
     * An int, so it reads as 0 when never set.
     */
    private int dispNo;             // 表示順

    public RegiPersonData() {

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

    public String getPassCode() {
        return passCode;
    }

    public void setPassCode(String passCode) {
        this.passCode = passCode;
    }


    public int getDispNo() {
        return dispNo;
    }

    public void setDispNo(int dispNo) {
        this.dispNo = dispNo;
    }

    /**
     * Returns only the name, so anything that renders this object through toString shows the staff
     * name; the result is null when no name was set.
     */
    @Override
    public String toString() {
        return regiPersonName;
    }
}
