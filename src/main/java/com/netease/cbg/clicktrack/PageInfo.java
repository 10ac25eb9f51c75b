package com.netease.cbg.clicktrack;

import com.netease.cbg.tracker.action.TrackEvent;

/**
 * The page-view event of one shown page: kept on the page's view and sent on enter
 * (page_type 1) and leave (page_type 0) with page_id, page_session_id, referer_page_id ...
 */
public class PageInfo extends TrackEvent {

    public PageInfo() {
        super("page_view", "", true);
    }
}
