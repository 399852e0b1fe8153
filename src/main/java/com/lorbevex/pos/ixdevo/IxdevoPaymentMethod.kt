/*
 * Enumerates two payment methods, Alipay and WeChat, as plain constants without values.
 */
package com.lorbevex.pos.ixdevo

// 決済方法
enum class IxdevoPaymentMethod
{
    ALIPAY, WECHAT
}
