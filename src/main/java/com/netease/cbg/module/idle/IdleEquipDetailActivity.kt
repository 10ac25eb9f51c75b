package com.netease.cbg.module.idle

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import android.widget.TextView
import com.netease.cbg.R
import com.netease.cbg.activities.CbgBaseActivity
import com.netease.cbg.common.ActionDispatcher
import com.netease.cbg.databinding.LayoutIdleEquipDetailHeaderBinding
import com.netease.cbg.http.EquipApi
import com.netease.cbg.models.Equip
import com.netease.cbgbase.net.ImageLoader
import com.netease.cbgbase.util.JsonUtil2
import com.netease.xyqcbg.model.ActionEvent
import com.netease.xyqcbg.net.ResponseHandler
import com.netease.xyqcbg.statis.action.ScanAction
import org.json.JSONObject
import java.io.Serializable

/**
 * The detail of an idle (闲置) equip: the equip the server returns for its order number (name,
 * icon, price, server, description); opened from the sell entrance it shows a bottom button that
 * runs the configured action.
 */
class IdleEquipDetailActivity : CbgBaseActivity() {

    /** How the page was opened: the bottom button's action and title, small-picture browsing. */
    class PageConfig : Serializable {
        private var sellDot: String? = null
        private var module: String? = null
        private var sellEntrance = false
        private var smallPicBrowseDisabled = false

        fun setFromSellDot(action: String?) {
            sellDot = action
        }

        fun getFromSellDot(): String? = sellDot

        fun setFromModule(title: String?) {
            module = title
        }

        fun getFromModule(): String? = module

        fun setFromSellEntrance(fromSellEntrance: Boolean) {
            sellEntrance = fromSellEntrance
        }

        fun isFromSellEntrance(): Boolean = sellEntrance

        fun setDisableSmallPicBrowse(disable: Boolean) {
            smallPicBrowseDisabled = disable
        }

        fun isDisableSmallPicBrowse(): Boolean = smallPicBrowseDisabled
    }

    private lateinit var header: LayoutIdleEquipDetailHeaderBinding
    private var pageConfig: PageConfig? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_idle_equip_detail)
        setupToolbar()
        title = "闲置详情"
        header = LayoutIdleEquipDetailHeaderBinding.bind(findViewById<View>(R.id.root_view2)!!)
        pageConfig = intent.getSerializableExtra(KEY_PAGE_CONFIG) as PageConfig?
        bindBottomAction()
        val equipSn = intent.getStringExtra(KEY_EQUIP_SN) ?: return
        EquipApi.getIdleEquipDetail(getNonNullProductFactory(), equipSn, object : ResponseHandler(this, true) {
            override fun onSuccess(result: JSONObject) {
                val equipJson = result.optJSONObject("equip") ?: result
                bindEquip(JsonUtil2.fromJson2(equipJson.toString(), Equip::class.java))
            }
        })
    }

    private fun bindEquip(equip: Equip?) {
        if (equip == null) return
        header.equipName.text = equip.equip_name
        header.subTitle.text = equip.level_desc
        header.price.setPriceFen(equip.price)
        header.areaServer.text = listOfNotNull(equip.area_name, equip.server_name).joinToString("-")
        header.desc.text = equip.desc_sumup_short
        ImageLoader.getInstance().load(header.icon, equip.icon)
    }

    private fun bindBottomAction() {
        val button = findViewById<TextView>(R.id.btn_idle_bottom_action)!!
        val config = pageConfig
        val action = config?.getFromSellDot()
        if (config == null || !config.isFromSellEntrance() || action.isNullOrEmpty()) {
            button.visibility = View.GONE
            return
        }
        button.visibility = View.VISIBLE
        button.text = config.getFromModule()
        button.setOnClickListener {
            ActionDispatcher.getInstance().dispatch(this, ActionEvent(action))
        }
    }

    companion object {
        private const val KEY_EQUIP_SN = "key_equip_sn"
        private const val KEY_SERVER_ID = "key_server_id"
        private const val KEY_SCAN_ACTION = "key_scan_action"
        private const val KEY_PAGE_CONFIG = "key_page_config"

        @JvmStatic
        fun start(context: Context, equipSn: String, serverId: Int, scanAction: ScanAction?, pageConfig: PageConfig?) {
            val intent = Intent(context, IdleEquipDetailActivity::class.java)
            intent.putExtra(KEY_EQUIP_SN, equipSn)
            intent.putExtra(KEY_SERVER_ID, serverId)
            intent.putExtra(KEY_SCAN_ACTION, scanAction as Parcelable?)
            intent.putExtra(KEY_PAGE_CONFIG, pageConfig)
            context.startActivity(intent)
        }
    }
}
