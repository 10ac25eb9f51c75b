/*
 * Shows a rotating carousel of bargain messages inside a host ConstraintLayout. updateData and
 * showBargains store the incoming list. showBargains then builds one item view per entry into a
 * ViewFlipper, inserts the inflated layout into the host only while it is not attached, and
 * auto-flips only when there is more than one item. The attached flag records whether the layout
 * is in the host, and pause and hide detach it again. Each method first asks ThunderUtil.canDrop
 * with a companion Thunder; when that returns true, the method hands back ThunderUtil's result
 * instead of running its own body.
 */
package com.netease.cbg.dialog

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ViewFlipper
import androidx.constraintlayout.widget.ConstraintLayout
import com.netease.cbg.R
import com.netease.cbg.common.ProductFactory
import com.netease.cbg.compat.MessageDetailActivityCompat
import com.netease.cbg.databinding.ItemBargainMessageViewBinding
import com.netease.cbg.databinding.LayoutMeMessageViewBinding
import com.netease.cbg.kylin.ThunderUtil
import com.netease.cbg.kylin.model.Thunder
import com.netease.cbg.models.CarouselBargainInfo
import com.netease.cbgbase.net.ImageLoader
import com.netease.cbg.tracker.TrackerManager as Analytics
import com.netease.cbgbase.utils.DensityUtil
import com.netease.cbg.tracker.action.TrackEvent as TraceEvents

class BargainMessageHolder(val context: Context, val rootView: ConstraintLayout) {

    /**
     * Inflated on first access with no parent, so the layout is not in rootView until showBargains
     * adds it. This check uses bindingThunder rather than thunder.
     */
    private val lazyBinding: LayoutMeMessageViewBinding by lazy {
        val thunder = bindingThunder
        if (thunder != null && ThunderUtil.canDrop(arrayOf<Any?>(), null, this, thunder, false, 14859)) return@lazy ThunderUtil.drop(arrayOf<Any?>(), null, this, thunder, false, 14859) as LayoutMeMessageViewBinding
        else ThunderUtil.canTrace(14859)
        LayoutMeMessageViewBinding.inflate(LayoutInflater.from(rootView.context))
    }

    /**
     * Every other method reaches the layout through this getter. When the check drops, callers get
     * whatever ThunderUtil.drop returns instead of lazyBinding.
     */
    private val binding: LayoutMeMessageViewBinding
        get() {
            val thunder = thunder
            return if (thunder != null && ThunderUtil.canDrop(arrayOf<Any?>(), null, this, thunder, false, 14849)) {
                ThunderUtil.drop(arrayOf<Any?>(), null, this, thunder, false, 14849) as LayoutMeMessageViewBinding
            } else {
                ThunderUtil.canTrace(14849)
                lazyBinding
            }
        }
    /**
     * Holds the last list given to updateData or showBargains. Each new list replaces the old
     * contents rather than merging with them.
     */
    private val bargainInfos = ArrayList<CarouselBargainInfo>()
    /**
     * Set when showBargains adds binding.root to rootView and cleared by hide. While it is true,
     * showBargains neither reconfigures the flipper nor adds the root a second time.
     */
    private var attached = false

    private fun configureFlipper(flipper: ViewFlipper) {
        val thunder = thunder
        if (thunder != null && ThunderUtil.canDrop(arrayOf<Any?>(flipper), arrayOf<Class<*>>(ViewFlipper::class.java), this, thunder, false, 14854)) {
            ThunderUtil.dropVoid(arrayOf<Any?>(flipper), arrayOf<Class<*>>(ViewFlipper::class.java), this, thunder, false, 14854)
        } else {
            ThunderUtil.canTrace(14854)
            // Together with the 3000 ms interval, each message stays on screen for three seconds
            // before the next one scrolls in.
            flipper.setInAnimation(flipper.context, R.anim.scroll_in)
            flipper.setOutAnimation(flipper.context, R.anim.scroll_out)
            flipper.flipInterval = 3000
        }
    }

