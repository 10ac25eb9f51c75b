package com.netease.epay.sdk.base.model;

/** A scene the server moves to an H5 page: used when hitResult is above 0. */
public class H5cRoute {
    public String scene;
    public String h5Url;
    public int hitResult;
}
