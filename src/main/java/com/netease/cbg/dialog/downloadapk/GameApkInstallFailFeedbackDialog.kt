/*
 * Dialog that collects why an APK install failed. onCreateContent inflates the layout and calls
 * bindOptions, which fills a grid with reasons from the product's remote config. A tap goes to the
 * static onFeedbackItemSelected, which marks the cell selected and submits feedback through
 * FeedbackHelper with a FeedbackCallback. The callback clears the cell's selection when the
 * request finishes and, on success, shows a toast and dismisses the dialog. The dialog, the
 * adapter and the callback each keep their own static thunder, which is consulted before their
 * bodies run.
 */
package com.netease.cbg.dialog.downloadapk

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import com.netease.cbg.common.ProductFactory
import com.netease.cbg.databinding.LayoutGameApkDownloadInstallFailFeedbackBinding
import com.netease.cbg.databinding.LayoutGameApkDownloadInstallFailFeedbackOptionsBinding
import com.netease.cbg.dialog.BaseCustomBottomConfirmDialog
import com.netease.cbg.kylin.ThunderUtil
import com.netease.cbg.kylin.model.Thunder
import com.netease.cbgbase.adapter.AbsViewHolder
import com.netease.cbgbase.adapter.AbsHolderListAdapter as ViewHolderListAdapter
import com.netease.cbgbase.utils.ToastUtil2
import com.netease.xyqcbg.net.ApiRequest2
import org.json.JSONObject
import com.netease.xyqcbg.common.FeedbackHelper
import java.util.HashMap

/**
 * Lists the install-failure reasons from the product's remote config; tapping one submits it as
 * feedback and the dialog closes on success. The default is for the system, which recreates the
 * dialog without its product (a rotation), so that dialog closes.
 */
class GameApkInstallFailFeedbackDialog(private var productFactory: ProductFactory? = null) : BaseCustomBottomConfirmDialog() {
    override fun onCreateContent(inflater: LayoutInflater, container: ViewGroup?) {
        if (thunder != null) {
            val classes = arrayOf<Class<*>>(LayoutInflater::class.java, ViewGroup::class.java)
            if (ThunderUtil.canDrop(arrayOf<Any?>(inflater, container), classes, this, thunder, false, 1487)) {
                ThunderUtil.dropVoid(arrayOf<Any?>(inflater, container), classes, this, thunder, false, 1487)
                return
            }
        }
        ThunderUtil.canTrace(1487)
        // Checked before anything is inflated; bindOptions and onFeedbackItemSelected use
        // productFactory with !! and rely on this early return.
        if (productFactory == null) {
            dismiss()
            return
        }
        setTitle("安装失败原因")
        hideExtraView()

        // With attachToRoot true the layout is added to the dialog's content area, and run hands
        // the binding to bindOptions as its receiver.
        LayoutGameApkDownloadInstallFailFeedbackBinding
                .inflate(inflater, container, true).run {
                    bindOptions(this)
                }

    }

    fun bindOptions(binding: LayoutGameApkDownloadInstallFailFeedbackBinding) {
        if (thunder != null) {
            val classes = arrayOf<Class<*>>(LayoutGameApkDownloadInstallFailFeedbackBinding::class.java)
            if (ThunderUtil.canDrop(arrayOf<Any?>(binding), classes, this, thunder, false, 1488)) {
                ThunderUtil.dropVoid(arrayOf<Any?>(binding), classes, this, thunder, false, 1488)
                return
            }
        }
        ThunderUtil.canTrace(1488)
        // The reasons are added to the adapter before it is attached to the grid; an empty reason
        // list leaves the grid with nothing to tap.
        OptionsAdapter(context).apply {
            addAll(productFactory!!.getRemoteConfig().cpsGameConfig.getValue().getInstallFailFeedback().getReasons())
        }.let {
            binding.gridView.adapter = it
        }
        // The listener forwards to the companion function and passes this dialog and binding
        // explicitly, so the handler can read the tapped reason from the grid's own adapter.
        binding.gridView.onItemClickListener =
                AdapterView.OnItemClickListener { parent, view, pos, id ->
                    onFeedbackItemSelected(this, binding, parent, view, pos, id)
                }
    }

