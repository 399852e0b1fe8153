package com.lorbevex.pos.common.type.exception

import com.lorbevex.pos.common.type.exception.base.AppException

import java.io.IOException

import okhttp3.ResponseBody

/**
 * リモートAPIから失敗を返信されたことを表す例外。
 *
 * @property statusCode HTTPステータスコード
 * @property msg ステータスメッセージ
 * @property body 返信本文
 */
class ApiFailureException @Throws(IOException::class) constructor(val statusCode: Int,
                                                                  val msg: String?,
                                                                  val body: ResponseBody? = null) :
    AppException("Status: $statusCode, Message: $msg, Body: ${body?.source()?.peek()?.readUtf8()}")
