package com.obtetro.coloringbynumber.tools

import com.base.module.tools.model_base.tools.LogUtil2

/** The app's logger under its other name. */
typealias AppLog = LogUtil2
