/*
 * Thin front for the two-banner combo view: showCombo drops a null view, a null model or a model
 * without a gift before forwarding, while setHidden forwards straight through.
 */
package com.netease.ccgroomsdk.activity.comboeffect.playback;

import com.netease.ccgroomsdk.activity.comboeffect.model.ComboEffectModel;
import com.netease.ccgroomsdk.activity.comboeffect.views.RoomComboBallisticView;

public class ComboBallisticWrapper {

    private RoomComboBallisticView view;

    public ComboBallisticWrapper(RoomComboBallisticView view) {
        this.view = view;
    }

    public void showCombo(ComboEffectModel effect, boolean ignoreSve) {
        if (view == null || effect == null || effect.gift == null)
            return;
        view.showCombo(effect, ignoreSve);
    }

    public void setHidden(boolean isHidden) {
        view.setHidden(isHidden);
    }
}
