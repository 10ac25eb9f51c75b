/*
 * Binds one equipment listing to a rounded video-style card: a cover image sized from the video's
 * dimensions, status marks, title and price, summary text and an optional dimmed look. bindData is
 * the single entry point. It settles which ProductFactory to use, then calls the private bind
 * helpers in a fixed order, and each helper writes only to views in the shared binding. Every
 * method first checks the companion's dispatchThunder; when it is set and ThunderUtil.canDrop
 * accepts the call, ThunderUtil's drop or dropVoid runs in place of the body. Tapping the cover
 * builds a route from the equip and the holder's viewState and starts it with the holder's
 * context.
 */
package com.netease.cbg.viewholder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.netease.cbg.R
import com.netease.cbg.common.ProductFactory
import com.netease.cbg.databinding.ListItemVideoEquipCardStyleBinding
import com.netease.cbg.fragment.EquipVideoFragment
import com.netease.cbg.kylin.ThunderUtil
import com.netease.cbg.kylin.model.Thunder
import com.netease.cbg.models.Equip
import com.netease.cbg.widget.CommonPlayerHelper
import com.netease.cbgbase.utils.ScreenUtil
import helpers.AreaServerFormatter
import helpers.EquipDisplayHelper
import helpers.SplitInfoHelper
import helpers.StatusBarUtil
import com.netease.cbgbase.utils.DensityUtil
import viewext.ViewUtil
import org.json.JSONObject
import com.netease.cbgbase.net.ImageLoader

/**
 * The productFactory passed in may be null; bindData then resolves one from the equip or the
 * current product on each bind.
 */
class EquipVideoCardStyleViewHolder(private val binding: ListItemVideoEquipCardStyleBinding, private val productFactory: ProductFactory?) : BaseAbsViewHolder<Equip>(binding.root) {

    /**
     * The click handler reads tagText from this and sends it as the view_loc route parameter, so
     * it should be set before the user taps a cover.
     */
    val viewState = BaseEquipViewHolder.DisplayOptions()

    init {
        // Rounds the card's outer layout once per holder, since the corners do not change between
        // binds.
        binding.layoutVideoEquipCardStyle.setCornerRadius(DensityUtil.dp2px(10))
    }

    /**
     * Shows the lower of the list price and the promotion choose price, and picks which texts go
     * in the title, subtitle and server slots.
     */
    private fun bindTitleAndPrice(productFactory: ProductFactory, equip: Equip) {
        var price: Long = 0
        val activeEquip = equip
        val game = productFactory
        if (dispatchThunder != null) {
            val argTypes = arrayOf(ProductFactory::class.java, Equip::class.java)
            if (ThunderUtil.canDrop(arrayOf<Any?>(game, activeEquip), argTypes, this, dispatchThunder, false, 3769)) {
                ThunderUtil.dropVoid(arrayOf<Any?>(game, activeEquip), argTypes, this, dispatchThunder, false, 3769)
                return
            }
        }
        ThunderUtil.canTrace(3769)
        price = activeEquip.price
        // For example, a promotion equip with price 10000 and choose price 8000 shows 8000. If the
        // choose price is 12000, the card keeps 10000.
        if (activeEquip.isPromotionEquip() && activeEquip.getChoosePrice() < activeEquip.price) {
            price = activeEquip.getChoosePrice()
        }
        binding.txtPriceDesc.setPriceFen(price)
        // The else branch runs only when storage_type is 4 and the game uses an area or server
        // title for storage. The area and server names then fill the title and subtitle, and the
        // server line is cleared.
        if (!game.usesAreaTitleForStorage() && !game.usesServerTitleForStorage() || activeEquip.storage_type != 4) {
            // Here the subtitle is promoted to the title and the subtitle slot is blanked, so the
            // divider between them is hidden.
            if (game.usesSubTitleAsTitle()) {
                binding.tvEquipTitle.setText(activeEquip.getDisplaySubTitle())
                binding.tvSubTitle.setText("")
                binding.tvDivider1.setVisibility(View.GONE)
                binding.tvServerInfo.setText(AreaServerFormatter.format(activeEquip.area_name, activeEquip.server_name))
            } else {
                binding.tvEquipTitle.setText(activeEquip.getDisplayEquipName())
                binding.tvSubTitle.setText(activeEquip.getDisplaySubTitle())
                binding.tvDivider1.setVisibility(View.VISIBLE)
                binding.tvServerInfo.setText(AreaServerFormatter.format(activeEquip.area_name, activeEquip.server_name))
            }
        } else {
            binding.tvEquipTitle.setText(activeEquip.area_name)
            binding.tvSubTitle.setText(activeEquip.server_name)
            binding.tvDivider1.setVisibility(View.GONE)
            binding.tvServerInfo.setText("")
        }
    }

