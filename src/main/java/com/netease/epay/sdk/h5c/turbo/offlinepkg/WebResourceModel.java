/*
 * Holds one manifest item: the URL it answers, its file path, which WebResourceManager makes
 * absolute, its MIME type and its expected MD5.
 */
package com.netease.epay.sdk.h5c.turbo.offlinepkg;

public class WebResourceModel {
    public WebResourceModel(String url, String path, String mimeType, String sign) {
        this.url = url;
        this.path = path;
        this.mimeType = mimeType;
        this.sign = sign;
    }

    public String url;
    public String path;
    public String mimeType;
    public String sign;
}
