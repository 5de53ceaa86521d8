/*
 * Hilt module for the singleton component that provides application-wide objects: the
 * split-install manager, one Retrofit instance, the APIService built from it, and the
 * DataBaseHandler. Retrofit wraps an OkHttp client whose interceptors run in the order they were
 * added: logging, then header addition from preferences, then error handling. The client uses
 * one-minute connect, write and read timeouts. APIService depends on Retrofit, so Dagger builds
 * the client first, and each object is created once per application.
 */
package com.ixvitia.parent.di.module

import android.content.Context

import com.google.android.play.core.splitinstall.SplitInstallManager
import com.google.android.play.core.splitinstall.SplitInstallManagerFactory
import com.ixvitia.parent.api.APIService
import com.ixvitia.parent.api.AddHeaderInterceptor
import com.ixvitia.parent.api.ErrorInterceptor
import com.ixvitia.parent.dataprovider.db.DataBaseHandler
import com.ixvitia.parent.repository.PreferenceProvider

import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent

import hu.akarnokd.rxjava3.retrofit.RxJava3CallAdapterFactory

import java.util.concurrent.TimeUnit

import javax.inject.Singleton

import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor

import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

@Module
@InstallIn(SingletonComponent::class)
class ApplicationModule {

    @Provides
    @Singleton
    fun getSplitInstallManager(@ApplicationContext context: Context): SplitInstallManager {
        return SplitInstallManagerFactory.create(context)
    }

    @Singleton
    @Provides
    fun getRetrofit(preference: PreferenceProvider): Retrofit {

        val interceptor = HttpLoggingInterceptor()
        // Level NONE keeps the logging interceptor in the chain but makes it log nothing; raise
        // the level to see request and response traffic.
        interceptor.level = HttpLoggingInterceptor.Level.NONE

        val client = OkHttpClient.Builder()
                .addInterceptor(interceptor)
                .addInterceptor(AddHeaderInterceptor(preference))
                .addInterceptor(ErrorInterceptor())
                .connectTimeout(1, TimeUnit.MINUTES)
                .writeTimeout(1, TimeUnit.MINUTES)
                .readTimeout(1, TimeUnit.MINUTES)
                .build()


        // Retrofit requires the base URL to end in "/" so relative endpoint paths resolve under
        // /api/. The system property api.url points the app at another server.
        return Retrofit.Builder()
                .baseUrl(System.getProperty("api.url", "https://api.service.example/api/"))
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava3CallAdapterFactory.create())
                .client(client)
                .build()
    }

    @Provides
    @Singleton
    fun getApiService(retrofit: Retrofit): APIService {
        // Retrofit generates the APIService implementation, using the Gson converter and RxJava3
        // call adapter configured above.
        return retrofit.create(APIService::class.java)
    }

    @Singleton
    @Provides
    fun dataBaseHandler(@ApplicationContext context: Context,preference: PreferenceProvider): DataBaseHandler {
        // The handler receives the same singleton PreferenceProvider that the header interceptor
        // reads.
        return DataBaseHandler(context,preference)
    }

}
