package com.lorbevex.pos.model;

import com.lorbevex.pos.io.data.PrintData;
import com.lorbevex.pos.io.data.VisStoreData;
import com.lorbevex.pos.io.dto.TblData;
import com.lorbevex.pos.io.dto.IxdevoPaymentRequestData;

import java.util.List;

/**
 * Holds the data shown on the dashboard: tables, visits, failed prints and Ixdevo payment
 * requests. Every list starts null, and setters keep the given reference without copying.
 */
public final class Dashboard {
  private List<TblData> tbl;
  private List<VisStoreData> visStore;
  private List<PrintData> printFailedDataList;
  private List<IxdevoPaymentRequestData> ixdevoPaymentRequestDataList;

  public Dashboard() {
  }

  public List<TblData> getTbl() {
    return tbl;
  }

  public void setTbl(List<TblData> tbl) {
    this.tbl = tbl;
  }

  public List<VisStoreData> getVisStore() {
    return visStore;
  }

  public void setVisStore(List<VisStoreData> visStore) {
    this.visStore = visStore;
  }

  public void setPrintFailedDataList(List<PrintData> printFailedDataList) {
    this.printFailedDataList = printFailedDataList;
  }

  public List<PrintData> getPrintFailedDataList() {
    return printFailedDataList;
  }

  public List<IxdevoPaymentRequestData> getIxdevoPaymentRequestDataList() {
    return ixdevoPaymentRequestDataList;
  }

  public void setIxdevoPaymentRequestDataList(List<IxdevoPaymentRequestData> ixdevoPaymentRequestDataList) {
    this.ixdevoPaymentRequestDataList = ixdevoPaymentRequestDataList;
  }
}
