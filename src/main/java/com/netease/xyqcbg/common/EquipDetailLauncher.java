package com.netease.xyqcbg.common;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Parcelable;
import android.os.Bundle;
import android.text.TextUtils;

import com.netease.cbg.util.WebViewUtil;
import com.netease.xyqcbg.activities.EquipDetailActivity;
import com.netease.xyqcbg.model.Equip;
import com.netease.xyqcbg.statis.action.ScanAction;

import java.lang.ref.WeakReference;

/**
 * Opens detail pages from the XYQ screens. The home screen registers itself (init), so a page
 * asked for from a context that is no activity opens over the home screen.
 */
public class EquipDetailLauncher {
    private static WeakReference<Activity> homeActivity = new WeakReference<>(null);

    public static void init(Activity activity) {
        homeActivity = new WeakReference<>(activity);
    }

    private static Context pageContext(Context context) {
        if (context instanceof Activity) {
            return context;
        }
        Activity home = homeActivity.get();
        return home != null && !home.isFinishing() ? home : context;
    }

    /** Opens a web page of the app with the given title. */
    public static void openWeb(Context context, String url, String title) {
        WebViewUtil.openUrl(pageContext(context), url, title, null, 0);
    }

    /** Opens a web page of the app that carries its own title (e.g. the commenter's user page). */
    public static void open(Context context, String url) {
        openWeb(context, url, null);
    }

    /**
     * Opens the detail page of an equip of an XYQ list, by eid when it has one, else by order
     * number; the scan action is copied and stamped with the equip's tag (as
     * EquipNavHelper.openEquipDetailWithBundle does for the cbg equip).
     */
    public static void launch(Context context, Equip equip, ScanAction scanAction) {
        Context page = pageContext(context);
        Intent intent = new Intent(page, EquipDetailActivity.class);
        intent.putExtra("key_param_serverid", equip.serverid);
        if (!TextUtils.isEmpty(equip.eid)) {
            intent.putExtra("key_param_eid", equip.eid);
        } else {
            intent.putExtra("key_param_game_ordersn", equip.game_ordersn);
        }
        intent.putExtra("key_tag", equip.tag);
        if (scanAction != null) {
            intent.putExtra("key_scan_action", (Parcelable) scanAction.copy().withTagKey(equip.tag_key).withTag(equip.tag));
        }
        intent.putExtra("product", "xyq");
        if (!(page instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        page.startActivity(intent);
    }

    /** Opens the detail page of the equip of an order (server and order number), with extra arguments. */
    public static void launch(Context context, int serverId, String gameOrdersn, ScanAction scanAction, Bundle args) {
        EquipNavHelper.openEquipDetailByOrder(pageContext(context), serverId, gameOrdersn, scanAction, args);
    }
}
