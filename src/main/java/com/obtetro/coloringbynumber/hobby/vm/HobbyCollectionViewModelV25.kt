/*
 * Builds hobby-collection data for a detail screen, for a home list, and for recording a collected
 * template, each in a coroutine on the IO dispatcher that posts its result to one of three
 * LiveData fields. The two read paths both load COLLECTION categories with their resources from
 * the V25 database. They drop resources that are not live, are deleted or whose activeDate is
 * after today. They then join each category with the user's collected record, looked up by
 * category name, whose JSON map of collected template ids gives the collected count. The write
 * path adds one template id to that map, marks the category received once the count reaches the
 * total, and posts the outcome. Failures inside runCatching are only logged.
 */
package com.obtetro.coloringbynumber.hobby.vm

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.base.module.tools.model_base.tools.LogUtil2
import com.base.module.tools.model_base.tools.TimeUtils
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.obtetro.coloringbynumber.base.BaseViewModel
import com.obtetro.coloringbynumber.bean.BeanTemplateInfoDBM
import com.obtetro.coloringbynumber.bean.HobbyCollectedBean
import com.obtetro.coloringbynumber.bean.HomeHobbyCollectionBean
import com.obtetro.coloringbynumber.bean.v25.V25BeanCategoryDBM
import com.obtetro.coloringbynumber.bean.v25.V25BeanResourceContentsDBM
import com.obtetro.coloringbynumber.bean.v25.relation.V25CategoryRelationSubType
import com.obtetro.coloringbynumber.beanrelation.BeanResourceRelationTemplateInfo
import com.obtetro.coloringbynumber.room.DBUserManager
import com.obtetro.coloringbynumber.room.v25.V25DBDataManager
import com.obtetro.coloringbynumber.preferences.AppInfoPreferences
import com.obtetro.coloringbynumber.tools.ActiveDateChecker
import com.obtetro.coloringbynumber.tools.DateUtils
import com.obtetro.coloringbynumber.tools.EventTracker
import com.obtetro.coloringbynumber.tools.LanguageUtils
import com.obtetro.coloringbynumber.tools.isLegacyVersion
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * All three LiveData fields are written only with postValue from IO coroutines, so observers
 * receive values on the main thread.
 */
