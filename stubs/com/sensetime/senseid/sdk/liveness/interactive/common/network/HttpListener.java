// Stands in for the SenseTime liveness SDK's HttpListener (vendor SDK, not served): the answer of
// one cloud request.
package com.sensetime.senseid.sdk.liveness.interactive.common.network;

public interface HttpListener {
    /** statusCode is the HTTP status, or -1 when no answer came; body is the answer text or the error. */
    void onResponse(int statusCode, String body);
}
