/*
 * Thread factory that names each thread it creates from a fixed label and a running counter.
 */
package com.lorbevex.pos.printer.gprinter

import java.util.concurrent.ThreadFactory

class ThreadFactoryBuilder(name: String) :
    ThreadFactory {
    private val name: String
    private var counter = 1

    init {
        this.name = name
    }

    override fun newThread(runnable: Runnable): Thread {
        val thread = Thread(runnable, name)
        // Replaces the constructor name: the first Timer thread is ThreadFactoryBuilder_Timer_1,
        // the next _2.
        thread.name = "ThreadFactoryBuilder_" + name + "_" + counter++
        return thread
    }

}
