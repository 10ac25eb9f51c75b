/*
 * Lets the user pick up to three equipment parts, one in each of the slots tvSelectValue,
 * tvSelectValue2 and tvSelectValue3, from the configured options, and attaches that part's own
 * sub-selection to each slot. A single nested condition group, built from the config's childs,
 * edits the sub-selection of whichever slot is current. mSelectPartMap keeps each slot's nested
 * arguments, and updateOptionsData swaps them in and out of the nested condition as the current
 * slot changes. getArgs turns the slots into a JSON array string stored under the config key, and
 * setArgs reads that string back into the slots. Each method first offers the call to the static
 * thunder hook through ThunderUtil, and runs its own body only when the hook does not take it;
 * onCreateView must run before the other methods, because mBinding is lateinit.
 */
package com.netease.cbg.condition

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.google.gson.JsonArray
import com.netease.cbg.condition.dialog.ConditionSingleSelectDialog
import com.netease.cbg.condition.widget.GridButtonChecker
import com.netease.cbg.databinding.ConditionEquipPartCustomBinding
import com.netease.cbg.kylin.ThunderUtil
import com.netease.cbg.kylin.model.Thunder
import com.netease.cbgbase.utils.JsonUtils
import com.netease.cbgbase.utils.MoneyUtil
import com.netease.cbg.exception.CrashLogger
import org.json.JSONArray
import org.json.JSONObject

class EquipPartCondition(conditionFactory: ConditionFactory, context: Context, jsonConfig: JSONObject) : BaseConfigCondition<EquipPartCondition.Config>(conditionFactory, context, jsonConfig) {
    /**
     * Assigned only in onCreateView. Any method that reaches it before then throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var mBinding: ConditionEquipPartCustomBinding
    /**
     * Caches the inflated root, so a repeated onCreateView returns the same view instead of
     * inflating again and rerunning initView.
     */
    private var mView: View? = null
    /**
     * Label of the first option, which stands for "no part chosen". Slots that show it hide the
     * part container and are left out of getValueDesc.
     */
    private var mInitSelectLabel: String? = null
    /**
     * One nested condition shared by all three slots, whose contents are switched per slot by
     * updateOptionsData. If building it in initView throws, it stays unassigned and later calls on
     * it throw.
     */
    private lateinit var mPartCondition: BaseCondition
    /**
     * A slot gets an entry only when the nested condition reports a change while that slot is
     * current, or when setArgs fills it. setSelectionAction removes the entry when the slot's part
     * changes.
     */
    private val mSelectPartMap = HashMap<TextView, JSONObject>()
    /**
     * The slot that the nested-condition listener writes into, and whose label decides whether the
     * part container is visible.
     */
    private var mCurrentSelectTv: TextView? = null

    /**
     * Linear scan over the options: the first option with a matching label wins, and "" is
     * returned when none matches. A config without options makes options!! throw.
     */
    private fun getOptionValueByLabel(label: String): String {
        val thunder = EquipPartCondition.thunder
        if (thunder != null) {
            val cs = arrayOf<Class<*>>(String::class.java)
            if (ThunderUtil.canDrop(arrayOf<Any?>(label), cs, this, thunder, false, 5532)) {
                return ThunderUtil.drop(arrayOf<Any?>(label), cs, this, EquipPartCondition.thunder, false, 5532) as String
            }
        }

        ThunderUtil.canTrace(5532)
        for (item in this.mConfig.options!!) {
            if (label == item.label) {
                return item.value
            }
        }
        return ""
    }

    /**
     * Reverse of getOptionValueByLabel: the first option with a matching value wins, and "" is
     * returned when nothing matches. setArgs uses it to turn stored values back into slot labels.
     */
    private fun getOptionLabelByValue(value: String): String {
        val thunder = EquipPartCondition.thunder
        if (thunder != null) {
            val cs = arrayOf<Class<*>>(String::class.java)
            if (ThunderUtil.canDrop(arrayOf<Any?>(value), cs, this, thunder, false, 5533)) {
                return ThunderUtil.drop(arrayOf<Any?>(value), cs, this, EquipPartCondition.thunder, false, 5533) as String
            }
        }

        ThunderUtil.canTrace(5533)
        for (item in this.mConfig.options!!) {
            if (value == item.value) {
                return item.label
            }
        }
        return ""
    }

