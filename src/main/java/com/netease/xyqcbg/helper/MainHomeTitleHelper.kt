/*
 * Runs the title bar of a game home screen: a search box with rotating hot words, a server
 * selector, message, scan and more-function buttons, a game logo, and styling that follows scroll
 * position and skin. The owning fragment feeds scroll distance into updateScrollLocation, which
 * restyles the bar and may switch status bar icons through updateStatusBarLightMode. Hot words
 * come from a network request, or from product config when it fails. Both paths meet in
 * updateSearchWordsView, which fills a ViewFlipper; its animation listeners record the shown word
 * for the search intent. The constructor registers a skin observer and an equip-icon listener, and
 * onDestroyView must be called to unregister the latter.
 */
package com.netease.xyqcbg.helper

import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.drawable.GradientDrawable
import android.text.TextUtils
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.animation.Animation
import android.view.animation.ScaleAnimation
import android.widget.ImageView
import android.widget.TextView
import android.widget.ViewFlipper
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import com.netease.cbg.R
import com.netease.cbg.activities.MessageCategoryActivity
import com.netease.cbg.activities.NewMainActivity
import com.netease.cbg.clicktrack.ClickEvent
import com.netease.cbg.common.AccountManager
import com.netease.cbg.common.AppType
import com.netease.cbg.common.BooleanResultCallback
import com.netease.cbg.common.PageTracker
import com.netease.cbg.common.ProductFactory
import com.netease.cbg.dialog.ShowMorePopUpWindow
import com.netease.cbg.fragments.BaseHomeFragment
import com.netease.cbg.helper.BikeHelper
import com.netease.cbg.kylin.ThunderUtil
import com.netease.cbg.kylin.model.Thunder
import com.netease.cbg.models.Server
import com.netease.cbg.skin.CbgSkinUtil
import com.netease.cbg.tracker.widget.ExposureManager
import com.netease.cbg.util.AnimationUtil
import com.netease.cbg.util.ViewHelper
import com.netease.cbgbase.adapter.AbsViewHolder
import com.netease.cbgbase.net.ImageLoader2
import com.netease.cbgbase.util.DimenUtils
import com.netease.cbgbase.util.HandlerUtil
import com.netease.cbgbase.util.JsonUtil
import com.netease.cbgbase.util.JsonUtil2
import com.netease.cbgbase.util.ResourceUtil
import com.netease.xyqcbg.activities.HomeActivity
import com.netease.xyqcbg.activities.QRScanActivity
import com.netease.cbg.activities.SearchActivity
import com.netease.xyqcbg.activities.ServerListBase
import com.netease.xyqcbg.callback.FullSelectAdapter
import com.netease.xyqcbg.callback.ServerSelectHandler
import com.netease.xyqcbg.common.LoginManager
import com.netease.xyqcbg.common.OnlineServiceHelper
import com.netease.xyqcbg.fragments.XyqMainHomeFragment as XyqMainHomeFragmentNew
import com.netease.xyqcbg.net.ErrorInfo2
import com.netease.xyqcbg.net.ProgressNetCallback
import com.netease.xyqcbg.notification.equip.EquipIconListener
import com.netease.xyqcbg.notification.equip.EquipMessageManager
import com.netease.xyqcbg.widget.MessageMenuView
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * Binds itself as the click listener for the bar's buttons and dispatches on view id in onClick.
 * Every method first checks the companion field thunder: when it is set and ThunderUtil.canDrop
 * accepts the call, the call goes to ThunderUtil.drop or dropVoid and the method's own body is
 * skipped. When thunder is null, each body runs as written.
 */
class MainHomeTitleHelper(private val mHomeFragment: BaseHomeFragment, private val mView: View, var productFactory: ProductFactory) : View.OnClickListener {

