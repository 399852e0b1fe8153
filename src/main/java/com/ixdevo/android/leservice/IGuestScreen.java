package com.ixdevo.android.leservice;

/**
 * Calls the handset makes to drive the guest screen; each becomes a message sent to that screen.
 */
public interface IGuestScreen {

    void showPayQrCode(String bitmapUrl, String amount, int currentMode);

    void showCameraPay(String amount, int currentMode);

    /**
     * 扫码/刷卡/可被扫二维码相关信息反馈给客屏
     *
     * @param payType 支付方式
     * @param data    需要告知客屏的 json 字符串，客屏再根据 payType 进行对应的转换操作
     */
    void notifyCameraPayStatus(int payType, String data);

    /**
     * 刷卡或者摄像头提示用户付款成功/失败后，让客屏由预览界面转为默认界面
     */
    void finishPay();

    void sendCameraPreview(byte[] previewBytes);
}
