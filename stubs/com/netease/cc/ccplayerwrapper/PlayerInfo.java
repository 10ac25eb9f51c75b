// Stands in for the CC player wrapper's PlayerInfo (not served): the viewer and room data sent with a stream request.
package com.netease.cc.ccplayerwrapper;

public class PlayerInfo {
    public int uid;
    public int umid;
    public int sid;
    public long userId;
    public int sessionId;
    public int sessionToken;
    public String token;
    public String account;
    public int gameType;
    public int topCid;
    public int subCid;
    public int consumeGameType;
    public int networkType;
    public String deviceId;
    public String deviceId1;
    public String deviceId3;
    public String deviceUdid;
    public String playerFrom;
    public String mode;
    public String extraInfo;
}
