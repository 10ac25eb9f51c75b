package com.netease.xyqcbg.interfaces

import android.os.Bundle

/** A headline detail page that is told when its headline has loaded: its content type, url and data. */
interface IHeadLineDetail {
    fun loadHeadlineSuccessCallBack(contentType: String, url: String, bundle: Bundle)
}
