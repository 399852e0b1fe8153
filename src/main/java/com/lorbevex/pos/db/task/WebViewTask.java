/*
 * Exposes a static lookup that returns the stored session cookie for a key from SessionCookieDao.
 */
package com.lorbevex.pos.db.task;

import com.lorbevex.pos.preference.dao.SessionCookieDao;

/**
 * WebViewのDBトランざクションを統括するクラス
 */
public final class WebViewTask {
    private WebViewTask() {
        //インスタンス化を防ぐコンストラクタ
    }

    /**
     * セッションCookieを取得する
     */
    public static String getSessionCookie(String key) {
        return SessionCookieDao.getSessionCookie(key);
    }
}
