package com.lorbevex.pos.ixdevo

import com.lorbevex.pos.util.ixdevo108.CustomerScreenShownMenuUtil.Companion.IxdevoPayMode

/**
 * Maps each deposit option to the Ixdevo pay mode: NextDay to T1, Today to T0.
 */
enum class DepositDate(val payMode: IxdevoPayMode) {
    NextDay(IxdevoPayMode.T1),
    Today(IxdevoPayMode.T0),
}
