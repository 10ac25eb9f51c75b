/*
 * Holds one entry's name, rank display text and max grade; the one-argument constructor leaves
 * rankType null and maxGrade 0.
 */
package com.netease.xyqcbg.model;

public class CollectRankInfo {

	/** 名字标签 */
	public String name;
	/** 排行榜里面的显示文字 */
	public String rankType;
	/** 最大等级 */
	public int maxGrade;

	public CollectRankInfo(String name){
		this.name=name;
	}
	
	public CollectRankInfo(String name, String rankType, int maxGrade){
		this.name=name;
		this.rankType=rankType;
		this.maxGrade=maxGrade;
	}
}
