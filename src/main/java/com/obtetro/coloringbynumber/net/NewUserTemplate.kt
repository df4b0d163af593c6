/*
 * Downloads the new-user template. On an HTTP success it caches the body as JSON in preferences
 * along with the current time, a formatted date and a finished flag, then asks the app view model,
 * if one exists, to refresh. A non-success status throws nothing and stores nothing, so the
 * returned Result is still a success.
 */
package com.obtetro.coloringbynumber.net

import com.google.gson.Gson
import com.obtetro.coloringbynumber.App
import com.obtetro.coloringbynumber.preferences.AppInfoPreferences
import com.obtetro.coloringbynumber.tools.AppLog
import com.obtetro.coloringbynumber.tools.DateUtils

suspend fun newUserTemplate(): Result<Unit> = runCatching {
    val response = ApiClientHolder.v25Api().fetchNewUserTemplate()
    if (response.isSuccessful) {
        AppInfoPreferences.apply {
            // A null body is also serialized; Gson writes it as the text null.
            setNewUserTemplateInfo(Gson().toJson(response.body()))
            setNewUserTemplateTimeStamp(System.currentTimeMillis())
            setNewUserTemplateDate(DateUtils.formatDate(System.currentTimeMillis()))
            setNewUserTemplateFinish(true)
        }
        App.getInstance().appViewModel?.refreshNewUserTemplate()
    }
}.onSuccess {
    AppLog.log("V25ServerManager", "newUserTemplate net success")
}.onFailure {
    AppLog.log("V25ServerManager", "newUserTemplate request fail == ${it.message}")
}