    /**
     * Adapter over the reason strings: createViewHolder builds one OptionsViewHolder per cell, and
     * setUpdateView writes the string at that index into it.
     */
    private class OptionsAdapter(context: Context?) :
            ViewHolderListAdapter<String, OptionsViewHolder>(context) {
        override fun createViewHolder(viewType: Int, parent: ViewGroup): OptionsViewHolder {
            // Here thunder is OptionsAdapter's own companion field, not the dialog's, so each one
            // can be set separately.
            if (thunder != null) {
                val classes = arrayOf<Class<*>?>(Int::class.javaPrimitiveType, ViewGroup::class.java)
                if (ThunderUtil.canDrop(arrayOf<Any?>(viewType, parent), classes, this, thunder, false, 1492)) {
                    return ThunderUtil.drop(arrayOf<Any?>(viewType, parent), classes, this, thunder, false, 1492) as OptionsViewHolder
                }
            }
            ThunderUtil.canTrace(1492)
            // attachToRoot is false because the grid, not the adapter, adds the cell view to its
            // parent.
            return OptionsViewHolder(LayoutGameApkDownloadInstallFailFeedbackOptionsBinding
                    .inflate(
                            LayoutInflater.from(parent.context),
                            parent, false
                    )
            )
        }

        override fun setUpdateView(holder: OptionsViewHolder, index: Int) {
            if (thunder != null) {
                val classes = arrayOf<Class<*>?>(OptionsViewHolder::class.java, Int::class.javaPrimitiveType)
                if (ThunderUtil.canDrop(arrayOf<Any?>(holder, index), classes, this, thunder, false, 1493)) {
                    ThunderUtil.dropVoid(arrayOf<Any?>(holder, index), classes, this, thunder, false, 1493)
                    return
                }
            }
            ThunderUtil.canTrace(1493)
            holder.binding.tvDesc.text = getItem(index)
        }

        companion object {
            @JvmField
            var thunder: Thunder? = null
        }
    }

    private class OptionsViewHolder(viewBinding: LayoutGameApkDownloadInstallFailFeedbackOptionsBinding) :
            AbsViewHolder(viewBinding.root) {
        val binding: LayoutGameApkDownloadInstallFailFeedbackOptionsBinding = viewBinding
    }

    /**
     * Holds the dialog and the tapped cell so that the request's outcome can update both.
     */
    class FeedbackCallback
    constructor(val dialog: GameApkInstallFailFeedbackDialog, val item: View, context: Context?) :
            ApiRequest2(context, true) {
        override fun onFinish() {
            if (thunder != null && ThunderUtil.canDrop(arrayOf<Any?>(), null, this, thunder, false, 1491)) {
                ThunderUtil.dropVoid(arrayOf<Any?>(), null, this, thunder, false, 1491)
                return
            }
            ThunderUtil.canTrace(1491)
            // super.onFinish runs before the cell is deselected; this clears the selected state
            // that onFeedbackItemSelected set when the reason was tapped.
            super.onFinish()
            item.isSelected = false
        }

        override fun onSuccess(result: JSONObject) {
            if (thunder != null) {
                val classes = arrayOf<Class<*>>(JSONObject::class.java)
                if (ThunderUtil.canDrop(arrayOf<Any?>(result), classes, this, thunder, false, 1490)) {
                    ThunderUtil.dropVoid(arrayOf<Any?>(result), classes, this, thunder, false, 1490)
                    return
                }
            }
            ThunderUtil.canTrace(1490)

            ToastUtil2.show(context, "问题已反馈")
            // Only onSuccess dismisses the dialog; onFinish just clears the cell's selection.
            dialog.dismiss()
        }

        companion object {
            @JvmField
            var thunder: Thunder? = null
        }
    }

    companion object {
        @JvmField
        var thunder: Thunder? = null
        /**
         * Static handler, so canDrop and dropVoid get a null target instead of an instance.
         */
        private fun onFeedbackItemSelected(
            dialog: GameApkInstallFailFeedbackDialog,
            binding: LayoutGameApkDownloadInstallFailFeedbackBinding,
            parent: AdapterView<*>?,
            view: View,
            pos: Int,
            id: Long,
        ) {
            if (thunder != null) {
                val classes = arrayOf<Class<*>?>(
                        GameApkInstallFailFeedbackDialog::class.java,
                        LayoutGameApkDownloadInstallFailFeedbackBinding::class.java,
                        AdapterView::class.java,
                        View::class.java,
                        Int::class.javaPrimitiveType,
                        Long::class.javaPrimitiveType
                )
                if (ThunderUtil.canDrop(arrayOf<Any?>(dialog, binding, parent, view, pos, id), classes, null, thunder, true, 1489)) {
                    ThunderUtil.dropVoid(arrayOf<Any?>(dialog, binding, parent, view, pos, id), classes, null, thunder, true, 1489)
                    return
                }
            }
            ThunderUtil.canTrace(1489)

            // The cell stays selected until FeedbackCallback.onFinish clears it, which marks the
            // reason being sent.
            view.isSelected = true
            // requireContext throws if the fragment is no longer attached, and productFactory!!
            // relies on the null check in onCreateContent.
            FeedbackHelper.submitFeedback(dialog.requireContext(), dialog.productFactory!!, HashMap<String, String>().apply {
                // The as operator binds tighter than +, so only the adapter item is cast; a tapped
                // reason "X" gives the content "【游戏CPS安装异常反馈】X".
                put("content", "【游戏CPS安装异常反馈】" + binding.gridView.adapter.getItem(pos) as String?)
                put("category", "其他")
            }, FeedbackCallback(dialog, view, dialog.context))
        }
    }
}
