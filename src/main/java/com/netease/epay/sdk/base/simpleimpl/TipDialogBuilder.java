package com.netease.epay.sdk.base.simpleimpl;

import com.netease.epay.sdk.base.ui.SdkFragment;

/** Builds a tip page: a title, a message and an image above the message. */
public interface TipDialogBuilder {
    TipDialogBuilder setTitle(String title);

    TipDialogBuilder setMsg(String msg);

    TipDialogBuilder topImage(int image);

    SdkFragment build();
}
