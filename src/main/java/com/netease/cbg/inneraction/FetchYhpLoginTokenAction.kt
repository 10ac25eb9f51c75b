/*
 * Fetches a login token by opening CbgYhpLoginAuthFragment in a ContainerActivity and waiting on
 * BikeHelper for a JSONObject under a per-call random key. When one arrives, the caller gets the
 * token plus device identifiers, or a null result if the token is empty, and the observer
 * unregisters itself.
 */
package com.netease.cbg.inneraction

import android.content.Context
import android.os.Bundle
import androidx.lifecycle.Observer
import com.syrotec.qpm.library.log.Logger
import com.netease.cbg.activities.ContainerActivity
import com.netease.cbg.common.PushHelper
import com.netease.cbg.fragment.CbgYhpLoginAuthFragment
import com.netease.cbg.helper.BikeHelper
import com.netease.cbg.util.CbgUtil
import com.netease.xyqcbg.model.ActionEvent
import org.json.JSONObject
import java.util.UUID

class FetchYhpLoginTokenAction : InnerAction("fetch_yhp_login_token", 20) {

    override fun perform(context: Context?, event: ActionEvent?) {
        val args = Bundle()
        // A fresh UUID per call keeps concurrent requests from receiving each other's results.
        val key = UUID.randomUUID().toString()
        args.putString("random_key", key)
        ContainerActivity.showFragment(context, CbgYhpLoginAuthFragment::class.java, args)
        // Declared first as a nullable var so the anonymous observer can refer to itself when
        // removing.
        var observer: Observer<JSONObject>? = null
        observer = object : Observer<JSONObject> {
            override fun onChanged(data: JSONObject) {
                val result = JSONObject()
                // optString yields an empty string for a missing key, so an absent token also
                // takes the failure branch.
                if (data.optString("token").isNullOrEmpty()) {
                    InnerAction.sendResult(event, null)
                    Logger.e("FetchYhpLoginTokenAction", "FetchYhpLoginTokenAction-fail")
                } else {
                    result.put("token", data["token"])
                    result.put("device_token", PushHelper.getDeviceId())
                    result.put("fingerprint", CbgUtil.getDeviceId2(context))
                    InnerAction.sendResult(event, result)
                    Logger.e("FetchYhpLoginTokenAction", "FetchYhpLoginTokenAction-success")
                }
                // 收到通知了，就不需要监听了
                observer?.let { BikeHelper.removeObserver(key, it) }
            }
        }
        // observeForever is not bound to a lifecycle, so the removal inside onChanged is what ends
        // this subscription.
        BikeHelper.observeForever(key, observer)
    }
}
