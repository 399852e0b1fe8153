/*
 * Callback contract for sending offline data, covering per-item progress by index, completion,
 * failure with a RegiException, or cancellation.
 */
package com.lorbevex.pos.interfaces

import com.lorbevex.pos.io.throwable.RegiException

interface SendOfflineDataListener {
    fun onEachOffLineDataSent(sendIndex: Int)

    fun onSendOffLineDataComplete()

    fun onSendOfflineDataFailure(e: RegiException)

    fun onSendOfflineDataCanceled()
}
