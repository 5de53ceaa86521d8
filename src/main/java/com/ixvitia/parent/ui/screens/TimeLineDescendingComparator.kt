package com.ixvitia.parent.ui.screens

import com.ixvitia.parent.models.TimelineData

import java.util.Comparator

/**
 * Orders timeline entries by parse time, newest first
 */
class TimeLineDescendingComparator<T> : Comparator<T> {
    override fun compare(o1: T, o2: T): Int {

        // Reversed arguments give newest first, null parceTime last. Elements must be
        // TimelineData.
        return compareValues((o2 as TimelineData).parceTime, (o1 as TimelineData).parceTime)

    }
}
