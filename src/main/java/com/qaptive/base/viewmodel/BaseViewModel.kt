/*
 * Shared view-model state held in loading, message and navigation LiveData, all set through
 * postValue so any thread may call. The handle extension treats message and navigation as one-shot
 * events by clearing the value before it runs the block.
 */
package com.qaptive.base.viewmodel

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.navigation.NavDirections
import com.qaptive.base.models.LoadingMessage
import com.qaptive.base.models.Message

open class BaseViewModel : ViewModel() {
    val loading = MutableLiveData<LoadingMessage?>()
    val message = MutableLiveData<Message?>()
    val navigation = MutableLiveData<Any?>()

    fun showInfo(message: Message) = this.message.postValue(message)

    fun onNavigate(action: Int) = navigation.postValue(action)

    fun onNavigateAction(directions: NavDirections) = navigation.postValue(directions)
}

// Hands each event to block once
fun <T : Any> MutableLiveData<T?>.handle(owner: LifecycleOwner, block: (T) -> Unit) =
    observe(owner) { event -> event?.let { value = null; block(it) } }
