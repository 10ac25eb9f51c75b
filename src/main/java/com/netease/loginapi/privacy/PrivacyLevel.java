/*
 * Three privacy levels; their ordinals follow the declared order STRICT, BASE, LOOSE.
 */
package com.netease.loginapi.privacy;

import com.netease.loginapi.minify.NoProguard;

@NoProguard
public enum PrivacyLevel {
    STRICT,

    BASE,

    LOOSE
}
