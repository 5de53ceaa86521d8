/*
 * Adds loading and error-dialog helpers on top of BaseViewModel; they all use postValue, so any
 * thread may call them.
 */
package com.ixvitia.parent.viewmodels

import com.ixvitia.parent.R
import com.ixvitia.parent.api.model.APIError
import com.qaptive.base.models.LoadingMessage
import com.qaptive.base.models.Message
import com.qaptive.base.viewmodel.BaseViewModel

open class IxvitiaBaseViewModel : BaseViewModel() {

    fun showLoading() = loading.postValue(LoadingMessage())

    fun showLoading(resId: Int) = loading.postValue(LoadingMessage(resId))

    fun hideLoading() = loading.postValue(null)

    fun showErrorDialogue(
        error: APIError, title: Int = R.string.error, isRetry: Boolean = false, retryButtonTextRes: Int = R.string.retry,
        cancelButtonTextRes: Int = R.string.cancel, action: (() -> Unit)? = null
    ) {
        // With isRetry set, the dialog shows Retry, which runs action, plus Cancel. Otherwise it
        // shows only OK, which still runs action, because a neutral id of 0 adds no button.
        showInfo(Message(titleRes = title, message = error.message, positiveAction = action,
            positiveButtonRes = if (isRetry) retryButtonTextRes else android.R.string.ok, neutralButtonRes = if (isRetry) cancelButtonTextRes else 0))
    }

    fun onFailure(throwable: Throwable) {
        hideLoading()
        // A transport failure gets code 0 and the throwable's text.
        showErrorDialogue(APIError(0, throwable.message))
    }
}
