/*
 * Command codes passed as the type to GuestController.sendData, and seen again as the order in
 * GuestMonitor callbacks.
 */
package com.ixdevo.android.leservice.model;

public class SocketOrder {

    /* 系统指令*/
    public static final int ORDER_SYSTEM = 1;
    /* 支付指令*/
    public static final int ORDER_PAY = 2;
    /* 续卡指令*/
    public static final int ORDER_RECARD = 3;
    /* ip*/
    public static final int ORDER_IP = 4;
}
