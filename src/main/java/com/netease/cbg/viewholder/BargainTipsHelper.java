package com.netease.cbg.viewholder;

import android.os.Handler;
import android.os.Looper;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.netease.cbgbase.util.DateUtils;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * The bargain line under an equip's price for a buyer whose offer was accepted (status 1) or who
 * got an exclusive price (status 3): until when the price holds and how many others bargain. When
 * the time given ("yyyy-MM-dd HH:mm:ss") has passed, onExpired runs once so the page reloads.
 */
public class BargainTipsHelper {

    public static final BargainTipsHelper instance = new BargainTipsHelper();

    public static final int STATUS_ACCEPTED = 1;
    public static final int STATUS_EXCLUSIVE = 3;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Map<View, Runnable> pendingExpiry = new WeakHashMap<>();

    public void show(View container, String respValidTime, int bargainUserNum, Runnable onExpired, int bargainStatus) {
        TextView tipView = findTipView(container);
        if (tipView == null) {
            return;
        }
        StringBuilder text = new StringBuilder(bargainStatus == STATUS_EXCLUSIVE ? "卖家给您的独享价" : "卖家已接受您的还价");
        if (!TextUtils.isEmpty(respValidTime)) {
            text.append("，请在<font color='#e63535'>").append(respValidTime).append("</font>前完成购买");
        }
        if (bargainUserNum > 0) {
            text.append("，当前共").append(bargainUserNum).append("人还价");
        }
        tipView.setText(Html.fromHtml(text.toString()));
        container.setVisibility(View.VISIBLE);

        Runnable old = pendingExpiry.get(container);
        if (old != null) {
            mainHandler.removeCallbacks(old);
        }
        long delay = millisUntil(respValidTime);
        if (onExpired != null && delay >= 0) {
            Runnable expiry = onExpired::run;
            pendingExpiry.put(container, expiry);
            mainHandler.postDelayed(expiry, delay);
        }
    }

    private static TextView findTipView(View container) {
        if (container instanceof TextView) {
            return (TextView) container;
        }
        if (!(container instanceof ViewGroup)) {
            return null;
        }
        ViewGroup group = (ViewGroup) container;
        for (int i = 0; i < group.getChildCount(); i++) {
            if (group.getChildAt(i) instanceof TextView) {
                return (TextView) group.getChildAt(i);
            }
        }
        TextView tipView = new TextView(container.getContext());
        tipView.setTextSize(12);
        group.addView(tipView);
        return tipView;
    }

    /** Milliseconds until the given time, 0 when it has passed, -1 when it does not parse. */
    private static long millisUntil(String time) {
        if (TextUtils.isEmpty(time)) {
            return -1;
        }
        long at = DateUtils.parseDateTime(time);
        return at == -1 ? -1 : Math.max(0, at - System.currentTimeMillis());
    }
}
