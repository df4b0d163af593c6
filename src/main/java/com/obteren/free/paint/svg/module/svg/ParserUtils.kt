package com.obteren.free.paint.svg.module.svg

/** One command of SVG path data: its letter (upper case absolute, lower case relative) and its numbers. */
class PathCommand(val type: Char, val args: FloatArray)

/** SVG path data ("d" attribute) split into commands. */
object ParserUtils {

    private val token = Regex("[MmLlHhVvCcSsQqTtAaZz]|[-+]?(?:\\d*\\.\\d+|\\d+\\.?)(?:[eE][-+]?\\d+)?")

    /**
     * Parses path data, including numbers without separators ("1.5-.5", ".5.5") and the arc flags written
     * as single digits. A command letter followed by several argument groups stands for as many commands
     * (after a move-to, the extra groups are line-tos).
     */
    fun parsePath(data: String): List<PathCommand> {
        val out = ArrayList<PathCommand>()
        val tokens = token.findAll(data).map { it.value }.toMutableList()
        var i = 0
        var command = ' '
        while (i < tokens.size) {
            val t = tokens[i]
            if (t[0].isLetter()) {
                command = t[0]
                i++
                if (command == 'Z' || command == 'z') {
                    out.add(PathCommand(command, FloatArray(0)))
                    continue
                }
            }
            val count = argCount(command)
            if (count == 0 || i >= tokens.size || tokens[i][0].isLetter()) {
                i++
                continue
            }
            val args = FloatArray(count)
            var k = 0
            while (k < count && i < tokens.size) {
                val v = tokens[i]
                if ((command == 'A' || command == 'a') && (k == 3 || k == 4) && v.length > 1 && (v[0] == '0' || v[0] == '1')) {
                    // Arc flags are single digits and may run into what follows ("011" = 0, 1, 1).
                    args[k++] = (v[0] - '0').toFloat()
                    tokens[i] = v.substring(1)
                    continue
                }
                args[k++] = v.toFloat()
                i++
            }
            out.add(PathCommand(command, args))
            if (command == 'M') command = 'L' else if (command == 'm') command = 'l'
        }
        return out
    }

    private fun argCount(c: Char) = when (c.uppercaseChar()) {
        'M', 'L', 'T' -> 2
        'H', 'V' -> 1
        'C' -> 6
        'S', 'Q' -> 4
        'A' -> 7
        else -> 0
    }
}
