/*
 * Drives the bottom navigation bar of the home screen. It wraps the children of the tab row in
 * TabItemView holders, turns clicks into tab keys for listeners, and restyles icons, text colors
 * and the bar background from an optional AppSkin. updateTabText stores the tab keys in tabList
 * and fills the first tabList.size item views. updateSkin then reads tabList by the same index,
 * together with each view's selected flag and returnToTopSet, and calls TabItemView.changeState to
 * pick which image group shows. Each method first checks a Thunder field; when that field is set
 * and ThunderUtil.canDrop accepts the call, ThunderUtil runs instead and the normal body is
 * skipped.
 */
package com.netease.cbg.viewholder

import android.text.TextUtils
import android.view.View
import android.view.animation.AnimationSet
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import com.syrotec.qpm.library.log.LogUtil
import com.netease.cbg.R
import com.netease.cbg.clicktrack.ClickEvent
import com.netease.cbg.common.AppType
import com.netease.cbg.common.HomeTabConstant
import com.netease.cbg.common.PageTracker
import com.netease.cbg.kylin.ThunderUtil
import com.netease.cbg.kylin.model.Thunder
import com.netease.cbg.skin.AppSkin
import com.netease.cbg.util.DebugUtil
import com.netease.cbgbase.adapter.AbsViewHolder
import com.netease.cbgbase.net.ImageLoader2
import com.netease.cbgbase.util.ScreenUtils

/**
 * The constructor needs iv_navigation_bg, layout_publish, iv_publish_top and layout_home_tabs
 * inside mView, and each `!!` lookup throws if its view is missing.
 */
class MainTabHelper(mView: View) : AbsViewHolder(mView) {
    /**
     * Holds one holder per child of layout_home_tabs, in layout order, except the middle child
     * that is skipped in cbg mode. Its indexes line up with tabList and with the indexes used by
     * updateCurrentTab.
     */
    private val tabItemViewList = ArrayList<TabItemView>()
    private var ivNavigationBg: ImageView
    private var viewPublish: View
    private var ivPublishTop: ImageView
    /**
     * Holds the tab keys in display order and is set only by updateTabText. It is empty until
     * then, so updateTabText must run before any tab is clicked, because click handling indexes
     * into it.
     */
    private var tabList: ArrayList<String>
    private var onTabClickListenerList: ArrayList<OnTabClickListener>
    /**
     * Holds the tab keys that currently show the return-to-top image. Only updateReturnToTop
     * changes it, and updateSkin reads it to choose each tab's state.
     */
    private var returnToTopSet: HashSet<String>
    /**
     * Primary listener, called before every listener in onTabClickListenerList with the same key
     * and index.
     */
    var onTabClickListener: OnTabClickListener? = null
    /**
     * While this is null, updateSkin changes nothing. Selection flags still update, but icons,
     * colors and states stay as updateTabText left them.
     */
    var appSkin: AppSkin? = null

    companion object {
        /**
         * Shared by every MainTabHelper instance. While it is null, every method of the outer
         * class runs its normal body.
         */
        var thunder: Thunder? = null
        /**
         * These are the display states passed to TabItemView.changeState. STATE_NONE is only the
         * starting state, and updateVisibility leaves views untouched for it.
         */
        val STATE_NONE = 0
        val STATE_NORMAL = 1
        val STATE_RETURN_TO_TOP = 2
        val STATE_APP_ICON = 3
    }

