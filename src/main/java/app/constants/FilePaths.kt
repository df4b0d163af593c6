/*
 * Defines top-level file suffixes and builds a per-item video path inside the private files
 * directory of App.instance; no check is made that the directory or file exists.
 */
package app.constants

import com.obtetro.coloringbynumber.App
import java.io.File

const val svgSuffix = ".svg"
const val zipSuffix = ".zip"
const val jpgSuffix = ".jpg"
const val pngSuffix = ".png"
const val mp4Suffix = ".mp4"
const val jsonSuffix = ".json"

const val zipName = "zip"

// Resolves to <filesDir>/<svgName>/<svgName>.mp4
fun buildVideoPath(svgName: String): String {
    return "${App.instance.filesDir.absolutePath}${File.separator}$svgName${File.separator}$svgName$mp4Suffix"
}
