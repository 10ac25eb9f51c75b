/*
 * Keeps one process-wide controller for the native voice engine, driven by JSON command strings
 * sent through CCVoiceEngine.ControlMini. createEnginSesstion fetches session data over HTTP,
 * recreates the engine session, starts a one-second timer that reads engine events, and logs in
 * with that data. When the engine reports a connection, the event timer asks the server for the
 * audio stream id of the stored player ccid. requestAudioStreamid polls every two seconds while
 * the server answers "wait", and subscriptionForAudio later uses the stored id. HTTP callbacks and
 * both timers read and write the same fields: mPlayerCcid, audioStreamId, audioTimer and
 * requestCount.
 */
package com.netease.cc.voice;

import android.annotation.SuppressLint;
import android.content.Context;

import com.netease.cc.common.log.Log;
import com.netease.cc.common.okhttp.callback.JsonCallback;
import com.netease.cc.common.okhttp.callback.StringCallback;
import com.netease.cc.common.tcp.helper.TcpHelper;
import com.netease.cc.utils.HttpClient2;
import com.netease.cc.utils.StringUtil;
import com.netease.cc.utils.UrlUtil;
import com.netease.ccgroomsdk.constants.UrlConstants;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONObject;

public class VoiceEngineInstance {

    /**
     * The Context from the first getInstance call is kept for the life of the process; later calls
     * return this same object and ignore their argument.
     */
    @SuppressLint("StaticFieldLeak")
    private static VoiceEngineInstance instance;
    private final Context context;
    /**
     * Static and assigned in the constructor, but every engine call in this class goes through
     * CCVoiceEngine's static methods instead.
     */
    private static CCVoiceEngine engine;

    private VoiceEngineInstance(Context context) {
        this.context = context;
        engine = new CCVoiceEngine();
    }

    public static VoiceEngineInstance getInstance(Context context) {
        if (instance == null) {
            instance = new VoiceEngineInstance(context);
        }
        return instance;
    }

    /**
     * Last accepted ccid; the event timer requests its stream id again when the engine reports a
     * successful connection.
     */
    private String mPlayerCcid;

    public void setPlayerCcid(String ccid) {
        // An empty ccid or "0" is ignored and leaves the previous ccid in place; otherwise the
        // stream id request starts before the ccid is stored.
        if (StringUtil.isNotEmpty(ccid) && !"0".equals(ccid)) {
            requestAudioStreamid(ccid);
            mPlayerCcid = ccid;
        }
    }

    /**
     * Filled from a server answer whose state is "ok"; while it is empty, subscriptionForAudio
     * sends nothing.
     */
    private String audioStreamId;

    public String getAudioStreamId() {
        return audioStreamId;
    }

    public void setAudioStreamId(String m) {
        this.audioStreamId = m;
    }

    /**
     * Resets the ccid and stream id to empty strings, so later stream commands are skipped, and
     * stops any stream id polling.
     */
    private void clear() {
        mPlayerCcid = "";
        audioStreamId = "";

        cancelAudioTimer();
    }

    /**
     * requestCount is zeroed only when a poll timer existed, so the counter and the timer are
     * reset together.
     */
    private void cancelAudioTimer() {
        if (audioTimer != null) {
            audioTimer.cancel();
            audioTimer = null;
			requestCount = 0;
        }
    }

    public void startVoiceEngine() {
        CCVoiceEngine.StartCCMini(context.getApplicationContext(), true);
    }

    /**
     * Logs out and clears the stored state while the engine is still open, then closes it.
     */
    public void destoryVoiceEngin() {
        logoutEnginSession(true);
        CCVoiceEngine.CloseCCMini();
    }

    /**
     * Sends logout-session twice, first with session-id 0 and then without it, and only logs a
     * failure. The event timer is stopped either way. clear also wipes the ccid, stream id and
     * polling; false keeps them for a following login.
     */
    public void logoutEnginSession(boolean clear) {
        Log.info("CCVoiceEngin", "logoutEnginSession " + clear, false);
        try {
            CCVoiceEngine.ControlMini("{\"type\": \"logout-session\", \"session-id\" : 0}", 1);
            JSONObject createJson = new JSONObject();
            createJson.put("type", "logout-session");
            JNIRetObject logout = CCVoiceEngine.ControlMini(createJson.toString(), 1);
            int result = logout.retVal;

        } catch (Throwable e) {
            Log.error("CCVoiceEngin", "CCVoice Engine Error", e, true);
        }
        cancelTimer();

        if (clear) {
            clear();
        }
    }

