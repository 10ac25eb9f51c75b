/*
 * Shows one subscription, passed in as a JSON string, and lets the user view it or edit its filter
 * conditions and name, then saves the result to the server. launch puts the JSON into the fragment
 * arguments, onCreate parses it back into subscriptionData, and onViewCreated builds the condition
 * panel through EquipFilterHelper, fills a read-only list of conditions and, for a subscription
 * with no "id", opens edit mode at once. Saving checks the number of active conditions and the
 * name, then either creates the subscription through SubscribeManager or sends rename and update
 * requests through SubscribeApi. On success subscriptionData is updated, and the list and name are
 * rebuilt from it. The editing flag, set only by enterEditMode and enterViewMode, decides which
 * menu action is shown.
 */
package com.netease.cbg.module.subscribe

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import com.netease.cbg.R
import com.netease.cbg.activities.ContainerActivity
import com.netease.cbg.common.EquipFilterHelper
import com.netease.cbg.condition.ConditionUtil
import com.netease.cbg.databinding.FragmentSubscribeEditBinding
import com.netease.cbg.fragments.CbgBaseFragment
import com.netease.cbg.kylin.ThunderUtil
import com.netease.cbg.kylin.model.Thunder
import com.netease.cbgbase.utils.DialogUtil
import com.netease.cbgbase.utils.JsonUtils
import com.netease.cbgbase.utils.ResourceUtil
import com.netease.cbgbase.utils.ToastUtil2
import com.netease.cbgbase.utils.ViewUtils
import com.netease.xyqcbg.adapter.SubscribeConditionAdapter
import com.netease.xyqcbg.net.ApiRequest2
import com.netease.cbg.util.CbgHttpUtil as RequestParams
import com.netease.cbg.common.FilterDrawerHelper as DrawerHelper
import org.json.JSONException
import org.json.JSONObject
import com.netease.cbgbase.net.ImageLoader
import com.netease.cbg.config.GlobalManualConfig as ApiClient

/**
 * Expects subscriptionData to carry "subscription_type", and it may also carry "id", "icon",
 * "subscription_name" and "conditions". Whether "id" is present decides between creating a
 * subscription and updating one.
 */
class SubscribeEditFragment : CbgBaseFragment() {

    /**
     * Parsed copy of the launch argument. It stays null when the argument is absent, which makes
     * onViewCreated stop after a toast. A successful rename or update overwrites its
     * "subscription_name" and "conditions", so it is the source that refreshConditions,
     * enterViewMode and bindSubscriptionName read from.
     */
    private var subscriptionData: JSONObject? = null

    private lateinit var binding: FragmentSubscribeEditBinding
    /**
     * Created in setupConditionPanel. Every later use, including onActivityResult, depends on that
     * method having run.
     */
    private lateinit var equipFilterHelper: EquipFilterHelper
    /**
     * Read from "subscription_type" in onViewCreated. It feeds the adapter, the minimum-condition
     * lookup in onSaveClick and SubscribeManager.subscribe.
     */
    private lateinit var subscriptionType: String
    /**
     * The subscribe item's searchType for subscriptionType; onViewCreated stops when it is null or
     * empty. It becomes the helper's searchKey and is passed to getConditionDesc in
     * updateSubscription.
     */
    private var subscriptionTypeLabel: String? = null

