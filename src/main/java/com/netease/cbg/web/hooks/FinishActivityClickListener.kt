/*
 * Closes the given activity whenever the view it is set on is clicked.
 */
package com.netease.cbg.web.hooks

import android.app.Activity
import android.view.View

class FinishActivityClickListener(private val activity: Activity) : View.OnClickListener {

    override fun onClick(v: View) {
        activity.finish()
    }
}