    /**
     * Each mark is set to visible or gone on every bind, so a recycled card never keeps a mark
     * from its previous equip.
     */
    private fun bindStatusIcons(equip: Equip, productFactory: ProductFactory) {
        var activeEquip = equip
        val game = productFactory
        if (dispatchThunder != null) {
            val argTypes = arrayOf(Equip::class.java, ProductFactory::class.java)
            if (ThunderUtil.canDrop(arrayOf<Any?>(activeEquip, game), argTypes, this, dispatchThunder, false, 3770)) {
                ThunderUtil.dropVoid(arrayOf<Any?>(activeEquip, game), argTypes, this, dispatchThunder, false, 3770)
                return
            }
        }
        ThunderUtil.canTrace(3770)
        ViewUtil.setVisible(binding.ivTimeLock, activeEquip.is_time_lock)
        SplitInfoHelper.bindSplitInfo(binding.ivSplitInfo, activeEquip)
        EquipDisplayHelper.bindGongshiMark(binding.markGongshi, activeEquip)
        ViewUtil.setVisible(binding.markBargain, activeEquip.isEquipListAcceptBargain())
        // The draw mark needs both the equip flag and the product's random-draw switch to be open.
        ViewUtil.setVisible(binding.markDraw, activeEquip.is_random_draw_period && game.config().randomDrawSwitch.isOpen())
    }

    /**
     * Binds the sub-description chips, the highlights row and the short summary. The summary view
     * is hidden when its text is null or empty.
     */
    private fun bindSumup(equip: Equip) {
        var activeEquip = equip
        val clsArr = arrayOf<Class<*>>(Equip::class.java)
        if (dispatchThunder != null && ThunderUtil.canDrop(arrayOf<Any>(activeEquip), clsArr, this, dispatchThunder, false, 3768)) {
            ThunderUtil.dropVoid(arrayOf<Any>(activeEquip), clsArr, this, dispatchThunder, false, 3768)
        } else {
            ThunderUtil.canTrace(3768)
            bindSubDescs(activeEquip.agg_added_attrs)
            StatusBarUtil.bindHighlights(binding.layoutHighlights, activeEquip)
            val descSumupShort = activeEquip.desc_sumup_short
            if (descSumupShort == null || descSumupShort.length == 0) {
                binding.tvSumupDesc.setVisibility(View.GONE)
                return
            }
            binding.tvSumupDesc.setVisibility(View.VISIBLE)
            binding.tvSumupDesc.setText(activeEquip.desc_sumup_short)
        }
    }

    /**
     * Sizes the cover so that its width is half the screen minus 30dp, scaling the height with the
     * video's aspect ratio, then loads the cover URL or a product-specific placeholder.
     */
    private fun bindVideoCover(view: ImageView, equip: Equip, productFactory: ProductFactory) {
        var activeEquip = equip
        val game = productFactory
        if (dispatchThunder != null) {
            val argTypes = arrayOf(ImageView::class.java, Equip::class.java, ProductFactory::class.java)
            if (ThunderUtil.canDrop(arrayOf<Any?>(view, activeEquip, game), argTypes, this, dispatchThunder, false, 3771)) {
                ThunderUtil.dropVoid(arrayOf<Any?>(view, activeEquip, game), argTypes, this, dispatchThunder, false, 3771)
                return
            }
        }
        ThunderUtil.canTrace(3771)
        // Two columns share the screen with 30dp of margins. For example, at 1080px and density 3
        // this gives (1080 - 90) / 2 = 495px.
        val width = (ScreenUtil.getScreenWidth(mContext) - DensityUtil.dp2px(30)) / 2
        // A missing or zero video width falls back to the card width, which makes the scale rate
        // 1. A missing or zero height falls back to 116dp.
        val videoWidth = (if ((activeEquip.video_info?.getWidth() ?: 0) == 0) width else activeEquip.video_info.getWidth()).toFloat()
        var videoHeight = (if ((activeEquip.video_info?.getHeight() ?: 0) == 0) DensityUtil.dp2px(116) else activeEquip.video_info.getHeight()).toFloat()
        var originFloat = width.toFloat()
        // Example with a 495px card: a 720x1280 video gives rate 0.6875 and height1 880, which is
        // capped to 495. A 1280x720 video gives about 278, which is raised to the 116dp floor of
        // 348px.
        val rate = originFloat / videoWidth
        val height1 = rate * videoHeight
        // Scaled cover height, at least 116dp and at most the card width
        val height = if (height1 >= DensityUtil.dp2px(116)) height1 else DensityUtil.dp2px(116).toFloat()
        if (height <= originFloat) {
            originFloat = height
        }
        val layoutParams = view.getLayoutParams()
        layoutParams.height = originFloat.toInt()
        view.setLayoutParams(layoutParams)
        // With no cover URL, the product's default image is set directly and no load is started.
        // Products that are neither Xyq nor My use the generic placeholder.
        if (activeEquip.video_info?.getVideo_cover_url() == null || activeEquip.video_info.getVideo_cover_url().isEmpty()) {
            if (game.isXyqProduct()) {
                view.setImageResource(R.drawable.xyq_video_equip_default_image)
                return
            } else if (game.isMyProduct()) {
                view.setImageResource(R.drawable.my_video_equip_default_image)
                return
            } else {
                view.setImageResource(R.drawable.placeholder)
                return
            }
        }
        // The placeholder is set only for Xyq and My products. Other products load the URL with no
        // placeholder.
        val imageRequest = ImageLoader.ImageRequest(view, activeEquip.video_info.getVideo_cover_url()).setCrossFade(true).setCenterCrop(true)
        if (game.isXyqProduct()) {
            imageRequest.setPlaceholder(R.drawable.xyq_video_equip_default_image)
        } else if (game.isMyProduct()) {
            imageRequest.setPlaceholder(R.drawable.my_video_equip_default_image)
        }
        ImageLoader.getInstance().load(imageRequest)
    }

