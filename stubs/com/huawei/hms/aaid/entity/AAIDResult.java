// Stand-in for Huawei HMS Push / AppGallery Connect (vendor SDK, not on Maven Central)
package com.huawei.hms.aaid.entity;

public class AAIDResult {
    private final String mId;

    public AAIDResult(String id) { mId = id; }

    public String getId() { return mId; }
}

