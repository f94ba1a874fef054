package com.zenrivo.blackpearl

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.widget.TextView
import com.zenrivo.blackpearl.ui.all
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowLooper
import java.io.File
import java.util.concurrent.TimeUnit

/**
 * The README's start (not a test: run with -Dtest=StartApp): the app from its launcher, in
 * Robolectric, against the server stand-in or the server -Dnovel.api.url names. Prints each screen
 * it opens, its name and visible texts, and saves a picture of it under target/screens/.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp {
    companion object {
        @BeforeClass
        @JvmStatic
        fun server() {
            if (System.getProperty("novel.api.url") == null) TestServer.start()
        }
    }

    @Test
    fun start() {
        val app = RuntimeEnvironment.getApplication()
        var intent: Intent? = app.packageManager.getLaunchIntentForPackage(app.packageName)
        var screen = 0
        while (intent != null && screen < 5) {
            @Suppress("UNCHECKED_CAST")
            val type = Class.forName(intent.component!!.className) as Class<Activity>
            val activity = Robolectric.buildActivity(type, intent).setup().get()
            for (i in 0 until 20) { // two seconds of the screen's time, and its server replies
                ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)
                Thread.sleep(50)
            }
            show(activity, ++screen)
            intent = shadowOf(activity).nextStartedActivity
        }
    }

    private fun show(activity: Activity, screen: Int) {
        val root = activity.window.decorView
        println("== screen $screen: ${activity.javaClass.simpleName}")
        texts(root).forEach { println("   $it") }
        if (root.width > 0 && root.height > 0) {
            val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
            root.draw(Canvas(bitmap))
            val file = File("target/screens/$screen-${activity.javaClass.simpleName}.png")
            file.parentFile.mkdirs()
            file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
            println("   (picture: $file)")
        }
    }

    private fun texts(view: View): List<String> = view.all<TextView>().filter { it.isShown && it.width > 0 }.mapNotNull { it.text?.toString()?.takeIf { it.isNotBlank() } }
}
