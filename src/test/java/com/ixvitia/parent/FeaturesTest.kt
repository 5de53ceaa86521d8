/*
 * End-to-end feature checks built on AppTest. Each test launches the app or its services against
 * the served data, then asserts on views, dialogs, stored preferences and the requests the server
 * received. The private helpers type a number and log in, read the current destination, press
 * dialog buttons, and deliver a push through a newly created messaging service. Each helper that
 * acts ends by idling, so replies are handled before the next assertion.
 */
package com.ixvitia.parent

import android.app.*
import android.app.AlertDialog.*
import android.view.*
import android.widget.*
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.*
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.google.firebase.messaging.RemoteMessage
import com.ixvitia.parent.datasources.TechnicalSupportViewModelDataSource
import com.ixvitia.parent.di.module.ApplicationModule
import com.ixvitia.parent.fcm.MyFirebaseMessagingService
import com.ixvitia.parent.models.TimelineData
import com.ixvitia.parent.repository.PreferenceProvider
import com.ixvitia.parent.ui.screens.*
import com.ixvitia.parent.viewmodels.*
import com.nexbus.parentapp.R
import org.junit.Assert.*
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

class FeaturesTest : AppTest() {
    /**
     * click idles, so the login reply is already handled when this returns.
     */
    private fun Activity.login(number: String) = findViewById<EditText>(R.id.phone_number).setText(number).also { click(R.id.login) }
    /**
     * Current back-stack entry of the nav host, which gives the shown destination and its
     * arguments.
     */
    private fun Activity.screen() = ((this as FragmentActivity).supportFragmentManager.findFragmentById(R.id.nav_host) as NavHostFragment).navController.currentBackStackEntry!!
    private fun Activity.shown(id: Int) = findViewById<View>(id).isShown
    /**
     * A getter, so each use builds and creates a new messaging service.
     */
    private val service get() = Robolectric.buildService(MyFirebaseMessagingService::class.java).create().get()
    private fun press(button: Int) = dialog().getButton(button).performClick().also { idle() }
    /**
     * Delivers a notification push titled Bus with the body Arrived, then idles.
     */
    private fun push() = service.onMessageReceived(RemoteMessage(bundleOf("gcm.n.e" to "1", "gcm.n.title" to "Bus", "gcm.n.body" to "Arrived"))).also { idle() }

    @Test
    fun launcherShowsLoginBelowToolbarWithBell() {
        // The bell must be the toolbar's first child, and the login screen must show with the nav
        // host below the toolbar.
        val activity = launch()
        val toolbar = activity.findViewById<ViewGroup>(R.id.toolbar)
        assertEquals(R.id.notification, toolbar.getChildAt(0).id)
        assertTrue(activity.shown(R.id.login) && activity.findViewById<View>(R.id.nav_host).top >= toolbar.bottom)
    }

    @Test
    fun registeredNumberOpensOtpVerification() {
        val activity = launch()
        // The country spinner opens on the entry that the view model selects from the served list.
        assertEquals("Saudi Arabia +966", activity.findViewById<Spinner>(R.id.countries).selectedItem)
        activity.login(" 512345678")
        // The leading space is trimmed before the number is sent.
        assertEquals("512345678", requests("login").single().body["phoneNumber"].asString)
        // The OTP screen receives the name, the number prefixed with the country code and a space,
        // the email, and the code on its own.
        assertEquals(listOf(R.id.otpVerificationFragment, "Sara Ahmed", "+966 512345678", "sara@parents.example", "+966"),
            listOf(activity.screen().destination.id) + listOf("parentName", "phoneNumber", "parentEmail", "countryCode").map { activity.screen().arguments!!.getString(it) })
    }

