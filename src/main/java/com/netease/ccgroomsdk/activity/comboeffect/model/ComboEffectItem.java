/*
 * Pairs one SVGA effect with the gift whose picture is drawn into it when played.
 */
package com.netease.ccgroomsdk.activity.comboeffect.model;

import com.netease.cc.svga.model.SVGAEffect;
import com.netease.ccgroomsdk.activity.gift.model.GiftModel;

public class ComboEffectItem {
    public SVGAEffect effect;
    public GiftModel gift;

}
