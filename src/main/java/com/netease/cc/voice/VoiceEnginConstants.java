/*
 * Result and event codes returned by the voice engine, plus the op strings used in its
 * extra-stream commands.
 */
package com.netease.cc.voice;

public class VoiceEnginConstants {
    /**
     * The session codes reuse values from the error list below: -1 is CODE_CREATESESSION_1,
     * CODE_LOGINSESSION1 and ERROR_CODE_SESSION_ID_LIMIT. A code means something only together
     * with the command or event type it came from.
     */
    public final static int CODE_CREATESESSION_1 = -1;
    public final static int CODE_CREATESESSION_2 = -2;
    public final static int CODE_CREATESESSION_3 = -3;
    public final static int CODE_LOGINSESSION = 0;
    public final static int CODE_LOGINSESSION1 = -1;
    public final static int CODE_LOGINSESSION2 = -4;
    public final static int CODE_LOGINSESSION3 = -5;
    public final static int CODE_LOGINSESSION4 = -7;

    /**
     * Zero is the only success value in this group; the session and parameter errors that follow
     * run from -1 to -11.
     */
    public final static int ERROR_CODE_OK = 0;

    public final static int ERROR_CODE_SESSION_ID_LIMIT = -1;
    public final static int ERROR_CODE_SESSION_ID_EXIST = -2;
    public final static int ERROR_CODE_SESSION_FULL = -3;
    public final static int ERROR_CODE_SESSION_ID_NOT_EXIST = -4;
    public final static int ERROR_CODE_SESSION_INVALID_ADDR = -5;
    public final static int ERROR_CODE_INVALID_PLAYBACK_VOL = -6;
    public final static int ERROR_CODE_INVALID_LOGIN_INFO = -7;
    public final static int ERROR_CODE_INVALID_JSON_PARAM = -8;
    public final static int ERROR_CODE_INVALID_JSON_TYPE = -9;
    public final static int ERROR_CODE_NET_NOT_READY = -10;
    public final static int ERROR_CODE_AUDIOLINK_UNIMPL = -11;

    // operations error
    // connect
    public final static int ERROR_CODE_CONNECT_SUCCESS = -100;
    public final static int ERROR_CODE_CONNECT_SERVER_FAIL = -101;
    public final static int ERROR_CODE_ATTACH_STREAM_FAIL = -102;
    public final static int ERROR_CODE_ATTACH_SIGN_ERROR = -103;
    public final static int ERROR_CODE_ATTACH_SIGN_TIMEOUT = -104;
    public final static int ERROR_CODE_ATTACH_EID_DUPLICATE = -105;
    public final static int ERROR_CDOE_ATTACH_EID_TIMEOUT = -106;
    public final static int ERROR_CODE_DISCONNECT_SUCCESS = -107;
    public final static int ERROR_CODE_NET_BROKEN = -108;
    public final static int ERROR_CODE_STREAM_NOT_FOUND = -109;
    public final static int ERROR_CODE_ATTACH_RETRY_LATER = -110;
    public final static int ERROR_CODE_SERVER_FULL = -111;
    public final static int ERROR_CODE_SERVER_ALL_FULL = -112;
    public final static int ERROR_CODE_ATTACH_EID_BAN = -113;
    // device
    public final static int ERROR_CODE_DEVICE_OPERATE_FAIL = -300;
    public final static int ERROR_CODE_DEVICE_NOT_EXIST = -301;
    public final static int ERROR_CODE_DEVICE_DEFAULT_PLAY_CHANGE = -302;
    public final static int ERROR_CODE_DEVICE_DEFAULT_CAPTURE_CHANGE = -303;
    // engine
    public final static int ERROR_CODE_ENGINE_NOT_READY = -200;
    public final static int ERROR_CODE_ENGINE_INIT_FAIL = -202;
    public final static int ERROR_CODE_ENGINE_INIT_SUCCESS = -201;
    public final static int ERROR_CODE_ENGINE_START_SUCCESS = -203;
    public final static int ERROR_CODE_ENGINE_START_FAIL = -204;
    public final static int ERROR_CODE_ENGINE_STOP_PLAY = -205;
    public final static int ERROR_CODE_ENGINE_STOP_CAPTURE = -206;
    public final static int ERROR_CODE_ENGINE_STOP = -207;
    public final static int ERROR_CODE_ENGINE_RESUME_PLAY = -208;
    public final static int ERROR_CODE_ENGINE_RESUME_CAPTURE = -209;
    public final static int ERROR_CODE_ENGINE_OPERATE_FAIL = -400;
    public final static int ERROR_CODE_ENGINE_RECORD_TYPE_ERROR = -401;


    /**
     * Sent as the op field of an extra-stream command; the event timer compares a result's op with
     * LISTEN_STREAM, ignoring case.
     */
    public static final String LISTEN_STREAM = "listen-stream";
    public static final String UNLISTEN_STREAM = "unlisten-stream";
    public static final String MUTE_STREAM = "mute-stream";
    public static final String UNMUTE_STREAM = "unmute-stream";
}
