package com.lorbevex.pos.db.processor;

/**
 * DB情報更新ユーティル前処理
 */
public interface PreProcessor<T> {

    /**
     * 前処理実行
     * @param t                取得情報
     * @param storeId          店舗ID
     * @return 取得情報前処理情報
     */
    T process(T t, int storeId);
}
