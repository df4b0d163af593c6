/*
 * Tests CdnJsonSyncManager.syncJson against a local JDK HttpServer that serves one fixed JSON
 * array. A successful run merges the given ids into the downloaded list and writes the result to
 * the target file. A failing download reports its HTTP code and leaves the file absent. The server
 * starts when the test instance is built and is stopped after each test.
 */
package com.obtetro.coloringbynumber.net

import com.base.module.tools.model_base.BaseApp
import com.sun.net.httpserver.HttpServer
import kotlinx.coroutines.runBlocking
import org.json.JSONArray
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.io.File
import java.net.InetSocketAddress

/** The whitelist sync downloads the list, merges the device ids in and writes it; a failed download writes nothing. */
@RunWith(RobolectricTestRunner::class)
@Config(application = BaseApp::class)
class CdnJsonSyncManagerTest {

    /**
     * Port 0 lets the system pick a free port; the chosen port is read back into base.
     */
    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
        createContext("/whitelist/vivo_white_list.json") { exchange ->
            val body = """["a","b"]""".toByteArray()
            exchange.sendResponseHeaders(200, body.size.toLong())
            exchange.responseBody.use { it.write(body) }
        }
        start()
    }
    private val base = "http://127.0.0.1:${server.address.port}"
    /**
     * The temp file is deleted at once, so the failure test can show that nothing wrote it.
     */
    private val file = File.createTempFile("white", ".json").apply { delete() }

    @After
    fun stop() = server.stop(0)

    @Test
    fun missingIdsAreAddedAndTheListWritten() = runBlocking {
        // Downloaded ["a","b"] plus ids ["c","a"]: only "c" is new, so added is 1 and total is 3.
        val result = CdnJsonSyncManager.syncJson(
            SyncConfig("$base/whitelist/vivo_white_list.json", file.path, OaidSyncParam(listOf("c", "a")))
        )
        assertTrue(result.isSuccessRef)
        assertEquals(1, result.addedCountRef)
        assertEquals(3, result.totalCountRef)
        assertTrue(result.isNeedReviewRef)
        // The written file keeps the downloaded order and appends the new id at the end.
        assertEquals(listOf("a", "b", "c"), JSONArray(file.readText()).let { a -> (0 until a.length()).map { a.getString(it) } })
    }

    @Test
    fun aFailedDownloadFailsAndWritesNothing() = runBlocking {
        // No context matches this path, so the JDK server answers 404.
        val result = CdnJsonSyncManager.syncJson(SyncConfig("$base/whitelist/none.json", file.path, OaidSyncParam(listOf("c"))))
        assertFalse(result.isSuccessRef)
        assertEquals(404, result.downloadHttpCodeRef)
        assertFalse(file.exists())
    }
}