    /**
     * Does nothing until a stream id is known. Otherwise it sends an extra-stream command for
     * session 0, with operation as the op, such as one of the stream op strings in
     * VoiceEnginConstants.
     */
    public void subscriptionForAudio(String operation) {
        Log.info("CCVoiceEngin", operation + "====" + audioStreamId + "====" + operation, false);
        if (StringUtil.isNotEmpty(audioStreamId)) {
            try {
                JSONObject createJson = new JSONObject();
                createJson.put("stream", audioStreamId);
                createJson.put("session-id", 0);
                createJson.put("op", operation);
                createJson.put("type", "extra-stream");
                JNIRetObject create = CCVoiceEngine.ControlMini(createJson.toString(), 1);
            } catch (Throwable e) {
                Log.error("CCVoiceEngin", "CCVoice Engine Error", e, true);
            }
        }
    }

    /**
     * percent is sent to the engine as given; failures are only logged.
     */
    public void setAudioEngineVolume(int percent) {
        try {
            JSONObject createJson = new JSONObject();
            createJson.put("type", "set-playback-vol");
            createJson.put("session-id", 0);
            createJson.put("percent", percent);
            JNIRetObject create = CCVoiceEngine.ControlMini(createJson.toString(), 1);
        } catch (Throwable e) {
            Log.error("CCVoiceEngin", "CCVoice Engine Error", e, true);
        }
    }

    /**
     * Returns the speaking ids only when the command returns 0, the reply type is
     * get-speaking-list, and its result count equals the list length. Result 2 with list [5, 9]
     * gives [5, 9]; result 3 with the same list, or any error, gives an empty list.
     */
    public List<Integer> getEnginSpeakingList() {
        List<Integer> list = new ArrayList<>();
        try {
            JNIRetObject create = CCVoiceEngine.ControlMini("{\"type\": \"get-speaking-list\", \"session-id\" : 0}", 1);
            if (create.retVal == 0) {
                JSONObject obj = new JSONObject(create.result);
                if (obj.optString("type").equals("get-speaking-list")) {
                    int result = obj.optInt("result", -1);
                    JSONArray array = obj.optJSONArray("list");
                    if (array != null) {
                        if (result == array.length()) {
                            for (int i = 0; i < array.length(); i++) {
                                list.add(array.optInt(i));
                            }
                        }
                    }
                }
            }
        } catch (Throwable e) {
            Log.error("CCVoiceEngin", "CCVoice Engine Error", e, true);
        }
        return list;

    }


    /**
     * The request runs asynchronously and the session is created in its callback; onError does
     * nothing, so a failed request leaves the current session untouched.
     */
    public void createEnginSesstion(String url) {
        try {
            HttpClient2.get(url, null, new StringCallback() {
                @Override
                public void onResponse(String responseString, int statusCode) {
                    Log.info("CCVoiceEngin", statusCode + "====" + responseString, false);
                    // Only a 200 answer with a non-empty body is used, and that body must be a
                    // JSON object, since it becomes the login info.
                    if (statusCode == 200 && StringUtil.isNotEmpty(responseString)) {
                        // The old session is logged out and the event timer stopped first, but
                        // with clear false the ccid and stream id survive the new login.
                        logoutEnginSession(false);
                        try {
                            JNIRetObject create = CCVoiceEngine.ControlMini("{\"type\": \"create-session\", \"session-id\" : 0}", 1);
                            Log.info("CCVoiceEngin", "create session " + create.retVal, false);
                            // Any non-negative create result counts as success. The event timer
                            // starts before the login command goes out; if the body is not valid
                            // JSON, the timer is already running when parsing fails and the
                            // failure is logged.
                            if (create.retVal >= 0) {
                                startTimer();
                                JSONObject info = new JSONObject(responseString);
                                JSONObject loginJson = new JSONObject();
                                loginJson.put("type", "login-session");
                                loginJson.put("info", info);
                                Log.info("CCVoiceEngin", "login " + loginJson.toString(), false);
                                JNIRetObject login = CCVoiceEngine.ControlMini(loginJson.toString(), 1);
                            }
                        } catch (Throwable e) {
                            Log.error("CCVoiceEngin", "CCVoice Engine Error", e, true);
                        }

                    }
                }

                @Override
                public void onError(Exception e, int statusCode) {
                }
            });
        } catch (Exception e) {
            Log.error("CCVoiceEngin", "createEnginSesstion Error", e, true);
        }

    }

