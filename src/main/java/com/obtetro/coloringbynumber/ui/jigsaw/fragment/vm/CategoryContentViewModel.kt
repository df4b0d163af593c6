/*
 * Exposes the content list of one selected category, each item paired with its jigsaw progress
 * record. The list is rebuilt whenever the selected id changes or the jigsaw info query emits.
 * loadContentsByCategory only sets the id, and the list stays empty until it is first called.
 */
package com.obtetro.coloringbynumber.ui.jigsaw.fragment.vm

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import com.obtetro.coloringbynumber.bean.db.ContentWithProgress
import com.obtetro.coloringbynumber.room.JigsawDatabase
import com.obtetro.coloringbynumber.room.v25.V25DBDataManager
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine

class CategoryContentViewModel : ViewModel() {

    private val businessContentDao = V25DBDataManager.getInstance().v25DaoResource()
    private val jigsawInfoDao = JigsawDatabase.getInstance().jigsawInfoDao()

    /**
     * Null until a category is chosen; because this is a StateFlow, setting the same id again does
     * not trigger a reload.
     */
    private val currentCategoryId = MutableStateFlow<String?>(null)

    val contentList: LiveData<List<ContentWithProgress>> = combine(
        currentCategoryId,
        jigsawInfoDao.queryJigsawInfoList("0")
    ) { categoryId, jigsawInfoList ->
        if (categoryId == null) {
            return@combine emptyList<ContentWithProgress>()
        }
        try {
            // 获取当前时间作为参考日期
            val currentDate = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(Date())

            // The id "-1" selects the new-content query instead of a per-category one; both take
            // today's date as a yyyy-MM-dd string.
            val dbContents = if (categoryId == "-1") {
                // 特殊类别(-1)：从v25表查询newBusinessContentSimples
                businessContentDao.queryNewBusinessContentSimples(currentDate)
            } else {
                // 普通类别：从v25表查询businessContentSimplesByCategory
                businessContentDao.queryBusinessContentSimplesByCategory(categoryId, currentDate)
            }

            // 建立拼图日志Map，加速查询
            val jigsawInfoMap = jigsawInfoList.associateBy { it.resId }

            // 转换为ContentWithProgress
            dbContents.map { content ->
                ContentWithProgress(content, jigsawInfoMap[content.id])
            }
        } catch (e: Exception) {
            // A failing query yields an empty list rather than ending the flow.
            e.printStackTrace()
            emptyList<ContentWithProgress>()
        }
    }.asLiveData(viewModelScope.coroutineContext)

    fun loadContentsByCategory(categoryId: String) {
        currentCategoryId.value = categoryId
    }
}
