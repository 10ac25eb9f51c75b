/*
 * Shows the user's saved outfit collections as a list, with an edit mode for removing them in
 * batches. The base list fragment loads the list through the presenter built from the adapter and
 * through the GET request config. It refreshes once the page is both visible and resumed. In edit
 * mode, taps toggle selection, and the bar's select-all and cancel controls act on the adapter's
 * selected items. A successful delete request removes those items locally, leaves edit mode and
 * broadcasts the change. Outside edit mode, a tap opens the try-on web page with the item
 * described as URL-encoded JSON.
 */
package com.netease.cbg.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView

import com.netease.cbg.R
import com.netease.cbg.adapter.ClothCollectAdapter
import com.netease.cbg.common.AppType
import com.netease.cbg.common.StatisticsTracker
import com.netease.cbg.events.ClickEvents
import com.netease.cbg.fragments.FavorContainerXyqFragment
import com.netease.cbg.listener.OnItemSelectListener
import com.netease.cbg.models.ClothCollect
import com.netease.cbg.presenter.ClothCollectPresenter
import com.netease.cbg.web.XyqClothWebHook
import com.netease.cbgbase.util.CollectionUtil
import com.netease.cbgbase.util.ToastUtil
import com.netease.cbgbase.widget.FlowListView
import com.netease.xyqcbg.common.CollectBroadcast
import com.netease.xyqcbg.fragments.MyCollectFragment
import com.netease.xyqcbg.fragments.coupon.BaseListFragment
import com.netease.xyqcbg.net.RequestConfig
import com.netease.xyqcbg.net.ResponseCallback
import com.netease.xyqcbg.presenter.ListPresenter

import org.json.JSONObject
import java.net.URLEncoder

class MyCollectClothFragment : BaseListFragment<ClothCollectAdapter>() {
    private var editBar: View? = null
    private var selectAllView: View? = null
    private var cancelButton: Button? = null
    private var selectToggleView: ImageView? = null
    /**
     * Backs isEditMode. Only enterEditMode and exitEditMode change it, and each also pushes the
     * new value to the adapter.
     */
    private var editMode = false

    /**
     * createAdapter replaces this instance. Select-all, delete, button state and item taps all
     * read this field, so they act on whichever adapter createAdapter built last.
     */
    private var adapter = ClothCollectAdapter(context)
    val isEditMode: Boolean
        get() = editMode

