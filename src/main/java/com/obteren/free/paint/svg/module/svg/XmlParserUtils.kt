/*
 * Streams an SVG document with a pull parser and adds one numbered region for each supported shape
 * with a paintable fill. A stack of group fills, pushed on each "g" start and popped on its end,
 * supplies the fill for shapes that have none of their own. Each shape is turned into a Path: path
 * data goes through ParserUtils and PathConverter, and the basic shapes are built directly. When
 * numbering is on, each new colour gets the next number, starting at 1.
 */
package com.obteren.free.paint.svg.module.svg

import android.graphics.Color
import android.graphics.Path
import android.util.Xml
import org.xmlpull.v1.XmlPullParser
import java.io.InputStream

/**
 * Reads an SVG picture into an [SvgEntity]: the viewBox (or width and height) and every filled path,
 * rect, circle, ellipse and polygon, with the fill given by its own attributes, its style, or an enclosing
 * group. White and transparent fills are the picture's background lines and get no number.
 */
object XmlParserUtils {

    fun parseSvg(entity: SvgEntity, input: InputStream, numbered: Boolean) {
        val parser = Xml.newPullParser()
        parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, false)
        parser.setInput(input, null)
        // The fill in force for each open group: its own fill, or else the one inherited from the
        // group around it.
        val fills = ArrayList<String?>()
        while (parser.next() != XmlPullParser.END_DOCUMENT) {
            when (parser.eventType) {
                XmlPullParser.START_TAG -> {
                    // An element's own fill wins over the nearest group's fill; for the "svg"
                    // element the value goes unused.
                    val fill = fill(parser) ?: fills.lastOrNull()
                    when (parser.name) {
                        "svg" -> size(entity, parser)
                        "g" -> fills.add(fill)
                        else -> shape(parser)?.let { add(entity, it, fill, numbered) }
                    }
                }
                // The emptiness check keeps a stray closing "g" from popping an empty stack.
                XmlPullParser.END_TAG -> if (parser.name == "g" && fills.isNotEmpty()) fills.removeAt(fills.size - 1)
            }
        }
    }

    private fun size(entity: SvgEntity, p: XmlPullParser) {
        // Only the viewBox's third and fourth numbers are kept, as width and height; its origin is
        // ignored.
        val box = p.getAttributeValue(null, "viewBox")?.trim()?.split(Regex("[\\s,]+"))?.mapNotNull { it.toFloatOrNull() }
        if (box != null && box.size == 4) {
            entity.width = box[2]
            entity.height = box[3]
        } else {
            entity.width = number(p.getAttributeValue(null, "width"))
            entity.height = number(p.getAttributeValue(null, "height"))
        }
    }

    /**
     * Drops a trailing unit or %, so "100px" gives 100. Anything still unreadable counts as 0.
     */
    private fun number(v: String?) = v?.replace(Regex("[a-z%]+$"), "")?.toFloatOrNull() ?: 0f

    private fun fill(p: XmlPullParser): String? {
        // A fill inside style takes precedence over the fill attribute.
        p.getAttributeValue(null, "style")?.let { style ->
            Regex("fill\\s*:\\s*([^;]+)").find(style)?.let { return it.groupValues[1].trim() }
        }
        return p.getAttributeValue(null, "fill")
    }

    private fun shape(p: XmlPullParser): Path? {
        fun a(name: String) = number(p.getAttributeValue(null, name))
        return when (p.name) {
            "path" -> p.getAttributeValue(null, "d")?.let { PathConverter(ParserUtils.parsePath(it)).path }
            "rect" -> Path().apply { addRect(a("x"), a("y"), a("x") + a("width"), a("y") + a("height"), Path.Direction.CW) }
            "circle" -> Path().apply { addCircle(a("cx"), a("cy"), a("r"), Path.Direction.CW) }
            "ellipse" -> Path().apply { addOval(a("cx") - a("rx"), a("cy") - a("ry"), a("cx") + a("rx"), a("cy") + a("ry"), Path.Direction.CW) }
            "polygon" -> p.getAttributeValue(null, "points")?.let { points ->
                val n = points.trim().split(Regex("[\\s,]+")).mapNotNull { it.toFloatOrNull() }
                Path().apply {
                    // The points are taken in pairs, so an odd trailing number is dropped.
                    for (i in 0 until n.size / 2) if (i == 0) moveTo(n[0], n[1]) else lineTo(n[2 * i], n[2 * i + 1])
                    close()
                }
            }
            else -> null
        }
    }

    private fun add(entity: SvgEntity, path: Path, fill: String?, numbered: Boolean) {
        // A fill that parseColor rejects is skipped, because runCatching turns the throw into
        // null.
        val color = runCatching { Color.parseColor(color(fill?.trim())) }.getOrNull() ?: return
        // Fully transparent fills, and white at any alpha (for example #80FFFFFF), get no region.
        if (Color.alpha(color) == 0 || (color or 0xFF000000.toInt()) == Color.WHITE) return
        // When numbering is off, every region keeps number 0.
        var index = 0
        if (numbered) {
            index = entity.colors.indexOf(color)
            if (index < 0) {
                entity.colors.add(color)
                index = entity.colors.size - 1
            }
            // The third distinct colour is at place 2 and gets number 3.
            index += 1
        }
        // A region's id is its position in entity.paths.
        entity.paths.add(SvgPathWrapper(entity.paths.size, path, color, index))
    }

    /** SVG's short "#rgb" and "rgb(r, g, b)" forms as the "#rrggbb" that [Color.parseColor] reads. */
    private fun color(v: String?): String? = when {
        v == null -> null
        // Each digit is doubled, so "#f0a" becomes "#ff00aa".
        Regex("#[0-9a-fA-F]{3}").matches(v) -> v.drop(1).fold("#") { s, c -> "$s$c$c" }
        // "rgb(255, 0, 10)" becomes "#ff000a". Percent values fail toInt, and add then skips that
        // shape.
        v.startsWith("rgb(") -> v.removeSurrounding("rgb(", ")").split(",").joinToString("", "#") { "%02x".format(it.trim().toInt()) }
        else -> v
    }
}
