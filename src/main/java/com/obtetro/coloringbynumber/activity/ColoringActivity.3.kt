package com.obtetro.coloringbynumber.activity

import android.media.MediaPlayer
import android.view.View
import com.base.module.tools.model_base.tools.LogUtil2
import com.calvofen.by.number.paint.ly.pixel.art.R
import com.obtetro.coloringbynumber.preferences.AppInfoPreferences
import com.obtetro.coloringbynumber.preferences.AppPreferences
import com.obtetro.coloringbynumber.preferences.DataStoreManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import abtest.AbTestConfig

abstract class ColoringActivity : BaseActivity(), View.OnClickListener {

    private var soundMediaPlayer: MediaPlayer? = null
    private var showFreePaintGuide = false

    private var abTestAdVert: String = ""

    private var abTestTipProp: String = ""
    private var abTestSurpriseColor: String = ""

    private var abTestResultCollection: String = ""
    private var abTestSubscriptionPage: String = ""

    suspend fun abTestInfo() {
        //init sound media player
        if (AppInfoPreferences.getSoundEffectControl2()) {
            // The player is only touched on the main thread, and not at all once the activity is
            // finishing or destroyed.
            withContext(Dispatchers.Main) {
                if (!isFinishing && !isDestroyed) {
                    // The previous player is released before it is replaced, so repeated calls do
                    // not leave one unreleased.
                    soundMediaPlayer?.release()
                    soundMediaPlayer = null
                    // If create throws, the failure is only logged and the player stays null.
                    runCatching {
                        MediaPlayer.create(
                            this@ColoringActivity,
                            R.raw.color_sound
                        )
                    }.onSuccess {
                        soundMediaPlayer = it
                    }.onFailure {
                        LogUtil2.d(
                            "ColoringActivity", "init soundMediaPlayer failed: ${it.message}"
                        )
                    }
                }
            }
        }

        //preferences
        abTestTipProp = DataStoreManager.get(
            AppPreferences.getTipProps(),
            AbTestConfig.defaults.defaultText()
        )
        abTestAdVert = DataStoreManager.get(
            AppPreferences.getInterstitialAdvertise(),
            AbTestConfig.defaults.defaultText()
        )
        abTestSurpriseColor = DataStoreManager.get(
            AppPreferences.getSurpriseColor(),
            AbTestConfig.defaults.defaultText()
        )
        abTestResultCollection = DataStoreManager.get(
            AppPreferences.getKeyAbtestResultCollection(),
            AbTestConfig.defaults.defaultText()
        )
        abTestSubscriptionPage = DataStoreManager.get(
            AppPreferences.getKeyAbtestSubscriptionPage(),
            AbTestConfig.defaults.defaultText()
        )
        // The adapter flag is set on the main thread.
        withContext(Dispatchers.Main){
            mColorListAdapter.isAbTestSurprise =
                abTestSurpriseColor == AbTestConfig.defaults.defaultSurpriseColor()
        }
        showFreePaintGuide = DataStoreManager.get(
            AppPreferences.getKeyFreePaintGuide(),
            false
        )
        // A stored -1 means the counter was never started, so it is left unchanged. The early
        // return ends the whole function, so this must stay the last step.
        DataStoreManager.get(AppPreferences.getKeyDayOpenCount(), -1).let {
            if (it == -1) return
            DataStoreManager.put(AppPreferences.getKeyDayOpenCount(), it + 1)
        }
    }

    private suspend fun adVertAbTestB(
        isEnter: Boolean,
    ): Int? {
        val openDay = DataStoreManager.get(AppPreferences.getKeyOpenDay(), -1)
        val count = DataStoreManager.get(AppPreferences.getKeyDayOpenCount(), 0)
        // An unknown open day or a zero count always gives null.
        return if (openDay == -1 || count == 0) {
            null
        } else {
            // Day 0 gives 506 at count 1, and later only on enter. Day 1 gives it at count 1, at
            // count 2 only on enter, and never from 3. Day 2 gives it at count 1 only on enter.
            when (openDay) {
                0 -> {
                    if (count < 2 || isEnter) 506 else null
                }
                1 -> {
                    if (count < 3 && (count < 2 || isEnter)) 506 else null
                }
                2 -> {
                    if (count < 2 && (count < 1 || isEnter)) 506 else null
                }
                else -> null
            }
        }
    }
}
