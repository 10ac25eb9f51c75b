// Stands in for ijkplayer's pragma.DebugLog (not served): the player's debug log, to the device log.
package tv.danmaku.ijk.media.player.pragma;

import android.util.Log;

public class DebugLog {
    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }
}
