/*
 * Connects an on-demand video player view to a manager that implements
 * CBGVodPlayerViewManagerInterface. setProperty converts each listed prop from its bridge type
 * with a default for removed values: false for booleans, 0.0 for numbers and null for strings. Map
 * props pass through as ReadableMap. receiveCommand maps names such as play, pause, seeking and
 * float-window transitions to manager methods and reads any arguments by position.
 */
package com.facebook.react.viewmanagers;

import android.view.View;

import androidx.annotation.Nullable;

import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.uimanager.BaseViewManagerDelegate;
import com.facebook.react.uimanager.BaseViewManagerInterface;

public class CBGVodPlayerViewManagerDelegate<T extends View, U extends BaseViewManagerInterface<T> & CBGVodPlayerViewManagerInterface<T>> extends BaseViewManagerDelegate<T, U> {
  public CBGVodPlayerViewManagerDelegate(U viewManager) {
    super(viewManager);
  }
  @Override
  public void setProperty(T view, String propName, @Nullable Object value) {
    switch (propName) {
      case "muteMode":
        // Boolean props such as muteMode expect JS booleans and become false when removed.
        mViewManager.setMuteMode(view, value == null ? false : (boolean) ((Boolean) value));
        break;
      case "videoResizeMode":
        mViewManager.setVideoResizeMode(view, value == null ? null : (String) value);
        break;
      case "videoLogInfo":
        mViewManager.setVideoLogInfo(view, value == null ? null : (String) value);
        break;
      case "useBlurBackground":
        mViewManager.setUseBlurBackground(view, value == null ? false : (boolean) ((Boolean) value));
        break;
      case "floatWindowHeight":
        mViewManager.setFloatWindowHeight(view, value == null ? 0.0 : (double) ((Double) value));
        break;
      case "supportMuteAuto":
        mViewManager.setSupportMuteAuto(view, value == null ? false : (boolean) ((Boolean) value));
        break;
      case "videoSize":
        // The cast has no null check, and a null value still passes as a null map, which the
        // interface marks as allowed.
        mViewManager.setVideoSize(view, (ReadableMap) value);
        break;
      case "sliderPadding":
        mViewManager.setSliderPadding(view, value == null ? 0.0 : (double) ((Double) value));
        break;
      case "floatWindowWidth":
        mViewManager.setFloatWindowWidth(view, value == null ? 0.0 : (double) ((Double) value));
        break;
      case "videoUrl":
        mViewManager.setVideoUrl(view, value == null ? null : (String) value);
        break;
      case "supportFullScreen":
        // supportFullScreen is a string here, while supportLoopPlayback below is a boolean, unlike
        // the feed delegate's string version.
        mViewManager.setSupportFullScreen(view, value == null ? null : (String) value);
        break;
      case "coverImageUrl":
        mViewManager.setCoverImageUrl(view, value == null ? null : (String) value);
        break;
      case "floatWindowDragArea":
        mViewManager.setFloatWindowDragArea(view, (ReadableMap) value);
        break;
      case "supportLoopPlayback":
        // In this player supportLoopPlayback is a boolean, so JS must send true or false, not a
        // string.
        mViewManager.setSupportLoopPlayback(view, value == null ? false : (boolean) ((Boolean) value));
        break;
      default:
        super.setProperty(view, propName, value);
    }
  }

  @Override
  public void receiveCommand(T view, String commandName, ReadableArray args) {
    // Unknown command names fall through the switch without any action.
    switch (commandName) {
      case "play":
        // play reads two booleans by position: index 0 becomes shouldLoop and index 1 becomes
        // requestAudioPlay.
        mViewManager.play(view, args.getBoolean(0), args.getBoolean(1));
        break;
      case "pause":
        mViewManager.pause(view);
        break;
      case "clear":
        mViewManager.clear(view);
        break;
      case "seekProgress":
        mViewManager.seekProgress(view, args.getDouble(0));
        break;
      case "seekCacheProgress":
        // seekCacheProgress takes a boolean at args index 0, not a position value like
        // seekProgress.
        mViewManager.seekCacheProgress(view, args.getBoolean(0));
        break;
      case "setMuteStatus":
        mViewManager.setMuteStatus(view, args.getBoolean(0));
        break;
      case "replayAndPause":
        mViewManager.replayAndPause(view);
        break;
      case "outAutoPlay":
        mViewManager.outAutoPlay(view);
        break;
      case "autoPlay":
        mViewManager.autoPlay(view);
        break;
      case "becomeFloatWindow":
        mViewManager.becomeFloatWindow(view);
        break;
      case "resumeFromFloatWindow":
        // resumeFromFloatWindow reads its pip flag from args index 0.
        mViewManager.resumeFromFloatWindow(view, args.getBoolean(0));
        break;
    }
  }
}
