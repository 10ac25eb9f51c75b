/*
 * One stored log line: its text, its log time and, once read back through LogTable, its table row
 * id.
 */
package com.netease.cbg.tracker.log;

public class LogMessage {

    public int rowId;
    public long logTime;
    public String logMessage;

    public LogMessage(long logTime, String logMessage){
        this.logTime=logTime;
        this.logMessage=logMessage;
    }


    public LogMessage(int id, long logTime, String logMessage){
        this.logTime=logTime;
        this.logMessage=logMessage;
        this.rowId=id;
    }
}
