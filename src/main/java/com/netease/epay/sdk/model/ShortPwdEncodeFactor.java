package com.netease.epay.sdk.model;

import com.google.gson.annotations.SerializedName;

/** Where the session's digest is cut for encoding the short password (see DigestUtil). */
public class ShortPwdEncodeFactor {
    @SerializedName("wordStart")
    public int wordStart;
    @SerializedName("wordEnd")
    public int wordEnd;
    @SerializedName("mStart")
    public int mStart;
    @SerializedName("mEnd")
    public int mEnd;
    @SerializedName("nStart")
    public int nStart;
    @SerializedName("nEnd")
    public int nEnd;
}
