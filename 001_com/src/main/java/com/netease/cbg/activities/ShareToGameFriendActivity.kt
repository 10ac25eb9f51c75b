package com.netease.cbg.activities

import android.os.Bundle
import com.netease.cbg.models.Equip
import com.netease.ps.unisharer.ShareData
import com.netease.ps.unisharer.ShareManager
import java.lang.ref.WeakReference

/**
 * 分享给游戏好友: what the share provider hands over - the equip ("key_equip") or, for type 1
 * ("share_to_game_type"), the game info text ("share_to_game_info"), and the sharing role ("role").
 * The provider leaves its share data and result listener on the bridge (weakly held).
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

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        SimplePage.setup(this, "分享给游戏好友")
        val shareData = bridge.getShareData()
        if (shareData != null) {
            SimplePage.addRow(this, "标题", shareData.title)
            SimplePage.addRow(this, "内容", shareData.text)
        }
        if (intent.getIntExtra("share_to_game_type", 0) == 1) {
            SimplePage.addRow(this, "分享内容", intent.getStringExtra("share_to_game_info"))
        } else {
            SimplePage.addEquip(this, intent.getParcelableExtra<Equip>("key_equip"))
        }
        SimplePage.addRow(this, "角色", intent.getStringExtra("role"))
    }

    companion object {
        @JvmField
        val bridge = Bridge()
    }
}
