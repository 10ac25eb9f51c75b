/*
 * Provides a multi-select search condition whose options come from the app's game auto-config
 * product, cast to StzbCardDataManager in init. findSelectItem turns a stored value into a
 * TwoLevelSelectItem through that manager. selectMore opens TwoLevelSelectActivity with the
 * current selection, the group list and a checked-count cap, and registers this condition as the
 * result callback. Both methods first check the shared static thunder: when it is set and
 * ThunderUtil.canDrop accepts the call, ThunderUtil handles it and the normal body is skipped.
 */
package com.netease.cbg.product.heroselect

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
import com.netease.cbg.product.heroselect.HeroSelectProduct as StzbCardDataManager
import org.json.JSONObject
import java.io.Serializable

class StzbCardSelectConditionV3(
    conditionFactory: ConditionFactory, context: Context,
    config: JSONObject, productFactory: ProductFactory
) : BaseMultiSelectCondition(conditionFactory, context, config, productFactory) {

    /**
     * Set once in init; the non-null cast there throws if the factory's product is null or of
     * another type.
     */
    private var cardDataManager: StzbCardDataManager? = null

    override fun findSelectItem(value: String?): TwoLevelSelectItem? {
        // The same id, 10304, goes to both canDrop and drop, so the check and the handled call
        // refer to one entry; the value is declared as String.
        return if (thunder != null && ThunderUtil.canDrop(
                arrayOf<Any?>(value),
                arrayOf(String::class.java),
                this,
                thunder,
                false,
                10304
            )
        ) {
            ThunderUtil.drop(
                arrayOf<Any?>(value),
                arrayOf(String::class.java),
                this,
                thunder,
                false,
                10304
            ) as TwoLevelSelectItem?
        } else cardDataManager?.findItemByValue(value)
    }

    override fun selectMore() {
        if (thunder != null && ThunderUtil.canDrop(
                arrayOf<Any>(),
                null,
                this,
                thunder,
                false,
                10305
            )
        ) {
            ThunderUtil.dropVoid(arrayOf<Any>(), null, this, thunder, false, 10305)
            return
        }
        // getSelectedItems() is cast to Serializable, so this throws if the returned collection is
        // not Serializable.
        val intent = Intent(mContext, TwoLevelSelectActivity::class.java)
        intent.putExtra("key_title", "宝物选择")
        intent.putExtra("key_selected_items", getSelectedItems() as Serializable)
        intent.putExtra("key_sub_title_type", "text")
        // mConfig must be a Config here, or the cast throws; its max_checked_count is sent as the
        // picker's checked-count limit.
        intent.putExtra("key_max_checked_count", (mConfig as Config).max_checked_count)
        intent.putParcelableArrayListExtra("key_select_groups", cardDataManager?.filterGroups)
        // Passing this as the callback routes the picker's result back to this condition.
        mActivity.startActivityForResult(this as ActivityRequestResultCallback, intent)
    }

    init {
        cardDataManager = (productFactory.appGameAutoConfig.product as StzbCardDataManager)
    }

    companion object {
        @JvmField
        var thunder: Thunder? = null
    }
}
