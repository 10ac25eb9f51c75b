/*
 * Runtime error codes defined as offsets from BASE, 2000: NETWORK_INVALID is 2002, SSL_ERROR is
 * 2011 and SDK_UNINITIALIZED is 2036. The offsets leave gaps at 7 to 9 and 17 to 29. INNER_ERROR,
 * at -1, sits outside this range.
 */
package com.netease.loginapi.code;

import com.netease.loginapi.minify.NoProguard;

@NoProguard
public interface RuntimeCode {

    /**
     * Changing BASE shifts every derived code except INNER_ERROR.
     */
    int BASE = 2000;

    int NETWORK_INVALID = BASE + 2; // 无网络！

    int CONNECT_TIMEOUT = BASE + 3;

    int CONNECT_REFUSED = BASE + 4;

    int CONNECT_ABORT = BASE + 5;

    int UNKNOWN_HOST = BASE + 6;

    int HTTPS_CERTIFICATE_ERROR = BASE + 10;

    int SSL_ERROR = BASE + 11;

    int SSL_PROTOCOL_ERROR = BASE + 12;

    int SSL_HANDSHAKE_ERROR = BASE + 13;

    int SSL_PEER_UNVERIFY_ERROR = BASE + 14;

    int HTTP_TASK_CANCELLED = BASE + 15;

    int STATUS_CODE_INVALID = BASE + 16;

    int SDK_FORBIDDEN = BASE + 30;

    int AES_KEY_EMPTY = BASE + 31;

    int TEXT_READER_COMM_BUILDER = BASE + 32;

    int JSON_READER_COMM_BUILDER = BASE + 33;

    int BUILD_URS_TEXT_RESPONSE_ERROR = BASE + 34;

    int NOT_SUBCLASS_OF_URS_TEXT_RESPONSE = BASE + 35;

    int SDK_UNINITIALIZED = BASE + 36;

    int INNER_ERROR = -1;
}
