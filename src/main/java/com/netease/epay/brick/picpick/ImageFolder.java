package com.netease.epay.brick.picpick;

import java.util.ArrayList;
import java.util.List;

/** A folder of pictures in the picker's folder list; the chosen one is marked selected. */
public class ImageFolder {
    private final String name;
    private final List<ImageItem> images = new ArrayList<>();
    private boolean selected;

    public ImageFolder(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public List<ImageItem> getImages() {
        return images;
    }

    public void addImage(ImageItem item) {
        images.add(item);
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