    /**
     * Wires the cover tap, sets the video type text and sizes the cover. The listener captures
     * this bind's equip, so it is replaced on every bind.
     */
    private fun bindVideoCard(equip: Equip, productFactory: ProductFactory) {
        val game = productFactory
        val holder = this
        val activeEquip = equip
        if (dispatchThunder != null) {
            val argTypes = arrayOf(Equip::class.java, ProductFactory::class.java)
            if (ThunderUtil.canDrop(arrayOf<Any?>(activeEquip, game), argTypes, holder, dispatchThunder, false, 3766)) {
                ThunderUtil.dropVoid(arrayOf<Any?>(activeEquip, game), argTypes, holder, dispatchThunder, false, 3766)
                return
            }
        }
        ThunderUtil.canTrace(3766)
        // The holder is passed so the click handler can read viewState and mContext at tap time
        // rather than at bind time.
        binding.ivEquipVideoCover.setOnClickListener(View.OnClickListener { view -> Helpers.onVideoClick(game, activeEquip, holder, view) })
        binding.tvVideoTypeDesc.setText(activeEquip.getVideoTypeDesc())
        bindVideoCover(binding.ivEquipVideoCover, activeEquip, game)
    }

    /**
     * Sets the whole card's alpha to 0.6 when dimmed and back to 1.0 otherwise, so a recycled card
     * cannot keep the dimmed look.
     */
    private fun setItemDimmed(z: Boolean) {
        val dim = z
        if (dispatchThunder != null) {
            val argTypes = arrayOf(Boolean::class.javaPrimitiveType)
            if (ThunderUtil.canDrop(arrayOf<Any?>(dim), argTypes, this, dispatchThunder, false, 3772)) {
                ThunderUtil.dropVoid(arrayOf<Any?>(dim), argTypes, this, dispatchThunder, false, 3772)
                return
            }
        }
        ThunderUtil.canTrace(3772)
        StatusBarUtil.setAlpha(if (dim) 0.6f else 1.0f, binding.root)
    }

    /**
     * Rebuilds the sub-description row from the array. A null or empty array hides the row.
     */
    private fun bindSubDescs(strArr: Array<String>?) {
        var activeSubDescs = strArr
        if (dispatchThunder != null) {
            val argTypes = arrayOf(Array<String>::class.java)
            if (ThunderUtil.canDrop(arrayOf<Any?>(activeSubDescs), argTypes, this, dispatchThunder, false, 3767)) {
                ThunderUtil.dropVoid(arrayOf<Any?>(activeSubDescs), argTypes, this, dispatchThunder, false, 3767)
                return
            }
        }
        ThunderUtil.canTrace(3767)
        if (activeSubDescs != null && activeSubDescs.size > 0) {
            // Old chips are cleared first; without this, each rebind of a recycled holder would
            // append to the previous equip's chips.
            binding.layoutSubDesc.removeAllViews()
            binding.layoutSubDesc.setVisibility(View.VISIBLE)
            var i = 0
            val length = activeSubDescs.size
            while (i < length) {
                // Empty strings are skipped. If all entries are empty, the row stays visible with
                // no children.
                if (activeSubDescs[i].length > 0) {
                    binding.layoutSubDesc.addView(createSubDescView(activeSubDescs[i], binding.layoutSubDesc))
                }
                i++
            }
        } else {
            binding.layoutSubDesc.setVisibility(View.GONE)
        }
    }

