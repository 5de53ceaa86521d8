/*
 * View model for the about screen. It checks the server version as soon as it is created, checks
 * again on each checkForUpdate call, and exposes the result through newVersionTxtVisibilityFlag.
 */
package com.ixvitia.parent.viewmodels

import androidx.lifecycle.MutableLiveData
import com.ixvitia.parent.repository.ForceUpdateRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
class AboutUsViewModel @Inject constructor(private val repository: ForceUpdateRepository) : IxvitiaBaseViewModel() {

    val newVersionTxtVisibilityFlag = MutableLiveData<Boolean>()

    init {
        checkForUpdate()
    }

    fun checkForUpdate() {
        repository.checkForUpdate().subscribe(AboutUsForceUpdateConsumer(this), ::onFailure)
    }
}

/**
 * Retry action that reruns the version check on the consumer's view model.
 */
internal class AboutUsForceUpdateRetry(val consumer: AboutUsForceUpdateConsumer) : () -> Unit {
    override fun invoke() = consumer.model.checkForUpdate()
}
