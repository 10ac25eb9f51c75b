// Stand-in for the old WeChat SDK (com.tencent.mm.sdk, libammsdk.jar; the served opensdk 6.8 renamed it)
package com.tencent.mm.sdk.modelmsg;

public class WXTextObject implements WXMediaMessage.IMediaObject {
    public String text;

    public WXTextObject(String text) { this.text = text; }

    @Override public int type() { return 1; }

    @Override public boolean checkArgs() { return text != null && !text.isEmpty() && text.length() <= 10240; }
}

