package com.netease.xyqcbg.activities

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.LinearLayout
import android.widget.TextView
import androidx.collection.ArrayMap
import com.netease.cbg.common.BooleanResultCallback
import com.netease.xyqcbg.R
import org.json.JSONObject

/**
 * All topics of one group of the product's topic config ("main": the home topics' "more"), by
 * their labels; a topic opens its topic page.
 */
class AutoTopicAggregationActivity : XyqBaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.xyq_activity_simple_page)
        setupToolbar()
        setTitle("专题")
        val type = intent.getStringExtra(KEY_TOPIC_TYPE) ?: "main"
        nonNullProductFactory.dataSource.getTopicsAsync(type, object : BooleanResultCallback<ArrayMap<*, *>> {
            override fun onResult(success: Boolean, result: ArrayMap<*, *>?) {
                showTopics(result)
            }
        })
    }

    private fun showTopics(topics: ArrayMap<*, *>?) {
        findViewById<TextView>(R.id.tv_page_message)!!.text = if (topics.isNullOrEmpty()) "暂无专题" else ""
        val listLayout = findViewById<LinearLayout>(R.id.layout_page_items)!!
        listLayout.removeAllViews()
        topics ?: return
        for (i in 0 until topics.size) {
            val topic = topics.valueAt(i) as? JSONObject ?: continue
            val row = TextView(this)
            row.setPadding(0, 24, 0, 24)
            row.textSize = 16f
            row.text = topic.optString("label")
            row.setOnClickListener {
                XyqAutoTopicActivity.startIntent(this, topic.optString("topic_id"), null)
            }
            listLayout.addView(row)
        }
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
