package com.obtetro.coloringbynumber.freepaint.model

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.obtetro.coloringbynumber.room.DBUserManager
import com.obtetro.coloringbynumber.room.v25.V25DBDataManager
import com.obtetro.coloringbynumber.preferences.AppInfoPreferences
import com.obtetro.coloringbynumber.tools.ActiveDateChecker
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class FreePaintViewModel : ViewModel() {

    /**
     * 从数据库中查询主题
     */
    private fun queryThemeAnimalCategory(subType: String) {
        viewModelScope.launch {
            var hasTodayActiveResource = false
            // If any query throws, nothing is posted and the flags keep their earlier values. An
            // empty category list posts an empty list and clears the flag.
            try {
                val mCategoryList = V25DBDataManager.getInstance().v25DaoCategory().queryCategoryListByTypeAndSubType(subType = subType)
                mCategoryList.forEach { mCategory ->
                    val resourceList = V25DBDataManager.getInstance().v25DaoResource().queryResourceContentsByCategoryIds(mCategory.id)
                    var mCount = 0
                    resourceList.forEach { mResource ->
                        if (!hasTodayActiveResource && ActiveDateChecker.isActiveDate(mResource.activeDate)) {
                            hasTodayActiveResource = true
                        }
                        // number of painted templates of this resource for the current user
                        val mInfoCount = withContext(Dispatchers.IO) {
                            DBUserManager.getInstance().daoTemplate().queryPaintedCount(AppInfoPreferences.getDefaultValue(), mResource.id, isPainted = true)
                        }
                        if (mInfoCount > 0) {
                            // This counts resources with at least one painted template, not
                            // templates: painted counts of 0, 2 and 1 give a paintNumber of 2.
                            mCount++
                        }
                    }
                    // Counts are written onto the category objects before the list is posted, so
                    // observers receive the list with counts filled in.
                    mCategory.paintNumber = mCount
                }
                mThemeAnimalObserver.postValue(mCategoryList)
                // Store the flag before updateDiscoverRedDotState so the red-dot update reads this
                // query's result rather than the previous one.
                mHasTodayThemeAnimal = hasTodayActiveResource
                updateDiscoverRedDotState()
            } catch (_: Throwable) {
            }
        }
    }

    private fun queryThemeAvatarCategory(subType: String) {
        viewModelScope.launch {
            var hasTodayActiveResource = false
            try {
                val mCategoryList = V25DBDataManager.getInstance().v25DaoCategory().queryCategoryListByTypeAndSubType(subType = subType)
                mCategoryList.forEach { mCategory ->
                    val resourceList = V25DBDataManager.getInstance().v25DaoResource().queryResourceContentsByCategoryIds(mCategory.id)
                    var mCount = 0
                    resourceList.forEach { mResource ->
                        if (!hasTodayActiveResource && ActiveDateChecker.isActiveDate(mResource.activeDate)) {
                            hasTodayActiveResource = true
                        }
                        // number of painted templates of this resource for the current user
                        val mInfoCount = withContext(Dispatchers.IO) {
                            DBUserManager.getInstance().daoTemplate().queryPaintedCount(AppInfoPreferences.getDefaultValue(), mResource.id, isPainted = true)
                        }
                        if (mInfoCount > 0) {
                            mCount++
                        }
                    }
                    mCategory.paintNumber = mCount
                }
                mThemeAvatarObserver.postValue(mCategoryList)
                // Store the flag before updateDiscoverRedDotState so the red-dot update reads this
                // query's result.
                mHasTodayThemeAvatar = hasTodayActiveResource
                updateDiscoverRedDotState()
            } catch (_: Throwable) {
            }
        }
    }
}
