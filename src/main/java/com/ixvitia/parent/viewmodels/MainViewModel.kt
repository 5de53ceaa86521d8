package com.ixvitia.parent.viewmodels

import androidx.lifecycle.MutableLiveData
import com.ixvitia.parent.repository.ForceUpdateRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
class MainViewModel @Inject constructor(repository: ForceUpdateRepository) : IxvitiaBaseViewModel() {

    // For MainActivity: "update" opens the store page, "exit" closes the app
    val command = MutableLiveData<String?>()

    init {
        repository.checkForUpdate().subscribe(MainForceUpdateConsumer(this)) { it.printStackTrace() }
    }
}

// Dialog actions that hand MainActivity a command
internal open class MainForceUpdateCommand(val consumer: MainForceUpdateConsumer, val command: String) : () -> Unit {
    override fun invoke() {
        consumer.model.command.value = command
    }
}

internal class MainForceUpdateMajorUpdate(consumer: MainForceUpdateConsumer) : MainForceUpdateCommand(consumer, "update")

internal class MainForceUpdateMinorUpdate(consumer: MainForceUpdateConsumer) : MainForceUpdateCommand(consumer, "update")

internal class MainForceUpdateMajorExit(consumer: MainForceUpdateConsumer) : MainForceUpdateCommand(consumer, "exit")

// Later: the dialog closes, and nothing else happens
internal object MainForceUpdateLater : () -> Unit {
    override fun invoke() {}
}
