package com.facebook.react.viewmanagers;

import android.view.View;

/**
 * The loading view's single prop: the text shown under the spinner.
 */
public interface RNCbgLoadingViewManagerInterface<T extends View> {
  void setText(T view, String value);
}
