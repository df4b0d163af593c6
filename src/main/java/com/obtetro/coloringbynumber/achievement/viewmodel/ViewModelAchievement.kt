package com.obtetro.coloringbynumber.achievement.viewmodel

import android.app.Application
import android.text.format.DateUtils
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import com.obtetro.coloringbynumber.bean.BeanAchievement
import com.obtetro.coloringbynumber.preferences.AppInfoPreferences
import com.obtetro.coloringbynumber.room.DBUserManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

/**
 * The user's creative achievements, one progress row per type: 1 pictures finished, 2 areas painted,
 * 3 calendar pictures, 4 shares, 5 saves, 6 pictures finished today, 7 hints used, 9 hobby pictures,
 * 11 to 22 pictures per category.
 */
class ViewModelAchievement(application: Application) : AndroidViewModel(application) {

    private val dao get() = DBUserManager.getInstance().daoAchievement()
    private val progress = HashMap<Int, BeanAchievement>()
    private val lock = Mutex()

    /** Loads the stored progress, so that later additions start from it. */
    fun achievementInit() {
        viewModelScope.launch(Dispatchers.IO) {
            lock.withLock { loadIfNeeded() }
        }
    }

    fun achievementTypeAddProgress(type: Int) = add(type, 1)

    /** Counts a whole picture's areas at once. */
    fun achievementTypeBlockSize(blockSize: Int) = add(TYPE_AREAS, blockSize)

    /** Counts a picture finished today; the count restarts on another day. */
    fun achievementTypeCurDayFinishNumber() {
        viewModelScope.launch(Dispatchers.IO) {
            lock.withLock {
                loadIfNeeded()
                val bean = progress.getOrPut(TYPE_DAY_FINISH) { BeanAchievement(userId(), TYPE_DAY_FINISH) }
                if (!DateUtils.isToday(bean.updateTime)) bean.progress = 0
                save(bean, 1)
            }
        }
    }

    private fun add(type: Int, count: Int) {
        viewModelScope.launch(Dispatchers.IO) {
            lock.withLock {
                loadIfNeeded()
                save(progress.getOrPut(type) { BeanAchievement(userId(), type) }, count)
            }
        }
    }

    private suspend fun save(bean: BeanAchievement, count: Int) {
        bean.progress += count
        bean.updateTime = System.currentTimeMillis()
        dao.insert(bean)
    }

    private suspend fun loadIfNeeded() {
        if (progress.isEmpty()) dao.queryAll(userId()).forEach { progress[it.type] = it }
    }

    private fun userId() = AppInfoPreferences.getUserId()

    private companion object {
        const val TYPE_AREAS = 2
        const val TYPE_DAY_FINISH = 6
    }
}
