// Stand-in for vivo push SDK (com.vivo.push) (vendor SDK, not on Maven Central)
package com.vivo.push.model;

import java.util.HashMap;
import java.util.Map;

public class UPSNotificationMessage {
    private long mMsgId;
    private String mTitle;
    private String mContent;
    private String mSkipContent;
    private Map<String, String> mParams = new HashMap<>();

    public long getMsgId() { return mMsgId; }

    public void setMsgId(long msgId) { mMsgId = msgId; }

    public String getTitle() { return mTitle; }

    public void setTitle(String title) { mTitle = title; }

    public String getContent() { return mContent; }

    public void setContent(String content) { mContent = content; }

    public String getSkipContent() { return mSkipContent; }

    public void setSkipContent(String skipContent) { mSkipContent = skipContent; }

    public Map<String, String> getParams() { return mParams; }

    public void setParams(Map<String, String> params) { mParams = params; }

    @Override
    public String toString() {
        return "UPSNotificationMessage{msgId=" + mMsgId + ", title=" + mTitle + ", content=" + mContent
                + ", skipContent=" + mSkipContent + ", params=" + mParams + "}";
    }
}

