/*
 * Wraps a ZXingView, inflated from a layout, that fills this FrameLayout and reports decoded QR
 * codes to JS. Attaching to a window calls startScanning, and detaching calls the scanner's y.
 * Each successful decode sends a BarCodeReadEvent tagged with this view's React id. One second
 * later it calls startScanning again, but only if the view is still attached.
 */
package com.netease.cbg.rn.scanview

import android.content.Context
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import cn.bingoogolapple.qrcode.core.QRCodeView
import cn.bingoogolapple.qrcode.zxing.ZXingView
import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.ReactContext
import com.facebook.react.uimanager.UIManagerHelper
import com.facebook.react.uimanager.events.Event

class RNCScanView(context: Context) : FrameLayout(context), QRCodeView.Delegate {

  companion object {
    fun getViewId(view: View): Int {
      return view.getId()
    }
  }

  /**
   * Inflated without attaching to this view so the init block can add it with explicit
   * MATCH_PARENT layout params.
   */
  private val scanView: ZXingView = LayoutInflater.from(context).inflate(R.layout.rnc_cbg_scan_view, this, false) as ZXingView

  private fun dispatchEvent(event: Event<*>) {
    // The context must be a ReactContext, and the !! throws if no dispatcher exists for this
    // view's tag.
    UIManagerHelper.getEventDispatcherForReactTag(context as ReactContext, getViewId(this))!!.dispatchEvent(event)
  }

  init {
    // 设置扫描后的回调
    scanView.setDelegate(this);


    addView(scanView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
  }

  private fun startScanning() {
    // The call order t then x is kept every time scanning is started.
    scanView.t();
    scanView.x();
  }

  override fun onScanQRCodeSuccess(data: String?) {
    Log.d("RNCScanView", "onScanQRCodeSuccess: $data")
    dispatchEvent(BarCodeReadEvent(getViewId(this), Arguments.createMap().apply {
      putString("data", data)
    }))
    // The restart is delayed 1000 ms, and the attachment check stops it from running after
    // onDetachedFromWindow.
    postDelayed({
      if (isAttachedToWindow) startScanning()
    }, 1000)
  }

  override fun onCameraAmbientBrightnessChanged(flag: Boolean) {
  }

  override fun onScanQRCodeOpenCameraError() {
  }

  override fun onAttachedToWindow() {
    super.onAttachedToWindow()
    Log.d("RNCScanView", "onAttachedToWindow")
    startScanning()
  }

  override fun onDetachedFromWindow() {
    super.onDetachedFromWindow()
    Log.d("RNCScanView", "onDetachedFromWindow")
    scanView.y()
  }
}
