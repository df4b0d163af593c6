package com.obtetro.coloringbynumber

import android.app.Activity
import android.content.ComponentName
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Environment
import android.os.Looper
import android.view.View
import com.obtetro.coloringbynumber.music.MusicService
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowStatFs
import java.io.File
import java.time.Duration

/**
 * The README's start command, not a test (surefire's default includes leave it out): Robolectric hosts the
 * app, creates the manifest's Application, launches the launcher activity or the one named by -Dstart.activity, follows the activities it
 * starts, and writes a PNG of each window it shows into target/start/. It plays the device's part: the data
 * directory has free space, and the app's bound MusicService is connected, as Android does on bindService.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)

class StartApp {

    private val out = File("target/start").apply { deleteRecursively(); mkdirs() }
    private var shots = 0

    private fun snapshot(name: String, view: View) {
        if (view.width == 0 || view.height == 0) return
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        val file = File(out, "%02d-%s.png".format(++shots, name))
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("start: wrote $file")
    }

    @Test
    fun start() {
        val app = RuntimeEnvironment.getApplication()
        // 16 GB of 4 KB blocks, 8 GB of them free.
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 1 shl 22, 1 shl 21, 1 shl 21)
        // Robolectric hands a binder only to binds made after it is given: App binds once more, as at its start.
        val music = Robolectric.buildService(MusicService::class.java).create().get()
        shadowOf(app).setComponentNameAndServiceForBindService(ComponentName(app, MusicService::class.java), music.onBind(null))
        App::class.java.getDeclaredMethod("bindMusicService").apply { isAccessible = true }.invoke(app)
        val named = System.getProperty("start.activity").orEmpty()
        var intent: Intent? = if (named.isEmpty()) app.packageManager.getLaunchIntentForPackage(app.packageName)
        else Intent().setClassName(app, if (named.startsWith(".")) "com.obtetro.coloringbynumber$named" else named)
        val seconds = System.getProperty("start.seconds", "10").toLong()
        var steps = 0
        while (intent != null && steps++ < 8) {
            @Suppress("UNCHECKED_CAST")
            val cls = Class.forName(intent.component!!.className) as Class<Activity>
            println("start: launching ${cls.name}")
            val activity = Robolectric.buildActivity(cls, intent).setup().get()
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds))
            snapshot(cls.simpleName, activity.window.decorView)
            ShadowDialog.getShownDialogs().filter { it.isShowing }.forEach { snapshot(cls.simpleName + "-dialog", it.window!!.decorView) }
            // The main screen: each tab in turn.
            val tabs = activity.findViewById<View>(app.resources.getIdentifier("mainTabs", "id", app.packageName))
            if (tabs is com.google.android.material.tabs.TabLayout) {
                for (index in 0 until tabs.tabCount) {
                    tabs.getTabAt(index)?.select()
                    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
                    snapshot("${cls.simpleName}-tab$index", activity.window.decorView)
                }
            }
            // A first start shows the consent panel: the runner agrees, as a user would.
            val agree = activity.findViewById<View>(app.resources.getIdentifier("permissionAccessAgreeButton", "id", app.packageName))
            if (agree != null && agree.isShown) {
                println("start: agreeing to the consent panel")
                agree.performClick()
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds))
                snapshot(cls.simpleName + "-agreed", activity.window.decorView)
            }
            intent = shadowOf(app).nextStartedActivity
        }
    }
}
