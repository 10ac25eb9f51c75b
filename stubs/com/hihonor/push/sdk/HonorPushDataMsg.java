// Stand-in for Honor Push SDK (com.hihonor.push.sdk) (vendor SDK, not on Maven Central)
package com.hihonor.push.sdk;

public class HonorPushDataMsg {
    private final int mType;
    private final long mMsgId;
    private final int mVersion;
    private final String mData;

    public HonorPushDataMsg(int type, long msgId, int version, String data) {
        mType = type;
        mMsgId = msgId;
        mVersion = version;
        mData = data;
    }

    public int getType() { return mType; }

    public long getMsgId() { return mMsgId; }

    public int getVersion() { return mVersion; }

    public String getData() { return mData; }
}

