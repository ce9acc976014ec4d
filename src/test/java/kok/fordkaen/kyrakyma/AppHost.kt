package kok.fordkaen.kyrakyma

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import java.time.Duration
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

/** Starts the app as Android does: the launcher activity that the manifest names. */
fun launch(): ActivityController<out Activity> {
    val app = RuntimeEnvironment.getApplication()
    // getLaunchIntentForPackage gives null when no activity in the manifest takes the launcher
    // category, and the !! then fails the start.
    return build(app.packageManager.getLaunchIntentForPackage(app.packageName)!!)
}

/** Builds, starts and shows the activity that an Intent names, as the system would. */
fun build(intent: Intent): ActivityController<out Activity> {
    // The Intent must name a component: an implicit Intent, one with no class, fails here.
    val activityClass = Class.forName(intent.component!!.className).asSubclass(Activity::class.java)
    val controller = Robolectric.buildActivity(activityClass, intent).setup()
    idle()
    return controller
}

/** Runs the main looper through that many seconds, a second a step, so that chained delays run too. */
fun idle(seconds: Int = 0) {
    val looper = shadowOf(Looper.getMainLooper())
    repeat(seconds) { looper.idleFor(Duration.ofSeconds(1)) }
    // Runs only what is due now; with the default 0 the clock does not move.
    looper.idle()
}

/** StartPopup loads on a real background thread: waits until its list is filled and its likes are set. */
fun awaitLoad() {
    val deadline = System.currentTimeMillis() + 10_000
    // Done only when the list is filled and no thread has a StartPopup frame on its stack; the
    // substring before '$' also counts its inner and lambda classes.
    while (holamandru.arrayListMinecraftMod.isEmpty() || Thread.getAllStackTraces().values.any { stack ->
            stack.any { it.className.substringBefore('$') == StartPopup::class.java.name } }) {
        check(System.currentTimeMillis() < deadline) { "the catalogue did not load" }
        Thread.sleep(10)
    }
}

/** Launches the app, lets the loading run to its end and follows StartPopup to the main screen. */
fun openMainScreen(): ActivityController<out Activity> {
    val start = launch()
    awaitLoad()
    idle(3)
    // After three seconds StartPopup has started the main screen, which is built from the Intent
    // it recorded.
    return build(shadowOf(start.get()).nextStartedActivity)
}

fun rows(activity: Activity, listId: Int): List<View> =
    activity.findViewById<RecyclerView>(listId).let { list -> (0 until list.childCount).map(list::getChildAt) }

fun text(view: View, id: Int) = view.findViewById<TextView>(id).text.toString()
