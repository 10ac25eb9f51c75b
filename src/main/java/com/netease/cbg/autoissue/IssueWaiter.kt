/*
 * Holds an activity and a list of submitters and offers entry points for screen, text, album and
 * dialog issues, each of which writes its own name to the debug log.
 */
package com.netease.cbg.autoissue

import android.app.Activity
import android.util.Log
import java.io.File

class IssueWaiter(var activity: Activity, var submitters: List<Submitter>) {

    fun showSubmitterDialog(callback: Callback? = null) {
        log("showSubmitterDialog")
    }

    /**
     * 截屏触发自动提交
     */
    fun autoCreateScreenIssue() {
        log("autoCreateScreenIssue")

    }

    fun autoCreateTextIssue(message: String, vararg attachment: File?) {
        log("autoCreateTextIssue")
    }

    /**
     * 从相册中搜图提交
     */
    fun submitIssueFromAlbum() {
        log("submitIssueFromAlbum")
    }

    interface Callback {
        fun onSuccess()
    }

    companion object {
        var globalCallBack: OnActivityResultCallback? = null
        /**
         * Request codes for opening the album and for screenshots.
         */
        const val REQUEST_CODE_OPEN_ABLUM = 30600
        const val REQUEST_CODE_SCREEN_SHOT = 30601

        const val TAG = "issue_waiter"
        /**
         * Every entry point logs through here at debug level under TAG.
         */
        fun log(log: String) {
            Log.d(TAG, log)
        }
    }
}