    init {
        ivNavigationBg = mView.findViewById(R.id.iv_navigation_bg)!!
        viewPublish = mView.findViewById(R.id.layout_publish)!!
        ivPublishTop = mView.findViewById(R.id.iv_publish_top)!!
        tabList = ArrayList()
        onTabClickListenerList = ArrayList()
        returnToTopSet = HashSet()

        val layoutHomeTabs: LinearLayout = mView.findViewById(R.id.layout_home_tabs)!!
        // The publish button opens the publish entry for the current context and then records a
        // click event on the tapped view.
        viewPublish.setOnClickListener(object : View.OnClickListener {
            private var thunder: Thunder? = null
            override fun onClick(view: View) {
                // If this listener's thunder is set and canDrop accepts the view, dropVoid handles
                // the click and the publish flow is skipped.
                if (thunder != null) {
                    if (ThunderUtil.canDrop(
                            arrayOf(view),
                            arrayOf<Class<*>>(View::class.java),
                            this,
                            thunder,
                            false,
                            10547
                        )
                    ) {
                        ThunderUtil.dropVoid(
                            arrayOf(view),
                            arrayOf<Class<*>>(View::class.java),
                            this,
                            thunder,
                            false,
                            10547
                        )
                        return
                    }
                }
                HomeTopViewHolder.showPublish(
                    mContext
                )
                PageTracker.getInstance().trackViewEvent(view, ClickEvent.bottomTabPublish)
            }
        })
        // Each child either becomes a clickable TabItemView or, in cbg mode, is the middle slot
        // that the publish button stands in for.
        for (i in 0 until layoutHomeTabs.childCount) {
            val childAt = layoutHomeTabs.getChildAt(i)
            if (AppType.getInstance().isCbg) {
                if (childAt.id == R.id.tab_mid) {
                    // INVISIBLE keeps the middle slot's width in the row, whereas GONE would let
                    // the other tabs spread into that space.
                    childAt.visibility = View.INVISIBLE
                    viewPublish.visibility = View.VISIBLE
                    // The publish button takes one fifth of the screen width; for example, a 1080
                    // px wide screen gives 216 px.
                    viewPublish.layoutParams.width = ScreenUtils.getScreenWidth(mContext) / 5
                    // No holder is created for this child, so in cbg mode tabItemViewList has one
                    // entry fewer than the row has children.
                    continue
                }
            }
            val tabItemView = TabItemView(childAt)
            tabItemViewList.add(tabItemView)
            tabItemView.mView.setOnClickListener(object : View.OnClickListener {
                private var thunder: Thunder? = null
                override fun onClick(view3: View) {
                    if (thunder != null) {
                        if (ThunderUtil.canDrop(
                                arrayOf(view3),
                                arrayOf<Class<*>>(View::class.java),
                                this,
                                thunder,
                                false,
                                10548
                            )
                        ) {
                            ThunderUtil.dropVoid(
                                arrayOf(view3),
                                arrayOf<Class<*>>(View::class.java),
                                this,
                                thunder,
                                false,
                                10548
                            )
                            return
                        }
                    }
                    // Maps the child index to the tabList index. In cbg mode, children after the
                    // hidden middle slot shift down by one; with children 0, 1, tab_mid, 3, 4,
                    // child 3 gives tab index 2. This mapping matches tabItemViewList only when
                    // tab_mid is the child at index 2.
                    val selectIndex = if (i > 1 && AppType.getInstance().isCbg) i - 1 else i
                    // The primary listener fires first, then each added listener in the order it
                    // was added, all with the same key and index.
                    onTabClickListener?.onTabClick(
                        tabList[selectIndex],
                        selectIndex
                    )
                    for (listener in onTabClickListenerList) {
                        listener.onTabClick(tabList[selectIndex], selectIndex)
                    }
                }
            })
            // Only the first tab gets a long-click handler. The value from
            // DebugUtil.longClickHomeFirstTab tells Android whether the long press was consumed.
            if (i == 0) {
                tabItemView.mView.setOnLongClickListener(object : View.OnLongClickListener {
                    private var thunder: Thunder? = null
                    override fun onLongClick(view: View): Boolean {
                        if (thunder != null) {
                            if (ThunderUtil.canDrop(
                                    arrayOf(view),
                                    arrayOf<Class<*>>(View::class.java),
                                    this,
                                    thunder,
                                    false,
                                    10549
                                )
                            ) {
                                return ThunderUtil.drop(
                                    arrayOf(view),
                                    arrayOf<Class<*>>(View::class.java),
                                    this,
                                    thunder,
                                    false,
                                    10549
                                ) as Boolean
                            }
                        }
                        return DebugUtil.longClickHomeFirstTab()
                    }
                })
            }
        }
    }

