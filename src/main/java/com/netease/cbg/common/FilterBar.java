package com.netease.cbg.common;

import com.netease.cbg.condition.BaseCondition;

/**
 * The listeners of a filter bar (util.FilterBarHelper): the server mode the user switched to and a
 * condition whose value changed.
 */
public final class FilterBar {

    private FilterBar() {
    }

    /** The "only this server" item was switched: 1 only this server, 3 all servers. */
    public interface OnModeChangeListener {
        void onModeChanged(int mode);
    }

    /** The user changed the value of one of the bar's conditions. */
    public interface OnConditionChangeListener {
        void onConditionChanged(BaseCondition condition);
    }
}
