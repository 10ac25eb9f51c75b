package com.netease.cbgbase.net.monitor;

/**
 * Kind of resource a monitored request fetches; type is the "resource_type" value reported.
 */
public enum RequestResourceType {
    API("api"),
    FILE("file"),
    IMAGE("image"),
    OTHER("other");

    public final String type;

    RequestResourceType(String type) {
        this.type = type;
    }
}