    /**
     * Appends one element to pArray only when the slot has non-empty nested arguments, so slots
     * with no sub-selection add nothing.
     */
    private fun handleTextSelectArgs(pArray: JSONArray, tv: TextView) {
        val thunder = EquipPartCondition.thunder
        if (thunder != null) {
            val cs = arrayOf<Class<*>>(JSONArray::class.java, TextView::class.java)
            if (ThunderUtil.canDrop(arrayOf<Any?>(pArray, tv), cs, this, thunder, false, 5531)) {
                ThunderUtil.dropVoid(arrayOf<Any?>(pArray, tv), cs, this, EquipPartCondition.thunder, false, 5531)
                return
            }
        }

        ThunderUtil.canTrace(5531)
        val partArgs = mSelectPartMap[tv]
        if (!JsonUtils.isEmptyObject(partArgs)) {
            // 选中部位的值加上该部位的选法参数
            val singleSelArgs = JSONObject()
            // Builds the element from the slot's option value plus its nested arguments. For
            // example, with optionsKey "part", a slot showing a label whose value is "1" and
            // stored args {"x":2} give roughly {"part":"1","x":2}.
            singleSelArgs.put(mConfig.optionsKey, getOptionValueByLabel(tv.text as String))
            JsonUtils.merge(singleSelArgs, partArgs)
            pArray.put(singleSelArgs)
        }
    }

    /**
     * Builds the part container and the three slots, and puts every slot back to the initial
     * label. It runs from onCreateView and again from resetArgs, which is why the container is
     * emptied first, so a rebuild never stacks a second group.
     */
    private fun initView() {
        val thunder = EquipPartCondition.thunder
        if (thunder != null && ThunderUtil.canDrop(arrayOfNulls<Any>(0), null, this, thunder, false, 5523)) {
            ThunderUtil.dropVoid(arrayOfNulls<Any>(0), null, this, EquipPartCondition.thunder, false, 5523)
            return
        }

        ThunderUtil.canTrace(5523)

        // 部位选项
        mBinding.llPartContainer.removeAllViews()
        try {
            // Wraps childs in a "condition_group" config so the factory returns one composite
            // condition. The Gson array goes through its string form to become an org.json array.
            val jsonObject = JSONObject()
            jsonObject.put("type", "condition_group")
            jsonObject.put("childs", JSONArray("${mConfig.childs}"))
            val condition = mConditionFactory.createCondition(mContext, jsonObject)
            // A null from the factory throws here. The catch below logs it, and mPartCondition
            // stays unassigned.
            mPartCondition = condition!!
            condition.dispatchCreateView(mBinding.llPartContainer)
            mBinding.llPartContainer.addView(condition.view)
            // Whatever the nested group reports is filed under the current slot. With no current
            // slot the change is dropped.
            condition.setOnValueChangedListener { changed ->
                val listenerThunder = EquipPartCondition.thunder
                if (listenerThunder != null) {
                    val cs = arrayOf<Class<*>>(EquipPartCondition::class.java, BaseCondition::class.java)
                    if (ThunderUtil.canDrop(arrayOf<Any?>(this@EquipPartCondition, changed), cs, null, listenerThunder, true, 5538)) {
                        ThunderUtil.dropVoid(arrayOf<Any?>(this@EquipPartCondition, changed), cs, null, EquipPartCondition.thunder, true, 5538)
                        return@setOnValueChangedListener
                    }
                }

                ThunderUtil.canTrace(5538)
                mCurrentSelectTv?.let { tv ->
                    mSelectPartMap[tv] = changed.getArgs()
                }
            }
        } catch (e: Exception) {
            // Only the nested group setup is guarded. Labels and click handlers below are still
            // set even when it fails.
            CrashLogger.logException(e)
        }

        // 初始选项值
        mInitSelectLabel = mConfig.options?.get(0)?.label
        mBinding.tvSelectValue.text = mInitSelectLabel
        mBinding.tvSelectValue2.text = mInitSelectLabel
        mBinding.tvSelectValue3.text = mInitSelectLabel
        // 设置选项点击事件
        mBinding.layoutSelectValue.setOnClickListener { view ->
            val clickThunder = EquipPartCondition.thunder
            if (clickThunder != null) {
                val cs = arrayOf<Class<*>>(EquipPartCondition::class.java, View::class.java)
                if (ThunderUtil.canDrop(arrayOf<Any?>(this@EquipPartCondition, view), cs, null, clickThunder, true, 5539)) {
                    ThunderUtil.dropVoid(arrayOf<Any?>(this@EquipPartCondition, view), cs, null, EquipPartCondition.thunder, true, 5539)
                    return@setOnClickListener
                }
            }

            ThunderUtil.canTrace(5539)
            // Each of the three layouts passes its own text view, so the clicked slot is
            // identified by the TextView used as the map key.
            selectValueClickAction(view, mBinding.tvSelectValue)
        }
        mBinding.layoutSelectValue2.setOnClickListener { view ->
            val clickThunder = EquipPartCondition.thunder
            if (clickThunder != null) {
                val cs = arrayOf<Class<*>>(EquipPartCondition::class.java, View::class.java)
                if (ThunderUtil.canDrop(arrayOf<Any?>(this@EquipPartCondition, view), cs, null, clickThunder, true, 5540)) {
                    ThunderUtil.dropVoid(arrayOf<Any?>(this@EquipPartCondition, view), cs, null, EquipPartCondition.thunder, true, 5540)
                    return@setOnClickListener
                }
            }

            ThunderUtil.canTrace(5540)
            selectValueClickAction(view, mBinding.tvSelectValue2)
        }
        mBinding.layoutSelectValue3.setOnClickListener { view ->
            val clickThunder = EquipPartCondition.thunder
            if (clickThunder != null) {
                val cs = arrayOf<Class<*>>(EquipPartCondition::class.java, View::class.java)
                if (ThunderUtil.canDrop(arrayOf<Any?>(this@EquipPartCondition, view), cs, null, clickThunder, true, 5541)) {
                    ThunderUtil.dropVoid(arrayOf<Any?>(this@EquipPartCondition, view), cs, null, EquipPartCondition.thunder, true, 5541)
                    return@setOnClickListener
                }
            }

            ThunderUtil.canTrace(5541)
            selectValueClickAction(view, mBinding.tvSelectValue3)
        }

        // 设置初始选中的部位
        mCurrentSelectTv = mBinding.tvSelectValue
        // The first slot becomes current while it still shows the initial label, so the part
        // container starts hidden.
        showPartConditionUI()
    }

