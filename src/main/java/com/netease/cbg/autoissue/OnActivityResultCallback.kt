package com.netease.cbg.autoissue

import android.content.Intent

/**
 * Receives the screenshot / album results (IssueWaiter's request codes) from the activity in front.
 */
interface OnActivityResultCallback {
    fun onActivityResult(data: Intent?, resultCode: Int, requestCode: Int)
}
