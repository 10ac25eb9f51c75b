/*
 * Shows the in-app message reminder settings as a column of toggle rows built from a server
 * response, and sends the set of switched-off entries back. loadSettings clears the screen and
 * fetches the list. It may append one row kept on the device with id -10000, then builds a
 * MessageSettingViewHolder per entry and tags each row's view with its id. Switching a server row
 * calls saveSettings, which walks the shared holders list and posts every unchecked id except
 * -10000. Switching the device row only updates the local setting.
 */
package com.netease.cbg.module.push

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import api.ProductRequest
import com.netease.cbg.R
import com.netease.cbg.fragments.CbgBaseFragment
import com.netease.cbg.module.message.MessageSettingViewHolder
import com.netease.cbgbase.utils.MoneyUtil
import com.netease.xyqcbg.net.ApiRequest2
import org.json.JSONObject

class AppMessageSettingFragment : CbgBaseFragment() {
    companion object {
        // Entries kept on the device only; they are never sent as disabled ids
        private val ignoredIds = arrayListOf(-10000)
    }

    /**
     * Row holders in display order, filled by loadSettings and read by saveSettings, so a save
     * reflects only the rows of the latest load.
     */
    private val holders = arrayListOf<MessageSettingViewHolder>()

    private fun loadSettings() {
        val container = findViewById<LinearLayout>(R.id.layout_container)
        // Views and holders are cleared together before the fetch, so rows from an earlier load
        // are neither shown twice nor sent again.
        container.removeAllViews()
        holders.clear()
        ProductRequest.fetchMessageSettings(nonNullProductFactory, object : ApiRequest2(context, true) {
            override fun onSuccess(result: JSONObject) {
                result.optJSONArray("data")?.let { dataArray ->
                    if (mProductFactory.config().videoEntry.entrySwitch().isOpen()) {
                        // The video entry reminder is stored locally, not on the server
                        dataArray.put(JSONObject().apply {
                            // "disabled" is the inverse of the local enabled flag, matching the
                            // server's field so the loop below can build this row like any other.
                            put("disabled", !mProductFactory.localSettings().videoEntryReminder.isEnabled())
                            put("id", -10000)
                            put("label", "视频入口提醒")
                            put("enable_remark", "包含红点、角标提醒")
                            put("disable_remark", "包含红点、角标提醒")
                        })
                    }
                    for (i in 0 until dataArray.length()) {
                        // A divider goes before every row but the first, so three entries give two
                        // dividers.
                        if (i > 0) {
                            layoutInflater.inflate(R.layout.divider_line, container)
                        }
                        val jsonObject = dataArray.getJSONObject(i)
                        val holder = MessageSettingViewHolder(context, container)
                        holder.setTitle(jsonObject.optString("label"))
                        holder.setSubLabels(jsonObject.optString("enable_remark"), jsonObject.optString("disable_remark"))
                        // A row is checked when "disabled" is false; an entry without that field
                        // reads as false and starts switched on.
                        holder.setToggleChecked(!jsonObject.optBoolean("disabled"))
                        // The listener captures this row's own jsonObject, so each row checks its
                        // own id when toggled.
                        holder.setOnToggleListener { enabled ->
                            if (-10000 == jsonObject.optInt("id")) {
                                mProductFactory.localSettings().videoEntryReminder.setEnabled(enabled)
                            } else {
                                saveSettings()
                            }
                        }
                        // The id is stored as an Int tag; saveSettings reads it back to skip
                        // -10000 and to build the request.
                        holder.mView.tag = jsonObject.optInt("id")
                        holder.attachToContainer()
                        holders.add(holder)
                    }
                }
            }
        })
    }

    private fun saveSettings() {
        val disabledIds = arrayListOf<String>()
        holders.forEach { holder ->
            if (!holder.isToggleChecked() && !ignoredIds.contains(holder.mView.tag)) {
                disabledIds.add(holder.mView.tag.toString())
            }
        }
        ProductRequest.updateMessageSettings(nonNullProductFactory, HashMap<String, String>().apply {
            // Every unchecked server row is resent on each toggle, not just the one that changed;
            // if all rows are on, the list is empty.
            put("disabled_ids", MoneyUtil.join(disabledIds, ","))
        }, ApiRequest2.MapCallback(context, true))
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_app_message_setting, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupToolbar()
        setDisplayHomeAsUpEnabled(true)
        setTitle("app内消息提醒")
        loadSettings()
    }
}