    // 重置所有选项UI
    private fun resetLayoutSelectStatus() {
        val thunder = EquipPartCondition.thunder
        if (thunder != null && ThunderUtil.canDrop(arrayOfNulls<Any>(0), null, this, thunder, false, 5525)) {
            ThunderUtil.dropVoid(arrayOfNulls<Any>(0), null, this, EquipPartCondition.thunder, false, 5525)
            return
        }

        ThunderUtil.canTrace(5525)
        // isSelected marks the highlighted slot, and selectValueClickAction reads it to recognise
        // a second tap on the same slot.
        mBinding.layoutSelectValue.isSelected = false
        mBinding.layoutSelectValue2.isSelected = false
        mBinding.layoutSelectValue3.isSelected = false
    }

    /**
     * Makes the tapped slot current, shows or hides the container, and loads the slot's stored
     * arguments into the shared nested condition. The dialog opens only when the slot still shows
     * the initial label or was already highlighted. A first tap on a slot that already has a part
     * just switches to it, and a second tap opens the picker.
     */
    private fun selectValueClickAction(layout: View, tv: TextView) {
        val thunder = EquipPartCondition.thunder
        if (thunder != null) {
            val cs = arrayOf<Class<*>>(View::class.java, TextView::class.java)
            if (ThunderUtil.canDrop(arrayOf<Any?>(layout, tv), cs, this, thunder, false, 5524)) {
                ThunderUtil.dropVoid(arrayOf<Any?>(layout, tv), cs, this, EquipPartCondition.thunder, false, 5524)
                return
            }
        }

        ThunderUtil.canTrace(5524)
        mCurrentSelectTv = tv
        showPartConditionUI()
        updateOptionsData(tv)
        val isInitSelected = tv.text.toString() == mInitSelectLabel
        // layout.isSelected must be read before resetLayoutSelectStatus clears it. If the order
        // were swapped, a second tap would never open the dialog.
        if (isInitSelected || layout.isSelected) {
            showSelectDialog(layout, tv)
        }
        resetLayoutSelectStatus()
        layout.isSelected = true
    }

