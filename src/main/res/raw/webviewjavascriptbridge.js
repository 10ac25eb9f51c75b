// The page side of the js bridge WebViewJavascriptBridge.java injects: pages call registerHandler /
// callHandler / send; messages go to Java through window._WebViewJavascriptBridge._handleMessageFromJs
// and come back through _handleMessageFromJava.
(function () {
    if (window.WebViewJavascriptBridge) { return; }
    var messageHandlers = {};
    var responseCallbacks = {};
    var uniqueId = 1;
    var defaultHandler = null;

    function toJava(data, responseId, responseData, callbackId, handlerName) {
        var nativeBridge = window._WebViewJavascriptBridge;
        if (!nativeBridge) { return; }
        nativeBridge._handleMessageFromJs(
            data === undefined || data === null ? null : (typeof data === 'string' ? data : JSON.stringify(data)),
            responseId || null,
            responseData === undefined || responseData === null ? null : (typeof responseData === 'string' ? responseData : JSON.stringify(responseData)),
            callbackId || null,
            handlerName || null);
    }

    function doSend(handlerName, data, responseCallback) {
        var callbackId = null;
        if (responseCallback) {
            callbackId = 'js_cb_' + (uniqueId++) + '_' + new Date().getTime();
            responseCallbacks[callbackId] = responseCallback;
        }
        toJava(data, null, null, callbackId, handlerName);
    }

    function handleMessageFromJava(messageJSON) {
        var message = JSON.parse(messageJSON);
        if (message.responseId) {
            var callback = responseCallbacks[message.responseId];
            if (callback) {
                callback(message.responseData);
                delete responseCallbacks[message.responseId];
            }
            return;
        }
        var responder = null;
        if (message.callbackId) {
            var callbackId = message.callbackId;
            responder = function (responseData) { toJava(null, callbackId, responseData, null, null); };
        }
        var handler = message.handlerName ? messageHandlers[message.handlerName] : defaultHandler;
        if (handler) {
            handler(message.data, responder);
        }
    }

    window.WebViewJavascriptBridge = {
        init: function (handler) { defaultHandler = handler; },
        send: function (data, responseCallback) { doSend(null, data, responseCallback); },
        registerHandler: function (handlerName, handler) { messageHandlers[handlerName] = handler; },
        callHandler: function (handlerName, data, responseCallback) { doSend(handlerName, data, responseCallback); },
        _handleMessageFromJava: handleMessageFromJava
    };

    var readyEvent = document.createEvent('Events');
    readyEvent.initEvent('WebViewJavascriptBridgeReady');
    readyEvent.bridge = window.WebViewJavascriptBridge;
    document.dispatchEvent(readyEvent);
})();
