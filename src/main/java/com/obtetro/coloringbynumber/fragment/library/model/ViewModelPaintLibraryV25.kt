/*
 * Loads library data on the IO dispatcher and publishes it through two LiveData fields: one for
 * category tabs and one for home banners. Category loading localizes NORMAL categories and
 * prepends two fixed entries. Banner loading combines active banners with today's calendar
 * resource and falls back to one empty BannerBean.
 */
package com.obtetro.coloringbynumber.fragment.library.model

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.obtetro.coloringbynumber.base.BaseViewModel
import com.obtetro.coloringbynumber.bean.BannerBean
import com.obtetro.coloringbynumber.bean.v25.V25BeanCategoryDBM
import com.obtetro.coloringbynumber.beanrelation.BeanResourceRelationTemplateInfo
import com.obtetro.coloringbynumber.room.DBUserManager
import com.obtetro.coloringbynumber.room.v25.V25DBDataManager
import com.obtetro.coloringbynumber.preferences.AppInfoPreferences
import com.obtetro.coloringbynumber.tools.DateUtils
import com.obtetro.coloringbynumber.tools.LanguageUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class ViewModelPaintLibraryV25 : BaseViewModel() {

    val mLiveDataV25CategoryLibrary = MutableLiveData<List<V25BeanCategoryDBM>>()

    // 首页 轮播
    val mLiveDataBannerInfo = MutableLiveData<List<BannerBean>>()

    /*
    *  获取分类数据
    * */
    fun paintLibraryCategoryList() {
        // Queries run on Dispatchers.IO inside viewModelScope, so the work is cancelled when the
        // ViewModel is cleared. Results are posted with postValue because this code is off the
        // main thread.
        viewModelScope.launch(Dispatchers.IO) {
            val daoCategory = V25DBDataManager.getInstance().v25DaoCategory()
            val dbmCategoryList = daoCategory.queryCategoryList("NORMAL")
            dbmCategoryList.forEach {
                // showTitle is the localized defaultText. A null defaultText is localized as an
                // empty string.
                it.showTitle = LanguageUtils.getLocalizedText(it.defaultText ?: "")
            }
            // All is inserted at index 0 and Collect at index 1, so the tabs start with All and
            // Collect, followed by the database categories in query order. For example, three
            // NORMAL rows give five tabs.
            dbmCategoryList.add(
                0, V25BeanCategoryDBM(
                    id = "123123123",
                    name = "All",
                    defaultText = "All",
                    showTitle = "全部"
                )
            )
            dbmCategoryList.add(
                1, V25BeanCategoryDBM(
                    id = "222222",
                    name = "Collect",
                    defaultText = "Collect",
                    showTitle = "精选"
                )
            )
            mLiveDataV25CategoryLibrary.postValue(dbmCategoryList)
        }
    }

    // 首页 轮播信息
    fun queryHomeBannerInfoWithCalendar() {
        // 首页 获取轮播数据 采用日历+活动的方式
        viewModelScope.launch(Dispatchers.IO) {
            val mutableListBannerBeanWithCalendar = mutableListOf<BannerBean>()
            // 获取活动数据
            val dao = V25DBDataManager.getInstance().v25DaoBanner()
            val currentTimeStamp = System.currentTimeMillis()

            // 活动数据
            dao.queryBannerList(currentTimeStamp).forEach {
                mutableListBannerBeanWithCalendar.add(BannerBean(mV25InfoBean = it))
            }

            // This string, formatted from the current time, selects today's calendar resource.
            val tagCurrentTimeStr: String = DateUtils.formatDate(System.currentTimeMillis())

            // 日历数据 获取当天的日历数据
            val daoResource = V25DBDataManager.getInstance().v25DaoResource()
            val resourceContentDBM = daoResource.queryResourceContentByCalendar(
                curDay = tagCurrentTimeStr
            )
            if (resourceContentDBM != null) {
                // Only the month and day of activeDate are kept for the banner. The first
                // component is discarded.
                val (_, month, day) = DateUtils.parseDate(
                    resourceContentDBM.activeDate
                )
                // Template info is looked up by the default user value and the resource id, and is
                // stored beside the resource as returned.
                val templateInfoDBM = DBUserManager.getInstance().daoTemplate().queryTemplateInfo(
                    userId = AppInfoPreferences.getDefaultValue(),
                    svgId = resourceContentDBM.id
                )
                val beanResourceRelationTemplateInfo = BeanResourceRelationTemplateInfo(
                    v25BeanResource = resourceContentDBM,
                    beanTemplateInfo = templateInfoDBM,
                )
                val calendarBannerBean = BannerBean(
                    month = month, day = day, resTemplateBean =
                    beanResourceRelationTemplateInfo
                )
                // The calendar banner goes ahead of all activity banners. For example, two active
                // banners plus a calendar entry give the calendar banner first, then the two in
                // query order.
                mutableListBannerBeanWithCalendar.add(0, calendarBannerBean)
            }

            // 如果没有数据就添加一条假数据
            if (mutableListBannerBeanWithCalendar.isEmpty()) {
                // A default BannerBean keeps the list non-empty when there are neither activity
                // banners nor a calendar entry.
                mutableListBannerBeanWithCalendar.add(BannerBean())
            }

            mLiveDataBannerInfo.postValue(mutableListBannerBeanWithCalendar)
        }
    }

}
