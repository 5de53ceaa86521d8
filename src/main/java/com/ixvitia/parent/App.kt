/*
 * Hilt application that stores itself in onCreate; calling getInstance before then throws
 * UninitializedPropertyAccessException.
 */
package com.ixvitia.parent

import android.app.Application
import dagger.hilt.android.HiltAndroidApp

@HiltAndroidApp(Application::class)
class App : Hilt_App() {

    override fun onCreate() {
        super.onCreate()
        instance = this
    }

    companion object {
        private lateinit var instance: App

        fun getInstance() = instance
    }
}
