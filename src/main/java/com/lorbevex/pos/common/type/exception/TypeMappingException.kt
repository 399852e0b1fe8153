package com.lorbevex.pos.common.type.exception

import com.lorbevex.pos.common.type.exception.base.LogicException

/**
 * 特定のクラスインスタンスから転換操作を行うことが
 * 不可能な状態を表す例外クラスである。
 *
 * @param sourceType 転換元インスタンス
 */
class TypeMappingException(sourceType: Any?,
                           targetType: Class<*>,
                           causeOf: Throwable? = null) :
    LogicException("Source class [${sourceType?.javaClass?.simpleName
        ?: ""}] can not map to target class [${targetType.simpleName}].",
                   causeOf)
