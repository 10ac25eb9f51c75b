package topimage

import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.netease.cbg.common.ProductFactory
import com.netease.cbg.viewholder.common.ScrollHomeEntranceViewHolder
import com.netease.cbgbase.utils.ScreenUtil
import com.netease.xyqcbg.widget.AdvertiseBanner
import com.netease.xyqcbg.widget.BaseBanner

/**
 * The home tab's top image mode: when the product's adverts carry a home top image, the home
 * header is drawn under that image (the image, the entrance row styled by its extra config) and
 * the special top images show above the auto topics.
 */
object TopImageHelper {

    /** Top image mode is on while a home top image advert is showable. */
    fun isEnabled(productFactory: ProductFactory?): Boolean {
        return productFactory?.advertiseManager()?.getHomeTopImg() != null
    }

    fun bindTopImage(banner: AdvertiseBanner?, productFactory: ProductFactory?) {
        val topImage = productFactory?.advertiseManager()?.getHomeTopImg() ?: return
        banner ?: return
        banner.setBanners(listOf(topImage), BaseBanner.INDICATOR_NONE)
    }

    /** Styles the entrance row with the top image's colours and decorations. */
    fun bindEntrance(productFactory: ProductFactory?, holder: ScrollHomeEntranceViewHolder?) {
        holder?.bindAdvertise(productFactory?.advertiseManager()?.getHomeTopImg())
    }

    /** Fills the container with the special top images; an empty list hides it. */
    fun attach(productFactory: ProductFactory?, container: FrameLayout?) {
        container ?: return
        container.removeAllViews()
        val specials = productFactory?.advertiseManager()?.getHomeTopImgSpecial()
        if (specials.isNullOrEmpty()) {
            container.visibility = View.GONE
            return
        }
        val banner = AdvertiseBanner(container.context)
        // The banner pages need a fixed height: a quarter of the screen width.
        val height = ScreenUtil.getScreenWidth(container.context) / 4
        container.addView(banner, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height))
        banner.setBanners(specials, BaseBanner.INDICATOR_CIRCLE_DOT)
        container.visibility = View.VISIBLE
    }
}