    /**
     * Built from the root view passed in, so every widget lookup happens once, when the helper is
     * constructed.
     */
    private val mViewHolder: ViewHolder = ViewHolder(mView)
    /**
     * Text of the hot word the flipper currently shows, passed to the search screen on tap; it is
     * cleared when fewer than two words rotate.
     */
    private var hotWord: String = ""
    /**
     * Last word list put into the flipper, at most three entries; null until the first update,
     * which makes that first update always rebuild the views.
     */
    private var realHotWords: ArrayList<String>? = null
    /**
     * Registered with EquipMessageManager in init and removed in onDestroyView. Each call shows
     * the given icon over the more-function button, then hides it with a shrink animation three
     * seconds later.
     */
    private val idleEquipMessageDismissListener: EquipIconListener = object : EquipIconListener {
        override fun showEquipIcon(equipIcon: String) {
            if (thunder != null) {
                val paramTypes = arrayOf<Class<*>>(String::class.java)
                if (ThunderUtil.canDrop(arrayOf(equipIcon), paramTypes, this, thunder, false, 12307)) {
                    ThunderUtil.dropVoid(arrayOf(equipIcon), paramTypes, this, thunder, false, 12307)
                    return
                }
            }
            // The Xyq app lays out a different cover view over the button, so the target image
            // view is chosen by app type.
            val view: ImageView = if (AppType.getInstance().isXyq) mViewHolder.mMoreFuncViewCover1 else mViewHolder.mMoreFuncViewCover
            view.visibility = View.VISIBLE
            ImageLoader2.getInstance().loadRequest(ImageLoader2.ImageRequest(view, equipIcon).setCropEnabled(true))
            // Posted to the main handler, so the hide runs three seconds after the icon is shown
            // even if another icon arrives in between; each call schedules its own hide.
            HandlerUtil.getMainHandler().postDelayed(object : Runnable {
                override fun run() {
                    if (thunder != null) {
                        if (ThunderUtil.canDrop(arrayOf(), null, this, thunder, false, 12308)) {
                            ThunderUtil.dropVoid(arrayOf(), null, this, thunder, false, 12308)
                            return
                        }
                    }
                    // Scales both axes from full size to zero in 500 ms, anchored at the view's
                    // own right edge and top (pivot type 1 is Animation.RELATIVE_TO_SELF).
                    val scaleAnimation = ScaleAnimation(1.0f, 0.0f, 1.0f, 0.0f, 1, 1.0f, 1, 0.0f).apply { duration = 500L }
                    scaleAnimation.setAnimationListener(object : AnimationUtil.AnimationListenerAdapter() {
                        override fun onAnimationEnd(animation: Animation) {
                            if (thunder != null) {
                                val paramTypes = arrayOf<Class<*>>(Animation::class.java)
                                if (ThunderUtil.canDrop(arrayOf(animation), paramTypes, this, thunder, false, 12309)) {
                                    ThunderUtil.dropVoid(arrayOf(animation), paramTypes, this, thunder, false, 12309)
                                    return
                                }
                            }
                            // Hiding only at animation end keeps the shrinking icon visible while
                            // it animates.
                            view.visibility = View.GONE
                        }
                    })
                    view.startAnimation(scaleAnimation)
                }
            }, 3000L)
        }
    }

    /**
     * Created on first tap of the more-function button and reused afterwards, so its showing state
     * can be toggled and dismissed from outside.
     */
    private var mShowMorePopUpWindow: ShowMorePopUpWindow? = null
    /**
     * Time of the last tap on the main bar, used to detect a second tap within one second.
     */
    private var lastClickMainBarTime: Long = 0L
    /**
     * Latest scroll distance given to updateScrollLocation, kept so a skin change can restyle the
     * bar at the same position.
     */
    private var scrollLocation: Int = 0
    /**
     * Whether the bar was last treated as scrolled past its own height; a status bar update
     * happens only when this changes or is forced.
     */
    private var mCurrentLightMode: Boolean = false

    /**
     * The order matters: listeners are bound before any styling, and updateScrollLocation(0)
     * applies the top-of-page style before the hot words load. mCurrentLightMode is set true last,
     * so a later call with a distance at or below the bar height counts as a change and pushes the
     * status bar flag once.
     */
    init {
        initClickEvents()
        updateScrollLocation(0)
        // Tied to the fragment's activity as lifecycle owner; the event payload is cast to a
        // nullable String and passed to onSkinChanged.
        BikeHelper.observe("key_change_skin_event", mHomeFragment.getActivityBase(), Observer<Any> { t -> onSkinChanged(t as String?) })
        setDiscoverWords()
        EquipMessageManager.getInstance().addListener(idleEquipMessageDismissListener)
        // With this permission the server selector container stays hidden for the helper's
        // lifetime, since nothing here shows it again.
        if (productFactory.hasPermission("hide_game_home_server_info")) {
            mViewHolder.mContainerServerText.visibility = View.GONE
        }
        mCurrentLightMode = true
    }

    /**
     * Must be called when the fragment's view goes away; otherwise the singleton
     * EquipMessageManager keeps a reference to this helper and its views.
     */
    fun onDestroyView() {
        if (thunder != null) {
            if (ThunderUtil.canDrop(arrayOf(), null, this, thunder, false, 12282)) {
                ThunderUtil.dropVoid(arrayOf(), null, this, thunder, false, 12282)
                return
            }
        }
        EquipMessageManager.getInstance().removeListener(idleEquipMessageDismissListener)
    }

    /**
     * Flipping is stopped only when more than one word rotates. A null or one-item list means the
     * flipper was never started by updateSearchWordsView.
     */
    fun stopAnimation() {
        if (thunder != null) {
            if (ThunderUtil.canDrop(arrayOf(), null, this, thunder, false, 12283)) {
                ThunderUtil.dropVoid(arrayOf(), null, this, thunder, false, 12283)
                return
            }
        }
        if (realHotWords?.size?.let { it > 1 } == true) {
            mViewHolder.mViewFlipper.stopFlipping()
        }
    }

    /**
     * The counterpart of stopAnimation, gated the same way so a single word or placeholder is
     * never set flipping.
     */
    fun startAnimation() {
        if (thunder != null) {
            if (ThunderUtil.canDrop(arrayOf(), null, this, thunder, false, 12284)) {
                ThunderUtil.dropVoid(arrayOf(), null, this, thunder, false, 12284)
                return
            }
        }
        if (realHotWords?.size?.let { it > 1 } == true) {
            mViewHolder.mViewFlipper.startFlipping()
        }
    }

