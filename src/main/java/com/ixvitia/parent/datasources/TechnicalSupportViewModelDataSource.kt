/*
 * Sends a technical-support message to the server and exposes the support address from stored
 * config. technicalSupport copies the subject and message into a request, adds a device
 * description, and passes the Remote call through Observable.applySchedulers.
 * getTechnicalSupportEMail reads TECHNICAL_SUPPORT_EMAIL from the config held by
 * PreferenceProvider.
 */
package com.ixvitia.parent.datasources

import android.os.Build

import com.ixvitia.parent.api.model.APIResult
import com.ixvitia.parent.ktx.Observable
import com.ixvitia.parent.models.requests.TechnicalSupportRequest
import com.ixvitia.parent.repository.PreferenceProvider
import com.ixvitia.parent.repository.TechnicalSupportRepository

import io.reactivex.rxjava3.core.Single

import javax.inject.Inject

class TechnicalSupportViewModelDataSource @Inject constructor(private val remoteRepository: TechnicalSupportViewModelDataSource.Remote, private val preferenceProvider: PreferenceProvider) : TechnicalSupportRepository {

    interface Remote {
        fun technicalSupport(request: TechnicalSupportRequest): Single<APIResult<String>>
    }

    override fun technicalSupport(subject: String, messages: String): Single<APIResult<String>> {
        val technicalSupportRequest = TechnicalSupportRequest()
        technicalSupportRequest.setSubject(subject)
        technicalSupportRequest.setMessages(messages)
        // This uses the same device format as the push-token request, but the version is appended
        // as "-v:30" inside the string rather than sent as a separate field.
        technicalSupportRequest.setDeviceInfo("Os:Android-" + Build.MANUFACTURER + "-model-" + Build.BRAND + "-" + Build.MODEL + "-sdk:" + Build.VERSION.SDK_INT + "-v:30")
        return Observable.applySchedulers(remoteRepository.technicalSupport(technicalSupportRequest))
    }

    override fun getTechnicalSupportEMail() :String {
        return preferenceProvider.getConfig() .TECHNICAL_SUPPORT_EMAIL
    }

}
