/*
 * Payment channels, each holding its string code in value.
 */
package com.lorbevex.pos.io.retrofit.constant

enum class IxdevoPayType(val value: String) {
    // 微信支付
    Wechat("WXZF"),
    // 支付宝
    Alipay("ZFBZF");
}
