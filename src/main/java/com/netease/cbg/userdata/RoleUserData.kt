/*
 * Holds one role's school id, school name, race name, PK level name and user level, all taken from
 * a server JSON result by reloadData. The getters only return what the last reload stored, so they
 * give null or 0 until reloadData has run.
 */
package com.netease.cbg.userdata

import com.netease.cbg.kylin.ThunderUtil
import com.netease.cbg.kylin.model.Thunder
import org.json.JSONObject

class RoleUserData {

    private var mSchoolId: String? = null
    var schoolName: String? = null
    var raceName: String? = null
    var pkLevelName: String? = null
    private var mLevel: Int = 0

    fun getSchoolId(): String? {
        return mSchoolId
    }

    fun getUserLevel(): Int {
        return mLevel
    }

    /**
     * Overwrites every field on each call unless the Thunder hook takes it over first. A missing
     * key yields optString's default, or 0 from optInt, so fields from an earlier result never
     * survive a reload.
     */
    fun reloadData(result: JSONObject) {
        if (thunder != null) {
            val classes = arrayOf<Class<*>>(JSONObject::class.java)
            if (ThunderUtil.canDrop(arrayOf<Any>(result), classes, this, thunder, false, 8702)) {
                ThunderUtil.dropVoid(arrayOf<Any>(result), classes, this, thunder, false, 8702)
                return
            }
        }
        mSchoolId = result.optString("school")
        raceName = result.optString("race_name")
        schoolName = result.optString("school_name")
        pkLevelName = result.optString("pk_level_name")
        mLevel = result.optInt("user_level")
    }

    companion object {
        // Hotfix hook; when set, calls may be redirected through ThunderUtil
        @JvmField
        var thunder: Thunder? = null
    }
}
