/*
 * Reads string resources through the application context, so callers need not hold an Activity; an
 * unknown id throws Resources.NotFoundException.
 */
package com.ixvitia.parent.repository

import android.content.Context
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject

class ResourceProvider @Inject constructor(@ApplicationContext private val context: Context) {
    fun getString(id: Int): String = context.getString(id)
}
