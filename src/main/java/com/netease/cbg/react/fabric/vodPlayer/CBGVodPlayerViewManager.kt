/*
 * Connects React Native's Fabric view system to CBGVodPlayerView. React creates each player
 * through createViewInstance, sends JS props through the @ReactProp setters and updateProperties,
 * and sends imperative commands that receiveCommand passes to the generated delegate, which calls
 * the command methods here. Every setter and command has the same shape: if the static thunder
 * hook is set and ThunderUtil.canDrop accepts the call's arguments and numeric id, ThunderUtil
 * handles the call and the body is skipped; otherwise canTrace runs with that id and the call goes
 * on to the view. Props land first, onAfterUpdateTransaction then starts the player once, and
 * onDropViewInstance resets it.
 */
package com.netease.cbg.react.fabric.vodPlayer

import android.content.Context

import com.facebook.react.bridge.ReadableArray
import com.facebook.react.bridge.ReadableMap
import com.facebook.react.common.MapBuilder
import com.facebook.react.module.annotations.ReactModule
import com.facebook.react.uimanager.PixelUtil
import com.facebook.react.uimanager.ReactStylesDiffMap
import com.facebook.react.uimanager.SimpleViewManager
import com.facebook.react.uimanager.ThemedReactContext
import com.facebook.react.uimanager.ViewManagerDelegate
import com.facebook.react.uimanager.annotations.ReactProp
import com.facebook.react.viewmanagers.CBGVodPlayerViewManagerDelegate
import com.facebook.react.viewmanagers.CBGVodPlayerViewManagerInterface
import com.facebook.yoga.YogaConstants
import com.netease.cbg.kylin.ThunderUtil
import com.netease.cbg.kylin.model.Thunder

/**
 * Implements the generated CBGVodPlayerViewManagerInterface so that the delegate built in init can
 * route props and commands to these overrides. The thunder hook lives in the companion object, so
 * setting it affects every instance of this manager at once.
 */
