package com.obtetro.coloringbynumber.activity

import android.Manifest
import android.content.pm.PackageManager
import android.os.Build
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.core.content.ContextCompat
import com.base.module.tools.model_base.color.base.PaintType
import com.calvofen.by.number.paint.ly.pixel.art.databinding.ViewStubFreePaintToolsBinding
import com.obtetro.coloringbynumber.App
import com.obtetro.coloringbynumber.beanrelation.BeanResourceRelationTemplateInfo
import com.obtetro.coloringbynumber.preferences.DataStoreManager
import com.obtetro.coloringbynumber.preferences.PreferencesKeys

abstract class ColoringActivity : BaseActivity(), View.OnClickListener {

    private lateinit var mPermissionLauncher: ActivityResultLauncher<Array<String>>
    private var mRelationBean: BeanResourceRelationTemplateInfo? = null
    private var clearType = 0

    private lateinit var mCalendarIdList: List<String>
    private lateinit var mCollectIdList: List<String>

    private var mFreePaintToolsBinding: ViewStubFreePaintToolsBinding? = null

    /**
     * 广告位置  C
     *
     * 进入 or 退出
     */
    private suspend fun adVertAbTestC(isEnter: Boolean): Int? {
        var configPosition: Int? = null
        val openDay = DataStoreManager.readValue(PreferencesKeys.openDayKey(), -1)
        val dayOpenCount = DataStoreManager.readValue(PreferencesKeys.dayOpenCountKey(), 0)


        // -1 is the read default, so an unset day or a zero open count yields no position.
        if (openDay == -1 || dayOpenCount == 0) {
            return configPosition
        }

        when (openDay) {
            0 -> {
                // Day 0 allows counts 1 and 2 on either path and count 3 only on enter; for
                // example, count 3 on exit gives null.
                if (dayOpenCount < 4 && (dayOpenCount < 3 || isEnter)) {
                    configPosition = 506
                }
            }
            1 -> {
                if (dayOpenCount < 3 && (dayOpenCount < 2 || isEnter)) {
                    configPosition = 506
                }
            }
            2 -> {
                // Day 2 leaves only count 1 on enter. Any other day falls through to null.
                if (dayOpenCount < 2 && (dayOpenCount < 1 || isEnter)) {
                    configPosition = 506
                }
            }
        }

        return configPosition
    }


    /**
     * 成就 分类集合
     */
    private fun categoryAchievement() {
        val categoryNameList = mRelationBean?.categoryNameInfo(mCalendarIdList, mCollectIdList)
        if (categoryNameList.isNullOrEmpty()) {
            return
        }

        // Names without a mapping are skipped. A name repeated in the list adds progress once per
        // occurrence.
        for (temp in categoryNameList) {
            val categoryType = when(temp) {
                "Ancient" -> { 11 }
                "Anime" -> { 12 }
                "Fantasy" -> { 13 }
                "Animals" -> { 14 }
                "Character" -> { 15 }
                "Places" -> { 16 }
                "Flowers" -> { 17 }
                "Food" -> { 18 }
                "Mandalas" -> { 19 }
                "Nature" -> { 20 }
                "Cure" -> { 21 }
                "Partial" -> { 22 }
                "Calendar" -> { 3 }

                else -> {
                    null
                }
            }

            if (categoryType != null) {
                App.instance().getAchievementViewModel()?.achievementTypeAddProgress(categoryType)
            }
        }
    }


    /**
     * 修改当前模式为上色模式
     */
    fun changeFreePaintModeToPainting() {
        // 0 already means painting mode, so the dispatch and background reset are skipped.
        if (clearType == 0) {
            return
        }

        dispatchFreeToolsType(PaintType.Painting)

        clearType = 0
        mFreePaintToolsBinding?.freeAbsorptionImg?.setBackgroundDrawable(null)
        mFreePaintToolsBinding?.freeEraserImg?.setBackgroundDrawable(null)
    }


    /**
     * The function runs here only when access is already held. Otherwise the launcher's result
     * decides, so mPermissionLauncher must be initialized before this is called.
     */
    private fun checkUserPermission(function: () -> Unit) {
        if (checkWritePermission()) {
            function()
            return
        }

        val permission = arrayOf(
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE
        )

        initFirstPermissionInfo()
        mPermissionLauncher.launch(permission)

    }

    private fun checkWritePermission(): Boolean {

        // From Q on this reports granted without checking either permission.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            return true
        }

        // Both read and write must be granted. Below Q, one without the other still triggers a
        // request.
        return ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
    }

}