    /**
     * position indexes options, so the slot shows that option's label. The slot's old nested
     * arguments belonged to the previous part and are dropped, and the following updateOptionsData
     * therefore resets the nested condition. Picking position 0 brings back the initial label and
     * hides the container.
     */
    private fun setSelectionAction(position: Int, tv: TextView) {
        if (thunder != null) {
            val cs = arrayOf<Class<*>>(Int::class.javaPrimitiveType!!, TextView::class.java)
            if (ThunderUtil.canDrop(arrayOf<Any?>(position, tv), cs, this, thunder, false, 5529)) {
                ThunderUtil.dropVoid(arrayOf<Any?>(position, tv), cs, this, thunder, false, 5529)
                return
            }
        }

        ThunderUtil.canTrace(5529)
        val label = mConfig.options?.get(position)?.label
        tv.text = label
        mSelectPartMap.remove(tv)
        showPartConditionUI()
        updateOptionsData(tv)
        notifyValueChanged()
    }

    // 显示或隐藏与选部位相关的选项
    private fun showPartConditionUI() {
        val thunder = EquipPartCondition.thunder
        if (thunder != null && ThunderUtil.canDrop(arrayOfNulls<Any>(0), null, this, thunder, false, 5527)) {
            ThunderUtil.dropVoid(arrayOfNulls<Any>(0), null, this, EquipPartCondition.thunder, false, 5527)
            return
        }

        ThunderUtil.canTrace(5527)
        // The container is hidden only while the current slot shows the initial label. Any other
        // part shows the sub-selection for that slot.
        val isInitSelected = mCurrentSelectTv?.text == mInitSelectLabel
        if (isInitSelected) {
            mBinding.llPartContainer.visibility = View.GONE
        } else {
            mBinding.llPartContainer.visibility = View.VISIBLE
        }
    }

    // 弹窗选择
    private fun showSelectDialog(v: View, tv: TextView) {
        val thunder = EquipPartCondition.thunder
        if (thunder != null) {
            val cs = arrayOf<Class<*>>(View::class.java, TextView::class.java)
            if (ThunderUtil.canDrop(arrayOf<Any?>(v, tv), cs, this, thunder, false, 5528)) {
                ThunderUtil.dropVoid(arrayOf<Any?>(v, tv), cs, this, EquipPartCondition.thunder, false, 5528)
                return
            }
        }

        ThunderUtil.canTrace(5528)
        // The dialog is as wide as the tapped layout and is shown anchored to it. Its item click
        // captures tv, so the choice goes to the slot that opened it.
        val pickerDialog = ConditionSingleSelectDialog(mContext)
        pickerDialog.setData(mConfig.options)
        // 设置弹窗UI
        pickerDialog.setWindowWidth(v.width)
        pickerDialog.setOnItemClickListener { option, position ->
            if (EquipPartCondition.thunder != null) {
                val cs = arrayOf<Class<*>>(EquipPartCondition::class.java, TextView::class.java, GridButtonChecker.CheckOption::class.java, Int::class.javaPrimitiveType!!)
                if (ThunderUtil.canDrop(arrayOf<Any?>(this@EquipPartCondition, tv, option, position), cs, null, EquipPartCondition.thunder, true, 5542)) {
                    ThunderUtil.dropVoid(arrayOf<Any?>(this@EquipPartCondition, tv, option, position), cs, null, EquipPartCondition.thunder, true, 5542)
                    return@setOnItemClickListener
                }
            }

            ThunderUtil.canTrace(5542)
            setSelectionAction(position, tv)
        }
        pickerDialog.show(v)
    }

