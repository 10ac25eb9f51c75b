/*
 * Asks the server whether the current user has accepted the EU privacy license and, if not, shows
 * a dialog that can only be closed by agreeing or by quitting the app. checkEUPrivacyLicense sends
 * check_license; a result whose check_valid is not true opens showEUPrivacyConfirmDialog. Agreeing
 * calls acceptEUPrivacyLicense, which posts accept_license and closes the dialog only once that
 * request succeeds. Choosing exit dismisses the dialog and calls CbgApp.exitApp. Every method and
 * callback first checks hotfixThunder, and if ThunderUtil.canDrop accepts the call under that
 * spot's own id, ThunderUtil.dropVoid handles it and the normal body is skipped.
 */
package com.netease.cbg.common

import android.app.Activity
import android.content.DialogInterface
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import com.netease.cbg.CbgApp
import com.netease.cbg.R
import com.netease.cbg.kylin.ThunderUtil
import com.netease.cbg.kylin.model.Thunder
import com.netease.cbgbase.util.DialogUtils
import com.netease.xyqcbg.common.EquipNavHelper
import com.netease.xyqcbg.net.ErrorInfo
import com.netease.xyqcbg.net.ResponseHandler
import org.json.JSONObject

object EUPrivacyLicenseHelper {
    @JvmField
    var hotfixThunder: Thunder? = null

    /**
     * Fire-and-forget: returns as soon as the request is queued, and the dialog, if any, appears
     * later from the response callback.
     */
    fun checkEUPrivacyLicense(activity: Activity, productFactory: ProductFactory) {
        if (hotfixThunder != null && ThunderUtil.canDrop(arrayOf<Any?>(activity, productFactory), arrayOf<Class<*>?>(Activity::class.java, ProductFactory::class.java), this, hotfixThunder, false, 10987)) {
            ThunderUtil.dropVoid(arrayOf<Any?>(activity, productFactory), arrayOf<Class<*>?>(Activity::class.java, ProductFactory::class.java), this, hotfixThunder, false, 10987)
            return
        }

        // 欧盟隐私协议
        productFactory.apiClient.request(
            "login.py?act=check_license",
            null,
            object : ResponseHandler(activity, false) {
                override fun onSuccess(result: JSONObject) {
                    if (hotfixThunder != null && ThunderUtil.canDrop(arrayOf<Any?>(result), arrayOf<Class<*>?>(JSONObject::class.java), this, hotfixThunder, false, 10990)) {
                        ThunderUtil.dropVoid(arrayOf<Any?>(result), arrayOf<Class<*>?>(JSONObject::class.java), this, hotfixThunder, false, 10990)
                        return
                    }

                    // optBoolean yields false when the field is missing or not a boolean, so a
                    // response without check_valid also shows the dialog.
                    if (!result.optBoolean("check_valid")) {
                        showEUPrivacyConfirmDialog(activity, productFactory)
                    }
                }

                override fun onError(errorInfo: ErrorInfo) {
                    if (hotfixThunder != null && ThunderUtil.canDrop(arrayOf<Any?>(errorInfo), arrayOf<Class<*>?>(ErrorInfo::class.java), this, hotfixThunder, false, 10991)) {
                        ThunderUtil.dropVoid(arrayOf<Any?>(errorInfo), arrayOf<Class<*>?>(ErrorInfo::class.java), this, hotfixThunder, false, 10991)
                        return
                    }

                    // Errors are ignored
                }
            })
    }

