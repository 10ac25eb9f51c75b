package com.netease.cc.utils;

/**
 * The name some files use for ResourceUtils.
 */
public class ResourceUtil extends ResourceUtils {
}
