/*
 * Provides a multi-select search condition backed by the app's game auto-config product, cast to
 * SdGameDataManager in init. selectMore opens TwoLevelSelectActivity with a title, the current
 * selection and the manager's mountSelectGroups, and registers this condition for the result.
 * findSelectItem maps a stored value back to an item through the same manager. Each method first
 * consults the shared static thunder and, if ThunderUtil.canDrop accepts the call, returns
 * ThunderUtil's result instead.
 */
package com.netease.cbg.product.mount

import android.content.Context
import android.content.Intent
import com.netease.cbg.activities.CbgBaseActivity0.ActivityRequestResultCallback
import com.netease.cbg.common.ProductFactory
import com.netease.cbg.condition.ConditionFactory
import com.netease.cbg.condition.twolevelselect.TwoLevelSelectActivity
import com.netease.cbg.condition.twolevelselect.TwoLevelSelectItem
import com.netease.cbg.kylin.ThunderUtil
import com.netease.cbg.kylin.model.Thunder
import com.netease.cbg.product.BaseMultiSelectCondition
import com.netease.cbg.product.mount.MountDataManager as SdGameDataManager
import org.json.JSONObject
import java.io.Serializable

class SdMountSelectionCondition(
    conditionFactory: ConditionFactory, context: Context,
    config: JSONObject, productFactory: ProductFactory
) : BaseMultiSelectCondition(conditionFactory, context, config, productFactory) {

    /**
     * Non-null and assigned in init; the cast there throws if the product is null or not a
     * SdGameDataManager.
     */
    private val sdGameDataManager: SdGameDataManager
    override fun selectMore() {
        // Id 10302 is used for both the check and dropVoid; after dropVoid nothing else runs.
        if (thunder != null && ThunderUtil.canDrop(
                arrayOf<Any>(),
                null,
                this,
                thunder,
                false,
                10302
            )
        ) {
            ThunderUtil.dropVoid(arrayOf<Any>(), null, this, thunder, false, 10302)
            return
        }
        val intent = Intent(mContext, TwoLevelSelectActivity::class.java)
        intent.putExtra("key_title", "妖灵选择")
        // Only title, selection and groups are sent; no checked-count cap or sub-title type is set
        // here.
        intent.putExtra("key_selected_items", getSelectedItems() as Serializable)
        intent.putParcelableArrayListExtra("key_select_groups", sdGameDataManager.mountSelectGroups)
        // The cast to ActivityRequestResultCallback throws if this condition does not implement
        // it.
        mActivity.startActivityForResult(this as ActivityRequestResultCallback, intent)
    }

    override fun findSelectItem(value: String): TwoLevelSelectItem? {
        // Here value is a non-null String, and both calls use id 10303; otherwise the manager's
        // lookup decides the result, which may be null.
        return if (thunder != null && ThunderUtil.canDrop(
                arrayOf<Any?>(value),
                arrayOf(String::class.java),
                this,
                thunder,
                false,
                10303
            )
        ) {
            ThunderUtil.drop(
                arrayOf<Any?>(value),
                arrayOf(String::class.java),
                this,
                thunder,
                false,
                10303
            ) as TwoLevelSelectItem?
        } else sdGameDataManager.findSelectItem(value)
    }

    init {
        sdGameDataManager = productFactory.appGameAutoConfig.product as SdGameDataManager
    }

    companion object {
        @JvmField
        var thunder: Thunder? = null
    }
}