class HobbyCollectionViewModelV25 :
    BaseViewModel() {

    /**
     * 获取某一个爱好收集里面的列表
     */
    val hobbyCollectionObserver =
        MutableLiveData<Triple<HomeHobbyCollectionBean, HobbyCollectedBean?, Long>?>()

    /**
     * 首页里面爱好收集列表
     */
    val homeHobbyCollectionListObserver =
        MutableLiveData<List<HomeHobbyCollectionBean>?>()

    /**
     * 某一个爱好完成了
     * Triple<categoryId, categoryName, isReceived>
     */
    val hobbyCollectFinishObserver = MutableLiveData<Triple<String, String, Boolean>?>()

    /**
     * 获取某一个爱好收集里面的数据列表
     */
    fun requestHobbyCollection(categoryId: String) {
        viewModelScope.launch(Dispatchers.IO) {
            // Any exception from the database or from Gson ends here and is only logged below; a
            // category that is not found instead returns null successfully, and that null is
            // posted.
            val request = kotlin.runCatching {
                val v25CategoryBean =
                    V25DBDataManager.getInstance().v25DaoCategory()
                        .synQueryRelationByCategoryTypeById("COLLECTION", categoryId)
                        ?: return@runCatching null

                val gson = Gson()
                val listHobbyCollectionData = mutableListOf<BeanResourceRelationTemplateInfo>()
                val v25BeanResourceContentsTemp = ArrayList<V25BeanResourceContentsDBM>()
                // activeDate and this string are compared as plain strings, so the ordering
                // matches dates only when both share the same zero-padded year-month-day form that
                // the default value uses.
                var tempDateStr = DateUtils.formatDate(System.currentTimeMillis())
                // Keeps a resource only if its status is "1", it is not deleted, its activeDate is
                // not after today, and isLegacyVersion accepts its showAndroidVersion.
                v25CategoryBean.v25BeanResourceList?.forEach {
                    if (it.status != "1") {
                        return@forEach
                    }
                    if (it.deleted != 0) {
                        return@forEach
                    }
                    // A missing activeDate falls back to a fixed early default, so it always
                    // passes the date check.
                    val activeData = it.activeDate ?: "1970-01-01"
                    if (activeData.compareTo(tempDateStr) > 0) {
                        return@forEach
                    }
                    if (!isLegacyVersion(it.showAndroidVersion)) {
                        return@forEach
                    }
                    v25BeanResourceContentsTemp.add(it)
                }

                //爱好收集实体
                val detailCategory = v25CategoryBean.v25BeanCategoryDBM
                // The collected record is keyed by the category's defaultText, not its id; when
                // defaultText is null, no record is looked up and the collected count becomes 0.
                val hobbyCollectedDao = DBUserManager.getInstance().hobbyCollectedDao()
                val hobbyCollected = detailCategory.defaultText?.let {
                    hobbyCollectedDao.queryHobbyCollectedByName(it)
                }
                hobbyCollected?.apply {
                    // When alreadyCollectionPicIdJson is null, Gson parses an empty string to
                    // null, so the map stays null and collectedNum falls back to 0.
                    alReadyCollectionPicIdMap = gson
                        .fromJson(
                            alreadyCollectionPicIdJson ?: "",
                            object : TypeToken<HashMap<String, String>>() {}.type
                        )
                }
                //爱好收集数据
                val homeHobbyCollectionBean = HomeHobbyCollectionBean(
                    categoryName = LanguageUtils.localize(detailCategory.defaultText ?: ""),
                    templateTotalNum = detailCategory.worksTotal?.toInt() ?: 0,
                    collectedNum = hobbyCollected?.alReadyCollectionPicIdMap?.size ?: 0,
                    categoryDescription = LanguageUtils.localize(detailCategory.detail ?: ""),
                    v25CategoryBean = detailCategory,
                    categoryIcons = detailCategory.icon
                )
                //爱好收集列表包含模板
                val templateCollectionIds = mutableListOf<String>()
                // Every item here has already passed the same status and deletion checks above, so
                // every kept resource id is collected.
                v25BeanResourceContentsTemp.forEach {
                    if (it.status != "1") {
                        return@forEach
                    }
                    if (it.deleted != 0) {
                        return@forEach
                    }
                    templateCollectionIds.add(it.id)
                }

                val templateResourceList =
                    DBUserManager.getInstance().daoTemplate()
                        .queryTemplatesByResourceIds("0", templateCollectionIds)
                //key = packageResourceId, value = 模板
                val templateResourceMap = mutableMapOf<String, BeanTemplateInfoDBM>()
                // Indexes templates by packageResourceId so each resource can find its template by
                // its own id; a repeated packageResourceId keeps the last template seen.
                templateResourceList.forEach {
                    templateResourceMap[it.packageResourceId] = it
                }
                //获取爱好模板收集列表的最新创建日期
                var latestCreateTime = 0L
                // Sorting by sequence fixes the display order, and it also decides which item's
                // snapshot becomes the fallback cover below.
                v25BeanResourceContentsTemp.sortedWith(HobbyCollectionSequenceComparator())
                    .forEach { v25BeanResourceContents ->
                        val contentTime =
                            TimeUtils.parseDateToMillis(v25BeanResourceContents.activeDate)
                        // The value starts at 0 and is raised to the newest activeDate seen; with no
                        // item it is the current time.
                        if (latestCreateTime < contentTime) {
                            latestCreateTime = contentTime
                        }
                        //填充活动数据
                        val templateValue = templateResourceMap[v25BeanResourceContents.id]
                        listHobbyCollectionData.add(
                            BeanResourceRelationTemplateInfo(
                                v25BeanResourceContents,
                                templateValue,
                                false,
                                homeHobbyCollectionBean.v25CategoryBean?.icon,
                                homeHobbyCollectionBean.v25CategoryBean?.icon_gray
                            )
                        )
                    }
                // A non-empty category background image wins; otherwise the cover is the first
                // sorted item's snapshot resource, or null when no resource survived filtering.
                val backgroundImage = v25CategoryBean.v25BeanCategoryDBM.backgroundimage
                if (backgroundImage.isNullOrEmpty()) {
                    homeHobbyCollectionBean.coverUrl =
                        if (listHobbyCollectionData.isNullOrEmpty()) null else {
                            listHobbyCollectionData.first().v25BeanResourceContents()?.contentSnapshot?.otherResource
                        }
                } else {
                    homeHobbyCollectionBean.coverUrl = backgroundImage
                }
                homeHobbyCollectionBean.list = listHobbyCollectionData
                // The time also falls back to the current time when every parsed activeDate is 0
                // or less, not only when the list is empty.
                return@runCatching Triple(homeHobbyCollectionBean, hobbyCollected, latestCreateTime.takeIf { it > 0 } ?: System.currentTimeMillis())
            }
            // A successful null result is still posted, so observers can see that the category was
            // not found.
            if (request.isSuccess) {
                val data = request.getOrNull()
                hobbyCollectionObserver.postValue(data)
                LogUtil2.log(TAG, "requestHobbyCollection $data")
            }
            // On failure nothing is posted, and the observer keeps its previous value.
            request.exceptionOrNull()?.let {
                LogUtil2.log(TAG, "requestHobbyCollection error = ${it.message}")
            }
        }
    }

    /**
     * 获取首页的爱好收集列表
     */
    fun requestHomeHobbyCollection() {
        viewModelScope.launch(Dispatchers.IO) {
            val request = kotlin.runCatching {
                // A null result from this query makes runCatching return null, and that null is
                // posted to the home list observer.
                val listV25Category =
                    V25DBDataManager.getInstance().v25DaoCategory()
                        .queryCategoryListByTypeCollectNotSuspendRelation("COLLECTION")
                        ?: return@runCatching null
                val listHomeHobbyCollection = mutableListOf<HomeHobbyCollectionBean>()
                val gson = Gson()
                val tempDateStr = DateUtils.formatDate(System.currentTimeMillis())
                // Drops whole categories before the per-category work, so a category with no
                // resource that is both active by today and version-accepted never appears on the
                // home list.
                listV25Category.removeAll {
                    hasNoVisibleResource(tempDateStr, it)
                }
                // The DAO is fetched once and reused for every category's collected-record lookup
                // in the loop.
                val hobbyCollectedDao = DBUserManager.getInstance().hobbyCollectedDao()
                listV25Category.forEach { v25CategoryBean ->
                    //爱好收集下的模板
                    val listResourceContent = ArrayList<V25BeanResourceContentsDBM>()
                    // Keeps resources that are live, not deleted and not dated after today, the
                    // same way as the detail path.
                    v25CategoryBean.v25BeanResourceList?.forEach {
                        if (it.status != "1") {
                            return@forEach
                        }
                        if (it.deleted != 0) {
                            return@forEach
                        }
                        // A missing activeDate uses a fixed early default, so such a resource
                        // always passes the date check.
                        val activeDate = it.activeDate ?: "1990-01-01"
                        if (activeDate.compareTo(tempDateStr) > 0) {
                            return@forEach
                        }

                        listResourceContent.add(it)
                    }

                    // Flags the category when ActiveDateChecker accepts the parsed activeDate of
                    // at least one kept resource.
                    val hasNewTemplate = listResourceContent.any {
                        ActiveDateChecker.isActive(TimeUtils.parseDateToMillis(it.activeDate))
                    }

                    val detailCategory = v25CategoryBean.v25BeanCategoryDBM
                    // As in the detail path, the record is found by category name, and its JSON
                    // map is parsed to give the collected count.
                    val hobbyCollected = detailCategory.defaultText?.let {
                        hobbyCollectedDao.queryHobbyCollectedByName(it)
                    }
                    hobbyCollected?.apply {
                        alReadyCollectionPicIdMap = gson
                            .fromJson(
                                alreadyCollectionPicIdJson ?: "",
                                object : TypeToken<HashMap<String, String>>() {}.type
                            )
                    }
                    // Uses the category's own cover picture when present; otherwise it uses the
                    // lowest-sequence kept resource's snapshot, which is null when no resource was
                    // kept.
                    val coverUrl = detailCategory.coverPicture.run {
                        if (this.isNullOrEmpty()) {
                            val time = listResourceContent
                                .sortedWith(HomeHobbyCollectionSequenceComparator())
                                .firstOrNull()
                            time?.contentSnapshot?.otherResource
                        } else {
                            this
                        }
                    }
                    LogUtil2.log(TAG, "coverUrl = $coverUrl")

                    // hasNewTemplate compares the declared total with the visible count, with the
                    // elvis applied before the comparison; for example, a worksTotal of 10 with 7
                    // kept resources gives true, and a missing worksTotal gives 0, which is never
                    // greater.
                    val homeHobbyCollectionBean = HomeHobbyCollectionBean(
                        categoryName = LanguageUtils.localize(detailCategory.defaultText ?: ""),
                        templateTotalNum = detailCategory.worksTotal?.toInt() ?: 0,
                        collectedNum = hobbyCollected?.alReadyCollectionPicIdMap?.size ?: 0,
                        coverUrl = coverUrl,
                        categoryIcons = detailCategory.icon,
                        hasNewTemplate = detailCategory.worksTotal?.toInt() ?: 0 > listResourceContent.size,
                        hasNewTemplateRes = hasNewTemplate,
                        receivedTime = hobbyCollected?.receivedTime ?: 0L,
                        v25CategoryBean = detailCategory
                    )
                    LogUtil2.log(TAG, homeHobbyCollectionBean.toString())
                    listHomeHobbyCollection.add(homeHobbyCollectionBean)
                }

                // Can be an empty list when every category was removed; it is posted as is.
                return@runCatching listHomeHobbyCollection
            }
            if (request.isSuccess) {
                val data = request.getOrNull()
                homeHobbyCollectionListObserver.postValue(data)
                LogUtil2.log(TAG, "requestHomeHobbyCollection ${data?.size}")
            }
            request.exceptionOrNull()?.let {
                LogUtil2.log(TAG, "requestHomeHobbyCollection error = ${it.message}")
            }
        }
    }

    /**
     * 当前活动在各个版本下是否要显示
     */
    private fun hasNoVisibleResource(
        tempDateStr: String,
        v25CategoryBean: V25CategoryRelationSubType
    ): Boolean {
        // Counts resources dated today or earlier that isLegacyVersion accepts; status and
        // deletion are not checked here. A null resource list counts as 0, so that category is
        // reported as having nothing visible and is removed.
        val visibleSize = v25CategoryBean.v25BeanResourceList?.count {
            val activeDate = it.activeDate ?: "1970-01-01"
            activeDate.compareTo(tempDateStr) <= 0 && isLegacyVersion(it.showAndroidVersion)
        } ?: 0
        return visibleSize == 0
    }

    /**
     * 领取或者解锁某一个爱好收集
     * @param categoryId 爱好收集id
     * @param templateId 爱好收集里面某一个ID
     * @param categoryName 爱好收集名字
     */
    fun requestRefreshHobbyCollected(
        categoryId: String,
        templateId: String?,
        categoryName: String
    ) {
        // A null or empty templateId returns before any coroutine is launched, so nothing is
        // posted.
        if (templateId.isNullOrEmpty() || templateId.isEmpty()) {
            return
        }
        viewModelScope.launch(Dispatchers.IO) {
            val request = kotlin.runCatching {
                val hobbyCollectedDao = DBUserManager.getInstance()
                    .hobbyCollectedDao()
                //先查有没有这个对象，没有则新建
                var hobbyCollectedBean =
                    hobbyCollectedDao.queryHobbyCollectedByName(categoryName)
                // When no record exists under this name, a fresh bean is built from the category
                // found by id; this method writes it only through updateHobbyCollected below.
                if (hobbyCollectedBean == null) {
                    val v25DaoCategory = V25DBDataManager.getInstance().v25DaoCategory()
                    val categoryCollectBean: V25BeanCategoryDBM? =
                        v25DaoCategory.querySynCategoryBeanById(categoryId)

                    if (categoryCollectBean == null) {
                        // The thrown exception is caught by runCatching and only logged.
                        throw NullPointerException("未找到对应的爱好收集分类")
                    }
                    //爱好收集实体
                    hobbyCollectedBean = (HobbyCollectedBean(
                        categoryId = categoryCollectBean.id,
                        categoryName = categoryCollectBean.defaultText ?: "",
                        templateTotalNum = categoryCollectBean.worksTotal?.toInt() ?: 0,
                        badgeUrl = categoryCollectBean.icon ?: "",
                        avatarUrl = categoryCollectBean.avatar ?: ""
                    ))
                }

                val gson = Gson()
                var hobbyCollected: Triple<String, String, Boolean>? = null

                hobbyCollectedBean?.apply {
                    // A category that is already received is left unchanged, so hobbyCollected
                    // stays null and the throw at the end makes this call log an error without
                    // posting.
                    if (!this.isReceived) {
                        var alreadyCollectedIds =
                            gson.fromJson<HashMap<String, String>>(
                                alreadyCollectionPicIdJson ?: "",
                                object : TypeToken<HashMap<String, String>>() {}.type
                            )
                        if (alreadyCollectedIds == null) {
                            alreadyCollectedIds = HashMap()
                        }
                        // The id is both key and value, so collecting the same template twice does
                        // not raise the count.
                        alreadyCollectedIds[templateId] = templateId
                        alreadyCollectionPicIdJson = gson.toJson(alreadyCollectedIds)
                        //当前收集模板数量是否满足解锁条件
                        if (alreadyCollectedIds.size == templateTotalNum) {
                            // Unlocking requires the count to equal templateTotalNum exactly; for
                            // example, with a total of 5 and 4 stored ids, a new fifth id makes
                            // the size 5 and marks the record received.
                            isReceived = true
                            receivedTime = System.currentTimeMillis()
                            //统计达成多少个爱好集合
                            AppInfoPreferences.setCollectNum(AppInfoPreferences.getCollectNum2() + 1)
                            // The counter is read again after the increment, so the first, second
                            // and third completed collections each send their own achievement
                            // event; later ones send none.
                            when (AppInfoPreferences.getCollectNum2()) {
                                1 -> EventTracker.track("achievement_1")
                                2 -> EventTracker.track("achievement_2")
                                3 -> EventTracker.track("achievement_3")
                            }
                        }
                        // The record is saved on every new collection, not only on unlock, so that
                        // the grown id map is stored.
                        hobbyCollectedDao.updateHobbyCollected(this)
                        // The name in the result comes from the stored record, not from the
                        // categoryName argument.
                        hobbyCollected = Triple(categoryId, this.categoryName, this.isReceived)
                    }
                }
                hobbyCollected ?: throw NullPointerException("HobbyCollected == null")
            }
            // On success the Triple is never null, because a null result throws above, so each
            // success is posted.
            if (request.isSuccess) {
                val data = request.getOrNull()
                data?.let {
                    LogUtil2.log(TAG, "requestRefreshHobbyCollected = $it")
                    hobbyCollectFinishObserver.postValue(it)
                }
            }
            request.exceptionOrNull()?.let {
                LogUtil2.log(TAG, "requestRefreshHobbyCollected error = ${it.message}")
            }
        }
    }
}
