/*
 * Props and commands an on-demand video player manager implements; String and ReadableMap setters
 * may get null when JS removes the prop, and each command's parameters follow the order of the
 * command's arguments.
 */
package com.facebook.react.viewmanagers;

import android.view.View;

import androidx.annotation.Nullable;

import com.facebook.react.bridge.ReadableMap;

public interface CBGVodPlayerViewManagerInterface<T extends View> {
  void setCoverImageUrl(T view, @Nullable String value);
  void setVideoResizeMode(T view, @Nullable String value);
  void setSupportLoopPlayback(T view, boolean value);
  void setSupportFullScreen(T view, @Nullable String value);
  void setSupportMuteAuto(T view, boolean value);
  void setSliderPadding(T view, double value);
  void setUseBlurBackground(T view, boolean value);
  void setMuteMode(T view, boolean value);
  void setFloatWindowDragArea(T view, @Nullable ReadableMap value);
  void setVideoUrl(T view, @Nullable String value);
  void setVideoLogInfo(T view, @Nullable String value);
  void setFloatWindowWidth(T view, double value);
  void setFloatWindowHeight(T view, double value);
  void setVideoSize(T view, @Nullable ReadableMap value);
  void clear(T view);
  /**
   * shouldLoop and requestAudioPlay are command arguments 0 and 1.
   */
  void play(T view, boolean shouldLoop, boolean requestAudioPlay);
  void setMuteStatus(T view, boolean isMute);
  void replayAndPause(T view);
  void outAutoPlay(T view);
  void pause(T view);
  void autoPlay(T view);
  void seekProgress(T view, double seek);
  void seekCacheProgress(T view, boolean seek);
  void becomeFloatWindow(T view);
  /**
   * pip is command argument 0 of resumeFromFloatWindow.
   */
  void resumeFromFloatWindow(T view, boolean pip);
}
