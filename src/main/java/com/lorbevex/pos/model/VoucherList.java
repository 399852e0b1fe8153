/*
 * Thin wrapper that fetches a slip's payment-method history through a PaymentMethodHistDao taken
 * from DaoFactory, either as ordinary records or as refund records.
 */
package com.lorbevex.pos.model;

import com.lorbevex.pos.db.DaoFactory;
import com.lorbevex.pos.db.dao.PaymentMethodHistDao;
import com.lorbevex.pos.db.processor.PostProcessor;
import com.lorbevex.pos.io.dto.PaymentMethodHistData;

import java.util.ArrayList;

/**
 *
 * VoucherList model.
 *
 */
public class VoucherList {

    /**
     * 支払い方法実績を取得
     *
     * @param visStoreId 伝票実績ID
     * @param processor  DBアクセス後に実行される処理
     * @return 支払い方法実績リスト
     */
    public ArrayList<PaymentMethodHistData> getPaymentMethodHistListByVisStoreId(String visStoreId, PostProcessor<PaymentMethodHistData> processor) {
        PaymentMethodHistDao dao = DaoFactory.getDao(PaymentMethodHistDao.class);
        // The processor is passed unchanged to the DAO call along with the slip ID.
        return dao.getPaymentMethodHistListByVisStoreId(visStoreId, processor);
    }

    /**
     * Takes two slip IDs, the latest one and the given one, and passes both to the DAO's refund
     * query in that order.
     */
    public ArrayList<PaymentMethodHistData> getRefundPaymentMethodHistListByVisStoreId(String latestVisStoreId, String visStoreId) {
        PaymentMethodHistDao dao = DaoFactory.getDao(PaymentMethodHistDao.class);
        return dao.getRefundPaymentMethodHistListByVisStoreId(latestVisStoreId, visStoreId);
    }
}
