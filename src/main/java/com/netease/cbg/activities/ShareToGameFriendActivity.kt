package com.netease.cbg.activities

import android.os.Bundle
import com.netease.cbg.databinding.ActivityShareToGameFriendBinding
import com.netease.cbg.adapter.ShareGameFriendAdapter
import com.netease.cbg.common.AccountManager
import com.netease.cbg.models.Equip
import com.netease.cbg.share.GameFriendShareProvider
import com.netease.cbgbase.util.ToastUtil
import com.netease.ps.unisharer.ShareData
import com.netease.ps.unisharer.ShareManager
import com.netease.xyqcbg.net.ProgressNetCallback
import org.json.JSONObject
import java.lang.ref.WeakReference

/**
 * 分享给游戏好友: what the share provider hands over - the equip ("key_equip") or, for type 1
 * ("share_to_game_type"), the game info text ("share_to_game_info"), and the sharing role ("role").
 * The provider leaves its share data and result listener on the bridge (weakly held).
 * The page lists the role's game friends (game_op.py?act=get_friend_list, its "friends_list"); the
 * friend tapped gets the share (share_to_friend with the equip, share_msg_to_friend with the
 * info), then the listener hears of it (0) and the page closes.
 */
class ShareToGameFriendActivity : CbgBaseActivity() {

    class Bridge {
        private var listener: WeakReference<ShareManager.ShareListener>? = null
        private var provider: WeakReference<ShareData>? = null

        fun setListener(listener: WeakReference<ShareManager.ShareListener>?) {
            this.listener = listener
        }

        fun setProvider(provider: WeakReference<ShareData>?) {
            this.provider = provider
        }

        fun getListener(): ShareManager.ShareListener? = listener?.get()

        fun getShareData(): ShareData? = provider?.get()
    }

    private lateinit var binding: ActivityShareToGameFriendBinding
    private lateinit var adapter: ShareGameFriendAdapter
    // held here from the start: the bridge holds it only weakly
    private var listener: ShareManager.ShareListener? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        listener = bridge.getListener()
        binding = ActivityShareToGameFriendBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setupToolbar()
        title = "分享给游戏好友"
        // No share role bound (xyq never asks for one): the signed-in role shares
        binding.tvNickName.text = "分享角色：" + (intent.getStringExtra("role")?.takeIf { it.isNotEmpty() }
            ?: AccountManager.getInstance().getLoginRole(nonNullProductFactory.gameName)?.role?.nickname ?: "")
        adapter = ShareGameFriendAdapter(this)
        binding.flowListView.listView.adapter = adapter
        binding.flowListView.setOnItemClickListener { _, _, position, _ ->
            share(adapter.getItem(position - binding.flowListView.listView.headerViewsCount) as JSONObject)
        }
        val factory = nonNullProductFactory
        factory.apiClient.request(path("game_op.py?act=get_friend_list"), HashMap(), object : ProgressNetCallback(this, true) {
            override fun onSuccess(result: JSONObject) {
                val list = ArrayList<JSONObject>()
                val friends = result.optJSONArray("friends_list")
                for (i in 0 until (friends?.length() ?: 0)) {
                    list.add(friends!!.getJSONObject(i))
                }
                adapter.setDatas(list)
                adapter.notifyDataSetChanged()
            }
        })
    }

    /** XYQ asks the cgi path itself, the other games its app-api form (as the share requests do). */
    private fun path(act: String): String = if (nonNullProductFactory.isXyqGame) act else "app-api/$act"

    /** Sends the share to the friend, as ShareGameFriendHelper builds it (the receiver, then the equip or the info). */
    private fun share(friend: JSONObject) {
        val factory = nonNullProductFactory
        val params = HashMap<String, String>()
        if (factory.isXyqGame) {
            params["roleid"] = friend.optString("uid")
        } else {
            params["receiver_roleid"] = friend.optString("uid")
            if (friend.has("hostnum")) {
                params["receiver_hostnum"] = friend.optString("hostnum")
            }
        }
        val act: String
        if (intent.getIntExtra("share_to_game_type", 0) == 1) {
            act = "app-api/game_op.py?act=share_msg_to_friend"
            val info = runCatching { JSONObject(intent.getStringExtra("share_to_game_info") ?: "") }.getOrNull()
            info?.keys()?.forEach { params[it] = info.opt(it).toString() }
        } else {
            act = path("game_op.py?act=share_to_friend")
            val equip = intent.getParcelableExtra<Equip>("key_equip")
            params["obj_serverid"] = equip?.serverid.toString()
            when {
                !equip?.eid.isNullOrEmpty() -> params["eid"] = equip!!.eid
                !equip?.game_ordersn.isNullOrEmpty() -> params["game_ordersn"] = equip!!.game_ordersn
                !equip?.equipid.isNullOrEmpty() -> params["equipid"] = equip!!.equipid
            }
        }
        factory.apiClient.post(act, params, object : ProgressNetCallback(this, true) {
            override fun onSuccess(result: JSONObject) {
                ToastUtil.show(this@ShareToGameFriendActivity, "分享成功")
                listener?.onShareResult(GameFriendShareProvider(this@ShareToGameFriendActivity, factory), 0)
                finish()
            }
        })
    }

    companion object {
        @JvmField
        val bridge = Bridge()
    }
}
