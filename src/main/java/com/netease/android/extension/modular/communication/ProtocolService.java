package com.netease.android.extension.modular.communication;

import com.netease.android.extension.annotation.Experimental;

/**
 * Triton protocol service definitions
 */
@Experimental
public interface ProtocolService {
    /**
     * This constant defines a well-known service name for the global singleton Triton entity.
     */
    String SUID_NAME__GLOBAL_SINGLE_TRITON_INSTANCE = "SUID_NAME__PROXY_SERVICE__GLOBAL_SINGLE_TRITON_INSTANCE";
}
