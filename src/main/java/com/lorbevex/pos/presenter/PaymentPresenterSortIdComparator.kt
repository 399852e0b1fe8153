/*
 * Sorts discount history records in ascending sortId order; compareValues puts nulls before any
 * value.
 */
package com.lorbevex.pos.presenter

import com.lorbevex.pos.io.dto.DiscExHistData

import java.util.Comparator

/**
 * 値引き履歴のsort_id順比較
 */
public class PaymentPresenterSortIdComparator : Comparator<DiscExHistData> {
    /**
     * sort_id順比較
     */
    public override fun compare(o1: DiscExHistData, o2: DiscExHistData): Int {
        return compareValues(o1.sortId, o2.sortId)
    }
}
