/*
 * Lets a page report its own name, which may be null.
 */
package com.netease.epay.sdk.base.ui;

import androidx.annotation.Nullable;

public interface INamedPage {
    @Nullable
    String getPageName();
}
