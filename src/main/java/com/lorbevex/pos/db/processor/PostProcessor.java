package com.lorbevex.pos.db.processor;

/**
 * DB情報更新ユーティル後処理
 */
public interface PostProcessor<T> {


    /**
     * 後処理実行
     * @param t               取得情報
     * @param storeId          店舗ID
     * @return 取得情報後処理情報
     */
    T process(T t, int storeId);
}
