// Stand-in for OPPO / HeyTap push SDK (com.heytap.msp.push) (vendor SDK, not on Maven Central)
package com.heytap.msp.push.mode;

public class DataMessage {
    private final String mMessageID;
    private final String mContent;

    public DataMessage(String messageID, String content) {
        mMessageID = messageID;
        mContent = content;
    }

    public String getMessageID() { return mMessageID; }

    public String getContent() { return mContent; }

    @Override
    public String toString() { return "DataMessage{messageID=" + mMessageID + ", content=" + mContent + "}"; }
}

