/*
 * Holds the outcome of one cloud request as an immutable value: a request id, an HTTP-style status
 * code, a cloud code typed by CloudInternalCode, and a liveness score. Instances are made only by
 * code in this package, and callers read them back through the getters; toString prints all four
 * fields, which suits log output.
 */
package com.sensetime.senseid.sdk.liveness.interactive;

import androidx.annotation.Keep;

import com.sensetime.senseid.sdk.liveness.interactive.common.type.CloudInternalCode;

@Keep
@SuppressWarnings("all")
public final class CloudInfo {

    private final String mRequestId;
    private final int mStatusCode;
    private final @CloudInternalCode int mCloudCode;
    private final double mLivenessScore;

    /**
     * For results that carry no score, this delegates with -1 as the liveness score, so
     * getLivenessScore returns -1 for every object built through this constructor.
     */
    CloudInfo(final String requestId, final int statusCode, final @CloudInternalCode int cloudCode) {
        this(requestId, statusCode, cloudCode, -1);
    }

    CloudInfo(final String requestId, final int statusCode, final @CloudInternalCode int cloudCode,
              final double livenessScore) {
        mRequestId = requestId;
        mStatusCode = statusCode;
        mCloudCode = cloudCode;
        mLivenessScore = livenessScore;
    }

    public final @CloudInternalCode int getCloudCode() {
        return mCloudCode;
    }

    public final double getLivenessScore() {
        return mLivenessScore;
    }

    public final String getRequestId() {
        return mRequestId;
    }

    public final int getStatusCode() {
        return mStatusCode;
    }

    @Override
    public final String toString() {
        return "CloudInfo{" +
                "mRequestId='" + mRequestId + '\'' +
                ", mStatusCode=" + mStatusCode +
                ", mCloudCode=" + mCloudCode +
                ", mLivenessScore=" + mLivenessScore +
                '}';
    }
}
