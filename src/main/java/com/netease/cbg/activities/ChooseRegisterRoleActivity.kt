package com.netease.cbg.activities

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.widget.TextView
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.netease.cbg.R
import com.netease.cbg.common.BroadcastActions
import com.netease.cbgbase.utils.DialogUtil
import com.netease.xyqcbg.net.ResponseHandler
import org.json.JSONObject

/**
 * 登记商品: registering something for sale - a role ("type" "role") or, by default, the items of
 * a role of the current game. It lists the roles agent.py?act=get_register_roles answers ("roles":
 * nickname, roleid, serverid, area_name, server_name); a confirmed role is registered with agent.py?act=register
 * (roleid, serverid, register_type), after which the product's register_role_success_tip (or a
 * plain word) is shown, the app hears registerRoleDataChangedAction and the page ends with RESULT_OK.
 */
class ChooseRegisterRoleActivity : CbgBaseActivity() {
    private val registerType: String
        get() = if (intent.getStringExtra(KEY_TYPE) == TYPE_ROLE) TYPE_ROLE else TYPE_EQUIP

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val isRole = registerType == TYPE_ROLE
        SimplePage.setup(this, if (isRole) "登记角色" else "登记商品")
        SimplePage.setMessage(this, if (isRole) "选择要登记出售的角色" else "选择要登记出售的商品所在的角色")
        val params = hashMapOf("register_type" to registerType)
        productFactory.http.request("app-api/agent.py?act=get_register_roles", params, object : ResponseHandler(this, true) {
            override fun onSuccess(result: JSONObject) {
                showRoles(result)
            }
        })
    }

    private fun showRoles(result: JSONObject) {
        val roles = result.optJSONArray("roles")
        if (roles == null || roles.length() == 0) {
            SimplePage.setMessage(this, "没有可登记的角色")
            return
        }
        val items = findViewById<android.view.ViewGroup>(R.id.layout_page_items)!!
        for (i in 0 until roles.length()) {
            val role = roles.optJSONObject(i) ?: continue
            SimplePage.addRow(this, role.optString("nickname"),
                SimplePage.joinServer(role.optString("area_name"), role.optString("server_name")))
            val row = items.getChildAt(items.childCount - 1) as TextView
            row.setOnClickListener {
                DialogUtil.showConfirmDialog(this, "确认登记「${role.optString("nickname")}」？") { _, _ ->
                    register(role)
                }
            }
        }
    }

    private fun register(role: JSONObject) {
        val params = hashMapOf(
            "roleid" to role.optString("roleid"),
            "serverid" to role.optString("serverid"),
            "register_type" to registerType
        )
        productFactory.http.request("app-api/agent.py?act=register", params, object : ResponseHandler(this, true) {
            override fun onSuccess(result: JSONObject) {
                val tip = productFactory.config.registerRoleSuccessTip
                showToast(if (TextUtils.isEmpty(tip)) "登记成功" else tip)
                LocalBroadcastManager.getInstance(this@ChooseRegisterRoleActivity)
                    .sendBroadcast(Intent(BroadcastActions.registerRoleDataChangedAction))
                setResult(RESULT_OK)
                finish()
            }
        })
    }

    companion object {
        const val KEY_TYPE = "type"
        const val TYPE_ROLE = "role"
        private const val TYPE_EQUIP = "equip"

        fun open(activity: Activity, type: String?) {
            val intent = Intent(activity, ChooseRegisterRoleActivity::class.java)
            intent.putExtra(KEY_TYPE, type)
            activity.startActivity(intent)
        }

        fun open(context: Context) {
            val intent = Intent(context, ChooseRegisterRoleActivity::class.java)
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }
    }
}
