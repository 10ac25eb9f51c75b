package com.netease.cc.svga.model;

import java.util.ArrayList;
import java.util.List;

/**
 * How a gift's banner is shown: the SVGA file of the banner and the channels (sub cids) where it
 * stays hidden.
 */
public class GameSVGAChannelConfig {
    public String svgaBanner;
    public List<Integer> hiddenChannels = new ArrayList<>();
}
