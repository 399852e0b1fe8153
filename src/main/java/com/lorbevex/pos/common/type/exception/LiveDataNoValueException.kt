package com.lorbevex.pos.common.type.exception

import androidx.lifecycle.LiveData

import com.lorbevex.pos.common.type.exception.base.LogicException

/**
 * 値を返すべきLiveDataが空の値しか読み取れないことを表す例外。
 *
 * @param instance 問題視されたデータ
 */
class LiveDataNoValueException(instance: LiveData<*>) :
    LogicException("LiveData [${instance.javaClass.simpleName}] should has a value but not.")
