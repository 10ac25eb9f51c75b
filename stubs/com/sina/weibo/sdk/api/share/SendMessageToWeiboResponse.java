// Stand-in for the Sina Weibo share SDK (3.x API), which can't be had.
package com.sina.weibo.sdk.api.share;

import android.os.Bundle;

/** The answer to a post sent to the Weibo app. */
public class SendMessageToWeiboResponse extends BaseResponse {

    public SendMessageToWeiboResponse() {
    }

    public SendMessageToWeiboResponse(Bundle bundle) {
        super(bundle);
    }
}
