package com.netease.loginapi.library.vo.export;

import com.netease.loginapi.library.URSJsonResponse;

/**
 * The server's answer to a QR code login check {"retCode":..,"retDesc":..}; on 200/201 the message
 * holds the QR code's login info.
 */
public class RQRCodeCheckLogin extends URSJsonResponse {
}
