package com.netease.cbgbase.event;

import java.util.ArrayList;
import java.util.List;

/**
 * Hands tool bar events to the registered tabs, the latest registered first, until one consumes
 * the event.
 */
public class EventDispatcher {
    private static final EventDispatcher instance = new EventDispatcher();
    private final List<ToolBarTab> tabs = new ArrayList<>();

    public static EventDispatcher getInstance() {
        return instance;
    }

    public synchronized void register(ToolBarTab tab) {
        if (!tabs.contains(tab)) {
            tabs.add(tab);
        }
    }

    public synchronized void unregister(ToolBarTab tab) {
        tabs.remove(tab);
    }

    public void dispatch(TabEvent event) {
        List<ToolBarTab> copy;
        synchronized (this) {
            copy = new ArrayList<>(tabs);
        }
        for (int i = copy.size() - 1; i >= 0 && !event.isConsumed(); i--) {
            copy.get(i).onEvent(event);
        }
    }

    public void consume(TabEvent event) {
        event.consumed = true;
    }
}
