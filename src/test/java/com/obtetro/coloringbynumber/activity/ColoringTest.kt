/*
 * Drives the colouring screens end to end with native graphics. Each test launches a picture
 * through the app's own launch call from a bare host activity, builds the activity that call
 * started, and polls until the paint view has its content. Taps are given in picture coordinates
 * and mapped through pictureRect into view coordinates. The assertions then read back fill state,
 * progress, colour-list state, files written by the save calls, the wallpaper bytes kept by
 * WallpaperManagerShadow, and rows in the user and resource databases.
 */
package com.obtetro.coloringbynumber.activity

import android.app.Activity
import android.content.Intent
import android.graphics.BitmapFactory
import android.graphics.Color
import android.os.Environment
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.calvofen.by.number.paint.ly.pixel.art.R
import com.obteren.free.paint.pdf.module.view.BlockPaintView
import com.obteren.free.paint.svg.module.view.SvgPaintView
import androidx.appcompat.app.AppCompatActivity
import com.obtetro.coloringbynumber.ContentServer
import com.obtetro.coloringbynumber.WallpaperManagerShadow
import com.obtetro.coloringbynumber.adapter.PaintColorListAdapter
import com.obtetro.coloringbynumber.beanrelation.BeanResourceRelationTemplateInfo
import com.obtetro.coloringbynumber.dialog.TemplateDialog
import com.obtetro.coloringbynumber.hobby.HobbyCollectionActivity
import com.obtetro.coloringbynumber.preferences.AppInfoPreferences
import com.obtetro.coloringbynumber.room.DBUserManager
import com.obtetro.coloringbynumber.room.v25.V25DBDataManager
import com.obtetro.coloringbynumber.tools.ClickThrottle
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import paths.SvgPathProvider
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowStatFs
import org.robolectric.shadows.ShadowToast
import java.io.File

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ColoringTest {

    @get:Rule
    val server = ContentServer.Rule(sync = true)

    /**
     * A getter rather than a stored value, so each use reads the application of the test that is
     * running.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    /** Opens a picture as the app does and waits until its SVG is painted on the canvas. */
    private fun open(start: (Activity) -> Unit) = open<SvgPaintView>(start) { it.entity != null }

    /** Opens a picture as the app does and waits until its view of type [T] is [ready]. */
    private inline fun <reified T : View> open(start: (Activity) -> Unit, ready: (T) -> Boolean): Pair<ColoringActivity, T> {
        // The bare host exists only to receive the launch call; the screen that call starts is
        // read from its shadow and never really started.
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        start(host)
        // The started screen's intent carries the extras that the launch call put in, so passing
        // it to buildActivity gives the screen the same input as on a device.
        val intent = shadowOf(host).nextStartedActivity
        @Suppress("UNCHECKED_CAST")
        val activity = Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<ColoringActivity>, intent).setup().get()
        // Polls up to 50 times, about 5 seconds of sleeps, and returns as soon as a view of type T
        // appears in the window and passes the ready check; the view is searched again on each
        // pass because it may be added late.
        repeat(50) {
            ContentServer.idle(1)
            val view = find(activity.window.decorView, T::class.java)
            if (view != null && ready(view)) return activity to view
            Thread.sleep(100)
        }
        // Reached only when no pass found a ready view.
        throw AssertionError("the picture did not open")
    }

    /**
     * Depth-first search: the view itself if it has the type, otherwise the first match among its
     * children in child order, otherwise null.
     */
    private fun <T : View> find(view: View, type: Class<T>): T? = view.takeIf { type.isInstance(it) }?.let(type::cast)
        ?: (view as? ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { find(group.getChildAt(it), type) } }

    /** Taps the point ([x], [y]) of a 120 px block picture. */
    private fun BlockPaintView.tapPicture(x: Float, y: Float) {
        // The picture's rectangle is read on each tap, so taps follow any zoom or pan. For
        // example, with a rectangle 600 px wide from left 100, picture x 89 becomes 100 + 89 × 600
        // / 120 = 545.
        val picture = pictureRect()
        tapAt(picture.left + x * picture.width() / 120f, picture.top + y * picture.height() / 120f)
    }

    /** Taps the middle of region [id] (its bounds in the picture, mapped onto the view). */
    private fun SvgPaintView.tapRegion(id: Int) {
        val picture = pictureRect()
        // The region's bounds are in the picture's own units, so they are scaled by the
        // rectangle's size over the entity's width and height.
        val bounds = entity!!.paths[id].bonusRectF
        tapAt(picture.left + bounds.centerX() * picture.width() / entity!!.width, picture.top + bounds.centerY() * picture.height() / entity!!.height)
    }

    /**
     * Reads the resource row on the IO dispatcher and blocks the test thread until it returns; the
     * !! fails the test at once if the id has no row.
     */
    private fun resource(id: String) = runBlocking(Dispatchers.IO) { V25DBDataManager.getInstance().v25DaoResource().synQueryV25ResourceContentsBeanById(id)!! }

    @Test
    fun aNumberedPictureFillsOnlyRegionsOfThePickedNumberAndSavesTheFinishedPicture() {
        // The device has free storage, so the screen also hears that it may load.
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 1 shl 22, 1 shl 21, 1 shl 21)
        val (activity, view) = open { ColoringActivity.launch(it, resource("p_cat"), null) }
        val regions = view.entity!!.paths

        // Picks region 0's number. Region 1 is tapped next and the assert expects it to stay
        // unfilled with this number, before region 0 fills and the progress reads 0.25.
        activity.dispatchSelectedColorId(regions[0].colorIndex, false)
        view.tapRegion(1)
        assertFalse(regions[1].isFilled)
        view.tapRegion(0)
        assertTrue(regions[0].isFilled)
        assertEquals(0.25f, view.progress(), 0.001f)

        // Picks each remaining region's own number before tapping it, so every region ends filled.
        for (id in 1 until regions.size) {
            activity.dispatchSelectedColorId(regions[id].colorIndex, false)
            view.tapRegion(id)
        }
        ContentServer.idle()
        assertTrue(activity.isFinished)
        // Once the result animation has played, the finish page offers share, save and wallpaper.
        ContentServer.idle(2)
        assertTrue(activity.findViewById<View>(R.id.editPathFinishSaveIcon).isShown)

        // The wallpaper button previews the picture, whose set button makes it the wallpaper.
        activity.findViewById<View>(R.id.editPathFinishWallpaperIcon).performClick()
        val set = activity.findViewById<View>(R.id.tvPreviewWallpaper)
        // Polls up to 50 rounds; the sleep is skipped once the set button shows, but the idle
        // still runs on each round.
        repeat(50) { if (!set.isShown) Thread.sleep(50); ContentServer.idle(1) }
        assertTrue(set.isShown)
        set.performClick()
        // Waits until the shadow's setStream has stored the image bytes, for at most 20 rounds of
        // 50 ms.
        repeat(20) { if (WallpaperManagerShadow.wallpaper == null) Thread.sleep(50); ContentServer.idle(1) }
        assertTrue(ShadowToast.showedToast(app.getString(R.string.setting_success)))
        val wallpaper = BitmapFactory.decodeByteArray(WallpaperManagerShadow.wallpaper, 0, WallpaperManagerShadow.wallpaper!!.size)
        // The colour is sampled at a quarter of the width and height, the same point that the
        // saved PNG is checked at below.
        assertEquals(Color.parseColor("#F4A261"), wallpaper.getPixel(wallpaper.width / 4, wallpaper.height / 4))

        val png = File(app.filesDir, "finished.png")
        // The save call is a suspend function, so runBlocking waits until the file is written; the
        // callback is left empty.
        runBlocking { activity.dispatchSaveTemplatePic(png.path) {} }
        val bitmap = BitmapFactory.decodeFile(png.path)
        assertEquals(Color.parseColor("#F4A261"), bitmap.getPixel(bitmap.width / 4, bitmap.height / 4))
    }

    @Test
    fun aColourIsDoneExactlyWhenItsLastRegionIsPaintedHoweverOftenItIsChosen() {
        val (activity, view) = open { ColoringActivity.launch(it, resource("p_fish"), null) }
        val list = activity.findViewById<RecyclerView>(R.id.svgColorListView)
        val colour = (list.adapter as PaintColorListAdapter).mList[0]
        // Clicks the first colour twice, with an idle round before each click; picking a colour,
        // however often, must leave its paint count at 0.
        repeat(2) { ContentServer.idle(1); list.findViewHolderForAdapterPosition(0)!!.itemView.performClick() }
        assertEquals(0, colour.paintCount)

        // The regions are those whose number equals the colour's id; the test relies on exactly
        // two of them, so the colour is done only after the second tap.
        val regions = view.entity!!.paths.indices.filter { view.entity!!.paths[it].colorIndex == colour.getSvgColorId() }
        assertEquals(2, regions.size)
        view.tapRegion(regions[0])
        assertFalse(colour.isFinished())
        view.tapRegion(regions[1])
        assertTrue(colour.isFinished())
    }

    @Test
    fun theVideoOfAPictureIsItsDownloadedTimeLapseFilmAndIsShared() {
        val (activity, _) = open { ColoringActivity.launch(it, resource("p_cat"), null) }
        val film = File(app.filesDir, "p_cat/p_cat.mp4")
        // Waits up to 50 × 100 ms for the downloaded film to appear under the picture's folder
        // before asking for the video.
        repeat(50) { if (!film.exists()) Thread.sleep(100) }
        val video = SvgPathProvider.videoPath("p_cat")
        activity.saveVideo(true, video)
        repeat(20) { Thread.sleep(50); ContentServer.idle(1) }

        // The video must be the downloaded film byte for byte.
        assertTrue(File(video).readBytes().contentEquals(film.readBytes()))
        val chooser = shadowOf(activity).nextStartedActivity
        // The share goes through a chooser intent, whose wrapped EXTRA_INTENT carries the video
        // MIME type.
        assertEquals("video/*", chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!.type)
    }

    @Test
    fun aBlockPictureFillsThroughItsRegionMapOnlyBlocksOfThePickedNumberAndSavesTheFinishedPicture() {
        // A block picture is ready once the view has its colour data, and the screen started by
        // the launch call must be the block screen.
        val (activity, view) = open<BlockPaintView>({ ColoringActivity.launch(it, resource("p_star"), null) }) { it.colorData != null }
        assertTrue(activity is BlockColorActivity)
        // Colour 1 (#E76F51): blocks at (30,50) and (89,89); 2 (#2A9D8F): (89,30), (30,89); 3: the square at (30,30).
        activity.dispatchSelectedColorId(1, false)
        // (89, 30) is colour 2's block, so with colour 1 picked this tap fills nothing and the
        // progress stays 0.
        view.tapPicture(89f, 30f)
        assertEquals(0f, view.progress(), 0.001f)
        view.tapPicture(30f, 50f)
        // Of the five blocks listed above, one is now filled, and the asserted value is 1 / 5 =
        // 0.2.
        assertEquals(0.2f, view.progress(), 0.001f)

        // The hint zooms on the picked number's unpainted block: the square in the upper left.
        activity.dispatchSelectedColorId(3, false)
        // The whole picture's rectangle is taken before the hint, so the zoom can be compared
        // against it.
        val whole = view.pictureRect()
        activity.dispatchZoomCurSelectArea(0L, null)
        val zoomed = view.pictureRect()
        assertTrue(zoomed.width() > whole.width())
        // Picture y 30 lies at top + 30 / 120 = a quarter of the zoomed height; it must land
        // within an eighth of the view's height of the view's middle.
        assertEquals(view.height / 2f, zoomed.top + 30f * zoomed.height() / 120f, view.height / 8f)
        // The zoom is undone so the later taps map through the unzoomed rectangle.
        view.resetZoom()

        activity.dispatchSelectedColorId(1, false)
        view.tapPicture(89f, 89f)
        activity.dispatchSelectedColorId(2, false)
        view.tapPicture(89f, 30f)
        view.tapPicture(30f, 89f)
        activity.dispatchSelectedColorId(3, false)
        view.tapPicture(30f, 30f)
        // After the last of the five blocks, an idle round lets the screen reach its finished
        // state.
        ContentServer.idle()
        assertTrue(activity.isFinished)

        val png = File(app.filesDir, "finished_block.png")
        runBlocking { activity.dispatchSaveTemplatePic(png.path) {} }
        val bitmap = BitmapFactory.decodeFile(png.path)
        // Points are scaled from the 120 px picture onto the saved bitmap, so the check holds at
        // any saved size.
        assertEquals(Color.parseColor("#2A9D8F"), bitmap.getPixel(bitmap.width * 89 / 120, bitmap.height * 30 / 120))
        assertEquals(Color.parseColor("#264653"), bitmap.getPixel(bitmap.width / 4, bitmap.height / 4))

        // The finished-picture dialog saves the work from the colour and line layers that the screen kept.
        val work = runBlocking(Dispatchers.IO) { DBUserManager.getInstance().daoTemplate().queryTemplate("0", "p_star", "bp_p_star") }!!
        val dialog = TemplateDialog().apply { mBeanResourceRelationTemplateInfo = BeanResourceRelationTemplateInfo(resource("p_star"), work) }
        dialog.show(Robolectric.buildActivity(AppCompatActivity::class.java).setup().get().supportFragmentManager, "template")
        val jpeg = File(app.filesDir, "dialog_block.jpg")
        // The JPEG is written in the background, so the loop below waits up to 20 rounds for the
        // file.
        dialog.saveTemplatePic(jpeg.path) {}
        repeat(20) { if (!jpeg.exists()) Thread.sleep(50); ContentServer.idle(1) }
        val saved = BitmapFactory.decodeFile(jpeg.path).getPixel(89, 30)
        // JPEG is lossy, so red and green are checked to within 5 of the expected values instead
        // of an exact match, and the pixel is read at raw coordinates (89, 30).
        assertTrue(Integer.toHexString(saved), Math.abs(Color.red(saved) - 0x2A) < 5 && Math.abs(Color.green(saved) - 0x9D) < 5)

        // Back leaves the finish page.
        ClickThrottle.isFastClick(Long.MIN_VALUE)
        ContentServer.idle(2)
        assertTrue(activity.findViewById<View>(R.id.idBack).isShown)
        activity.findViewById<View>(R.id.idBack).performClick()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun finishingEveryPictureOfACollectionReceivesItAndItsPageShowsItFinished() {
        // The same collection dao is read after each picture, so the assert sees the state that
        // each finish left.
        val collected = DBUserManager.getInstance().hobbyCollectedDao()
        // done counts the pictures finished before this one: after p_day1 (done 0) and p_day2
        // (done 1) the collection is not received, and only after p_day3 (done 2, 2 + 1 == 3) is
        // it.
        listOf("p_day1", "p_day2", "p_day3").forEachIndexed { done, id ->
            val (activity, view) = open { ColoringActivity.launch(it, resource(id), null) }
            view.entity!!.paths.forEachIndexed { region, path ->
                activity.dispatchSelectedColorId(path.colorIndex, false)
                view.tapRegion(region)
            }
            // Gives the finish handling up to 20 rounds to write the collection state before it is
            // read.
            repeat(20) { Thread.sleep(50); ContentServer.idle(1) }
            assertEquals(done + 1 == 3, runBlocking(Dispatchers.IO) { collected.queryHobbyCollectedByName("Daily") }!!.isReceived)
        }

        // A picture for a later app version (1.10.0, after 1.2.0) is not one of this app's collection.
        val later = resource("p_day3").copy(id = "p_day4", showAndroidVersion = "1.10.0")
        // The copy keeps every field of p_day3 except the id and the version, so the only reason
        // for the page to leave it out is the version.
        runBlocking(Dispatchers.IO) { V25DBDataManager.getInstance().v25DaoResource().insertResourceContents(listOf(later)) }
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        HobbyCollectionActivity.start(host, "c_daily", "Daily")
        // The page is built from the intent that the start call produced, as the other screens
        // here are.
        val page = Robolectric.buildActivity(HobbyCollectionActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
        repeat(20) { Thread.sleep(50); ContentServer.idle(1) }
        // The header, the three pictures and the footer.
        assertEquals(5, page.findViewById<RecyclerView>(R.id.rvTopic).adapter!!.itemCount)
        val header = page.findViewById<RecyclerView>(R.id.rvTopic).getChildAt(0)
        // The header counts finished pictures over listed pictures.
        assertEquals("3/3", header.findViewById<TextView>(R.id.tvTopicNum).text.toString())
        assertTrue(header.findViewById<View>(R.id.tvFinishTime).isShown)
    }

    @Test
    fun aHintWhilePropsRemainZoomsOnAnUnpaintedRegionOfThePickedColour() {
        // One hint prop, so the hint below is allowed to run.
        AppInfoPreferences.mPaintColorHintCount = 1
        val (activity, view) = open { ColoringActivity.launch(it, resource("p_mandala"), null) }
        // The picture's first region is a small one in its middle, of the first colour.
        val target = view.entity!!.paths[0]
        // The throttle is restarted before each click that follows an earlier one, so neither the
        // colour pick nor the hint is dropped.
        ClickThrottle.isFastClick(Long.MIN_VALUE)
        ContentServer.idle(1)
        activity.findViewById<RecyclerView>(R.id.svgColorListView).findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        // The rectangle is taken after the colour is picked and before the hint, so any zoom comes
        // only from the hint.
        val before = view.pictureRect()
        ClickThrottle.isFastClick(Long.MIN_VALUE)
        ContentServer.idle(1)

        activity.findViewById<View>(R.id.ivHintIcon).performClick()
        ContentServer.idle()
        val after = view.pictureRect()
        assertTrue("$before -> $after", after.width() > before.width())
        // The picked colour's unpainted region is brought to the middle of the view.
        val middle = after.left + target.bonusRectF.centerX() * after.width() / view.entity!!.width
        assertEquals(view.width / 2f, middle, view.width / 4f)
    }

    @Test
    fun freePaintingFillsWithAnyColourAndUndoRedoStepBackAndForth() {
        val (activity, view) = open {
            // The work id comes from the clock, so each run starts a fresh work.
            FreePaintSvgActivity.launch(it, "p_fox", null, 1f, null, 0, false, System.currentTimeMillis().toString())
        }
        // The first tap paints in the palette's selected colour.
        view.tapRegion(1)
        // With no colour picked yet, the tap uses the palette's starting colour.
        assertEquals(Color.parseColor("#ff4e4e"), view.freeColors[1])
        activity.dispatchSelectedColorId(Color.BLUE, false)
        view.tapRegion(0)
        assertEquals(Color.BLUE, view.freeColors[0])

        // true steps back one fill, removing region 0's colour; false steps forward again and
        // restores it.
        activity.dispatchFreePaintLastNextStep(true)
        assertNull(view.freeColors[0])
        activity.dispatchFreePaintLastNextStep(false)
        assertEquals(Color.BLUE, view.freeColors[0])
    }

    @Test
    fun freePaintingABlockPictureFillsItsBlocksWithAnyColourAndItsWorkReopens() {
        // The same work id is used for both opens, so the second open finds the first one's work.
        val work = System.currentTimeMillis().toString()
        val start = { host: Activity -> FreePaintPDFActivity.start(host, "p_kite", null, 1f, null, 0, false, work) }
        val (activity, view) = open<BlockPaintView>(start) { it.colorData != null }
        activity.dispatchSelectedColorId(Color.BLUE, false)
        view.tapPicture(89f, 89f)
        // The tap at (89, 89) fills only block 4, and the map holds painted blocks alone.
        assertEquals(mapOf(4 to Color.BLUE), view.paintedColors())
        // Renders the work at 120 px, so picture coordinates read the bitmap directly: (89, 89) is
        // painted, and (30, 50), a block never tapped, stays white.
        val bitmap = view.renderBitmap(120)!!
        assertEquals(Color.BLUE, bitmap.getPixel(89, 89))
        assertEquals(Color.WHITE, bitmap.getPixel(30, 50))

        ClickThrottle.isFastClick(Long.MIN_VALUE)
        ContentServer.idle(1)
        // Leaving through Back, with the throttle restarted first, is what stores the work before
        // the reopen.
        activity.findViewById<View>(R.id.idBack).performClick()
        repeat(20) { Thread.sleep(50); ContentServer.idle(1) }
        // Reopens through the same start lambda, with the same work id, and waits for the block
        // data again.
        val (_, reopened) = open<BlockPaintView>(start) { it.colorData != null }
        assertEquals(mapOf(4 to Color.BLUE), reopened.paintedColors())
    }
}
