/*
 * Opens NotifyMessageActivity, passing the URI's "detail" query parameter as key_message_detail. A
 * missing parameter puts null in the extra.
 */
package com.netease.cbg.inneraction

import android.content.Context
import android.content.Intent
import com.netease.xyqcbg.activities.NotifyMessageActivity
import com.netease.xyqcbg.model.ActionEvent

class PushMessageInnerAction : InnerAction("push_message_detail", 10) {

    override fun perform(context: Context, actionConfig: ActionEvent) {
        val intent = Intent(context, NotifyMessageActivity::class.java)
        intent.putExtra("key_message_detail", actionConfig.uri.getQueryParameter("detail"))
        context.startActivity(intent)
    }
}
