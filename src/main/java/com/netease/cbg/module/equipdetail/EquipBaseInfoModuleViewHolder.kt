/*
 * Binds the base-info block of an equipment detail screen from an Equip through a view binding.
 * bindEquip is the entry point and first reveals the container. It binds tags into one of two
 * ViewStubs depending on the tag count and binds highlights. It then calls bindIconAndTags,
 * bindTitleInfo and bindDescription, and finally sets team tags, the time-server icon and the
 * server-level icon. Several branches depend on productFactory.isXyq() and on product config
 * switches. Stubs are inflated on first use, and their binding is cached in the stub's tag under
 * R.id.tag_viewstub_viewbinding for later binds. Each method first asks ThunderUtil, with the
 * static thunder, whether to hand the call over.
 */
package com.netease.cbg.module.equipdetail

import android.graphics.Color
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.view.View
import androidx.viewbinding.ViewBinding
import com.netease.cbg.exception.CrashLogger
import com.netease.cbg.R
import com.netease.cbg.common.ProductFactory
import com.netease.cbg.databinding.IncludeEquipTagsBinding
import com.netease.cbg.databinding.LayoutEquipDetailV3EquipInfoBinding
import com.netease.cbg.databinding.LayoutInfoImageTagBinding
import com.netease.cbg.kylin.ThunderUtil
import com.netease.cbg.kylin.model.Thunder
import com.netease.cbg.models.Equip
import com.netease.cbg.viewholder.EquipInfoHeaderViewHelper
import com.netease.cbgbase.adapter.AbsViewHolder
import com.netease.cbgbase.utils.ToastUtil2
import e6.EquipTagsBinder
import ia.AreaServerFormatter
import ia.SpanUtil
import ia.StatusBarUtil
import com.netease.cbg.skin.ColorHelper
import n5.EquipDetailHelper
import com.netease.cbgbase.net.ImageLoader
import la.ViewUtil
import t4.EquipTypeIcon
import w4.TipUtil

/**
 * Both the binding and productFactory live as long as the holder. The same holder may be bound
 * repeatedly, which is why stub bindings are cached.
 */
