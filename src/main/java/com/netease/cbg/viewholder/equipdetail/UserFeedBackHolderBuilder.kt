/*
 * Builds a feedback prompt with a positive and a negative choice and places it over a parent view.
 * The builder collects texts, listeners and a click tracking event. createPopView copies them into
 * a new UserFeedbackPopView only when attachPopView runs, so the setters must be called before
 * that. On either tap the pop view replaces its question with a thanks text, reports the tap,
 * records the feedback id and hides itself after a delay, while its own visibility changes start
 * and stop exposure tracking. Each method first checks the static thunder field and, when
 * ThunderUtil.canDrop agrees, passes its arguments to ThunderUtil instead of running its own body.
 */
package com.netease.cbg.viewholder.equipdetail

import android.content.Context
import android.graphics.Rect
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import com.netease.cbg.R
import com.netease.cbg.common.ProductFactory
import com.netease.cbg.kylin.ThunderUtil
import com.netease.cbg.kylin.model.Thunder
import com.netease.cbgbase.utils.ViewUtils
import com.netease.cbgbase.utils.DensityUtil
import com.netease.cbg.tracker.TrackerManager
import statis.PopupParams
import com.netease.cbg.tracker.action.TrackEvent
import router.EquipRouter

/**
 * feedbackId marks this prompt in three places: the tracking params of clicks, the tracking params
 * of exposure, and the feedback store record saved on a tap.
 */
