/*
 * Builds a screen of on/off toggles from the product config, shows each toggle's stored state and
 * uploads the whole selection whenever one toggle changes. onViewCreated fills groups and settings
 * from the config JSON, then buildSettingViews adds views for the "pet" group only, keeping each
 * toggle in toggleButtons with its EquipSetting as the tag. applySavedValues checks toggles from
 * the stored configuration before any listener is attached. A change sends every checked setting
 * as one JSON object; on success the same JSON and the returned version are stored, and on error
 * the toggle is switched back.
 */
package com.netease.cbg.fragments

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.ToggleButton

import com.netease.cbg.activities.ContainerActivity
import com.netease.cbg.common.ProductFactory
import com.netease.cbg.kylin.ThunderUtil
import com.netease.cbg.kylin.model.Thunder
import com.netease.cbg.models.EquipSetting
import com.netease.cbg.models.EquipSettingGroup
import com.netease.cbgbase.util.JsonUtil
import com.netease.cbgbase.net.ImageLoader
import com.netease.xyqcbg.R
import com.netease.xyqcbg.net.HttpRequester
import com.netease.xyqcbg.net.ErrorInfo2 as ApiResponse
import com.netease.xyqcbg.net.JsonResponseCallback

import org.json.JSONArray
import org.json.JSONObject

class EquipDescSettingFragment : ContainerActivity.SinglePageFragment() {

    /**
     * Parsed from the "equip_setting_group" config array by loadGroups; only entries whose key is
     * "pet" get views.
     */
    private val groups = ArrayList<EquipSettingGroup>()
    /**
     * Parsed from the "equip_setting" config array; each entry joins a group by matching its
     * groupKey to the group's key.
     */
    private val settings = ArrayList<EquipSetting>()
    /**
     * Toggles in the order they were added to the screen, each tagged with its EquipSetting;
     * applySavedValues and uploadSettings read only this list.
     */
    private val toggleButtons = ArrayList<ToggleButton?>()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        // Each method here starts the same way: when the companion field thunder is set and
        // ThunderUtil.canDrop returns true, the arguments go to ThunderUtil instead and the rest
        // of the body does not run.
        if (thunder != null) {
            val types = arrayOf<Class<*>>(LayoutInflater::class.java, ViewGroup::class.java, Bundle::class.java)
            if (ThunderUtil.canDrop(arrayOf<Any?>(inflater, container, savedInstanceState), types, this, thunder!!, false, 8633)) {
                return ThunderUtil.drop(arrayOf<Any?>(inflater, container, savedInstanceState), types, this, thunder!!, false, 8633) as View?
            }
        }
        return inflater.inflate(R.layout.layout_fragment_equip_desc_setting, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        if (thunder != null) {
            val types = arrayOf<Class<*>>(View::class.java, Bundle::class.java)
            if (ThunderUtil.canDrop(arrayOf<Any?>(view, savedInstanceState), types, this, thunder!!, false, 8634)) {
                ThunderUtil.dropVoid(arrayOf<Any?>(view, savedInstanceState), types, this, thunder!!, false, 8634)
                return
            }
        }
        super.onViewCreated(view, savedInstanceState)

        setupToolbar()
        setDisplayHomeAsUpEnabled(true)
        mToolbar!!.title = "商品设置"

        // Both lists must be filled before buildSettingViews, which reads them and builds nothing
        // if either is empty.
        loadGroups()
        loadSettings()

        val container = findViewById(R.id.layout_container) as LinearLayout
        buildSettingViews(container)
        ProductFactory.getCurrent().productSetting.equipSettingEntry.markVisited()
    }

