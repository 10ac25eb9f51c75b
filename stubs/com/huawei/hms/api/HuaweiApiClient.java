// Stand-in for Huawei HMS Push / AppGallery Connect (vendor SDK, not on Maven Central)
package com.huawei.hms.api;

/** Client of the HMS Core APIs; the push code only keeps a reference to one. */
public abstract class HuaweiApiClient {
    public abstract boolean isConnected();
}

