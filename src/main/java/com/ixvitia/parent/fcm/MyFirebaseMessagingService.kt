/*
 * Firebase Cloud Messaging service that turns each incoming message into a local broadcast and a
 * system notification, and reports refreshed tokens to the server. onMessageReceived makes sure
 * the channel exists on Android O and later, then posts the notification from getNotification
 * under an ID taken from the clock. getNotification flattens the data payload into a JSON string
 * and broadcasts it with the body before it builds the notification. onNewToken forwards the token
 * through the injected repository only when a parent is logged in.
 */
package com.ixvitia.parent.fcm

import android.annotation.SuppressLint
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.media.RingtoneManager
import android.os.Build
import android.util.Log

import androidx.core.app.NotificationCompat
import androidx.localbroadcastmanager.content.LocalBroadcastManager

import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.ixvitia.parent.R
import com.ixvitia.parent.repository.MyFirebaseMessagingServiceRepository
import com.ixvitia.parent.ui.screens.MainActivity

import dagger.hilt.android.AndroidEntryPoint

import org.json.JSONObject

import javax.inject.Inject

@AndroidEntryPoint(FirebaseMessagingService::class)
class MyFirebaseMessagingService : Hilt_MyFirebaseMessagingService() {

    @Inject
    lateinit var repository: MyFirebaseMessagingServiceRepository

    /**
     * This is lazy so that getSystemService runs only after the service is attached to its
     * context.
     */
    private val mNotificationManager by lazy { getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager }

    override fun onMessageReceived(remoteMessage: RemoteMessage) {

        Log.d("tokenImportant", remoteMessage.toString())

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val importance = NotificationManager.IMPORTANCE_HIGH
            // Calling this on every message does no harm: an existing channel ID is reused, and
            // later calls do not change its importance.
            val notificationChannel = NotificationChannel(CHANNEL_ID, "Test", importance)
            mNotificationManager.createNotificationChannel(notificationChannel)
        }

        // The millisecond clock truncated to Int gives each message its own ID, so a new
        // notification does not replace an older one.
        val uniqueInt = System.currentTimeMillis().toInt()
        mNotificationManager.notify(uniqueInt, getNotification(remoteMessage))
    }

    private fun getNotification(remoteMessage: RemoteMessage): Notification {

        val message = remoteMessage.notification?.body
        val extras = remoteMessage.data
        val sendData = JSONObject()
        // Each data entry becomes a string-valued JSON field, so {"a"="1"} gives {"a":"1"} and an
        // empty payload gives {}.
        for (key in extras.keys)
            sendData.put(key, extras[key])

        // Forward the message and its data payload to in-app listeners
        val intent = Intent(getString(R.string.notification_data))
        intent.putExtra(getString(R.string.data), message)
        intent.putExtra(getString(R.string.customData), sendData.toString())
        LocalBroadcastManager.getInstance(this@MyFirebaseMessagingService).sendBroadcast(intent)

        // Android 12 and later require FLAG_IMMUTABLE; FLAG_ONE_SHOT lets the intent fire only
        // once.
        val pIntent = PendingIntent.getActivity(this@MyFirebaseMessagingService, 0, Intent(this@MyFirebaseMessagingService, MainActivity::class.java), PendingIntent.FLAG_ONE_SHOT or PendingIntent.FLAG_IMMUTABLE)
        val builder = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
            NotificationCompat.Builder(this@MyFirebaseMessagingService, CHANNEL_ID)
        else
            NotificationCompat.Builder(this@MyFirebaseMessagingService)
        // The MainActivity intent is attached as an action button labelled with the app name, not
        // as the notification's tap target.
        builder.addAction(R.drawable.ic_push_notification_icon, getString(R.string.app_name), pIntent)

        val uri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
        builder.setContentText(message)
                .setContentTitle(remoteMessage.notification?.title)
                .setSound(uri)
                .setPriority(if (Build.VERSION.SDK_INT > Build.VERSION_CODES.N_MR1) NotificationCompat.PRIORITY_HIGH else Notification.PRIORITY_HIGH)
                .setSmallIcon(R.drawable.ic_push_notification_icon)
                .setTicker(message)
                .setDefaults(Notification.DEFAULT_ALL)
                .setWhen(System.currentTimeMillis())
                .setAutoCancel(true)

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
            builder.setChannelId(CHANNEL_ID)

        return builder.build()
    }

    companion object {
        private var CHANNEL_ID = "channel_01"
    }

    override fun onNewToken(token: String) {
        sendRegistrationToServer(token)
    }

    @SuppressLint("CheckResult")
    private fun sendRegistrationToServer(token: String) {
        // A token that arrives before login is not sent here.
        if (repository.isAuthenticated()) {
            // The data source stores or clears the token itself, so this subscriber only prints
            // errors.
            repository.updateDeviceInfo(token)
                    .subscribe({
                    }, {
                        it.printStackTrace()
                    })
        }
    }

}
