/*
 * Empty: the scan delegate calls no view-specific methods.
 */
package com.facebook.react.viewmanagers;

import android.view.View;

public interface CBGScanViewManagerInterface<T extends View> { }
