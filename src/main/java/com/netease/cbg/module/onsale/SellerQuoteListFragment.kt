/*
 * Shows a seller's quote messages for one game order in a list and lets them be selected and
 * deleted in batches while in edit mode. Arguments from the companion builders pick the server,
 * order and status filter for the list request. ListController owns the item list: the quoteLoader
 * fills it, and the click, select-all and delete handlers read and change it. editMode,
 * selectedMessages and each bean's isEditSelected flag must be kept in step. Setup wires the
 * toolbar, menu and buttons first, and setupAdapter then attaches the loader and starts the first
 * load.
 */
package com.netease.cbg.module.onsale

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView

import androidx.appcompat.widget.Toolbar

import listing.CollectListTask
import listing.ListController

import com.netease.cbg.R
import com.netease.cbg.activities.ContainerActivity
import com.netease.cbg.adapter.CbgMultiTypeAdapter
import com.netease.cbg.base.SafePageFragment
import com.netease.cbg.databinding.FragmentSellerQuoteListBinding
import com.netease.cbg.viewholder.viewbinder.BaseItemViewBinder
import com.netease.cbgbase.utils.ToastUtil2

import broadcast.LocalBroadcast

import java.util.HashSet

import coroutine.launchInContext

import constant.IntentActions

import menu.MenuHelper

import org.json.JSONObject

import router.ProductRouter

import request.ProductRequester

import model.GameItemList

class SellerQuoteListFragment : SafePageFragment() {
    private var editMode = false
    private lateinit var menuHelper: MenuHelper
    /**
     * Read lazily from arguments on first use and falls back to 0 when the key is missing, so the
     * arguments must be set before any handler touches it.
     */
    private val serverId by lazy { arguments?.getInt("server_id") ?: 0 }
    private val gameOrderSn by lazy { arguments?.getString("game_ordersn") ?: "" }
    /**
     * Stays null when the key is absent; it is passed to the list request and compared with "" to
     * decide whether the edit menu appears.
     */
    private val requestQuoteStatus by lazy { arguments?.getString("request_quote_status") }
    private val binding by lazy { FragmentSellerQuoteListBinding.bind(mView) }
    private val adapter by lazy {
        CbgMultiTypeAdapter.create(this).register(QuoteMessageBean::class.java,
            QuoteMessageViewBinder()
        )
    }
    /**
     * The list returned by getDataList() drives the adapter and is read by the selection,
     * select-all and delete code.
     */
    private val controller by lazy { ListController(binding.listView, adapter = adapter) }
    private val netRequest by lazy {
        val wrapper = nonNullProductFactory
        QuoteRepository.createListRequest(wrapper, serverId, gameOrderSn, requestQuoteStatus)
    }
    /**
     * parseResult passes the current editMode, so a reload during editing returns items already in
     * edit state. onDataLoaded drops the old selection and disables the delete button, because the
     * reloaded list holds freshly parsed beans.
     */
    private val quoteLoader: CollectListTask by lazy {
        object : CollectListTask(netRequest, requireContext()) {
            override fun parseResult(result: JSONObject): GameItemList {
                return QuoteRepository.parseQuoteList(
                    requireContext(),
                    result,
                    editMode
                )
            }

            override fun onDataLoaded(itemList: GameItemList?, result: JSONObject?) {
                selectedMessages.clear()
                binding.deleteButton.isEnabled = false
                binding.deleteButton.text = ""
            }
        }
    }
    /**
     * Holds the beans checked in edit mode. batchDelete removes every list item this set contains,
     * so matching depends on QuoteMessageBean equality.
     */
    private val selectedMessages = HashSet<QuoteMessageBean>()
    fun getToolbar(): Toolbar {
        return mToolbar
    }

