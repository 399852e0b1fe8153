/*
 * Pairs each named payment result with its string code, negative codes included.
 */
package com.lorbevex.pos.ixdevo

enum class IxdevoPayResultCode(val code: String)
{
    Success("0"), PaymentCompletion("-20027"), TradeNotExist("-7100")
}
