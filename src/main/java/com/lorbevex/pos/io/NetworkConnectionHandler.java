/*
 * Tracks whether the device has a connected active network through the system ConnectivityManager
 * and passes each change on to a NetworkConnectionListner. startNetworkReceiver first reads the
 * current state into mConnected and then registers a receiver for connectivity broadcasts, and
 * each broadcast re-reads the state, updates mConnected and calls the listener.
 * stopNetworkReceiver unregisters that receiver, so the two are meant to be called in pairs.
 * changeNetworkPreferences is a separate path that only records an on/off switch in
 * NetworkInfoDao.
 */
package com.lorbevex.pos.io;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.lorbevex.pos.preference.dao.NetworkInfoDao;

/**
 * <p>
 * ネットワーク接続ユーティリティクラスです
 * <p>
 *
 */
public class NetworkConnectionHandler {
    private Context mContext;
    private ConnectivityManager mConnectivityManager;
    /**
     * Stays false until startNetworkReceiver runs, and after that holds the last state read, so
     * isConnected reports nothing newer than the latest broadcast.
     */
    private boolean mConnected = false;
    private BroadcastReceiver mConnectivityActionReceiver;

    public NetworkConnectionHandler(Context context) {
        mContext = context;
        mConnectivityManager =
            (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    /**
     * The listener is not called for the state read here; it is called only from later broadcasts.
     */
    public void startNetworkReceiver(final NetworkConnectionListner listner) {
        // ネットワーク接続を確認
        NetworkInfo nwInfo = mConnectivityManager.getActiveNetworkInfo();
        // A null active network, meaning no network at all, counts as disconnected.
        mConnected = (nwInfo != null && nwInfo.isConnected());

        // レシーバを定義
        mConnectivityActionReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Re-reads the active network instead of the intent extras, so the listener gets
                // the state as it is when the broadcast is delivered.
                NetworkInfo nwInfo = mConnectivityManager.getActiveNetworkInfo();
                mConnected = (nwInfo != null && nwInfo.isConnected());
                listner.onConnectedChanged(mConnected);
            }
        };
        mContext.registerReceiver(
            mConnectivityActionReceiver,
            new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    public void stopNetworkReceiver() {
        // Returns early when the receiver was never registered or is already stopped, because
        // unregistering an unregistered receiver throws IllegalArgumentException.
        if (mConnectivityActionReceiver == null) {
            return;
        }
        mContext.unregisterReceiver(mConnectivityActionReceiver);
        // Clearing the field lets the guard above catch a second stop.
        mConnectivityActionReceiver = null;
    }

    /**
     * ネットワーク状態の変更処理を行う。
     * 
     * @param isOn スイッチ変更後の状態 true:ON false:OFF
     * @return 常にtrue
     */
    public boolean changeNetworkPreferences(boolean isOn) {
        // Turning on writes to NetworkInfoDao only when the stored flag reports off, while turning
        // off always writes true; either way the method returns true.
        if (isOn) {
            if (NetworkInfoDao.isNetworkOff(true)) {
                NetworkInfoDao.setNetworkOff(false);
            }
        } else {
            NetworkInfoDao.setNetworkOff(true);
        }
        return true;
    }

    public boolean isConnected() {
        return mConnected;
    }
}
