/*
 * Shows the user's saved recent filter presets as a list and lets them reopen, pin, rename,
 * subscribe to or delete each one. When the view is created, the fragment builds a
 * RecentSelectFilterHelper, and once KindLoader returns the kind list it fills RecentSelectAdapter
 * from helper.saveRecentSelectDataList. Every edit changes the adapter's own item list, saves it
 * through helper.saveItems, redraws it and posts "key_update_recent_filter_holder" via BikeHelper.
 * The fromAdvanceFilter flag, read from the arguments, decides whether picking a preset or
 * pressing add sends the user back to the previous screen or opens a new activity.
 */
package com.netease.cbg.module.recentfilter

import android.content.Intent
import android.graphics.Rect
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.netease.cbg.activities.EquipListActivity
import com.netease.cbg.activities.EquipListFilterActivityV2
import com.netease.cbg.databinding.FragmentRecentFilterBinding
import com.netease.cbg.databinding.ItemRecentSelectBinding
import com.netease.cbg.fragments.CbgBaseFragment
import com.netease.cbg.helper.BikeHelper
import com.netease.cbg.models.Kind
import com.netease.cbg.module.recentfilter.RecentFilterTitleEditDialog as RenameDialog
import com.netease.cbg.module.subscribe.SubscribeManager
import com.netease.cbgbase.utils.JsonUtils
import com.netease.cbgbase.utils.ToastUtil2
import com.netease.xyqcbg.common.RecentSelectFilterHelper
import com.netease.xyqcbg.common.RecentSelectFilterHelper.FilterItem
import com.netease.xyqcbg.statis.action.ScanAction
import com.netease.cbg.common.BooleanResultCallback as PredictorConfig
import com.netease.cbg.tracker.TrackerManager
import com.netease.cbg.utilbox.extension.dpToPx as dp
import com.netease.cbgbase.net.ImageLoader
import com.netease.cbg.helper.KindDataLoader as KindLoader
import com.netease.cbg.config.FilterConfig.getSearchRole as defaultSearchType
import com.netease.cbg.tracker.action.TrackEvent