    /**
     * Loads the slot's stored arguments into the shared nested condition, or resets the condition
     * when the slot has none or only an empty object. This keeps one slot's sub-selection from
     * showing under another slot.
     */
    private fun updateOptionsData(tv: TextView) {
        val thunder = EquipPartCondition.thunder
        if (thunder != null) {
            val cs = arrayOf<Class<*>>(TextView::class.java)
            if (ThunderUtil.canDrop(arrayOf<Any?>(tv), cs, this, thunder, false, 5526)) {
                ThunderUtil.dropVoid(arrayOf<Any?>(tv), cs, this, EquipPartCondition.thunder, false, 5526)
                return
            }
        }

        ThunderUtil.canTrace(5526)
        val partArgs = mSelectPartMap[tv]
        if (partArgs != null && partArgs.length() > 0) {
            mPartCondition.setArgs(partArgs)
        } else {
            mPartCondition.resetArgs()
        }
    }

    /**
     * Joins the labels of slots that have map entries and show a part other than the initial
     * label. It returns "" when the map is empty. Order follows HashMap iteration, not slot order.
     */
    override fun getValueDesc(): String {
        val thunder = EquipPartCondition.thunder
        if (thunder != null && ThunderUtil.canDrop(arrayOfNulls<Any>(0), null, this, thunder, false, 5536)) {
            return ThunderUtil.drop(arrayOfNulls<Any>(0), null, this, EquipPartCondition.thunder, false, 5536) as String
        }

        ThunderUtil.canTrace(5536)
        if (mSelectPartMap.size == 0) {
            return ""
        }
        try {
            val descList = ArrayList<String>()
            for ((tv, _) in mSelectPartMap) {
                val desc = tv.text.toString()
                if (desc != mInitSelectLabel) {
                    descList.add(desc)
                }
            }
            return MoneyUtil.join(descList, ",")
        } catch (e: Exception) {
            CrashLogger.logException(e)
        }
        return ""
    }

    /**
     * Turns the raw config JSON into Config through JsonUtils.parse.
     */
    override fun createConfig(config: String): Config {
        val thunder = EquipPartCondition.thunder
        if (thunder != null) {
            val cs = arrayOf<Class<*>>(String::class.java)
            if (ThunderUtil.canDrop(arrayOf<Any?>(config), cs, this, thunder, false, 5537)) {
                return ThunderUtil.drop(arrayOf<Any?>(config), cs, this, EquipPartCondition.thunder, false, 5537) as Config
            }
        }

        ThunderUtil.canTrace(5537)
        return JsonUtils.parse(config, Config::class.java)
    }

    /**
     * Inflated without a parent, so the root's layout params come from whoever adds the returned
     * view.
     */
    override fun onCreateView(parent: ViewGroup): View {
        val thunder = EquipPartCondition.thunder
        if (thunder != null) {
            val cs = arrayOf<Class<*>>(ViewGroup::class.java)
            if (ThunderUtil.canDrop(arrayOf<Any?>(parent), cs, this, thunder, false, 5522)) {
                return ThunderUtil.drop(arrayOf<Any?>(parent), cs, this, EquipPartCondition.thunder, false, 5522) as View
            }
        }

        ThunderUtil.canTrace(5522)
        if (mView != null) {
            return mView!!
        }
        mBinding = ConditionEquipPartCustomBinding.inflate(LayoutInflater.from(mContext))
        initView()
        mView = mBinding.root
        return mBinding.root
    }

    /**
     * key is the top-level argument name, optionsKey names the part value inside each array
     * element, and childs is the nested group config built in initView.
     */
    class Config() : BaseConfig() {
        var column = 2
        var options // 部位选项
                : List<GridButtonChecker.CheckOption>? = null
        var key: String? = null // 选部位对应的 key
        var optionsKey // 选中部位的值对应的字段
                : String? = null
        var childs // 选法
                : JsonArray? = null


        companion object {
            @JvmField
            var thunder: Thunder? = null

        }
    }

