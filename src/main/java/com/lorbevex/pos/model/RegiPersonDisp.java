/*
 * Plain holder of the regiPersonId and regiPersonName strings, read by StaffOperationHistModel.
 */
package com.lorbevex.pos.model;

public class RegiPersonDisp {
    public String regiPersonId;
    public String regiPersonName;
}
