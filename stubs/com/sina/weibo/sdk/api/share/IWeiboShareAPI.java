// Stand-in for the Sina Weibo share SDK (3.x API), which can't be had.
package com.sina.weibo.sdk.api.share;

import android.app.Activity;
import android.content.Intent;

/** Posting to the Weibo app. */
public interface IWeiboShareAPI {
    boolean registerApp();

    boolean isWeiboAppInstalled();

    boolean isWeiboAppSupportAPI();

    int getWeiboAppSupportAPI();

    boolean sendRequest(Activity activity, SendMultiMessageToWeiboRequest request);

    boolean handleWeiboResponse(Intent intent, IWeiboHandler.Response response);
}
