/*
 * loadContentsByCategory queries the resource rows on the IO dispatcher, pairs each with the
 * user's template for it and keeps the unfiltered result in allContents. Every path then ends in
 * publish, which applies the hide-finished preference and posts the visible list.
 * refreshHideFinish and updateTemplateData reuse allContents, so they work only after a load has
 * filled it.
 */
package com.obtetro.coloringbynumber.fragment.library.model

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.obtetro.coloringbynumber.base.BaseViewModel
import com.obtetro.coloringbynumber.bean.BeanTemplateInfoDBM
import com.obtetro.coloringbynumber.beanrelation.BeanResourceRelationTemplateInfo
import com.obtetro.coloringbynumber.preferences.AppInfoPreferences
import com.obtetro.coloringbynumber.room.DBUserManager
import com.obtetro.coloringbynumber.room.v25.V25DBDataManager
import com.obtetro.coloringbynumber.tools.DateUtils
import com.base.module.tools.model_base.tools.LogUtil2
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * The pictures of one library tab with the user's work on each; the "All" tab (id 123123123) shows
 * those of every normal category. Finished works are left out while the "hide finished works" setting is on.
 */
open class LibraryContentViewModel : BaseViewModel() {

    /**
     * Holds only the filtered list; postValue lets the background load hand it to observers on the
     * main thread.
     */
    private val contentList = MutableLiveData<List<BeanResourceRelationTemplateInfo>>()
    /**
     * The unfiltered list, replaced whole on each load, so a change of the setting can re-filter
     * without another database query.
     */
    private var allContents = listOf<BeanResourceRelationTemplateInfo>()

    fun getContentList(): LiveData<List<BeanResourceRelationTemplateInfo>> = contentList

    fun loadContentsByCategory(categoryId: String, categoryName: String) {
        viewModelScope.launch(Dispatchers.IO) {
            val dao = V25DBDataManager.getInstance().v25DaoResource()
            val today = DateUtils.formatDate(System.currentTimeMillis())
            // For the "All" tab every NORMAL category is queried with the same date; distinctBy
            // keeps a picture listed in two categories once, at its first position.
            val resources = if (categoryId == "123123123") {
                V25DBDataManager.getInstance().v25DaoCategory().queryCategoryList("NORMAL")
                    .flatMap { dao.queryContentDBMByCategoryIdAll(it.id, today) }.distinctBy { it.id }
            } else {
                dao.queryContentDBMByCategoryIdAll(categoryId, today)
            }
            // Keyed by packageResourceId, so a picture without a template gets null and appears as
            // not yet started; with two templates for one id, associateBy keeps the last.
            val templates = DBUserManager.getInstance().daoTemplate()
                .queryTemplatesByResourceIds(AppInfoPreferences.getDefaultValue(), resources.map { it.id })
                .associateBy { it.packageResourceId }
            allContents = resources.map { BeanResourceRelationTemplateInfo(it, templates[it.id]) }
            LogUtil2.log(TAG, "$categoryName: ${allContents.size}")
            publish()
        }
    }

    fun refreshHideFinish() = publish()

    fun updateTemplateData(template: BeanTemplateInfoDBM) {
        // The matching beans are changed in place, then publish posts a new list so observers see
        // the new state.
        allContents.filter { it.itemResourceId() == template.packageResourceId }.forEach { it.beanTemplateInfo = template }
        publish()
    }

    private fun publish() {
        val hideFinished = AppInfoPreferences.getHideFinishWorks()
        // With the setting off every item passes; with it on, an item is dropped only when
        // judgeTemplateFinish is true.
        contentList.postValue(allContents.filterNot { hideFinished && it.judgeTemplateFinish() })
    }
}
