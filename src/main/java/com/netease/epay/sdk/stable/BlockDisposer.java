package com.netease.epay.sdk.stable;

/** Reports a main thread block (longer than the configured threshold) like other problems. */
public class BlockDisposer extends DefaultEpayDisposer {
}
