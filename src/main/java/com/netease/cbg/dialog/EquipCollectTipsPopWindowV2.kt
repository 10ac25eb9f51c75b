/*
 * Shows a full-width popup above an anchor view once an item has been collected. It offers close,
 * price-reminder, memo, push-permission and recommendation actions, and dims the activity behind
 * it with an overlay view. Construction inflates the binding, wires the fixed buttons through
 * bindButtons and prepares the overlay; callers may then add the WeChat guide and the
 * recommendation list before calling show. show places the popup from a rough measurement and
 * corrects its y offset after layout, and realignPopup repeats that correction whenever the
 * guide's layout changes. Click handlers live in the companion and receive the popup instance
 * explicitly, reaching its private callbacks and helper through it.
 */
package com.netease.cbg.dialog

import android.app.Activity
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView
import com.netease.cbg.R
import com.netease.cbg.activities.EquipInfoActivity
import com.netease.cbg.common.ProductFactory
import com.netease.cbg.databinding.PopEquipCollectSuccessBinding
import com.netease.cbg.kylin.ThunderUtil
import com.netease.cbg.kylin.model.Thunder
import com.netease.cbg.models.Equip
import com.netease.cbg.util.ActivityHelper
import com.netease.cbg.viewholder.EquipViewHolderLazy
import com.netease.cbg.viewholder.WeChatGuideHolder
import com.netease.cbgbase.net.ImageLoader
import com.netease.cbgbase.widget.FlowLayout
import com.netease.xyqcbg.widget.PriceTextView
import com.netease.loginapi.ClickTracker
import com.netease.loginapi.CollectActionHelper
import com.netease.loginapi.GlobalSettings
import com.netease.loginapi.ProductUtil
import com.netease.loginapi.PushSettingHelper
import com.netease.loginapi.ServerTime
import com.netease.loginapi.TraceEvents
import com.netease.xyqcbg.common.InputTools

/**
 * collectCallback receives the tapped collect button and its recommended item, so the caller can
 * update that label. recommendClickCallback receives the refresh button and the running refresh
 * count. Either may be null, and then those taps do nothing beyond their own checks.
 */
