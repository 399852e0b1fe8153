package com.lorbevex.pos.common.ext

import com.lorbevex.pos.common.type.SignalEvent
import com.lorbevex.pos.common.type.Status
import com.lorbevex.pos.common.type.StatusEvent

import kotlinx.coroutines.CoroutineExceptionHandler

fun SignalEvent.send() {
  value = Unit
}

fun StatusEvent.sendSuccess() {
  value = Status.success
}

fun StatusEvent.sendFailure(cause: Throwable) {
  value = Status.failureOf(cause)
}

/**
 * Handler for a coroutine whose failure is reported through this event; posted, since the
 * handler may run off the main thread.
 */
fun StatusEvent.handleCoroutineException(): CoroutineExceptionHandler =
  CoroutineExceptionHandler { _, throwable ->
    postValue(Status.failureOf(throwable))
  }
