package com.facebook.react.viewmanagers;

import android.view.View;

/**
 * Props and commands of the RNSearchBar component; the manager's getCommandsMap numbers the four
 * commands.
 */
public interface RNSearchBarManagerInterface<T extends View> {
  void setPlaceholder(T view, String value);
  void setText(T view, String value);
  void setTextColor(T view, String value);
  void setTextFieldBackgroundColor(T view, String value);
  void setEnablesReturnKeyAutomatically(T view, boolean value);
  void setHideBackground(T view, boolean value);
  void setHideNavigationBack(T view, boolean value);
  void setSearchBarStyle(T view, String value);
  void setShowsCancelButtonWhileEditing(T view, boolean value);
  void focus(T view);
  void unFocus(T view);
  void blur(T view);
  void toggleCancelButton(T view, boolean flag);
}
