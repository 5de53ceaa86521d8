/*
 * Base for Robolectric tests that drive MainActivity against ApiServer, whose served data and
 * received requests the helpers read and change. Helpers write straight into the preferences file
 * that PreferenceProvider reads.
 */
package com.ixvitia.parent

import android.app.*
import android.os.Looper
import android.view.View
import com.google.gson.JsonParser
import com.ixvitia.parent.ui.screens.MainActivity
import io.reactivex.rxjava3.plugins.RxJavaPlugins
import io.reactivex.rxjava3.schedulers.Schedulers
import java.time.Duration
import org.junit.*
import org.junit.runner.RunWith
import org.robolectric.*
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import stubs.ApiServer

// The app against a fresh server stand-in; calls run at once, and idle() delivers their results
@RunWith(RobolectricTestRunner::class)
abstract class AppTest {
    val server = ApiServer()
    val context: Application = RuntimeEnvironment.getApplication()
    val preferences = context.getSharedPreferences("parent", 0)!!

    @Before
    fun start() {
        System.setProperty("api.url", server.url)
        // Trampoline runs IO work on the calling thread, so only the delivery to the main thread
        // waits in the queue.
        RxJavaPlugins.setIoSchedulerHandler { Schedulers.trampoline() }
    }

    @After
    fun stop() = server.stop()

    /**
     * Advances the main looper by one second, which runs queued deliveries and posted LiveData
     * values.
     */
    fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
    /**
     * commit writes synchronously, so the next request already carries the token through
     * getParentDetails.
     */
    fun signIn(token: String) = preferences.edit().putString("parentDetails", "{\"authToken\":\"$token\"}").commit()
    fun requests(path: String) = server.received.filter { it.path == path }
    // "" takes the version away
    fun version(code: String?, type: String = "MINOR") = if (code == "") server.data.remove("version")
        else server.data.add("version", JsonParser.parseString("""{"versionCode":${code?.let { "\"$it\"" }},"type":"$type"}"""))
    fun dialog() = ShadowAlertDialog.getLatestAlertDialog()
    /**
     * Clicks, then idles, so the request the click starts and its reply have finished before this
     * returns.
     */
    fun Activity.click(id: Int) = findViewById<View>(id).performClick().also { idle() }

    fun launch(): Activity = Robolectric.buildActivity(MainActivity::class.java,
        context.packageManager.getLaunchIntentForPackage(context.packageName)).setup().get().also { idle() }
}
