package com.netease.loginapi;

import com.netease.loginapi.expose.URSAPIs;

/**
 * The API object URSAPIBuilder.build() gives.
 */
public interface INELoginAPI extends URSAPIs {
}
