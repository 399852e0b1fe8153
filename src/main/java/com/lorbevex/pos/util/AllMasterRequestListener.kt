/*
 * Callback pair that reports success, or failure with a RegiException.
 */
package com.lorbevex.pos.util

import com.lorbevex.pos.io.throwable.RegiException

interface AllMasterRequestListener {
    fun onSuccess()
    fun onError(e: RegiException)
}
