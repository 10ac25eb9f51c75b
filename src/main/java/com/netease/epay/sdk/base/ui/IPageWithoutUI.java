/*
 * Lets a page without UI report its controller action, which may be null.
 */
package com.netease.epay.sdk.base.ui;

import androidx.annotation.Nullable;

public interface IPageWithoutUI {
    @Nullable
    String getControllerAction();
}
