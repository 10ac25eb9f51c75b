package com.netease.cbg.activities

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.TextView
import com.netease.cbg.R
import com.netease.xyqcbg.net.ResponseHandler
import org.json.JSONObject

/**
 * 我的登记: the user's registrations for sale, opened with its title, where it was opened from
 * ("source", e.g. "register_list" when there are new ones) and the tab to show first. It lists
 * what agent.py?act=get_register_list answers ("register_list": each registration's name, server
 * and state); 登记商品 goes on to choose what to register (ChooseRegisterRoleActivity), and the list
 * is asked again when the page comes back.
 */
class MyRegisterActivity : CbgBaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        SimplePage.setup(this, intent.getStringExtra(KEY_TITLE) ?: "我的登记")
        SimplePage.setAction(this, getString(R.string.register_product)) { ChooseRegisterRoleActivity.open(this, null) }
    }

    override fun onResume() {
        super.onResume()
        productFactory.http.request("app-api/agent.py?act=get_register_list", HashMap(), object : ResponseHandler(this, true) {
            override fun onSuccess(result: JSONObject) {
                showRegistrations(result)
            }
        })
    }

    private fun showRegistrations(result: JSONObject) {
        findViewById<android.view.ViewGroup>(R.id.layout_page_items)!!.removeAllViews()
        val list = result.optJSONArray("register_list")
        if (list == null || list.length() == 0) {
            SimplePage.setMessage(this, "暂无登记的商品")
            return
        }
        SimplePage.setMessage(this, "共${list.length()}件登记")
        for (i in 0 until list.length()) {
            val item = list.optJSONObject(i) ?: continue
            val name = item.optString("equip_name").ifEmpty { item.optString("nickname") }
            val server = SimplePage.joinServer(item.optString("area_name"), item.optString("server_name"))
            SimplePage.addRow(this, name, listOf(server, item.optString("status_desc")).filter { it.isNotEmpty() }.joinToString("  "))
        }
    }

    companion object {
        const val KEY_TITLE = "title"
        const val KEY_SOURCE = "source"
        const val KEY_TAB = "tab"

        @JvmStatic
        @JvmOverloads
        fun start(context: Context, title: String?, source: String?, tab: Int = 0) {
            val intent = Intent(context, MyRegisterActivity::class.java)
            intent.putExtra(KEY_TITLE, title)
            intent.putExtra(KEY_SOURCE, source)
            intent.putExtra(KEY_TAB, tab)
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }
    }
}