    /**
     * The list allows duplicates, so a listener added twice is called twice per click.
     */
    fun addTabClickListener(onTabClickListener: OnTabClickListener) {
        if (thunder != null) {
            if (ThunderUtil.canDrop(
                    arrayOf(onTabClickListener),
                    arrayOf<Class<*>>(OnTabClickListener::class.java),
                    this,
                    thunder,
                    false,
                    10525
                )
            ) {
                ThunderUtil.dropVoid(
                    arrayOf(onTabClickListener),
                    arrayOf<Class<*>>(OnTabClickListener::class.java),
                    this,
                    thunder,
                    false,
                    10525
                )
                return
            }
        }
        onTabClickListenerList.add(onTabClickListener)
    }

    /**
     * ArrayList.remove drops only the first matching entry, and a listener that was never added is
     * ignored.
     */
    fun removeTabClickListener(onTabClickListener: OnTabClickListener) {
        if (thunder != null) {
            if (ThunderUtil.canDrop(
                    arrayOf(onTabClickListener),
                    arrayOf<Class<*>>(OnTabClickListener::class.java),
                    this,
                    thunder,
                    false,
                    10526
                )
            ) {
                ThunderUtil.dropVoid(
                    arrayOf(onTabClickListener),
                    arrayOf<Class<*>>(OnTabClickListener::class.java),
                    this,
                    thunder,
                    false,
                    10526
                )
                return
            }
        }
        onTabClickListenerList.remove(onTabClickListener)
    }

    /**
     * 更新底部tab选中状态
     */
    fun updateCurrentTab(index: Int) {
        if (thunder != null) {
            if (ThunderUtil.canDrop(
                    arrayOf(index),
                    arrayOf<Class<*>>(Int::class.javaPrimitiveType!!),
                    this,
                    thunder,
                    false,
                    10529
                )
            ) {
                ThunderUtil.dropVoid(
                    arrayOf(index),
                    arrayOf<Class<*>>(Int::class.javaPrimitiveType!!),
                    this,
                    thunder,
                    false,
                    10529
                )
                return
            }
        }
        // Marks exactly the view at index as selected. When index is out of range, for example -1
        // from getTabIndex for an unknown key, every tab ends up unselected.
        for ((i, tabItemView) in tabItemViewList.withIndex()) {
            tabItemView.mView.isSelected = i == index
        }
        // Selected and unselected tabs use different skin images and states, so the skin is
        // reapplied after the selection flags change.
        updateSkin()
    }

    fun getTabIndex(tab: String): Int {
        if (thunder != null) {
            if (ThunderUtil.canDrop(
                    arrayOf(tab),
                    arrayOf<Class<*>>(String::class.java),
                    this,
                    thunder,
                    false,
                    10530
                )
            ) {
                return ThunderUtil.drop(
                    arrayOf(tab),
                    arrayOf<Class<*>>(String::class.java),
                    this,
                    thunder,
                    false,
                    10530
                ) as Int
            }
        }
        // Returns -1 when the key is not in tabList.
        return tabList.indexOf(tab)
    }

    fun getTabKey(index: Int): String {
        if (thunder != null) {
            if (ThunderUtil.canDrop(
                    arrayOf(index),
                    arrayOf<Class<*>>(Int::class.javaPrimitiveType!!),
                    this,
                    thunder,
                    false,
                    10531
                )
            ) {
                return ThunderUtil.drop(
                    arrayOf(index),
                    arrayOf<Class<*>>(Int::class.javaPrimitiveType!!),
                    this,
                    thunder,
                    false,
                    10531
                ) as String
            }
        }
        // Throws IndexOutOfBoundsException for an index outside 0 until tabList.size.
        return tabList[index]
    }

    fun updateTabText() {
        if (thunder != null && ThunderUtil.canDrop(arrayOf(), null, this, thunder, false, 10532)) {
            ThunderUtil.dropVoid(arrayOf(), null, this, thunder, false, 10532)
            return
        }
        // The copy matters: updateTabText(tabs) clears tabList before adding, so passing tabList
        // itself would empty the source and leave no tabs.
        updateTabText(ArrayList(tabList))
    }

