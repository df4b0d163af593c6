package screen

import android.app.Application
import android.app.UiModeManager
import android.content.Context
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.content.res.Resources
import android.os.Build
import com.base.module.tools.model_base.tools.dp2px

/** The screen's size and kind, and the grid sizes that follow from them. Callers reach it under several names. */
object ScreenUtils {

    private var app: Application? = null

    private val resources get() = app?.resources ?: Resources.getSystem()

    fun init(application: Application) {
        app = application
    }

    fun getScreenWidth(): Int = resources.displayMetrics.widthPixels

    @get:JvmName("screenWidthValue")
    val screenWidth: Int get() = getScreenWidth()

    fun screenWidth(): Int = getScreenWidth()

    fun width(): Int = getScreenWidth()

    fun screenHeight(): Int = resources.displayMetrics.heightPixels

    fun isLandscape(): Boolean = resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE

    fun isAutoLandscape(): Boolean = isLandscape()

    /** A tablet: the smallest side is at least 600dp. */
    fun isTablet(): Boolean = resources.configuration.smallestScreenWidthDp >= 600

    fun isPad(): Boolean = isTablet()

    fun isLargeScreen(): Boolean = isTablet()

    /** Wide screens lay out some screens on a fixed 1080px design width. */
    fun isScaled(): Boolean = isTablet() || isLandscape()

    fun isTv(): Boolean =
        (app?.getSystemService(Context.UI_MODE_SERVICE) as? UiModeManager)?.currentModeType == Configuration.UI_MODE_TYPE_TELEVISION

    fun isFoldDevice(): Boolean = Build.VERSION.SDK_INT >= Build.VERSION_CODES.R &&
        app?.packageManager?.hasSystemFeature(PackageManager.FEATURE_SENSOR_HINGE_ANGLE) == true

    /** Columns of the picture grids: 2 on a phone, 3 on a tablet, 4 on a tablet in landscape. */
    fun spanCount(): Int = if (!isTablet()) 2 else if (isLandscape()) 4 else 3

    @get:JvmName("spanCountValue")
    val spanCount: Int get() = spanCount()

    fun getSpanCount(): Int = spanCount()

    fun getColumnCount(): Int = spanCount()

    /** Width of one cell of the library grid: the screen less 12dp margins around each cell. */
    fun getItemWidth(): Int = (getScreenWidth() - dp2px(12f) * (spanCount() + 1)) / spanCount()

    /** Where the colour list scrolls a colour that comes before the selected one. */
    fun getStartOffset(): Float = getScreenWidth() * 0.35f
}
