/*
 * Tests the sync from the local content server into the V25 databases. It covers the first fill, a
 * second sync that brings only newer rows and removes deleted ones, and the download and parse of
 * one picture's zip. Each test copies the stub server data to its own temp directory, so the data
 * can be edited safely. The server process is started on that copy before the test and destroyed,
 * with the copy removed, after it.
 */
package com.obtetro.coloringbynumber.net

import androidx.lifecycle.Observer
import com.obteren.free.paint.svg.module.svg.SvgEntity
import com.obtetro.coloringbynumber.ContentServer
import com.obtetro.coloringbynumber.room.v25.V25DBDataManager
import com.obtetro.coloringbynumber.viewModel.DrawFreeSvgInitViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.json.JSONArray
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import resource.ResourcePathHelper
import java.io.File
import java.nio.file.Files

@RunWith(RobolectricTestRunner::class)
class DataSyncTest {

    /**
     * A fresh directory per test instance, so edits to the JSON in one test never reach another.
     */
    private val data = Files.createTempDirectory("content").toFile()
    private lateinit var server: Process
    /**
     * A getter, so the DAO is looked up on each use and never stored before the database exists.
     */
    private val categories get() = V25DBDataManager.getInstance().v25DaoCategory()

    /**
     * Runs the block on the IO dispatcher and waits for the result.
     */
    private fun <T> io(block: () -> T): T = runBlocking(Dispatchers.IO) { block() }

    @Before
    fun setUp() {
        File("stubs/server/data").copyRecursively(data)
        server = ContentServer.start(data.path)
    }

    @After
    fun tearDown() {
        server.destroy()
        data.deleteRecursively()
    }

    @Test
    fun syncFillsTheDatabasesFromTheServer() {
        ContentServer.sync()
        // Only NORMAL categories are listed, in the order the DAO returns them.
        assertEquals(listOf("Animals", "Flowers", "Mandalas"), runBlocking { categories.queryCategoryList("NORMAL") }.map { it.defaultText })
        assertEquals(2, runBlocking { V25DBDataManager.getInstance().v25DaoResource().queryResourceContentByResourceIds(listOf("p_cat", "p_dog")) }.size)
    }

    @Test
    fun secondSyncBringsOnlyNewerRowsAndDropsDeletedOnes() {
        ContentServer.sync()
        // A local edit to c_animal that a sync with no newer server row must not overwrite.
        io { categories.insertCategory(categories.querySynCategoryBeanById("c_animal")!!.apply { defaultText = "Kept locally" }) }
        val file = File(data, "categories.json")
        val rows = JSONArray(file.readText())
        // c_flower is marked deleted with the current time, so its updateTime is newer than the
        // synced one.
        for (i in 0 until rows.length()) rows.getJSONObject(i).takeIf { it.getString("id") == "c_flower" }
            ?.put("deleted", 1)?.put("updateTime", System.currentTimeMillis())
        file.writeText(rows.toString())

        // Starts the second sync in the background, and the loop below waits up to 10 s for
        // c_flower to disappear.
        V25ServerManager.startLoadV25Api()
        val end = System.currentTimeMillis() + 10_000
        while (io { categories.querySynCategoryBeanById("c_flower") } != null && System.currentTimeMillis() < end) Thread.sleep(100)

        assertNull(io { categories.querySynCategoryBeanById("c_flower") })
        // c_animal had no newer server row, so the local text survives the second sync.
        assertEquals("Kept locally", io { categories.querySynCategoryBeanById("c_animal") }?.defaultText)
    }

    @Test
    fun aPicturesZipDownloadsAndUnzipsWhereTheColouringScreenReadsIt() {
        ContentServer.sync()
        // p_dog's content snapshot code names the zip to download.
        val dog = io { V25DBDataManager.getInstance().v25DaoResource().synQueryV25ResourceContentsBeanById("p_dog") }!!
        val code = dog.contentSnapshot!!.code!!
        val model = DrawFreeSvgInitViewModel()
        var parsed: SvgEntity? = null
        // observeForever needs no lifecycle owner; the observer just keeps the parsed SVG entity.
        model.mSvgEntityObserver.observeForever(Observer { parsed = it })
        model.requestDownloadAndParseSvg(code, dog, null)
        val end = System.currentTimeMillis() + 10_000
        // Polls for up to 10 s, running main-thread work so the LiveData value can be delivered.
        while (parsed == null && System.currentTimeMillis() < end) {
            Thread.sleep(100)
            ContentServer.idle(1)
        }
        // The file must be at the path ResourcePathHelper gives for this code, the path the
        // colouring screen reads.
        assertTrue(File(ResourcePathHelper.getResourceFilePath(code, null)).exists())
        assertNotNull(parsed)
        assertTrue(parsed!!.paths.isNotEmpty())
    }
}