class EquipBaseInfoModuleViewHolder(
    private val binding: LayoutEquipDetailV3EquipInfoBinding,
    private val productFactory: ProductFactory
) : AbsViewHolder(binding.getRoot()) {

    companion object {
        /**
         * Shared by all holders; while it is null every method runs its own body.
         */
        @JvmField
        var thunder: Thunder? = null

        /**
         * Click target of the icon span added in bindDescription. It toasts the sumup tips text
         * taken from the product's equip detail config.
         */
        private fun showSumupTips(holder: EquipBaseInfoModuleViewHolder, view: View) {
            val thunder: Thunder? = thunder
            if (thunder != null) {
                val argTypes = arrayOf<Class<*>>(
                    EquipBaseInfoModuleViewHolder::class.java,
                    View::class.java
                )
                if (ThunderUtil.canDrop(arrayOf(holder, view), argTypes, null, thunder, true, 7024)) {
                    ThunderUtil.dropVoid(arrayOf(holder, view), argTypes, null, EquipBaseInfoModuleViewHolder.thunder, true, 7024)
                    return
                }
            }
            ThunderUtil.canTrace(7024)
            ToastUtil2.show(holder.mContext, holder.productFactory.getConfig().getEquipDetailConfig().getSumupTipsContent().value())
        }

        /**
         * Shows a tip anchored to the tapped view, made of a fixed label followed by
         * server_level_description. It is only wired up when that description is non-empty.
         */
        private fun showServerLevel(equip: Equip, view: View) {
            val thunder: Thunder? = thunder
            if (thunder != null) {
                val argTypes = arrayOf<Class<*>>(
                    Equip::class.java,
                    View::class.java
                )
                if (ThunderUtil.canDrop(arrayOf(equip, view), argTypes, null, thunder, true, 7023)) {
                    ThunderUtil.dropVoid(arrayOf(equip, view), argTypes, null, EquipBaseInfoModuleViewHolder.thunder, true, 7023)
                    return
                }
            }
            ThunderUtil.canTrace(7023)
            TipUtil.showTip(view, "当前服务器等级：" + equip.server_level_description, false, false, true, false)
        }
    }

    /**
     * Sets the title, plus the subtitle and its divider only when the subtitle is non-empty, then
     * the area/server line.
     */
    private fun bindTitleInfo(equip: Equip) {
        val thunder: Thunder? = thunder
        if (thunder != null) {
            val argTypes = arrayOf<Class<*>>(
                Equip::class.java
            )
            if (ThunderUtil.canDrop(arrayOf(equip), argTypes, this, thunder, false, 7022)) {
                ThunderUtil.dropVoid(arrayOf(equip), argTypes, this, EquipBaseInfoModuleViewHolder.thunder, false, 7022)
                return
            }
        }
        ThunderUtil.canTrace(7022)
        binding.tvEquipTitle.setText(equip.getDisplayEquipName())
        if (equip.getDisplaySubTitle().length > 0) {
            binding.dividerLineBetweenEquipTitle.setVisibility(View.VISIBLE)
            binding.tvEquipLevel.setVisibility(View.VISIBLE)
            binding.tvEquipLevel.setText(equip.getDisplaySubTitle())
        } else {
            binding.dividerLineBetweenEquipTitle.setVisibility(View.GONE)
            binding.tvEquipLevel.setVisibility(View.GONE)
        }
        // Xyq always gets "area[server]", so area_name "A" and server_name "B" give "A[B]". Other
        // products get an empty string when hideOtherServerInfo is on and the equip is not the
        // user's own; otherwise they get AreaServerFormatter's output.
        val areaServerText = if (productFactory.isXyq()) {
            equip.area_name + "[" + equip.server_name + "]"
        } else {
            if (productFactory.getConfig().hideOtherServerInfo.value() && !equip.is_my_equip) {
                ""
            } else {
                AreaServerFormatter.format(productFactory, equip.area_name, equip.server_name, "", "")
            }
        }
        // This branch only ever shows the view; when the text is empty the view keeps whatever
        // visibility it already has.
        if (areaServerText?.isNotEmpty() == true) {
            binding.tvEquipServerArea.setVisibility(View.VISIBLE)
            binding.tvEquipServerArea.setText(areaServerText)
        }
    }

    /**
     * Hides the image for role-type equips in HIDE_ICON_PRODUCTS. Otherwise Xyq loads the icon and
     * toggles the time-lock badge, while other products load the icon via StatusBarUtil and add
     * the optional image tip and equip-type label.
     */
    private fun bindIconAndTags(equip: Equip) {
        val thunder: Thunder? = thunder
        if (thunder != null) {
            val argTypes = arrayOf<Class<*>>(
                Equip::class.java
            )
            if (ThunderUtil.canDrop(arrayOf(equip), argTypes, this, thunder, false, 7020)) {
                ThunderUtil.dropVoid(arrayOf(equip), argTypes, this, EquipBaseInfoModuleViewHolder.thunder, false, 7020)
                return
            }
        }
        ThunderUtil.canTrace(7020)
        if (equip.isRoleType() && EquipInfoHeaderViewHelper.HIDE_ICON_PRODUCTS.contains(productFactory.getIdentifier())) {
            binding.ivEquipImage.setVisibility(View.GONE)
        } else {
            binding.ivEquipImage.setVisibility(View.VISIBLE)
            if (productFactory.isXyq()) {
                ImageLoader.getInstance().display(binding.ivEquipImage, equip.icon)
                if (equip.is_time_lock) {
                    binding.ivXyqTimeLock.setImageResource(R.drawable.icon_time_lock)
                    binding.ivXyqTimeLock.setVisibility(View.VISIBLE)
                } else {
                    binding.ivXyqTimeLock.setVisibility(View.GONE)
                }
            } else {
                StatusBarUtil.loadIcon(binding.ivEquipImage, equip.icon, equip.product)
                StatusBarUtil.bindOtherInfo(binding.ivEquipImage, equip.getOtherInfo())
                // The tip needs both a colour and a text. Color.parseColor throws
                // IllegalArgumentException on a string it cannot parse.
                if (!TextUtils.isEmpty(equip.img_tips_bg_color) && !TextUtils.isEmpty(equip.img_tips_text)) {
                    val vs = binding.equipInfoImgTag
                    // A ViewStub removes itself from its parent on inflate and a second inflate
                    // throws, so a binding cached in the tag is reused on later binds.
                    val tag = vs.getTag(R.id.tag_viewstub_viewbinding)
                    // Inflate the stub once and keep its binding in the view tag
                    val infoImgTag = if (tag is ViewBinding) {
                        tag as LayoutInfoImageTagBinding
                    } else {
                        // Inflation or binding failures are logged through CrashLogger and then
                        // rethrown as IllegalStateException.
                        runCatching {
                            val view = vs.inflate()
                            val method = LayoutInfoImageTagBinding::class.java.getMethod("", View::class.java)
                            method.isAccessible = true
                            val bound = method.invoke(null, view)
                                ?: throw NullPointerException("null cannot be cast to non-null type com.netease.cbg.databinding.LayoutInfoImageTagBinding")
                            (bound as LayoutInfoImageTagBinding).also {
                                vs.setTag(R.id.tag_viewstub_viewbinding, it)
                            }
                        }.getOrElse {
                            CrashLogger.log(it)
                            throw IllegalStateException("")
                        }
                    }
                    infoImgTag.root.setVisibility(View.VISIBLE)
                    infoImgTag.root.setBackgroundColor(Color.parseColor(equip.img_tips_bg_color))
                    infoImgTag.tvTips.setText(equip.img_tips_text)
                }
                // The type label is shown only when a non-empty icon URL exists for equip_type.
                val typeImageUrl = EquipTypeIcon.getIconUrl(equip.equip_type, productFactory)
                if (TextUtils.isEmpty(typeImageUrl)) {
                    binding.equipTypeLabelInInfoImg.setVisibility(View.GONE)
                } else {
                    binding.equipTypeLabelInInfoImg.setVisibility(View.VISIBLE)
                    ImageLoader.getInstance().display(binding.equipTypeLabelInInfoImg, typeImageUrl)
                }
            }
        }
    }

    /**
     * Shows the short sumup, appending a tappable tips icon when the config switch is open. It
     * also shows the extra description, and hides either view when its text is empty.
     */
    private fun bindDescription(equip: Equip) {
        val thunder: Thunder? = thunder
        if (thunder != null) {
            val argTypes = arrayOf<Class<*>>(
                Equip::class.java
            )
            if (ThunderUtil.canDrop(arrayOf(equip), argTypes, this, thunder, false, 7021)) {
                ThunderUtil.dropVoid(arrayOf(equip), argTypes, this, EquipBaseInfoModuleViewHolder.thunder, false, 7021)
                return
            }
        }
        ThunderUtil.canTrace(7021)
        if (TextUtils.isEmpty(equip.desc_sumup_short)) {
            binding.tvEquipSumup.setVisibility(View.GONE)
        } else {
            binding.tvEquipSumup.setVisibility(View.VISIBLE)
            val spannableStringBuilder = SpannableStringBuilder(equip.desc_sumup_short)
            if (productFactory.getConfig().getEquipDetailConfig().getSumupTipsSwitch().isOpen()) {
                spannableStringBuilder.append(SpanUtil.createIconSpan(mContext, R.drawable.svg_icon_equip_detail_sumup_tips, ColorHelper.ColorResolver.getColor(R.color.textColor3), { view -> showSumupTips(this, view) }))
                // Without LinkMovementMethod the TextView ignores taps on the clickable icon span.
                binding.tvEquipSumup.setMovementMethod(LinkMovementMethod.getInstance())
                binding.tvEquipSumup.setClickable(true)
            } else {
                // With the switch closed, drawables, clickability and the movement method are
                // cleared so a reused view keeps no earlier tap handling.
                binding.tvEquipSumup.setCompoundDrawables(null, null, null, null)
                binding.tvEquipSumup.setClickable(false)
                binding.tvEquipSumup.setMovementMethod(null)
            }
            binding.tvEquipSumup.setText(spannableStringBuilder)
        }
        if (equip.extra_desc_sumup_short.isNullOrEmpty()) {
            binding.tvEquipExtraDesc.setVisibility(View.GONE)
        } else {
            binding.tvEquipExtraDesc.setVisibility(View.VISIBLE)
            binding.tvEquipExtraDesc.setText(equip.extra_desc_sumup_short)
        }
    }

    /**
     * Entry point for binding a whole equip. The helper calls below each return early on their own
     * if ThunderUtil takes them.
     */
    fun bindEquip(equip: Equip) {
        val thunder: Thunder? = thunder
        if (thunder != null) {
            val argTypes = arrayOf<Class<*>>(
                Equip::class.java
            )
            if (ThunderUtil.canDrop(arrayOf(equip), argTypes, this, thunder, false, 7019)) {
                ThunderUtil.dropVoid(arrayOf(equip), argTypes, this, EquipBaseInfoModuleViewHolder.thunder, false, 7019)
                return
            }
        }
        ThunderUtil.canTrace(7019)
        binding.equipInfoContainer.setVisibility(View.VISIBLE)
        // More than 3 tags go into includeEquipTags and otherwise into includeEquipTags2. For
        // example, 4 tags use the first stub and 3 use the second.
        if (EquipTagsBinder.countTags(equip, productFactory) > 3) {
            val vs = binding.includeEquipTags
            // Same cache-in-tag approach as the image tip stub, since each stub can be inflated
            // only once.
            val tag = vs.getTag(R.id.tag_viewstub_viewbinding)
            val includeEquipTags = if (tag is ViewBinding) {
                tag as IncludeEquipTagsBinding
            } else {
                runCatching {
                    val view = vs.inflate()
                    val method = IncludeEquipTagsBinding::class.java.getMethod("", View::class.java)
                    method.isAccessible = true
                    val bound = method.invoke(null, view)
                        ?: throw NullPointerException("null cannot be cast to non-null type com.netease.cbg.databinding.IncludeEquipTagsBinding")
                    (bound as IncludeEquipTagsBinding).also {
                        vs.setTag(R.id.tag_viewstub_viewbinding, it)
                    }
                }.getOrElse {
                    CrashLogger.log(it)
                    throw IllegalStateException("")
                }
            }
            EquipTagsBinder.bindTags(includeEquipTags, equip, productFactory, true)
        } else {
            val vs = binding.includeEquipTags2
            val tag = vs.getTag(R.id.tag_viewstub_viewbinding)
            val includeEquipTags2 = if (tag is ViewBinding) {
                tag as IncludeEquipTagsBinding
            } else {
                runCatching {
                    val view = vs.inflate()
                    val method = IncludeEquipTagsBinding::class.java.getMethod("", View::class.java)
                    method.isAccessible = true
                    val bound = method.invoke(null, view)
                        ?: throw NullPointerException("null cannot be cast to non-null type com.netease.cbg.databinding.IncludeEquipTagsBinding")
                    (bound as IncludeEquipTagsBinding).also {
                        vs.setTag(R.id.tag_viewstub_viewbinding, it)
                    }
                }.getOrElse {
                    CrashLogger.log(it)
                    throw IllegalStateException("")
                }
            }
            EquipTagsBinder.bindTags(includeEquipTags2, equip, productFactory, true)
        }
        StatusBarUtil.bindHighlights(binding.flHighlight2, equip, true)
        bindIconAndTags(equip)
        bindTitleInfo(equip)
        bindDescription(equip)
        EquipDetailHelper.showTeamTags(binding.getRoot().getContext(), productFactory, binding.dhxyTeamTag.getRoot(), equip, false, true)
        // The time-server icon follows is_time_server.
        ViewUtil.setVisible(binding.ivTimeServer, equip.is_time_server)
        if (equip.server_level_description.isNullOrEmpty()) {
            binding.rankDisplayIcon.setVisibility(View.GONE)
        } else {
            binding.rankDisplayIcon.setVisibility(View.VISIBLE)
            // The listener captures this equip, so a later bind replaces it with the new equip's
            // description.
            binding.rankDisplayIcon.setOnClickListener { view -> showServerLevel(equip, view) }
        }
    }
}
