/*
 * Shows a payment-success screen: onCreateView inflates the result layout, and onViewCreated sets
 * up a toolbar titled "支付成功" with an up button and makes the confirm button close the hosting
 * activity with RESULT_OK. Each method, the click listener included, first checks the static
 * thunder. When thunder is set and ThunderUtil.canDrop agrees, drop or dropVoid receives the same
 * arguments and id, and the normal body is skipped. Otherwise canTrace is called with that id and
 * the body runs.
 */
package com.netease.xyqcbg.ivas.fragment

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.netease.cbg.R
import com.netease.cbg.fragments.CbgBaseFragment
import com.netease.cbg.kylin.ThunderUtil
import com.netease.cbg.kylin.model.Thunder

class IvasPaySuccessFragment : CbgBaseFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val classes = arrayOf<Class<*>>(LayoutInflater::class.java, ViewGroup::class.java, Bundle::class.java)
        if (thunder != null && ThunderUtil.canDrop(arrayOf<Any?>(inflater, container, savedInstanceState), classes, this, thunder, false, 11245)) {
            return ThunderUtil.drop(arrayOf<Any?>(inflater, container, savedInstanceState), classes, this, thunder, false, 11245) as View
        } else {
            ThunderUtil.canTrace(11245)
            // Inflates with no parent, so layout params on the root of fragment_ivas_pay_result
            // are not applied. The inflater argument is not used; a new one is taken from context.
            return LayoutInflater.from(context).inflate(R.layout.fragment_ivas_pay_result, null)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val classes = arrayOf<Class<*>>(View::class.java, Bundle::class.java)
        if (thunder != null && ThunderUtil.canDrop(arrayOf<Any?>(view, savedInstanceState), classes, this, thunder, false, 11246)) {
            ThunderUtil.dropVoid(arrayOf<Any?>(view, savedInstanceState), classes, this, thunder, false, 11246)
            return
        } else {
            ThunderUtil.canTrace(11246)
            super.onViewCreated(view, savedInstanceState)
            setupToolbar()
            setTitle("支付成功")
            setDisplayHomeAsUpEnabled(true)
            findViewById<View>(R.id.btn_confirm).setOnClickListener { v ->
                val listenerClasses = arrayOf<Class<*>>(IvasPaySuccessFragment::class.java, View::class.java)
                // The listener passes the fragment itself among the arguments, null as the target
                // and true as the flag, unlike the two lifecycle methods.
                if (thunder != null && ThunderUtil.canDrop(arrayOf<Any?>(this, v), listenerClasses, null, thunder, true, 11247)) {
                    ThunderUtil.dropVoid(arrayOf<Any?>(this, v), listenerClasses, null, thunder, true, 11247)
                    return@setOnClickListener
                } else {
                    ThunderUtil.canTrace(11247)
                    // RESULT_OK is set before finish so that the result reaches whichever screen
                    // started the hosting activity for a result. Both calls are skipped if the
                    // fragment is no longer attached.
                    activity?.setResult(Activity.RESULT_OK)
                    activity?.finish()
                }
            }
        }
    }

    companion object {
        @JvmField
        var thunder: Thunder? = null
    }
}
