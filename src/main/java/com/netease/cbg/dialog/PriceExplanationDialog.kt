/*
 * Shows a bottom sheet that explains a price: each available choice with its price, a marker on
 * the chosen choice when it is the single cheapest, and the chosen price. show serializes the
 * PriceExplanation to JSON in the fragment arguments. onCreate parses that JSON back into
 * priceExplanation. onViewCreated then adds one row per choice into the layout inflated by
 * createContentView. Keeping the data as a string argument lets the fragment rebuild it when it is
 * recreated. Each method first lets ThunderUtil take the call when its Thunder field is set.
 */
package com.netease.cbg.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import com.netease.cbg.base.BaseBottomSheetDialogFragment
import com.netease.cbg.databinding.DialogPriceExplanationBinding
import com.netease.cbg.databinding.DialogPriceExplanationItemBinding
import com.netease.cbg.kylin.ThunderUtil
import com.netease.cbg.kylin.model.Thunder
import com.netease.cbg.models.PriceExplanation
import com.netease.cbgbase.utils.JsonUtils

class PriceExplanationDialog : BaseBottomSheetDialogFragment() {

    private lateinit var binding: DialogPriceExplanationBinding

    /**
     * Null until onCreate parses the argument; it stays null when the argument is missing or
     * empty, and then onViewCreated draws nothing.
     */
    private var priceExplanation: PriceExplanation? = null

    override fun createContentView(inflater: LayoutInflater, container: ViewGroup?): View {
        if (thunder != null) {
            val classes = arrayOf<Class<*>?>(LayoutInflater::class.java, ViewGroup::class.java)
            if (ThunderUtil.canDrop(arrayOf<Any?>(inflater, container), classes, this, thunder, false, 1352)) {
                return ThunderUtil.drop(arrayOf<Any?>(inflater, container), classes, this, thunder, false,
                    1352) as View
            }
        }
        ThunderUtil.canTrace(1352)
        // Passing the container with attachToRoot false lets the root's layout params resolve
        // against the container without adding the root to it.
        binding = DialogPriceExplanationBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        if (thunder != null) {
            val classes = arrayOf<Class<*>?>(Bundle::class.java)
            if (ThunderUtil.canDrop(arrayOf<Any?>(savedInstanceState), classes, this, thunder, false, 1351)) {
                ThunderUtil.dropVoid(arrayOf<Any?>(savedInstanceState), classes, this, thunder, false, 1351)
                return
            }
        }
        ThunderUtil.canTrace(1351)
        super.onCreate(savedInstanceState)

        // A missing or empty string leaves priceExplanation null; requireArguments throws if no
        // arguments bundle is set, and show always sets one.
        requireArguments().getString(KEY_PRICE_EXPLANATION)?.takeIf { it.isNotEmpty() }?.let {
            priceExplanation = JsonUtils.fromJson(it, PriceExplanation::class.java)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        if (thunder != null) {
            val classes = arrayOf<Class<*>?>(View::class.java, Bundle::class.java)
            if (ThunderUtil.canDrop(arrayOf<Any?>(view, savedInstanceState), classes, this, thunder, false,
                    1353)) {
                ThunderUtil.dropVoid(arrayOf<Any?>(view, savedInstanceState), classes, this, thunder, false,
                    1353)
                return
            }
        }
        ThunderUtil.canTrace(1353)
        super.onViewCreated(view, savedInstanceState)
        val data = priceExplanation ?: return
        // Null when choice_list is empty; the forEach below then adds no rows and the marker check
        // is false.
        val lowestPrice = data.choice_list.minByOrNull { it.price }?.price

        // The marker needs more than two choices and a unique minimum. Prices 100, 200, 300 give
        // lowestPrice 100 matched once, so the result is true. Prices 100, 100, 300 match twice,
        // so it is false. With only two choices it is never shown.
        val hasLowestPriceIndicator = data.choice_list.size > 2
                && data.choice_list.filter { it.price == lowestPrice }.size == 1

        data.choice_list.forEach {
            val priceItem = DialogPriceExplanationItemBinding
                .inflate(layoutInflater, binding.layoutPriceItem, false)
            priceItem.tvLabel.text = it.label
            priceItem.tvPrice.setPriceFen(it.price)
            // Only the row that is both the chosen type and the unique lowest price shows the
            // marker; other rows use GONE so the label takes no space.
            if (hasLowestPriceIndicator && data.chose_type == it.type && it.price == lowestPrice) {
                priceItem.tvLowestLabel.visibility = View.VISIBLE
            } else {
                priceItem.tvLowestLabel.visibility = View.GONE
            }
            binding.layoutPriceItem.addView(priceItem.root)
        }
        // Set after the loop from chose_price, independent of which row, if any, carries the
        // marker.
        binding.tvActivityPrice.setPriceFen(data.chose_price)
    }

    override fun shouldHideDragFlag(): Boolean = true

    companion object {

        @JvmField
        var thunder: Thunder? = null

        /**
         * show lives in the companion and passes the companion as the target, so it has its own
         * field apart from the instance methods' thunder.
         */
        @JvmField
        var companionThunder: Thunder? = null

        private const val KEY_PRICE_EXPLANATION = "KEY_PRICE_EXPLANATION"

        /**
         * Does nothing for a null priceExplanation. Otherwise it builds a new dialog carrying the
         * JSON argument and shows it with a null tag, so nothing stops repeated calls from
         * stacking dialogs.
         */
        fun show(fragmentManager: FragmentManager, priceExplanation: PriceExplanation?) {
            if (companionThunder != null) {
                val classes = arrayOf<Class<*>?>(FragmentManager::class.java, PriceExplanation::class.java)
                if (ThunderUtil.canDrop(arrayOf<Any?>(fragmentManager, priceExplanation), classes, this,
                        companionThunder, false, 1354)) {
                    ThunderUtil.dropVoid(arrayOf<Any?>(fragmentManager, priceExplanation), classes, this,
                        companionThunder, false, 1354)
                    return
                }
            }
            ThunderUtil.canTrace(1354)
            priceExplanation ?: return
            val dialog = PriceExplanationDialog()
            val argument = Bundle()
            argument.putString(KEY_PRICE_EXPLANATION, JsonUtils.toJson(priceExplanation))
            dialog.arguments = argument

            dialog.show(fragmentManager, null)
        }
    }

}
