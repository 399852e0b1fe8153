/*
 * Models an operation's outcome as one shared success object or a failure that wraps its cause.
 */
package com.lorbevex.pos.common.type

/**
 * 一連の処理にて表すべき事柄を状態とする列挙クラス。
 */
sealed class Status {

  /**
   * 成功状態
   */
  object Success : Status()

  /**
   * 失敗状態
   *
   * @property cause 失敗原因
   */
  class Failure(val cause: Throwable) : Status()

  companion object {

    val success = Success

    fun failureOf(cause: Throwable): Failure = Failure(cause)

  }

}
