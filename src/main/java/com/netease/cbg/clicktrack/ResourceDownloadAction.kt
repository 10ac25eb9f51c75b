/*
 * Misc-category tracking action tagged with type resource_download when built.
 */
package com.netease.cbg.clicktrack

import com.netease.cbg.tracker.action.Action

class ResourceDownloadAction : Action("misc", "资源下载统计", true) {
    init {
        params["type"] = "resource_download"
    }
}
