/*
 * Provides a multi-select skill condition. createSelectGroups turns the config's "options" array
 * into two-level groups, tagging each item with a quality level and a skill type.
 * showSelectActivity opens TwoLevelSelectActivity and passes it the title, the current selection,
 * the groups, the top filters and an empty-list message as intent extras. It also passes a
 * StzbCreator, and the activity uses it to build its list adapter.
 */
package com.netease.cbg.product.stzb

import android.content.Context
import android.content.Intent
import android.os.Parcel
import android.os.Parcelable
import com.netease.cbg.common.ProductFactory
import com.netease.cbg.condition.ConditionFactory
import com.netease.cbg.condition.twolevelselect.TwoLevelSelectActivity
import com.netease.cbg.condition.twolevelselect.TwoLevelSelectAdapter
import com.netease.cbg.condition.twolevelselect.TwoLevelSelectGroup
import com.netease.cbg.product.BaseMultiSelectCondition
import org.json.JSONException
import org.json.JSONObject
import skillselect.SkillSelectAdapter
import twolevel.TwoLevelDataHelper

class StzbSkillSelectCondition(conditionFactory: ConditionFactory, context: Context, jsonConfig: JSONObject, productFactory: ProductFactory) : BaseMultiSelectCondition(conditionFactory, context, jsonConfig, productFactory) {

    override fun showSelectActivity() {
        val intent = Intent(mContext, TwoLevelSelectActivity::class.java)
        intent.putExtra("key_title", "战法选择")
        intent.putExtra("key_selected_items", getSelectedItems())
        // Copied into an ArrayList because putParcelableArrayListExtra only accepts ArrayList.
        intent.putParcelableArrayListExtra("key_select_groups", ArrayList(mSelectGroups))
        intent.putExtra("key_top_filter_columns", mConfig.top_filter_column)
        intent.putParcelableArrayListExtra("key_top_filter_list", getTopFilterList())
        intent.putExtra("key_adapter_creator", StzbCreator())
        intent.putExtra("key_empty_desc", "没有符合条件的战法")
        mConditionFactory.startConditionActivity(this, intent)
    }

    @Throws(JSONException::class)
    override fun createSelectGroups(): List<TwoLevelSelectGroup> {
        return TwoLevelDataHelper.formatTwoLevelData(
            jsonConfig.optJSONArray("options"), true, false, true
        ) { item, json ->
            item.level = json.optString("skill_quality_level")
            item.star = json.optInt("skill_type")
        }
    }

    /**
     * The creator holds no state, so it can cross the intent as a Parcelable that writes nothing
     * and is rebuilt as a new instance. Its only job is to return a SkillSelectAdapter.
     */
    class StzbCreator : TwoLevelSelectActivity.TwoLevelAdapterCreator {

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {

        }

        override fun create(context: Context): TwoLevelSelectAdapter {
            return SkillSelectAdapter(context)
        }

        companion object CREATOR : Parcelable.Creator<StzbCreator> {
            override fun createFromParcel(parcel: Parcel): StzbCreator {
                return StzbCreator()
            }

            override fun newArray(size: Int): Array<StzbCreator?> {
                return arrayOfNulls(size)
            }
        }
    }
}
