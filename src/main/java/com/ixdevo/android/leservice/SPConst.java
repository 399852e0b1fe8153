/*
 * Preferences file name and key under which LeDevice keeps the guest screen's IP.
 */
package com.ixdevo.android.leservice;

public class SPConst {
    public static final String PREF_DEFAULT_FILE_NAME = "le_service";
    public static final String KEY_GUEST_IP = "guest_ip";
}
