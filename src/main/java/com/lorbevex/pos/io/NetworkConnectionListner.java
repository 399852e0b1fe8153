/*
 * Callback that NetworkConnectionHandler calls with the freshly read connected state on each
 * connectivity broadcast.
 */
package com.lorbevex.pos.io;

public interface NetworkConnectionListner {
    void onConnectedChanged(boolean connected);
}
