/*
 * Loads notifications on each refresh and shows loading until the reply arrives.
 */
package com.ixvitia.parent.viewmodels

import androidx.lifecycle.MutableLiveData
import com.ixvitia.parent.models.NotificationItem
import com.ixvitia.parent.repository.NotificationRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
class NotificationViewModel @Inject constructor(private val repository: NotificationRepository) : IxvitiaBaseViewModel() {

    val notificationsLists = MutableLiveData<List<NotificationItem>>()

    fun refresh() {
        showLoading()
        repository.getNotifications().subscribe({ result ->
            hideLoading()
            // A success replaces the whole list. A failed reply shows its error, or nothing when
            // it has no error object.
            if (result.isSuccess) notificationsLists.value = result.data
            else result.error?.let { showErrorDialogue(it) }
        }, ::onFailure)
    }
}
