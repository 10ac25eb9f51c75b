package com.facebook.react.viewmanagers;

import android.view.View;

import androidx.annotation.Nullable;

import com.facebook.react.uimanager.BaseViewManagerDelegate;
import com.facebook.react.uimanager.BaseViewManagerInterface;

/**
 * Routes the "text" prop to the manager; every other prop goes to the base delegate.
 */
public class RNCbgLoadingViewManagerDelegate<T extends View, U extends BaseViewManagerInterface<T> & RNCbgLoadingViewManagerInterface<T>> extends BaseViewManagerDelegate<T, U> {
  public RNCbgLoadingViewManagerDelegate(U viewManager) {
    super(viewManager);
  }

  @Override
  public void setProperty(T view, String propName, @Nullable Object value) {
    switch (propName) {
      case "text":
        mViewManager.setText(view, value == null ? null : (String) value);
        break;
      default:
        super.setProperty(view, propName, value);
    }
  }
}
