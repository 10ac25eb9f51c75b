// Stand-in for the cbgocr OCR library (not in the tree, served by no registry): u7.Monitor, under the obfuscated
// name the code imports; its event and timing tracker, which writes what it tracks to the log.
package u7;

import android.util.Log;

import java.util.HashMap;
import java.util.Map;

public class Monitor {
    private static final String TAG = "cbgocr.Monitor";

    private static String userId = "";
    private static String appInfo = "";

    public static void setUserId(String id) {
        userId = id;
    }

    public static void setAppInfo(String info) {
        appInfo = info;
    }

    public static void logEvent(String eventId) {
        Log.d(TAG, "event " + eventId + " user=" + userId + " app=" + appInfo);
    }

    public static void trackEvent(String name, Map<String, Object> params) {
        Log.d(TAG, "track " + name + " " + params);
    }

    public static void logError(String name, Throwable error) {
        Log.w(TAG, name, error);
    }

    public static Map<String, Object> createParams() {
        return new HashMap<>();
    }

    /** A timed event: created when its wait starts, with marks recorded on the way and reported at its end. */
    public static class StatsEvent {
        public static final Factory eventFactory = new Factory();

        private final String name;
        private final long start = System.currentTimeMillis();
        private final Map<String, Object> params = new HashMap<>();

        StatsEvent(String name) {
            this.name = name;
        }

        public static StatsEvent create(String name) {
            return new StatsEvent(name);
        }

        public void addParams(Map<String, Object> more) {
            params.putAll(more);
        }

        public void record(String mark) {
            params.put(mark, System.currentTimeMillis() - start);
        }

        public void report() {
            params.put("time_cost", System.currentTimeMillis() - start);
            trackEvent(name, params);
        }

        public void report(Map<String, Object> more) {
            addParams(more);
            report();
        }

        public static class Factory {
            public StatsEvent create(String name) {
                return new StatsEvent(name);
            }
        }
    }
}
