/*
 * Runs runtime permission requests for an Activity: a delayed, one-time READ_PHONE_STATE request,
 * and storage read/write requests. requestPermissionDelay posts a PhonePermissionRunnable, which
 * calls back into requestPhoneStatePermission only if that activity is still current. A storage
 * result in which both permissions are granted starts push and posts a PermissionResultRunnable,
 * which calls applyPermissionResult to ping and log in. Every method first lets ThunderUtil take
 * the call when thunder is set, and then returns the dropped result without running its own body.
 */
package com.netease.cbg.util

import android.Manifest.permission.READ_EXTERNAL_STORAGE
import android.Manifest.permission.READ_PHONE_STATE
import android.Manifest.permission.WRITE_EXTERNAL_STORAGE
import android.app.Activity
import android.content.pm.PackageManager
import android.text.TextUtils
import com.netease.cbg.common.AppType
import com.netease.cbg.common.GameContext
import com.netease.cbg.common.ProductFactory
import com.netease.cbg.common.PushHelper
import com.netease.cbg.kylin.ThunderUtil
import com.netease.cbg.kylin.model.Thunder
import com.netease.cbg.setting.AppConfigSetting as DefaultSetting
import com.netease.cbgbase.util.DialogUtils
import com.netease.cbgbase.util.HandlerUtil
import com.netease.cbgbase.util.PermissionUtil

object PermissionHelper {
    //补丁入口，各方法执行前经 ThunderUtil 检查
    @JvmField
    var thunder: Thunder? = null

    /**
     * Schedules the phone-state request 250 ms later on the main handler instead of asking at
     * once; the runnable holds the activity until it runs.
     */
    fun requestPermissionDelay(activity: Activity) {
        if (thunder != null) {
            val paramTypes = arrayOf<Class<*>>(Activity::class.java)
            if (ThunderUtil.canDrop(arrayOf<Any?>(activity), paramTypes, this, thunder, false, 8884)) {
                ThunderUtil.dropVoid(arrayOf<Any?>(activity), paramTypes, this, thunder, false, 8884)
                return
            }
        }
        HandlerUtil.getMainHandler().postDelayed(PhonePermissionRunnable(activity), 250L)
    }

    /**
     * Asks for READ_PHONE_STATE at most once, as recorded by a stored setting. It asks only when
     * the permission is not already held and the app type is cbg. The request uses request code 1
     * and carries the known description text for that permission, if there is one.
     */
    internal fun requestPhoneStatePermission(activity: Activity) {
        if (thunder != null) {
            val paramTypes = arrayOf<Class<*>>(Activity::class.java)
            if (ThunderUtil.canDrop(arrayOf<Any?>(activity), paramTypes, this, thunder, false, 8885)) {
                ThunderUtil.dropVoid(arrayOf<Any?>(activity), paramTypes, this, thunder, false, 8885)
                return
            }
        }
        val permissionList = arrayListOf<String>()
        var description = ""
        if (PermissionUtil.hasPermission(activity, READ_PHONE_STATE)) return
        if (!AppType.getInstance().isCbg()) return

        //只申请一次，由设置项记录
        if (!DefaultSetting.getInstance().hasRequestPhoneStatePermission.get()) {
            // The flag is set before the request goes out, so later calls skip the request even if
            // the user dismisses or denies the dialog.
            DefaultSetting.getInstance().hasRequestPhoneStatePermission.set(true)
            permissionList.add(READ_PHONE_STATE)
            // description is still empty at this point, so no separator is added; the separator
            // only matters if text is added before this block.
            if (description.isNotEmpty()) description += "\n\n"
            if (!PermissionUtil.permissionDescriptions[READ_PHONE_STATE].isNullOrEmpty()) {
                description += "${PermissionUtil.permissionDescriptions[READ_PHONE_STATE]}"
            }
        }

        // An empty list means the one-time flag was already set, so nothing is requested.
        if (permissionList.size > 0) {
            val permissions = permissionList.toTypedArray()
            PermissionUtil.requestPermissions(activity, permissions, description, 1)
        }
    }