@Suppress("unused")
@ReactModule(name = CBGVodPlayerViewManager.NAME)
class CBGVodPlayerViewManager(context: Context) :
  SimpleViewManager<CBGVodPlayerView?>(), CBGVodPlayerViewManagerInterface<CBGVodPlayerView?> {
  /**
   * Assigned once in init with this manager as its target; getDelegate returns it and
   * receiveCommand forwards to it, so both paths share one delegate.
   */
  private val mDelegate: ViewManagerDelegate<CBGVodPlayerView?>
  override fun getName(): String {
    return NAME
  }
  /**
   * Returning mDelegate lets Fabric apply props through the generated delegate, which calls the
   * interface setters in this class.
   */
  override fun getDelegate(): ViewManagerDelegate<CBGVodPlayerView?>? {
    return mDelegate
  }
  @ReactProp(name = "videoUrl")
  override fun setVideoUrl(view: CBGVodPlayerView?, value: String?) {
    // cs lists the parameter classes in the same order as the argument array, and 10043 is the id
    // this method passes to every ThunderUtil call. When canDrop returns true, dropVoid runs in
    // place of the body and the method returns early, so neither canTrace nor the view call
    // happens.
    if (thunder != null) {
      val cs = arrayOf<Class<*>?>(CBGVodPlayerView::class.java, String::class.java)
      if(ThunderUtil.canDrop(arrayOf<Any?>(view, value), cs, this, thunder, false, 10043)){ThunderUtil.dropVoid(arrayOf<Any?>(view, value), cs, this, thunder, false, 10043); return;}
    }
    ThunderUtil.canTrace(10043);
    // The safe call skips a null view; a null value is still passed to the view, which is what
    // arrives when JS clears the prop.
    view?.setVideoUrl(value)
  }
  @ReactProp(name = "videoResizeMode")
  override fun setVideoResizeMode(view: CBGVodPlayerView?, value: String?) {
    if (thunder != null) {
      val cs = arrayOf<Class<*>?>(CBGVodPlayerView::class.java, String::class.java)
      if(ThunderUtil.canDrop(arrayOf<Any?>(view, value), cs, this, thunder, false, 10044)){ThunderUtil.dropVoid(arrayOf<Any?>(view, value), cs, this, thunder, false, 10044); return;}
    }
    ThunderUtil.canTrace(10044);
    // Only the exact string "AspectFill" selects 101; anything else, including null, a differently
    // cased "aspectfill" or an empty string, falls to -1.
    if ("AspectFill" == value) {
      view?.setAspectRatioType(101)
    } else {
      view?.setAspectRatioType(-1)
    }
  }
  @ReactProp(name = "coverImageUrl")
  override fun setCoverImageUrl(view: CBGVodPlayerView?, value: String?) {
    if (thunder != null) {
      val cs = arrayOf<Class<*>?>(CBGVodPlayerView::class.java, String::class.java)
      if(ThunderUtil.canDrop(arrayOf<Any?>(view, value), cs, this, thunder, false, 10045)){ThunderUtil.dropVoid(arrayOf<Any?>(view, value), cs, this, thunder, false, 10045); return;}
    }
    ThunderUtil.canTrace(10045);
    // Passed through unchanged; any URL validation is left to the view.
    view?.setCoverImageUrl(value)
  }

  @ReactProp(name = "videoSize")
  override fun setVideoSize(view: CBGVodPlayerView?, value: ReadableMap?) {
    if (thunder != null) {
      val cs = arrayOf<Class<*>?>(CBGVodPlayerView::class.java, ReadableMap::class.java)
      if(ThunderUtil.canDrop(arrayOf<Any?>(view, value), cs, this, thunder, false, 10052)){ThunderUtil.dropVoid(arrayOf<Any?>(view, value), cs, this, thunder, false, 10052); return;}
    }
    ThunderUtil.canTrace(10052);
    // The ReadableMap is handed over as is, so the view decides which keys it reads and what
    // happens when the map is null.
    view?.setVideoSize(value)
  }

  @ReactProp(name = "supportFullScreen")
  override fun setSupportFullScreen(view: CBGVodPlayerView?, value: String?) {
    if (thunder != null) {
      val cs = arrayOf<Class<*>?>(CBGVodPlayerView::class.java, String::class.java)
      if(ThunderUtil.canDrop(arrayOf<Any?>(view, value), cs, this, thunder, false, 10046)){ThunderUtil.dropVoid(arrayOf<Any?>(view, value), cs, this, thunder, false, 10046); return;}
    }
    ThunderUtil.canTrace(10046);
    // Kept as a String rather than a Boolean, so the view receives whatever text JS sends.
    view?.setSupportFullScreen(value)
  }
  @ReactProp(name = "videoLogInfo")
  override fun setVideoLogInfo(view: CBGVodPlayerView?, value: String?) {
    if (thunder != null) {
      val cs = arrayOf<Class<*>?>(CBGVodPlayerView::class.java, String::class.java)
      if(ThunderUtil.canDrop(arrayOf<Any?>(view, value), cs, this, thunder, false, 10047)){ThunderUtil.dropVoid(arrayOf<Any?>(view, value), cs, this, thunder, false, 10047); return;}
    }
    ThunderUtil.canTrace(10047);
    view?.setVideoLogInfo(value)
  }
  /**
   * defaultBoolean = false means that removing the prop on the JS side delivers false here rather
   * than leaving the previous value.
   */
  @ReactProp(defaultBoolean = false, name = "muteMode")
  override fun setMuteMode(view: CBGVodPlayerView?, value: Boolean) {
    if (thunder != null) {
      val cs = arrayOf<Class<*>?>(CBGVodPlayerView::class.java, Boolean::class.javaPrimitiveType)
      if(ThunderUtil.canDrop(arrayOf<Any?>(view, value), cs, this, thunder, false, 10049)){ThunderUtil.dropVoid(arrayOf<Any?>(view, value), cs, this, thunder, false, 10049); return;}
    }
    ThunderUtil.canTrace(10049);
    view?.setMuteMode(value)
  }
  @ReactProp(defaultBoolean = false, name = "supportLoopPlayback")
  override fun setSupportLoopPlayback(view: CBGVodPlayerView?, value: Boolean) {
    if (thunder != null) {
      val cs = arrayOf<Class<*>?>(CBGVodPlayerView::class.java, Boolean::class.javaPrimitiveType)
      if(ThunderUtil.canDrop(arrayOf<Any?>(view, value), cs, this, thunder, false, 10050)){ThunderUtil.dropVoid(arrayOf<Any?>(view, value), cs, this, thunder, false, 10050); return;}
    }
    ThunderUtil.canTrace(10050);
    // Like the other Boolean props, an absent value arrives as false, so loop playback is off
    // unless JS turns it on.
    view?.setSupportLoopPlayback(value)
  }
  @ReactProp(defaultBoolean = false, name = "supportMuteAuto")
  override fun setSupportMuteAuto(view: CBGVodPlayerView?, value: Boolean) {
    if (thunder != null) {
      val cs = arrayOf<Class<*>?>(CBGVodPlayerView::class.java, Boolean::class.javaPrimitiveType)
      if(ThunderUtil.canDrop(arrayOf<Any?>(view, value), cs, this, thunder, false, 10048)){ThunderUtil.dropVoid(arrayOf<Any?>(view, value), cs, this, thunder, false, 10048); return;}
    }
    ThunderUtil.canTrace(10048);
    view?.setSupportMuteAuto(value)
  }
  @ReactProp(defaultBoolean = false, name = "useBlurBackground")
  override fun setUseBlurBackground(view: CBGVodPlayerView?, value: Boolean) {
    if (thunder != null) {
      val cs = arrayOf<Class<*>?>(CBGVodPlayerView::class.java, Boolean::class.javaPrimitiveType)
      if(ThunderUtil.canDrop(arrayOf<Any?>(view, value), cs, this, thunder, false, 10051)){ThunderUtil.dropVoid(arrayOf<Any?>(view, value), cs, this, thunder, false, 10051); return;}
    }
    ThunderUtil.canTrace(10051);
    view?.setUseBlurBackground(value)
  }


  override fun setBorderRadius(view: CBGVodPlayerView?, borderRadius: Float) {
    if (thunder != null) {
      val cs = arrayOf<Class<*>?>(CBGVodPlayerView::class.java, Float::class.javaPrimitiveType)
      if(ThunderUtil.canDrop(arrayOf<Any?>(view, borderRadius), cs, this, thunder, false, 10057)){ThunderUtil.dropVoid(arrayOf<Any?>(view, borderRadius), cs, this, thunder, false, 10057); return;}
    }
    ThunderUtil.canTrace(10057);
    // super runs first, so the base manager's own border radius handling still happens before the
    // view gets the pixel value.
    super.setBorderRadius(view, borderRadius)
    var radius = borderRadius
    // YogaConstants.isUndefined treats NaN as undefined; an undefined radius is passed to the view
    // unconverted. A defined value is scaled by display density, for example 8 dp on a density-2
    // screen gives 16 px.
    if (!YogaConstants.isUndefined(radius)) {
      radius = PixelUtil.toPixelFromDIP(radius)
    }
    view?.setBorderRadius(radius)
  }

  /**
   * A removed prop arrives as 0.0; the value is forwarded without unit conversion.
   */
  @ReactProp(defaultDouble = 0.0, name = "sliderPadding")
  override fun setSliderPadding(view: CBGVodPlayerView?, value: Double) {
    if (thunder != null) {
      val cs = arrayOf<Class<*>?>(CBGVodPlayerView::class.java, Double::class.javaPrimitiveType)
      if(ThunderUtil.canDrop(arrayOf<Any?>(view, value), cs, this, thunder, false, 10053)){ThunderUtil.dropVoid(arrayOf<Any?>(view, value), cs, this, thunder, false, 10053); return;}
    }
    ThunderUtil.canTrace(10053);
    view?.setSliderPadding(value)
  }

  /**
   * Width and height are set by separate calls with no ordering between them, so the view may
   * briefly hold a new width with the old height.
   */
  @ReactProp(defaultDouble = 0.0, name = "floatWindowWidth")
  override fun setFloatWindowWidth(view: CBGVodPlayerView?, value: Double) {
    if (thunder != null) {
      val cs = arrayOf<Class<*>?>(CBGVodPlayerView::class.java, Double::class.javaPrimitiveType)
      if(ThunderUtil.canDrop(arrayOf<Any?>(view, value), cs, this, thunder, false, 10054)){ThunderUtil.dropVoid(arrayOf<Any?>(view, value), cs, this, thunder, false, 10054); return;}
    }
    ThunderUtil.canTrace(10054);
    view?.setFloatWindowWidth(value)
  }

  @ReactProp(defaultDouble = 0.0, name = "floatWindowHeight")
  override fun setFloatWindowHeight(view: CBGVodPlayerView?, value: Double) {
    if (thunder != null) {
      val cs = arrayOf<Class<*>?>(CBGVodPlayerView::class.java, Double::class.javaPrimitiveType)
      if(ThunderUtil.canDrop(arrayOf<Any?>(view, value), cs, this, thunder, false, 10055)){ThunderUtil.dropVoid(arrayOf<Any?>(view, value), cs, this, thunder, false, 10055); return;}
    }
    ThunderUtil.canTrace(10055);
    view?.setFloatWindowHeight(value)
  }
  /**
   * The drag area map is forwarded unparsed; its keys are interpreted by the view.
   */
  @ReactProp(name = "floatWindowDragArea")
  override fun setFloatWindowDragArea(view: CBGVodPlayerView?, value: ReadableMap?) {
    if (thunder != null) {
      val cs = arrayOf<Class<*>?>(CBGVodPlayerView::class.java, ReadableMap::class.java)
      if(ThunderUtil.canDrop(arrayOf<Any?>(view, value), cs, this, thunder, false, 10056)){ThunderUtil.dropVoid(arrayOf<Any?>(view, value), cs, this, thunder, false, 10056); return;}
    }
    ThunderUtil.canTrace(10056);
    view?.setFloatWindowDragArea(value)
  }


  /**
   * On the hook path, the value from ThunderUtil.drop is cast to CBGVodPlayerView, so it must be
   * one or this call throws ClassCastException.
   */
  override fun createViewInstance(context: ThemedReactContext): CBGVodPlayerView {
    if (thunder != null) {
      val cs = arrayOf<Class<*>?>(ThemedReactContext::class.java)
      if(ThunderUtil.canDrop(arrayOf<Any?>(context), cs, this, thunder, false, 10039)){return ThunderUtil.drop(arrayOf<Any?>(context), cs, this, thunder, false, 10039) as CBGVodPlayerView;}
    }
    ThunderUtil.canTrace(10039);
    return CBGVodPlayerView(context)
  }

  /**
   * React calls this after each batch of prop updates for the view, so props set in the same batch
   * are already applied when the player is initialized.
   */
  override fun onAfterUpdateTransaction(view: CBGVodPlayerView) {
    if (thunder != null) {
      val cs = arrayOf<Class<*>?>(CBGVodPlayerView::class.java)
      if(ThunderUtil.canDrop(arrayOf<Any?>(view), cs, this, thunder, false, 10042)){ThunderUtil.dropVoid(arrayOf<Any?>(view), cs, this, thunder, false, 10042); return;}
    }
    ThunderUtil.canTrace(10042);
    super.onAfterUpdateTransaction(view)
    // The isInitialized check makes initPlayer run only while the view reports itself
    // uninitialized, so later prop batches do not restart the player.
    if(!view.isInitialized){
      view.initPlayer()
    }
  }

  /**
   * Resets the view when React discards it; this is the same view call the clear command makes.
   */
  override fun onDropViewInstance(view: CBGVodPlayerView) {
    if (thunder != null) {
      val cs = arrayOf<Class<*>?>(CBGVodPlayerView::class.java)
      if(ThunderUtil.canDrop(arrayOf<Any?>(view), cs, this, thunder, false, 10040)){ThunderUtil.dropVoid(arrayOf<Any?>(view), cs, this, thunder, false, 10040); return;}
    }
    ThunderUtil.canTrace(10040);
    view.reset()
  }

  /**
   * Overrides the whole prop update so that size is read from the raw diff before the normal
   * setters run.
   */
  override fun updateProperties(viewToUpdate: CBGVodPlayerView, props: ReactStylesDiffMap?) {
    if (thunder != null) {
      val cs = arrayOf<Class<*>?>(CBGVodPlayerView::class.java, ReactStylesDiffMap::class.java)
      if(ThunderUtil.canDrop(arrayOf<Any?>(viewToUpdate, props), cs, this, thunder, false, 10041)){ThunderUtil.dropVoid(arrayOf<Any?>(viewToUpdate, props), cs, this, thunder, false, 10041); return;}
    }
    ThunderUtil.canTrace(10041);
    // A missing key falls back to 0, so a diff that only changes, say, videoUrl yields 0 for both
    // values. A null props map yields null for both.
    val height = props?.getDouble("height","0".toDouble())
    val width = props?.getDouble("width","0".toDouble())
    if (height != null && width != null) {
      // Both sides must be positive. For width 320 and height 180 the view gets
      // setPlayerSize(320.0, 180.0); a diff carrying only width 320 reads height as 0 and is
      // skipped.
      if(height>0&&width>0){
        viewToUpdate.setPlayerSize(width,height)
      }
    }
    // super applies all props, including width and height, after the player size has been set, so
    // setPlayerSize always sees the new size before the other setters do.
    super.updateProperties(viewToUpdate, props)
  }

  override fun receiveCommand(root: CBGVodPlayerView, commandId: String?, args: ReadableArray?) {
    if (thunder != null) {
      val cs = arrayOf<Class<*>?>(CBGVodPlayerView::class.java, String::class.java, ReadableArray::class.java)
      if(ThunderUtil.canDrop(arrayOf<Any?>(root, commandId, args), cs, this, thunder, false, 10069)){ThunderUtil.dropVoid(arrayOf<Any?>(root, commandId, args), cs, this, thunder, false, 10069); return;}
    }
    ThunderUtil.canTrace(10069);
    // The generated delegate matches commandId and calls the command methods below with arguments
    // taken from args.
    mDelegate.receiveCommand(root, commandId, args)
  }
  /**
   * Command becomeFloatWindow, id 0 in getCommandsMap; calls the view's stopPip with no arguments.
   */
  override fun becomeFloatWindow(view: CBGVodPlayerView?) {
    if (thunder != null) {
      val cs = arrayOf<Class<*>?>(CBGVodPlayerView::class.java)
      if(ThunderUtil.canDrop(arrayOf<Any?>(view), cs, this, thunder, false, 10058)){ThunderUtil.dropVoid(arrayOf<Any?>(view), cs, this, thunder, false, 10058); return;}
    }
    ThunderUtil.canTrace(10058);
    view?.stopPip()
  }

  /**
   * Command resumeFromFloatWindow, id 1; calls the view's startPip.
   */
  override fun resumeFromFloatWindow(view: CBGVodPlayerView?, shouldPause: Boolean) {
    if (thunder != null) {
      val cs = arrayOf<Class<*>?>(CBGVodPlayerView::class.java, Boolean::class.javaPrimitiveType)
      if(ThunderUtil.canDrop(arrayOf<Any?>(view, shouldPause), cs, this, thunder, false, 10059)){ThunderUtil.dropVoid(arrayOf<Any?>(view, shouldPause), cs, this, thunder, false, 10059); return;}
    }
    ThunderUtil.canTrace(10059);
    view?.startPip()
  }

  /**
   * Command play, id 2; shouldReset is passed to the view's playOrPause.
   */
  override fun play(view: CBGVodPlayerView?, shouldReset: Boolean, loadModelCache: Boolean) {
    if (thunder != null) {
      val cs = arrayOf<Class<*>?>(CBGVodPlayerView::class.java, Boolean::class.javaPrimitiveType, Boolean::class.javaPrimitiveType)
      if(ThunderUtil.canDrop(arrayOf<Any?>(view, shouldReset, loadModelCache), cs, this, thunder, false, 10060)){ThunderUtil.dropVoid(arrayOf<Any?>(view, shouldReset, loadModelCache), cs, this, thunder, false, 10060); return;}
    }
    ThunderUtil.canTrace(10060);
    view?.playOrPause(shouldReset)
  }

  /**
   * Command pause, id 3; calls the view's stop.
   */
  override fun pause(view: CBGVodPlayerView?) {
    if (thunder != null) {
      val cs = arrayOf<Class<*>?>(CBGVodPlayerView::class.java)
      if(ThunderUtil.canDrop(arrayOf<Any?>(view), cs, this, thunder, false, 10061)){ThunderUtil.dropVoid(arrayOf<Any?>(view), cs, this, thunder, false, 10061); return;}
    }
    ThunderUtil.canTrace(10061);
    view?.stop()
  }

  /**
   * Command clear, id 4; calls the same reset used when the view is dropped.
   */
  override fun clear(view: CBGVodPlayerView?) {
    if (thunder != null) {
      val cs = arrayOf<Class<*>?>(CBGVodPlayerView::class.java)
      if(ThunderUtil.canDrop(arrayOf<Any?>(view), cs, this, thunder, false, 10062)){ThunderUtil.dropVoid(arrayOf<Any?>(view), cs, this, thunder, false, 10062); return;}
    }
    ThunderUtil.canTrace(10062);
    view?.reset()
  }

  /**
   * Command seekCacheProgress, id 5; beginPlay is passed to the view's pauseOnHide.
   */
  override fun seekCacheProgress(view: CBGVodPlayerView?, beginPlay: Boolean) {
    if (thunder != null) {
      val cs = arrayOf<Class<*>?>(CBGVodPlayerView::class.java, Boolean::class.javaPrimitiveType)
      if(ThunderUtil.canDrop(arrayOf<Any?>(view, beginPlay), cs, this, thunder, false, 10063)){ThunderUtil.dropVoid(arrayOf<Any?>(view, beginPlay), cs, this, thunder, false, 10063); return;}
    }
    ThunderUtil.canTrace(10063);
    view?.pauseOnHide(beginPlay)
  }

  /**
   * Command autoPlay, id 6; calls the view's play with no arguments.
   */
  override fun autoPlay(view: CBGVodPlayerView?) {
    if (thunder != null) {
      val cs = arrayOf<Class<*>?>(CBGVodPlayerView::class.java)
      if(ThunderUtil.canDrop(arrayOf<Any?>(view), cs, this, thunder, false, 10064)){ThunderUtil.dropVoid(arrayOf<Any?>(view), cs, this, thunder, false, 10064); return;}
    }
    ThunderUtil.canTrace(10064);
    view?.play()
  }

  /**
   * Command setMuteStatus, id 7; this runtime mute command is separate from the muteMode prop, and
   * each calls its own view method.
   */
  override fun setMuteStatus(view: CBGVodPlayerView?, isMute: Boolean) {
    if (thunder != null) {
      val cs = arrayOf<Class<*>?>(CBGVodPlayerView::class.java, Boolean::class.javaPrimitiveType)
      if(ThunderUtil.canDrop(arrayOf<Any?>(view, isMute), cs, this, thunder, false, 10065)){ThunderUtil.dropVoid(arrayOf<Any?>(view, isMute), cs, this, thunder, false, 10065); return;}
    }
    ThunderUtil.canTrace(10065);
    view?.setMuteStatus(isMute)
  }

  /**
   * Command replayAndPause, id 8; calls the view's resetToStart.
   */
  override fun replayAndPause(view: CBGVodPlayerView?) {
    if (thunder != null) {
      val cs = arrayOf<Class<*>?>(CBGVodPlayerView::class.java)
      if(ThunderUtil.canDrop(arrayOf<Any?>(view), cs, this, thunder, false, 10066)){ThunderUtil.dropVoid(arrayOf<Any?>(view), cs, this, thunder, false, 10066); return;}
    }
    ThunderUtil.canTrace(10066);
    view?.resetToStart()
  }

  /**
   * Command outAutoPlay, id 9; calls the view's resume.
   */
  override fun outAutoPlay(view: CBGVodPlayerView?) {
    if (thunder != null) {
      val cs = arrayOf<Class<*>?>(CBGVodPlayerView::class.java)
      if(ThunderUtil.canDrop(arrayOf<Any?>(view), cs, this, thunder, false, 10067)){ThunderUtil.dropVoid(arrayOf<Any?>(view), cs, this, thunder, false, 10067); return;}
    }
    ThunderUtil.canTrace(10067);
    view?.resume()
  }

  /**
   * Command seekProgress, id 10; duration is passed to seekTo unchanged, with no unit conversion
   * or range check here.
   */
  override fun seekProgress(view: CBGVodPlayerView?, duration: Double) {
    if (thunder != null) {
      val cs = arrayOf<Class<*>?>(CBGVodPlayerView::class.java, Double::class.javaPrimitiveType)
      if(ThunderUtil.canDrop(arrayOf<Any?>(view, duration), cs, this, thunder, false, 10068)){ThunderUtil.dropVoid(arrayOf<Any?>(view, duration), cs, this, thunder, false, 10068); return;}
    }
    ThunderUtil.canTrace(10068);
    view?.seekTo(duration)
  }

  @Suppress("UNCHECKED_CAST")
  override fun getCommandsMap(): MutableMap<String, Int> {
    // With no parameters, the hook receives an empty argument array and null for the class array.
    // On the hook path, the result must be a map of String to Int for the cast to hold.
    if(thunder != null && ThunderUtil.canDrop(arrayOf<Any?>(), null, this, thunder, false, 10070)){return ThunderUtil.drop(arrayOf<Any?>(), null, this, thunder, false, 10070) as MutableMap<String, Int>;}
    ThunderUtil.canTrace(10070);
    // A new map is built on each call. Keys must match the command names JS sends, and values come
    // from the companion constants, so both sides stay in step.
    val map = mutableMapOf<String, Int>()
    map["becomeFloatWindow"] = BECOME_FLOAT_WINDOW
    map["resumeFromFloatWindow"] = RESUME_FROM_FLOAT_WINDOW
    map["play"] = PLAY
    map["pause"] = PAUSE
    map["clear"] = CLEAR
    map["seekCacheProgress"] = SEEK_CACHE_PROGRESS
    map["autoPlay"] = AUTO_PLAY
    map["setMuteStatus"] = SET_MUTE_STATUS
    map["replayAndPause"] = REPLAY_AND_PAUSE
    map["outAutoPlay"] = OUT_AUTO_PLAY
    map["seekProgress"] = SEEK_PROGRESS

    return map

  }

  @Suppress("UNCHECKED_CAST")
  override fun getExportedCustomDirectEventTypeConstants(): MutableMap<String, Any>? {
    // On the hook path, the returned value replaces the whole event table, including the entries
    // from super.
    if(thunder != null && ThunderUtil.canDrop(arrayOf<Any?>(), null, this, thunder, false, 10071)){return ThunderUtil.drop(arrayOf<Any?>(), null, this, thunder, false, 10071) as MutableMap<String, Any>?;}
    ThunderUtil.canTrace(10071);
    // Starts from the base manager's event table so its events are kept, and creates an empty
    // HashMap when super returns null.
    var exportedCustomDirectEventTypeConstants = super.getExportedCustomDirectEventTypeConstants()
    if (exportedCustomDirectEventTypeConstants == null) {
      exportedCustomDirectEventTypeConstants = MapBuilder.newHashMap()
    }
    // Each entry maps the native event name the view emits to the JS prop that receives it, for
    // example topVodPause to onVodPause. Seven events are added, and any of them already present
    // from super is overwritten.
    exportedCustomDirectEventTypeConstants.put(
      "topFloatWindowCloseClick",
      MapBuilder.of("registrationName", "onFloatWindowCloseClick")
    )
    exportedCustomDirectEventTypeConstants.put(
      "topVideoMuteStateChanged",
      MapBuilder.of("registrationName", "onVideoMuteStateChanged")
    )
    exportedCustomDirectEventTypeConstants.put(
      "topVideoPlayStateChanged",
      MapBuilder.of("registrationName", "onVideoPlayStateChanged")
    )
    exportedCustomDirectEventTypeConstants.put(
      "topVideoPlayDidFinish",
      MapBuilder.of("registrationName", "onVideoPlayDidFinish")
    )
    exportedCustomDirectEventTypeConstants.put(
      "topVideoOperationBarShow",
      MapBuilder.of("registrationName", "onVideoOperationBarShow")
    )
    // The native name carries an extra "On" that the JS prop name lacks, so the view must emit
    // exactly topOnVideoFullScreenBtnClick for onVideoFullScreenBtnClick to fire.
    exportedCustomDirectEventTypeConstants.put(
      "topOnVideoFullScreenBtnClick",
      MapBuilder.of("registrationName", "onVideoFullScreenBtnClick")
    )
    exportedCustomDirectEventTypeConstants.put(
      "topVodPause",
      MapBuilder.of("registrationName", "onVodPause")
    )
    return exportedCustomDirectEventTypeConstants
  }


  /**
   * The command ids run from 0 to 10 with no gaps, and each is used once in getCommandsMap.
   */
  companion object {
    const val NAME = "CBGVodPlayerView"
    const val BECOME_FLOAT_WINDOW = 0
    const val RESUME_FROM_FLOAT_WINDOW = 1
    const val PLAY = 2
    const val PAUSE = 3
    const val CLEAR = 4
    const val SEEK_CACHE_PROGRESS = 5
    const val AUTO_PLAY = 6
    const val SET_MUTE_STATUS = 7
    const val REPLAY_AND_PAUSE = 8
    const val OUT_AUTO_PLAY = 9
    const val SEEK_PROGRESS = 10

    // Hook checked by ThunderUtil at the start of each method
    @JvmField var thunder: Thunder? = null
  }

  /**
   * Runs when the manager is constructed, so mDelegate is set before React can call getDelegate or
   * receiveCommand.
   */
  init {
    mDelegate = CBGVodPlayerViewManagerDelegate(this)
  }
}
