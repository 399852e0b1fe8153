/*
 * Saves the values shown to the customer on the payment screen by handing them to
 * RegiPersonDispDao.
 */
package com.lorbevex.pos.db.task;

import com.lorbevex.pos.model.RegiPersonDisp;
import com.lorbevex.pos.preference.dao.RegiPersonDispDao;

/**
 * 会計（お勘定）画面表示に関する処理系メソッドを一括管理するクラス
 */
public final class PaymentTask {

  private static final String TAG = "PaymentTask";

  // *****************************************
  // SharedPreference用
  // *****************************************
  /**
   * 会計画面でお客様側に表示される値を保存するためのRegiPersonDispの情報をSharedPreferenceに保存する。
   *
   * @param disp 保存するRegiPersonDisp
   * @return 保存成功／失敗
   */
  public static final boolean setRegiPersonDisp(RegiPersonDisp disp) {
    // Static, so no PaymentTask instance is needed; the DAO's success flag is returned unchanged.
    return RegiPersonDispDao.setRegiPersonDisp(disp);
  }

  public PaymentTask(boolean flag) {
  }

}
