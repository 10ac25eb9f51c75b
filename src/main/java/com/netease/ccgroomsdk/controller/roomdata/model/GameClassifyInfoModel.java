/*
 * One game classification entry; gametype is the key used for lookups.
 */
package com.netease.ccgroomsdk.controller.roomdata.model;

import com.netease.cc.utils.JsonModel;

public class GameClassifyInfoModel extends JsonModel {

	public int gametype;
	public String gamename;
	public String icon;
	public String cover;
}