    @Suppress("DEPRECATION")
    fun setDiscoverWords() {
        if (thunder != null) {
            if (ThunderUtil.canDrop(arrayOf(), null, this, thunder, false, 12285)) {
                ThunderUtil.dropVoid(arrayOf(), null, this, thunder, false, 12285)
                return
            }
        }
        mViewHolder.mViewFlipper.apply {
            setInAnimation(mHomeFragment.context, R.anim.scroll_in)
            setOutAnimation(mHomeFragment.context, R.anim.scroll_out)
            flipInterval = 3000

            addView(TextView(mHomeFragment.context).apply {
                text = "搜索"
                mHomeFragment.activity?.let {
                    setTextColor(it.resources.getColor(R.color.textGrayColor_3))
                    setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourceUtil.getDimen(R.dimen.text_size_L).toFloat())
                    maxLines = 1
                }
                gravity = Gravity.CENTER_VERTICAL
            })
        }
        // The callback is a ProgressNetCallback on the view's context; its second argument is
        // false here. Success goes to updateSearchWordsView and error to the local fallback.
        productFactory.apiClient.request("hotwords.py?act=get_hot_search_words", null, object : ProgressNetCallback(mView.context, false) {
            override fun onSuccess(result: JSONObject) {
                if (thunder != null) {
                    val paramTypes = arrayOf<Class<*>>(JSONObject::class.java)
                    if (ThunderUtil.canDrop(arrayOf(result), paramTypes, this, thunder, false, 12299)) {
                        ThunderUtil.dropVoid(arrayOf(result), paramTypes, this, thunder, false, 12299)
                        return
                    }
                }
                val wordArray: JSONArray? = result.optJSONArray("hot_search_words")
                val list: MutableList<String> = ArrayList()
                // With no hot_search_words array the method returns before any update, so the
                // placeholder added above stays in place.
                if (wordArray == null) {
                    return
                }
                val length: Int = wordArray.length()
                // An entry whose read throws JSONException is skipped and the rest are kept. An
                // empty array still reaches updateSearchWordsView and ends with the placeholder
                // view.
                for (i in 0 until length) {
                    try {
                        list.add(JsonUtil2.fromJson2(wordArray.getString(i), String::class.java))
                    } catch (e: JSONException) {
                        e.printStackTrace()
                    }

                }
                updateSearchWordsView(list)
            }

            override fun onError(errorInfo: ErrorInfo2) {
                if (thunder != null) {
                    val paramTypes = arrayOf<Class<*>>(ErrorInfo2::class.java)
                    if (ThunderUtil.canDrop(arrayOf(errorInfo), paramTypes, this, thunder, false, 12300)) {
                        ThunderUtil.dropVoid(arrayOf(errorInfo), paramTypes, this, thunder, false, 12300)
                        return
                    }
                }
                // A network failure falls back to the locally kept hot words.
                loadLocalSearchWords()
            }
        })
    }

    /**
     * Reads the list from product config and passes it to updateSearchWordsView synchronously
     * through a callback object that is created and invoked on the spot.
     */
    private fun loadLocalSearchWords() {
        if (thunder != null) {
            if (ThunderUtil.canDrop(arrayOf(), null, this, thunder, false, 12286)) {
                ThunderUtil.dropVoid(arrayOf(), null, this, thunder, false, 12286)
                return
            }
        }
        // The locally kept hot words are the product config's hot_search_words list.
        object : BooleanResultCallback<Any?> {
            /**
             * Casts the untyped attachment to a string list. A null list skips the update, so the
             * current flipper content stays.
             */
            override fun onResult(success: Boolean, attach: Any?) {
                @Suppress("UNCHECKED_CAST")
                onHotWordsResult(success, attach as List<String>?)
            }

            fun onHotWordsResult(success: Boolean, attach: List<String>?) {
                if (thunder != null) {
                    val paramTypes = arrayOf<Class<*>>(java.lang.Boolean.TYPE, MutableList::class.java)
                    if (ThunderUtil.canDrop(arrayOf(java.lang.Boolean.valueOf(success), attach), paramTypes, this, thunder, false, 12301)) {
                        ThunderUtil.dropVoid(arrayOf(java.lang.Boolean.valueOf(success), attach), paramTypes, this, thunder, false, 12301)
                        return
                    }
                }
                attach?.let {
                    updateSearchWordsView(it)
                }
            }
        }.onResult(true, productFactory.config.hotSearchWords.getList())
    }

    @Suppress("DEPRECATION")
    fun updateSearchWordsView(hotSearchWordList: List<String>) {
        if (thunder != null) {
            val paramTypes = arrayOf<Class<*>>(MutableList::class.java)
            if (ThunderUtil.canDrop(arrayOf(hotSearchWordList), paramTypes, this, thunder, false, 12287)) {
                ThunderUtil.dropVoid(arrayOf(hotSearchWordList), paramTypes, this, thunder, false, 12287)
                return
            }
        }
        // Search history is stored as a JSON string array; only its first entry, the latest
        // search, is used.
        val value: String? = productFactory.productSetting.historySearchWords.value
        val historySearchWordList: List<String> = JsonUtil.parseList(value, Array<String>::class.java)
        var historyWord: String = ""
        if (value != null) {
            if (historySearchWordList.isNotEmpty()) {
                historyWord = historySearchWordList[0]
            }
        }
        // Example with hot words [b, c, d, e]. History a gives [a, b, c]. History c, already among
        // the first three, gives [b, c, d]. No history also gives [b, c, d]. With hot words [b]
        // and history a the result is [a, b].
        var realSearchWords = arrayListOf<String>()
        if (!TextUtils.isEmpty(historyWord)) {
            // subList is a view backed by the caller's list. That is why it is copied into a new
            // ArrayList before being kept.
            val subList = if (hotSearchWordList.size > 3) hotSearchWordList.subList(0, 3) else hotSearchWordList
            if (subList.contains(historyWord)) {
                realSearchWords = ArrayList(subList)
            } else {
                realSearchWords.add(historyWord)
                if (subList.size <= 2) {
                    subList.forEach { item ->
                        realSearchWords.add(item)
                    }
                } else {
                    for (i in 0 until 2) {
                        realSearchWords.add(hotSearchWordList[i])
                    }
                }
            }
        } else {
            realSearchWords = ArrayList(if (hotSearchWordList.size > 3) hotSearchWordList.subList(0, 3) else hotSearchWordList)
        }
        // flag 为 true 表示热词与当前展示的不同，需要刷新
        var flag = false
        // An element-by-element comparison. A different size, including the null list before the
        // first update, always counts as changed.
        if (realHotWords?.size == realSearchWords.size) {
            flag = false
            for (i in 0 until realHotWords!!.size) {
                if (realHotWords!![i] != realSearchWords[i]) {
                    flag = true
                }
            }
        } else {
            flag = true
        }
        if (!flag) {
            // Nothing changed, but the flipper could still be empty; a placeholder keeps the box
            // from showing nothing.
            if (mViewHolder.mViewFlipper.childCount == 0) {
                mViewHolder.mViewFlipper.addView(TextView(mHomeFragment.context).apply {
                    text = "搜索"
                    mHomeFragment.activity?.let {
                        setTextColor(it.resources.getColor(R.color.textGrayColor_3))
                        setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourceUtil.getDimen(R.dimen.text_size_L).toFloat())
                        maxLines = 1
                    }
                    gravity = Gravity.CENTER_VERTICAL
                })
            }
            return
        }
        realHotWords = realSearchWords
        // Old views are dropped only after realHotWords is replaced, so the stored list always
        // matches what the flipper is about to show.
        mViewHolder.mViewFlipper.removeAllViews()
        // An empty word list shows the placeholder alone. The loop below then adds nothing and
        // flipping is stopped.
        if (realSearchWords.isEmpty()) {
            mViewHolder.mViewFlipper.addView(TextView(mHomeFragment.context).apply {
                text = "搜索"
                mHomeFragment.activity?.let {
                    setTextColor(it.resources.getColor(R.color.textGrayColor_3))
                    setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourceUtil.getDimen(R.dimen.text_size_L).toFloat())
                    maxLines = 1
                }
                gravity = Gravity.CENTER_VERTICAL
            })
        }
        realSearchWords.forEach { s ->
            mViewHolder.mViewFlipper.addView(TextView(mHomeFragment.context).apply {
                text = s
                mHomeFragment.activity?.let {
                    setTextColor(it.resources.getColor(R.color.textGrayColor_3))
                    setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourceUtil.getDimen(R.dimen.text_size_L).toFloat())
                    // Hot words can be long, so each one is cut to a single line with an ellipsis
                    // at the end; the placeholder views do not set this.
                    ellipsize = TextUtils.TruncateAt.END
                    maxLines = 1
                }
                gravity = Gravity.CENTER_VERTICAL
            })
        }
        if (realSearchWords.size > 1) {
            mViewHolder.mViewFlipper.startFlipping()
            // hotWord is read from currentView when an in-animation starts and when it ends. Until
            // the first flip it keeps whatever value it had before this update.
            mViewHolder.mViewFlipper.inAnimation.setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationStart(animation: Animation) {
                    if (thunder != null) {
                        val paramTypes = arrayOf<Class<*>>(Animation::class.java)
                        if (ThunderUtil.canDrop(arrayOf(animation), paramTypes, this, thunder, false, 12303)) {
                            ThunderUtil.dropVoid(arrayOf(animation), paramTypes, this, thunder, false, 12303)
                            return
                        }
                    }
                    hotWord = (mViewHolder.mViewFlipper.currentView as TextView).text.toString()
                }

                override fun onAnimationEnd(animation: Animation) {
                    if (thunder != null) {
                        val paramTypes = arrayOf<Class<*>>(Animation::class.java)
                        if (ThunderUtil.canDrop(arrayOf(animation), paramTypes, this, thunder, false, 12302)) {
                            ThunderUtil.dropVoid(arrayOf(animation), paramTypes, this, thunder, false, 12302)
                            return
                        }
                    }
                    hotWord = (mViewHolder.mViewFlipper.currentView as TextView).text.toString()
                }

                override fun onAnimationRepeat(animation: Animation) {}
            })
        } else {
            // With zero or one word nothing rotates, and hotWord is emptied, so the search screen
            // receives no prefilled word.
            mViewHolder.mViewFlipper.stopFlipping()
            hotWord = ""
        }
    }

    /**
     * Binds the search box, game logo, server text, message, scan and more buttons to onClick. The
     * main bar is bound separately by updateScrollLocation, because its clickability depends on
     * scroll.
     */
    private fun initClickEvents() {
        if (thunder != null) {
            if (ThunderUtil.canDrop(arrayOf(), null, this, thunder, false, 12288)) {
                ThunderUtil.dropVoid(arrayOf(), null, this, thunder, false, 12288)
                return
            }
        }
        // The non-null assertions make a layout lacking either id fail here, at construction.
        mView.findViewById<View>(R.id.txt_main_search_box)!!.setOnClickListener(this)
        mView.findViewById<View>(R.id.game_logo)!!.setOnClickListener(this)
        mViewHolder.mTxtSelectServer.setOnClickListener(this)
        mViewHolder.mMessageView.setOnClickListener(this)
        mViewHolder.mScanView.setOnClickListener(this)
        mViewHolder.mMoreFuncView.setOnClickListener(this)

    }

    /**
     * Gives the fragment the game logo view; in the Xyq app this view is set to GONE by the view
     * holder.
     */
    fun getChangeGameIcon(): View {
        if (thunder != null) {
            if (ThunderUtil.canDrop(arrayOf(), null, this, thunder, false, 12289)) {
                return ThunderUtil.drop(arrayOf(), null, this, thunder, false, 12289) as View
            }
        }
        return mViewHolder.mGameLogoView
    }

    /**
     * newLightMode is true once the scroll passes the bar's height. Example: with height 120,
     * distance 200 gives true. If the last state was false, the flag is pushed to the activity and
     * stored. The force argument re-pushes the flag even when the state is unchanged.
     */
    fun updateStatusBarLightMode(scrollLocation: Int, force: Boolean) {
        if (thunder != null) {
            val paramTypes = arrayOf<Class<*>>(java.lang.Integer.TYPE, java.lang.Boolean.TYPE)
            if (ThunderUtil.canDrop(arrayOf(Integer.valueOf(scrollLocation), java.lang.Boolean.valueOf(force)), paramTypes, this, thunder, false, 12290)) {
                ThunderUtil.dropVoid(arrayOf(Integer.valueOf(scrollLocation), java.lang.Boolean.valueOf(force)), paramTypes, this, thunder, false, 12290)
                return
            }
        }
        val newLightMode: Boolean = scrollLocation > mViewHolder.layoutMainBar.height
        if (newLightMode != mCurrentLightMode || force) {
            // 深色皮肤下始终传 false，浅色皮肤随滚动位置切换
            var flag = newLightMode
            if (CbgSkinUtil.isAppDarkMode(mView.context)) {
                flag = false
            }
            ViewHelper.setStatusBarDarkIconsFlag(mHomeFragment.activity, flag)
            // The raw scroll state is stored, not the dark-skin override, so a later skin switch
            // still compares against scroll position.
            mCurrentLightMode = newLightMode
        }
    }


    /**
     * Reapplies the style for the stored scroll distance, so colors read through CbgSkinUtil pick
     * up the new skin. The skin name itself is not used.
     */
    private fun onSkinChanged(skin: String?) {
        if (thunder != null) {
            val paramTypes = arrayOf<Class<*>>(String::class.java)
            if (ThunderUtil.canDrop(arrayOf(skin), paramTypes, this, thunder, false, 12310)) {
                ThunderUtil.dropVoid(arrayOf(skin), paramTypes, this, thunder, false, 12310)
                return
            }
        }
        updateScrollLocation(scrollLocation)
    }

    /**
     * Records the distance and restyles the bar in one of two states. At or above the bar's height
     * it is transparent with white icons and gray round button backgrounds. Past that height it is
     * opaque with skin colors. The status bar is updated only when the home tab is current.
     */
    fun updateScrollLocation(distance: Int) {
        if (thunder != null) {
            val paramTypes = arrayOf<Class<*>>(java.lang.Integer.TYPE)
            if (ThunderUtil.canDrop(arrayOf(Integer.valueOf(distance)), paramTypes, this, thunder, false, 12291)) {
                ThunderUtil.dropVoid(arrayOf(Integer.valueOf(distance)), paramTypes, this, thunder, false, 12291)
                return
            }
        }

        this.scrollLocation = distance
        if ("tab_product_home" == HomeActivity.getCurrentTab(mHomeFragment.context)) {
            updateStatusBarLightMode(distance, false)
        }
        if (distance <= mViewHolder.layoutMainBar.height) {
            // The bar takes clicks only near the top, which enables the double-tap-to-top handling
            // in onClick.
            mViewHolder.layoutMainBar.setOnClickListener(this)
            // -1 is the ARGB int for opaque white, matching the white server text set below.
            ViewHelper.tintImage(mViewHolder.mScanView, -1)
            ViewHelper.tintImage(mViewHolder.mMessageView.messageView, -1)
            ViewHelper.tintImage(mViewHolder.mMoreFuncView, -1)
            mViewHolder.mViewBottomLine.visibility = View.GONE
            // Color 0 is fully transparent, so content behind the bar shows through at the top.
            mViewHolder.layoutMainBar.setBackgroundColor(0)
            mViewHolder.mSearchBox.background = ContextCompat.getDrawable(mView.context, R.drawable.main_home_search_new_bg)
            mViewHolder.mStatusBarView.visibility = View.INVISIBLE
            mViewHolder.mTxtSelectServer.setTextColor(ResourceUtil.getColor2(R.color.white))
            mViewHolder.mContainerServerText.setBackgroundResource(R.drawable.bg_round_menu_gray)
            mViewHolder.mContainerMoreFunc.setBackgroundResource(R.drawable.bg_circle_menu_gray)
            mViewHolder.mContainerScan.setBackgroundResource(R.drawable.bg_circle_menu_gray)
            mViewHolder.mContainerMessageView.setBackgroundResource(R.drawable.bg_circle_menu_gray)
        } else {
            // Clearing the listener stops double-tap handling once scrolled, though clickability
            // is still set by the last line.
            mViewHolder.layoutMainBar.setOnClickListener(null)
            ViewHelper.tintImage(mViewHolder.mScanView, CbgSkinUtil.getColor(mView.context, R.color.textColor))
            ViewHelper.tintImage(mViewHolder.mMessageView.messageView, CbgSkinUtil.getColor(mView.context, R.color.textColor))
            ViewHelper.tintImage(mViewHolder.mMoreFuncView, CbgSkinUtil.getColor(mView.context, R.color.textColor))
            mViewHolder.layoutMainBar.setBackgroundColor(CbgSkinUtil.getColor(mView.context, R.color.contentAreaColor))
            mViewHolder.mViewBottomLine.visibility = View.VISIBLE
            mViewHolder.mStatusBarView.visibility = View.VISIBLE
            mViewHolder.mTxtSelectServer.setTextColor(CbgSkinUtil.getColor(mView.context, R.color.textColor))
            // In dark skin the gray button backgrounds are recolored; in light skin they are
            // cleared to transparent.
            if (CbgSkinUtil.isAppDarkMode(mView.context)) {
                updateBackgroundWhenDarkMode(mViewHolder.mContainerServerText)
                updateBackgroundWhenDarkMode(mViewHolder.mContainerMoreFunc)
                updateBackgroundWhenDarkMode(mViewHolder.mContainerMessageView)
                updateBackgroundWhenDarkMode(mViewHolder.mContainerScan)
                mViewHolder.mSearchBox.background = ContextCompat.getDrawable(mView.context, R.drawable.main_home_search_new_bg_dark_mode)
            } else {
                mViewHolder.mContainerServerText.setBackgroundColor(0)
                mViewHolder.mContainerMoreFunc.setBackgroundColor(0)
                mViewHolder.mContainerMessageView.setBackgroundColor(0)
                mViewHolder.mContainerScan.setBackgroundColor(0)
                mViewHolder.mSearchBox.background = ContextCompat.getDrawable(mView.context, R.drawable.main_home_search_new_dark_bg)
            }
        }
        // Runs last because setOnClickListener makes a view clickable. This line overrides that,
        // so a bar faded to 0.3 alpha or below takes no clicks.
        mViewHolder.layoutMainBar.isClickable = mViewHolder.layoutMainBar.alpha > 0.3
    }

    /**
     * Recolors the view's background only when it is a GradientDrawable. mutate() keeps the change
     * from reaching other views that share the same drawable resource. Backgrounds of other types
     * are left unchanged.
     */
    private fun updateBackgroundWhenDarkMode(view: View) {
        if (thunder != null) {
            val paramTypes = arrayOf<Class<*>>(View::class.java)
            if (ThunderUtil.canDrop(arrayOf(view), paramTypes, this, thunder, false, 12292)) {
                ThunderUtil.dropVoid(arrayOf(view), paramTypes, this, thunder, false, 12292)
                return
            }
        }
        val drawable = view.background.mutate()
        if (drawable is GradientDrawable) {
            drawable.setColor(ColorStateList.valueOf(ContextCompat.getColor(view.context, R.color.color_black_alpha_2)))
            view.background = drawable
        }
    }


    /**
     * A null argument falls back to the server saved in product settings. If checkEmptyServer
     * rejects the result, the placeholder "服务器" is shown instead of a name.
     */
    fun setServerText(server: Server?) {
        if (thunder != null) {
            val paramTypes = arrayOf<Class<*>>(Server::class.java)
            if (ThunderUtil.canDrop(arrayOf(server), paramTypes, this, thunder, false, 12293)) {
                ThunderUtil.dropVoid(arrayOf(server), paramTypes, this, thunder, false, 12293)
                return
            }
        }
        val tempServer: Server? = server ?: productFactory.productSetting.selectedServer
        if (ServerListBase.checkEmptyServer(tempServer)) {
            mViewHolder.mTxtSelectServer.text = "服务器"
        } else {
            mViewHolder.mTxtSelectServer.text = tempServer!!.server_name
        }
    }

    fun updateMsgRedPoint() {
        if (thunder != null) {
            if (ThunderUtil.canDrop(arrayOf(), null, this, thunder, false, 12294)) {
                ThunderUtil.dropVoid(arrayOf(), null, this, thunder, false, 12294)
                return
            }
        }
        // The Xyq app uses the shared red point updater on the message view. Other apps show the
        // dot when there are unread messages or unread online-service messages.
        if (AppType.getInstance().isXyq) {
            // The shared updater gets the factory looked up by this product's game name, not this
            // helper's productFactory instance.
            ViewHelper.updateRedPoint(ProductFactory.of(productFactory.gameName), mViewHolder.mMessageView)
        } else if (productFactory.pageStrategy.getUnreadCount() <= 0 && !OnlineServiceHelper.getInstance().hasUnread()) {
            mViewHolder.mRedPoint.visibility = View.GONE
        } else {
            mViewHolder.mRedPoint.visibility = View.VISIBLE
        }
    }


    /**
     * Dispatches by view id. The search, message, scan and server actions also send tracking
     * events through PageTracker.
     */
    override fun onClick(v: View) {
        if (thunder != null) {
            val paramTypes = arrayOf<Class<*>>(View::class.java)
            if (ThunderUtil.canDrop(arrayOf(v), paramTypes, this, thunder, false, 12295)) {
                ThunderUtil.dropVoid(arrayOf(v), paramTypes, this, thunder, false, 12295)
                return
            }
        }
        when (v.id) {
            R.id.txt_main_search_box -> {
                PageTracker.getInstance().trackViewEvent(mViewHolder.mSearchBox, ClickEvent.keywordSearch.copy().setText("main"))
                var intent = Intent(mHomeFragment.activity, SearchActivity::class.java)
                // Passes the word currently shown in the flipper, possibly empty. The result
                // returns to the fragment because it, not the activity, starts the search screen.
                intent.putExtra("key_is_init_search_box", hotWord)
                mHomeFragment.startActivityForResult(intent, 10086)
            }
            R.id.txt_select_server -> {
                doSelectServerAction()
            }
            R.id.message_menu_view -> {
                // interceptIfNotLogin returning true blocks opening messages. The click is tracked
                // either way.
                if (!mHomeFragment.interceptIfNotLogin()) {
                    MessageCategoryActivity.openMessageCategoryActivity(mHomeFragment.activity)
                }
                PageTracker.getInstance().trackViewEventWithParam(mViewHolder.mMessageView, ClickEvent.messages, "main")
            }
            R.id.game_logo -> {
                NewMainActivity.selectGame(mHomeFragment.activity, true, false)
            }
            R.id.iv_menu_scan -> {
                PageTracker.getInstance().trackViewEvent(mViewHolder.mScanView, ClickEvent.scanQr)
                // With the current account flag set, the scanner opens directly. Otherwise it
                // opens only once the login flow reports onSelectStart.
                if (AccountManager.getInstance().isFakeRoleCurrent) {
                    mView.context.startActivity(Intent(mView.context, QRScanActivity::class.java))
                } else {
                    LoginManager.loginWithListener(mView.context, object : FullSelectAdapter() {
                        override fun onSelectStart() {
                            if (thunder != null) {
                                if (ThunderUtil.canDrop(arrayOf(), null, this, thunder, false, 12304)) {
                                    ThunderUtil.dropVoid(arrayOf(), null, this, thunder, false, 12304)
                                    return
                                }
                            }
                            mView.context.startActivity(Intent(mView.context, QRScanActivity::class.java))
                        }
                    })
                }
            }
            R.id.more_func_view -> {
                // A second tap while the popup shows only closes it.
                if (mShowMorePopUpWindow?.popupWindow?.isShowing == true) {
                    mShowMorePopUpWindow?.popupWindow?.dismiss()
                    return
                }
                if (mShowMorePopUpWindow == null) {
                    mShowMorePopUpWindow = ShowMorePopUpWindow(mView.context, productFactory)
                }
                // The function list is rebuilt on every show, so the popup always offers the
                // message and scan entries.
                val functionIds: ArrayList<String> = ArrayList()
                functionIds.add("menu_msg_function")
                functionIds.add("scan_function")
                mShowMorePopUpWindow?.setFunctionList(functionIds)
                // Dropped below the more-function container, shifted 50 dp left of its start edge.
                mShowMorePopUpWindow?.popupWindow?.showAsDropDown(mViewHolder.mContainerMoreFunc, DimenUtils.dpToPx(mView.context, -50f), 0)
            }
            R.id.ll_main_bar -> {
                // Two taps on the bar less than 1000 ms apart scroll the fragment to the top, but
                // only for XyqMainHomeFragment. The tap time is recorded on every tap.
                if (System.currentTimeMillis() - lastClickMainBarTime < 1000) {
                    // 1 秒内连续点击标题栏，滚动到顶部
                    if (mHomeFragment is XyqMainHomeFragmentNew) {
                        mHomeFragment.scrollToTop()
                    }
                }
                lastClickMainBarTime = System.currentTimeMillis()
            }
        }
    }

    /**
     * Picks between role selection and server selection by the current account flag. Both paths
     * end by updating the server text.
     */
    private fun doSelectServerAction() {
        if (thunder != null) {
            if (ThunderUtil.canDrop(arrayOf(), null, this, thunder, false, 12296)) {
                ThunderUtil.dropVoid(arrayOf(), null, this, thunder, false, 12296)
                return
            }
        }
        PageTracker.getInstance().trackViewEvent(mViewHolder.mTxtSelectServer, ClickEvent.switchServer.copy().setText("main"))
        if (AccountManager.getInstance().isFakeRoleCurrent) {
            mHomeFragment.selectRole(null, null, object : FullSelectAdapter() {
                override fun onSelectStart() {
                    if (thunder != null) {
                        if (ThunderUtil.canDrop(arrayOf(), null, this, thunder, false, 12305)) {
                            ThunderUtil.dropVoid(arrayOf(), null, this, thunder, false, 12305)
                            return
                        }
                    }
                    // Passing null makes setServerText read the selection that the role flow has
                    // saved to settings, then the fragment is told about that server.
                    setServerText(null)
                    if (mHomeFragment is XyqMainHomeFragmentNew) {
                        mHomeFragment.onServerSelected(productFactory.productSetting.selectedServer)
                    }
                }
            })
        } else {
            mHomeFragment.selectServer(object : ServerSelectHandler() {
                override fun onSelectSuccess(server: Server?) {
                    if (thunder != null) {
                        val paramTypes = arrayOf<Class<*>>(Server::class.java)
                        if (ThunderUtil.canDrop(arrayOf(server), paramTypes, this, thunder, false, 12306)) {
                            ThunderUtil.dropVoid(arrayOf(server), paramTypes, this, thunder, false, 12306)
                            return
                        }
                    }
                    // The chosen server is saved before display. A null selection is still saved
                    // and shown, as a placeholder when checkEmptyServer rejects it, and is also
                    // logged as an event.
                    productFactory.productSetting.saveSelectedServer(server)
                    setServerText(server)
                    if (server == null) {
                        PageTracker.getInstance().logEvent("serverid_id", "XyqMainHomeFragment-onClick")
                    }
                }
            })
        }
    }

    /** Checks again the exposure views under the title bar, after a refresh or when the home shows again. */
    fun trackExposure() {
        ExposureManager.getInstance().checkExposure(mView.context, mView)
    }

    /**
     * Does nothing when the popup was never created or is not showing.
     */
    fun dismissMoreFuncPopupWindow() {
        if (thunder != null) {
            if (ThunderUtil.canDrop(arrayOf(), null, this, thunder, false, 12297)) {
                ThunderUtil.dropVoid(arrayOf(), null, this, thunder, false, 12297)
                return
            }
        }
        if (mShowMorePopUpWindow != null && mShowMorePopUpWindow!!.popupWindow != null && mShowMorePopUpWindow!!.popupWindow!!.isShowing()) {
            mShowMorePopUpWindow!!.popupWindow!!.dismiss()
        }
    }

    @Suppress("DEPRECATION")
    private inner class ViewHolder(mView: View) : AbsViewHolder(mView) {
        val mSearchBox: View = findViewById(R.id.txt_main_search_box)
        val mViewFlipper: ViewFlipper = findViewById(R.id.txt_view_flipper)
        val layoutMainBar: View = findViewById(R.id.ll_main_bar)
        val mTxtSelectServer: TextView = findViewById(R.id.txt_select_server)
        val mMoreFuncView: ImageView = findViewById(R.id.more_func_view)
        val mMoreFuncViewCover: ImageView = findViewById(R.id.more_func_view_cover)
        val mMoreFuncViewCover1: ImageView = findViewById(R.id.more_func_view_cover1)
        val mGameLogoView: ImageView = findViewById(R.id.game_logo)
        val mViewBottomLine: View = findViewById(R.id.view_title_bottom_line)
        val mStatusBarView: View = findViewById(R.id.status_bar_view)
        val mRedPoint: View = findViewById(R.id.iv_red_point_msg)
        val mContainerMoreFunc: View = findViewById(R.id.container_more_func_icon)
        val mContainerServerText: View = findViewById(R.id.container_server_text)
        val mContainerScan: View = findViewById(R.id.container_scan_icon)
        val mScanView: ImageView = findViewById(R.id.iv_menu_scan)
        val mContainerMessageView: View = findViewById(R.id.container_message_icon)
        val mMessageView: MessageMenuView = findViewById(R.id.message_menu_view)

        init {
            // Each icon drawable is mutated so later tinting in updateScrollLocation changes only
            // these views, not other users of the same resource.
            mMessageView.messageView.setImageDrawable(mContext.resources.getDrawable(R.drawable.icon_menu_msg).mutate())
            mScanView.setImageDrawable(mContext.resources.getDrawable(R.drawable.icon_menu_scan).mutate())
            mMoreFuncView.setImageDrawable(mContext.resources.getDrawable(R.drawable.icon_title_function_more).mutate())
            // The Xyq app shows scan and message buttons instead of the game logo and more menu.
            // The other app types do the reverse and load the game icon.
            if (AppType.getInstance().isXyq) {
                mGameLogoView.visibility = View.GONE
                mContainerMoreFunc.visibility = View.GONE
                mContainerScan.visibility = View.VISIBLE
                mContainerMessageView.visibility = View.VISIBLE
            } else {
                mGameLogoView.visibility = View.VISIBLE
                mContainerMoreFunc.visibility = View.VISIBLE
                mContainerScan.visibility = View.GONE
                mContainerMessageView.visibility = View.GONE
                val iconUrl = productFactory.gameIcon
                // With an empty icon URL no request is made and the logo keeps its layout image.
                if (!iconUrl.isEmpty()) {
                    ImageLoader2.getInstance().loadTransformed(mGameLogoView, iconUrl)
                }
            }
        }
    }

    companion object {
        /**
         * Exposed as a static Java field. It is checked at the start of every method here and in
         * each anonymous callback; while it is null, all bodies run normally.
         */
        @JvmField
        var thunder: Thunder? = null
    }


}
