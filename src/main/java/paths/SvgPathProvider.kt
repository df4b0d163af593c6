/*
 * Builds a picture's share file paths inside its own folder from ResourcePathHelper, with the
 * suffix _share_wm for the watermarked copy and _share for the plain one. The extra functions are
 * other names for the same two picture paths and the watermarked video path.
 */
package paths

import resource.ResourcePathHelper
import java.io.File

/** The exported picture and video of a painting, with and without the watermark, in the picture's folder. */
object SvgPathProvider {
    /**
     * A null version always picks the per-picture folder files/<svgName>, which getUnzipDirPath
     * creates if needed. Example: the name cat with _share.jpg gives files/cat/cat_share.jpg.
     */
    private fun path(svgName: String, suffix: String) = ResourcePathHelper.getUnzipDirPath(svgName, null) + File.separator + svgName + suffix

    fun picturePath(svgName: String) = path(svgName, "_share_wm.jpg")
    fun picturePathNoWatermark(svgName: String) = path(svgName, "_share.jpg")
    fun watermarkedPath(svgName: String) = picturePath(svgName)
    fun plainPath(svgName: String) = picturePathNoWatermark(svgName)
    fun watermarkPicPath(svgName: String) = picturePath(svgName)
    fun picPath(svgName: String) = picturePathNoWatermark(svgName)
    fun getWatermarkPicPath(svgName: String) = picturePath(svgName)
    fun getPicPath(svgName: String) = picturePathNoWatermark(svgName)

    fun videoPath(svgName: String) = path(svgName, "_share_wm.mp4")
    fun videoPathNoWatermark(svgName: String) = path(svgName, "_share.mp4")
    fun watermarkVideoPath(svgName: String) = videoPath(svgName)
}
