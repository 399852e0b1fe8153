/*
 * Relays content changes to a Handler: each onChange logs the selfChange flag and sends an empty
 * message to the handler given at construction.
 */
package com.lorbevex.pos.observer;

import android.database.ContentObserver;
import android.os.Handler;

import com.lorbevex.pos.util.Debug;

public class DownloadObserver extends ContentObserver {

    private final Handler handler;

    public DownloadObserver(Handler handler) {
        super(handler);
        this.handler = handler;
    }

    @Override
    public void onChange(boolean selfChange) {
        super.onChange(selfChange);
        Debug.v("onChange: " + selfChange);
        handler.sendMessage(handler.obtainMessage());
    }
}
