/*
 * Loads free-paint and theme data for the screens and publishes each result through its own
 * LiveData. Each query method launches a coroutine in viewModelScope, fetches rows from the v25
 * resource database and the user database, counts which resources the current user has painted,
 * then posts the assembled list. The category-select query and both theme queries also record
 * whether any of their resources is active today. They then call updateDiscoverRedDotState, which
 * combines those flags into one red-dot value.
 */
package com.obtetro.coloringbynumber.freepaint.model

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.obtetro.coloringbynumber.bean.BeanTemplateInfoDBM
import com.obtetro.coloringbynumber.bean.v25.V25BeanCategoryDBM
import com.obtetro.coloringbynumber.bean.v25.V25BeanResourceContentsDBM
import com.obtetro.coloringbynumber.beanrelation.BeanResourceRelationTemplateInfo
import com.obtetro.coloringbynumber.preferences.AppInfoPreferences
import com.obtetro.coloringbynumber.room.DBUserManager
import com.obtetro.coloringbynumber.room.v25.V25DBDataManager
import com.obtetro.coloringbynumber.tools.ActiveDateChecker
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class FreePaintViewModel : ViewModel() {
    /**
     * Each LiveData is filled only by its matching query method. Observers get a value only after
     * that method has been called and has finished without returning early.
     */
    val mUserFreePaintTemplateList = MutableLiveData<List<BeanResourceRelationTemplateInfo>>()
    val mFreePaintDetailLiveData = MutableLiveData<Pair<V25BeanCategoryDBM?, List<BeanResourceRelationTemplateInfo>>>()
    val mFreePaintDialogLiveData = MutableLiveData<Triple<V25BeanResourceContentsDBM, BeanTemplateInfoDBM?, List<BeanTemplateInfoDBM>>>()
    val mFreePaintAllResourceList= MutableLiveData<List<BeanResourceRelationTemplateInfo>>()
    val mFreePaintCategoryList = MutableLiveData<List<V25BeanCategoryDBM>>()
    val mDiscoverRedDotLiveData = MutableLiveData<Boolean>()
    val mThemeAvatarObserver = MutableLiveData<MutableList<V25BeanCategoryDBM>>()
    val mThemeAnimalObserver = MutableLiveData<MutableList<V25BeanCategoryDBM>>()

    /**
     * Each flag is written by a different query method and starts false. The red dot can therefore
     * turn on from whichever of the three queries finishes first, without waiting for the others.
     */
    private var mHasTodayFreePaintSelect = false
    internal var mHasTodayThemeAvatar = false
    internal var mHasTodayThemeAnimal = false
    /**
     * Null means nothing has been posted yet, so the first call always posts, even a false value.
     */
    private var mLastDiscoverRedDotState: Boolean? = null

    /**
     * Synchronized because the three query coroutines can each call this, and the check and the
     * write of mLastDiscoverRedDotState must happen together.
     */
    @Synchronized
    internal fun updateDiscoverRedDotState() {
        // The dot shows when some section has content active today and the discover page date is
        // not active. For example, animal true and the discover date active gives false. Only the
        // discover page date can turn it off.
        val nowState = (mHasTodayFreePaintSelect || mHasTodayThemeAvatar || mHasTodayThemeAnimal)
                && !ActiveDateChecker.isActive(AppInfoPreferences.discoverPageDate2)
        // Posting only on change avoids repeated redundant updates to observers when several
        // queries finish with the same result.
        if (mLastDiscoverRedDotState == nowState) {
            return
        }
        mLastDiscoverRedDotState = nowState
        mDiscoverRedDotLiveData.postValue(nowState)
    }

    fun queryAllFreePaintInfo() {
        viewModelScope.launch(Dispatchers.Main) {
            runCatching {
                // A null result leaves through return@launch, so nothing is posted. Any exception
                // is swallowed by runCatching, with the same outcome.
                val allResources = (withContext(Dispatchers.IO) {
                    getAllResourceContents()
                } ?: return@launch)
                val allResourceTemplate = mutableListOf<BeanResourceRelationTemplateInfo>()
                allResources.forEach {
                    // Templates are fetched one resource at a time, each with its own switch to
                    // IO. The posted list therefore keeps the order of allResources.
                    val template = withContext(Dispatchers.IO) {
                        getTemplateInfo(it)
                    }
                    allResourceTemplate.add(BeanResourceRelationTemplateInfo(it, template))
                }
                mFreePaintAllResourceList.postValue(allResourceTemplate)
            }
        }
    }

    /**
     * Not wrapped in runCatching, so a failing database call ends the coroutine without posting
     * anything.
     */
    fun queryCurCategoryFreePaintInfo(mCategoryId: String) {
        viewModelScope.launch(Dispatchers.Main) {
            val category = withContext(Dispatchers.IO) {
                getCategoryBean(mCategoryId)
            }
            val resourceList = mutableListOf<BeanResourceRelationTemplateInfo>()
            var paintNumber = 0
            // A null category makes isFreePaint false. The template and paint-count lookups then
            // use the non-free variant, and a Pair with a null first value is still posted.
            val isFreePaint = category?.subType == "freecolor"
            val freeContentList = withContext(Dispatchers.IO) {
                getResourceList(mCategoryId)
            }
            for (free in freeContentList) {
                val template =  withContext(Dispatchers.IO){
                    getTemplateInfo(free,isFreePaint)
                }
                val infoCount = withContext(Dispatchers.IO){
                    getPaintInfoCount(free,isFreePaint)
                }
                if (infoCount>0) {//是否绘画过
                    paintNumber++
                }
                resourceList.add(BeanResourceRelationTemplateInfo(free, template))
            }
            // For example, four resources of which two have a paint count above zero give
            // paintNumber 2. The count is stored on the category object that is posted in the
            // Pair.
            category?.paintNumber =paintNumber//更新生成总数
            mFreePaintDetailLiveData.postValue(Pair(category, resourceList))
        }
    }

    fun queryFreePaintAlreadyPaintInfoList() {
        viewModelScope.launch(Dispatchers.Main) {
            runCatching {
                val freeActiveList = withContext(Dispatchers.IO) {
                    getUserFreePaintList()//所有涂过色的自由涂色的活动数据
                } ?: return@launch
                // A set collects the ids, so several activity entries that share a package
                // resource cause only one lookup of that resource.
                val packageResourceIds = mutableSetOf<String>()
                freeActiveList.forEach {
                    packageResourceIds.add(it.packageResourceId)
                }
                val resourceMap = withContext(Dispatchers.IO) {
                    getResourceMap(packageResourceIds)
                }
                val freeTemplateList = mutableListOf<BeanResourceRelationTemplateInfo>()
                freeActiveList.forEach {
                    // If the map is null or lacks the id, the entry is still added with a null
                    // resource. The output keeps one element per activity entry, in the original
                    // order.
                    val resourceDBM = resourceMap?.get(it.packageResourceId)
                    freeTemplateList.add(BeanResourceRelationTemplateInfo(resourceDBM, it))
                }
                mUserFreePaintTemplateList.postValue(freeTemplateList)
            }
        }
    }

    fun queryFreePaintDialog(resourceId: String) {
        viewModelScope.launch(Dispatchers.Main) {
            loadFreePaintDialog(resourceId)
        }
    }

    fun queryFreePaintSelectCategory() {
        viewModelScope.launch(Dispatchers.Main) {
            runCatching {
                // This flag becomes true on the first content whose activeDate is active. Later
                // contents skip the date check.
                var isHasTodayActiveCategory = false
                val categoryList = withContext(Dispatchers.IO){
                    getCategoryList()
                }
                categoryList.forEach { category ->
                    val freeContent = withContext(Dispatchers.IO){
                        getCategoryResources(category)
                    }
                    var categoryCount = 0
                    for (content in freeContent) {
                        if (!isHasTodayActiveCategory && ActiveDateChecker.isActive(content.activeDate)) {
                            isHasTodayActiveCategory = true
                        }
                        val paintInfoCount = withContext(Dispatchers.IO){
                            getPaintInfoCount(content)
                        }
                        if (paintInfoCount>0) {
                            categoryCount++
                        }
                    }
                    category.paintNumber = categoryCount
                    // Math.random() is in [0, 1), so attendNum falls in 1000..1999. For example,
                    // 0.4567 gives 1456.
                    category.attendNum = (1000 + (1000 * Math.random())).toInt()
                }
                mFreePaintCategoryList.postValue(categoryList)
                // The flag is set only after the whole category loop succeeds. An exception leaves
                // the earlier value in place and skips the red-dot update.
                mHasTodayFreePaintSelect = isHasTodayActiveCategory
                updateDiscoverRedDotState()
            }
        }
    }


    /**
     * 从数据库中查询主题
     */
    fun queryThemeAnimalCategory(subType: String = "magicalanimals") {
        // Unlike the other queries, this launch uses viewModelScope's default dispatcher. The
        // category and resource queries run there directly, and only the painted-count query is
        // moved to IO.
        viewModelScope.launch {
            var hasTodayActiveResource = false
            try {
                // mCategory.paintNumber counts resources with at least one painted template, not
                // the number of templates.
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
                // toMutableList posts a new list object. Observers comparing references therefore
                // see a change even if the contents are unchanged.
                mThemeAnimalObserver.postValue(mCategoryList.toMutableList())
                mHasTodayThemeAnimal = hasTodayActiveResource
                updateDiscoverRedDotState()
            } catch (_: Throwable) {
            }
        }
    }

    /**
     * Same flow as queryThemeAnimalCategory, but with a different default subType. It writes
     * mThemeAvatarObserver and mHasTodayThemeAvatar.
     */
    fun queryThemeAvatarCategory(subType: String = "changepicture") {
        viewModelScope.launch {
            var hasTodayActiveResource = false
            // Any exception, including one from the IO count, is caught and ignored. Then nothing
            // is posted, and mHasTodayThemeAvatar keeps its previous value.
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
                mThemeAvatarObserver.postValue(mCategoryList.toMutableList())
                mHasTodayThemeAvatar = hasTodayActiveResource
                updateDiscoverRedDotState()
            } catch (_: Throwable) {
            }
        }
    }
}