    /**
     * Requires tabs.size to be at most tabItemViewList.size, since tabItemViewList[i] throws for
     * any extra key.
     */
    fun updateTabText(tabs: List<String>) {
        if (thunder != null) {
            if (ThunderUtil.canDrop(
                    arrayOf(tabs),
                    arrayOf<Class<*>>(MutableList::class.java),
                    this,
                    thunder,
                    false,
                    10533
                )
            ) {
                ThunderUtil.dropVoid(
                    arrayOf(tabs),
                    arrayOf<Class<*>>(MutableList::class.java),
                    this,
                    thunder,
                    false,
                    10533
                )
                return
            }
        }
        // 首页底部tab展示更新
        tabList.clear()
        tabList.addAll(tabs)
        // Fills the item views in order and clears their red dots and tags. Callers must send
        // updateTabPoint and updateTabTag again after the texts change.
        for (i in tabs.indices) {
            tabItemViewList[i].mView.visibility = View.VISIBLE
            tabItemViewList[i].tabText.text = HomeTabConstant.getTabText(tabs[i])
            val resId = HomeTabConstant.getTabDrawableRes(tabs[i])
            // When a key has no bundled drawable, the image view keeps whatever it showed before.
            if (resId != null) {
                tabItemViewList[i].tabImage.setImageResource(resId)
            }
            tabItemViewList[i].tabRedPoint.visibility = View.GONE    //清除红点
            tabItemViewList[i].tabTag.visibility = View.GONE    //清除tag
        }
        // 隐藏多余的tab
        for (i in tabs.size until tabItemViewList.size) {
            // With 3 keys and 4 item views, view 3 becomes GONE, and updateSkin later skips it.
            tabItemViewList[i].mView.visibility = View.GONE
        }
        // Reapplies the skin so the new keys get their skinned icons, colors and states.
        updateSkin()
    }

    /**
     * For each visible tab, chooses the icon by selection, the text color, and one of three
     * states. The order of checks is return-to-top first, then the app icon for a selected
     * tab_home, then normal.
     */
    fun updateSkin() {
        if (thunder != null && ThunderUtil.canDrop(arrayOf(), null, this, thunder, false, 10534)) {
            ThunderUtil.dropVoid(arrayOf(), null, this, thunder, false, 10534)
            return
        }
        LogUtil.d("suntest", "updateSkin:")
        appSkin?.let { skin ->
            val bg = skin.getNavigationBg()
            // A null or empty background URL falls back to the contentAreaColor resource as the
            // bar image.
            if (!TextUtils.isEmpty(bg)) {
                (ImageLoader2.getInstance().loadImage(
                    ivNavigationBg,
                    bg
                ))
            } else {
                (ivNavigationBg.setImageResource(R.color.contentAreaColor))
            }
            for (i in tabItemViewList.indices) {
                val tabItemView = tabItemViewList[i]
                // Skipping hidden views relies on the visible views being exactly the first
                // tabList.size ones. That keeps tabList[i] in range after updateTabText.
                if (tabItemView.mView.visibility != View.VISIBLE) {
                    continue
                }
                val tab = tabList[i]
                // A selected tab uses getTabSkinDrawableUrl2 and an unselected one uses
                // getTabSkinDrawableUrl. Both fall back to the bundled drawable, and the `!!`
                // throws for any key without one.
                if (tabItemView.mView.isSelected) {
                    val url = appSkin?.getTabSkinDrawableUrl2(tab)
                    if (!TextUtils.isEmpty(url)) {
                        (ImageLoader2.getInstance().loadImage(
                            tabItemView.tabImage,
                            url
                        ))
                    } else {
                        (tabItemView.tabImage.setImageResource(
                            HomeTabConstant.getTabDrawableRes(tab)!!
                        ))
                    }
                } else {
                    val url = appSkin?.getTabSkinDrawableUrl(tab)
                    if (!TextUtils.isEmpty(url)) {
                        (ImageLoader2.getInstance().loadImage(
                            tabItemView.tabImage,
                            url
                        ))
                    } else {
                        (tabItemView.tabImage.setImageResource(
                            HomeTabConstant.getTabDrawableRes(tab)!!
                        ))
                    }
                }
                // A null color list falls back to the text_main_tab color state list, which takes
                // its colors from the view's selected state.
                val colorStateList = skin.getTabSkinTextColor(tab)
                if (colorStateList != null) {
                    tabItemView.tabText.setTextColor(colorStateList)
                } else {
                    tabItemView.tabText.setTextColor(
                        ResourcesCompat.getColorStateList(
                            mContext.resources,
                            R.color.text_main_tab,
                            mContext.theme
                        )
                    )
                }
                // Return-to-top takes priority over the app icon. For example, a selected tab_home
                // that is in returnToTopSet shows the rocket image, not the app icon.
                if (returnToTopSet.contains(tab)) {
                    val backTopUrl = appSkin?.getTabSkiDrawableReturnToTop(tab)
                    if (!TextUtils.isEmpty(backTopUrl)) {
                        (ImageLoader2.getInstance().loadImage(
                            tabItemView.tabImageReturn,
                            backTopUrl
                        ))
                    } else {
                        (tabItemView.tabImageReturn.setImageDrawable(ResourcesCompat.getDrawable(
                            mContext.resources,
                            R.drawable.icon_rocket,
                            mContext.theme
                        )))
                    }
                    tabItemView.changeState(STATE_RETURN_TO_TOP)
                } else {
                    // Only the selected tab_home switches to the app icon. When it becomes
                    // unselected, the next updateSkin returns it to STATE_NORMAL.
                    if ("tab_home" == tab && tabItemView.mView.isSelected) {
                        val appIconUrl = appSkin?.getTabSkiDrawableAppIcon(tab)
                        if (TextUtils.isEmpty(appIconUrl)) {
                            (tabItemView.tabImageApp.setImageDrawable(ResourcesCompat.getDrawable(
                                mContext.resources,
                                R.drawable.icon_main_tab_app_icon_round,
                                mContext.theme
                            )))
                        } else {
                            (ImageLoader2.getInstance().loadImage(
                                tabItemView.tabImageApp,
                                appIconUrl
                            ))
                        }
                        tabItemView.changeState(STATE_APP_ICON)
                    } else {
                        tabItemView.changeState(STATE_NORMAL)
                    }
                }
            }
        }
    }

