// Stand-in for the old WeChat SDK (com.tencent.mm.sdk, libammsdk.jar; the served opensdk 6.8 renamed it)
package com.tencent.mm.sdk.modelmsg;

public final class WXMediaMessage {
    public interface IMediaObject {
        int type();
        boolean checkArgs();
    }

    public String title;
    public String description;
    public byte[] thumbData;
    public IMediaObject mediaObject;

    public WXMediaMessage() {
    }

    public WXMediaMessage(IMediaObject mediaObject) {
        this.mediaObject = mediaObject;
    }

    /** A message needs content, and WeChat refuses thumbnails over 32 KB. */
    public boolean checkArgs() {
        if (thumbData != null && thumbData.length > 32768) return false;
        return mediaObject != null && mediaObject.checkArgs();
    }
}

