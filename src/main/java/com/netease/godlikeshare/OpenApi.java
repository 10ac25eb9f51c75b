package com.netease.godlikeshare;

import android.content.Intent;

/**
 * The interface for communication between the third party application and the
 * GL.
 */
public interface OpenApi {

    public abstract boolean sendRequest(BaseRequest request);

    /**
     * Check whether GL is installed with a valid signature
     *
     * @return true: Installed, false: Not installed
     */
    public abstract boolean isGlInstalled();

    /**
     * Parse the result brought back from GL and pass it to the
     * ResponseHandler.
     *
     * @param intent Intent
     * @param handler ResponseHandler object
     * @return true: handled, false: parsing failed.
     */
    public abstract boolean handleIntent2(Intent intent, ResponseHandler handler);

    public abstract boolean supportsApi(String api);

}