    @Test
    fun wrongUnknownOrUnsentNumberIsRefused() {
        val activity = launch()
        // A five-digit number fails local validation, and no request is sent.
        activity.login("12345")
        assertEquals("Incorrect phone number", activity.findViewById<EditText>(R.id.phone_number).error)
        assertTrue(requests("login").isEmpty())
        // A number the server does not know shows the error dialog with the server's message.
        activity.login("500000000")
        assertEquals("Oops!" to "This number is not registered", shadowOf(dialog()).run { title to message })
        // Once the server is stopped, the transport failure text is shown and the progress view is
        // hidden.
        server.stop()
        activity.login("512345678")
        assertTrue(shadowOf(dialog()).message.contains("Failed to connect") && !activity.shown(R.id.progress))
    }

    @Test
    fun registerOpensWithoutBellAndLanguageIsSent() {
        // The stored token must reach the server as the login request's Authorization value.
        signIn("sara-token")
        val activity = launch()
        // Choosing the second language entry sends ar as Accept-Language.
        activity.findViewById<Spinner>(R.id.language).setSelection(1)
        activity.login("512345678")
        assertEquals("ar" to "sara-token", requests("login").single().run { language to token })
        // After going back from the OTP screen, register opens a screen on which the bell is
        // hidden.
        activity.onNavigateUp().also { idle() }
        activity.click(R.id.register)
        assertEquals(R.id.registerFragment, activity.screen().destination.id)
        assertFalse(activity.shown(R.id.notification))
    }

    @Test
    fun pushIsShownAndReloadsTheOpenList() {
        signIn("sara-token")
        // While signed in, a push posts a system notification whose action opens MainActivity.
        push()
        val manager = shadowOf(context.getSystemService(NotificationManager::class.java))
        assertEquals("Arrived", manager.allNotifications.single().extras.getString(Notification.EXTRA_TEXT))
        assertEquals(MainActivity::class.java.name, shadowOf(manager.allNotifications[0].actions[0].actionIntent).savedIntent.component!!.className)
        val activity = launch()
        activity.click(R.id.notification)
        // Opening the list loads two items, hides the bell, stops the refresh indicator and clears
        // the posted notifications.
        assertEquals(2, activity.findViewById<RecyclerView>(R.id.list).adapter!!.itemCount)
        assertFalse(activity.shown(R.id.notification) || (activity.findViewById<View>(R.id.list).parent as SwipeRefreshLayout).isRefreshing)
        assertTrue(manager.allNotifications.isEmpty())
        // A push while the list is open reloads it, but a push after navigating up does not, so
        // exactly two list requests are made.
        push()
        activity.onNavigateUp()
        push()
        assertEquals(2, requests("notifications").size)
        assertTrue(activity.shown(R.id.notification))
        // When the server rejects the token, opening the list shows the session-expired message.
        signIn("stale-token")
        launch().click(R.id.notification)
        assertEquals("Your session has expired", shadowOf(dialog()).message)
    }

    @Test
    fun newTokenIsKeptOnlyWhenTheServerTakesIt() {
        // Delivers a new device token, then returns whatever the preferences hold.
        fun newToken() = service.onNewToken("device-1").let { idle(); preferences.getString("firebaseToken", null) }
        // While signed out, the token is neither sent nor saved.
        assertTrue(newToken() == null && requests("device-info").isEmpty())
        signIn("sara-token")
        assertEquals("device-1", newToken())
        signIn("stale-token")
        // When the server rejects the token, nothing is saved.
        assertNull(newToken())
        signIn("sara-token")
        preferences.edit().putString("firebaseToken", "device-0").commit()
        server.stop()
        // A transport failure also ends with no saved token, even though one was stored before.
        assertNull(newToken())
    }

