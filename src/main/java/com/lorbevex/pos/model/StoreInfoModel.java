/*
 * Reads the store's target type code from the cached store base info, and returns null when no
 * base info is cached.
 */
package com.lorbevex.pos.model;

import com.lorbevex.pos.io.dto.StoreBaseInfoData;

/**
 * 店舗情報関連のデータを扱うクラス
 */
public final class StoreInfoModel {

    /**
     * 店舗のタイプ取得
     *
     * @return コード値
     */
    public static String getStoreTargetTypeCode() {
        StoreBaseInfoData data = AllMasterCache.getStoreBaseInfoData();
        if (data == null) {
            return null;
        }
        return data.getTargetTypeCd();
    }

}
