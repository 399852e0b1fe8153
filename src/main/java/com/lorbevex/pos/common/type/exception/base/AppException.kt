/*
 * Root of the app's own exceptions; each constructor forwards its message or cause to Exception.
 */
package com.lorbevex.pos.common.type.exception.base

/**
 * システムに独自に使う例外クラスに向いた例外クラス基本形。
 */
open class AppException : Exception {

  constructor(message: String) : super(message)
  constructor(message: String, cause: Throwable) : super(message, cause)
  constructor(cause: Throwable) : super(cause)

}
