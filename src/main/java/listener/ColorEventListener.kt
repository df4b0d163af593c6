package listener

import android.graphics.RectF
import com.obtetro.coloringbynumber.bean.BeanPaintColor

/** What a painting view reports to its screen; every callback is optional. */
interface ColorEventListener {
    fun onPaintProgress(progress: Float) {}
    fun onShowResultAnim(mRectF: RectF) {}
    fun onResultAnimFinish(mRectF: RectF) {}
    fun onEnterResult(isResult: Boolean) {}
    fun onPaintFinished() {}
    fun onRectChanged(mRectF: RectF) {}
    fun onSelectColorRequested() {}
    fun onFreeColorAbsorbed(color: Int) {}
    fun onColorLongPress(position: Int) {}
    fun onHistoryColorsChanged(mList: List<Int>, position: Int?) {}
    fun onScaleButtonVisibility(visible: Boolean) {}
    fun onStepStateChanged(canUndo: Boolean, canRedo: Boolean) {}
    /** A colour of the colour list was chosen. */
    fun onColorEventListener(position: Int, list: List<BeanPaintColor>) {}
    /** The preview animation ended (or was skipped). */
    fun onAnimFinish(isPainted: Boolean) {}
    /** The picture is loaded and laid out in [mRectF]. */
    fun initLoadingFinish(mRectF: RectF) {}
}