    /**
     * Matches tabs by their displayed text rather than by key. Every view whose text equals
     * getTabText(tabKey) is updated, and a key that is not shown changes nothing.
     */
    fun updateTabTag(tabKey: String, tagText: String) {
        if (thunder != null) {
            if (ThunderUtil.canDrop(
                    arrayOf(tabKey, tagText),
                    arrayOf<Class<*>>(String::class.java, String::class.java),
                    this,
                    thunder,
                    false,
                    10535
                )
            ) {
                ThunderUtil.dropVoid(
                    arrayOf(tabKey, tagText),
                    arrayOf<Class<*>>(String::class.java, String::class.java),
                    this,
                    thunder,
                    false,
                    10535
                )
                return
            }
        }
        val tabName = HomeTabConstant.getTabText(tabKey)
        for (tabItemView in tabItemViewList) {
            if (TextUtils.equals(tabItemView.tabText.text, tabName)) {
                tabItemView.tabTag.text = tagText
                // An empty tag text hides the tag, and any other text shows it.
                if (TextUtils.isEmpty(tagText)) {
                    tabItemView.tabTag.visibility = View.GONE
                } else {
                    tabItemView.tabTag.visibility = View.VISIBLE
                }
            }
        }
    }

    /**
     * Matches tabs by displayed text in the same way as updateTabTag, so a key that is not shown
     * changes nothing.
     */
    fun updateTabPoint(tabKey: String, showPoint: Boolean) {
        if (thunder != null) {
            if (ThunderUtil.canDrop(
                    arrayOf(tabKey, showPoint),
                    arrayOf<Class<*>>(String::class.java, Boolean::class.javaPrimitiveType!!),
                    this,
                    thunder,
                    false,
                    10536
                )
            ) {
                ThunderUtil.dropVoid(
                    arrayOf(tabKey, showPoint),
                    arrayOf<Class<*>>(String::class.java, Boolean::class.javaPrimitiveType!!),
                    this,
                    thunder,
                    false,
                    10536
                )
                return
            }
        }
        val tabName = HomeTabConstant.getTabText(tabKey)
        for (tabItemView in tabItemViewList) {
            if (TextUtils.equals(tabItemView.tabText.text, tabName)) {
                if (showPoint) {
                    tabItemView.tabRedPoint.visibility = View.VISIBLE
                } else {
                    tabItemView.tabRedPoint.visibility = View.GONE
                }
            }
        }
    }

