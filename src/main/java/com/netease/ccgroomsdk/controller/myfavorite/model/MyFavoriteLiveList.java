/*
 * Holds two separately filled lists of live entries, selected by a boolean flag: true picks the
 * favorite list and false the classify list. Each list has its own short status value. Callers
 * append items one at a time and clear a list before reloading it.
 */
package com.netease.ccgroomsdk.controller.myfavorite.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class MyFavoriteLiveList implements Serializable {

	/**
	 * Both status fields start at 0. In this class they change only through the setters or when
	 * clearLiveList runs with hasPage true.
	 */
	private short favoriteStatus = 0;
	private short classifyStatus = 0;
	/**
	 * Only the setter changes this flag. clearLiveList does not reset it.
	 */
	private boolean isFavoriteHasPage = false;

	private List<LiveItemModel> favoriteLiveList = new ArrayList<>();
	private List<LiveItemModel> classifyLiveList = new ArrayList<>();

	/**
	 * Returns the live list object itself, not a copy, so callers that change it also change this
	 * model.
	 */
	public List<LiveItemModel> getLiveList(boolean favorite) {
		return favorite ? favoriteLiveList : classifyLiveList;
	}

	/**
	 * Null items are dropped silently, so neither list ever gets a null entry from this method.
	 */
	public void addLiveItem(boolean favorite, LiveItemModel liveItemModel) {
		if (liveItemModel == null) {
			return;
		}

		if (favorite) {
			favoriteLiveList.add(liveItemModel);
		} else {
			classifyLiveList.add(liveItemModel);
		}
	}

	/**
	 * Always empties the chosen list, but sets that list's status to 3 only when hasPage is true;
	 * with hasPage false the old status stays.
	 */
	public void clearLiveList(boolean favorite, boolean hasPage) {
		if (favorite) {
			favoriteLiveList.clear();
			if (hasPage) {
				setFavoriteStatus((short) 3);
			}
		} else {
			classifyLiveList.clear();
			if (hasPage) {
				setClassifyStatus((short) 3);
			}
		}
	}

	public short getFavoriteStatus() {
		return favoriteStatus;
	}

	public void setFavoriteStatus(short favoriteStatus) {
		this.favoriteStatus = favoriteStatus;
	}

	public short getClassifyStatus() {
		return classifyStatus;
	}

	public void setClassifyStatus(short classifyStatus) {
		this.classifyStatus = classifyStatus;
	}

	public boolean isFavoriteHasPage() {
		return isFavoriteHasPage;
	}

	public void setFavoriteHasPage(boolean favoriteHasPage) {
		isFavoriteHasPage = favoriteHasPage;
	}

	@Override
	public String toString() {
		return "favoriteStatus:" + favoriteStatus + ", classifyStatus:" + classifyStatus + ", favoriteLiveList:" + getLiveList(true) + ", classifyLiveList:" + getLiveList(false);
	}
}
