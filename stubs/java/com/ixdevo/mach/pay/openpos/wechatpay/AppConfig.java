/*
 * Stand-in for the pay-terminal SDK's AppConfig (com.ixdevo.mach.pay.openpos.wechatpay), which no
 * registry serves. Written from its caller, LeDevice.sendCameraPreview.
 */
package com.ixdevo.mach.pay.openpos.wechatpay;

public class AppConfig {
    /** UDP port on the guest screen that receives the camera preview frames. */
    public static final int VPort = 8899;
}
