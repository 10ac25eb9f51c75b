package com.netease.epay.brick.rcollect;

import java.util.List;

/** Handles one collected problem (crash, ANR, block): its description and the raw object. */
public interface Disposer {
    void dispose(String info, Object t);

    /** The cared-about code (see CareAboutProvider) found in the problem's stack. */
    void foundCareList(List<String> careList);
}
