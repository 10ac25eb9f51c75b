/*
 * A named HandlerThread whose looper runs the combo effect queue.
 */
package com.netease.ccgroomsdk.activity.comboeffect.playback;

import android.os.HandlerThread;

public class SvgaHandlerThread extends HandlerThread {

    public SvgaHandlerThread() {
        super("RoomSvgaHandlerThread");
    }
}