    private lateinit var cbgConditionDrawerHelper: DrawerHelper
    /**
     * True between enterEditMode and enterViewMode. onCreateOptionsMenu shows the edit action
     * while it is false and the cancel action while it is true. The name text view's click handler
     * only reacts while it is true.
     */
    private var editing = false
    /**
     * Search args as JSON text, taken at the end of refreshConditions. isConditionUnchanged
     * compares against it so that onSaveClick can skip the update request.
     */
    private var lastConditionJson: String? = null
    /**
     * Null until onViewCreated attaches it, so the safe calls in refreshConditions do nothing
     * before then.
     */
    private var conditionAdapter: SubscribeConditionAdapter? = null


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // When thunderData is set and ThunderUtil.canDrop accepts this call's arguments and types,
        // the call goes to ThunderUtil.dropVoid (or drop, whose result is returned) and the method
        // body is skipped. Every method here opens with this guard and uses one constant of its
        // own in it and in canTrace.
        if (thunderData != null &&
            ThunderUtil.canDrop(
                arrayOf<Any?>(requestCode, resultCode, data),
                arrayOf<Class<*>?>(
                    Int::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType,
                    Intent::class.java
                ),
                this,
                thunderData,
                false,
                8258
            )
        ) {
            ThunderUtil.dropVoid(
                arrayOf<Any?>(requestCode, resultCode, data),
                arrayOf<Class<*>?>(
                    Int::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType,
                    Intent::class.java
                ),
                this,
                thunderData,
                false,
                8258
            )
            return
        }
        ThunderUtil.canTrace(8258)
        super.onActivityResult(requestCode, resultCode, data)
        // Hands the request code and data to the filter helper after the base class has seen them.
        equipFilterHelper.onServerActivityResult(requestCode, data)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        if (thunderData != null &&
            ThunderUtil.canDrop(
                arrayOf<Any?>(savedInstanceState),
                arrayOf<Class<*>?>(Bundle::class.java),
                this,
                thunderData,
                false,
                8253
            )
        ) {
            ThunderUtil.dropVoid(
                arrayOf<Any?>(savedInstanceState),
                arrayOf<Class<*>?>(Bundle::class.java),
                this,
                thunderData,
                false,
                8253
            )
            return
        }
        ThunderUtil.canTrace(8253)
        super.onCreate(savedInstanceState)
        // requireArguments throws when the fragment has no arguments. A missing key leaves
        // subscriptionData null, and JSONObject throws JSONException for text that is not a JSON
        // object.
        requireArguments().getString(KEY_SUBSCRIBE_DATA)?.let {
            subscriptionData = JSONObject(it)
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        if (thunderData != null &&
            ThunderUtil.canDrop(
                arrayOf<Any?>(menu, inflater),
                arrayOf<Class<*>?>(Menu::class.java, MenuInflater::class.java),
                this,
                thunderData,
                false,
                8256
            )
        ) {
            ThunderUtil.dropVoid(
                arrayOf<Any?>(menu, inflater),
                arrayOf<Class<*>?>(Menu::class.java, MenuInflater::class.java),
                this,
                thunderData,
                false,
                8256
            )
            return
        }
        ThunderUtil.canTrace(8256)
        // Rebuilt on every invalidateOptionsMenu from enterEditMode or enterViewMode, so exactly
        // one of edit and cancel is visible.
        inflater.inflate(R.menu.action_edit_and_cancel, menu)
        menu.findItem(R.id.action_edit).isVisible = !editing
        menu.findItem(R.id.action_cancel).isVisible = editing
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        if (thunderData != null &&
            ThunderUtil.canDrop(
                arrayOf<Any?>(inflater, container, savedInstanceState),
                arrayOf<Class<*>?>(
                    LayoutInflater::class.java,
                    ViewGroup::class.java,
                    Bundle::class.java
                ),
                this,
                thunderData,
                false,
                8254
            )
        ) {
            return ThunderUtil.drop(
                arrayOf<Any?>(inflater, container, savedInstanceState),
                arrayOf<Class<*>?>(
                    LayoutInflater::class.java,
                    ViewGroup::class.java,
                    Bundle::class.java
                ),
                this,
                thunderData,
                false,
                8254
            ) as View?
        }
        ThunderUtil.canTrace(8254)
        // binding is lateinit, so every view access in this class must come after this line has
        // run.
        binding = FragmentSubscribeEditBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (thunderData != null &&
            ThunderUtil.canDrop(
                arrayOf<Any?>(item),
                arrayOf<Class<*>?>(MenuItem::class.java),
                this,
                thunderData,
                false,
                8257
            )
        ) {
            return ThunderUtil.drop(
                arrayOf<Any?>(item),
                arrayOf<Class<*>?>(MenuItem::class.java),
                this,
                thunderData,
                false,
                8257
            ) as Boolean
        }
        ThunderUtil.canTrace(8257)
        // Cancel returns to view mode, which reapplies the stored conditions and so discards
        // unsaved panel edits. Edit opens edit mode, and any other item, such as home, goes to the
        // base class.
        return if (item.itemId == R.id.action_cancel) {
            enterViewMode()
            true
        } else if (item.itemId == R.id.action_edit) {
            enterEditMode()
            true
        } else {
            super.onOptionsItemSelected(item)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        if (thunderData != null &&
            ThunderUtil.canDrop(
                arrayOf<Any?>(view, savedInstanceState),
                arrayOf<Class<*>?>(View::class.java, Bundle::class.java),
                this,
                thunderData,
                false,
                8255
            )
        ) {
            ThunderUtil.dropVoid(
                arrayOf<Any?>(view, savedInstanceState),
                arrayOf<Class<*>?>(View::class.java, Bundle::class.java),
                this,
                thunderData,
                false,
                8255
            )
            return
        }
        ThunderUtil.canTrace(8255)
        super.onViewCreated(view, savedInstanceState)
        // A local copy lets the null check below smart-cast it for the rest of the method.
        val subscriptionData = subscriptionData
        if (subscriptionData == null) {
            ToastUtil2.showRes(context, R.string.parameter_error)
            return
        }
        // optString gives an empty string when the key is missing; the label check below stops on
        // a null or empty label.
        subscriptionType = subscriptionData.optString("subscription_type")
        subscriptionTypeLabel = mProductFactory.accountHelper.getSubscribeItem(subscriptionType)?.searchType
        if (TextUtils.isEmpty(subscriptionTypeLabel)) {
            ToastUtil2.showRes(context, R.string.parameter_error)
            return
        }
        setupToolbar()
        setTitle(getString(R.string.subscribe_condition))
        // activityBase!! throws if the fragment has no base activity.
        activityBase!!.setSupportActionBar(mToolbar)
        // Needed for onCreateOptionsMenu to be called at all.
        setHasOptionsMenu(true)
        setDisplayHomeAsUpEnabled(true)
        ImageLoader.getInstance().load(binding.ivSubscribeIcon, subscriptionData.optString("icon"))
        val adapter = SubscribeConditionAdapter(context)
        adapter.loadValueList(subscriptionType, mProductFactory)
        // The list only displays conditions; they are changed in the panel built by
        // setupConditionPanel.
        adapter.setSelectable(false)
        binding.lvSubscribeConditions.adapter = adapter
        conditionAdapter = adapter
        // Order matters. setupConditionPanel creates equipFilterHelper, refreshConditions then
        // loads the stored conditions into it and copies them into the adapter attached above, and
        // bindSubscriptionName fills both name views, which enterEditMode later copies from.
        setupConditionPanel()
        refreshConditions()
        bindSubscriptionName()
        // a new subscription (no id yet) starts with its conditions and name open for editing
        if (!subscriptionData.has("id")) {
            enterEditMode()
        }
    }

    private fun setupConditionPanel() {
        if (thunderData != null &&
            ThunderUtil.canDrop(
                arrayOf<Any?>(),
                null,
                this,
                thunderData,
                false,
                8261
            )
        ) {
            ThunderUtil.dropVoid(
                arrayOf<Any?>(),
                null,
                this,
                thunderData,
                false,
                8261
            )
            return
        }
        ThunderUtil.canTrace(8261)
        val factory = mProductFactory.conditionFactory
        // The drawer helper is built on the product's condition factory and attached to
        // layoutNewPage before the filter helper receives it.
        cbgConditionDrawerHelper = DrawerHelper(factory, context).apply {
            setNewDrawerLayout(binding.layoutNewPage)
        }
        // The helper draws editable conditions into layoutSubscribeConditions. Its searchKey comes
        // from subscriptionTypeLabel, and updateSubscription later sends it as
        // "subscription_type".
        equipFilterHelper = EquipFilterHelper(
            requireActivity(),
            mProductFactory,
            binding.layoutSubscribeConditions,
            true
        ).apply {
            setDrawerHelper(cbgConditionDrawerHelper)
            searchKey = subscriptionTypeLabel
            initSearchTypeSpinner()
            initBaseConditions()
            initConditions()
        }
        binding.btnConfirmFilter.apply {
            text = ""
            setOnClickListener {
                if (thunderData != null &&
                    ThunderUtil.canDrop(
                        arrayOf<Any?>(this@SubscribeEditFragment, it),
                        arrayOf<Class<*>?>(SubscribeEditFragment::class.java, View::class.java),
                        null,
                        thunderData,
                        true,
                        8269
                    )
                ) {
                    ThunderUtil.dropVoid(
                        arrayOf<Any?>(this@SubscribeEditFragment, it),
                        arrayOf<Class<*>?>(SubscribeEditFragment::class.java, View::class.java),
                        null,
                        thunderData,
                        true,
                        8269
                    )
                    return@setOnClickListener
                }
                ThunderUtil.canTrace(8269)
                // The confirm button saves through onSaveClick; its own guard is the same pattern
                // as the methods'.
                onSaveClick()
            }
        }
        binding.btnClear.apply {
            text = ""
            // The clear button resets only after the confirmation dialog in onClearClick.
            setOnClickListener { onClearClick(it) }
        }
    }

    private fun refreshConditions() {
        if (thunderData != null &&
            ThunderUtil.canDrop(
                arrayOf<Any?>(),
                null,
                this,
                thunderData,
                false,
                8262
            )
        ) {
            ThunderUtil.dropVoid(
                arrayOf<Any?>(),
                null,
                this,
                thunderData,
                false,
                8262
            )
            return
        }
        ThunderUtil.canTrace(8262)
        // When JsonUtils.isEmpty reports no stored conditions, the helper keeps what it already
        // holds, but the adapter and snapshot below are still rebuilt.
        subscriptionData?.optJSONObject("conditions").let {
            if (JsonUtils.isEmpty(it)) {
                return@let
            }
            // Stored conditions pass through ConditionUtil.fixSubscribeCondition first, then are
            // applied both as regular args and as extra args.
            ConditionUtil.fixSubscribeCondition(it)
            equipFilterHelper.apply {
                applyArgs(it)
                setExtraArgs(it)
            }
        }

        // The adapter is emptied and refilled from the helper's full list each time, so the list
        // shows whatever the helper last applied.
        conditionAdapter?.removeAll()
        conditionAdapter?.addAll(equipFilterHelper.allConditions)
        conditionAdapter?.notifyDataSetChanged()
        // The snapshot is taken after applying, so an untouched panel compares equal in
        // isConditionUnchanged; null args give null here, and TextUtils.equals treats two nulls as
        // equal.
        lastConditionJson = equipFilterHelper.buildSearchArgs()?.toString()
    }

    private fun enterViewMode() {
        if (thunderData != null &&
            ThunderUtil.canDrop(
                arrayOf<Any?>(),
                null,
                this,
                thunderData,
                false,
                8259
            )
        ) {
            ThunderUtil.dropVoid(
                arrayOf<Any?>(),
                null,
                this,
                thunderData,
                false,
                8259
            )
            return
        }
        ThunderUtil.canTrace(8259)
        // Runs for cancel and after each successful save. The stored conditions reapplied at the
        // end replace any unsaved choices left in the panel.
        editing = false
        mToolbar.setTitle(R.string.subscribe_condition)
        activity?.invalidateOptionsMenu()
        setDisplayHomeAsUpEnabled(true)
        // The name goes back to the read-only text view, and the keyboard closes because the edit
        // text is now hidden.
        binding.etSubscribeName.visibility = View.GONE
        binding.tvSubscribeName.visibility = View.VISIBLE
        ViewUtils.hideKeyboard(binding.etSubscribeName)
        binding.layoutSubscribeEdit.visibility = View.GONE
        // When no stored conditions exist, the panel keeps its current state.
        subscriptionData?.optJSONObject("conditions")?.let {
            equipFilterHelper.applyArgs(it)
        }
    }

    private fun enterEditMode() {
        if (thunderData != null &&
            ThunderUtil.canDrop(
                arrayOf<Any?>(),
                null,
                this,
                thunderData,
                false,
                8260
            )
        ) {
            ThunderUtil.dropVoid(
                arrayOf<Any?>(),
                null,
                this,
                thunderData,
                false,
                8260
            )
            return
        }
        ThunderUtil.canTrace(8260)
        // The home button is hidden while editing, so the menu's cancel action or a save leaves
        // edit mode; enterViewMode shows home again.
        editing = true
        mToolbar.setTitle(R.string.edit_subscribe_condition)
        activity?.invalidateOptionsMenu()
        setDisplayHomeAsUpEnabled(false)
        ViewUtils.hideKeyboard(binding.etSubscribeName)
        // The edit text starts from the shown name, so onSaveClick sees no name change unless the
        // user types.
        binding.etSubscribeName.setText(binding.tvSubscribeName.text)
        // With subscribeNameSwitch open the name stays read-only. The edit text is hidden, and
        // tapping the text view only shows a fixed toast while editing. onSaveClick still reads
        // the hidden edit text, which holds the copied name, so nameChanged is false.
        if (ApiClient.getInstance().subscribeNameSwitch.isOpen()) {
            binding.etSubscribeName.visibility = View.GONE
            binding.tvSubscribeName.apply {
                visibility = View.VISIBLE
                setOnClickListener {
                    if (thunderData != null &&
                        ThunderUtil.canDrop(
                            arrayOf<Any?>(this@SubscribeEditFragment, it),
                            arrayOf<Class<*>?>(SubscribeEditFragment::class.java, View::class.java),
                            null,
                            thunderData,
                            true,
                            8268
                        )
                    ) {
                        ThunderUtil.dropVoid(
                            arrayOf<Any?>(this@SubscribeEditFragment, it),
                            arrayOf<Class<*>?>(SubscribeEditFragment::class.java, View::class.java),
                            null,
                            thunderData,
                            true,
                            8268
                        )
                        return@setOnClickListener
                    }
                    ThunderUtil.canTrace(8268)
                    if (editing) {
                        ToastUtil2.show(this@SubscribeEditFragment.context, "当前功能升级中，暂不支持修改")
                    }
                }
            }
        } else {
            binding.etSubscribeName.visibility = View.VISIBLE
            binding.tvSubscribeName.visibility = View.GONE
        }
        // The edit layout is shown here and hidden again by enterViewMode.
        binding.layoutSubscribeEdit.visibility = View.VISIBLE
    }

    private fun isConditionUnchanged(): Boolean {
        if (thunderData != null &&
            ThunderUtil.canDrop(
                arrayOf<Any?>(),
                null,
                this,
                thunderData,
                false,
                8264
            )
        ) {
            return ThunderUtil.drop(
                arrayOf<Any?>(),
                null,
                this,
                thunderData,
                false,
                8264
            ) as Boolean
        }
        ThunderUtil.canTrace(8264)
        // Compares the JSON text of the current args with the snapshot from the last
        // refreshConditions; any difference in the text counts as a change.
        return TextUtils.equals(lastConditionJson, equipFilterHelper.buildSearchArgs()?.toString())
    }

    private fun updateSubscription(
        args: JSONObject,
        nameChanged: Boolean,
        newName: String
    ) {
        if (thunderData != null &&
            ThunderUtil.canDrop(
                arrayOf<Any?>(args, nameChanged, newName),
                arrayOf<Class<*>?>(
                    JSONObject::class.java,
                    Boolean::class.javaPrimitiveType,
                    String::class.java
                ),
                this,
                thunderData,
                false,
                8267
            )
        ) {
            ThunderUtil.dropVoid(
                arrayOf<Any?>(args, nameChanged, newName),
                arrayOf<Class<*>?>(
                    JSONObject::class.java,
                    Boolean::class.javaPrimitiveType,
                    String::class.java
                ),
                this,
                thunderData,
                false,
                8267
            )
            return
        }
        ThunderUtil.canTrace(8267)
        // Without launch data nothing is sent.
        val subscription = this.subscriptionData ?: return
        // The request is the search args plus four subscription fields. "subscription_type" is the
        // helper's searchKey. An empty newName is replaced by the helper's condition description:
        // newName "" gives getConditionDesc(subscriptionTypeLabel), while "Mine" is sent as is.
        // "subscription_label" is the helper's summary.
        val fixedArgs = JsonUtils.toBundle(args).apply {
            putString("subscription_id", subscription.optString("id"))
            putString("subscription_type", equipFilterHelper.searchKey)
            putString(
                "subscription_name",
                if (newName.isEmpty()) {
                    equipFilterHelper.getConditionDesc(subscriptionTypeLabel)
                } else {
                    newName
                }
            )
            putString("subscription_label", equipFilterHelper.conditionSummary)
        }
        // A subscription without "id" is new. The "subscription_id" put above holds the empty
        // string optString gives for a missing key and is removed. Creation goes through
        // SubscribeManager, whose callback sets RESULT_OK and finishes the host activity, so this
        // path never returns to view mode.
        if (!subscription.has("id")) {
            fixedArgs.remove("subscription_id")
            SubscribeManager.subscribe(requireActivity(), mProductFactory, subscriptionType, JsonUtils.toJsonObject(fixedArgs)) {
                activity?.setResult(Activity.RESULT_OK)
                activity?.finish()
            }
            return
        }

        // An existing subscription is sent as a body map to SubscribeApi.update, and the screen
        // only changes in onSuccess.
        SubscribeApi.update(
            mProductFactory,
            RequestParams.bundleToBodyMap(fixedArgs),
            object : ApiRequest2(context, true) {
                override fun onSuccess(result: JSONObject) {
                    if (thunderData != null &&
                        ThunderUtil.canDrop(
                            arrayOf<Any?>(result),
                            arrayOf<Class<*>?>(JSONObject::class.java),
                            this,
                            thunderData,
                            false,
                            8273
                        )
                    ) {
                        ThunderUtil.dropVoid(
                            arrayOf<Any?>(result),
                            arrayOf<Class<*>?>(JSONObject::class.java),
                            this,
                            thunderData,
                            false,
                            8273
                        )
                        return
                    }
                    ThunderUtil.canTrace(8273)
                    // RESULT_OK reaches the caller of launch under its request code once the host
                    // activity finishes; this screen stays open.
                    this@SubscribeEditFragment.activity?.setResult(Activity.RESULT_OK)
                    // The stored name is written back only when it changed. The text view takes
                    // the edit text's contents.
                    if (nameChanged) {
                        subscription.put("subscription_name", newName)
                        binding.tvSubscribeName.text = binding.etSubscribeName.text.toString()
                    }
                    // The stored conditions become the sent fields, subscription_* keys included.
                    // refreshConditions then reapplies them and retakes the snapshot,
                    // enterViewMode closes editing, and bindSubscriptionName shows the stored
                    // name.
                    subscription.put("conditions", JsonUtils.toJsonObject(fixedArgs))
                    refreshConditions()
                    enterViewMode()
                    bindSubscriptionName()
                }
            })
    }

    private fun onClearClick(view: View) {
        if (thunderData != null &&
            ThunderUtil.canDrop(
                arrayOf<Any?>(this, view),
                arrayOf<Class<*>?>(SubscribeEditFragment::class.java, View::class.java),
                null,
                thunderData,
                true,
                8271
            )
        ) {
            ThunderUtil.dropVoid(
                arrayOf<Any?>(this, view),
                arrayOf<Class<*>?>(SubscribeEditFragment::class.java, View::class.java),
                null,
                thunderData,
                true,
                8271
            )
            return
        }
        ThunderUtil.canTrace(8271)
        // Resetting runs only from the dialog's listener, so dismissing the dialog leaves the
        // panel as it is.
        DialogUtil.showConfirmDialog(context, "", "") { di, i ->
            if (thunderData != null &&
                ThunderUtil.canDrop(
                    arrayOf<Any?>(this, di, i),
                    arrayOf<Class<*>?>(
                        SubscribeEditFragment::class.java,
                        DialogInterface::class.java,
                        Int::class.javaPrimitiveType
                    ),
                    null,
                    thunderData,
                    true,
                    8270
                )
            ) {
                ThunderUtil.dropVoid(
                    arrayOf<Any?>(this, di, i),
                    arrayOf<Class<*>?>(
                        SubscribeEditFragment::class.java,
                        DialogInterface::class.java,
                        Int::class.javaPrimitiveType
                    ),
                    null,
                    thunderData,
                    true,
                    8270
                )
                return@showConfirmDialog
            }
            ThunderUtil.canTrace(8270)
            // Only the panel is reset; nothing reaches the server until the confirm button is
            // pressed.
            equipFilterHelper.resetConditions()
        }
    }

    private fun onSaveClick() {
        if (thunderData != null &&
            ThunderUtil.canDrop(
                arrayOf<Any?>(),
                null,
                this,
                thunderData,
                false,
                8265
            )
        ) {
            ThunderUtil.dropVoid(
                arrayOf<Any?>(),
                null,
                this,
                thunderData,
                false,
                8265
            )
            return
        }
        ThunderUtil.canTrace(8265)
        // The minimum number of active conditions is the subscribe item's minValidConditionCount
        // when it is positive, otherwise 4. For example, null or 0 gives 4, and 2 gives 2. With 3
        // active conditions and a minimum of 4, the toast formats "4" into the string and the save
        // stops.
        val minCount = mProductFactory.accountHelper
            .getSubscribeItem(subscriptionType)
            ?.minValidConditionCount
            ?.takeIf { it > 0 }
            ?: 4
        if (equipFilterHelper.countActiveConditions() < minCount) {
            ToastUtil2.show(
                context,
                String.format(getString(R.string.subscribe_condition_num_three_limit), minCount.toString())
            )
            return
        }
        // Read from the edit text even when it is hidden, where it holds the copy made by
        // enterEditMode.
        var newName = binding.etSubscribeName.text.toString()
        if (newName.isEmpty()) {
            ToastUtil2.show(context, ResourceUtil.getString(R.string.subscribe_name_cannot_be_empty))
            return
        }
        // a new subscription is added with its conditions and name at once: nothing to rename or compare
        if (!subscriptionData!!.has("id")) {
            updateSubscription(equipFilterHelper.buildSearchArgs(), false, newName)
            return
        }
        // The text view shows the stored name, so any edit to the name makes this true.
        val nameChanged =
            !TextUtils.equals(newName, binding.tvSubscribeName.text.toString())

        // A changed name is sent at once through renameSubscription, separately from and before
        // any conditions update. An unchanged name is replaced by the stored "subscription_name",
        // and that is what updateSubscription receives.
        nameChanged.takeIf { it }
            ?.also { renameSubscription(newName, subscriptionData!!.optString("id")) }
            ?: {newName = subscriptionData!!.optString("subscription_name")}()

        // With only the name changed, view mode is entered now, and the rename's success handler
        // enters it again after storing the name.
        if (isConditionUnchanged()) {
            enterViewMode()
            return
        }

        // A JSONException here shows parameter_error and leaves edit mode open, so the user can
        // try again.
        try {
            val args = equipFilterHelper.buildSearchArgs()
            updateSubscription(args, nameChanged, newName)
        } catch (e: JSONException) {
            ToastUtil2.showRes(context, R.string.parameter_error)
        }
    }

    private fun renameSubscription(newName: String, subscriptionId: String) {
        if (thunderData != null &&
            ThunderUtil.canDrop(
                arrayOf<Any?>(newName, subscriptionId),
                arrayOf<Class<*>?>(String::class.java, String::class.java),
                this,
                thunderData,
                false,
                8266
            )
        ) {
            ThunderUtil.dropVoid(
                arrayOf<Any?>(newName, subscriptionId),
                arrayOf<Class<*>?>(String::class.java, String::class.java),
                this,
                thunderData,
                false,
                8266
            )
            return
        }
        ThunderUtil.canTrace(8266)
        // Rename request for this id. On success the new name is stored in subscriptionData,
        // RESULT_OK is set, both name views are rebound, the keyboard closes and view mode is
        // entered.
        SubscribeApi.rename(
            mProductFactory,
            subscriptionId,
            newName,
            object : ApiRequest2(context, true) {
                override fun onSuccess(result: JSONObject) {
                    if (thunderData != null &&
                        ThunderUtil.canDrop(
                            arrayOf<Any?>(result),
                            arrayOf<Class<*>?>(JSONObject::class.java),
                            this,
                            thunderData,
                            false,
                            8272
                        )
                    ) {
                        ThunderUtil.dropVoid(
                            arrayOf<Any?>(result),
                            arrayOf<Class<*>?>(JSONObject::class.java),
                            this,
                            thunderData,
                            false,
                            8272
                        )
                        return
                    }
                    ThunderUtil.canTrace(8272)
                    subscriptionData?.put("subscription_name", newName)
                    this@SubscribeEditFragment.activity?.setResult(Activity.RESULT_OK)
                    bindSubscriptionName()
                    ViewUtils.hideKeyboard(binding.etSubscribeName)
                    enterViewMode()
                }
            }
        )
    }

    private fun bindSubscriptionName() {
        if (thunderData != null &&
            ThunderUtil.canDrop(
                arrayOf<Any?>(),
                null,
                this,
                thunderData,
                false,
                8263
            )
        ) {
            ThunderUtil.dropVoid(
                arrayOf<Any?>(),
                null,
                this,
                thunderData,
                false,
                8263
            )
            return
        }
        ThunderUtil.canTrace(8263)
        // optString gives an empty string when the key is missing. Both views get the same value,
        // which enterEditMode copies and onSaveClick compares against.
        val name = subscriptionData?.optString("subscription_name")
        binding.etSubscribeName.setText(name)
        binding.tvSubscribeName.text = name
    }

    companion object {
        /**
         * Shared by all instances and readable from Java as a static field. While it is null,
         * every guard is skipped and each method runs its own body.
         */
        @JvmField
        var thunderData: Thunder? = null

        private const val KEY_SUBSCRIBE_DATA = "key_subscribe_data"

        /**
         * The item JSON travels as a string argument under KEY_SUBSCRIBE_DATA and is parsed back
         * in onCreate. ContainerActivity hosts the fragment, and the caller gets its result under
         * requestCode, with RESULT_OK set after any successful save.
         */
        fun launch(activity: Activity, itemData: JSONObject, requestCode: Int) {
            if (thunderData != null &&
                ThunderUtil.canDrop(
                    arrayOf<Any?>(activity, itemData, requestCode),
                    arrayOf<Class<*>?>(
                        Activity::class.java,
                        JSONObject::class.java,
                        Int::class.javaPrimitiveType
                    ),
                    this,
                    thunderData,
                    false,
                    8274
                )
            ) {
                ThunderUtil.dropVoid(
                    arrayOf<Any?>(activity, itemData, requestCode),
                    arrayOf<Class<*>?>(
                        Activity::class.java,
                        JSONObject::class.java,
                        Int::class.javaPrimitiveType
                    ),
                    this,
                    thunderData,
                    false,
                    8274
                )
                return
            }
            ThunderUtil.canTrace(8274)
            val bundle = Bundle().apply {
                putString(KEY_SUBSCRIBE_DATA, itemData.toString())
            }
            ContainerActivity.showFragmentForResult(
                activity,
                SubscribeEditFragment::class.java,
                bundle,
                requestCode
            )
        }
    }
}
