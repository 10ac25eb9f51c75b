package com.netease.cbg.helper

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.netease.cbg.R
import com.netease.cbg.common.ProductFactory
import com.netease.cbg.config.GlobalManualConfig
import com.netease.cbg.widget.HomeRefreshLayout
import com.netease.cbgbase.adapter.AbsViewHolder
import com.netease.cbgbase.advertise.Advertise
import com.netease.cbgbase.net.ImageLoader

/**
 * The home page's top bar, laid over its list (HomeFragmentNew): the toolbar (the game's name, a
 * dot while the game list has news) and the search box under it. Its height is the header the
 * list's placeholder keeps free: each change is posted as "home_search_layout_change" and handed
 * to [onLayoutChanged]. Scrolling the page over the collapse distance fades the bar's background
 * in. A pull of the page moves the bar down with the content and shows the second floor, the
 * picture ("normal_icon") of the advert "home_top_second_floor" behind it.
 */
class HomeToolbarAndSearchViewHolder(
    fragment: Fragment,
    view: View,
    private val onLayoutChanged: () -> Unit
) : AbsViewHolder(view) {

    private val toolbar: View
    private val titleView: TextView
    private val newGameDot: View
    private val secondFloorView: ImageView
    private var headerHeight = -1
    private var secondFloorLayout: HomeRefreshLayout? = null

    init {
        val group = mView as ViewGroup
        val content = LayoutInflater.from(group.context).inflate(R.layout.layout_home_toolbar_and_search, group, false)
        // Under the views the page already put in the bar (the message dot).
        group.addView(content, 0)
        toolbar = content.findViewById<View>(R.id.layout_home_toolbar)!!
        titleView = content.findViewById<TextView>(R.id.tv_home_title)!!
        newGameDot = content.findViewById<View>(R.id.iv_home_new_game_dot)!!
        // The second floor lies behind the whole page, revealed above the bar as both move down.
        secondFloorView = fragment.requireView().findViewById<ImageView>(R.id.iv_home_second_floor)!!
        setLifecycleOwner(fragment)
        titleView.text = ProductFactory.getCurrent()?.getGameName() ?: ""
        mView.background?.mutate()?.alpha = 0
        mView.addOnLayoutChangeListener { _, _, _, _, _, _, _, _, _ ->
            val height = getHeaderHeight()
            if (height != headerHeight) {
                headerHeight = height
                BikeHelper.post("home_search_layout_change", height)
                onLayoutChanged()
            }
        }
    }

    /** Height of the whole bar (toolbar and search box). */
    fun getHeaderHeight(): Int = mView.height

    fun getToolbarHeight(): Int = toolbar.height

    /** [offset] is the scroll over which the background fades in; at or past it the bar is opaque. */
    fun onScrollChanged(scrollY: Int, oldScrollY: Int, offset: Int) {
        val rate = if (offset > 0) (scrollY.toFloat() / offset).coerceIn(0f, 1f) else 1f
        mView.background?.alpha = (rate * 255).toInt()
    }

    /** The page is pulled down by [distance] pixels: the bar follows, the second floor shows behind. */
    fun setPullDistance(distance: Int) {
        mView.translationY = distance.toFloat()
        secondFloorView.visibility =
            if (distance > 0 && secondFloorView.drawable != null) View.VISIBLE else View.GONE
    }

    /** Where the last release left the pull; at 0 the bar is back in place. */
    fun setReleaseDistance(distance: Int) {
        if (distance <= 0) {
            mView.translationY = 0f
            secondFloorView.visibility = View.GONE
        }
    }

    /** A second-floor advert needs the picture the pull reveals. */
    fun canShowSecondFloor(advertise: Advertise?): Boolean =
        advertise != null && !TextUtils.isEmpty(advertise.extraConfig.optString("normal_icon"))

    /** Loads the current second-floor advert's picture and lets [layout] be pulled to reveal it. */
    fun showSecondFloor(layout: HomeRefreshLayout) {
        val advertise = secondFloorAdvertise() ?: return
        secondFloorLayout = layout
        ImageLoader.getInstance().display(secondFloorView, advertise.extraConfig.optString("normal_icon"))
        layout.setPullRefreshEnabled(true)
    }

    /** The adverts changed: the game's name again, and the second floor goes when its advert went. */
    fun refreshAdvertise() {
        titleView.text = ProductFactory.getCurrent()?.getGameName() ?: ""
        val layout = secondFloorLayout ?: return
        if (!canShowSecondFloor(secondFloorAdvertise())) {
            secondFloorLayout = null
            secondFloorView.setImageDrawable(null)
            secondFloorView.visibility = View.GONE
            layout.setPullRefreshEnabled(false)
        }
    }

    /** The game list has (true) or no longer has news. */
    fun onNewGameConfig(enabled: Boolean) {
        newGameDot.visibility = if (enabled) View.VISIBLE else View.GONE
    }

    private fun secondFloorAdvertise(): Advertise? {
        val productFactory = ProductFactory.getCurrent()
        val loader = productFactory?.productAdvertiseLoader ?: GlobalManualConfig.getInstance().productInfo
        return loader?.getAdvertises("home_top_second_floor")?.firstOrNull()
    }
}