    /**
     * Returns a single-entry object whose value is the array serialised as a string, not a nested
     * array. For example, with key "parts": {"parts":"[{\"part\":\"1\",\"x\":2}]"}. Elements
     * follow slot order but skip slots without arguments. It returns null when no slot contributes
     * or an exception is logged.
     */
    override fun getArgs(): JSONObject? {
        val thunder = EquipPartCondition.thunder
        if (thunder != null && ThunderUtil.canDrop(arrayOfNulls<Any>(0), null, this, thunder, false, 5530)) {
            return ThunderUtil.drop(arrayOfNulls<Any>(0), null, this, EquipPartCondition.thunder, false, 5530) as JSONObject?
        }

        ThunderUtil.canTrace(5530)
        try {
            val obj = JSONObject()

            val pArray = JSONArray()
            handleTextSelectArgs(pArray, mBinding.tvSelectValue)
            handleTextSelectArgs(pArray, mBinding.tvSelectValue2)
            handleTextSelectArgs(pArray, mBinding.tvSelectValue3)
            if (!JsonUtils.isEmptyArray(pArray)) {
                obj.put(mConfig.key, pArray.toString())
                return obj
            }
        } catch (e: Exception) {
            CrashLogger.logException(e)
        }
        return null
    }

    /**
     * Does nothing for empty args or when the key is missing. Otherwise it parses the string
     * stored under key as a JSON array and fills slot i+1 from element i.
     */
    override fun setArgs(args: JSONObject?) {
        val thunder = EquipPartCondition.thunder
        if (thunder != null) {
            val cs = arrayOf<Class<*>>(JSONObject::class.java)
            if (ThunderUtil.canDrop(arrayOf<Any?>(args), cs, this, thunder, false, 5535)) {
                ThunderUtil.dropVoid(arrayOf<Any?>(args), cs, this, EquipPartCondition.thunder, false, 5535)
                return
            }
        }

        ThunderUtil.canTrace(5535)
        if (JsonUtils.isEmptyObject(args)) {
            return
        }
        if (!args!!.has(mConfig.key)) {
            return
        }
        // A value under key that is not a valid JSON array string throws JSONException here, and
        // this method does not catch it.
        val pArray = JSONArray(args.optString(mConfig.key))
        for (i in 0 until pArray.length()) {
            val singleSelArgs = pArray.getJSONObject(i)
            val partValue = singleSelArgs.optString(mConfig.optionsKey)
            val partLabel = getOptionLabelByValue(partValue)
            // Only the first element makes its slot current and loads its arguments into the
            // nested condition. Elements past the third match no branch, but they still run the
            // visibility, selection and notify steps below.
            when (i) {
                0 -> {
                    mBinding.tvSelectValue.text = partLabel
                    mSelectPartMap[mBinding.tvSelectValue] = singleSelArgs
                    mCurrentSelectTv = mBinding.tvSelectValue
                    resetLayoutSelectStatus()
                    updateOptionsData(mBinding.tvSelectValue)
                }
                1 -> {
                    mBinding.tvSelectValue2.text = partLabel
                    mSelectPartMap[mBinding.tvSelectValue2] = singleSelArgs
                }
                2 -> {
                    mBinding.tvSelectValue3.text = partLabel
                    mSelectPartMap[mBinding.tvSelectValue3] = singleSelArgs
                }
            }
            // Runs once per element: the container is shown, the first layout is highlighted and
            // listeners are notified each time.
            mBinding.llPartContainer.visibility = View.VISIBLE
            mBinding.layoutSelectValue.isSelected = true
            notifyValueChanged()
        }
    }

    /**
     * Clears every slot's arguments and the nested condition. initView then rebuilds the container
     * with a new nested group, restores the initial labels and makes the first slot current before
     * listeners are notified. The old nested condition is reset before initView replaces it.
     */
    override fun resetArgs() {
        val thunder = EquipPartCondition.thunder
        if (thunder != null && ThunderUtil.canDrop(arrayOfNulls<Any>(0), null, this, thunder, false, 5534)) {
            ThunderUtil.dropVoid(arrayOfNulls<Any>(0), null, this, EquipPartCondition.thunder, false, 5534)
            return
        }

        ThunderUtil.canTrace(5534)
        mSelectPartMap.clear()
        mPartCondition.resetArgs()
        resetLayoutSelectStatus()
        initView()
        notifyValueChanged()
    }

    /**
     * Static hook that every method checks first. While it is null, every method runs its own
     * body.
     */
    companion object {
        @JvmField
        var thunder: Thunder? = null
    }
}
