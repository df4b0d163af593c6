/*
 * Builds an android.graphics.Path from parsed SVG path commands by walking them once and tracking
 * the current point, the start of the subpath and the last control point. Lower-case commands are
 * offset by the current point. S and T reflect the previous control point only when the command
 * before them was a curve of the same family. Arcs are turned into centre form and drawn as cubic
 * segments of at most a quarter turn each.
 */
package com.obteren.free.paint.svg.module.svg

import android.graphics.Path
import kotlin.math.PI
import kotlin.math.abs
import kotlin.math.atan2
import kotlin.math.ceil
import kotlin.math.cos
import kotlin.math.sin
import kotlin.math.sqrt
import kotlin.math.tan

/** Draws parsed SVG path data into an android.graphics.Path (arcs as cubic curves). */
class PathConverter(commands: List<PathCommand>) {

    val path = Path()

    init {
        // Current point, subpath start, last curve control point and previous command type, all
        // carried from one command to the next.
        var x = 0f
        var y = 0f
        var startX = 0f
        var startY = 0f
        var ctrlX = 0f
        var ctrlY = 0f
        var last = ' '
        for (c in commands) {
            val a = c.args
            val rel = c.type.isLowerCase()
            // A relative command adds these offsets, so after reaching (10, 5), "l 2 3" goes to
            // (12, 8).
            val ox = if (rel) x else 0f
            val oy = if (rel) y else 0f
            when (c.type.uppercaseChar()) {
                'M' -> { x = ox + a[0]; y = oy + a[1]; startX = x; startY = y; path.moveTo(x, y) }
                'L' -> { x = ox + a[0]; y = oy + a[1]; path.lineTo(x, y) }
                'H' -> { x = ox + a[0]; path.lineTo(x, y) }
                'V' -> { y = oy + a[0]; path.lineTo(x, y) }
                'C' -> {
                    path.cubicTo(ox + a[0], oy + a[1], ox + a[2], oy + a[3], ox + a[4], oy + a[5])
                    ctrlX = ox + a[2]; ctrlY = oy + a[3]; x = ox + a[4]; y = oy + a[5]
                }
                'S' -> {
                    // The first control point is the previous one mirrored through the current
                    // point, so x = 10 with ctrlX = 6 gives 14. After any other command it is the
                    // current point itself.
                    val (rx, ry) = if (last.uppercaseChar() in "CS") (2 * x - ctrlX) to (2 * y - ctrlY) else x to y
                    path.cubicTo(rx, ry, ox + a[0], oy + a[1], ox + a[2], oy + a[3])
                    ctrlX = ox + a[0]; ctrlY = oy + a[1]; x = ox + a[2]; y = oy + a[3]
                }
                'Q' -> {
                    path.quadTo(ox + a[0], oy + a[1], ox + a[2], oy + a[3])
                    ctrlX = ox + a[0]; ctrlY = oy + a[1]; x = ox + a[2]; y = oy + a[3]
                }
                'T' -> {
                    // ctrlX/ctrlY keep the reflected point, so a chain of T commands goes on
                    // mirroring.
                    val (qx, qy) = if (last.uppercaseChar() in "QT") (2 * x - ctrlX) to (2 * y - ctrlY) else x to y
                    path.quadTo(qx, qy, ox + a[0], oy + a[1])
                    ctrlX = qx; ctrlY = qy; x = ox + a[0]; y = oy + a[1]
                }
                'A' -> {
                    // The flags count as true for any non-zero value.
                    arc(x, y, a[0], a[1], a[2], a[3] != 0f, a[4] != 0f, ox + a[5], oy + a[6])
                    x = ox + a[5]; y = oy + a[6]
                }
                'Z' -> { path.close(); x = startX; y = startY; path.moveTo(x, y) }
            }
            // Records the type after every command, Z included, so a Z breaks the S/T reflection
            // chain.
            last = c.type
        }
    }

