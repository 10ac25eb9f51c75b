package com.netease.epay.brick.rcollect;

import java.util.List;

/** The package or library names whose appearance in a stack makes a problem ours. */
public interface CareAboutProvider {
    List<String> careAbout();
}
