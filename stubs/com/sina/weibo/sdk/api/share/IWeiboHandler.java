// Stand-in for the Sina Weibo share SDK (3.x API), which can't be had.
package com.sina.weibo.sdk.api.share;

/** Receivers of the Weibo app's answers. */
public interface IWeiboHandler {

    interface Response {
        void onResponse(BaseResponse response);
    }
}
