package com.netease.cc.common.utils;

import com.netease.cc.utils.ResourceUtils;

/**
 * The name some files use for ResourceUtils.
 */
public class DimenUtil extends ResourceUtils {
}