class RecentFilterFragment : CbgBaseFragment() {
    /**
     * Stays null until the KindLoader callback runs, so findKindByName returns null for every name
     * before then.
     */
    private var kindList: List<Kind>? = null
    private lateinit var helper: RecentSelectFilterHelper
    /**
     * Inflated lazily from the fragment's layoutInflater, so onCreateView hands back the same root
     * for the life of this fragment instance.
     */
    private val binding: FragmentRecentFilterBinding by lazy {
        FragmentRecentFilterBinding.inflate(layoutInflater)
    }
    private val adapter = RecentSelectAdapter()
    /**
     * Defaults to true when the argument is missing, so plain callers get the go-back behaviour.
     */
    private var fromAdvanceFilter = true
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupToolbar()
        setTitle("最近筛选")
        setDisplayHomeAsUpEnabled(true)
        fromAdvanceFilter = arguments?.getBoolean(KEY_IS_FROM_ADVANCE_FILTER) ?: true
        // The helper must be built here, before the adapter, the callbacks or refreshEmptyState
        // read saveRecentSelectDataList, because it is lateinit.
        helper = RecentSelectFilterHelper(mProductFactory)
        helper.attach(requireContext())
        binding.rvList.adapter = adapter
        binding.rvList.layoutManager = LinearLayoutManager(context)
        // Items get 8dp above and 8dp below, so neighbouring cards sit 16dp apart, with 16dp
        // margins on each side.
        binding.rvList.addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(
                outRect: Rect,
                view: View,
                parent: RecyclerView,
                state: RecyclerView.State
            ) {
                outRect.top = 8.dp()
                outRect.right = 16.dp()
                outRect.left = 16.dp()
                outRect.bottom = 8.dp()
            }
        })
        // The list is first filled only after kinds have loaded, so item icons can be matched by
        // kind name from the start.
        KindLoader(mProductFactory).loadKinds(object : PredictorConfig<List<Kind>?> {
            override fun onResult(loadByCache: Boolean, data: List<Kind>?) {
                kindList = data
                refreshEmptyState()
                adapter.updateItems(helper.saveRecentSelectDataList)
            }
        })
        binding.addFilter.setOnClickListener { onFilterButtonClick() }
    }

    /**
     * From the advance filter, finishing the host activity is enough to go back. Otherwise the
     * filter screen is opened with request code 1, and onActivityResult checks for that code.
     */
    private fun onFilterButtonClick() {
        if (fromAdvanceFilter) {
            activity?.finish()
        } else {
            val intent = Intent(context, EquipListFilterActivityV2::class.java)
            intent.putExtra("key_show_select_server", true)
            intent.putExtra("key_start_from_recent_filter", true)
            intent.putExtra("key_search_type", currentSearchType())
            startActivityForResult(intent, 1)
        }
        TrackerManager.getInstance().track(TrackEvent.RECENT_FILTER_ADD_CLICK)
    }

    /**
     * Reloads for request code 1 whatever resultCode is, since the filter screen may have saved a
     * new preset either way.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 1) {
            refreshEmptyState()
            adapter.updateItems(helper.saveRecentSelectDataList)
        }
    }

    private fun refreshEmptyState() {
        if (helper.saveRecentSelectDataList.isEmpty()) {
            binding.emptyView.visibility = View.VISIBLE
            binding.rvList.visibility = View.GONE
        } else {
            binding.emptyView.visibility = View.GONE
            binding.rvList.visibility = View.VISIBLE
        }
    }

    /**
     * Picks the search type in this order: the configured history search type, only when presets
     * exist and that value is non-empty; else "all_search_type" if the product enables it; else
     * the default from getSearchRole.
     */
    private fun currentSearchType(): String {
        val savedItems = helper.saveRecentSelectDataList
        return if (savedItems.isNotEmpty() && !TextUtils.isEmpty(mProductFactory.historyConfig()
                .recentFilterHistorySearchType)
        ) {
            mProductFactory.historyConfig().recentFilterHistorySearchType
        } else if (mProductFactory.isAllSearchTypeEnabled) {
            "all_search_type"
        } else {
            defaultSearchType(mProductFactory)!!
        }
    }

    /**
     * Within each top-level kind the children are checked before the kind itself. A child whose
     * name matches therefore wins over its parent, and the first matching kind in list order is
     * returned.
     */
    private fun findKindByName(name: String): Kind? {
        kindList?.forEach {
            if (it.childs?.isNotEmpty() == true) {
                it.childs.forEach { kindSub ->
                    if (kindSub.kind_name == name) return kindSub
                }
            }
            if (name == it.kind_name) return it
        }
        return null
    }

    /**
     * Holds its own copy of the presets, which updateItems filters. All edits change this copy and
     * then pass it to helper.saveItems.
     */
    private inner class RecentSelectAdapter : RecyclerView.Adapter<RecentSelectAdapter.ViewHolder>() {
        private val items = ArrayList<FilterItem>()

        inner class ViewHolder(val binding: ItemRecentSelectBinding) :
            RecyclerView.ViewHolder(binding.root)

        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
        ): ViewHolder {
            val binding = ItemRecentSelectBinding.inflate(
                LayoutInflater.from(parent.context), parent, false
            )
            return ViewHolder(binding)
        }

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            val item = items[position]
            // Names come from search_type_key run through the product's name formatter. That name
            // is shown as the title when "__title" is empty, and it is also used to look up the
            // icon.
            val renderer = helper.renderer()
            val searchTypeName =
                mProductFactory.nameFormatter().formatName(item.json.optString("search_type_key"))
            holder.binding.selectName.text =
                if (TextUtils.isEmpty(item.json.optString("__title"))) {
                    searchTypeName
                } else {
                    item.json.optString("__title")
                }
            holder.binding.layoutTag.let { layout ->
                layout.removeAllViews()
                // at most six tags, then a single "more" marker
                for (i in item.viewTextList.indices) {
                    // The marker appears only when there are more than six texts: eight texts give
                    // six tags plus the marker, while exactly six give six tags with no marker.
                    if (layout.childCount >= 6) {
                        layout.addView(renderer.createMoreView())
                        break
                    }
                    layout.addView(renderer.createTextView(item.viewTextList[i]))
                }
            }
            // A zero value means the item is not pinned. optLong also gives 0 when the key is
            // absent, so items that were never pinned show the "set as common" button.
            val stickTime = item.json.optLong("__local_stick_top_time")
            if (stickTime != 0L) {
                holder.binding.normalText.visibility = View.VISIBLE
                holder.binding.setNormalText.visibility = View.GONE
            } else {
                holder.binding.normalText.visibility = View.GONE
                holder.binding.setNormalText.visibility = View.VISIBLE
                holder.binding.setNormalText.setOnClickListener { v ->
                    onStickClick(
                        item,
                        v
                    )
                }
            }
            holder.binding.editIcon.setPadding(8.dp())
            holder.binding.editIcon.setOnClickListener { v ->
                onRenameClick(
                    item,
                    v
                )
            }
            // stickTime is captured here, so the popup offers "cancel pin" only for items that
            // were pinned when this row was bound.
            holder.binding.moreIcon.setPadding(20.dp())
            holder.binding.moreIcon.setOnClickListener { v ->
                onMoreClick(
                    stickTime != 0L,
                    item,
                    v
                )
            }

            // When no kind matches the type name, it falls back to the icon of the kind named 角色.
            // If that lookup also fails, a null id goes to the loader.
            val imageId = findKindByName(searchTypeName!!)?.icon
                ?: findKindByName("角色")?.icon
            val request = ImageLoader.ImageRequest(holder.binding.icon, imageId)
            request.isCircle = true
            request.isCacheDisk = true
            request.isCacheMemory = true
            ImageLoader.getInstance().load(request)
            holder.binding.root.setOnClickListener { v ->
                onItemClick(
                    item,
                    v
                )
            }
        }

        override fun getItemCount(): Int {
            return items.size
        }

        /**
         * Drops presets whose viewTextList is empty, so rows never render with no tags. The
         * adapter can therefore show fewer items than the helper holds.
         */
        fun updateItems(list: List<FilterItem>) {
            items.clear()
            val validItems = ArrayList<FilterItem>()
            for (item in list) {
                if (item.viewTextList.isNotEmpty()) {
                    validItems.add(item)
                }
            }
            items.addAll(validItems)
            notifyDataSetChanged()
        }

        private fun onStickClick(item: FilterItem, v: View?) {
            stickItem(item)
            TrackerManager.getInstance().track(TrackEvent.RECENT_FILTER_STICK_CLICK.clone().withParam("设为常用"))
        }

        private fun stickItem(item: FilterItem) {
            // Counts pins in the adapter's list. With five already pinned the method shows the
            // limit toast and returns without changing or saving anything.
            val stickCount = items.count { it.json.optLong("__local_stick_top_time") != 0L }
            if (stickCount >= 5) {
                ToastUtil2.show(context, "最多设置5个常用筛选")
                return
            }
            // The pin is stored as the current time in milliseconds, which is non-zero, so the row
            // switches to the pinned state on redraw.
            item.json.put("__local_stick_top_time", System.currentTimeMillis())
            helper.saveItems(items)
            notifyDataSetChanged()
            BikeHelper.post("key_update_recent_filter_holder")
            ToastUtil2.show(context, "设置成功～自定义标题管理更方便哦")
        }

        private fun onRenameClick(item: FilterItem, v: View?) {
            // The dialog opens with the current title. Its callback writes the new text to both
            // "__title" and "__filter_title_out_side" before saving the list and redrawing.
            RenameDialog(requireContext(), item.json.optString("__title")) {
                item.json.put("__title", it)
                item.json.put("__filter_title_out_side", it)
                helper.saveItems(items)
                notifyDataSetChanged()
                ToastUtil2.show(context, "成功修改标题")
                BikeHelper.post("key_update_recent_filter_holder")
            }.show()
            TrackerManager.getInstance().track(TrackEvent.RECENT_FILTER_RENAME_CLICK)
        }

        private fun onMoreClick(isTopSticky: Boolean, item: FilterItem, v: View?) {
            val activity: FragmentActivity = requireActivity()
            // The three lambdas are, in order: clear the pin by resetting the time to 0, subscribe
            // using the item's search_type and its full JSON, and (as the trailing lambda) delete
            // the item from the list.
            val moreDialog = FilterMorePopup(activity, isTopSticky, {
                item.json.put("__local_stick_top_time", 0L)
                helper.saveItems(items)
                notifyDataSetChanged()
                BikeHelper.post("key_update_recent_filter_holder")
                ToastUtil2.show(context, "已取消常用")
            }, {
                val packedJson = item.json
                SubscribeManager.subscribe(
                    requireActivity(), mProductFactory,
                    packedJson.optString("search_type"), packedJson
                )
            }) {
                items.remove(item)
                helper.saveItems(items)
                notifyDataSetChanged()
                BikeHelper.post("key_update_recent_filter_holder")
                ToastUtil2.show(context, "成功删除")
            }
            // init is called before the subscribe entry is added, which happens only when
            // subscriptions are enabled for the product, and both happen before the popup is shown
            // at the clicked view.
            moreDialog.init()
            if (mProductFactory.searchConfig().subscribeEnabled.isEnabled) {
                moreDialog.showSubscribeItem()
            }
            moreDialog.showPopupWindow(v)
            TrackerManager.getInstance().track(TrackEvent.RECENT_FILTER_MORE_CLICK)
        }

        private fun onItemClick(item: FilterItem, v: View?) {
            // An empty search_type_key falls back to the product's default search role. The chosen
            // key is written back into the item through helper.updateSearchType before it is used.
            val searchTypeKey =
                if (TextUtils.isEmpty(item.json.optString("search_type_key"))) {
                    defaultSearchType(mProductFactory)
                } else {
                    item.json.optString("search_type_key")
                }
            helper.updateSearchType(item.json, searchTypeKey)
            // From the advance filter, the item is handed back through BikeHelper.trackClick.
            // Otherwise the preset JSON is passed to a new EquipListActivity. In both cases the
            // host activity is finished afterwards.
            if (fromAdvanceFilter) {
                BikeHelper.trackClick("key_filter_click", item)
            } else {
                val intent = Intent(context, EquipListActivity::class.java)
                intent.putExtra("key_filer_args", JsonUtils.toJson(item.json))
                intent.putExtra("key_show_filter", true)
                intent.putExtra("key_show_select_server", true)
                intent.putExtra("key_scan_action", ScanAction.RECENT_FILTER)
                startActivity(intent)
            }
            activity?.finish()
            TrackerManager.getInstance().track(TrackEvent.RECENT_FILTER_ITEM_CLICK)
        }
    }

    companion object {
        const val KEY_IS_FROM_ADVANCE_FILTER = "KEY_IS_FROM_ADVANCE_FILTER"
    }
}
