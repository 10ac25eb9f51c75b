/*
 * Builds a gift-style poster with a switchable message line and a QR code for webUrl. The
 * constructor fixes the list of lines. getLayout must run first: it binds the text views and
 * containers into fields, shows the current line, wires the switch button to cycle lines, rounds
 * the card and posts a QrcodeRunnable. getSharedView then reuses those same fields to hide the
 * on-screen description block, show the share text and square the corners before returning the
 * view to capture. Every method can be diverted through a static Thunder and ThunderUtil; the
 * button uses its own hook.
 */
package com.netease.cbg.share

import android.graphics.drawable.ColorDrawable
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.netease.cbg.R
import com.netease.cbg.common.ProductFactory
import com.netease.cbg.kylin.ThunderUtil
import com.netease.cbg.kylin.model.Thunder
import com.netease.cbg.skin.CbgSkinUtil
import com.netease.cbg.utilbox.extension.DimenExt
import com.netease.cbg.widget.RoundLinearLayout
import com.netease.cbgbase.adapter.AbsViewHolder
import org.json.JSONObject

class PresentShareContentView(
    equipData: JSONObject?,
    val webUrl: String,
    productFactory: ProductFactory?
) : EquipPosterShareContentView(equipData) {
    /**
     * Never empty after init, which keeps the modulo in the click handler and the lookup in
     * invalidateText in range.
     */
    private val textArray: List<String>
    private var posterDesc: TextView? = null
    private var layoutDesc: View? = null
    private var posterDescShare: TextView? = null
    private var btnSwitch: View? = null
    private var layoutView: View? = null
    /**
     * Index into textArray; it starts at the first line and changes only when the switch button is
     * clicked.
     */
    private var currentTextIndex = 0

    init {
        // Lines come from the product config when a ProductFactory with that config is given; a
        // null anywhere along the chain falls through to the defaults.
        val descList = productFactory?.config?.shareTextArray?.getList()
        // An empty configured list is treated like a missing one, so the three built-in Chinese
        // lines are used instead.
        if (descList == null || descList.isEmpty()) {
            this.textArray = arrayListOf<String>(
                "送你个小礼物，请收下我的心意~",
                "你的愿望，我来实现！好兄弟，拿好了！",
                "发现好的宝贝，就要送给对的人~"
            )
        } else {
            this.textArray = descList
        }
    }

    public override fun getLayout(parent: ViewGroup): View {
        if (PresentShareContentView.thunder18 != null) {
            val cs = arrayOf<Class<*>>(ViewGroup::class.java)
            if (ThunderUtil.canDrop(
                    arrayOf<Any?>(parent),
                    cs,
                    this,
                    PresentShareContentView.thunder18,
                    false,
                    11481
                )
            ) {
                return ThunderUtil.drop(
                    arrayOf<Any?>(parent),
                    cs,
                    this,
                    PresentShareContentView.thunder18,
                    false,
                    11481
                ) as View
            }
        }
        // The base class supplies the layout, and the views below are looked up in it. An id
        // missing from it leaves its field null, so the later safe calls then do nothing.
        val layout = super.getLayout(parent)

        this.posterDesc = layout.findViewById<TextView?>(R.id.poster_tv_desc)
        this.layoutDesc = layout.findViewById<View?>(R.id.layout_desc)
        this.posterDescShare = layout.findViewById<TextView?>(R.id.poster_tv_desc_share)
        this.btnSwitch = layout.findViewById<View?>(R.id.btn_switch)
        // Runs after both text views are bound, so the visible text and the share text start on
        // the same line.
        this.invalidateText()
        this.btnSwitch?.setOnClickListener(object : View.OnClickListener {
            // Inside this listener, this refers to the listener object, not the content view, and
            // that object is what is handed to ThunderUtil.
            public override fun onClick(view: View?) {
                if (PresentShareContentView.clickThunder != null) {
                    val cs = arrayOf<Class<*>>(View::class.java)
                    if (ThunderUtil.canDrop(
                            arrayOf<Any?>(view),
                            cs,
                            this,
                            PresentShareContentView.clickThunder,
                            false,
                            11485
                        )
                    ) {
                        ThunderUtil.dropVoid(
                            arrayOf<Any?>(view),
                            cs,
                            this,
                            PresentShareContentView.clickThunder,
                            false,
                            11485
                        )
                        return
                    }
                }
                // Cycles through the lines and wraps: with three lines, index 2 becomes (2 + 1) %
                // 3 = 0.
                currentTextIndex = (currentTextIndex + 1) % textArray.size
                invalidateText()
            }
        })
        this.layoutView = layout.findViewById<View?>(R.id.layout_view)
        val h: View? = this.layoutView
        if (h is RoundLinearLayout) {
            // The 10 dp rounded corners apply to the on-screen preview; getSharedView resets them
            // to 0.
            h.setCornerRadius(DimenExt.dp(10))
        }

        // Posting defers QR generation until the queued runnable runs, so it can read the
        // ImageView's measured size rather than the zero size a view has before layout. The !!
        // throws if the layout has no such ImageView.
        val qrcode = layout.findViewById<ImageView>(R.id.layout_desc_qrcode)!!
        qrcode.post(
            QrcodeRunnable(
                layout,
                qrcode,
                this
            )
        )
        return layout
    }

    private fun invalidateText() {
        if (PresentShareContentView.thunder18 != null && ThunderUtil.canDrop(
                arrayOf<Any?>(),
                null,
                this,
                PresentShareContentView.thunder18,
                false,
                11482
            )
        ) {
            ThunderUtil.dropVoid(
                arrayOf<Any?>(),
                null,
                this,
                PresentShareContentView.thunder18,
                false,
                11482
            )
            return
        }
        // Both text views are always set to the same line, so switching updates the preview and
        // the share text together.
        posterDesc?.setText(this.textArray.get(this.currentTextIndex))
        posterDescShare?.setText(this.textArray.get(this.currentTextIndex))
    }

    public override fun getSharedView(sharedContainer: View): View {
        if (PresentShareContentView.thunder18 != null) {
            val cs = arrayOf<Class<*>>(View::class.java)
            if (ThunderUtil.canDrop(
                    arrayOf<Any?>(sharedContainer),
                    cs,
                    this,
                    PresentShareContentView.thunder18,
                    false,
                    11483
                )
            ) {
                return ThunderUtil.drop(
                    arrayOf<Any?>(sharedContainer),
                    cs,
                    this,
                    PresentShareContentView.thunder18,
                    false,
                    11483
                ) as View
            }
        }
        // These change the views bound in getLayout, so the on-screen layout also switches to its
        // share look. If getLayout has not run, the fields are null and nothing changes.
        layoutDesc?.setVisibility(View.GONE)
        posterDescShare?.setVisibility(View.VISIBLE)

        val h: View? = this.layoutView
        if (h is RoundLinearLayout) {
            h.setCornerRadius(0)
        }
        // The returned view is looked up in sharedContainer rather than taken from layoutView, and
        // this throws if that container has no layout_view.
        return sharedContainer.findViewById<View>(R.id.layout_view)!!
    }

    override fun setEquipViewHolder(viewHolder: AbsViewHolder) {
        if (PresentShareContentView.thunder18 != null) {
            val cs = arrayOf<Class<*>>(AbsViewHolder::class.java)
            if (ThunderUtil.canDrop(
                    arrayOf<Any?>(viewHolder),
                    cs,
                    this,
                    PresentShareContentView.thunder18,
                    false,
                    11484
                )
            ) {
                ThunderUtil.dropVoid(
                    arrayOf<Any?>(viewHolder),
                    cs,
                    this,
                    PresentShareContentView.thunder18,
                    false,
                    11484
                )
                return
            }
        }
        val mView = viewHolder.mView
        // The colour is resolved through CbgSkinUtil from the holder view's own context.
        val color = CbgSkinUtil.getColor(viewHolder.mView.context, R.color.bg_grey_area)
        mView.setBackground(ColorDrawable(color))
    }

    override fun getLayoutId(): Int {
        return R.layout.poster_share_layout_present
    }

    /**
     * Two static hooks shared by all instances: clickThunder guards only the switch button, and
     * thunder18 guards every other method.
     */
    companion object {
        @JvmField
        var thunder18: Thunder? = null

        @JvmField
        var clickThunder: Thunder? = null
    }
}
