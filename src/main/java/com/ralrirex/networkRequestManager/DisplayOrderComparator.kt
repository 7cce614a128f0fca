/*
 * Sorts category items by ascending displayOrder, comparing only that field.
 */
package com.ralrirex.networkRequestManager

import com.ralrirex.BaseCollection.BaseCategoryModel.BaseCategory

class DisplayOrderComparator<T> : Comparator<Any> {

    override fun compare(o1: Any?, o2: Any?): Int {
        // Both arguments must be BaseCategory instances, or the cast throws.
        return compareValues((o1 as BaseCategory).displayOrder, (o2 as BaseCategory).displayOrder)

    }
}
