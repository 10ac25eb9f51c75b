package com.netease.cbgbase.event;

import android.view.View;

/**
 * A tool bar that takes TabEvents: it shows or hides its view. Screens override onEvent to take
 * an event elsewhere.
 */
public abstract class ToolBarTab {
    protected final View view;

    public ToolBarTab(View view) {
        this.view = view;
    }

    public View getView() {
        return view;
    }

    public void onEvent(TabEvent event) {
        if (view == null) {
            return;
        }
        if (event.type == TabEvent.TYPE_SHOW) {
            view.setVisibility(View.VISIBLE);
            EventDispatcher.getInstance().consume(event);
        } else if (event.type == TabEvent.TYPE_HIDE) {
            view.setVisibility(View.GONE);
            EventDispatcher.getInstance().consume(event);
        }
    }
}
