package resource

import com.base.module.tools.model_base.BaseApp
import java.io.File

/**
 * Where a picture's files go: from interface version 3 on (and for a new picture) in the folder
 * files/<svgName>/, where the colouring screen and the video code read them; older versions in files/.
 */
object ResourcePathHelper {

    fun getUnzipDirPath(svgName: String, interfaceVersion: Int?): String {
        val root = BaseApp.app.filesDir
        val dir = if (interfaceVersion == null || interfaceVersion >= 3) File(root, svgName) else root
        dir.mkdirs()
        return dir.absolutePath
    }

    /** The picture's SVG; a zip's SVG is unpacked to the same place. */
    fun getResourceFilePath(svgName: String, interfaceVersion: Int?, isGradientShare: Boolean = false): String =
        getUnzipDirPath(svgName, interfaceVersion) + File.separator + svgName + ".svg"

    fun getSvgFilePath(svgName: String, interfaceVersion: Int?): String = getResourceFilePath(svgName, interfaceVersion)

    /** The downloaded picture zip, before it is unpacked. */
    fun getResourceZipPath(svgName: String): String = getUnzipDirPath(svgName, null) + File.separator + svgName + ".zip"

    /** The downloaded animation zip, before it is unpacked. */
    fun getZipFilePath(svgName: String): String = getUnzipDirPath(svgName, null) + File.separator + svgName + "_animation.zip"
}
