/*
 * Repository implementations that wrap the Retrofit Remote calls in Observable.applySchedulers, so
 * requests run on IO and results reach subscribers on the main thread. Login also writes the
 * chosen language, which AddHeaderInterceptor reads on later requests. The update check saves the
 * server config into preferences.
 */
package com.ixvitia.parent.datasources

import com.ixvitia.parent.api.model.APIResult
import com.ixvitia.parent.ktx.Observable
import com.ixvitia.parent.models.*
import com.ixvitia.parent.models.requests.LoginRequest
import com.ixvitia.parent.repository.*
import io.reactivex.rxjava3.core.Single
import javax.inject.Inject

class LoginDataSource @Inject constructor(private val remoteRepository: LoginDataSource.Remote, private val preferenceProvider: PreferenceProvider) : LoginRepository {

    interface Remote {
        fun countryList(): Single<APIResult<List<Country>>>
        fun login(request: LoginRequest): Single<APIResult<LoginResponse>>
    }

    /**
     * A getter, so each read builds a fresh Single and sends a fresh request.
     */
    override val countryList get() = Observable.applySchedulers(remoteRepository.countryList())

    override fun getLogin(countryCode: String, phoneNumber: String) =
        Observable.applySchedulers(remoteRepository.login(LoginRequest(countryCode, phoneNumber)))

    override fun setLanguage(language: String) = preferenceProvider.setLanguage(language)
}

class NotificationDataSource @Inject constructor(private val remoteRepository: NotificationDataSource.Remote) : NotificationRepository {

    interface Remote {
        fun notifications(): Single<APIResult<List<NotificationItem>>>
    }

    override fun getNotifications() = Observable.applySchedulers(remoteRepository.notifications())
}

class ForceUpdateDataSource @Inject constructor(private val remoteRepository: ForceUpdateDataSource.Remote, private val preferenceProvider: PreferenceProvider) : ForceUpdateRepository {

    interface Remote {
        fun forceUpdate(): Single<APIResult<ForseUpdateResponse>>
    }

    /**
     * doOnSuccess runs before the hop to the main thread, so the config is saved before any
     * subscriber sees the result. A success with null data saves the JSON text null, which
     * getConfig reads back as a default Config.
     */
    override fun checkForUpdate() = Observable.applySchedulers(remoteRepository.forceUpdate().doOnSuccess { result ->
        if (result.isSuccess) preferenceProvider.setConfig(result.data?.config)
    })
}
