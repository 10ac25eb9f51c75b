package com.netease.xyqcbg.common;

import android.content.Context;

import com.netease.cbg.common.GameContext;
import com.netease.cbg.common.ProductFactory;
import com.netease.cbgbase.util.JsonUtil2;
import com.netease.xyqcbg.model.MobileServer;
import com.netease.xyqcbg.net.ProgressNetCallback;

import org.json.JSONObject;

/**
 * The trade phone ("藏宝阁手机") entry of the "我的" tab: loads the phone state of the account
 * (the same reply PhoneBindHelper checks, bind_phone.py?act=show_bind_first_page) and opens the
 * page for it. completed: the phone is bound (states other than 0 and 5, the ones still to bind).
 */
public class MobileServerHelper {

    public interface OnStateLoadedListener {
        void onStateLoaded(int state);
    }

    private static final MobileServerHelper instance = new MobileServerHelper();

    public boolean completed;
    private MobileServer mobileServer;

    public static MobileServerHelper getInstance() {
        return instance;
    }

    /** The product offers the trade phone on the current server. */
    public boolean isEnabled() {
        PhoneBindHelper helper = phoneBindHelper();
        return helper != null && helper.isServerAllowed();
    }

    public void requestState(Context context, boolean showProgress, final OnStateLoadedListener listener) {
        GameContext product = ProductFactory.getInstance();
        if (product == null || !isEnabled() || !product.isLoggedIn()) {
            return;
        }
        product.getApiClient().request("bind_phone.py?act=show_bind_first_page", null, new ProgressNetCallback(context, showProgress) {
            @Override
            protected void onSuccess(JSONObject json) {
                mobileServer = JsonUtil2.fromJson2(json.toString(), MobileServer.class);
                if (mobileServer == null) {
                    return;
                }
                completed = mobileServer.bind_status != 0 && mobileServer.bind_status != 5;
                if (listener != null) {
                    listener.onStateLoaded(mobileServer.bind_status);
                }
            }
        });
    }

    /** Opens the page of the phone state, loading the state first (a bind or a cancelled loss report changes it). */
    public void open(final Context context) {
        requestState(context, true, new OnStateLoadedListener() {
            @Override
            public void onStateLoaded(int state) {
                phoneBindHelper().openBindActivity(context, mobileServer);
            }
        });
    }

    private static PhoneBindHelper phoneBindHelper() {
        GameContext product = ProductFactory.getInstance();
        return product != null ? product.getNotifyHelper() : null;
    }
}
