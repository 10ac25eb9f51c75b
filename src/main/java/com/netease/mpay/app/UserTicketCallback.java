/*
 * Delivers either a ticket string or an error code and message.
 */
package com.netease.mpay.app;

public interface UserTicketCallback {

    public void onSuccess(String ticket);

    public void onFailure(int code, String error);
}
