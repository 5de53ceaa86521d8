/*
 * Singleton over the private preferences file named parent. Config and parent details are stored
 * as Gson JSON, and the other values as plain strings. Writes use apply, so later reads see them
 * at once.
 */
package com.ixvitia.parent.repository

import android.content.Context
import com.google.gson.Gson
import com.ixvitia.parent.models.*
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class PreferenceProvider @Inject constructor(@ApplicationContext context: Context) {

    private val preferences = context.getSharedPreferences("parent", Context.MODE_PRIVATE)
    private val gson = Gson()

    /**
     * A missing key hands fromJson a null string, which returns null, so callers get a default
     * Config.
     */
    fun getConfig() = gson.fromJson(preferences.getString("config", null), Config::class.java) ?: Config()

    fun setConfig(config: Config?) = preferences.edit().putString("config", gson.toJson(config)).apply()

    fun getParentDetails() = gson.fromJson(preferences.getString("parentDetails", null), ParentDetails::class.java) ?: ParentDetails()

    fun setFirebaseToken(token: String?) = preferences.edit().putString("firebaseToken", token).apply()

    fun getLanguage() = preferences.getString("language", null) ?: "en"

    fun setLanguage(language: String) = preferences.edit().putString("language", language).apply()
}
