/*
 * OkHttp interceptor that puts the stored language on every request as Accept-Language, defaulting
 * to en. When the stored auth token is non-empty, it also sends that token unchanged as the
 * Authorization value.
 */
package com.ixvitia.parent.api

import com.ixvitia.parent.repository.PreferenceProvider
import okhttp3.Interceptor
import okhttp3.Response

class AddHeaderInterceptor(private val preference: PreferenceProvider) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request().newBuilder().header("Accept-Language", preference.getLanguage())
        preference.getParentDetails().authToken?.let { if (it.isNotEmpty()) request.header("Authorization", it) }
        return chain.proceed(request.build())
    }
}
