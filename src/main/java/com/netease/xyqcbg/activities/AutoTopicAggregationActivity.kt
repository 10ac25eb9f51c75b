package com.netease.xyqcbg.activities

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.ViewGroup
import android.widget.GridView
import com.netease.cbgbase.utils.JsonUtils
import com.netease.xyqcbg.R
import com.netease.xyqcbg.adapter.AutoTopicAdapter
import com.netease.xyqcbg.model.TopicInfo
import com.netease.xyqcbg.net.ProgressNetCallback
import org.json.JSONObject

/**
 * All topics (the home topics' "more"; "key_topic_type" names the group, "main"): the topic list
 * the home asks (query.py?act=auto_topic_list_v2 for the selected server), all of it rather than
 * the home's first eight, in the home's topic grid (AutoTopicAdapter); a topic opens its page.
 */
class AutoTopicAggregationActivity : XyqBaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_equip_list_page)
        setupToolbar()
        setTitle("专题")
        val grid = GridView(this)
        grid.numColumns = 2
        val adapter = AutoTopicAdapter(this)
        grid.adapter = adapter
        findViewById<ViewGroup>(R.id.layout_fragment_container)!!.addView(grid,
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        val factory = nonNullProductFactory
        val params = HashMap<String, String>()
        if (factory.featureConfig.supportNewFormat.isEnabled) {
            params["support_new_format"] = "1"
        }
        params["serverid"] = factory.serverSelection.serverId.toString()
        factory.apiClient.request("query.py?act=auto_topic_list_v2", params, object : ProgressNetCallback(this, true) {
            override fun onSuccess(result: JSONObject) {
                adapter.setDatas(JsonUtils.parseList(result.optString("topic_info", "[]"), Array<TopicInfo>::class.java))
                adapter.notifyDataSetChanged()
            }
        })
    }

    companion object {
        private const val KEY_TOPIC_TYPE = "key_topic_type"

        fun launch(context: Context, type: String) {
            val intent = Intent(context, AutoTopicAggregationActivity::class.java)
            intent.putExtra(KEY_TOPIC_TYPE, type)
            if (context !is android.app.Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }

        fun start(context: Context, type: String) {
            launch(context, type)
        }
    }
}
