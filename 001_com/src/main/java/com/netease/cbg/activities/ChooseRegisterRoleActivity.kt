package com.netease.cbg.activities

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle

/**
 * 登记商品: the start of registering something for sale - a role ("type" "role") or, by default,
 * an item of the current game.
 */
class ChooseRegisterRoleActivity : CbgBaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val type = intent.getStringExtra(KEY_TYPE)
        SimplePage.setup(this, if (type == TYPE_ROLE) "登记角色" else "登记商品")
        SimplePage.setMessage(this, if (type == TYPE_ROLE) "选择要登记出售的角色" else "选择要登记出售的商品")
    }

    companion object {
        const val KEY_TYPE = "type"
        const val TYPE_ROLE = "role"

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
