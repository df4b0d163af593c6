/*
 * Exercises the jigsaw home and puzzle screens under Robolectric, with a ContentServer rule in
 * sync mode. Each helper builds on the one before it: openMain starts JigsawMainActivity, and
 * choose starts a picture and clicks a row in the new dialog. openPuzzle then builds
 * JigsawActivity from the intent the home issued, and dragFromTray sends raw touch events through
 * the window to move a tray piece onto the board. waitFor polls between ContentServer.idle(1)
 * calls, so each helper needs the background work to end within about five seconds.
 */
package com.obtetro.coloringbynumber.ui.jigsaw

import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import com.calvofen.by.number.paint.ly.pixel.art.R
import com.lorririx.link.dw.jigsaw.jigsaw.view.JigsawContainerLayout
import com.lorririx.link.dw.jigsaw.jigsaw.view.PieceView
import com.obtetro.coloringbynumber.ContentServer
import com.obtetro.coloringbynumber.preferences.AppInfoPreferences
import com.obtetro.coloringbynumber.room.JigsawDatabase
import com.obtetro.coloringbynumber.room.v25.V25DBDataManager
import com.obtetro.coloringbynumber.ui.jigsaw.fragment.adapter.GalleryImgAdapter
import com.obtetro.coloringbynumber.ui.jigsaw.unlock.JigsawUnlockRepository
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class JigsawTest {

    @get:Rule
    val server = ContentServer.Rule(sync = true)

    /**
     * Collects, depth first and in child order, each view that is an instance of type and is
     * shown, putting a parent before its children.
     */
    private fun <T : View> find(view: View, type: Class<T>): List<T> =
        listOfNotNull(type.takeIf { it.isInstance(view) && view.isShown }?.cast(view)) +
            if (view is ViewGroup) (0 until view.childCount).flatMap { find(view.getChildAt(it), type) } else emptyList()

    /** The jigsaw home, once its piece layouts are in place (this test's files start empty, the stored flag does not). */
    private fun openMain(): JigsawMainActivity {
        AppInfoPreferences.setDecryptSuccess(false)
        // The idle() after setup lets the work started by the launch finish before the caller
        // touches the screen.
        return Robolectric.buildActivity(JigsawMainActivity::class.java).setup().get().also { ContentServer.idle() }
    }

    /** Picks the [choice]th piece count for picture [resId] in the jigsaw home's dialog. */
    private fun choose(main: JigsawMainActivity, resId: String, choice: Int) {
        // single() throws unless exactly one stored record has this id, so an unknown or
        // duplicated resId fails here.
        val picture = runBlocking { V25DBDataManager.getInstance().v25DaoResource().queryBusinessContentSimplesByIds(listOf(resId)) }.single()
        // Kept to tell the new dialog apart: waitFor returns only once the latest dialog is a
        // different object, and then the choice-th list row is clicked.
        val before = ShadowDialog.getLatestDialog()
        main.startJigsaw(picture)
        (waitFor { ShadowDialog.getLatestDialog().takeIf { it !== before } } as AlertDialog).listView.performItemClick(null, choice, 0)
        ContentServer.idle()
    }

    /** The 36-piece puzzle of picture [resId] as the jigsaw home starts it, once its tray is filled. */
    private fun openPuzzle(resId: String): JigsawActivity {
        val main = openMain()
        choose(main, resId, 0)
        // nextStartedActivity is the intent the home issued after the choice, so the puzzle gets
        // the home's own extras. It is null when nothing was started.
        val activity = Robolectric.buildActivity(JigsawActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
        // The tray counts as filled once the RecyclerView has laid out any child.
        waitFor { activity.findViewById<RecyclerView>(R.id.rvPieces).childCount.takeIf { it > 0 } }
        return activity
    }

    /** What [value] gives once it is not null, while the app's background work runs (5 s at most). */
    private fun <T> waitFor(value: () -> T?): T {
        // 50 rounds of one idle(1) and a 100 ms sleep come to about five seconds. value() is tried
        // before each sleep, so a ready value returns at once.
        repeat(50) {
            ContentServer.idle(1)
            value()?.let { return it }
            Thread.sleep(100)
        }
        throw AssertionError("nothing came")
    }

    private fun touch(activity: JigsawActivity, action: Int, x: Float, y: Float) {
        // x and y go to the decor view as given, so callers take them from getLocationOnScreen.
        // The event is recycled once dispatched, and idle(1) lets the app react.
        val event = MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), action, x, y, 0)
        activity.window.decorView.dispatchTouchEvent(event)
        event.recycle()
        ContentServer.idle(1)
    }

    /** Drags the tray's first piece up onto the board and lets it go [offset] pixels right of its place. */
    private fun dragFromTray(activity: JigsawActivity, offset: Int = 0): PieceView {
        val container = activity.findViewById<JigsawContainerLayout>(R.id.puzzleContainer)
        val item = activity.findViewById<RecyclerView>(R.id.rvPieces).getChildAt(0).findViewById<View>(R.id.ivPiece)
        val location = IntArray(2).also { item.getLocationOnScreen(it) }
        val x = location[0] + item.width / 2f
        var y = location[1] + item.height / 2f
        touch(activity, MotionEvent.ACTION_DOWN, x, y)
        // The drag rises in two moves, first 20 px and then to 120 px above the start, before the
        // dragged piece is looked up.
        touch(activity, MotionEvent.ACTION_MOVE, x, y - 20)
        y -= 120
        touch(activity, MotionEvent.ACTION_MOVE, x, y)
        // The dragged piece is taken to be the last shown PieceView in the container's tree.
        val piece = find(container, PieceView::class.java).last()
        val current = piece.pieceBean.spriteCurrentSize
        val place = piece.pieceBean.spriteCanvasSize
        // Moves the finger by the gap between the piece and its place: with current x 40 and place
        // x 100, the finger goes 60 px right, plus offset.
        val targetX = x + place.x - current.x + offset
        val targetY = y + place.y - current.y
        touch(activity, MotionEvent.ACTION_MOVE, targetX, targetY)
        touch(activity, MotionEvent.ACTION_UP, targetX, targetY)
        return piece
    }

    /**
     * Reads the placed/total text, e.g. "0/36".
     */
    private fun progress(activity: JigsawActivity) = activity.findViewById<android.widget.TextView>(R.id.tvProgress).text.toString()

    @Test
    fun theGalleryShowsThePicturesAndA36PiecePuzzleStartsWhile100IsLocked() {
        // The stored unlocks outlive a test's files: this one starts locked.
        runBlocking { JigsawUnlockRepository().saveUnlockState(100, false) }
        val main = openMain()
        // Waits for a shown RecyclerView with a GalleryImgAdapter and at least one laid-out child.
        val grid = waitFor { find(main.window.decorView, RecyclerView::class.java).firstOrNull { it.adapter is GalleryImgAdapter && it.childCount > 0 } }
        val adapter = grid.adapter as GalleryImgAdapter
        // Position 0 must be p_cat, the item the listener click below opens.
        assertEquals("p_cat", adapter.items.first().content.id)
        choose(main, "p_cat", 2)
        // While 100 is locked, the third choice starts no activity and only shows a toast naming
        // 36 pieces.
        assertNull(shadowOf(main).nextStartedActivity)
        assertTrue(ShadowToast.getTextOfLatestToast().toString(), ShadowToast.getTextOfLatestToast().contains("36 pieces"))
        val before = ShadowDialog.getLatestDialog()
        // The same flow through the gallery's click listener: the first choice must start
        // JigsawActivity with KEY_NUM 36.
        adapter.getOnItemClickListener()!!.onClick(adapter, grid, 0)
        (waitFor { ShadowDialog.getLatestDialog().takeIf { it !== before } } as AlertDialog).listView.performItemClick(null, 0, 0)
        val started = shadowOf(main).nextStartedActivity
        assertEquals(JigsawActivity::class.java.name, started.component?.className)
        assertEquals(36, started.getIntExtra("KEY_NUM", 0))
    }

    @Test
    fun aPieceSnapsOnlyOnItsPlace() {
        val activity = openPuzzle("p_cat")
        // Dropped 120 px right of its place, the piece must stay unlocked and not count towards
        // progress.
        val piece = dragFromTray(activity, offset = 120)
        assertFalse(piece.pieceBean.isLock)
        assertEquals("0/36", progress(activity))
        val location = IntArray(2).also { piece.getLocationOnScreen(it) }
        val x = location[0] + piece.width / 2f
        val y = location[1] + piece.height / 2f
        // Moving the piece 120 px back left must lock it, put it exactly on its place and count
        // it.
        touch(activity, MotionEvent.ACTION_DOWN, x, y)
        touch(activity, MotionEvent.ACTION_MOVE, x - 120, y)
        touch(activity, MotionEvent.ACTION_UP, x - 120, y)
        assertTrue(piece.pieceBean.isLock)
        assertEquals(piece.pieceBean.spriteCanvasSize, piece.pieceBean.spriteCurrentSize)
        assertEquals("1/36", progress(activity))
    }

    @Test
    fun everyPiecePlacedCompletesThePuzzleAndThreeCompletionsAt36Unlock100() {
        val dao = JigsawDatabase.getInstance().jigsawInfoDao()
        // Each picture first checks that 100 is still locked, so the unlock must come only after
        // the third completion.
        listOf("p_cat", "p_dog", "p_rose").forEach { resId ->
            assertFalse(runBlocking { JigsawUnlockRepository().loadUnlockState(100) })
            val activity = openPuzzle(resId)
            // 36 drags with no offset each drop a piece on its place.
            repeat(36) { dragFromTray(activity) }
            assertEquals("36/36", progress(activity))
            // The stored record from queryJigsawInfo("0", resId, 36) must become complete. waitFor
            // polls because the save runs in the background.
            assertTrue(waitFor { runBlocking { dao.queryJigsawInfo("0", resId, 36) }?.takeIf { it.isComplete } }.isComplete)
        }
        // After the third picture, the unlock for 100 must read true within waitFor's time, or the
        // wait throws.
        waitFor { runBlocking { JigsawUnlockRepository().loadUnlockState(100) }.takeIf { it } }
    }
}
