package com.netease.godlikeshare;

/**
 * Response event callback interface, implements this interface to send results to the third-party application after receiving the response
 *
 * @see BaseResponse
 */
public interface ResponseHandler {

    /**
     * The response has been sent from the GL platform to the third party application side after receiving the response using this interface.
     * @param response  BaseResponse
     */
    public abstract void onResponse(BaseResponse response);

}
