/*
 * Templates come from the user database, their resources from the V25 database by id, and each
 * pair becomes one work. A load runs once at creation and again on every emission of
 * App.instance.templateFlow, and each load splits the works into the two posted lists.
 */
package com.obtetro.coloringbynumber.fragment.vm

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.obtetro.coloringbynumber.App
import com.obtetro.coloringbynumber.base.BaseViewModel
import com.obtetro.coloringbynumber.beanrelation.BeanResourceRelationTemplateInfo
import com.obtetro.coloringbynumber.preferences.AppInfoPreferences
import com.obtetro.coloringbynumber.room.DBUserManager
import com.obtetro.coloringbynumber.room.v25.V25DBDataManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/** The user's numbered-picture works, finished (isPainted 2) and not; reloaded whenever a work is saved. */
class UserWorkViewModel : BaseViewModel() {

    val completeList = MutableLiveData<List<BeanResourceRelationTemplateInfo>>()
    val incompleteList = MutableLiveData<List<BeanResourceRelationTemplateInfo>>()

    init {
        load()
        // The collector lives in viewModelScope and ends when the view model is cleared; each
        // emission starts a separate load, and if several overlap, the lists posted last are what
        // observers keep.
        viewModelScope.launch { App.instance.templateFlow.collect { load() } }
    }

    private fun load() {
        viewModelScope.launch(Dispatchers.IO) {
            val templates = DBUserManager.getInstance().daoTemplate()
                .queryAlreadyPaintTemplates(AppInfoPreferences.getDefaultValue(), false)
            val resources = V25DBDataManager.getInstance().v25DaoResource()
                .queryResourceContentByResourceIds(templates.map { it.packageResourceId })
                .associateBy { it.id }
            // A work whose resource row is missing still appears, with a null resource.
            val works = templates.map { BeanResourceRelationTemplateInfo(resources[it.packageResourceId], it) }
            // Both lists come from the same snapshot, split by the same judgeTemplateFinish test.
            completeList.postValue(works.filter { it.judgeTemplateFinish() })
            incompleteList.postValue(works.filterNot { it.judgeTemplateFinish() })
        }
    }
}