    @Test
    fun newerVersionAsksForUpdate() {
        // A MAJOR newer version shows a dialog that cannot be dismissed, and its positive button
        // opens the store page.
        version("31", "MAJOR")
        val activity = launch()
        assertFalse(shadowOf(dialog()).isCancelable)
        press(BUTTON_POSITIVE)
        assertEquals("market://details?id=com.nexbus.parentapp", shadowOf(activity).nextStartedActivity.dataString)
        val exit = launch()
        // The neutral button of the MAJOR dialog finishes the activity.
        press(BUTTON_NEUTRAL)
        assertTrue(exit.isFinishing)
        version("31")
        val later = launch()
        // A MINOR newer version gives a dismissible dialog whose Remind me later button neither
        // starts an activity nor finishes this one.
        assertTrue(shadowOf(dialog()).isCancelable && dialog().getButton(BUTTON_NEUTRAL).text == "Remind me later")
        press(BUTTON_NEUTRAL)
        assertTrue(shadowOf(later).nextStartedActivity == null && !later.isFinishing)
    }

    @Test
    fun noUpdateDialogUnlessNewerOrForbidden() {
        // A code of 30, a null code and an absent version each show no update dialog.
        for (code in listOf("30", null, "")) {
            version(code)
            launch()
            assertNull(dialog())
        }
        // When the server rejects the token, exactly one of the shown dialogs offers Retry.
        signIn("stale-token")
        launch()
        // the country list is refused too, without Retry
        assertEquals(1, ShadowDialog.getShownDialogs().count { (it as AlertDialog).getButton(BUTTON_POSITIVE).text == "Retry" })
    }

    @Test
    fun aboutUsTellsOfNewerVersionAndRetries() {
        // Uses the activity's AboutUsViewModel; newer sets the served version, checks again, and
        // returns the flag.
        val model = ViewModelProvider(launch() as FragmentActivity)[AboutUsViewModel::class.java]
        fun newer(code: String?) = version(code).let { model.checkForUpdate(); idle(); model.newVersionTxtVisibilityFlag.value }
        // Serving 31 sets the flag, and serving 30 clears it.
        assertEquals(listOf(true, false), listOf(newer("31"), newer("30")))
        newer("")
        // An absent version posts an error message with Retry and Cancel buttons.
        val message = model.message.value!!
        assertEquals(R.string.retry to R.string.cancel, message.positiveButtonRes to message.neutralButtonRes)
        version("31")
        // Retry checks again, and with 31 served once more the flag is set.
        message.positiveAction!!()
        idle()
        assertEquals(true, model.newVersionTxtVisibilityFlag.value)
    }

    @Test
    fun technicalSupportReachesServerWithConfiguredAddress() {
        // Launching runs the version check, which saves the served config that is read below.
        launch()
        val preference = PreferenceProvider(context)
        // The data source is built directly from the app's Retrofit setup instead of being
        // injected.
        val support = TechnicalSupportViewModelDataSource(ApplicationModule().run { getApiService(getRetrofit(preference)) }, preference)
        assertEquals("support@parents.example", support.getTechnicalSupportEMail())
        support.technicalSupport("Bus", "Late").subscribe { it -> assertEquals("Your message has been sent", it.data) }
        idle()
        val sent = requests("technical-support").single().body
        assertEquals("Bus" to "Late", sent["subject"].asString to sent["messages"].asString)
        // Subject and messages arrive under those keys, and deviceInfo ends with -v:30.
        assertTrue(sent["deviceInfo"].asString.endsWith("-v:30"))
    }

    @Test
    fun webPageAndTimelineOrder() {
        // A given url is kept as is; without one, the view model falls back to a default
        // error-page address.
        assertEquals("https://a.example/", WebPageViewModel(SavedStateHandle(mapOf("url" to "https://a.example/"))).url.value)
        assertEquals("https://api.parentapp.example/404/", WebPageViewModel(SavedStateHandle()).url.value)
        val entries = listOf(TimelineData(1), TimelineData(null), TimelineData(3))
        for (comparator in listOf(TimeLineDescendingComparator<TimelineData>(), StudentTabedDetailsDescendingComparator()))
            // Both comparators order by parceTime descending with null last, giving 3, 1, null.
            assertEquals(listOf(3L, 1L, null), entries.sortedWith(comparator).map { it.parceTime })
    }
}