    private fun showEUPrivacyConfirmDialog(activity: Activity, productFactory: ProductFactory) {
        if (hotfixThunder != null && ThunderUtil.canDrop(arrayOf<Any?>(activity, productFactory), arrayOf<Class<*>?>(Activity::class.java, ProductFactory::class.java), this, hotfixThunder, false, 10988)) {
            ThunderUtil.dropVoid(arrayOf<Any?>(activity, productFactory), arrayOf<Class<*>?>(Activity::class.java, ProductFactory::class.java), this, hotfixThunder, false, 10988)
            return
        }

        // Inflated with no parent because the dialog builder attaches the view itself through
        // setCustomView.
        val contentView: View = LayoutInflater.from(activity)
            .inflate(R.layout.layout_eu_privacy_license, null)
        (contentView.findViewById<View>(R.id.tv_privacy) as TextView).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                if (hotfixThunder != null && ThunderUtil.canDrop(arrayOf<Any?>(v), arrayOf<Class<*>?>(View::class.java), this, hotfixThunder, false, 10992)) {
                    ThunderUtil.dropVoid(arrayOf<Any?>(v), arrayOf<Class<*>?>(View::class.java), this, hotfixThunder, false, 10992)
                    return
                }

                EquipNavHelper.showMessageWithTitle(
                    activity,
                    productFactory.getConfig().euPrivacyLicenseUrl.value,
                    "隐私政策"
                )
            }
        })
        // Back press and outside taps are both disabled, so the user leaves this dialog only
        // through the agree or exit buttons.
        DialogUtils.createBuilder(activity)
            .setCustomView(contentView)
            .setCancelable(false)
            .setCancelOnTouchOutside(false)
            .setPositiveRes(R.string.agree, object : DialogInterface.OnClickListener {
                override fun onClick(dialog: DialogInterface, which: Int) {
                    if (hotfixThunder != null && ThunderUtil.canDrop(arrayOf<Any?>(dialog, which), arrayOf<Class<*>?>(DialogInterface::class.java, Int::class.javaPrimitiveType), this, hotfixThunder, false, 10993)) {
                        ThunderUtil.dropVoid(arrayOf<Any?>(dialog, which), arrayOf<Class<*>?>(DialogInterface::class.java, Int::class.javaPrimitiveType), this, hotfixThunder, false, 10993)
                        return
                    }

                    // The dialog is passed on rather than dismissed here, so it stays on screen
                    // until the server confirms the acceptance.
                    acceptEUPrivacyLicense(activity, dialog, productFactory)
                }
            })
            .setNegativeRes(R.string.exit_app, object : DialogInterface.OnClickListener {
                override fun onClick(dialog: DialogInterface, which: Int) {
                    if (hotfixThunder != null && ThunderUtil.canDrop(arrayOf<Any?>(dialog, which), arrayOf<Class<*>?>(DialogInterface::class.java, Int::class.javaPrimitiveType), this, hotfixThunder, false, 10994)) {
                        ThunderUtil.dropVoid(arrayOf<Any?>(dialog, which), arrayOf<Class<*>?>(DialogInterface::class.java, Int::class.javaPrimitiveType), this, hotfixThunder, false, 10994)
                        return
                    }

                    // Dismissed before exiting so the window is gone when the app shuts down.
                    dialog.dismiss()
                    CbgApp.exitApp(false)
                }
            })
            .create()
            .show()
    }

    /**
     * Sends the acceptance for the user who is signed in and closes the confirm dialog once it
     * succeeds.
     */
    private fun acceptEUPrivacyLicense(
        activity: Activity,
        dialog: DialogInterface,
        productFactory: ProductFactory
    ) {
        if (hotfixThunder != null && ThunderUtil.canDrop(
                arrayOf<Any?>(activity, dialog, productFactory),
                arrayOf<Class<*>?>(
                    Activity::class.java,
                    DialogInterface::class.java,
                    ProductFactory::class.java
                ),
                this,
                hotfixThunder,
                false,
                10989
            )
        ) {
            ThunderUtil.dropVoid(
                arrayOf<Any?>(activity, dialog, productFactory),
                arrayOf<Class<*>?>(
                    Activity::class.java,
                    DialogInterface::class.java,
                    ProductFactory::class.java
                ),
                this,
                hotfixThunder,
                false,
                10989
            )
            return
        }

        // This ResponseHandler is constructed with true, whereas the license check uses false.
        productFactory.apiClient.request(
            "login.py?act=accept_license",
            null,
            object : ResponseHandler(activity, true) {
                override fun onSuccess(result: JSONObject) {
                    if (hotfixThunder != null && ThunderUtil.canDrop(
                            arrayOf<Any?>(result),
                            arrayOf<Class<*>?>(JSONObject::class.java),
                            this,
                            hotfixThunder,
                            false,
                            10995
                        )
                    ) {
                        ThunderUtil.dropVoid(
                            arrayOf<Any?>(result),
                            arrayOf<Class<*>?>(JSONObject::class.java),
                            this,
                            hotfixThunder,
                            false,
                            10995
                        )
                        return
                    }

                    // This handler overrides only onSuccess, so this is the only place the dialog
                    // is closed; if the request fails, it stays open and the user can press agree
                    // again.
                    dialog.dismiss()
                }
            })
    }
}
