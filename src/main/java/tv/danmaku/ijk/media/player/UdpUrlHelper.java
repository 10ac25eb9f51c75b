/*
 * Keeps static, process-wide state for fetching UDP pull parameters per anchor and for building
 * UDP pull urls from them. reqUdpParams merges ccids into a bounded pool, sends an HTTP GET
 * through IjkMediaPlayer.playerUtil, and restarts a five-minute timer that repeats the request.
 * httpCallback stores the response's data object in resultObj, which formatUdpPlayUrl reads per
 * anchor and stream type. Until a response has been stored, formatUdpPlayUrl returns null.
 */
package tv.danmaku.ijk.media.player;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

public class UdpUrlHelper {
    private static final String TAG = "UdpUrlHelper";
    private static final String KEY_TC_FLAG = "tc_flag";
    private static final String KEY_USR_GRPID = "udp_groupid";
    private static final String KEY_ADDRS = "addrs";
    /**
     * formatUdpPlayUrl replaces each bracketed token. The newline splits the result into the pull
     * url and a trailing ccid= line.
     */
    private static final String UDP_PLAY_URL_FORMAT =
            "http://udp-pull.video-live.example/udppull/[STREAM_NAME]?userGrpId=[USR_GRP_ID]&" +
            "udp_uid=[USER_UID]&appId=100&pulladdr=[PULL_ADDR]\nccid=[ANCHOR_CCID]";

    /**
     * The two %s are filled with userCCID and then anchorsStr. The version suffix is read once,
     * when the class is initialised.
     */
    private static final String URL_FORMAT_RELEASE =
            "http://udp-addrs.video-live.example/v1/vstream/udp/addrs?uid=%s&appId=100&isAnchor=0&newFlag=0&ccids=%s&verion=" + IjkMediaPlayer.getVersion();
    private static final String URL_FORMAT_DEV =
            "http://udp-addrs.dev.video-live.example/v1/vstream/udp/addrs?uid=%s&appId=100&isAnchor=0&newFlag=0&ccids=%s&verion=" + IjkMediaPlayer.getVersion();

    /**
     * Guards anchorCCIDPool and the rebuild of anchorsStr in reqUdpParams; the other static fields
     * are read and written without it.
     */
    private static final Object locker = new Object();

    private static boolean devMode = false;

