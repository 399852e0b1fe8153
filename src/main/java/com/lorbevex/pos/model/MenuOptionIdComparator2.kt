/*
 * Orders items ascending by menuOptionId converted with toInt, after casting both compared values
 * to OrderMenuOptionData.
 */
package com.lorbevex.pos.model

import com.lorbevex.pos.io.dto.OrderMenuOptionData

/**
 * menuOptionId を数値として昇順に並べる
 */
class MenuOptionIdComparator2<T> : Comparator<T> {

    override fun compare(
        o1: T,
        o2: T
    ): Int = compareValuesBy(o1 as OrderMenuOptionData, o2 as OrderMenuOptionData) {
        it.menuOptionId.toInt()
    }
}
