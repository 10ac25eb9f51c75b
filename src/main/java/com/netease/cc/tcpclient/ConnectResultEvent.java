/*
 * Event object holding an integer result, posted with the device-registration reply's result code.
 */
package com.netease.cc.tcpclient;

public class ConnectResultEvent {
    public int result;
    public ConnectResultEvent(int result){
        this.result = result;
    }
}
