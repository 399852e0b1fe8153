package com.lorbevex.pos.common.type.exception.base

/**
 * 基本的に発生すべきではないエラーには使い場合が多い例外クラスである。
 * 開発中に間違いが出たかままほうっておくと何かの原因となる可能性があるときに使う。
 */
open class LogicException(message: String, cause: Throwable? = null) : RuntimeException(message, cause)
