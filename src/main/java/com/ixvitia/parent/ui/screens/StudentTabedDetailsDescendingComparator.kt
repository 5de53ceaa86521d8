package com.ixvitia.parent.ui.screens

import com.ixvitia.parent.models.TimelineData

import java.util.Comparator

/**
 * Orders timeline entries by parse time, newest first
 */
class StudentTabedDetailsDescendingComparator<T> : Comparator<T> {
    override fun compare(o1: T, o2: T): Int {

        // Swapping o2 and o1 puts larger parceTime first and null values last. Non-TimelineData
        // elements throw ClassCastException.
        return compareValues((o2 as TimelineData).parceTime, (o1 as TimelineData).parceTime)

    }
}
