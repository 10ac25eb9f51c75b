/*
 * App-error event logged as "app_error", with the error type and info as params.
 */
package com.netease.cbg.tracker.action;

public class ErrorEvent extends TrackEvent {
    public ErrorEvent(String errorType, String info) {
        super();
        this.setLog("app_error");
        this.putParam("error_type", errorType);
        this.putParam("info", info);
    }
}
