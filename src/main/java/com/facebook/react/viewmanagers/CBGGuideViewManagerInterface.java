/*
 * Mask commands for a guide view manager; addMaskTo's parameters follow the order of the command
 * arguments.
 */
package com.facebook.react.viewmanagers;

import android.view.View;

public interface CBGGuideViewManagerInterface<T extends View> {
  void removeAllMasks(T view);
  void addMaskTo(T view, double toID, double x, double y, double width, double height, double borderRadius);
}
