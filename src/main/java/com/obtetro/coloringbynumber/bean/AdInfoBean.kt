package com.obtetro.coloringbynumber.bean

/** The ad shown on a screen (BaseActivity keeps one); no member is read yet. */
class AdInfoBean