    override fun createPresenter(adapter: ClothCollectAdapter): ListPresenter<*> {
        return ClothCollectPresenter(context, adapter)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_collect_my_cloth, container, false)
    }

    override fun initEmptyView(listView: FlowListView?) {
        val emptyView = createEmptyView()
        listView?.setEmptyView(
            emptyView
        )
    }

    /**
     * Both this hook and onResume call refreshOnVisible, because either can happen first.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (isVisibleToUser) {
            refreshOnVisible()
        }
    }

    override fun onResume() {
        super.onResume()
        refreshOnVisible()
    }

    private fun refreshOnVisible() {
        // The refresh runs only when both conditions hold, so a resumed page that is not visible
        // skips it.
        if (userVisibleHint && isResumed) {
            collectHelper.refresh()
        }
    }

    override fun initViews(listView: FlowListView?) {
        editBar = findViewById(R.id.layout_edit_bar)
        selectAllView = findViewById(R.id.ll_all_select)
        cancelButton = findViewById(R.id.btn_collect_cancel) as Button?
        selectToggleView = findViewById(R.id.toggle_selected) as ImageView?
        selectAllView?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                toggleAllSelection()
            }
        })
        cancelButton?.setOnClickListener(object :
            View.OnClickListener {
            override fun onClick(v: View?) {
                val selectedItems = adapter.selectedItems
                // True only when every row is selected. With 5 of 5 selected the request sends
                // is_del_all 1; with 4 of 5 it sends 0.
                val isAllSelected: Boolean =
                    selectedItems != null && selectedItems.size == adapter.count
                deleteCollects(isAllSelected)
            }
        })
    }

    private fun toggleAllSelection() {
        // With no rows there is nothing to select, and the toggle icon is left unchanged.
        if (adapter.count == 0) {
            return
        }
        val selectItems = adapter.selectedItems
        // If all rows are selected, the toggle clears them. Otherwise it clears the selection
        // first so addAll adds each row once, then selects every row.
        if (selectItems != null && selectItems.size == adapter.count) {
            adapter.unselectAll()
        } else {
            adapter.clearSelection() //清除之前的选择
            adapter.selectedItems?.addAll(adapter.datas)
            adapter.notifyDataSetChanged()
        }
        updateButtonState()
    }

    fun hasData(): Boolean {
        return CollectionUtil.isNotEmpty(adapter.datas)
    }

    /**
     * Cancel is enabled when at least one row is selected. The toggle icon shows as selected only
     * when all rows are: 3 of 3 turns both on, while 0 of 0 turns both off because the empty check
     * fails first.
     */
    private fun updateButtonState() {
        cancelButton?.setEnabled(!adapter.selectedItems.isEmpty())
        selectToggleView?.setSelected(
            !adapter.selectedItems
                .isEmpty() && adapter.selectedItems.size == adapter.count
        )
    }

    private fun deleteCollects(isAll: Boolean) {
        // Builds a comma-joined id list with a trailing comma, so ids 7 and 9 give "7,9,".
        val sb = StringBuffer()
        for (item in adapter.selectedItems) {
            sb.append(item?.collect_id + ",")
        }
        val paramMap = HashMap<String, String>()
        paramMap["collect_id"] = sb.toString()
        paramMap["is_del_all"] = if (isAll) "1" else "0"
        mProductFactory.httpClient.request("app-api/user_info.py?act=del_jinyi_xiangrui_collect", paramMap,
            object : ResponseCallback(context, true) {
                override fun onSuccess(result: JSONObject) {
                    ToastUtil.show(context, "取消收藏成功")
                    // The toast shows even after detach, but the list and edit state change only
                    // while the fragment is still attached.
                    if (isFragmentDetach) {
                        return
                    }
                    // This must run before exitEditMode, because exitEditMode clears the selection
                    // that this removal reads.
                    removeItems(adapter.selectedItems)
                    exitEditMode()
                    CollectBroadcast.sendChanged(context)
                }
            })
    }

    private fun removeItems(items: ArrayList<ClothCollect>) {
        // Removes the items matched by their equality. If the list ends up empty, the helper
        // switches to its empty state.
        adapter.datas.removeAll(items)
        adapter.notifyDataSetChanged()
        if (adapter.datas.isEmpty()) {
            collectHelper.showEmpty()
        }
    }

    private fun createEmptyView(): View {
        val view = LayoutInflater.from(context).inflate(R.layout.empty_result_collect, null)
        // 图片
        val ivPic: ImageView = view.findViewById<View>(R.id.iv_empty_icon) as ImageView
        // The app-type flag picks either the shared empty-data icon or the collect-specific
        // placeholder.
        ivPic.setImageResource(
            if (AppType.getInstance().useCommonEmptyIcon()) R.drawable.icon_empty_data else R.drawable.icon_placeholder_not_collect
        )
        val emptyText: TextView = view.findViewById<View>(R.id.tv_empty_txt) as TextView
        emptyText.text = "没有最近收藏的锦衣搭配"
        val tvSeeAll = view.findViewById<TextView>(R.id.btn_see_all)
        tvSeeAll.text = "前往试穿锦衣"
        tvSeeAll.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                XyqClothWebHook.open(context)
                StatisticsTracker.getInstance().trackEvent(ClickEvents.TRY_ON_CLOTH, "收藏列表")
            }
        })
        return view
    }

    override fun createAdapter(): ClothCollectAdapter {
        // Replaces the instance created at construction, so later calls use the same adapter that
        // the base list displays.
        adapter = ClothCollectAdapter(context)
        adapter.setOnSelectListener(object :
            OnItemSelectListener {
            override fun onSelect(item: Any?, position: Int) {
                handleSelect(item as ClothCollect?, position)
            }

            fun handleSelect(item: ClothCollect?, position: Int) {
                // In edit mode a tap only changes the selection and refreshes the button state; no
                // page is opened.
                if (isEditMode) {
                    adapter.toggleSelect(item)
                    updateButtonState()
                } else {
                    try {
                        val obj = JSONObject()
                        // The item is read again by its position; the passed item is not used
                        // here.
                        val collect = adapter.getItem(position)
                        obj.put("icon", collect.icon)
                        obj.put("url", collect.url ?: collect.image_url)
                        obj.put("static_url", collect.image_url)
                        // pos_info must hold a JSON object string. A parse error, like any other
                        // failure in this block, goes to the catch, and the page does not open.
                        obj.put("pos_info", JSONObject(collect.pos_info))
                        obj.put("icon_name", collect.icon_name)
                        StatisticsTracker.getInstance().trackEvent(ClickEvents.TRY_ON_CLOTH, "收藏列表")
                        // The JSON is encoded as UTF-8 and appended after the configured try-on
                        // URL, along with a flag marking the visit as coming from the collect
                        // list.
                        XyqClothWebHook.openWithUrl(
                            context,
                            mProductFactory.config.clothTryOnUrl.value() + "&from_app_collect=1" + "&jinyi_info=" + URLEncoder.encode(
                                obj.toString(),
                                "UTF-8"
                            )
                        )
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
        })
        return adapter
    }

    override fun createRequestConfig(): RequestConfig {
        // Sends no extra parameters; the act value in the path selects the list.
        val params = Bundle()
        val collectListRequest: RequestConfig =
            RequestConfig.httpGet(mProductFactory, "app-api/user_info.py?act=jinyi_xiangrui_collect_list", params)
        return collectListRequest
    }

    fun exitEditMode() {
        try {
            // Hides the bar, resets the mode and selection, then updates the buttons, leaving
            // cancel disabled and the toggle unselected.
            editBar?.setVisibility(View.GONE)
            editMode = false
            adapter.setEditMode(editMode)
            adapter.clearSelection()
            adapter.notifyDataSetChanged()
            updateButtonState()
            notifyParentEditMode(editMode)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun notifyParentEditMode(editMode: Boolean) {
        try {
            // Expects this fragment to sit inside a MyCollectFragment, which sits inside a
            // FavorContainerXyqFragment. The grandparent is notified first, so if that lookup or
            // cast throws, the parent's refresh is skipped and the exception is only printed.
            val fragment: FavorContainerXyqFragment? =
                parentFragment!!.parentFragment as FavorContainerXyqFragment?
            fragment!!.onEditModeChanged(editMode)
            val listFragment: MyCollectFragment? = parentFragment as MyCollectFragment?
            listFragment!!.refreshEditState()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Unlike exitEditMode, this leaves the current selection and button state as they are.
     */
    fun enterEditMode() {
        try {
            editBar?.setVisibility(View.VISIBLE)
            editMode = true
            adapter.setEditMode(editMode)
            adapter.notifyDataSetChanged()
            notifyParentEditMode(editMode)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Returns true so the base list treats this page as lazily loaded.
     */
    override fun isLazyLoad(): Boolean {
        return true
    }

    companion object {
        fun createInstance(): MyCollectClothFragment {
            return MyCollectClothFragment()
        }
    }
}
