// Stand-in for the old WeChat SDK (com.tencent.mm.sdk, libammsdk.jar; the served opensdk 6.8 renamed it)
package com.tencent.mm.sdk.modelmsg;

public class WXWebpageObject implements WXMediaMessage.IMediaObject {
    public String webpageUrl;

    public WXWebpageObject(String url) { this.webpageUrl = url; }

    @Override public int type() { return 5; }

    @Override public boolean checkArgs() { return webpageUrl != null && !webpageUrl.isEmpty() && webpageUrl.length() <= 10240; }
}