    private fun createItemView(carouselBargainInfo: CarouselBargainInfo, productFactory: ProductFactory): View {
        val thunder = thunder
        if (thunder != null && ThunderUtil.canDrop(arrayOf<Any?>(carouselBargainInfo, productFactory), arrayOf<Class<*>>(CarouselBargainInfo::class.java, ProductFactory::class.java), this, thunder, false, 14855)) {
            return ThunderUtil.drop(arrayOf<Any?>(carouselBargainInfo, productFactory), arrayOf<Class<*>>(CarouselBargainInfo::class.java, ProductFactory::class.java), this, thunder, false, 14855) as View
        } else {
            ThunderUtil.canTrace(14855)
            val itemBinding = ItemBargainMessageViewBinding.inflate(LayoutInflater.from(rootView.context))

            // The rich style fills icon, title, subtitle and time. The plain style shows subject
            // as the title and hides the subtitle.
            if (productFactory.useRichMessageStyle()) {
                ImageLoader.getInstance().load(ImageLoader.Request(itemBinding.ivEquipIcon, carouselBargainInfo.icon).radius(DensityUtil.dp2px(9)))
                itemBinding.tvTitle.setText(carouselBargainInfo.title)
                itemBinding.tvSubtitle.setText(carouselBargainInfo.subtitle)
                itemBinding.tvMessageTime.setText(carouselBargainInfo.send_time)
            } else {
                ImageLoader.getInstance().load(ImageLoader.Request(itemBinding.ivEquipIcon, carouselBargainInfo.icon).radius(DensityUtil.dp2px(9)))
                // Visibility is decided from the drawable present right after the load request, so
                // a null drawable at this moment hides the icon.
                if (itemBinding.ivEquipIcon.drawable == null) itemBinding.ivEquipIcon.setVisibility(View.GONE) else itemBinding.ivEquipIcon.setVisibility(View.VISIBLE)
                itemBinding.tvSubtitle.setVisibility(View.GONE)
                itemBinding.tvTitle.setText(carouselBargainInfo.subject)
                itemBinding.tvMessageTime.setText(carouselBargainInfo.send_time)
            }

            // Each item captures its own info object, so a tap opens the detail for that specific
            // message.
            itemBinding.root.setOnClickListener { view ->
                onItemClick(this, carouselBargainInfo, view)
            }

            return itemBinding.root
        }
    }

    private fun startFlipping() {
        val thunder = thunder
        if (thunder != null && ThunderUtil.canDrop(arrayOf<Any?>(), null, this, thunder, false, 14852)) {
            ThunderUtil.dropVoid(arrayOf<Any?>(), null, this, thunder, false, 14852)
        } else {
            ThunderUtil.canTrace(14852)
            // Flipping needs at least two children, and the isFlipping check avoids restarting a
            // flipper that is already running.
            if (binding.messageFlipper.childCount > 1 && !binding.messageFlipper.isFlipping) {
                binding.messageFlipper.startFlipping()
            }
        }
    }

    private fun stopFlipping() {
        val thunder = thunder
        if (thunder != null && ThunderUtil.canDrop(arrayOf<Any?>(), null, this, thunder, false, 14853)) {
            ThunderUtil.dropVoid(arrayOf<Any?>(), null, this, thunder, false, 14853)
        } else {
            ThunderUtil.canTrace(14853)
            if (binding.messageFlipper.isFlipping) {
                binding.messageFlipper.stopFlipping()
            }
        }
    }

    /**
     * Returns false without touching the stored list when there is no current product. A null list
     * keeps the previous contents, so the result then reflects old data. For example, after
     * showBargains with three items, updateData(null) returns true.
     */
    fun updateData(list: List<CarouselBargainInfo>?): Boolean {
        val thunder = thunder
        if (thunder != null && ThunderUtil.canDrop(arrayOf<Any?>(list), arrayOf<Class<*>>(List::class.java), this, thunder, false, 14850)) {
            return ThunderUtil.drop(arrayOf<Any?>(list), arrayOf<Class<*>>(List::class.java), this, thunder, false, 14850) as Boolean
        } else {
            ThunderUtil.canTrace(14850)
            if (ProductFactory.getCurrent() == null) {
                return false
            } else {
                if (list != null) {
                    bargainInfos.clear()
                    bargainInfos.addAll(list)
                }
                return bargainInfos.isNotEmpty()
            }
        }
    }

    fun pause() {
        val thunder = thunder
        if (thunder != null && ThunderUtil.canDrop(arrayOf<Any?>(), null, this, thunder, false, 14856)) {
            ThunderUtil.dropVoid(arrayOf<Any?>(), null, this, thunder, false, 14856)
        } else {
            ThunderUtil.canTrace(14856)
            // The flipper is stopped only while the layout is in the host; hide then detaches it.
            if (attached) {
                stopFlipping()
            }
            hide()
        }
    }

