/*
 * Hilt bindings in the singleton component: each repository interface resolves to its data source,
 * and every Remote interface resolves to the single APIService, which implements all five.
 * LoginDataSource, NotificationDataSource and ForceUpdateDataSource have no scope annotation, so
 * each injection builds a new instance. Every instance wraps whatever APIService binding the graph
 * supplies.
 */
package com.ixvitia.parent.di.module

import com.ixvitia.parent.api.APIService
import com.ixvitia.parent.datasources.*
import com.ixvitia.parent.repository.*
import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

@Module
@InstallIn(SingletonComponent::class)
abstract class RepositoryModule {
    @Binds abstract fun login(source: LoginDataSource): LoginRepository
    @Binds abstract fun notification(source: NotificationDataSource): NotificationRepository
    @Binds abstract fun forceUpdate(source: ForceUpdateDataSource): ForceUpdateRepository
    @Binds abstract fun technicalSupport(source: TechnicalSupportViewModelDataSource): TechnicalSupportRepository
    @Binds abstract fun firebase(source: MyFirebaseMessagingServiceDataSource): MyFirebaseMessagingServiceRepository
    @Binds abstract fun loginRemote(service: APIService): LoginDataSource.Remote
    @Binds abstract fun notificationRemote(service: APIService): NotificationDataSource.Remote
    @Binds abstract fun forceUpdateRemote(service: APIService): ForceUpdateDataSource.Remote
    @Binds abstract fun technicalSupportRemote(service: APIService): TechnicalSupportViewModelDataSource.Remote
    @Binds abstract fun firebaseRemote(service: APIService): MyFirebaseMessagingServiceDataSource.Remote
}
