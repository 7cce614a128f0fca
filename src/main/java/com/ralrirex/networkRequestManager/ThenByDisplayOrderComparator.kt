/*
 * Adds displayOrder as a tie-breaker after another comparator, which decides the order first.
 */
package com.ralrirex.networkRequestManager

import com.ralrirex.BaseCollection.BaseCategoryModel.BaseCategory

    class ThenByDisplayOrderComparator<T>(private val previousComparator: Comparator<Any>) : Comparator<Any> {

    override fun compare(o1: Any?, o2: Any?): Int {
        val result = previousComparator.compare(o1, o2)
        // For example, when the previous comparator returns 0 and displayOrders are 3 and 5, the
        // result is negative.
        return if (result == 0) {
            return compareValues((o1 as BaseCategory).displayOrder, (o2 as BaseCategory).displayOrder)
        } else {
            result
        }
    }
    }
