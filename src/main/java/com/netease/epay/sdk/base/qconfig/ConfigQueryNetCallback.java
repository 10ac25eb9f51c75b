/*
 * Base network callback for config requests that turns off the request's user-facing side effects.
 * Suggestion messages are declined, risk blocks are ignored, unhandled failures are only logged,
 * and the UI-change and later-deal hooks do nothing. Subclasses supply the success handling, and
 * the subclass in ConfigQuery's sync also overrides parseFailureBySelf.
 */
package com.netease.epay.sdk.base.qconfig;

import androidx.fragment.app.FragmentActivity;

import com.netease.epay.sdk.base.network.INetCallback;
import com.netease.epay.sdk.base.network.NewBaseResponse;
import com.netease.epay.sdk.base.util.LogUtil;

public abstract class ConfigQueryNetCallback<T> implements INetCallback<T> {
    @Override
    public void onResponseArrived() {
        // do nothing by design
    }

    @Override
    public boolean onSuggestionError(FragmentActivity context, String retcode, NewBaseResponse response, boolean skipAlert) {
        // 防止配置查询接口的suggestion消息生效
        return false;
    }

    /**
     * 配置查询不对body做额外解析
     *
     * @param response
     * @return
     */
    @Override
    public T onBodyJson(String response) {
        // No custom body parsing; null is returned for every response.
        return null;
    }

    @Override
    public Class targetResponseClass() {
        return null;
    }

    @Override
    public void onRiskBlock(FragmentActivity context, NewBaseResponse response) {
        // 防止配置查询接口的powerBack消息生效
    }

    /**
     * 未被处理的服务端返回码，只打印日志
     *
     * @param attachedActivity
     * @param response
     */
    @Override
    public void onUnhandledFail(FragmentActivity attachedActivity, NewBaseResponse response) {
        // Logs only the server description; a missing response or description logs nothing.
        if (response != null && response.retdesc != null) {
            LogUtil.e(response.retdesc);
        }
    }

    @Override
    public void onUIChanged(FragmentActivity attachedActivity, NewBaseResponse response) {

    }

    @Override
    public void onLaterDeal(FragmentActivity attachedActivity, NewBaseResponse response) {

    }

    @Override
    public boolean parseFailureBySelf(NewBaseResponse response) {
        // Default for retcode failures; ConfigQuery's subclass calls this after notifying its own
        // callback.
        return false;
    }

}
