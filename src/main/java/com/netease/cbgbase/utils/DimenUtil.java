package com.netease.cbgbase.utils;

/**
 * dp to pixel conversions (DensityUtil) under the name some screens use.
 */
public class DimenUtil extends DensityUtil {
}
