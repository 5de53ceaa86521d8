/*
 * Registers the device's push token with the server and mirrors the outcome in preferences.
 * updateDeviceInfo builds a request from the token and Build fields and sends it through the
 * injected Remote. It stores the token only when the API result reports success, and clears it to
 * null on a failed result or a stream error. isAuthenticated reports whether a parent auth token
 * is stored, which callers check before registering.
 */
package com.ixvitia.parent.datasources

import android.annotation.SuppressLint
import android.os.Build

import com.ixvitia.parent.api.model.APIResult
import com.ixvitia.parent.ktx.Observable
import com.ixvitia.parent.models.requests.UpdateDeviceInfoRequest
import com.ixvitia.parent.repository.MyFirebaseMessagingServiceRepository
import com.ixvitia.parent.repository.PreferenceProvider

import io.reactivex.rxjava3.core.Single

import javax.inject.Inject

class MyFirebaseMessagingServiceDataSource @Inject constructor(private val preferenceProvider: PreferenceProvider, private val remoteRepository: MyFirebaseMessagingServiceDataSource.Remote) : MyFirebaseMessagingServiceRepository {

    /**
     * The network side of the call is injected, so this class only assembles the request and keeps
     * the preferences in step.
     */
    interface Remote {
        fun updateDeviceInfo(request: UpdateDeviceInfoRequest): Single<APIResult<String>>
    }

    @SuppressLint("HardwareIds")
    override fun updateDeviceInfo(token: String): Single<APIResult<String>> {
        val request = UpdateDeviceInfoRequest()
        request.token = token
        request.deviceType = "Android"
        // BRAND follows the "-model-" label and MODEL comes after it; the sdk part is the integer
        // API level.
        request.deviceInfo = ("Os:Android-" + Build.MANUFACTURER + "-model-" + Build.BRAND + "-" + Build.MODEL + "-sdk:" + Build.VERSION.SDK_INT)
        request.appVersion = "30"
        // The stored token is kept only if the server accepted it
        val single = remoteRepository.updateDeviceInfo(request).doOnSuccess { result ->
            if (result.isSuccess())
                preferenceProvider.setFirebaseToken(token)
            else
                preferenceProvider.setFirebaseToken(null)
        }.doOnError {
            preferenceProvider.setFirebaseToken(null)
        }
        return Observable.applySchedulers(single)
    }

    override fun isAuthenticated(): Boolean {
        // Null and empty auth tokens both count as not logged in.
        return !preferenceProvider.getParentDetails().authToken.isNullOrEmpty()
    }

}
