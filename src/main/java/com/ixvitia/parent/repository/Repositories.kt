/*
 * Interfaces the view models depend on; RepositoryModule binds each one to a data source, and
 * network results come as Single values of APIResult.
 */
package com.ixvitia.parent.repository

import com.ixvitia.parent.api.model.APIResult
import com.ixvitia.parent.models.*
import io.reactivex.rxjava3.core.Single

interface LoginRepository {
    /**
     * Declared as a property, but in LoginDataSource each read starts a new request.
     */
    val countryList: Single<APIResult<List<Country>>>
    fun getLogin(countryCode: String, phoneNumber: String): Single<APIResult<LoginResponse>>
    fun setLanguage(language: String)
}

interface NotificationRepository {
    fun getNotifications(): Single<APIResult<List<NotificationItem>>>
}

interface ForceUpdateRepository {
    fun checkForUpdate(): Single<APIResult<ForseUpdateResponse>>
}

interface TechnicalSupportRepository {
    fun technicalSupport(subject: String, messages: String): Single<APIResult<String>>
    fun getTechnicalSupportEMail(): String
}

interface MyFirebaseMessagingServiceRepository {
    fun updateDeviceInfo(token: String): Single<APIResult<String>>
    fun isAuthenticated(): Boolean
}
