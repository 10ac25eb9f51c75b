package com.netease.xyqcbg.notification.equip;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The idle-equip messages shown as in-app notifications (SubscribeNotifier): when one leaves the
 * screen, its equip icon goes to the listeners (the home title shows it over its more-functions
 * icon).
 */
public class EquipMessageManager {
    private static final EquipMessageManager instance = new EquipMessageManager();
    private final List<EquipIconListener> listeners = new ArrayList<>();

    public static EquipMessageManager getInstance() {
        return instance;
    }

    public void addListener(EquipIconListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(EquipIconListener listener) {
        listeners.remove(listener);
    }

    /** The message with this equip icon left the screen: the listeners show the icon. */
    public void remove(String equipIcon) {
        if (TextUtils.isEmpty(equipIcon)) {
            return;
        }
        for (EquipIconListener listener : new ArrayList<>(listeners)) {
            listener.showEquipIcon(equipIcon);
        }
    }
}
