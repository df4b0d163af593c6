/*
 * Runs two one-time setup tasks on the IO dispatcher. One caches completed-jigsaw counts per piece
 * count as JSON. The other decrypts files and reports progress and the outcome through
 * initProgress.
 */
package com.obtetro.coloringbynumber.ui.jigsaw.vm

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.google.gson.Gson
import com.obtetro.coloringbynumber.base.BaseViewModel
import com.obtetro.coloringbynumber.room.JigsawDatabase
import com.obtetro.coloringbynumber.preferences.AppInfoPreferences
import com.obtetro.coloringbynumber.preferences.AppPreferences
import com.obtetro.coloringbynumber.preferences.DataStoreManager
import com.lorririx.link.dw.jigsaw.jigsaw.tools.FileSecurityManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class MainViewModel : BaseViewModel() {
    private val _initProgress = MutableLiveData<Pair<Int, Int>>()
    val initProgress: LiveData<Pair<Int, Int>> = _initProgress

    /**
     * Counts are computed only when nothing is stored under the key, so a stored value is never
     * refreshed by this method.
     */
    fun calCompleteNum() {
        viewModelScope.launch(Dispatchers.IO) {
            val key = AppPreferences.getJigsawCompleteNum()
            val value = DataStoreManager.read(key)
            if (value.isNullOrEmpty()) {
                val map = mutableMapOf<Int, Int>()
                // One count is queried per listed piece count, giving five map entries.
                val nums = listOf(36, 64, 100, 144, 225)
                val jigsawInfoDao = JigsawDatabase.getInstance().jigsawInfoDao()
                nums.forEach { num ->
                    val completeNum = jigsawInfoDao.getCompleteCount(num = num)
                    map[num] = completeNum
                }
                // The map is saved as a JSON object keyed by piece count, e.g.
                // {"36":3,"64":0,...}.
                val toJson = Gson().toJson(map)
                DataStoreManager.write(key, toJson)
            }
        }
    }

    fun decrypt(context: Context) {
        viewModelScope.launch(Dispatchers.IO) {
            val decryptSuccess2 = AppInfoPreferences.getDecryptSuccess2()
            if (!decryptSuccess2) {
                FileSecurityManager.decrypt(context, {
                    // postValue is used because these callbacks run off the main thread. A first
                    // value of 0 marks an in-progress update.
                    _initProgress.postValue(0 to it)
                }, {
                    if (it) {
                        AppInfoPreferences.setDecryptSuccess(true)
                    }
                    // A first value of 1 means success and -1 means failure, each paired with 0.
                    _initProgress.postValue((if (it) 1 else -1) to 0)
                })
            }
        }
    }
}
