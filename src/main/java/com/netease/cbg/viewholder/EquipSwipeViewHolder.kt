/*
 * Wraps the equip row in a swipe layout and adds a collect button with a collector count, a
 * feedback container and a feedback guide, all shown or hidden per equip in setEquip. Tapping
 * collect runs through CollectClickListener: a game-selection check, then a login check, then the
 * collect toggle. Each of the first two gates can defer the action and later replay the same click
 * through performClick. The toggle's result callback redraws the collect label and count from the
 * same Equip object the listener flipped, so the holder and listener share that model's
 * has_collect state.
 */
package com.netease.cbg.viewholder

import android.text.TextUtils
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentActivity
import com.netease.cbg.R
import com.netease.cbg.clicktrack.ClickEvent
import com.netease.cbg.common.AccountManager
import com.netease.cbg.common.Callback
import com.netease.cbg.common.PageTracker
import com.netease.cbg.enums.OPERATION
import com.netease.cbg.helper.GameSelectHelper
import com.netease.cbg.models.Equip
import com.netease.cbgbase.adapter.AbsViewHolder
import com.netease.xyqcbg.common.LoginManager
import com.netease.xyqcbg.statis.action.ScanAction
import com.netease.xyqcbg.user.OnLoginSuccessListener
import com.netease.xyqcbg.viewholders.NewEquipHolder
import com.netease.xyqcbg.widget.SwipeLayout

class EquipSwipeViewHolder(mView: View) : AbsViewHolder(mView) {
    /**
     * The inner holder draws the equip body; the non-null assertion makes construction throw if
     * the factory returns null for this layout.
     */
    val newEquipViewHolder: NewEquipHolder = NewEquipHolder.createEquipViewHolder(
        mView.findViewById(R.id.layout_equip)
    )!!

    //收藏
    val mSwipeLayout = mView.findViewById<View>(R.id.swipe_layout) as SwipeLayout
    /**
     * Subscribe controls get the same SwipeLayout instance this holder enables and closes.
     */
    private val equipSubscribeControlHolder: EquipSubscribeControlHolder =
        EquipSubscribeControlHolder(mView, mSwipeLayout)
    private val collectView = mView.findViewById<View>(R.id.layout_collect_hide)!!
    private val mTvCollect: TextView = mView.findViewById<View>(R.id.tv_collect) as TextView
    private val mTvCollectNum: TextView = mView.findViewById<View>(R.id.tv_collect_num) as TextView
    var mFeedBackContainer: ConstraintLayout = mView.findViewById(
        R.id.xyq_feedback_container
    )
    var feedbackGuide = mView.findViewById<View>(
        R.id.dislike_guide_view_layout
    ) as FrameLayout

    fun updateSubscribeControl(equip: Equip, showControl: Boolean) {
        equipSubscribeControlHolder.updateSubscribeControl(
            equip, showControl
        )
    }

    fun setEnableSwipe(enable: Boolean) {
        mSwipeLayout.setEnableSwipe(enable)
    }

    /**
     * A collect_num of 12 yields "12人" and shows the count; zero or below leaves the text empty,
     * which hides the count view.
     */
    private fun setCollectInfo(equip: Equip) {
        var collectCountDesc = ""
        if (equip.collect_num > 0) {
            collectCountDesc = String.format(
                "%s人", equip.collect_num
            )
        }
        setCollectInfo(collectCountDesc, equip.has_collect)
    }

    /**
     * The button label switches to the cancel wording while hasCollect is true; a null or empty
     * description hides the count rather than showing blank text.
     */
    private fun setCollectInfo(collectCountDesc: String?, hasCollect: Boolean) {
        mTvCollect.text = if (hasCollect) "取消收藏" else "收藏"
        if (!TextUtils.isEmpty(collectCountDesc)) {
            mTvCollectNum.text = collectCountDesc
            mTvCollectNum.visibility = View.VISIBLE
        } else {
            mTvCollectNum.visibility = View.GONE
        }
    }

    fun setEquip(equip: Equip, isMarkBrowsed: Boolean) {
        newEquipViewHolder.setEquip(equip, isMarkBrowsed)
        // Read only after the inner holder's setEquip, so the flag reflects the equip just bound.
        collectView.visibility = if (newEquipViewHolder.showCollectDescLayout) View.VISIBLE else View.GONE
        // A fresh listener per bind replaces the previous one, so a recycled row never acts on an
        // earlier equip.
        collectView.setOnClickListener(CollectClickListener(this, equip))
        if (equip.is_show_feedback) {
            mFeedBackContainer.visibility = View.VISIBLE
        } else {
            mFeedBackContainer.visibility = View.GONE
        }
        if (equip.is_show_feedback_guide) {
            feedbackGuide.visibility = View.VISIBLE
        } else {
            feedbackGuide.visibility = View.GONE
        }
        setCollectInfo(equip)
    }

    fun setScanAction(action: ScanAction?) {
        newEquipViewHolder?.setScanAction(action)
    }

    class CollectClickListener(
            private val viewHolder: EquipSwipeViewHolder, private val equip: Equip
    ) : View.OnClickListener {
        override fun onClick(v: View?) {
            val selectCallback: GameSelectHelper.SelectCallback = SelectGameSuccessListener(v)
            var clickNeedTracking = true
            // Only checked when the context is a FragmentActivity; if the game is not yet selected
            // the click stops here, and SelectGameSuccessListener replays it after selection.
            if (viewHolder.mContext is FragmentActivity && !GameSelectHelper.checkGameSelected(
                    viewHolder.mContext as FragmentActivity,
                    equip.product,
                    if (equip.has_collect) OPERATION.CANCEL_COLLECT else OPERATION.ADD_COLLECT,
                    selectCallback
                )
            ) {
                return
            }
            // Without the role flag the user is sent to login and nothing is toggled now;
            // LoginSuccessCallback re-clicks the view so the whole check chain runs again.
            if (!AccountManager.getInstance().isFakeRoleCurrent) {
                clickNeedTracking = false
                LoginManager.loginWithCallback(
                    viewHolder.mContext,
                    LoginSuccessCallback(
                        v
                    )
                )
            }
            if (clickNeedTracking) {
                // The model is flipped before the toggle so that CollectResultCallback, which
                // re-reads has_collect, redraws the new state.
                equip.has_collect = !equip.has_collect
                viewHolder.newEquipViewHolder.toggleCollect(
                    viewHolder.newEquipViewHolder.ivLike.isSelected,
                    true,
                    true,
                    CollectResultCallback(this)
                )
                viewHolder.mSwipeLayout.close()
                // Reports "4" when the like icon ends selected and "3" otherwise, read after
                // toggleCollect has run.
                PageTracker.getInstance().trackViewEventWithParam(
                    v,
                    ClickEvent.subscriptionResultSwipe,
                    if (viewHolder.newEquipViewHolder.ivLike.isSelected) "4" else "3"
                )
            }
        }

        class LoginSuccessCallback(private val v: View?) : OnLoginSuccessListener() {

            /**
             * Replays the original click on the same view, repeating every check in onClick.
             */
            override fun onLoginSuccess() {
                v!!.performClick()
            }
        }

        class SelectGameSuccessListener(private val view: View?) : GameSelectHelper.SelectCallback {
            override fun onSelectGameSuccess() {
                view!!.performClick()
            }
        }

        /**
         * Only redraws from the equip whatever the result value is.
         */
        class CollectResultCallback(private val listener: CollectClickListener) : Callback<Boolean> {
            override fun onResult(result: Boolean) {
                listener.viewHolder.setCollectInfo(listener.equip)
            }
        }
    }

}
