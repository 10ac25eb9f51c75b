/*
 * Serializable record of one live-stream entry: streamer identity, avatar fields, room and channel
 * ids, heat score, game name, title and cover, plus a live flag.
 */
package com.netease.ccgroomsdk.controller.myfavorite.model;

import java.io.Serializable;

public class LiveItemModel implements Serializable {

	public int uid;
	public int ccid;
	public int pType;
	public String pUrl;
	public String nickname;

	public int roomId;
	public int channelId;
	public int heatScore;
	public String gameName;
	public String title;
	public String cover;

	/**
	 * Starts as true, so an entry counts as live unless code sets it to false.
	 */
	public boolean isLiving = true;

	@Override
	public String toString() {
		return "uid:" + uid + ", ccid:" + ccid + ", pType:" + pType + ", pUrl:" + pUrl + ", nickname:" + nickname + ", roomId:" + roomId + ", channelId:" + channelId + ", heatScore:" + heatScore + ", gameName:" + gameName + ", title:" + title + ", cover:" + cover + ", isLiving:" + isLiving;
	}
}
