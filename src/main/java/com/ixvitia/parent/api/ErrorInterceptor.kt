/*
 * Rewrites non-2xx replies so that Retrofit parses them as APIResult bodies instead of failing
 * with HttpException; successful replies pass through untouched.
 */
package com.ixvitia.parent.api

import okhttp3.Interceptor
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody
import org.json.JSONObject

// An HTTP error answer becomes an APIResult failure whose errorCode is the status
class ErrorInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val response = chain.proceed(chain.request())
        if (response.isSuccessful) return response
        // Any failure here, such as a missing body or non-JSON text, falls back to the reason
        // phrase of the status line.
        val message = runCatching { JSONObject(response.body!!.string()).getJSONObject("error").getString("message") }
        val error = JSONObject().put("errorCode", response.code).put("message", message.getOrDefault(response.message))
        val body = JSONObject().put("success", false).put("error", error).toString()
        // For example, a 401 whose body is {"error":{"message":"expired"}} becomes a 200 whose
        // body is {"success":false,"error":{"errorCode":401,"message":"expired"}}.
        return response.newBuilder().code(200).body(body.toResponseBody()).build()
    }
}
