package com.netease.cbgbase.router.handler

import android.app.Activity
import android.content.pm.PackageManager
import com.netease.cbgbase.util.PermissionUtil
import com.netease.xrouter.Request
import com.netease.xrouter.XRouter
import com.netease.xrouter.handler.BaseDispatcherRouterHandler
import com.netease.xrouter.handler.SimpleRouterHandler
import org.json.JSONObject

/**
 * "xrouter://permission/...": checks and asks for Android permissions for the web / Flutter pages,
 * through PermissionUtil (which explains each permission before the system asks).
 * Params: "permissions", an array of permission names, or "permission", one name.
 */
object PermissionRouterHandler : BaseDispatcherRouterHandler("permission", "xrouter") {

    private const val REQUEST_CODE = 0x5e1

    private fun permissionsOf(request: Request): Array<String> {
        val list = ArrayList<String>()
        val array = request.params().optJSONArray("permissions")
        if (array != null) {
            for (i in 0 until array.length()) {
                array.optString(i).takeIf { it.isNotEmpty() }?.let { list.add(it) }
            }
        }
        request.params().optString("permission").takeIf { it.isNotEmpty() }?.let { list.add(it) }
        return list.toTypedArray()
    }

    private fun grantResult(request: Request, permissions: Array<String>): JSONObject {
        val granted = JSONObject()
        for (permission in permissions) {
            granted.put(permission, PermissionUtil.hasPermission(request.context(), permission))
        }
        return JSONObject().put("granted", granted)
    }

    init {
        register(object : SimpleRouterHandler("check") {
            override fun request(request: Request, callback: XRouter.Callback?) {
                val permissions = permissionsOf(request)
                if (permissions.isEmpty()) {
                    callback?.onResult(false, JSONObject().put("msg", "no permission"))
                    return
                }
                val result = grantResult(request, permissions)
                callback?.onResult(permissions.all { PermissionUtil.hasPermission(request.context(), it) }, result)
            }
        })
        register(object : SimpleRouterHandler("request") {
            override fun request(request: Request, callback: XRouter.Callback?) {
                val permissions = permissionsOf(request)
                val activity = request.context() as? Activity
                if (permissions.isEmpty() || activity == null) {
                    callback?.onResult(false, JSONObject().put("msg", if (activity == null) "no activity" else "no permission"))
                    return
                }
                if (permissions.all { PermissionUtil.hasPermission(activity, it) }) {
                    callback?.onResult(true, grantResult(request, permissions))
                    return
                }
                PermissionUtil.requestPermissions(activity, permissions, request.params().optString("message", null), REQUEST_CODE,
                    PermissionUtil.PermissionCallback { _, _, grantResults ->
                        val allGranted = grantResults.isNotEmpty() && grantResults.all { it == PackageManager.PERMISSION_GRANTED }
                        callback?.onResult(allGranted, grantResult(request, permissions))
                    })
            }
        })
    }
}
