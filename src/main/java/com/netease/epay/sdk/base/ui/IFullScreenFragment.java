package com.netease.epay.sdk.base.ui;

/** An SdkFragment that fills its activity as a page (not a dialog). */
public interface IFullScreenFragment {
}
