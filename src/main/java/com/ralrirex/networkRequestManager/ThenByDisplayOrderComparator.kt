package com.ralrirex.networkRequestManager

import com.ralrirex.BaseCollection.BaseCategoryModel.BaseCategory

    class ThenByDisplayOrderComparator<T>(private val previousComparator: Comparator<Any>) : Comparator<Any> {

    override fun compare(p0: Any?, p1: Any?): Int {
        val result = previousComparator.compare(p0, p1)
        return if (result == 0) {
            return compareValues((p0 as BaseCategory).displayOrder, (p1 as BaseCategory).displayOrder)
        } else {
            result
        }
    }
    }
