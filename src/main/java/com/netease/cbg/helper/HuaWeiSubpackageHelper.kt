/*
 * Returns a channel id and extra info for a package, preferring values already saved in settings.
 * Otherwise it queries a Huawei app market content provider, builds a JSON object from the first
 * row's referrer and times, and lets a channel in a callback JSON replace the referrer. Both
 * results are then saved, so later calls skip the query. A failed query, a null cursor or a read
 * error returns null and saves nothing.
 */
package com.netease.cbg.helper

import android.annotation.SuppressLint
import android.app.Activity
import android.database.Cursor
import android.net.Uri
import android.text.TextUtils
import com.netease.cbg.exception.ExceptionReporter
import com.netease.cbg.setting.AppConfigSetting as DefaultSetting
import org.json.JSONObject

object HuaWeiSubpackageHelper {

    /**
     * 获取华为分包的渠道信息字段
     * @return 包含两个字段：channel_id、additional_info，读取失败时返回null
     */
    @SuppressLint("CatchBlockNoDeal")
    fun uploadCommonData(pkgName:String,activity: Activity):HashMap<String,String>?{
        val map = HashMap<String, String>()


        // The cached path depends only on the stored channel id; additional info is then returned
        // as stored, whatever its value.
        if (!DefaultSetting.getInstance().huaweiChannelId.isEmpty) {
            map["channel_id"] = DefaultSetting.getInstance().huaweiChannelId.value()
            map["additional_info"] = DefaultSetting.getInstance().additionalInfo.value()
            return map
        }

        val uri = Uri.parse("content://com.huawei.appmarket.commondata/item/5")
        val cr = activity.contentResolver
        val channelInfo = JSONObject()
        var cursor: Cursor? = null
        try {
            // The package name is the only selection argument, and no selection string is given.
            cursor = cr.query(uri, null, null, arrayOf(pkgName), null)
        } catch (e: Exception) {
            ExceptionReporter.report(e)
            return null
        }
        if (cursor == null) {
            return null
        }
        var strCallbackJson: String? = null
        try {
            // Only the first row is read, and the finally block closes the cursor on both success
            // and error.
            cursor.moveToFirst()
            // With five or more columns, the callback JSON also comes from column 4. With three or
            // four, only the three channelInfo fields are filled. With fewer, channelInfo stays
            // empty, and optString then gives channel_id an empty string.
            if (cursor.columnCount > 4) {
                channelInfo.put("referrer", cursor.getString(0))
                channelInfo.put("enter appgallery time", cursor.getString(1))
                channelInfo.put("donwload time", cursor.getString(2))
                strCallbackJson = cursor.getString(4)
            } else if (cursor.columnCount > 2) {
                channelInfo.put("referrer", cursor.getString(0))
                channelInfo.put("enter appgallery time", cursor.getString(1))
                channelInfo.put("donwload time", cursor.getString(2))
            }
        } catch (e: Exception) {
            ExceptionReporter.report(e)
            return null
        } finally {
            cursor.close()
        }

        // Cursor原有被解析的数据
        val strReferre = channelInfo.optString("referrer")
        map["channel_id"] = strReferre

        if (!TextUtils.isEmpty(strCallbackJson)) {
            try {
                // If the callback string cannot be parsed, the exception is swallowed: the
                // referrer stays as channel_id and the callback fields are left out of
                // additional_info.
                val jsonCallBack = JSONObject(strCallbackJson)
                // Callback原有被解析的数据
                val strChannel = jsonCallBack.optString("channel")
                // optString yields an empty string when "channel" is absent, and the referrer is
                // then kept.
                if (!TextUtils.isEmpty(strChannel)) {
                    map["channel_id"] = strChannel
                }
                // 剩余尾部数据
                channelInfo.put("json callback", jsonCallBack.optString("json callback"))
                channelInfo.put("taskid", jsonCallBack.optString("taskid"))
            } catch (e: Exception) {
            }
        }
        // additional_info is channelInfo serialized, holding whichever of the referrer, times,
        // json callback and taskid were added above.
        map["additional_info"] = channelInfo.toString()

        // 保存数据到本地，防止后面拿不到相应的数据
        DefaultSetting.getInstance().huaweiChannelId.setValue(map["channel_id"])
        DefaultSetting.getInstance().additionalInfo.setValue(map["additional_info"])
        return map
    }
}
