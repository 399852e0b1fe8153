/*
 * Serializable row for one dashboard entry: table, reservation, visit id with start and scheduled
 * end times, guest count, amount, elapsed-time text, time limit and alert count. The class only
 * stores these values; apart from isDummy it has no logic.
 */
package com.lorbevex.pos.model;

import java.io.Serializable;
import java.math.BigDecimal;

public class DashboardItem implements Serializable {
  /**
   * Fixed serial version; if the fields change, this value decides whether previously serialized
   * items are still accepted.
   */
  private static final long serialVersionUID = 1L;
  private String timeLimit;

  private String tableName;

  private String tableID;

  private String reserveId;

  private int dispNo;
  private String visStoreId;
  /**
   * Boxed Long fields, so either time may be null when it is not set.
   */
  private Long visStoreDate;
  private Long scheduleEndDate;
  private String dummyFlg;
  private int visitorNum;
  /**
   * Starts at zero rather than null, but setPrice accepts null.
   */
  private BigDecimal price = BigDecimal.ZERO;
  private String elapsedTime;
  private int alertDataCount;

  public DashboardItem() {
    // timeLimit starts empty, while the other string fields start null.
    timeLimit = "";
  }

  public String getTableName() {
    return tableName;
  }

  public void setTableName(String tableName) {
    this.tableName = tableName;
  }

  public String getTableID() {
    return tableID;
  }

  public void setTableID(String tableID) {
    this.tableID = tableID;
  }

  public String getReserveId() {
    return reserveId;
  }

  public void setReserveId(String reserveId) {
    this.reserveId = reserveId;
  }

  public int getDispNo() {
    return dispNo;
  }

  public void setDispNo(int dispNo) {
    this.dispNo = dispNo;
  }

  public String getVisStoreId() {
    return visStoreId;
  }

  public void setVisStoreId(String visStoreId) {
    this.visStoreId = visStoreId;
  }

  public Long getVisStoreDate() {
    return visStoreDate;
  }

  public void setVisStoreDate(Long visStoreDate) {
    this.visStoreDate = visStoreDate;
  }

  public Long getScheduleEndDate() {
    return scheduleEndDate;
  }

  public void setScheduleEndDate(Long scheduleEndDate) {
    this.scheduleEndDate = scheduleEndDate;
  }

  public String getDummyFlg() {
    return dummyFlg;
  }

  public void setDummyFlg(String dummyFlg) {
    this.dummyFlg = dummyFlg;
  }

  /**
   * True only for exactly "1"; null or any other value gives false.
   */
  public boolean isDummy() {
    return "1".equals(dummyFlg);
  }

  public int getVisitorNum() {
    return visitorNum;
  }

  public void setVisitorNum(int visitorNum) {
    this.visitorNum = visitorNum;
  }

  public BigDecimal getPrice() {
    return price;
  }

  public void setPrice(BigDecimal price) {
    this.price = price;
  }

  public String getElapsedTime() {
    return elapsedTime;
  }

  public void setElapsedTime(String elapsedTime) {
    this.elapsedTime = elapsedTime;
  }

  public void setAlertDataCount(int alertDataCount) {
    this.alertDataCount = alertDataCount;
  }

  public int getAlertDataCount() {
    return alertDataCount;
  }

  public String getTimeLimit() {
    return timeLimit;
  }

  public void setTimeLimit(String timeLimit) {
    this.timeLimit = timeLimit;
  }
}
