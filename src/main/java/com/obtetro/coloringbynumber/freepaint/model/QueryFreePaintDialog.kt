/*
 * Builds the free-paint dialog state for one resource and posts it to the view model's LiveData.
 * Both database reads run on Dispatchers.IO. If the resource is missing, the load ends without
 * posting. The posted triple holds the resource, its first stored template or null, and the
 * template list with a placeholder entry at its head.
 */
package com.obtetro.coloringbynumber.freepaint.model

import com.obtetro.coloringbynumber.bean.BeanTemplateInfoDBM
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun FreePaintViewModel.loadFreePaintDialog(resourceId: String) {
    val v25Resource = withContext(Dispatchers.IO) {
        // The elvis return ends the load quietly when no resource row exists, so observers get
        // nothing.
        queryFreePaintDialogV25Resource(resourceId)
    } ?: return

    val templateList = withContext(Dispatchers.IO) {
        queryFreePaintDialogTemplates(resourceId)
    }
    // This is taken before the placeholder is inserted, so it is a real template, or null when the
    // list is empty.
    val templateInfoDBM: BeanTemplateInfoDBM? = templateList.firstOrNull()
    val tempList: MutableList<BeanTemplateInfoDBM> = mutableListOf<BeanTemplateInfoDBM>()
    tempList.addAll(templateList)
    // Extra entry inserted at the head of the list
    val drawingNothingDBM = BeanTemplateInfoDBM(
        "0", "0", System.currentTimeMillis().toString()
    )
    // Inserting at index 0 shifts every stored template up by one, so two stored templates give a
    // list of three.
    tempList.add(0, drawingNothingDBM)

    // postValue hands the triple to the main thread, so observers may receive it after this
    // function returns.
    mFreePaintDialogLiveData.postValue(Triple(v25Resource, templateInfoDBM, tempList))
}
