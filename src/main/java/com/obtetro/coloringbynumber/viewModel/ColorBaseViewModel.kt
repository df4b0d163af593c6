/*
 * Builds the free-paint palette from a fixed list of main colours. Each colour is converted to HSV
 * and its value channel scaled by five factors to give its shades. The entries are then split into
 * pages and posted as one list of pages. Nothing is built until createFreeColorList is called, and
 * the palette is exposed only as read-only LiveData.
 */
package com.obtetro.coloringbynumber.viewModel

import android.graphics.Color
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.obtetro.coloringbynumber.base.BaseViewModel
import com.obtetro.coloringbynumber.bean.BeanFreeColor

/** The free-paint palette: pages of main colours, each with five shades from light to dark. */
class ColorBaseViewModel : BaseViewModel() {

    private val freeColorList = MutableLiveData<List<List<BeanFreeColor>>>()

    fun getFreeColorListLiveData(): LiveData<List<List<BeanFreeColor>>> = freeColorList

    fun createFreeColorList() {
        val colors = MAIN_COLORS.map { main ->
            val hsv = FloatArray(3).also { Color.colorToHSV(Color.parseColor(main), it) }
            // A value above 1 is clamped to 1, so the lighter shades of a bright colour can
            // collapse together; for example, value 0.9 times 1.3 gives 1.17, stored as 1.0.
            BeanFreeColor(main, SHADES.map { v -> hex(Color.HSVToColor(floatArrayOf(hsv[0], hsv[1], (hsv[2] * v).coerceIn(0f, 1f)))) })
        }
        freeColorList.postValue(colors.chunked(PAGE_SIZE))
    }

    /**
     * The alpha byte is masked off, so the string is always #RRGGBB.
     */
    private fun hex(color: Int) = String.format("#%06X", color and 0xFFFFFF)

    companion object {
        // The 20 main colours in pages of 4 give 5 pages.
        private const val PAGE_SIZE = 4
        private val SHADES = listOf(1.3f, 1.15f, 1f, 0.8f, 0.6f)
        private val MAIN_COLORS = listOf(
            "#E53935", "#D81B60", "#8E24AA", "#5E35B1", "#3949AB", "#1E88E5", "#039BE5", "#00ACC1",
            "#00897B", "#43A047", "#7CB342", "#C0CA33", "#FDD835", "#FFB300", "#FB8C00", "#F4511E",
            "#6D4C41", "#757575", "#546E7A", "#212121"
        )
    }
}
