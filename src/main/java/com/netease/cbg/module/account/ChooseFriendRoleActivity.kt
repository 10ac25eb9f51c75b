package com.netease.cbg.module.account

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import com.netease.cbg.R
import com.netease.cbg.activities.CbgBaseActivity
import com.netease.cbg.common.GameContext
import com.netease.cbg.common.ProductFactory
import com.netease.cbg.helper.BikeHelper
import com.netease.cbg.models.Server
import com.netease.cbgbase.utils.DialogUtil
import com.netease.cbgbase.utils.ToastUtil2
import com.netease.xyqcbg.net.ResponseHandler
import org.json.JSONObject

/**
 * Picks the friend's role a gift goes to: the role is searched by name on the receiving server
 * (the product's selected server, or the first one the equip may be bought for), and the chosen
 * role is posted under "KEY_CHOOSE_RECEIVE_ROLE" (the equip page then orders for it).
 */
class ChooseFriendRoleActivity : CbgBaseActivity() {

    private lateinit var game: GameContext
    private var server: Server? = null
    private lateinit var resultLayout: LinearLayout

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_choose_friend_role)
        setupToolbar()
        title = if (intent.getIntExtra(KEY_TYPE, TYPE_PRESENT) == TYPE_PRESENT) "选择赠送对象" else "选择角色"
        game = ProductFactory.forProduct(intent.getStringExtra(KEY_PRODUCT) ?: ProductFactory.getCurrentProductName())
        server = pickServer(intent.getStringExtra(KEY_ALLOW_SERVER_IDS))
        findViewById<TextView>(R.id.tv_receiver_server)!!.text =
            server?.let { "${it.area_name ?: ""} ${it.server_name ?: ""}" } ?: "请先选择服务器"
        resultLayout = findViewById(R.id.layout_role_results)!!
        val keywordInput = findViewById<EditText>(R.id.et_role_keyword)!!
        findViewById<View>(R.id.btn_search_role)!!.setOnClickListener {
            val keyword = keywordInput.text.toString().trim()
            if (keyword.isNotEmpty()) searchRoles(keyword)
        }
    }

    /** The selected server when the equip may go there, else the first allowed one that is known. */
    private fun pickServer(allowServerIds: String?): Server? {
        val selected = game.getServerSelection().getSelectedServer()
        if (allowServerIds.isNullOrEmpty()) return selected
        val allowed = Regex("\\d+").findAll(allowServerIds).map { it.value.toInt() }.toList()
        if (selected != null && allowed.contains(selected.serverid)) return selected
        return allowed.asSequence().mapNotNull { game.getDataConfig().getServerById(it) }.firstOrNull()
    }

    private fun searchRoles(keyword: String) {
        val server = server ?: return
        val params = hashMapOf("nickname" to keyword, "serverid" to server.serverid.toString())
        game.http.requestUrl("user_info.py?act=get_roles_for_buy", params, object : ResponseHandler(this, true) {
            override fun onSuccess(result: JSONObject) {
                showRoles(server, result)
            }
        }).send()
    }

    private fun showRoles(server: Server, result: JSONObject) {
        resultLayout.removeAllViews()
        val roles = result.optJSONArray("result")
        if (roles == null || roles.length() == 0) {
            ToastUtil2.show(this, "没有找到该角色")
            return
        }
        for (i in 0 until roles.length()) {
            val role = roles.optJSONObject(i) ?: continue
            val nickname = role.optString("nickname")
            val roleId = role.optString("roleid")
            val row = layoutInflater.inflate(R.layout.item_choose_friend_role, resultLayout, false)
            row.findViewById<TextView>(R.id.tv_role_name)!!.text = nickname
            row.findViewById<TextView>(R.id.tv_role_id)!!.text = "ID：$roleId"
            row.setOnClickListener {
                DialogUtil.showConfirmDialog(this, "确认赠送给「$nickname」？", "取消", "确认", null) { _, _ ->
                    BikeHelper.post(KEY_CHOOSE_RECEIVE_ROLE, SelectedRoleInfo(server, roleId, nickname, role.optString("icon"), false))
                    finish()
                }
            }
            resultLayout.addView(row)
        }
    }

    companion object {
        const val KEY_CHOOSE_RECEIVE_ROLE = "KEY_CHOOSE_RECEIVE_ROLE"
        const val TYPE_PRESENT = 1
        private const val KEY_TYPE = "key_type"
        private const val KEY_PRODUCT = "key_product"
        private const val KEY_ALLOW_SERVER_IDS = "key_allow_server_ids"

        fun start(context: Context, type: Int, product: String, allowServerIds: String?) {
            val intent = Intent(context, ChooseFriendRoleActivity::class.java)
            intent.putExtra(KEY_TYPE, type)
            intent.putExtra(KEY_PRODUCT, product)
            intent.putExtra(KEY_ALLOW_SERVER_IDS, allowServerIds)
            context.startActivity(intent)
        }
    }
}