class UserFeedBackHolderBuilder(
    private val context: Context,
    private val feedbackId: String,
    private val productFactory: ProductFactory
) {

    companion object {
        /**
         * Shared by all builder instances; while it is null, every method runs its own body.
         */
        @JvmField
        var thunder: Thunder? = null
    }

    /**
     * Handed to each pop view, which clones it for every report, so the same event serves both the
     * ok and the not-ok tap.
     */
    private var clickAction: TrackEvent? = null

    private var okListener: View.OnClickListener? = null

    private var notOkListener: View.OnClickListener? = null

    /**
     * Default texts for the two choices, the question and the thanks message. feedbackThanksDesc
     * has no setter in this class, so it always keeps its default.
     */
    private var okText = "满意"

    private var notOkText = "不满意"

    private var feedbackDesc = "请问您对本次的优化是否满意"

    private var feedbackThanksDesc = "感谢您提供珍贵的意见"

    fun setClickAction(action: TrackEvent?) {
        clickAction = action
    }

    /**
     * Like the other text setters, this only affects pop views created after the call, because
     * createPopView reads the field when it builds a view.
     */
    fun setFeedbackDesc(desc: String) {
        if (thunder != null && ThunderUtil.canDrop(arrayOf<Any>(desc), arrayOf(String::class.java), this, thunder, false, 4026)) {
            ThunderUtil.dropVoid(arrayOf<Any>(desc), arrayOf(String::class.java), this, thunder, false, 4026)
        } else {
            ThunderUtil.canTrace(4026)
            this.feedbackDesc = desc
        }
    }

    fun setNotOkText(notOkText: String) {
        if (thunder != null && ThunderUtil.canDrop(arrayOf<Any>(notOkText), arrayOf(String::class.java), this, thunder, false, 4025)) {
            ThunderUtil.dropVoid(arrayOf<Any>(notOkText), arrayOf(String::class.java), this, thunder, false, 4025)
        } else {
            ThunderUtil.canTrace(4025)
            this.notOkText = notOkText
        }
    }

    fun setNotOkListener(listener: View.OnClickListener?) {
        notOkListener = listener
    }

    fun setOkText(okText: String) {
        if (thunder != null && ThunderUtil.canDrop(arrayOf<Any>(okText), arrayOf(String::class.java), this, thunder, false, 4024)) {
            ThunderUtil.dropVoid(arrayOf<Any>(okText), arrayOf(String::class.java), this, thunder, false, 4024)
        } else {
            ThunderUtil.canTrace(4024)
            this.okText = okText
        }
    }

    fun setOkListener(listener: View.OnClickListener?) {
        okListener = listener
    }

    /**
     * Each call adds a new pop view to parent, so calling it twice leaves two views stacked there.
     * A null marginTop counts as 0.
     */
    fun attachPopView(parent: ViewGroup, anchor: View?, marginX: Int? = 0, marginTop: Int? = 0): View {
        if (thunder != null && ThunderUtil.canDrop(arrayOf<Any?>(parent, anchor, marginX, marginTop), arrayOf(ViewGroup::class.java, View::class.java, Integer::class.java, Integer::class.java), this, thunder, false, 4030)) {
            return ThunderUtil.drop(arrayOf<Any?>(parent, anchor, marginX, marginTop), arrayOf(ViewGroup::class.java, View::class.java, Integer::class.java, Integer::class.java), this, thunder, false, 4030) as View
        } else {
            ThunderUtil.canTrace(4030)
            val top = marginTop ?: 0
            val rect = Rect()
            // With a null anchor, rect stays all zero, parentRect is never filled and y ends up
            // equal to marginTop.
            anchor?.getGlobalVisibleRect(rect)
            val parentRect = Rect()
            // Both rects are global coordinates, so their difference below is the anchor's offset
            // inside parent.
            if (!rect.isEmpty) parent.getGlobalVisibleRect(parentRect)
            val popView = createPopView()
            parent.addView(popView)
            // The y value is the anchor's screen top converted into parent's coordinates. For
            // example, with an anchor 200 px below the parent's top and marginTop 40, y becomes 240.
            popView.y = (rect.top - parentRect.top).toFloat() + top
            popView.visibility = View.VISIBLE
            return popView
        }
    }

    /**
     * Returns null unless the fragment is usable and already laid out; otherwise it pins the pop
     * view near the bottom of the fragment's own root view.
     */
    fun showForFragment(fragment: Fragment): View? {
        if (thunder != null && ThunderUtil.canDrop(arrayOf<Any>(fragment), arrayOf(Fragment::class.java), this, thunder, false, 4028)) {
            return ThunderUtil.drop(arrayOf<Any>(fragment), arrayOf(Fragment::class.java), this, thunder, false, 4028) as View?
        } else {
            ThunderUtil.canTrace(4028)
            // A missing or finishing activity, or a detached fragment, would mean adding views to
            // a screen that is going away.
            if (fragment.activity != null && fragment.activity?.isFinishing != true && !fragment.isDetached) {
                return fragment.view?.let {
                    // A height of 0 means the view has not been measured yet, which would give a
                    // negative offset. Because let is inline, the return inside leaves
                    // showForFragment directly.
                    if (it.height != 0){
                        // The root view is both parent and anchor, so the offset between them is 0
                        // and y is just marginTop. For example, a 1000 px tall view on a screen
                        // where 120 dp is 360 px gives y = 640.
                        return attachPopView(
                            it as ViewGroup, it, 0, (it.height - DensityUtil.dp2px(120))
                        )
                    }
                    null
                }
            }
            return null
        }
    }

    /**
     * Takes a snapshot of the builder's current texts, listeners and click event; later setter
     * calls do not reach views already created.
     */
    private fun createPopView(): UserFeedbackPopView {
        if (thunder != null && ThunderUtil.canDrop(arrayOf(), null, this, thunder, false, 4031)) {
            return ThunderUtil.drop(arrayOf(), null, this, thunder, false, 4031) as UserFeedbackPopView
        } else {
            ThunderUtil.canTrace(4031)
            return UserFeedbackPopView(context, productFactory, feedbackId,
                okText, notOkText, feedbackDesc, feedbackThanksDesc).apply {
                clickAction = this@UserFeedBackHolderBuilder.clickAction
                okListener = this@UserFeedBackHolderBuilder.okListener
                notOkListener = this@UserFeedBackHolderBuilder.notOkListener
            }
        }
    }

    /**
     * The caller-facing listeners and clickAction are public vars so the builder can assign them
     * right after construction.
     */
    class UserFeedbackPopView(
        context: Context,
        private val productFactory: ProductFactory,
        private val feedbackId: String,
        private val okText: String,
        private val notOkText: String,
        private val feedbackDesc: String,
        feedbackThanksDesc: String,
    ) : FrameLayout(context) {

        companion object {
            @JvmField
            var thunder: Thunder? = null
        }

        var clickAction: TrackEvent? = null

        var okListener: View.OnClickListener? = null

        var notOkListener: View.OnClickListener? = null

        private val likeLayout: LinearLayout
        private val noLikeLayout: LinearLayout
        private val feedbackActionLayout: LinearLayout
        private val feedbackDescView: TextView
        private val thanksView: TextView
        private val okContentView: TextView
        private val notOkContentView: TextView
        private val feedbackContentLayout: LinearLayout

        /**
         * contentView is inflated without a parent, so it gets explicit layout params before being
         * wrapped with padding and added to this FrameLayout.
         */
        init {
            val contentView =
                LayoutInflater.from(context).inflate(R.layout.item_card_equip_user_feedback, null)
            addView(
                ViewUtils.wrapWithPadding(
                    contentView.apply {
                        layoutParams = ViewGroup.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT
                        )
                    }, ViewUtils.Padding(DensityUtil.dp2px(16), DensityUtil.dp2px(16), 0, 0)
                )
            )
            likeLayout = contentView.findViewById(R.id.ll_like)
            // These lookups search through this FrameLayout, so they only work because the addView
            // above has already placed contentView under it.
            noLikeLayout = findViewById(R.id.ll_no_like)
            feedbackActionLayout = findViewById(R.id.ll_feedback_action)
            feedbackDescView = findViewById(R.id.tv_feedback_desc)
            thanksView = findViewById(R.id.tv_thanks)
            okContentView = findViewById(R.id.tv_ok_content)
            notOkContentView = findViewById(R.id.tv_not_ok_content)
            feedbackContentLayout = findViewById(R.id.layout_feedback_content)


            okContentView.text = okText
            notOkContentView.text = notOkText
            feedbackDescView.text = feedbackDesc
            thanksView.text = feedbackThanksDesc
            // Both listeners pass this pop view along with the tapped layout, so the handlers act
            // on this instance's own texts and listeners.
            likeLayout.setOnClickListener {
                onOkClicked(this, it)
            }
            noLikeLayout.setOnClickListener {
                onNotOkClicked(this, it)
            }
        }

        /**
         * The caller's listener runs before the thanks swap and report. The ok text itself is used
         * as the tracked action name.
         */
        private fun onOkClicked(gatherView: UserFeedbackPopView, view: View) {
            if (thunder != null && ThunderUtil.canDrop(arrayOf<Any>(gatherView, view), arrayOf(UserFeedbackPopView::class.java, View::class.java), null, thunder, true, 4037)) {
                ThunderUtil.dropVoid(arrayOf<Any>(gatherView, view), arrayOf(UserFeedbackPopView::class.java, View::class.java), null, thunder, true, 4037)
            } else {
                ThunderUtil.canTrace(4037)
                gatherView.okListener?.onClick(view)
                gatherView.showAndReport(view, gatherView.okText)
            }
        }

        private fun onNotOkClicked(gatherView: UserFeedbackPopView, view: View) {
            if (thunder != null && ThunderUtil.canDrop(arrayOf<Any>(gatherView, view), arrayOf(UserFeedbackPopView::class.java, View::class.java), null, thunder, true, 4038)) {
                ThunderUtil.dropVoid(arrayOf<Any>(gatherView, view), arrayOf(UserFeedbackPopView::class.java, View::class.java), null, thunder, true, 4038)
            } else {
                ThunderUtil.canTrace(4038)
                // Mirrors onOkClicked, with the not-ok listener and label.
                gatherView.notOkListener?.onClick(view)
                gatherView.showAndReport(view, gatherView.notOkText)
            }
        }

        /**
         * action is the label of the tapped choice, so the reported action matches what the user
         * saw.
         */
        private fun showAndReport(view: View?, action: String) {
            if (thunder != null && ThunderUtil.canDrop(arrayOf<Any?>(view, action), arrayOf(View::class.java, String::class.java), this, thunder, false, 4035)) {
                ThunderUtil.dropVoid(arrayOf<Any?>(view, action), arrayOf(View::class.java, String::class.java), this, thunder, false, 4035)
            } else {
                ThunderUtil.canTrace(4035)
                // With a null view, the thanks swap, delayed hide and click report are all
                // skipped, but the store record below is still saved.
                view?.let {
                    thanksView.isVisible = true
                    // INVISIBLE rather than GONE keeps the content's space, so the thanks text
                    // appears without the pop view changing size.
                    feedbackContentLayout.visibility = View.INVISIBLE
                    // hide the pop view three seconds after the thanks text shows
                    it.postDelayed({
                        hidePopView(this)
                    }, 3000)
                    // Reports a clone, so the shared clickAction is never modified and a second
                    // tap starts again from the original event.
                    clickAction?.clone()?.let { event ->
                        event.setAction(action)
                        event.addParam("popup_session_id", feedbackId)
                        TrackerManager.getInstance()
                            .reportClick(it, event.clone().setAction(action) as TrackEvent)
                    }
                }
                // Runs on every tap, so tapping both choices saves the same feedbackId twice.
                productFactory.getFeedbackStore().record(feedbackId).save()
            }
        }

        private fun hidePopView(view: UserFeedbackPopView) {
            if (thunder != null && ThunderUtil.canDrop(arrayOf<Any>(view), arrayOf(UserFeedbackPopView::class.java), null, thunder, true, 4039)) {
                ThunderUtil.dropVoid(arrayOf<Any>(view), arrayOf(UserFeedbackPopView::class.java), null, thunder, true, 4039)
            } else {
                ThunderUtil.canTrace(4039)
                // Setting isVisible to false makes the view GONE, which reaches
                // onVisibilityChanged's else branch and ends exposure tracking.
                view.isVisible = false
            }
        }

        /**
         * Exposure tracking covers only the time this view is VISIBLE. Its params carry the
         * question text and feedbackId, so they can be matched with the click reports.
         */
        override fun onVisibilityChanged(changedView: View, visibility: Int) {
            if (thunder != null && ThunderUtil.canDrop(arrayOf<Any>(changedView, visibility), arrayOf(View::class.java, Integer.TYPE), this, thunder, false, 4036)) {
                ThunderUtil.dropVoid(arrayOf<Any>(changedView, visibility), arrayOf(View::class.java, Integer.TYPE), this, thunder, false, 4036)
            } else {
                ThunderUtil.canTrace(4036)
                super.onVisibilityChanged(changedView, visibility)
                // Visibility changes of ancestors are also delivered here, with the ancestor as
                // changedView; they are ignored.
                if (changedView == this) {
                    val reporter = PopupParams()
                    reporter.addParam("dialog_type", "float_notify")
                    reporter.addParam("popup_content", feedbackDesc)
                    reporter.addParam("popup_session_id", feedbackId)
                        if (visibility == View.VISIBLE) {
                            TrackerManager.getInstance().startExposure(this, reporter)
                        } else {
                            // Any state other than VISIBLE, INVISIBLE as well as GONE, stops
                            // exposure and tells EquipRouter the view was hidden.
                            TrackerManager.getInstance().stopExposure(this)
                            EquipRouter.onViewHidden(this)
                    }

                }
            }
        }
    }
}
