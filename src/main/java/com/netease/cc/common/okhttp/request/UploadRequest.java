package com.netease.cc.common.okhttp.request;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * Builds a PUT that uploads one file as the request body.
 */
public class UploadRequest extends RequestBuilder {
    private File file;
    private MediaType mediaType = MediaType.parse("application/octet-stream");

    @Override
    public UploadRequest url(String url) {
        super.url(url);
        return this;
    }

    @Override
    public UploadRequest addHeader(String key, String value) {
        super.addHeader(key, value);
        return this;
    }

    public UploadRequest file(File file) {
        this.file = file;
        return this;
    }

    public UploadRequest mediaType(MediaType mediaType) {
        this.mediaType = mediaType;
        return this;
    }

    @Override
    public RequestCall build() {
        if (file == null) {
            throw new IllegalStateException("no file to upload");
        }
        return new RequestCall(new Request.Builder().url(url).headers(headers.build()).put(RequestBody.create(mediaType, file)).build());
    }
}
