/*
 * Message codes that SvgaEffectManager sends to ComboTaskHandler.
 */
package com.netease.ccgroomsdk.activity.comboeffect.playback;

interface HandlerEvent {
    int ENQUEUE = 1;
    int END_ONE = 2;
    int RESET = 3;
    int SKIP_HISTORY = 4;
}
