package com.obtetro.coloringbynumber

import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import com.obtetro.coloringbynumber.net.ApiClientHolder
import com.obtetro.coloringbynumber.net.V25ServerManager
import com.obtetro.coloringbynumber.room.v25.V25DBDataManager
import kotlinx.coroutines.runBlocking
import org.junit.rules.ExternalResource
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** Test helper: the replacement content server on a free port, with the app pointed at it. */
object ContentServer {

    /** [data]: the server's data folder (its own by default). */
    fun start(data: String = "stubs/server/data"): Process {
        val process = ProcessBuilder("python3", "stubs/server/content_server.py", "--port", "0", "--data", data).redirectErrorStream(true).start()
        val port = process.inputStream.bufferedReader().readLine().substringAfter("listening on ").trim()
        ApiClientHolder.contentServer = "http://127.0.0.1:$port"
        return process
    }

    /** Runs the content sync that App starts and waits (10 s at most) until the pictures are stored. */
    fun sync() {
        V25ServerManager.startLoadV25Api()
        val dao = V25DBDataManager.getInstance().v25DaoResource()
        val end = System.currentTimeMillis() + 10_000
        while (runBlocking { dao.queryResourceContentByFreeColor() }.isEmpty() && System.currentTimeMillis() < end) Thread.sleep(100)
        // The sync that App started at its creation may still be running: it ends before the test goes on.
        val locks = with(V25ServerManager) { listOf(languageMutex, bannerMutex, categoryMutex, getResourceMutex()) }
        repeat(3) {
            while (locks.any { it.isLocked } && System.currentTimeMillis() < end) Thread.sleep(50)
            Thread.sleep(200)
        }
        idle()
    }

    fun idle(seconds: Long = 3) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds))

    /** The server for the length of each test; [sync] runs the content sync first. */
    class Rule(private val sync: Boolean = false) : ExternalResource() {
        private var process: Process? = null

        override fun before() {
            process = start()
            if (sync) sync()
        }

        override fun after() {
            process?.destroy()
        }
    }

    /** Shows [fragment] in an activity of its own, as a tab would. */
    fun host(fragment: Fragment): AppCompatActivity =
        Robolectric.buildActivity(AppCompatActivity::class.java).setup().get().also {
            it.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        }
}
