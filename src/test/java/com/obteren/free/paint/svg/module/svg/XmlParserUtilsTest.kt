/*
 * Robolectric tests of the SVG path parser and the SVG document parser, run with native graphics
 * so that Path bounds are real. bounds parses path data, turns it into an android Path through
 * PathConverter and returns its bounding box, which the first test compares with expected
 * rectangles. The second test parses a small SVG and checks its width, its colour list and each
 * path's colour number.
 */
package com.obteren.free.paint.svg.module.svg

import android.app.Application
import android.graphics.Color
import android.graphics.RectF
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = Application::class)
class XmlParserUtilsTest {

    /**
     * computeBounds with exact true measures the curve itself rather than its control points,
     * which the arc checks need.
     */
    private fun bounds(d: String) = RectF().also { PathConverter(ParserUtils.parsePath(d)).path.computeBounds(it, true) }

    @Test
    fun pathDataWithoutSeparatorsRelativeCommandsAndArcs() {
        // "10-5" and ".5.5" are two numbers each; after a move-to, extra pairs are line-tos.
        assertEquals(RectF(0f, 0f, 20f, 10f), bounds("M0 0 20 0 20 10-0 10z"))
        // Relative commands: start at (10,10), h2 reaches x 12, v1 reaches y 11.
        assertEquals(RectF(10f, 10f, 12f, 11f), bounds("m10 10h2v1h-2z"))
        // Two commands: the move, and one line-to whose ".5.5" reads as 0.5 and 0.5.
        assertEquals(2, ParserUtils.parsePath("M0,0l.5.5").size)
        // A half circle of radius 5 from (0,5) to (10,5), flags written together ("01").
        val arc = bounds("M0 5a5 5 0 0110 0z")
        assertEquals(0f, arc.top, 0.01f)
        assertEquals(10f, arc.right, 0.01f)
    }

    @Test
    fun regionsAreNumberedByColourAndWhiteIsLeftOut() {
        val svg = """<svg viewBox="0 0 100 50"><g fill="#ff0000"><rect x="0" y="0" width="10" height="10"/>
            <path style="fill:#00ff00" d="M20 0h10v10h-10z"/></g><rect fill="#ff0000" x="40" y="0" width="10" height="10"/>
            <rect fill="#ffffff" x="60" y="0" width="10" height="10"/><rect fill="#00f" x="80" y="0" width="5" height="5"/>
            <rect fill="rgb(0, 0, 255)" x="90" y="0" width="5" height="5"/></svg>"""
        val entity = SvgEntity()
        XmlParserUtils.parseSvg(entity, svg.byteInputStream(), true)
        // The width comes from the viewBox: 100.
        assertEquals(100f, entity.width)
        // Short "#rgb" and "rgb()" fills are read as the same colour.
        assertEquals(listOf(Color.RED, Color.GREEN, Color.BLUE), entity.colors)
        // Numbers start at 1 in order of first appearance: red 1, green 2, blue 3. The white rect
        // gets no entry, so six shapes leave five paths. The style fill of the second shape wins
        // over its group's red.
        assertEquals(listOf(1, 2, 1, 3, 3), entity.paths.map { it.colorIndex })
        // Path 1 is the green square spanning 20..30 by 0..10, so (25,5) is inside it and (35,5)
        // is not.
        assertTrue(entity.paths[1].contains(25f, 5f))
        assertFalse(entity.paths[1].contains(35f, 5f))
    }
}