    override fun onSafeViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onSafeViewCreated(view, savedInstanceState)
        setupToolbar()
        setDisplayHomeAsUpEnabled(true)
        setTitle(if (requestQuoteStatus == "") {
            ""
        } else {
            ""
        })
        setupMenu()
        binding.deleteButton.setOnClickListener { batchDelete() }
        // Works as a toggle. With 3 beans and none checked, a tap adds all 3 and the delete button
        // shows "3". A second tap clears the set and unchecks every bean.
        binding.selectAllButton.setOnClickListener {
            if (binding.selectAllButton.isSelected) {
                binding.selectAllButton.isSelected = false
                selectedMessages.clear()
                controller.getDataList().forEach { item ->
                    if (item is QuoteMessageBean) {
                        item.isEditSelected = false
                    }
                }
            } else {
                binding.selectAllButton.isSelected = true
                // Wrapping each item with listOf and filterIsInstance keeps only QuoteMessageBean
                // entries and drops other item types.
                selectedMessages.addAll(controller.getDataList().flatMap { item ->
                    listOf(item).filterIsInstance<QuoteMessageBean>()
                })
                controller.getDataList().forEach { item ->
                    if (item is QuoteMessageBean) {
                        item.isEditSelected = true
                    }
                }
            }
            updateDeleteButton()
            adapter.notifyDataSetChanged()
        }
        // Runs last because it starts the first load once the handlers are in place.
        setupAdapter()
    }

    private fun setupMenu() {
        // The helper is created before the early return because setEditMode and batchDelete call
        // menuHelper.setEditing, and the lateinit field would throw if it were unset.
        menuHelper = MenuHelper(this) { isEditMode: Boolean -> setEditMode(isEditMode) }
        if (requestQuoteStatus == "") {
            return
        }
        menuHelper.showMenu(nonNullProductFactory.config().quoteConfig.editSwitch()
            .value())
    }

    private fun setupAdapter() {
        adapter.setOnItemClickListener(object : BaseItemViewBinder.OnItemClickListener {
            override fun onItemClick(view: View, position: Int, data: Any) {
                // Non-bean items are ignored, and data is smart-cast to QuoteMessageBean below
                // this check.
                data !is QuoteMessageBean && return
                // In edit mode a tap only toggles selection and never opens the detail page.
                if (editMode) {
                    toggleItemSelection(view, data)
                    return
                }
                // Items with status 3 show a toast picked by quotedStatus and do not open the
                // detail page.
                if (data.relatedMsgDetailStatus == 3) {
                    ToastUtil2.show(requireContext(), when (data.quotedStatus) {
                        1 -> "您已同意此用户报价"
                        2 -> "您已拒绝此用户报价"
                        3 -> "您已拉黑此用户报价"
                        else -> "您已删除此报价"
                    })
                    return
                }
                val params = Bundle()
                params.putInt("key_position", position)
                ProductRouter.openDetail(
                    requireContext(),
                    mProductFactory,
                    "",
                    data.relatedMsgDetailId,
                    serverId = data.serverId.toString(),
                    extra = params
                )
                // A broadcast is sent after opening a detail whose status is 1.
                if (data.relatedMsgDetailStatus == 1) {
                    LocalBroadcast.send(context, Intent(IntentActions.QUOTE_STATUS_CHANGED))
                }
            }

            override fun onItemLongClick(view: View, position: Int, data: Any): Boolean {
                return false
            }
        })
        controller.setLoader(quoteLoader)
        controller.load()
    }

    /**
     * Opens a new instance of this fragment with buildDeletedArgs, which lists status "3" only.
     */
    fun openQuoteList() {
        ContainerActivity.showFragment(
            requireContext(),
            SellerQuoteListFragment::class.java,
            Args.buildDeletedArgs(serverId, gameOrderSn)
        )
    }

    private fun setEditMode(isEditMode: Boolean) {
        // The selection is reset even when the requested mode matches the current one.
        binding.selectAllButton.isSelected = false
        selectedMessages.clear()
        if (editMode == isEditMode) {
            return
        }
        // An empty list refuses edit mode and switches the menu back off, so editMode stays false.
        if (isEditMode && controller.getDataList().isEmpty()) {
            menuHelper.setEditing(false)
            ToastUtil2.show(context, "报价列表为空，无法编辑")
            return
        }
        editMode = isEditMode
        if (isEditMode) {
            binding.editBar.visibility = View.VISIBLE
        } else {
            binding.editBar.visibility = View.GONE
        }
        // Each bean gets the new mode, and leaving edit mode also clears its check mark before the
        // adapter redraws.
        val data = controller.getDataList()
        data.flatMap { item ->
            listOf(item).filterIsInstance<QuoteMessageBean>()
        }.forEach { item ->
            item.setEditMode(isEditMode)
            if (!isEditMode) {
                item.isEditSelected = false
            }
        }
        adapter.notifyDataSetChanged()
    }

    private fun toggleItemSelection(view: View, item: QuoteMessageBean) {
        // Updates the row's toggle_selected image directly, so the tapped row changes without
        // notifying the adapter.
        val arrow = view.findViewById<View>(R.id.toggle_selected) as ImageView
        if (item.isEditSelected) {
            item.isEditSelected = false
            arrow.isSelected = false
            selectedMessages.remove(item)
            binding.selectAllButton.isSelected = false
        } else {
            item.isEditSelected = true
            arrow.isSelected = true
            selectedMessages.add(item)
            // Select-all turns on only when the selected count equals the size of the whole data
            // list.
            if (selectedMessages.size == controller.getDataList().size) {
                binding.selectAllButton.isSelected = true
            }
        }
        updateDeleteButton()
    }

    private fun updateDeleteButton() {
        // For example, 2 checked items enable the button with the text "2", and 0 disables it.
        if (selectedMessages.size == 0) {
            binding.deleteButton.isEnabled = false
            binding.deleteButton.text = ""
        } else {
            binding.deleteButton.isEnabled = true
            binding.deleteButton.text = "${selectedMessages.size}"
        }
    }

    private fun batchDelete() {
        // Nothing is requested when no item is selected.
        if (selectedMessages.size <= 0) {
            return
        }
        // Captured before the coroutine starts; on success, the selected items are removed from
        // this list through its iterator.
        val itemList = controller.getDataList()
        // 批量删除
        val ids = selectedMessages.joinToString(",") { message -> message.quoteMessageSn }
        val context = context ?: return
        launchInContext(context) {
            val json = ProductRequester.operateQuoteMessages(
                nonNullProductFactory,
                requireContext(),
                ids,
                5
            )

            // A non-null response counts as success. An emptied list goes to
            // controller.onDataEmpty, and otherwise the adapter is refreshed.
            if (json != null) {
                val iterator = itemList.iterator()
                while (iterator.hasNext()) {
                    val item = iterator.next()
                    if (selectedMessages.contains(item)) {
                        iterator.remove()
                    }
                }
                if (itemList.isEmpty()) {
                    controller.onDataEmpty()
                } else {
                    adapter.notifyDataSetChanged()
                }
            } else {
                ToastUtil2.show(this@SellerQuoteListFragment.context, "")
            }
            // The menu is switched out of editing whether the request succeeded or failed.
            menuHelper.setEditing(false)
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_seller_quote_list
    }

    companion object Args {
        /**
         * Requests statuses 0,1,2,4,5, leaving out "3", which buildDeletedArgs requests on its
         * own.
         */
        fun buildAllStatusArgs(
            serverId: Int,
            gameOrderSn: String
        ): Bundle {
            return Bundle().apply {
                putInt("server_id", serverId)
                putString("game_ordersn", gameOrderSn)
                putString(
                    "request_quote_status",
                    "0,1,2,4,5"
                )
            }
        }

        fun buildDeletedArgs(serverId: Int, gameOrderSn: String): Bundle {
            return Bundle().apply {
                putInt("server_id", serverId)
                putString("game_ordersn", gameOrderSn)
                putString("request_quote_status", "3")
            }
        }
    }
}
