/*
 * Connects a feed video view to a manager that implements CBGVideoFeedViewManagerInterface.
 * setProperty converts each listed prop from its bridge type and gives a neutral default when JS
 * removes it: null for strings, false for booleans and 0.0 for numbers. Unlisted props go to the
 * base delegate. receiveCommand maps command names to playback, preload, full-screen and seek
 * methods, reading any arguments by position from the args array.
 */
package com.facebook.react.viewmanagers;

import android.view.View;

import androidx.annotation.Nullable;

import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.uimanager.BaseViewManagerDelegate;
import com.facebook.react.uimanager.BaseViewManagerInterface;

public class CBGVideoFeedViewManagerDelegate<T extends View, U extends BaseViewManagerInterface<T> & CBGVideoFeedViewManagerInterface<T>> extends BaseViewManagerDelegate<T, U> {
  public CBGVideoFeedViewManagerDelegate(U viewManager) {
    super(viewManager);
  }
  @Override
  public void setProperty(T view, String propName, @Nullable Object value) {
    switch (propName) {
      case "supportLoopPlayback":
        // supportLoopPlayback and supportLandScapePlay are strings here, not booleans, so JS must
        // send string values.
        mViewManager.setSupportLoopPlayback(view, value == null ? null : (String) value);
        break;
      case "playerShouldSpeedUp":
        // The unboxing cast expects a JS boolean; a removed prop becomes false.
        mViewManager.setPlayerShouldSpeedUp(view, value == null ? false : (boolean) ((Boolean) value));
        break;
      case "supportLandScapePlay":
        mViewManager.setSupportLandScapePlay(view, value == null ? null : (String) value);
        break;
      case "videoUrl":
        mViewManager.setVideoUrl(view, value == null ? null : (String) value);
        break;
      case "videoLogInfo":
        mViewManager.setVideoLogInfo(view, value == null ? null : (String) value);
        break;
      case "hideVideoCover":
        mViewManager.setHideVideoCover(view, value == null ? false : (boolean) ((Boolean) value));
        break;
      case "rowID":
        // rowID, videoHeight and videoWidth keep their full double value with no truncation; a
        // removed prop becomes 0.0.
        mViewManager.setRowID(view, value == null ? 0.0 : (double) ((Double) value));
        break;
      case "videoHeight":
        mViewManager.setVideoHeight(view, value == null ? 0.0 : (double) ((Double) value));
        break;
      case "videoWidth":
        mViewManager.setVideoWidth(view, value == null ? 0.0 : (double) ((Double) value));
        break;
      case "coverImageUrl":
        mViewManager.setCoverImageUrl(view, value == null ? null : (String) value);
        break;
      default:
        super.setProperty(view, propName, value);
    }
  }

  @Override
  public void receiveCommand(T view, String commandName, ReadableArray args) {
    // Unknown command names fall through the switch without any action; most commands ignore args.
    switch (commandName) {
      case "preload":
        mViewManager.preload(view);
        break;
      case "play":
        mViewManager.play(view);
        break;
      case "pause":
        // pause takes its autoPause flag from args index 0.
        mViewManager.pause(view, args.getBoolean(0));
        break;
      case "resume":
        mViewManager.resume(view);
        break;
      case "toggleCheck":
        // toggleCheck reads by position: a string at index 0, then two numbers at indexes 1 and 2
        // that become bookingID and shiftID.
        mViewManager.toggleCheck(view, args.getString(0), args.getDouble(1), args.getDouble(2));
        break;
      case "enterFullScreen":
        mViewManager.enterFullScreen(view);
        break;
      case "exitFullScreen":
        mViewManager.exitFullScreen(view);
        break;
      case "replay":
        mViewManager.replay(view);
        break;
      case "resumePreload":
        mViewManager.resumePreload(view);
        break;
      case "pausePreload":
        mViewManager.pausePreload(view);
        break;
      case "clear":
        mViewManager.clear(view);
        break;
      case "getDurationInfo":
        mViewManager.getDurationInfo(view);
        break;
      case "seekProgress":
        // seekProgress passes the number at args index 0 through unchanged as a double.
        mViewManager.seekProgress(view, args.getDouble(0));
        break;
      case "setMuteStatus":
        mViewManager.setMuteStatus(view, args.getBoolean(0));
        break;
      case "replayAndPause":
        mViewManager.replayAndPause(view);
        break;
      case "setFullScreenStatus":
        mViewManager.setFullScreenStatus(view, args.getBoolean(0));
        break;
      case "pullUpAndPlay":
        mViewManager.pullUpAndPlay(view);
        break;
      case "pullDownAndPlay":
        mViewManager.pullDownAndPlay(view);
        break;
    }
  }
}
