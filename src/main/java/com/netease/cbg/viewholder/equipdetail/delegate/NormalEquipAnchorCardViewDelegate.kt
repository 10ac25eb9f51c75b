/*
 * Shows the anchor video section of an equip detail card when the equip JSON carries one. The init
 * block looks up the section's views once, and create inflates activity_equip_detail_layout_anchor
 * and constructs the delegate. After bindEquip stores mEquipData, onBindEquipData calls
 * bindAnchor. bindAnchor fills the views from the equip_video_info object and shows the container,
 * or hides it when that object or its anchor_comment key is missing. A click on the container
 * passes the stored video URL and the equip name to EquipRouter.showMessageWithTitle.
 */
package com.netease.cbg.viewholder.equipdetail.delegate

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.netease.cbg.R
import com.netease.cbg.common.ProductFactory
import com.netease.cbg.kylin.ThunderUtil
import com.netease.cbg.kylin.model.Thunder
import org.json.JSONObject
import com.netease.cbgbase.net.ImageLoader
import com.netease.xyqcbg.common.EquipNavHelper as EquipRouter

class NormalEquipAnchorCardViewDelegate(view: View, productFactory: ProductFactory) :
    BaseCardViewDelegate(view, productFactory) {
    private val anchorContainer: View
    private val anchorName: TextView
    private val videoDeclaration: TextView
    private val anchorSource: TextView
    private val anchorComment: TextView
    private val coverImage: ImageView
    /**
     * Set by each bindAnchor call that shows the section and read when the container is clicked;
     * it is not cleared when the section is hidden.
     */
    private var videoUrl: String? = null
    private fun bindAnchor() {
        if (thunder != null) {
            if (ThunderUtil.canDrop(
                    arrayOfNulls<Any>(0),
                    null,
                    this,
                    thunder,
                    false,
                    4110
                )
            ) {
                ThunderUtil.dropVoid(
                    arrayOfNulls<Any>(0),
                    null,
                    this,
                    thunder,
                    false,
                    4110
                )
                return
            }
        }
        ThunderUtil.canTrace(4110)
        val videoInfo = mEquipData.optJSONObject("equip_video_info")
        // The anchor_comment key alone decides whether the section shows. The other keys are read
        // with optString, so a missing key yields empty text rather than an exception.
        if (videoInfo != null && videoInfo.has("anchor_comment")) {
            anchorName.text = videoInfo.optString("anchor")
            videoDeclaration.text = videoInfo.optString("video_declaration")
            anchorSource.text = String.format(
                "",
                videoInfo.optString("video_source")
            )
            anchorComment.text = videoInfo.optString("anchor_comment")
            ImageLoader.getInstance().load(coverImage, videoInfo.optString("cover_url"))
            videoUrl = videoInfo.optString("video_url")
            anchorContainer.visibility = View.VISIBLE
            // Each bind sets a new listener that replaces the old one. It reads videoUrl and
            // equip_name only when clicked, so it uses whatever the latest bind stored.
            anchorContainer.setOnClickListener { v ->
                if (thunder != null) {
                    val types = arrayOf<Class<*>?>(
                        NormalEquipAnchorCardViewDelegate::class.java,
                        View::class.java
                    )
                    if (ThunderUtil.canDrop(
                            arrayOf<Any?>(this@NormalEquipAnchorCardViewDelegate, v),
                            types,
                            null,
                            thunder,
                            true,
                            4111
                        )
                    ) {
                        ThunderUtil.dropVoid(
                            arrayOf<Any?>(this@NormalEquipAnchorCardViewDelegate, v),
                            types,
                            null,
                            thunder,
                            true,
                            4111
                        )
                        return@setOnClickListener
                    }
                }
                ThunderUtil.canTrace(4111)
                val detail = mEquipData.optString("equip_name")
                // A missing video_url leaves videoUrl empty, so the click does nothing.
                if (!TextUtils.isEmpty(videoUrl)) {
                    EquipRouter.showMessageWithTitle(mContext, videoUrl, detail)
                }
            }
        } else {
            // A GONE view takes no space and gets no clicks, so the listener and videoUrl from an
            // earlier bind stay in place but cannot fire.
            anchorContainer.visibility = View.GONE
        }
    }

    override fun onBindEquipData(equipData: JSONObject) {
        if (thunder != null) {
            val types = arrayOf<Class<*>?>(JSONObject::class.java)
            if (ThunderUtil.canDrop(
                    arrayOf<Any?>(equipData),
                    types,
                    this,
                    thunder,
                    false,
                    4109
                )
            ) {
                ThunderUtil.dropVoid(
                    arrayOf<Any?>(equipData),
                    types,
                    this,
                    thunder,
                    false,
                    4109
                )
                return
            }
        }
        ThunderUtil.canTrace(4109)
        // bindAnchor takes no argument and reads mEquipData, which bindEquip sets to this same
        // JSON just before calling here.
        bindAnchor()
    }

    companion object Factory {
        @JvmField
        var thunder: Thunder? = null

        fun create(
            parent: ViewGroup,
            productFactory: ProductFactory
        ): NormalEquipAnchorCardViewDelegate {
            if (thunder != null) {
                val types = arrayOf<Class<*>?>(
                    ViewGroup::class.java,
                    ProductFactory::class.java
                )
                if (ThunderUtil.canDrop(
                        arrayOf<Any?>(parent, productFactory),
                        types,
                        this,
                        thunder,
                        false,
                        4112
                    )
                ) {
                    return ThunderUtil.drop(
                        arrayOf<Any?>(parent, productFactory),
                        types,
                        this,
                        thunder,
                        false,
                        4112
                    ) as NormalEquipAnchorCardViewDelegate
                }
            }
            ThunderUtil.canTrace(4112)
            // Inflated against parent to get its layout params, but not attached to it here.
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.activity_equip_detail_layout_anchor, parent, false)
            return NormalEquipAnchorCardViewDelegate(view, productFactory)
        }
    }

    /**
     * This block runs after the property initializers above, so videoUrl is already null. A view
     * missing from the layout, or one of another type, makes its cast throw during construction.
     */
    init {
        anchorContainer = findViewById(R.id.layout_anchor_container)
        anchorName = findViewById(R.id.tv_anchor_name) as TextView
        videoDeclaration = findViewById(R.id.tv_video_tro) as TextView
        anchorSource = findViewById(R.id.tv_anchor_from) as TextView
        anchorComment = findViewById(R.id.tv_anchor_flag) as TextView
        coverImage = findViewById(R.id.iv_anchor_url) as ImageView
    }
}
