package com.netease.xyqcbg.net

// Other names the Kotlin screens use for the request layer's error class.
typealias ErrorInfo = ErrorInfo2
typealias ApiErrorInfo = ErrorInfo2

// Other names the Kotlin screens use for the request callback (ResponseHandler: onSuccess(JSONObject), progress dialog, error toast).
typealias RequestCallback = ResponseHandler
typealias ResponseCallback = ResponseHandler
