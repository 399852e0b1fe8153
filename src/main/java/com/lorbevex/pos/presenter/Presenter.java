/*
 * Common lifecycle callbacks implemented by the screen presenters in this package.
 */
package com.lorbevex.pos.presenter;

/**
 * 各プレゼンタのインターフェース.
 */

public interface Presenter {
    void onCreate();
    void onDestroy();
    void onPause();
    void onResume();
}
