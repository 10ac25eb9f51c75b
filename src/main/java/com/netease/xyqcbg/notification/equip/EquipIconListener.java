package com.netease.xyqcbg.notification.equip;

/** Told when an idle-equip message left the screen: its equip icon is to be shown in the title bar. */
public interface EquipIconListener {
    void showEquipIcon(String equipIcon);
}
