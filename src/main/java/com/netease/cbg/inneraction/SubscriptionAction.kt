package com.netease.cbg.inneraction

import android.app.Activity
import android.content.Context
import android.content.Intent
import com.netease.xyqcbg.activities.MySubscribeActivity
import com.netease.xyqcbg.model.ActionEvent

/** The subscription notification's link (subscription_id=...): opens the user's subscriptions. */
object SubscriptionAction : InnerAction("subscription") {
    override fun perform(context: Context, event: ActionEvent) {
        val intent = Intent(context, MySubscribeActivity::class.java)
        // A notification opens it from outside any screen, so it needs its own task then.
        if (context !is Activity) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        context.startActivity(intent)
    }
}
