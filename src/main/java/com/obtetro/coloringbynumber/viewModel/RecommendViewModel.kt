/*
 * Feeds the recommend screen from the local v25 database. paintLibraryCategoryList posts the
 * NORMAL categories to mLiveDataV25CategoryLibrary. v25LoadLibraryItemAll loads the All list
 * through the inherited category loader, whose result is read back as
 * mLiveDataV25ResourceContentList. The two loads are independent and may be called in either
 * order.
 */
package com.obtetro.coloringbynumber.viewModel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.obtetro.coloringbynumber.bean.v25.V25BeanCategoryDBM
import com.obtetro.coloringbynumber.beanrelation.BeanResourceRelationTemplateInfo
import com.obtetro.coloringbynumber.fragment.library.model.LibraryContentViewModel
import com.obtetro.coloringbynumber.room.v25.V25DBDataManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/** The recommend feed: the row of normal categories, and the pictures of all of them ("All") with the user's work. */
class RecommendViewModel : LibraryContentViewModel() {

    val mLiveDataV25CategoryLibrary = MutableLiveData<List<V25BeanCategoryDBM>>()

    /**
     * This is a getter, so each read returns whatever getContentList() returns at that moment
     * rather than a value kept here.
     */
    val mLiveDataV25ResourceContentList: LiveData<List<BeanResourceRelationTemplateInfo>> get() = getContentList()

    fun paintLibraryCategoryList() {
        viewModelScope.launch(Dispatchers.IO) {
            // The query runs on the IO dispatcher, so the list goes out with postValue.
            mLiveDataV25CategoryLibrary.postValue(V25DBDataManager.getInstance().v25DaoCategory().queryCategoryList("NORMAL"))
        }
    }

    /**
     * Asks the parent loader for the category with this id and the name "All"; the result arrives
     * through mLiveDataV25ResourceContentList.
     */
    fun v25LoadLibraryItemAll() = loadContentsByCategory("123123123", "All")
}
