package com.obtetro.coloringbynumber.viewModel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import com.qq.control.QQSDKInit
import com.obtetro.coloringbynumber.tools.AppLog

/** App-wide state that screens share through [com.obtetro.coloringbynumber.App.appViewModel]. */
class AppViewModel(application: Application) : AndroidViewModel(application) {

    /** Posted when the new-user pictures were fetched again, so that the library reloads them. */
    val refreshNewUserTemplateList = MutableLiveData<Boolean>()

    fun refreshNewUserTemplate() {
        refreshNewUserTemplateList.postValue(true)
    }

    /** Asks the A/B service for this user's groups; a user in no group keeps the defaults (abtest.AbTestConfig). */
    fun requestAbTestInfo() {
        AppLog.log("AppViewModel", "abtest answered = ${QQSDKInit.instance().abtestCall}")
    }
}
