/*
 * Caches every handy from HandyTask.requestAllHandies in a map keyed by UUID. The cache is loaded
 * on the first getHandy, rebuilt by refreshDataFromDb and dropped by setCacheNull so the next
 * lookup reloads it.
 */
package com.lorbevex.pos.model;

import com.lorbevex.oes.db.task.HandyTask;
import com.lorbevex.oes.io.dto.HandyData;

import java.util.concurrent.ConcurrentHashMap;

/** 全ハンディ情報のキャッシュ */
public class HandyCache {
    private static volatile HandyCache instance;
    private ConcurrentHashMap<String, HandyData> handyMap;

    private HandyCache() {
        handyMap = new ConcurrentHashMap<>();
        for (HandyData hand : HandyTask.requestAllHandies()) {
            handyMap.put(hand.getUuId(), hand);
        }
    }

    /** DBのデータを元にキャッシュを再構築 */
    public static void refreshDataFromDb() {
        // The new cache is fully loaded before the volatile field is reassigned, so readers see
        // either the old map or the new one.
        instance = new HandyCache();
    }

    /**
     * ハンディの取得
     * @param uuId ハンディのUUID
     * @return uuIdに対応するハンディ or なければnull
     */
    public static HandyData getHandy(String uuId) {
        return getInstance().handyMap.get(uuId);
    }

    private static synchronized HandyCache getInstance() {
        if (instance == null)
            instance = new HandyCache();
        return instance;
    }

    public static void setCacheNull(){
        instance = null;
    }
}
