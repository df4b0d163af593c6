/*
 * On the IO dispatcher, gathers the user's A/B group and counts the reward-type pictures among the
 * user's painted works, then posts both as one pair to mUnlockTemplateLiveData. The LiveData holds
 * nothing until getUnlockTemplateTimes is called.
 */
package com.obtetro.coloringbynumber.viewModel

import abtest.AbTestConfig
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.constants.UnlockState
import com.obtetro.coloringbynumber.base.BaseViewModel
import com.obtetro.coloringbynumber.preferences.AppInfoPreferences
import com.obtetro.coloringbynumber.preferences.AppPreferences
import com.obtetro.coloringbynumber.preferences.DataStoreManager
import com.obtetro.coloringbynumber.room.DBUserManager
import com.obtetro.coloringbynumber.room.v25.V25DBDataManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/** The free-reward test: the user's A/B group, and how many reward pictures the user has painted. */
class UnlockTemplateViewModel : BaseViewModel() {

    val mUnlockTemplateLiveData = MutableLiveData<Pair<String, Int>>()

    fun getUnlockTemplateTimes() {
        viewModelScope.launch(Dispatchers.IO) {
            // With nothing stored under the key, the user counts as group A.
            val group = DataStoreManager.read(AppPreferences.abFreeKey()) ?: AbTestConfig.groupA()
            val works = DBUserManager.getInstance().daoTemplate().queryAlreadyPaintTemplates(AppInfoPreferences.defaultValue, false)
            // Resource rows are looked up by each work's packageResourceId, and only rows whose
            // payTypeCode equals the reward code are counted; a work with no matching row adds
            // nothing. Example: rows with codes reward, other, reward give 2.
            val rewards = V25DBDataManager.getInstance().v25DaoResource()
                .queryResourceContentByResourceIdsOnline(works.map { it.packageResourceId })
                .count { it.payTypeCode == UnlockState.rewardCode() }
            // Posted as (group, count).
            mUnlockTemplateLiveData.postValue(group to rewards)
        }
    }
}
