/*
 * Base for errors raised through remote API calls; its constructors pass straight through to
 * AppException.
 */
package com.lorbevex.pos.common.type.exception.base

/**
 * リモートAPI経由で発生するエラーに向いた例外クラスの基本形。
 */
open class ApiException : AppException {

  constructor(message: String) : super(message)
  constructor(message: String, cause: Throwable) : super(message, cause)
  constructor(cause: Throwable) : super(cause)

}
