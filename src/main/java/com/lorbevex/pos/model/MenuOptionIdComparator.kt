/*
 * Sorts entries by menuOptionId read as an Int, ascending; each compared item is cast to
 * OrderMenuOptionData.
 */
package com.lorbevex.pos.model

import com.lorbevex.pos.io.dto.OrderMenuOptionData

/**
 * menuOptionId を数値として昇順に並べる
 */
class MenuOptionIdComparator<T> : Comparator<T> {

    override fun compare(
        o1: T,
        o2: T
    ): Int = compareValuesBy(o1 as OrderMenuOptionData, o2 as OrderMenuOptionData) {
        it.menuOptionId.toInt()
    }
}
