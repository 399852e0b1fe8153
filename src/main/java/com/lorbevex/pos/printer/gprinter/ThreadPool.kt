package com.lorbevex.pos.printer.gprinter

import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/**
 * Process-wide pool; serial tasks run one after another on a single thread, in the order added.
 */
class ThreadPool private constructor() {
    private val serialExecutor: ExecutorService = Executors.newSingleThreadExecutor(ThreadFactoryBuilder("SerialTask"))

    fun addSerialTask(runnable: Runnable) {
        serialExecutor.execute(runnable)
    }

    companion object {
        private var threadPool: ThreadPool? = null

        @JvmStatic
        @Synchronized
        fun getInstantiation(): ThreadPool? {
            if (threadPool == null) {
                threadPool = ThreadPool()
            }
            return threadPool
        }
    }
}
