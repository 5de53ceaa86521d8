/*
 * Retrofit contract for the whole server, where one interface implements every data source's
 * Remote so RepositoryModule can bind each Remote to the same service. Paths are relative to the
 * Retrofit base URL, and POST bodies are the serialized request objects. Each call yields one
 * APIResult or a transport error.
 */
package com.ixvitia.parent.api

import com.ixvitia.parent.api.model.APIResult
import com.ixvitia.parent.datasources.*
import com.ixvitia.parent.models.*
import com.ixvitia.parent.models.requests.*
import io.reactivex.rxjava3.core.Single
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST

interface APIService : LoginDataSource.Remote, NotificationDataSource.Remote, ForceUpdateDataSource.Remote,
    TechnicalSupportViewModelDataSource.Remote, MyFirebaseMessagingServiceDataSource.Remote {
    @GET("countries") override fun countryList(): Single<APIResult<List<Country>>>
    @POST("login") override fun login(@Body request: LoginRequest): Single<APIResult<LoginResponse>>
    @GET("notifications") override fun notifications(): Single<APIResult<List<NotificationItem>>>
    @GET("version") override fun forceUpdate(): Single<APIResult<ForseUpdateResponse>>
    @POST("technical-support") override fun technicalSupport(@Body request: TechnicalSupportRequest): Single<APIResult<String>>
    @POST("device-info") override fun updateDeviceInfo(@Body request: UpdateDeviceInfoRequest): Single<APIResult<String>>
}