    /**
     * Timer for stream id polling while the server answers "wait"; replaced or stopped only
     * through cancelAudioTimer or by its own task.
     */
    private Timer audioTimer;
    /**
     * Number of poll responses received by the current poll timer; reset when that timer is
     * cancelled.
     */
    private int requestCount = 0;

    /**
     * playerCcid 为空或为0时不请求音频
     *
     * @param playerCcid playerCcid
     */
    public void requestAudioStreamid(final String playerCcid) {

        Log.info("CCVoiceEngin", "request audio streamid of player ccid is:" + playerCcid, false);
        if (StringUtil.isNotEmpty(playerCcid) && !"0".equals(playerCcid)) {
            // Any earlier poll is stopped first, so at most one poll timer runs.
            cancelAudioTimer();
            try {
                // The request URL is the built stream URL with the ccid appended directly.
                HttpClient2.get(UrlUtil.buildUrl(UrlConstants.AUDIO_STREAM_URL) + playerCcid, null, new JsonCallback() {
                    @Override
                    public void onError(Exception e, int statusCode) {
                        Log.warn("CCVoiceEngin", (e.getMessage() != null ? "requestAudioStreamid onFailure responseString: " + e.getMessage() : "null")
                                + "  ====statusCode: " + statusCode, false);
                    }

                    @Override
                    public void onResponse(JSONObject responseJson, int statusCode) {
                        Log.debug("jdoe cgi_audiostream onResponse", responseJson.toString(), false);
                        try {
                            // An empty object or missing state changes nothing. "ok" stores the
                            // stream id at once, "wait" starts polling, and any other state leaves
                            // the stored id as it was.
                            if (responseJson.length() > 0) {
                                String state = responseJson.optString("state");
                                if (StringUtil.isNotEmpty(state)) {
                                    if ("wait".equalsIgnoreCase(state)) {
                                        // When the state is "wait", the ccid is polled every 2 s.
                                        // A timer that is already running is replaced by a new
                                        // one for this ccid.
                                        cancelAudioTimer();
                                        // The task and its callbacks keep this local reference so
                                        // they can tell whether a later call has replaced
                                        // audioTimer.
                                        final Timer pollTimer = new Timer();
                                        audioTimer = pollTimer;
                                        audioTimer.schedule(new TimerTask() {
                                            @Override
                                            public void run() {
                                                // The counter rises only on a response, so at most 4
                                                // answered polls run: counts 0 through 3. After that
                                                // the timer is stopped.
                                                if (requestCount <= 3) {
                                                    // Ticks keep sending while fewer than four responses
                                                    // have arrived, however many requests are still
                                                    // pending.
                                                    HttpClient2.get(UrlUtil.buildUrl(UrlConstants.AUDIO_STREAM_URL) + playerCcid, null, new JsonCallback() {
                                                        @Override
                                                        public void onResponse(JSONObject responseString, int statusCode) {
                                                            // Responses for a timer that has been replaced or
                                                            // cancelled are dropped, so they neither count nor
                                                            // change the stream id.
                                                            if (pollTimer != audioTimer) {
                                                                return;
                                                            }
                                                            Log.debug("CCVoiceEngin",
                                                                    requestCount + "--Audio Stream responseString:" + statusCode + "==" + responseString.toString(), false);
                                                            requestCount++;
                                                            try {
                                                                if (responseString.length() > 0) {
                                                                    String state = responseString.optString("state");
                                                                    // Only "ok" or a state other than "wait" ends
                                                                    // polling; an empty response counts toward the limit
                                                                    // but stops nothing.
                                                                    if ("ok".equalsIgnoreCase(state)) {

                                                                        cancelAudioTimer();//重置
                                                                        audioStreamId = responseString.optString("streamid");

                                                                    } else if (!"wait".equalsIgnoreCase(state)) {

                                                                        cancelAudioTimer();//重置
                                                                    }
                                                                }

                                                            } catch (Exception e) {
                                                                e.printStackTrace();
                                                            }

                                                        }

                                                        @Override
                                                        public void onError(Exception e, int statusCode) {

                                                        }
                                                    });


                                                } else {
                                                    // Example: with "wait" answers arriving within each
                                                    // period, ticks at 2, 4, 6 and 8 s send requests and
                                                    // raise the count to 4, and the tick at 10 s cancels
                                                    // the timer. Shared state is reset only if this
                                                    // timer is still current, so a newer timer's count
                                                    // is left alone.
                                                    pollTimer.cancel();
                                                    if (audioTimer == pollTimer) {
                                                        audioTimer = null;
                                                        requestCount = 0;
                                                    }
                                                }
                                            }
                                        }, 2000, 2000);
                                    } else if ("ok".equalsIgnoreCase(state)) {
                                        // A first answer of "ok" stores the id without starting
                                        // any timer.
                                        audioStreamId = responseJson.optString("streamid");
                                    }
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            } catch (Exception e) {
                Log.error("CCVoiceEngin", "requestAudioStreamid Error", e, true);
            }
        }
    }

    /**
     * Engine event timer; created by startTimer only while null, and stopped by cancelTimer or
     * logout.
     */
    private Timer timer;

    public void startTimer() {
        if (timer == null) {
            timer = new Timer();
            // The first tick runs at once, then every second, each reading one result string from
            // the engine.
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    try {
                        String rct = CCVoiceEngine.GetJsonData().result;

                        if (StringUtil.isNotEmpty(rct)) {
                            JSONObject json = new JSONObject(rct);
                            // getString and getInt throw if type or result is missing. The catch
                            // inside run logs that and keeps the Timer thread alive for later
                            // ticks.
                            String type = json.getString("type");
                            int result = json.getInt("result");
                            switch (type) {
                                case "engine-state": {
                                    switch (result) {
                                        case VoiceEnginConstants.ERROR_CODE_ENGINE_RESUME_CAPTURE:
                                        case VoiceEnginConstants.ERROR_CODE_ENGINE_RESUME_PLAY:
                                            break;
                                        case VoiceEnginConstants.ERROR_CODE_ENGINE_STOP_CAPTURE:
                                        case VoiceEnginConstants.ERROR_CODE_ENGINE_STOP_PLAY:
                                            break;

                                    }
                                    break;
                                }
                                case "connect-change": {
                                    switch (result) {
                                        case VoiceEnginConstants.ERROR_CODE_CONNECT_SUCCESS:
                                            //主动请求一次
                                             requestAudioStreamid(mPlayerCcid);
                                            break;
                                        // 重新获取语音票据
                                        case VoiceEnginConstants.ERROR_CODE_STREAM_NOT_FOUND:
                                        case VoiceEnginConstants.ERROR_CODE_ATTACH_EID_DUPLICATE:
                                        case VoiceEnginConstants.ERROR_CDOE_ATTACH_EID_TIMEOUT:
                                        case VoiceEnginConstants.ERROR_CODE_ATTACH_SIGN_ERROR:
                                        case VoiceEnginConstants.ERROR_CODE_ATTACH_SIGN_TIMEOUT:
                                            // Stream or attach failures send a
                                            // fetchChannelVoiceTicket request through TcpHelper.
                                            TcpHelper.getInstance().send("fetchChannelVoiceTicket",
                                                    (short) 6144, (short) 21, null, true, null);
                                            break;
                                        default:
                                            break;
                                    }
                                    break;
                                }
                                case "extra-stream": {
                                    switch (result) {
                                        case 0:
                                            if (VoiceEnginConstants.LISTEN_STREAM.equalsIgnoreCase(json.getString("op"))) {
                                            } else {
                                            }
                                            break;
                                        case VoiceEnginConstants.ERROR_CODE_SESSION_INVALID_ADDR:
                                            break;
                                        default:
                                            break;
                                    }
                                    break;
                                }
                            }

                        }
                    } catch (Throwable e) {
                        Log.error("CCVoiceEngin", "Parse CCVoice Result ERROR", e, true);
                    }
                }
            }, 0, 1000);
        }
    }

    /**
     * Does nothing when no event timer runs; afterwards startTimer creates a fresh one.
     */
    public void cancelTimer() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }


}
