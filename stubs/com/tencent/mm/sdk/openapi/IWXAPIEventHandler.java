// Stand-in for the old WeChat SDK (com.tencent.mm.sdk, libammsdk.jar; the served opensdk 6.8 renamed it)
package com.tencent.mm.sdk.openapi;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;

public interface IWXAPIEventHandler {
    void onReq(BaseReq req);
    void onResp(BaseResp resp);
}

