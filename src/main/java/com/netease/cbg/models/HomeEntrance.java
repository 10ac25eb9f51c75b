/*
 * Describes one home-page entrance with its name, icon, action, label and optional second button,
 * and reports clicks on it. traceClick takes a TrackEvent and works on the object returned by
 * e.copy(). It merges the entrance's logData into that object through appendPassThroughLog, adds
 * the entrance name and action, and sends it to PageTracker.
 */
package com.netease.cbg.models;

import com.netease.cbg.common.PageTracker;
import com.netease.cbg.kylin.ThunderUtil;
import com.netease.cbg.kylin.model.Thunder;
import com.netease.cbg.tracker.action.TrackEvent;

import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;

public class HomeEntrance {
    public static Thunder thunder;
    //<editor-fold desc="接口定义较简单的,不返回模块类型之类的">
    public String name;
    public String icon;
    public String action;
    public List<String> app_channel_list;// 频道限制
    public List<String> app_type_list;// 平台限制

    //</editor-fold>

    //<editor-fold desc="首页 图文 数据格式">

    public String flag;//	icon右上角的标签文字
    public String label_img;//	右上角标签的图标

    //</editor-fold>

    //<editor-fold desc="更多 图文 查询条件有判断逻辑">
    public boolean judge_select;//	请求参数是否进行识别
    //</editor-fold>

    //<editor-fold desc="打点">
    public JSONObject logData;//	打点字段,这个字段打点的时候透传
    // 复制事件,附加透传字段后上报点击
    public void traceClick(TrackEvent e) {
        if (thunder != null) {
            Class[] ayInt = new Class[]{TrackEvent.class};
            if (ThunderUtil.canDrop(new Object[]{e}, ayInt, this, thunder, false, 2720)) {
                ThunderUtil.dropVoid(new Object[]{e}, ayInt, this, thunder, false, 2720);
                return;
            }
        }
        // A null event is ignored and nothing is reported.
        if (e == null) {
            return;
        }
        // Params are added to the object from e.copy(), not to e itself. The pass-through keys go
        // in before text and action_url.
        e = e.copy();
        appendPassThroughLog(e, this);
        PageTracker.getInstance()
                   .trackEvent(e.putParam("text", name)
                                .putParam("action_url", action));
    }
    //</editor-fold>

    //<editor-fold desc="自定义点击按钮">

    public String tags;//	打标
    /**
     * 两个button 点击区域
     * <p/>
     * second_name : 二级名字
     * second_icon : 二级icon
     * second_action : 二级跳转
     */

    public String second_name;
    public String second_icon;
    public String second_action;

    //</editor-fold>

    public static void appendPassThroughLog(TrackEvent event, HomeEntrance entrance) {
        if (thunder != null) {
            Class[] ayInt = new Class[]{TrackEvent.class, HomeEntrance.class};
            if (ThunderUtil.canDrop(new Object[]{event, entrance}, ayInt, null, thunder, true, 2721)) {
                ThunderUtil.dropVoid(new Object[]{event, entrance}, ayInt, null, thunder, true, 2721);
                return;
            }
        }
        // Null or empty logData adds nothing. Each value is read with optString and put under its
        // own key, so a number 3 goes in as "3"; entrance must not be null.
        JSONObject js = entrance.logData;
        if (js != null && js.length() > 0) {
            Iterator<String> keys = js.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                String val = js.optString(key);
                event.getParams().put(key, val);
            }
        }
    }
}
