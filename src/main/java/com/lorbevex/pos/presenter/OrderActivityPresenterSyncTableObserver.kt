/*
 * Handles a sync-table response by only writing a debug log, on success and on error alike. The
 * response content is ignored.
 */
package com.lorbevex.pos.presenter

import com.lorbevex.pos.io.cos.dto.SyncTableResponseDto
import com.lorbevex.pos.io.retrofit.observer.SimpleObserver
import com.lorbevex.pos.util.Debug

class OrderActivityPresenterSyncTableObserver : SimpleObserver<SyncTableResponseDto>() {
    override fun onNext(syncTableDto: SyncTableResponseDto) {
        Debug.log("requestUpdateSyncTable success")
    }

    override fun onError(e: Throwable) {
        Debug.log("requestUpdateSyncTable error", e)
    }
}
