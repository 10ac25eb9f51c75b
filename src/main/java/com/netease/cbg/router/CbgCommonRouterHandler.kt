package com.netease.cbg.router

import com.netease.xrouter.handler.BaseDispatcherRouterHandler
import unnamed.DownloadFileRouterHandler

/**
 * "xrouter://cbg_common/...": the app's common jobs for its web / Flutter pages that belong to no
 * other dispatcher; "download_file" downloads a url to a file path and reports the progress.
 */
object CbgCommonRouterHandler : BaseDispatcherRouterHandler("cbg_common") {
    init {
        register(DownloadFileRouterHandler())
    }
}
