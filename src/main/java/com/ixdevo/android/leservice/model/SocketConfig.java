/*
 * ConnectManager port numbers. GuestController registers on PORT_APP_SERVICE_SDK and sends to
 * PORT_APP_GUEST_SCREEN.
 */
package com.ixdevo.android.leservice.model;

public class SocketConfig {

    public static final int VERSION = 1;

    public static final int PORT_SYSTEM = 1;
    /* 手持与客屏的通讯端口*/
    public static final int PORT_APP_PAD = 17;
    /* 客屏通讯端口*/
    public static final int PORT_APP_GUEST_SCREEN = 18;
    /* 乐收手与客屏的通讯端口*/
    public static final int PORT_APP_LE_SHOU = 19;
    /* 手持与移动pay-sdk 通讯端口*/
    public static final int PORT_APP_PAY_SDK = 20;
    /* 手持与服务通讯端口*/
    public static final int PORT_APP_SERVICE_SDK = 21;
}
