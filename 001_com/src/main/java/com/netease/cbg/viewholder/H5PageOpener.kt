package com.netease.cbg.viewholder

import android.content.Context
import com.netease.cbg.router.SearchRouter
import com.netease.cbg.util.WebViewUtil
import com.netease.cbgbase.utils.MoneyUtil

/** Opens an H5 page built with SearchRouter.H5Params (e.g. the cross-server discount page) in the app's web view, with its parameters. */
fun SearchRouter.H5Params.Builder.open(context: Context) {
    if (url.isEmpty()) {
        return
    }
    WebViewUtil.openUrl(context, MoneyUtil.appendUrlParams(url, params))
}