    /**
     * Calls updateSkin only when membership actually changes, so repeated calls with the same
     * value do no redraw.
     */
    fun updateReturnToTop(tabKey: String, show: Boolean) {
        if (thunder != null) {
            if (ThunderUtil.canDrop(
                    arrayOf(tabKey, show),
                    arrayOf<Class<*>>(String::class.java, Boolean::class.javaPrimitiveType!!),
                    this,
                    thunder,
                    false,
                    10524
                )
            ) {
                ThunderUtil.dropVoid(
                    arrayOf(tabKey, show),
                    arrayOf<Class<*>>(String::class.java, Boolean::class.javaPrimitiveType!!),
                    this,
                    thunder,
                    false,
                    10524
                )
                return
            }
        }
        if (show) {
            if (!returnToTopSet.contains(tabKey)) {
                returnToTopSet.add(tabKey)
                updateSkin()
            }
        } else {
            if (returnToTopSet.contains(tabKey)) {
                returnToTopSet.remove(tabKey)
                updateSkin()
            }
        }
    }

    interface OnTabClickListener {
        fun onTabClick(tab: String, index: Int)
    }

    /**
     * Holds one tab's views. changeState records the state and triggers visibility changes and
     * animations, and updateVisibility decides which of the three groups shows: icon with text,
     * return-to-top image, or app image.
     */
    class TabItemView(mView: View) : AbsViewHolder(mView) {
        var tabImage: ImageView
        var tabImageReturn: ImageView
        var tabImageApp: ImageView
        var tabRedPoint: ImageView
        var tabText: TextView
        var tabTag: TextView
        /**
         * Starts at STATE_NONE, so the first changeState call always counts as a change.
         */
        private var mState: Int
        /**
         * Holds the time at which the view was first seen selected, and 0 while it is unselected.
         * It holds back animations for the first 500 ms after a tab is selected.
         */
        private var lastSelectTime: Long = 0

        init {
            tabImage = mView.findViewById(R.id.iv_tab_img)!!
            tabImageReturn = mView.findViewById(R.id.tv_image_return)!!
            tabImageApp = mView.findViewById(R.id.tv_image_app)!!
            tabRedPoint = mView.findViewById(R.id.iv_red_dot)!!
            tabText = mView.findViewById(R.id.tv_tab_text)!!
            tabTag = mView.findViewById(R.id.tv_tab_tag)!!
            mState = STATE_NONE
        }


        /**
         * For STATE_NONE or any unknown value, nothing changes. INVISIBLE rather than GONE keeps
         * each view's space, so the swapped views stay in place.
         */
        private fun updateVisibility() {
            if (thunder != null) {
                if (ThunderUtil.canDrop(arrayOf(), null, this, thunder, false, 10543)) {
                    ThunderUtil.dropVoid(arrayOf(), null, this, thunder, false, 10543)
                    return
                }
            }
            if (mState == STATE_NORMAL) {
                tabImage.visibility = View.VISIBLE
                tabText.visibility = View.VISIBLE
                tabImageApp.visibility = View.INVISIBLE
                tabImageReturn.visibility = View.INVISIBLE
            } else if (mState == STATE_RETURN_TO_TOP) {
                tabImage.visibility = View.INVISIBLE
                tabText.visibility = View.INVISIBLE
                tabImageApp.visibility = View.INVISIBLE
                tabImageReturn.visibility = View.VISIBLE
            } else if (mState == STATE_APP_ICON) {
                tabImage.visibility = View.INVISIBLE
                tabText.visibility = View.INVISIBLE
                tabImageApp.visibility = View.VISIBLE
                tabImageReturn.visibility = View.INVISIBLE
            }
        }