    /** An elliptical arc as in SVG (endpoint form), approximated by cubic curves of at most 90 degrees. */
    private fun arc(x0: Float, y0: Float, rxIn: Float, ryIn: Float, angle: Float, largeArc: Boolean, sweep: Boolean, x: Float, y: Float) {
        // When the arc starts and ends at the same point, nothing is drawn.
        if (x0 == x && y0 == y) return
        var rx = abs(rxIn).toDouble()
        var ry = abs(ryIn).toDouble()
        // A zero radius makes the arc a straight line.
        if (rx == 0.0 || ry == 0.0) { path.lineTo(x, y); return }
        val phi = Math.toRadians(angle.toDouble())
        val cosPhi = cos(phi)
        val sinPhi = sin(phi)
        val dx = (x0 - x) / 2.0
        val dy = (y0 - y) / 2.0
        // Half the chord, rotated into the ellipse's own axes.
        val x1 = cosPhi * dx + sinPhi * dy
        val y1 = -sinPhi * dx + cosPhi * dy
        val lambda = x1 * x1 / (rx * rx) + y1 * y1 / (ry * ry)
        // If the radii cannot reach both ends, they are scaled up just enough. For example, lambda
        // = 4 doubles both radii.
        if (lambda > 1) { rx *= sqrt(lambda); ry *= sqrt(lambda) }
        val num = rx * rx * ry * ry - rx * rx * y1 * y1 - ry * ry * x1 * x1
        val den = rx * rx * y1 * y1 + ry * ry * x1 * x1
        // maxOf absorbs small negative values from rounding. den is zero only when the endpoints
        // coincide, a case that already returned.
        var coef = sqrt(maxOf(0.0, num / den))
        // The flags choose which of the two possible centres is used.
        if (largeArc == sweep) coef = -coef
        val cx1 = coef * rx * y1 / ry
        val cy1 = -coef * ry * x1 / rx
        val cx = cosPhi * cx1 - sinPhi * cy1 + (x0 + x) / 2.0
        val cy = sinPhi * cx1 + cosPhi * cy1 + (y0 + y) / 2.0
        val theta1 = atan2((y1 - cy1) / ry, (x1 - cx1) / rx)
        var delta = atan2((-y1 - cy1) / ry, (-x1 - cx1) / rx) - theta1
        // Forces the swept angle to follow the sweep flag, adding or removing a full turn.
        if (sweep && delta < 0) delta += 2 * PI else if (!sweep && delta > 0) delta -= 2 * PI
        // Splits the arc into quarter turns at most, so 200° takes ceil(2.22) = 3 segments of
        // about 66.7°.
        val segments = ceil(abs(delta) / (PI / 2)).toInt().coerceAtLeast(1)
        val step = delta / segments
        // The control-arm length for a unit-circle cubic: at 90°, tan(22.5°) ≈ 0.414 gives t ≈
        // 0.552.
        val t = 4.0 / 3.0 * tan(step / 4)
        var theta = theta1
        for (i in 0 until segments) {
            val cos1 = cos(theta); val sin1 = sin(theta)
            val cos2 = cos(theta + step); val sin2 = sin(theta + step)
            // Maps a unit-circle point through the radii, the rotation and the centre back into
            // path coordinates.
            fun px(ex: Double, ey: Double) = (cosPhi * rx * ex - sinPhi * ry * ey + cx).toFloat()
            fun py(ex: Double, ey: Double) = (sinPhi * rx * ex + cosPhi * ry * ey + cy).toFloat()
            path.cubicTo(
                px(cos1 - t * sin1, sin1 + t * cos1), py(cos1 - t * sin1, sin1 + t * cos1),
                px(cos2 + t * sin2, sin2 - t * cos2), py(cos2 + t * sin2, sin2 - t * cos2),
                px(cos2, sin2), py(cos2, sin2)
            )
            theta += step
        }
    }
}
