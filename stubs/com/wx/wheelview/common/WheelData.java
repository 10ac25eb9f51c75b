// Stand-in for the WheelView library (com.wx.wheelview, not on Maven Central): an item with an id and a shown name.
package com.wx.wheelview.common;

import java.io.Serializable;

public class WheelData implements Serializable {
    private int id;
    private String name;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