    fun hide() {
        val thunder = thunder
        if (thunder != null && ThunderUtil.canDrop(arrayOf<Any?>(), null, this, thunder, false, 14857)) {
            ThunderUtil.dropVoid(arrayOf<Any?>(), null, this, thunder, false, 14857)
        } else {
            ThunderUtil.canTrace(14857)
            if (attached) {
                rootView.removeView(binding.root)
                // Clearing the flag makes the next showBargains configure the flipper again and
                // re-add the root to rootView.
                attached = false
            }
            rootView.removeView(binding.root)
        }
    }

    fun showBargains(list: List<CarouselBargainInfo>) {
        val thunder = thunder
        if (thunder != null && ThunderUtil.canDrop(arrayOf<Any?>(list), arrayOf<Class<*>>(List::class.java), this, thunder, false, 14851)) {
            ThunderUtil.dropVoid(arrayOf<Any?>(list), arrayOf<Class<*>>(List::class.java), this, thunder, false, 14851)
        } else {
            ThunderUtil.canTrace(14851)
            // createItemView needs a ProductFactory, so without one the carousel is torn down
            // instead of built.
            val productFactory = ProductFactory.getCurrent()
            if (productFactory == null) {
                pause()
                hide()
                return
            }

            bargainInfos.clear()
            bargainInfos.addAll(list)
            // An empty list only hides the root. The layout stays attached, and the flipper keeps
            // the children from the previous list.
            if (bargainInfos.isEmpty()) {
                binding.root.setVisibility(View.GONE)
                return
            }

            // Children are rebuilt from scratch on each call, so entries from an earlier list
            // never linger beside the new ones.
            binding.messageFlipper.removeAllViews()
            for (info in bargainInfos) {
                binding.messageFlipper.addView(createItemView(info, productFactory))
            }

            if (!attached) {
                configureFlipper(binding.messageFlipper)
                // Index 0 makes it the first child of rootView. The layout params -1 and -2 are
                // MATCH_PARENT width and WRAP_CONTENT height.
                rootView.addView(binding.root, 0, ViewGroup.LayoutParams(-1, -2))
                attached = true
            }
            binding.root.setVisibility(View.VISIBLE)
            // With one item the flipper is stopped so that single message stays still. With two or
            // more, flipping starts and cycles every three seconds.
            if (binding.messageFlipper.childCount > 1) {
                startFlipping()
            } else {
                stopFlipping()
            }
        }
    }

    companion object {
        @JvmField
        var thunder: Thunder? = null

        /**
         * Read only by lazyBinding, so inflation can be checked separately from the other methods.
         */
        @JvmField
        var bindingThunder: Thunder? = null

        @JvmStatic
        private fun onItemClick(holder: BargainMessageHolder, carouselBargainInfo: CarouselBargainInfo, view: View) {
            val thunder = thunder
            if (thunder != null && ThunderUtil.canDrop(arrayOf<Any?>(holder, carouselBargainInfo, view), arrayOf<Class<*>>(BargainMessageHolder::class.java, CarouselBargainInfo::class.java, View::class.java), null, thunder, true, 14858)) {
                ThunderUtil.dropVoid(arrayOf<Any?>(holder, carouselBargainInfo, view), arrayOf<Class<*>>(BargainMessageHolder::class.java, CarouselBargainInfo::class.java, View::class.java), null, thunder, true, 14858)
            } else {
                ThunderUtil.canTrace(14858)
                val cbgAnalytics = Analytics.getInstance()
                // The click is recorded before the detail screen is opened.
                cbgAnalytics.trackClick(view, TraceEvents.BARGAIN_MESSAGE_CLICK)
                val context = holder.context
                val productFactory = ProductFactory.getCurrent()
                val msgid = carouselBargainInfo.msgid
                val msgType = carouselBargainInfo.msg_type
                val msgSn = carouselBargainInfo.msg_sn
                // Message id, serial number and type together select the message to open, under a
                // fixed title, with the current product.
                MessageDetailActivityCompat.openMessageDetail(context, productFactory, "还价信息", msgid, msgSn, msgType)
            }
        }
    }
}
