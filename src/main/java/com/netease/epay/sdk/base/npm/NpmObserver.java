package com.netease.epay.sdk.base.npm;

import java.util.List;

/** Wants the network timing of requests whose url contains one of its focus urls. */
public interface NpmObserver {
    List<String> focusUrls();

    void onNpmInfo(NpmInfo info);
}
