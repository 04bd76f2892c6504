/*
 * Follows the launch chain on Robolectric's main looper clock, then inspects the last activity's
 * view tree and renders it to a PNG. One time budget covers all screens together, so a slow early
 * screen leaves less time for the rest.
 */
package start

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.io.File
import java.time.Duration

/**
 * Starts the app the way Android does: the manifest's MAIN/LAUNCHER activity, then every screen
 * that it starts in turn while its timers run; prints each screen reached with the texts it shows
 * and writes a screenshot of the last one to target/start-screen.png. Run with the README's start
 * command (it is not part of the test suite).
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppStart {
    @Test
    fun start() {
        val app = RuntimeEnvironment.getApplication()
        var intent: Intent? = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.packageName)
        // The !! ends the run at once if the package resolves no launcher activity.
        intent!!.component = app.packageManager.resolveActivity(intent, 0)!!.activityInfo.let {
            android.content.ComponentName(it.packageName, it.name)
        }
        var activity: Activity? = null
        // This sets the total wait in seconds for all screens together; waited keeps growing
        // across the outer loop.
        val seconds = (System.getProperty("start.seconds") ?: "30").toLong()
        var waited = 0L
        while (intent != null && waited < seconds * 1000) {
            @Suppress("UNCHECKED_CAST")
            val type = Class.forName(intent.component!!.className) as Class<Activity>
            // setup drives the screen through create, start and resume to visible, so its timers
            // are posted before the clock moves.
            activity = Robolectric.buildActivity(type, intent).setup().get()
            println("Screen: ${type.simpleName}")
            intent = null
            while (intent == null && waited < seconds * 1000) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250))
                waited += 250
                // Activities started from the activity appear on its shadow, and those started
                // from the application context appear on the application's shadow; either one ends
                // the wait.
                intent = shadowOf(activity).nextStartedActivity
                    ?: shadowOf(app).nextStartedActivity
            }
        }
        val shown = activity!!
        println("Reached: ${shown.javaClass.simpleName} after ${waited / 1000.0} s")
        texts(shown.window.decorView).forEach { println("  text: $it") }
        val root = shown.window.decorView
        // A decor view that has not been laid out reports 0 by 0, which createBitmap rejects, so
        // each side is kept at least 1.
        val bitmap = Bitmap.createBitmap(maxOf(root.width, 1), maxOf(root.height, 1), Bitmap.Config.ARGB_8888)
        bitmap.eraseColor(Color.WHITE)
        root.draw(Canvas(bitmap))
        // The path is relative to the working directory, and writing fails if no target folder
        // exists there.
        val file = File("target/start-screen.png")
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Screenshot: ${file.absolutePath}")
    }

    /**
     * Collects non-blank texts depth-first in child order, skipping whole subtrees that are not
     * VISIBLE.
     */
    private fun texts(view: View): List<String> = when {
        view.visibility != View.VISIBLE -> emptyList()
        view is TextView -> listOf(view.text.toString()).filter { it.isNotBlank() }
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