    private fun buildSettingViews(container: LinearLayout) {
        if (thunder != null) {
            val types = arrayOf<Class<*>>(LinearLayout::class.java)
            if (ThunderUtil.canDrop(arrayOf<Any?>(container), types, this, thunder!!, false, 8635)) {
                ThunderUtil.dropVoid(arrayOf<Any?>(container), types, this, thunder!!, false, 8635)
                return
            }
        }
        // Clearing first means a second call rebuilds the screen without leaving stale toggles or
        // duplicate rows.
        toggleButtons.clear()
        container.removeAllViews()

        for (group in groups) {
            // Groups with any other key, or a null key, are skipped, so at most the "pet" groups
            // appear.
            if ("pet" != group.key) {
                continue
            }
            val v = LayoutInflater.from(context).inflate(
                    R.layout.list_item_equip_setting_group, container, false)
            val groupName = v.findViewById<TextView>(R.id.group_name)!!
            groupName.text = group.name
            val groupDesc = v.findViewById<TextView>(R.id.group_desc)!!
            groupDesc.text = group.desc
            container.addView(v)
            // Passing the container as root attaches the spacer directly after the group header.
            LayoutInflater.from(context).inflate(R.layout.include_common_interval, container)

            // Settings keep their config order under the header; one whose groupKey matches no
            // shown group gets no toggle.
            for (i in settings.indices) {
                val setting = settings[i]
                if (TextUtils.equals(setting.groupKey, group.key)) {
                    val itemView = LayoutInflater.from(context).inflate(
                            R.layout.list_item_equip_setting, container, false)
                    val toggleButton = itemView.findViewById<ToggleButton>(R.id.toggle_button)!!
                    val itemName = itemView.findViewById<TextView>(R.id.tv_item_name)!!
                    itemName.text = setting.name
                    val bottomLine = itemView.findViewById<View>(R.id.bottom_line)!!
                    // The divider is hidden only when the setting is the last in the whole
                    // settings list, not the last in its group.
                    bottomLine.visibility = if (i == settings.size - 1) View.GONE else View.VISIBLE
                    val ivIcon = itemView.findViewById<ImageView>(R.id.iv_icon)!!
                    if (TextUtils.isEmpty(setting.icon)) {
                        ivIcon.visibility = View.GONE
                    } else {
                        ivIcon.visibility = View.VISIBLE
                        ImageLoader.getInstance().display(ivIcon, setting.icon)
                    }
                    container.addView(itemView)
                    toggleButtons.add(toggleButton)
                    // The tag is the only link from a toggle back to its setting; later code casts
                    // it back to EquipSetting.
                    toggleButton.tag = setting
                }
            }
        }

        // Saved values are applied before listeners are set, so restoring the checked state does
        // not start an upload.
        applySavedValues()

        for (toggleButton in toggleButtons) {

            // Every toggle gets the same kind of listener: any change uploads the full set of
            // checked toggles, not just the one that moved.
            toggleButton!!.setOnCheckedChangeListener(object : CompoundButton.OnCheckedChangeListener {
                override fun onCheckedChanged(button: CompoundButton, checked: Boolean) {
                    if (thunder != null) {
                        val types = arrayOf<Class<*>>(CompoundButton::class.java, Boolean::class.java)
                        if (ThunderUtil.canDrop(arrayOf<Any?>(button, checked), types, this, thunder!!, false, 8630)) {
                            ThunderUtil.dropVoid(arrayOf<Any?>(button, checked), types, this, thunder!!, false, 8630)
                            return
                        }
                    }
                    // Reverts the toggle when the upload fails
                    val listener = this
                    uploadSettings(object : Runnable {
                        override fun run() {
                            if (thunder != null) {
                                if (ThunderUtil.canDrop(arrayOf<Any?>(), null, this, thunder!!, false, 8629)) {
                                    ThunderUtil.dropVoid(arrayOf<Any?>(), null, this, thunder!!, false, 8629)
                                    return
                                }
                            }
                            // The toggle goes back to its state before the change, with the
                            // listener detached so the revert does not upload again.
                            button.setOnCheckedChangeListener(null)
                            button.isChecked = !checked
                            button.setOnCheckedChangeListener(listener)
                        }
                    })
                }
            })
        }
    }

