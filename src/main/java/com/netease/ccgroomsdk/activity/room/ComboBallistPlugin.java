/*
 * Shows a combo-ballistic gift effect in the room and feeds it combo counts. The manager is built
 * around a view stub in onViewCreated, and onComboCount, visibility changes and onDestroy all rely
 * on that having run. The effect runs only while the plugin is visible and is hidden while
 * ComboLayoutMode events report landscape.
 */
package com.netease.ccgroomsdk.activity.room;

import android.os.Bundle;
import android.view.View;
import android.view.ViewStub;

import com.netease.cc.utils.EventBusUtil;
import com.netease.cc.utils.ResourceUtils;
import com.netease.ccgroomsdk.R;
import com.netease.ccgroomsdk.activity.comboeffect.model.ComboLayoutMode;
import com.netease.ccgroomsdk.activity.gift.effect.ComboBallisticManager;
import com.netease.ccgroomsdk.controller.roomplugin.RoomPlugin;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ComboBallistPlugin extends RoomPlugin {

    private ComboBallisticManager ballistView;

    /**
     * The last landscape flag received. It starts false, so a first event with landscape false
     * changes nothing.
     */
    private boolean comboVisible = false;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        int margin_top = ResourceUtils.getDimen(R.dimen.ccgroomsdk__room_combo_animate_margin_top);
        ViewStub stub = view.findViewById(R.id.viewstub_room_combo_ballist_view);
        ballistView = new ComboBallisticManager(stub, margin_top);
        EventBusUtil.register(this);
    }

    @Override
    public void onComboCount(int count) {
        super.onComboCount(count);
        ballistView.setComboCount(count);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBusUtil.unregister(this);
        ballistView.destroy();
    }

    @Override
    public void onVisibilityChanged(boolean bVisible) {
        super.onVisibilityChanged(bVisible);
        ballistView.setRunning(bVisible);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ComboLayoutMode event) {
        // Acts only on a change, so repeated events with the same flag do not toggle the view.
        if (comboVisible != event.landscape) {
            comboVisible = event.landscape;
            ballistView.setVisible(!comboVisible);
        }
    }
}
