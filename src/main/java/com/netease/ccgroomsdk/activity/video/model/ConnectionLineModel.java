package com.netease.ccgroomsdk.activity.video.model;

import java.util.ArrayList;
import java.util.List;

/**
 * The stream lines the viewer can switch between, and the one in use.
 */
public class ConnectionLineModel {
    public List<ConnectionLine> lines = new ArrayList<>();
    public ConnectionLine selectedLine;

    /** One line: its shown name ("线路1") and the value sent to the player. */
    public static class ConnectionLine {
        public final String name;
        public final String value;

        public ConnectionLine(String name, String value) {
            this.name = name;
            this.value = value;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (!(o instanceof ConnectionLine)) {
                return false;
            }
            ConnectionLine other = (ConnectionLine) o;
            return name != null ? name.equals(other.name) : other.name == null;
        }

        @Override
        public int hashCode() {
            return name != null ? name.hashCode() : 0;
        }
    }
}
