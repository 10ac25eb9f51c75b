/*
 * A web view plugin that routes page-open requests from its page to a listener. createWebHelper
 * builds a WebHelper subclass whose openActivityPage passes on only the URL and JSON data,
 * dropping roomId and requestCode.
 */
package com.netease.ccgroomsdk.controller.matchplugin;

import android.content.Context;

import androidx.fragment.app.FragmentActivity;

import com.netease.ccgroomsdk.activity.browser.js.WebHelper;
import com.netease.ccgroomsdk.controller.activityplugin.ActivityWebView;

import org.json.JSONObject;

public class MatchBrowserPlugin extends ActivityWebView
{
    private MatchPageListener listener;

    public MatchBrowserPlugin(Context context)
    {
        super(context);
    }

    /**
     * 设置页面跳转监听器
     */
    public void setListener(MatchPageListener listener)
    {
        // The helper reads this field on each request, so a listener set after creation still
        // takes effect.
        this.listener = listener;
    }

    @Override
    protected WebHelper createWebHelper(FragmentActivity context)
    {
        return new WebHelper(context, this)
        {
            @Override
            protected void openActivityPage(String url, int roomId, JSONObject jsonData, int requestCode)
            {
                // With no listener set, the request is dropped.
                if (listener != null)
                {
                    listener.onOpenPage(url, jsonData);
                }
            }
        };
    }

    /**
     * 页面跳转监听器
     */
    public interface MatchPageListener
    {
        /**
         * 打开新页面
         *
         * @param url      页面，类型是URL
         * @param jsonData 参数
         */
        void onOpenPage(String url, JSONObject jsonData);
    }
}
