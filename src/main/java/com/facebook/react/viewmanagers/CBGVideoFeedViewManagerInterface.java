/*
 * Props and commands a feed video view manager implements; each setter receives the converted and
 * defaulted value from its delegate, and each command's parameters follow the order of the
 * command's arguments.
 */
package com.facebook.react.viewmanagers;

import android.view.View;

import androidx.annotation.Nullable;

public interface CBGVideoFeedViewManagerInterface<T extends View> {
  void setVideoUrl(T view, @Nullable String value);
  void setVideoLogInfo(T view, @Nullable String value);
  void setRowID(T view, double value);
  void setHideVideoCover(T view, boolean value);
  void setVideoHeight(T view, double value);
  void setVideoWidth(T view, double value);
  void setSupportLoopPlayback(T view, @Nullable String value);
  void setSupportLandScapePlay(T view, @Nullable String value);
  void setCoverImageUrl(T view, @Nullable String value);
  void setPlayerShouldSpeedUp(T view, boolean value);
  void preload(T view);
  void play(T view);
  void pause(T view, boolean autoPause);
  void resume(T view);
  /**
   * shareChoose, bookingID and shiftID come from command arguments 0, 1 and 2.
   */
  void toggleCheck(T view, String shareChoose, double bookingID, double shiftID);
  void enterFullScreen(T view);
  void exitFullScreen(T view);
  void replay(T view);
  void resumePreload(T view);
  void pausePreload(T view);
  void clear(T view);
  void getDurationInfo(T view);
  void seekProgress(T view, double seek);
  void setMuteStatus(T view, boolean isMute);
  void replayAndPause(T view);
  void setFullScreenStatus(T view, boolean isFullScreen);
  void pullUpAndPlay(T view);
  void pullDownAndPlay(T view);
}