    /**
     * Requests both storage permissions together, using the caller's request code and callback.
     */
    fun requestReadWritePermission(activity: Activity, requestCode: Int, permissionCallBack: PermissionUtil.PermissionCallback) {
        if (thunder != null) {
            val paramTypes = arrayOf<Class<*>>(Activity::class.java, Int::class.java, PermissionUtil.PermissionCallback::class.java)
            if (ThunderUtil.canDrop(arrayOf<Any?>(activity, requestCode, permissionCallBack), paramTypes, this, thunder, false, 8886)) {
                ThunderUtil.dropVoid(arrayOf<Any?>(activity, requestCode, permissionCallBack), paramTypes, this, thunder, false, 8886)
                return
            }
        }
        // If either storage permission is already held, the request goes out without explanation
        // text; otherwise the fixed storage-usage explanation is passed along.
        if (PermissionUtil.hasReadStoragePermission(activity) || PermissionUtil.hasWriteStoragePermission(activity)) {
            PermissionUtil.requestPermissions(activity, arrayOf(READ_EXTERNAL_STORAGE, WRITE_EXTERNAL_STORAGE), requestCode, permissionCallBack)
            return
        }
        PermissionUtil.requestPermissions(activity, arrayOf(READ_EXTERNAL_STORAGE, WRITE_EXTERNAL_STORAGE), "存储权限：为提供个性化内容、生成及使用图片、推送消息等，我们可能会申请获取储存权限。",
                requestCode, permissionCallBack)
    }

    /**
     * Acts only on request code 1 when both storage permissions were part of the request; any
     * other combination falls through the when and does nothing. If both are granted, push is
     * started and applyPermissionResult runs 100 ms later through PermissionResultRunnable. If
     * not, a message says push notifications will not arrive without storage access.
     */
    fun onRequestPermissionsResult(activity: Activity, requestCode: Int, permissions: ArrayList<String>, grantResults: IntArray, productFactory: ProductFactory?) {
        if (thunder != null) {
            val paramTypes = arrayOf<Class<*>>(Activity::class.java, Int::class.java,
                    ArrayList::class.java, IntArray::class.java, ProductFactory::class.java)
            if (ThunderUtil.canDrop(arrayOf<Any?>(activity, requestCode, permissions, grantResults, productFactory),
                            paramTypes, this, thunder, false, 8888)) {
                ThunderUtil.dropVoid(arrayOf<Any?>(activity, requestCode, permissions, grantResults, productFactory),
                        paramTypes, this, thunder, false, 8888)
                return
            }
        }
        when {
            requestCode == 1 && permissions.contains(READ_EXTERNAL_STORAGE) && permissions.contains(WRITE_EXTERNAL_STORAGE) -> {
                if (isPermissionGranted(READ_EXTERNAL_STORAGE, permissions, grantResults)
                        && isPermissionGranted(WRITE_EXTERNAL_STORAGE, permissions, grantResults)) {
                    PushHelper.initPush(activity)
                    HandlerUtil.getMainHandler().postDelayed(PermissionResultRunnable(activity, productFactory), 100L)
                } else {
                    DialogUtils.showMessage(activity, "您没有给予藏宝阁存取外部存储的权限，将无法收到藏宝阁的推送消息")
                }
            }
        }
    }

    /**
     * Finds the index of the permission in permissions and reads the grantResults entry at that
     * index, so the two lists must be parallel. Example: permissions [READ, WRITE] with
     * grantResults [0, -1] gives true for READ and false for WRITE. A permission missing from the
     * list gives false, and with duplicates the first match wins.
     */
    private fun isPermissionGranted(permission: String, permissions: ArrayList<String>, grantResults: IntArray): Boolean {
        if (thunder != null) {
            val paramTypes = arrayOf<Class<*>>(String::class.java, ArrayList::class.java, IntArray::class.java)
            if (ThunderUtil.canDrop(arrayOf<Any?>(permission, permissions, grantResults), paramTypes, this, thunder, false, 8890)) {
                return ThunderUtil.drop(arrayOf<Any?>(permission, permissions, grantResults), paramTypes, this, thunder, false, 8890) as Boolean
            }
        }
        for (i in permissions.indices) {
            if (TextUtils.equals(permission, permissions[i])) {
                return grantResults[i] == PackageManager.PERMISSION_GRANTED
            }
        }
        return false
    }

    /**
     * Always pings with false. Logs in only when productFactory is non-null, passing it as a
     * GameContext.
     */
    internal fun applyPermissionResult(activity: Activity, productFactory: ProductFactory?) {
        if (thunder != null) {
            val paramTypes = arrayOf<Class<*>>(Activity::class.java, ProductFactory::class.java)
            if (ThunderUtil.canDrop(arrayOf<Any?>(activity, productFactory), paramTypes, this, thunder, false, 8889)) {
                ThunderUtil.dropVoid(arrayOf<Any?>(activity, productFactory), paramTypes, this, thunder, false, 8889)
                return
            }
        }
        PingHelper.ping(activity, false)
        if (productFactory != null) {
            PingHelper.login(activity, productFactory as GameContext)
        }
    }
}
