/*
 * Parses a two-colour SVG and shows it in a SvgPaintView laid out at 200 by 200 px. It then drives
 * taps and colour selection, and checks the listener events, the painted ids and a rendered
 * bitmap. The listener records only three callbacks as strings, so the final list shows exactly
 * which of them fired and in what order.
 */
package com.obteren.free.paint.svg.module.view

import android.app.Application
import android.graphics.Color
import android.view.View
import com.obteren.free.paint.svg.module.svg.SvgEntity
import com.obteren.free.paint.svg.module.svg.XmlParserUtils
import listener.ColorEventListener
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/** A tap paints a region only with its own number selected; painting every region finishes the picture. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = Application::class)
class SvgPaintViewTest {

    @Test
    fun tapPaintsOnlyTheSelectedNumberAndTheLastRegionFinishes() {
        val entity = SvgEntity()
        // The red left half is number 1 and region 0; the blue right half is number 2 and region
        // 1. At this size, view x 50 falls in red and 150 in blue.
        val svg = """<svg viewBox="0 0 100 100"><rect fill="#ff0000" x="0" y="0" width="50" height="100"/><rect fill="#0000ff" x="50" y="0" width="50" height="100"/></svg>"""
        XmlParserUtils.parseSvg(entity, svg.byteInputStream(), true)
        val events = mutableListOf<String>()
        val view = SvgPaintView(RuntimeEnvironment.getApplication())
        view.mListener = object : ColorEventListener {
            override fun onPaintProgress(progress: Float) { events += "progress $progress" }
            override fun onPaintFinished() { events += "finished" }
            override fun onSelectColorRequested() { events += "select" }
        }
        // The view gets its 200 by 200 px size before setData, as a laid-out view would have.
        view.measure(View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY))
        view.layout(0, 0, 200, 200)
        view.setData(entity)

        // With no colour selected yet, the tap paints nothing and produces the "select" event.
        assertFalse(view.tapAt(50f, 100f))
        view.selectedColorIndex = 2
        assertFalse(view.tapAt(50f, 100f)) // the red half is number 1
        // Blue matches number 2; painting one of two regions gives progress 0.5.
        assertTrue(view.tapAt(150f, 100f))
        view.selectedColorIndex = 1
        // The last region gives progress 1.0 and then "finished".
        assertTrue(view.tapAt(50f, 100f))
        assertEquals(listOf("select", "progress 0.5", "progress 1.0", "finished"), events)
        // The ids read 0,1 even though region 1 was painted first.
        assertEquals("0,1", view.paintedIdsText())

        // The bitmap is 100 px wide, so (25,50) lies in the red half and (75,50) in the blue half,
        // and both show their colours because both are painted.
        val picture = view.renderBitmap(100)!!
        assertEquals(Color.RED, picture.getPixel(25, 50))
        assertEquals(Color.BLUE, picture.getPixel(75, 50))
    }
}