    private fun applySavedValues() {
        if (thunder != null) {
            if (ThunderUtil.canDrop(arrayOf<Any?>(), null, this, thunder!!, false, 8636)) {
                ThunderUtil.dropVoid(arrayOf<Any?>(), null, this, thunder!!, false, 8636)
                return
            }
        }
        try {
            val productSetting = ProductFactory.getCurrent().productSetting
            // An empty or missing stored value leaves every toggle unchecked.
            val settingContent = productSetting.equipDisplayConf.get()
            if (TextUtils.isEmpty(settingContent)) {
                return
            }
            val savedJson = JSONObject(settingContent)

            for (button in toggleButtons) {
                // The stored JSON is keyed first by groupKey and then by setting key, the same
                // shape uploadSettings writes.
                val setting = button!!.tag as EquipSetting
                if (savedJson.has(setting.groupKey)) {
                    val groupObj = savedJson.getJSONObject(setting.groupKey)
                    if (groupObj.has(setting.key)) {
                        // For list settings the toggle is checked when its value is anywhere in
                        // the array, e.g. stored {"pet":{"k":[1,3]}} checks the toggle with key k
                        // and value 3.
                        if (setting.isListValue) {
                            val array = groupObj.optJSONArray(setting.key)
                            if (array != null) {
                                for (i in 0 until array.length()) {
                                    val value = array.getInt(i)
                                    if (value == setting.value) {
                                        button.isChecked = true
                                    }
                                }
                            }
                        } else {
                            // A plain value must equal the setting's value, e.g. {"pet":{"k":2}}
                            // checks only the toggle with key k and value 2.
                            val value = groupObj.optInt(setting.key)
                            if (value == setting.value) {
                                button.isChecked = true
                            }
                        }
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    private fun uploadSettings(onFinish: Runnable) {
        if (thunder != null) {
            val types = arrayOf<Class<*>>(Runnable::class.java)
            if (ThunderUtil.canDrop(arrayOf<Any?>(onFinish), types, this, thunder!!, false, 8637)) {
                ThunderUtil.dropVoid(arrayOf<Any?>(onFinish), types, this, thunder!!, false, 8637)
                return
            }
        }
        // Toggles sharing a group and key merge: two checked list settings with key k and values 1
        // and 2 give {"pet":{"k":[1,2]}}, while two plain ones give {"pet":{"k":2}}, the later
        // toggle winning.
        val json = JSONObject()
        for (toggleButton in toggleButtons) {
            if (toggleButton!!.isChecked) {
                val setting = toggleButton.tag as EquipSetting
                val groupJson: JSONObject
                if (json.has(setting.groupKey)) {
                    groupJson = json.getJSONObject(setting.groupKey)
                } else {
                    groupJson = JSONObject()
                    json.put(setting.groupKey, groupJson)
                }
                if (groupJson.has(setting.key)) {
                    // An existing array collects further values; a plain value is overwritten.
                    val value = groupJson.get(setting.key)
                    if (value is JSONArray) {
                        value.put(setting.value)
                    } else {
                        groupJson.put(setting.key, setting.value)
                    }
                } else {
                    // Whether a key becomes an array is decided by the first checked setting for
                    // that key, in toggleButtons order.
                    if (setting.isListValue) {
                        val array = JSONArray()
                        array.put(setting.value)
                        groupJson.put(setting.key, array)
                    } else {
                        groupJson.put(setting.key, setting.value)
                    }
                }
            }
        }
        val params = Bundle()
        // The whole selection is sent as one JSON string; with nothing checked this is an empty
        // object.
        params.putString("equip_display_conf", json.toString())
        HttpRequester.request(context,
                "user_info.py?act=up_display_alert_conf", params,
                object : JsonResponseCallback(context, "正在上传") {
                    override fun onSuccess(data: JSONObject) {
                        if (thunder != null) {
                            val types = arrayOf<Class<*>>(JSONObject::class.java)
                            if (ThunderUtil.canDrop(arrayOf<Any?>(data), types, this, thunder!!, false, 8631)) {
                                ThunderUtil.dropVoid(arrayOf<Any?>(data), types, this, thunder!!, false, 8631)
                                return
                            }
                        }
                        val productSetting = ProductFactory.getCurrent().productSetting
                        // The version comes from the response; optInt gives 0 when it is absent.
                        productSetting.equipDisplayConfVersion.set(data.optInt("version"))
                        val productSetting2 = ProductFactory.getCurrent().productSetting
                        // Stores the same string that was uploaded, which applySavedValues reads
                        // the next time the screen is built.
                        productSetting2.equipDisplayConf.set(json.toString())
                    }

                    override fun onError(response: ApiResponse?) {
                        if (thunder != null) {
                            val types = arrayOf<Class<*>>(ApiResponse::class.java)
                            if (ThunderUtil.canDrop(arrayOf<Any?>(response), types, this, thunder!!, false, 8632)) {
                                ThunderUtil.dropVoid(arrayOf<Any?>(response), types, this, thunder!!, false, 8632)
                                return
                            }
                        }
                        super.onError(response)
                        // onFinish runs only on error, after the default error handling; on
                        // success the toggle keeps its new state.
                        onFinish.run()
                    }
                })
    }

    private fun loadGroups() {
        if (thunder != null) {
            if (ThunderUtil.canDrop(arrayOf<Any?>(), null, this, thunder!!, false, 8638)) {
                ThunderUtil.dropVoid(arrayOf<Any?>(), null, this, thunder!!, false, 8638)
                return
            }
        }
        // Cleared first so repeated calls do not duplicate groups.
        groups.clear()
        try {
            val productConfig = ProductFactory.getCurrent().getConfig()
            // A null configJson or a bad entry throws into the catch below; groups parsed before
            // the failure stay in the list.
            val array = productConfig.configJson!!.optJSONArray("equip_setting_group")
            if (array != null) {
                for (i in 0 until array.length()) {
                    groups
                            .add(JsonUtil.parse(array.getJSONObject(i).toString(), EquipSettingGroup::class.java))
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    private fun loadSettings() {
        if (thunder != null) {
            if (ThunderUtil.canDrop(arrayOf<Any?>(), null, this, thunder!!, false, 8639)) {
                ThunderUtil.dropVoid(arrayOf<Any?>(), null, this, thunder!!, false, 8639)
                return
            }
        }
        settings.clear()
        try {
            val productConfig = ProductFactory.getCurrent().getConfig()
            // Same loading pattern as loadGroups, applied to the "equip_setting" array.
            val array = productConfig.configJson!!.optJSONArray("equip_setting")
            if (array != null) {
                for (i in 0 until array.length()) {
                    settings
                            .add(JsonUtil.parse(array.getJSONObject(i).toString(), EquipSetting::class.java))
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    companion object {

        /**
         * Shared by every instance of this fragment; while it is null, every method runs its own
         * body.
         */
        @JvmField
        var thunder: Thunder? = null // 静态变量thunder，类型为Thunder
    }

}