    /**
     * Stays empty until the first response with a data object arrives. Each such response replaces
     * it whole, so ccids missing from the latest reply stop resolving.
     */
    private static JSONObject resultObj = new JSONObject();
    private static String userCCID = "";
    private static String anchorsStr = "";
    /**
     * Ordered oldest first; each ccid appears at most once, and reqUdpParams trims the pool to
     * MAX_CCIDS entries.
     */
    private static ArrayList<Integer> anchorCCIDPool = new ArrayList<>();
    private static ScheduledExecutorService scheduler = null;
    private static Runnable ScheduleRunnable = null;
    private static ScheduledFuture scheduledFuture = null;
    private static int MAX_CCIDS = 50;
    public static HttpCallback httpCallback = new HttpCallback() {
        @Override
        public void callback(int code, String res) {
            Log.i(TAG,"code=" + code + " msg=" + res);
            // A null body, a body without a data object, or a body that fails to parse leaves the
            // previous resultObj in place.
            if (res == null) return;
            try {
                JSONObject bodyObj = new JSONObject(res);
                JSONObject dataObj = bodyObj.optJSONObject("data");
                if (dataObj == null) return;
                resultObj = dataObj;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    public static void reqUdpParams(String strUid, List<Integer> srcCCIDs) {
        if (srcCCIDs == null || srcCCIDs.isEmpty()) return;
        UdpUrlHelper.userCCID = strUid;
        synchronized (locker) {
            for (Integer item: srcCCIDs) {
                if (item == 0) {
                    continue;
                }
                // Because item is an Integer, remove drops it by value rather than by index.
                // Removing and then re-adding moves a repeated ccid to the newest end.
                if (anchorCCIDPool.contains(item)) {
                    anchorCCIDPool.remove(item);
                }
                anchorCCIDPool.add(item);
            }
            // Trims from the oldest end: with 53 entries and MAX_CCIDS of 50, delta is 3, so the
            // first three ccids are removed.
            if (anchorCCIDPool.size() > MAX_CCIDS) {
                int delta = anchorCCIDPool.size() - MAX_CCIDS;
                List<Integer> temp = new ArrayList<>(anchorCCIDPool.subList(0, delta));
                anchorCCIDPool.removeAll(temp);
            }
            StringBuffer builder = new StringBuffer("");
            for (Integer item: anchorCCIDPool) {
                builder.append(item).append(",");
            }
            // Strips the trailing comma, so a pool of 12 and 34 gives "12,34". An empty pool gives
            // an empty string, which doReqUdpParams treats as nothing to request.
            if (builder.toString().endsWith(",")) {
                builder.deleteCharAt(builder.length() - 1);
            }
            anchorsStr = builder.toString();
        }
        // The timer restarts on each call, so the next timed refresh comes five minutes after the
        // latest call.
        doReqUdpParams();
        runScheduleTask();
    }

    private static void doReqUdpParams() {
        if (IjkMediaPlayer.playerUtil == null)
            return;

        if (!anchorsStr.isEmpty()) {
            String formatUrl = devMode ? URL_FORMAT_DEV : URL_FORMAT_RELEASE;
            String url = String.format(Locale.US, formatUrl, userCCID, anchorsStr);
            IjkMediaPlayer.playerUtil.log2File(TAG, "req udp tc param " + url);
            IjkMediaPlayer.playerUtil.httpGet(url, httpCallback);
            return;
        }
    }

    /**
     * Builds the UDP pull url for the given anchor and stream type from the last fetched
     * parameters; returns null when they are missing or invalid.
     */
    public static String formatUdpPlayUrl(String strUid, String anchorCCID, String streamID,
                                          String firstTraceID,
                                          String streamType) {

        if (IjkMediaPlayer.playerUtil == null)
            return null;

        if (!resultObj.has(anchorCCID)) {
            IjkMediaPlayer.playerUtil.log2File(TAG, "no " + anchorCCID);
            return null;
        }

        JSONObject anChorObj = resultObj.optJSONObject(anchorCCID);
        if (anChorObj == null) {
            IjkMediaPlayer.playerUtil.log2File(TAG, anchorCCID + " null obj");
            return null;
        }
        JSONObject streamTypeObj = anChorObj.optJSONObject(streamType);
        if (streamTypeObj == null) {
            IjkMediaPlayer.playerUtil.log2File(TAG, anchorCCID + " not support " + streamType);
            return null;
        }

        long usrGrpID = streamTypeObj.optLong(KEY_USR_GRPID, 0);
        int tcFlag = streamTypeObj.optInt(KEY_TC_FLAG, 0);
        String addrs = streamTypeObj.optString(KEY_ADDRS, "");

        // The entry is rejected on a zero group id, a negative tc flag or empty addrs. tcFlag is
        // only checked here and never goes into the url.
        if (usrGrpID == 0 || tcFlag < 0 || addrs.isEmpty()) {
            IjkMediaPlayer.playerUtil.log2File(TAG, anchorCCID + " invalid param userGrpId(" + usrGrpID + ") addrs(" + addrs
            + ")) tc(" + tcFlag + ")");
            return null;
        }

        // Values are inserted as given, without url encoding; for stream abc and group 7 the path
        // becomes udppull/abc?userGrpId=7.
        String url = UDP_PLAY_URL_FORMAT.replace("[STREAM_NAME]", streamID)
                .replace("[USR_GRP_ID]", String.valueOf(usrGrpID))
                .replace("[USER_UID]", strUid)
                .replace("[PULL_ADDR]", addrs)
                .replace("[ANCHOR_CCID]", anchorCCID);

        IjkMediaPlayer.playerUtil.log2File(TAG, anchorCCID + " url:" + url);
        return url;
    }

    private static void runScheduleTask() {
        // The runnable is created once and reused, and so is the scheduler below, so all timed
        // requests run on one background thread.
        if (ScheduleRunnable == null) {

            ScheduleRunnable = new Runnable() {
                @Override
                public void run() {
                    IjkMediaPlayer.playerUtil.log2File(TAG, "req udp tc param by timer");
                    doReqUdpParams();
                }
            };
        }

        if (scheduler == null) {
            scheduler = Executors.newSingleThreadScheduledExecutor();
        }

        // cancel(false) lets a request already in progress finish while dropping future runs of
        // the old schedule.
        if (scheduledFuture != null) {
            scheduledFuture.cancel(false);
        }

        // refresh every 5 minutes
        scheduledFuture = scheduler.scheduleAtFixedRate(ScheduleRunnable, 5, 5, TimeUnit.MINUTES);
    }

    /**
     * Takes effect on the next request, timed or not, because doReqUdpParams picks the url format
     * on each call.
     */
    public static void setDevMode(boolean dev) {
        devMode = dev;
    }
}
