/*
 * Binds a list of cloth collections, one row per ClothCollect, each row showing a main image, a
 * title and a strip of five part slots filled from jinyi_info by slot numbers 1 to 5.
 * createViewHolder and setUpdateView hand off to newClothViewHolder and bindClothCollect, and
 * bindClothCollect sets every view of the row on each bind. A row's look depends on the editing
 * flag and on whether selectList holds its collect. A tap on the row or on any part slot reports
 * the same collect and position to onSelectListener. newClothViewHolder, bindClothCollect, setData
 * and both click handlers first check ThunderUtil.canDrop with their own id when the matching
 * companion thunder is set; if it returns true, ThunderUtil handles the call and the normal body
 * is skipped.
 */
package com.netease.cbg.adapter

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.Space
import android.widget.TextView
import com.netease.cbg.R
import com.netease.cbg.kylin.ThunderUtil
import com.netease.cbg.kylin.model.Thunder
import com.netease.cbg.models.Cloth
import com.netease.cbg.models.ClothCollect
import com.netease.cbg.web.XyqClothWebHook
import com.netease.cbgbase.adapter.AbsViewHolder
import com.netease.cbgbase.net.ImageLoader2
import com.netease.cbgbase.util.DimenUtils
import com.netease.xyqcbg.adapter.AbsSelectHolderListAdapter