    /**
     * Inflates one chip from its layout without attaching it; the caller adds it to the parent.
     */
    private fun createSubDescView(subDesc: String?, parent: ViewGroup): TextView {
        val str = subDesc
        val parent2 = parent
        if (dispatchThunder != null) {
            val argTypes = arrayOf(String::class.java, ViewGroup::class.java)
            // The hook call passes a null receiver and true, unlike the instance methods, which
            // pass this and false.
            if (ThunderUtil.canDrop(arrayOf<Any?>(str, parent2), argTypes, null, dispatchThunder, true, 3774)) {
                return ThunderUtil.drop(arrayOf<Any?>(str, parent2), argTypes, null, dispatchThunder, true, 3774) as TextView
            }
        }
        ThunderUtil.canTrace(3774)
        val densityUtil = LayoutInflater.from(parent2.getContext()).inflate(R.layout.layout_home_card_equip_sub_des_view, parent2, false) as TextView
        densityUtil.setText(str)
        return densityUtil
    }

    /**
     * Always returns true when the hook does not take the call, including when the equip is null
     * or no ProductFactory can be resolved; nothing is bound in those two cases.
     */
    override fun bindData(equip: Equip?, selected: Boolean, index: Int): Boolean {
        var activeEquip = equip
        if (dispatchThunder != null) {
            val argTypes = arrayOf(Equip::class.java, Boolean::class.javaPrimitiveType, Int::class.javaPrimitiveType)
            if (ThunderUtil.canDrop(arrayOf<Any?>(activeEquip, selected, index), argTypes, this, dispatchThunder, false, 3765)) {
                return ThunderUtil.drop(arrayOf<Any?>(activeEquip, selected, index), argTypes, this, dispatchThunder, false, 3765) as Boolean
            }
        }
        ThunderUtil.canTrace(3765)
        if (activeEquip == null) {
            return true
        }
        // The fallback order is the constructor's factory, then the factory for the equip's
        // product, then the current one.
        var game: ProductFactory? = (productFactory ?: ProductFactory.fromProduct(activeEquip.product)) ?: ProductFactory.current()
        if (game == null) {
            return true
        }
        // The video card is bound first; dimming is applied last so it covers everything the
        // earlier steps set.
        bindVideoCard(activeEquip, game)
        bindStatusIcons(activeEquip, game)
        bindTitleAndPrice(game, activeEquip)
        bindSumup(activeEquip)
        setItemDimmed(game.equipStateHelper().shouldDim(activeEquip))
        return true
    }

    /**
     * Holds the tap handler outside the holder so the listener lambda only captures the values it
     * passes in.
     */
    private object Helpers {

        /**
         * Opens the product's equip video route for the tapped equip, carrying its ids, the
         * holder's view location, fixed search conditions and the current mute and autoplay
         * choices.
         */
        fun onVideoClick(productFactory: ProductFactory, equip: Equip, holder: EquipVideoCardStyleViewHolder, view: View) {
            val game = productFactory
            val activeEquip = equip
            val holder2 = holder
            if (dispatchThunder != null) {
                val argTypes = arrayOf(ProductFactory::class.java, Equip::class.java, EquipVideoCardStyleViewHolder::class.java, View::class.java)
                if (ThunderUtil.canDrop(arrayOf<Any?>(game, activeEquip, holder2, view), argTypes, null, dispatchThunder, true, 3773)) {
                    ThunderUtil.dropVoid(arrayOf<Any?>(game, activeEquip, holder2, view), argTypes, null, dispatchThunder, true, 3773)
                    return
                }
            }
            ThunderUtil.canTrace(3773)
            val jSONObject = JSONObject()
            jSONObject.put("shipinjignxuan", 1)
            // serverid is converted to a string, and is_mute is encoded as "1" or "0" from
            // EquipVideoFragment's current mute state.
            val cbgId = game.config().equipVideoRoute.route().newBuilder().put("eid", activeEquip.eid).put("game_ordersn", activeEquip.game_ordersn).put("serverid", activeEquip.serverid.toString()).put("view_loc", holder2.viewState.tagText).put("search_conds", jSONObject.toString()).put("is_mute", if (EquipVideoFragment.isMute()) "1" else "0")
            val companion = CommonPlayerHelper
            val mContext = holder2.mContext
            // auto_play is decided at tap time from the holder's context, and the finished route
            // is started with that same context.
            cbgId.put("auto_play", if (companion.shouldAutoPlay(mContext)) "1" else "0").start(holder2.mContext)
        }
    }

    companion object {
        // Hot-fix hook; when set, calls may be redirected through ThunderUtil
        @JvmField
        var dispatchThunder: Thunder? = null
    }
}
