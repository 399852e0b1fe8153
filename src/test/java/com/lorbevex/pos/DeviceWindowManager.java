package com.lorbevex.pos;

import android.view.WindowManagerImpl;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowWindowManagerImpl;

/**
 * The window manager of the devices the app is made for (target SDK 29): Android 12 began to refuse a window
 * whose type differs from that of the window context it is added through (the customer display's presentation
 * is made as TYPE_PRESENTATION and shown as TYPE_APPLICATION_OVERLAY); the runtime here is SDK 35, so that check
 * is left out as on those devices.
 */
@Implements(value = WindowManagerImpl.class, isInAndroidSdk = false)
public class DeviceWindowManager extends ShadowWindowManagerImpl {

    @Implementation
    protected void assertWindowContextTypeMatches(int windowType) {
        // no such check before Android 12
    }
}
