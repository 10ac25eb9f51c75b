/*
 * Holds the two SVGA effects a gift's combo can play, one for each tier.
 */
package com.netease.ccgroomsdk.activity.comboeffect.model;

import com.netease.cc.svga.model.SVGAEffect;

public class ComboSvgaEffects {
    /**
     * 低级别特效
     */
    public SVGAEffect lowTierEffect;

    /**
     * 高级别特效
     */
    public SVGAEffect highTierEffect;
}
