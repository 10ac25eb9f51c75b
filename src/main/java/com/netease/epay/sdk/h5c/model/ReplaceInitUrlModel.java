/*
 * Holds a single redirect URL and has no serialization annotations.
 */
package com.netease.epay.sdk.h5c.model;

public class ReplaceInitUrlModel {
    public String redirectUrl;
}
