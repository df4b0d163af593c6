package com.obtetro.coloringbynumber.base

import androidx.lifecycle.ViewModel

/** The view models' common base. */
open class BaseViewModel : ViewModel() {
    val TAG: String = javaClass.simpleName
}
