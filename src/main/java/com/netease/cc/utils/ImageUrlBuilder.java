/*
 * Adds resize parameters to an image URL. setSize and setQuality store the values, then
 * resolveImageUrl saves the URL and builds the fop query from them, reusing one StringBuilder for
 * every call.
 */
package com.netease.cc.utils;

public class ImageUrlBuilder {


    private String imgUrl = "";

    private int mode = 1;
    private int width;
    private int height;
    private int cropMode = 0;
    /**
     * Quality 85 is used when setQuality is never called.
     */
    private int quality = 85;

    StringBuilder urlBuilder = new StringBuilder();


    public ImageUrlBuilder setSize(int width, int height) {
        this.mode = 1;
        this.width = width;
        this.height = height;
        return this;
    }


    /**
     * 为图片url拼接缩放参数
     *
     * @return 图片url
     */
    public String resolveImageUrl(String url) {
        // A URL that StringUtil.isValidString rejects is returned unchanged.
        if (StringUtil.isValidString(url)) {
            imgUrl = url;
            return buildFopUrl();
        }
        return url;
    }

    public ImageUrlBuilder setQuality(int quality) {
        this.quality = quality;
        return this;
    }


    @Override
    public String toString() {
        return "FilePickerBuilder{" +
                "imgUrl=" + imgUrl +
                ", " + "mode=" + mode +
                ", width=" + width +
                ", height=" + height +
                ", quality=" + quality +
                '}';
    }


    private String buildFopUrl() {
        /**
         * 如果url中已带‘？’，说明已经拼接过相关路径，直接返回
         */
        if (imgUrl.contains("?")) {
            return imgUrl;
        }
        // Clears the text left from the previous call, since the builder is a field reused by this
        // instance.
        urlBuilder.delete(0, urlBuilder.length());
        urlBuilder.append(imgUrl);
        // With setSize(200, 100) and the other defaults, a.jpg becomes
        // a.jpg?fop=imageView/1/w/200/h/100/q/85.
        urlBuilder.append("?fop=imageView/");
        urlBuilder.append(mode);
        urlBuilder.append("/w/");
        urlBuilder.append(width);
        urlBuilder.append("/h/");
        urlBuilder.append(height);
        urlBuilder.append("/q/");
        urlBuilder.append(quality);
        // The /c/ segment is added only when cropMode is positive.
        if (cropMode > 0) {
            urlBuilder.append("/c/");
            urlBuilder.append(cropMode);
        }
        return urlBuilder.toString();
    }

}