class ClothCollectAdapter protected constructor() :
    AbsSelectHolderListAdapter<ClothCollect, ClothCollectAdapter.ClothViewHolder>(null) {

    /**
     * Collects counted as selected; a row's toggle is marked when this list contains its collect
     * by equals.
     */
    private var selectList : ArrayList<ClothCollect> = ArrayList()
    /**
     * When true, each bound row shows its select toggle; when false the toggle is hidden.
     */
    private var editing = false

    override fun createViewHolder(position: Int, container: ViewGroup?): ClothViewHolder {
        return newClothViewHolder(position, container)
    }

    override fun setUpdateView(holder: ClothViewHolder, position: Int) {
        bindClothCollect(holder, position)
    }


    /**
     * Inflates item_cloth for a new row; position and container are passed only to ThunderUtil,
     * and the default path does not use them.
     */
    protected fun newClothViewHolder(position: Int, container: ViewGroup?): ClothViewHolder {
        if (thunder != null) {
            val tmp = arrayOf(
                Integer.TYPE,
                ViewGroup::class.java
            )
            if (ThunderUtil.canDrop(
                    arrayOf(position, container),
                    tmp,
                    this,
                    thunder,
                    false,
                    11893
                )
            ) {
                return ThunderUtil.drop(
                    arrayOf(position, container),
                    tmp,
                    this,
                    thunder,
                    false,
                    11893
                ) as ClothViewHolder
            }
        }

        return ClothViewHolder(context, R.layout.item_cloth)
    }

    /**
     * Resets visibility, selection, image, title, part slots, scale and listeners on every call,
     * because a holder can be rebound to a different item.
     */
    protected fun bindClothCollect(holder: ClothViewHolder, position: Int) {
        if (thunder != null) {
            val tmp = arrayOf(
                ClothViewHolder::class.java,
                Integer.TYPE
            )
            if (ThunderUtil.canDrop(
                    arrayOf(holder, position),
                    tmp,
                    this,
                    thunder,
                    false,
                    11894
                )
            ) {
                ThunderUtil.dropVoid(
                    arrayOf(holder, position),
                    tmp,
                    this,
                    thunder,
                    false,
                    11894
                )
                return
            }
        }
        val collect = getItem(position)
        if (editing) {
            holder.ivToggleSelect.visibility = View.VISIBLE
        } else {
            holder.ivToggleSelect.visibility = View.GONE
        }

        holder.ivToggleSelect.isSelected = selectList.contains(collect)

        ImageLoader2.getInstance().loadImage(holder.ivCloth, collect.image_url)

        // Paints a top-to-bottom gradient behind the image; if building it throws, the first color
        // is used as a solid background instead.
        try {
            val bg = GradientDrawable()// 创建drawable
            bg.setColors(
                intArrayOf(
                    Color.parseColor("#F3FCFF"),
                    Color.parseColor("#D9EFFA")
                )
            );
            bg.orientation = GradientDrawable.Orientation.TOP_BOTTOM
            holder.ivCloth.setBackgroundDrawable(bg)
        } catch (e: Exception) {
            holder.ivCloth.setBackgroundColor(Color.parseColor("#F3FCFF"))
            e.printStackTrace()
        }

        try {
            // An empty collect_name falls back to joining the non-empty jinyi names with "|", e.g.
            // names A, B and C give "A|B|C". If every name is empty, the title is left empty.
            if(collect.collect_name.isNullOrEmpty()) {
                val map = collect.jinyi_info
                if (map != null && map.isNotEmpty()) {
                    val sb : StringBuffer = StringBuffer()
                    map.entries.forEach { entry->
                        val index = entry.key.toInt()
                        val jinyi = entry.value

                        if (!jinyi.name.isNullOrEmpty()) {
                            sb.append(jinyi.name).append("|")
                        }
                    }
                    if (sb.isNotEmpty()) {
                        sb.deleteCharAt(sb.length-1)
                        holder.tvCollectName.text = sb.toString()
                    } else {
                        holder.tvCollectName.text = collect.collect_name
                    }
                }else{
                    holder.tvCollectName.text = collect.collect_name
                }
            }else{
                holder.tvCollectName.text = collect.collect_name
            }
        }catch (e:Exception) {
        }

        // Slot numbers are looked up directly in jinyi_info, so a missing key gives a null cloth
        // and the slot shows its default.
        val list = listOf<Int>(1,2,3,4,5)

        // Clears the slots added by an earlier bind of this holder; without this each rebind would
        // append five more.
        holder.layoutParts.removeAllViews()
        list.forEach { index ->

            val clothPartHolder = ClothPartHolder(context, R.layout.item_cloth_part)
            val cloth = collect.jinyi_info?.get(index)
            clothPartHolder.setData(index, cloth)

            clothPartHolder.mView.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    if (thunder != null) {
                        val tmp =
                            arrayOf(
                                View::class.java
                            )
                        if (ThunderUtil.canDrop(
                                arrayOf(v),
                                tmp,
                                this,
                                thunder,
                                false,
                                11899
                            )
                        ) {
                            ThunderUtil.dropVoid(arrayOf(v), tmp, this, thunder, false, 11899)
                            return
                        }
                    }
                    // A tap on a part slot reports the whole collect and its position, the same as
                    // a tap on the row.
                    onSelectListener?.onSelect(collect, position)
                }
            })
            holder.layoutParts.addView(clothPartHolder.mView)
            // A 20 dp Space follows slots 1 to 4, giving four gaps for five slots. At slot 5 the
            // main image scale is set: 1x when part 5 exists and has image_need_adjust, otherwise
            // 1.5x. For example, a collect with no key 5 shows its image at 1.5x.
            if (index != 5) {
                holder.layoutParts.addView(Space(context), DimenUtils.dpToPx(context, 20f), LinearLayout.LayoutParams.WRAP_CONTENT)
            }else{
                if (cloth!=null && cloth.image_need_adjust) {
                    holder.ivCloth.scaleX = 1f
                    holder.ivCloth.scaleY = 1f
                }else{
                    holder.ivCloth.scaleX = 1.5f
                    holder.ivCloth.scaleY = 1.5f
                }
            }


        }

        // Row click: after its own ThunderUtil check with a different id from the part click, it
        // calls onSelectListener with this row's collect and position.
        holder.mView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                if (thunder != null) {
                    val tmp = arrayOf(
                        View::class.java
                    )
                    if (ThunderUtil.canDrop(
                            arrayOf(v),
                            tmp,
                            this,
                            thunder,
                            false,
                            11900
                        )
                    ) {
                        ThunderUtil.dropVoid(arrayOf(v), tmp, this, thunder, false, 11900)
                        return
                    }
                }
                onSelectListener?.onSelect(collect, position)
            }
        })

    }

    /**
     * Looks up the views of item_cloth once, when the holder is built.
     */
    class ClothViewHolder(context: Context, layoutId: Int) :
        AbsViewHolder(context, layoutId) {

        val ivToggleSelect = findViewById<ImageView>(R.id.iv_toggle_select)
        private val layoutCloth = findViewById<View>(R.id.layout_cloth)
        val ivCloth = findViewById<ImageView>(R.id.iv_cloth)

        val tvCollectName = findViewById<TextView>(R.id.tv_cloth_name)

        val layoutParts = findViewById<LinearLayout>(R.id.layout_parts)
    }


    /**
     * A single part slot inflated from item_cloth_part, filled by setData from a slot number and
     * its Cloth, if any.
     */
    class ClothPartHolder(context: Context,  layoutId: Int) :
        AbsViewHolder(context, layoutId) {
        private val ivPartImg = findViewById<ImageView>(R.id.iv_icon)
        private val ivForbidden = findViewById<ImageView>(R.id.iv_forbidden)
        private val tvName = findViewById<TextView>(R.id.tv_name)
        /**
         * A null cloth shows the default cloth for pos from XyqClothWebHook and hides the
         * forbidden badge. Otherwise the image and name come from cloth, each falling back to the
         * default when empty. The badge shows only when status equals FORBIDDEN's value.
         */
        fun setData(
            pos: Int,
            cloth: Cloth?
        ) {
            if (thunder != null) {
                val tmp = arrayOf(
                    Integer.TYPE,
                    Cloth::class.java
                )
                if (ThunderUtil.canDrop(
                        arrayOf(pos, cloth),
                        tmp,
                        this,
                        thunder,
                        false,
                        11898
                    )
                ) {
                    ThunderUtil.dropVoid(
                        arrayOf(pos, cloth),
                        tmp,
                        this,
                        thunder,
                        false,
                        11898
                    )
                    return
                }
            }
            if (cloth == null) {
                // When no default exists for pos, resource 0 is passed.
                ivPartImg.setImageResource(XyqClothWebHook.getDefaultCloth(pos)?.local_res ?: 0)
                tvName.text = XyqClothWebHook.getDefaultCloth(pos)?.name
                ivForbidden.visibility = View.GONE
            } else {
                if (TextUtils.isEmpty(cloth.image_url)) {
                    ivPartImg.setImageResource(XyqClothWebHook.getDefaultCloth(pos)?.local_res ?: 0)
                } else {
                    ImageLoader2.getInstance().loadTransformed(ivPartImg, cloth.image_url)
                }
                tvName.text = if (TextUtils.isEmpty(cloth.name)) XyqClothWebHook.getDefaultCloth(pos)?.name else cloth.name
                ivForbidden.visibility =
                    if (cloth.status == XyqClothWebHook.Status.FORBIDDEN.value) View.VISIBLE else View.GONE
            }
        }

        /**
         * Separate from the adapter's thunder field, so setData is checked only against this one.
         */
        companion object {
            @JvmField
            var thunder : Thunder?= null
        }

    }

    /**
     * A single field shared by all adapters, read by newClothViewHolder, bindClothCollect and both
     * click handlers.
     */
    companion object {
        @JvmField
        var thunder : Thunder?= null
    }
}