        /**
         * Records the selection time on the first call that sees the view selected, and resets it
         * when the view is unselected. Example: a tab selected at time 1000 switches state at 1000
         * with no animation, while a later updateReturnToTop at 3000 gives 2000 > 500 and
         * animates.
         */
        fun changeState(state: Int) {
            if (thunder != null) {
                if (ThunderUtil.canDrop(
                        arrayOf(state),
                        arrayOf<Class<*>>(Int::class.javaPrimitiveType!!),
                        this,
                        thunder,
                        false,
                        10544
                    )
                ) {
                    ThunderUtil.dropVoid(
                        arrayOf(state),
                        arrayOf<Class<*>>(Int::class.javaPrimitiveType!!),
                        this,
                        thunder,
                        false,
                        10544
                    )
                    return
                }
            }
            if (mView.isSelected) {
                if (lastSelectTime < 1L) {
                    lastSelectTime = System.currentTimeMillis()
                }
            } else {
                lastSelectTime = 0
            }
            val oldState = mState
            mState = state
            // Repeating the same state does nothing, so updateSkin can call this on every pass
            // without restarting animations.
            if (oldState != state) {
                updateVisibility()
                // Unselected tabs never animate; their views just switch visibility.
                if (mView.isSelected && (System.currentTimeMillis() - lastSelectTime > 500)) {
                    checkAnimation(oldState, state)
                }
            }
        }

        /**
         * Only four transitions animate: NORMAL to and from RETURN_TO_TOP, and APP_ICON to and
         * from RETURN_TO_TOP. Others, such as NORMAL to APP_ICON, switch without animation.
         */
        private fun checkAnimation(lastState: Int, state: Int) {
            if (thunder != null) {
                if (ThunderUtil.canDrop(
                        arrayOf(lastState, state),
                        arrayOf<Class<*>>(Int::class.javaPrimitiveType!!, Int::class.javaPrimitiveType!!),
                        this,
                        thunder,
                        false,
                        10545
                    )
                ) {
                    ThunderUtil.dropVoid(
                        arrayOf(lastState, state),
                        arrayOf<Class<*>>(Int::class.javaPrimitiveType!!, Int::class.javaPrimitiveType!!),
                        this,
                        thunder,
                        false,
                        10545
                    )
                    return
                }
            }
            if (lastState == STATE_NORMAL && state == STATE_RETURN_TO_TOP) {
                startAnimation(tabText, R.anim.top_out, R.anim.fade_out)
                startAnimation(tabImage, R.anim.top_out, R.anim.fade_out)
                startAnimation(tabImageReturn, R.anim.bottom_in, R.anim.fade_in)
            } else if (lastState == STATE_RETURN_TO_TOP && state == STATE_NORMAL) {
                startAnimation(tabText, R.anim.top_in, R.anim.fade_in)
                startAnimation(tabImage, R.anim.top_in, R.anim.fade_in)
                startAnimation(tabImageReturn, R.anim.bottom_out, R.anim.fade_out)
            } else if (lastState == STATE_RETURN_TO_TOP && state == STATE_APP_ICON) {
                startAnimation(tabImageApp, R.anim.top_in, R.anim.fade_in)
                startAnimation(tabImageReturn, R.anim.bottom_out, R.anim.fade_out)
            } else if (lastState == STATE_APP_ICON && state == STATE_RETURN_TO_TOP) {
                startAnimation(tabImageApp, R.anim.top_out, R.anim.fade_out)
                startAnimation(tabImageReturn, R.anim.bottom_in, R.anim.fade_in)
            }
        }

        /**
         * Combines the given animation resources into one AnimationSet that shares its
         * interpolator, so, for example, the slide and the fade run together on the view.
         */
        private fun startAnimation(view: View, vararg ids: Int) {
            if (thunder != null) {
                if (ThunderUtil.canDrop(
                        arrayOf(view, ids),
                        arrayOf<Class<*>>(View::class.java, kotlin.IntArray::class.java),
                        this,
                        thunder,
                        false,
                        10546
                    )
                ) {
                    ThunderUtil.dropVoid(
                        arrayOf(view, ids),
                        arrayOf<Class<*>>(View::class.java, kotlin.IntArray::class.java),
                        this,
                        thunder,
                        false,
                        10546
                    )
                    return
                }
            }
            val set = AnimationSet(true)
            for (id in ids) {
                set.addAnimation(AnimationUtils.loadAnimation(mContext, id))
            }
            view.startAnimation(set)
        }

        companion object {
            /**
             * This is a separate field from the outer class's thunder. Inside TabItemView, thunder
             * refers to this one.
             */
            var thunder: Thunder? = null
        }
    }
}