class EquipCollectTipsPopWindowV2(
    context: Activity,
    private val currentEquip: Equip,
    private val collectActionHelper: CollectActionHelper,
    private val collectCallback: ((TextView, Equip) -> Unit)?,
    private val recommendClickCallback: ((View, Int) -> Unit)?
) : PopupWindow() {

    /**
     * Used to reach the window decor view for the overlay and for hiding the keyboard, to open
     * EquipInfoActivity, and to skip showing while the activity is finishing.
     */
    private val activity: Activity = context
    /**
     * Starts at 1 and is incremented just before each recommendClickCallback call, so the first
     * refresh tap reports 2 and the second reports 3. It is left unchanged when that callback is
     * null.
     */
    private var clickCount = 1
    /**
     * Set by show(anchor) so that show() with no argument and realignPopup can reuse it. It stays
     * null until show is first given a non-null anchor.
     */
    private var anchorView: View? = null
    /**
     * Inflated without a parent; its root becomes the popup's contentView in init.
     */
    private val binding: PopEquipCollectSuccessBinding = PopEquipCollectSuccessBinding.inflate(LayoutInflater.from(context))

    // Dimmed overlay attached to the activity's decor view while the popup is shown
    private val maskView: View

    init {
        width = ViewGroup.LayoutParams.MATCH_PARENT
        height = ViewGroup.LayoutParams.WRAP_CONTENT
        // A background drawable is set together with isOutsideTouchable so that touches outside
        // the popup dismiss it. Being focusable lets the popup take key events such as back.
        setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        isOutsideTouchable = true
        isFocusable = true
        // contentView must be assigned before bindButtons runs, because every button lookup there
        // goes through contentView.
        contentView = binding.getRoot()
        bindButtons()
        // Any dismissal, whether from the close button, an outside touch or a push-ignore with
        // tips disabled, detaches the overlay that show attached. When thunder is set and canDrop
        // returns true, dropVoid runs instead and the overlay is left in place.
        setOnDismissListener {
            val localThunder = thunder
            val types = arrayOf<Class<*>?>(EquipCollectTipsPopWindowV2::class.java)
            if (localThunder == null || !ThunderUtil.canDrop(arrayOf<Any?>(this), types, null, localThunder, true, 15110)) {
                ThunderUtil.canTrace(15110)
                setMaskAttached(activity, false)
            } else {
                ThunderUtil.dropVoid(arrayOf<Any?>(this), types, null, thunder, true, 15110)
            }
        }
        // The overlay fills its parent in both directions. It is created once here and attached
        // again on each show.
        val view = View(context)
        view.setLayoutParams(FrameLayout.LayoutParams(-1, -1))
        view.setBackground(ColorDrawable(Color.parseColor("#88000000")))
        maskView = view
    }

    /**
     * Adds or removes maskView on the activity's decor view, which must be a FrameLayout for the
     * cast to succeed. The parent checks make repeated calls harmless: attaching twice adds the
     * view once, and detaching an unattached view does nothing.
     */
    private fun setMaskAttached(context: Activity, attach: Boolean) {
        val localThunder = thunder
        val types = arrayOf<Class<*>?>(Activity::class.java, Boolean::class.javaPrimitiveType)
        if (localThunder == null || !ThunderUtil.canDrop(arrayOf<Any?>(context, attach), types, this, localThunder, false, 15109)) {
            ThunderUtil.canTrace(15109)
            val parent: FrameLayout = context.getWindow().getDecorView() as FrameLayout
            if (!attach) {
                if (maskView.getParent() != null) {
                    parent.removeView(maskView)
                }
            } else if (maskView.getParent() == null) {
                parent.addView(maskView)
            }
        } else {
            ThunderUtil.dropVoid(arrayOf<Any?>(context, attach), types, this, localThunder, false, 15109)
        }
    }

    /**
     * Each call adds a new WeChatGuideHolder view to the guide container, with the requested
     * visibility passed to the holder. When the holder reports a layout change, realignPopup moves
     * the popup so its bottom edge stays on the anchor's top.
     */
    fun setWeChatGuideVisible(visible: Boolean) {
        val localThunder = thunder
        val types = arrayOf<Class<*>?>(Boolean::class.javaPrimitiveType)
        if (localThunder == null || !ThunderUtil.canDrop(arrayOf<Any?>(visible), types, this, localThunder, false, 15105)) {
            ThunderUtil.canTrace(15105)
            val holder = WeChatGuideHolder(activity)
            holder.setGuideVisible(visible)
            holder.setOnLayoutChanged { realignPopup() }
            binding.wechatGuideContainer.addView(holder.mView)
        } else {
            ThunderUtil.dropVoid(arrayOf<Any?>(visible), types, this, localThunder, false, 15105)
        }
    }

    /**
     * A non-null anchor is used and remembered. null falls back to the stored anchor, and if none
     * was ever given, the method returns without showing. Nothing happens while the activity is
     * finishing.
     */
    fun show(anchor: View? = null) {
        val localThunder = thunder
        val types = arrayOf<Class<*>?>(View::class.java)
        if (localThunder == null || !ThunderUtil.canDrop(arrayOf<Any?>(anchor), types, this, localThunder, false, 15104)) {
            ThunderUtil.canTrace(15104)
            if (!activity.isFinishing()) {
                val target: View
                if (anchor != null) {
                    target = anchor
                    anchorView = anchor
                } else {
                    target = anchorView ?: return
                }
                // location[1] is the anchor's top on screen. The popup is placed so that its
                // bottom edge meets this line.
                val location = IntArray(2)
                target.getLocationOnScreen(location)
                // measure(0, 0) passes UNSPECIFIED specs, so the first height is only an estimate.
                // For example, an anchor top of 1800 and a measured height of 600 show the popup
                // at y 1200.
                contentView.measure(0, 0)
                // Gravity 0 with x 0 places the popup by absolute screen coordinates; its width is
                // MATCH_PARENT from init.
                showAtLocation(target, 0, 0, location[1] - contentView.getMeasuredHeight())
                // The overlay is attached only after showAtLocation, so a finishing activity or a
                // missing anchor never gets a dangling overlay.
                setMaskAttached(activity, true)
                // After layout, the real height of the container replaces the estimate. If that
                // height is 540, update moves the popup to y 1260 at the laid-out width. The
                // location captured before posting is reused.
                target.post(Runnable {
                    val postThunder = thunder
                    val postTypes = arrayOf<Class<*>?>(EquipCollectTipsPopWindowV2::class.java, IntArray::class.java)
                    if (postThunder == null || !ThunderUtil.canDrop(arrayOf<Any?>(this, location), postTypes, null, postThunder, true, 15119)) {
                        ThunderUtil.canTrace(15119)
                        val height = contentView.findViewById<View>(R.id.pop_equip_collect_success_container).getHeight()
                        (this@EquipCollectTipsPopWindowV2 as PopupWindow).update(0, location[1] - height, contentView.getWidth(), height)
                    } else {
                        ThunderUtil.dropVoid(arrayOf<Any?>(this, location), postTypes, null, postThunder, true, 15119)
                    }
                })
            }
        } else {
            ThunderUtil.dropVoid(arrayOf<Any?>(anchor), types, this, localThunder, false, 15104)
        }
    }

    /**
     * Recomputes placement against anchorView with the same post-layout height rule as show. If
     * anchorView is null, nothing is posted and the popup stays where it is.
     */
    private fun realignPopup() {
        val localThunder = thunder
        if (localThunder == null || !ThunderUtil.canDrop(arrayOf<Any>(), null, this, localThunder, false, 15106)) {
            ThunderUtil.canTrace(15106)
            val location = IntArray(2)
            anchorView?.getLocationOnScreen(location)
            contentView.measure(0, 0)
            anchorView?.post(Runnable {
                val postThunder = thunder
                val postTypes = arrayOf<Class<*>?>(EquipCollectTipsPopWindowV2::class.java, IntArray::class.java)
                if (postThunder == null || !ThunderUtil.canDrop(arrayOf<Any?>(this, location), postTypes, null, postThunder, true, 15120)) {
                    ThunderUtil.canTrace(15120)
                    val height = contentView.findViewById<View>(R.id.pop_equip_collect_success_container).getHeight()
                    (this@EquipCollectTipsPopWindowV2 as PopupWindow).update(0, location[1] - height, contentView.getWidth(), height)
                } else {
                    ThunderUtil.dropVoid(arrayOf<Any?>(this, location), postTypes, null, postThunder, true, 15120)
                }
            })
        } else {
            ThunderUtil.dropVoid(arrayOf<Any>(), null, this, localThunder, false, 15106)
        }
    }

    /**
     * Builds one recommendation row and appends it to container. Products using lazy views wrap an
     * EquipViewHolderLazy view inside the v2 row layout. Other products fill image, price, and
     * either highlights or the short description in the plain row layout. Both row layouts must
     * contain btn_collect, which is looked up after the branch.
     */
    private fun addRecommendItem(item: Equip, container: LinearLayout) {
        val localThunder = thunder
        val types = arrayOf<Class<*>?>(Equip::class.java, LinearLayout::class.java)
        if (localThunder == null || !ThunderUtil.canDrop(arrayOf<Any?>(item, container), types, this, localThunder, false, 15108)) {
            ThunderUtil.canTrace(15108)
            val itemView: View
            if (ProductUtil.useLazyEquipView(item.product)) {
                val itemView2 = LayoutInflater.from(activity).inflate(R.layout.item_collect_success_recommend_v2, container, false)
                val fl_holder_container = itemView2.findViewById<FrameLayout>(R.id.fl_holder_container)
                val frameLayout = (LayoutInflater.from(container.getContext())
                    .inflate(R.layout.list_item_equip_lazy, fl_holder_container, false) as FrameLayout)
                val equipHolder = EquipViewHolderLazy(frameLayout)
                equipHolder.bindEquip(item)
                fl_holder_container.addView(equipHolder.mView)
                itemView = itemView2
            } else {
                val itemView3 = LayoutInflater.from(activity).inflate(R.layout.item_collect_success_recommend, container, false)
                val ivImg = itemView3.findViewById<ImageView>(R.id.iv_img)
                val tvPrice = itemView3.findViewById<PriceTextView>(R.id.tv_price)
                val tvDesc = itemView3.findViewById<TextView>(R.id.tv_desc)
                val layoutHighlights = itemView3.findViewById<FlowLayout>(R.id.layout_highlights)
                tvPrice.setPriceFen(item.price)
                // The short description is shown only when highlights is null or empty. A
                // non-empty list shows the highlights and leaves tvDesc at the visibility set in
                // its layout.
                if (item.highlights != null) {
                    if (item.highlights.isNotEmpty()) {
                        ActivityHelper.showHighlights(layoutHighlights, item.highlights)
                    } else {
                        tvDesc.setVisibility(View.VISIBLE)
                        tvDesc.setText(item.desc_sumup_short)
                    }
                } else {
                    tvDesc.setVisibility(View.VISIBLE)
                    tvDesc.setText(item.desc_sumup_short)
                }
                ImageLoader.getInstance().loadImage(ivImg, item.icon)
                itemView = itemView3
            }
            // The button's selected state and label follow has_collect when the row is built.
            // Later changes come only through collectCallback, which receives this TextView.
            val btnCollect = itemView.findViewById<TextView>(R.id.btn_collect)
            btnCollect.setSelected(item.has_collect)
            btnCollect.setText(if (item.has_collect) "已收藏" else "收藏")
            btnCollect.setOnClickListener(View.OnClickListener { view ->
                 onCollectClick(this, item, view)
            })
            // Tapping any other part of the row opens that item's detail page through
            // onRecommendItemClick.
            itemView.setOnClickListener(View.OnClickListener { view ->
                 onRecommendItemClick(this, item, view)
            })
            container.addView(itemView)
        } else {
            ThunderUtil.dropVoid(arrayOf<Any?>(item, container), types, this, localThunder, false, 15108)
        }
    }

    /**
     * Runs once from init and wires each fixed button to a companion handler that receives this
     * popup.
     */
    private fun bindButtons() {
        val localThunder = thunder
        if (localThunder == null || !ThunderUtil.canDrop(arrayOf<Any>(), null, this, localThunder, false, 15103)) {
            ThunderUtil.canTrace(15103)
            contentView.findViewById<View>(R.id.btn_close).setOnClickListener(View.OnClickListener { view ->
                 onCloseClick(this, view)
            })
            contentView.findViewById<View>(R.id.btn_price_remind).setOnClickListener(View.OnClickListener { view ->
                 onPriceRemindClick(this, view)
            })
            contentView.findViewById<View>(R.id.btn_set_memo).setOnClickListener(View.OnClickListener { view ->
                 onSetMemoClick(this, view)
            })
            contentView.findViewById<View>(R.id.btn_update).setOnClickListener(View.OnClickListener { view ->
                 onUpdateClick(this, view)
            })
            // The recommendation area and refresh button start hidden. setRecommendList reveals
            // them only for a non-empty list.
            contentView.findViewById<View>(R.id.layout_recommend_container).setVisibility(View.GONE)
            contentView.findViewById<View>(R.id.btn_update).setVisibility(View.GONE)
            val tipsView = contentView.findViewById<View>(R.id.collect_success_tips)
            // The tips text is hidden when the current product's config disables collect tips.
            // onPushIgnoreClick checks the same flag to choose between dismissing and re-showing.
            if (!ProductFactory.getCurrent().getConfig().showCollectTips.isEnabled()) {
                tipsView.setVisibility(View.GONE)
            }
            val v = contentView.findViewById<View>(R.id.item_push_item)
            // The push prompt is shown and wired only when EquipCollectTipsPopWindow.pushPolicy
            // allows it; otherwise its buttons get no listeners.
            if (EquipCollectTipsPopWindow.pushPolicy.shouldShowPushTip()) {
                v.findViewById<View>(R.id.push_item_btn_ignore).setOnClickListener(View.OnClickListener { view ->
                     onPushIgnoreClick(this, v, view)
                })
                v.findViewById<View>(R.id.btn_open_push).setOnClickListener(View.OnClickListener { view ->
                     onOpenPushClick(v, view)
                })
                v.setVisibility(View.VISIBLE)
            } else {
                v.setVisibility(View.GONE)
            }
        } else {
            ThunderUtil.dropVoid(arrayOf<Any>(), null, this, localThunder, false, 15103)
        }
    }

    /**
     * Clears the previous rows before adding new ones, and the list's emptiness decides whether
     * the refresh button and the container are visible. Dividers go only between rows, so three
     * items yield item, divider, item, divider, item. An empty list leaves the container cleared
     * and hidden.
     */
    fun setRecommendList(recommendList: List<Equip>) {
        val localThunder = thunder
        val types = arrayOf<Class<*>?>(List::class.java)
        if (localThunder == null || !ThunderUtil.canDrop(arrayOf<Any?>(recommendList), types, this, localThunder, false, 15107)) {
            ThunderUtil.canTrace(15107)
            val layout = contentView.findViewById<LinearLayout>(R.id.layout_recommend_container)
            var position = 0
            val size = recommendList.size
            layout.removeAllViews()
            if (recommendList.isEmpty()) {
                contentView.findViewById<View>(R.id.btn_update).setVisibility(View.GONE)
                layout.setVisibility(View.GONE)
            } else {
                contentView.findViewById<View>(R.id.btn_update).setVisibility(View.VISIBLE)
                layout.setVisibility(View.VISIBLE)
            }
            for (item in recommendList) {
                addRecommendItem(item, layout)
                if (position != size - 1) {
                    // Passing layout as the root attaches the divider to it directly, so no
                    // addView call is needed.
                    LayoutInflater.from(activity).inflate(R.layout.divider_line_list, layout)
                }
                position++
            }
        } else {
            ThunderUtil.dropVoid(arrayOf<Any?>(recommendList), types, this, localThunder, false, 15107)
        }
    }

    companion object {
        // Hot-patch hook consulted at the start of each method
        @JvmField
        var thunder: Thunder? = null

        /**
         * Records the ignore tap and stores the current server time as pushTipIgnoreTime. The
         * popup is dismissed when collect tips are disabled. Otherwise the push item is hidden and
         * show() is called with no argument, so the popup is placed again against the stored
         * anchor for its shorter content.
         */
        private fun onPushIgnoreClick(v: EquipCollectTipsPopWindowV2, pushItem: View, it: View) {
            val localThunder = thunder
            val types = arrayOf<Class<*>?>(EquipCollectTipsPopWindowV2::class.java, View::class.java, View::class.java)
            if (localThunder == null || !ThunderUtil.canDrop(arrayOf<Any?>(v, pushItem, it), types, null, localThunder, true, 15117)) {
                ThunderUtil.canTrace(15117)
                ClickTracker.getInstance().traceClick(it, TraceEvents.PUSH_TIP_IGNORE)
                GlobalSettings.getInstance().pushTipIgnoreTime.setValue(ServerTime.getInstance().getCurrentTime())
                val config = ProductFactory.getCurrent().getConfig()
                if (!config.showCollectTips.isEnabled()) {
                    (v as PopupWindow).dismiss()
                } else {
                    pushItem.setVisibility(View.GONE)
                    v.show()
                }
            } else {
                ThunderUtil.dropVoid(arrayOf<Any?>(v, pushItem, it), types, null, localThunder, true, 15117)
            }
        }

        /**
         * Records the tap and opens notification settings with the push item's context. The popup
         * stays open.
         */
        private fun onOpenPushClick(pushItem: View, it: View) {
            val localThunder = thunder
            val types = arrayOf<Class<*>?>(View::class.java, View::class.java)
            if (localThunder == null || !ThunderUtil.canDrop(arrayOf<Any?>(pushItem, it), types, null, localThunder, true, 15118)) {
                ThunderUtil.canTrace(15118)
                ClickTracker.getInstance().traceClick(it, TraceEvents.PUSH_TIP_OPEN)
                PushSettingHelper.openNotificationSettings(pushItem.context)
            } else {
                ThunderUtil.dropVoid(arrayOf<Any?>(pushItem, it), types, null, localThunder, true, 15118)
            }
        }

        /**
         * The cast holds because this handler is attached only to btn_collect rows in
         * addRecommendItem. Nothing happens when collectCallback is null.
         */
        private fun onCollectClick(v: EquipCollectTipsPopWindowV2, item: Equip, it: View) {
            val localThunder = thunder
            val types = arrayOf<Class<*>?>(EquipCollectTipsPopWindowV2::class.java, Equip::class.java, View::class.java)
            if (localThunder == null || !ThunderUtil.canDrop(arrayOf<Any?>(v, item, it), types, null, localThunder, true, 15121)) {
                ThunderUtil.canTrace(15121)
                v.collectCallback?.invoke(it as TextView, item)
            } else {
                ThunderUtil.dropVoid(arrayOf<Any?>(v, item, it), types, null, localThunder, true, 15121)
            }
        }

        /**
         * Opens the detail page for the tapped recommendation using the popup's activity. The
         * popup itself is not dismissed here.
         */
        private fun onRecommendItemClick(v: EquipCollectTipsPopWindowV2, item: Equip, it: View) {
            val localThunder = thunder
            val types = arrayOf<Class<*>?>(EquipCollectTipsPopWindowV2::class.java, Equip::class.java, View::class.java)
            if (localThunder == null || !ThunderUtil.canDrop(arrayOf<Any?>(v, item, it), types, null, localThunder, true, 15122)) {
                ThunderUtil.canTrace(15122)
                EquipInfoActivity.showEquip(v.activity, item)
            } else {
                ThunderUtil.dropVoid(arrayOf<Any?>(v, item, it), types, null, localThunder, true, 15122)
            }
        }

        /**
         * Records the tap and dismisses the popup; the dismiss listener then removes the overlay.
         */
        private fun onCloseClick(v: EquipCollectTipsPopWindowV2, it: View) {
            val localThunder = thunder
            val types = arrayOf<Class<*>?>(EquipCollectTipsPopWindowV2::class.java, View::class.java)
            if (localThunder == null || !ThunderUtil.canDrop(arrayOf<Any?>(v, it), types, null, localThunder, true, 15111)) {
                ThunderUtil.canTrace(15111)
                ClickTracker.getInstance().traceClick(it, TraceEvents.COLLECT_TIPS_CLOSE)
                (v as PopupWindow).dismiss()
            } else {
                ThunderUtil.dropVoid(arrayOf<Any?>(v, it), types, null, localThunder, true, 15111)
            }
        }

        /**
         * Delegates to collectActionHelper for currentEquip, the item this popup was created for,
         * not any recommendation.
         */
        private fun onPriceRemindClick(v: EquipCollectTipsPopWindowV2, it: View) {
            val localThunder = thunder
            val types = arrayOf<Class<*>?>(EquipCollectTipsPopWindowV2::class.java, View::class.java)
            if (localThunder == null || !ThunderUtil.canDrop(arrayOf<Any?>(v, it), types, null, localThunder, true, 15113)) {
                ThunderUtil.canTrace(15113)
                v.collectActionHelper.setPriceRemind(v.currentEquip) { result ->
                     onPriceRemindResult(v, result)
                }
            } else {
                ThunderUtil.dropVoid(arrayOf<Any?>(v, it), types, null, localThunder, true, 15113)
            }
        }

        /**
         * The Long result is not read; its arrival only hides the soft keyboard from the
         * activity's decor view.
         */
        private fun onPriceRemindResult(v: EquipCollectTipsPopWindowV2, it: Long) {
            val localThunder = thunder
            val types = arrayOf<Class<*>?>(EquipCollectTipsPopWindowV2::class.java, Long::class.javaPrimitiveType)
            if (localThunder == null || !ThunderUtil.canDrop(arrayOf<Any?>(v, it), types, null, localThunder, true, 15112)) {
                ThunderUtil.canTrace(15112)
                InputTools.hideSoftInput(v.activity.getWindow().getDecorView())
            } else {
                ThunderUtil.dropVoid(arrayOf<Any?>(v, it), types, null, localThunder, true, 15112)
            }
        }

        /**
         * Delegates memo editing for currentEquip to collectActionHelper, with onMemoResult as the
         * completion step.
         */
        private fun onSetMemoClick(v: EquipCollectTipsPopWindowV2, it: View) {
            val localThunder = thunder
            val types = arrayOf<Class<*>?>(EquipCollectTipsPopWindowV2::class.java, View::class.java)
            if (localThunder == null || !ThunderUtil.canDrop(arrayOf<Any?>(v, it), types, null, localThunder, true, 15115)) {
                ThunderUtil.canTrace(15115)
                v.collectActionHelper.setMemo(v.currentEquip) { memo ->
                     onMemoResult(v, memo)
                }
            } else {
                ThunderUtil.dropVoid(arrayOf<Any?>(v, it), types, null, localThunder, true, 15115)
            }
        }

        /**
         * The memo text is not read here; its arrival only hides the soft keyboard from the
         * activity's decor view.
         */
        private fun onMemoResult(v: EquipCollectTipsPopWindowV2, it: String) {
            val localThunder = thunder
            val types = arrayOf<Class<*>?>(EquipCollectTipsPopWindowV2::class.java, String::class.java)
            if (localThunder == null || !ThunderUtil.canDrop(arrayOf<Any?>(v, it), types, null, localThunder, true, 15114)) {
                ThunderUtil.canTrace(15114)
                InputTools.hideSoftInput(v.activity.getWindow().getDecorView())
            } else {
                ThunderUtil.dropVoid(arrayOf<Any?>(v, it), types, null, localThunder, true, 15114)
            }
        }

        /**
         * Increments clickCount and passes the new value with the refresh button to
         * recommendClickCallback. The rows change only if the caller later calls setRecommendList.
         */
        private fun onUpdateClick(v: EquipCollectTipsPopWindowV2, it: View) {
            val localThunder = thunder
            val types = arrayOf<Class<*>?>(EquipCollectTipsPopWindowV2::class.java, View::class.java)
            if (localThunder == null || !ThunderUtil.canDrop(arrayOf<Any?>(v, it), types, null, localThunder, true, 15116)) {
                ThunderUtil.canTrace(15116)
                val callback = v.recommendClickCallback
                if (callback != null) {
                    val newCount = v.clickCount + 1
                    v.clickCount = newCount
                    callback.invoke(it, newCount)
                }
            } else {
                ThunderUtil.dropVoid(arrayOf<Any?>(v, it), types, null, localThunder, true, 15116)
            }
        }
    }
}
