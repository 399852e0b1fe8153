package com.lorbevex.pos.common.type.exception

import com.lorbevex.pos.common.type.exception.base.LogicException

/**
 * システムに定義されていない列挙値を使って、特定の用途で
 * 両替処理できない状態を表す例外。
 *
 * @param source 定義されていない値。
 */
class EnumTypeUndefinedException(source: Any?, targetEnumType: Class<*>) :
    LogicException("The instance of [$source] is not defined in" +
                       " the enumeration type ${targetEnumType.simpleName}.")
