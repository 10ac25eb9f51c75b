package com.netease.epay.sdk.base.ui;

/** An SdkFragment that shows as a dialog over the whole screen. */
public interface IFullScreenDialogFragment {
}
