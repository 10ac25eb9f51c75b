// Stands in for the CC fork of ijkplayer's ReportListener (not served): the renderer asks whether
// a report capture is wanted and hands it the frames it grabs.
package tv.danmaku.ijk.media.player.tools.reportcapture;

import android.graphics.Bitmap;

public interface ReportListener {
    boolean isReportCapture();

    void onGetPicture(Bitmap bitmap);
}
