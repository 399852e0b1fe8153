/*
 * Shows the message list screen and keeps the network-state preference current while the screen is
 * in front. A NetworkConnectionHandler is created once, started with a connectivity listener on
 * every resume and stopped on pause. Each connectivity change is handed back to the same handler
 * to record, and each resume logs a page view.
 */
package com.lorbevex.pos.ui;

import android.os.Bundle;

import com.lorbevex.pos.analytics.FirebaseMonitoring;
import com.lorbevex.pos.analytics.Page;
import com.lorbevex.pos.io.NetworkConnectionHandler;
import com.lorbevex.pos.io.NetworkConnectionListner;

/**
 * メッセージ一覧表示画面
 *
 */
public class MessageListActivity extends VersionCheckActivity {
  public static final String KEY_EXTRA_STORE_NAME_DATA = "STORE_NAME_DATA";
  private NetworkConnectionHandler mNetworkConnectionHandler;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    mNetworkConnectionHandler = new NetworkConnectionHandler(this);
  }

  @Override
  protected void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
  }

  @Override
  protected void onPause() {
    if (mNetworkConnectionHandler != null) {
      mNetworkConnectionHandler.stopNetworkReceiver();
    }
    super.onPause();
  }

  @Override
  protected void onResume() {
    super.onResume();
    // Starting here and stopping in onPause pairs every receiver registration with a release. The
    // listener feeds the new connected flag straight back into the handler's stored preferences.
    mNetworkConnectionHandler.startNetworkReceiver(new NetworkConnectionListner() {
      @Override
      public void onConnectedChanged(boolean isConnected) {
        mNetworkConnectionHandler.changeNetworkPreferences(isConnected);
      }
    });
    // Firebase計測
    new FirebaseMonitoring(Page.MESSAGE_LIST).track();
  }
}
